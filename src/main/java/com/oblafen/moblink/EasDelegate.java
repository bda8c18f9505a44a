/*
 * At application start, initialises the Mob SDK and registers a MobLink restore-scene listener.
 * The listener turns the restored scene data into a JSON object holding source, params and status
 * 1. When a MMobLink module already exists, the JSON goes straight to the page as
 * onUrlClicked(...), in the window and frame named by the "mobLink" feature values. Otherwise it
 * is stored under the "params" key of the default shared preferences, where MMobLink's initMobLink
 * and getUrlParams read it later.
 */
package com.oblafen.moblink;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mob.MobSDK;
import com.mob.moblink.AbstractRestoreSceneListener;
import com.mob.moblink.MobLink;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EasDelegate extends ApplicationDelegate {

    @Override
    public void onApplicationCreate(Context context, AppInfo info) {
        // Initialises the SDK with the application context before the listener below is
        // registered.
        MobSDK.init(context);

        MobLink.setRestoreSceneListener(new AbstractRestoreSceneListener() {
            // Receives the scene data restored from an opened link; when res is null the page
            // still gets a result, just {"status":1}.
            @Override
            public void onReturnSceneData(Activity activity, HashMap<String, Object> res) {
                Log.d("app3c", "========onReturnSceneData=========");
                try {
                    JSONObject resObj = new JSONObject();
                    JSONObject paramsObj = new JSONObject();
                    if (res != null) {
                        if (res.get("source")!=null){
                            // String.valueOf turns a source value of any type into text.
                            String source = String.valueOf(res.get("source"));
                            resObj.put("source", source);
                        }

                        if (res.get("params")!=null){
                            // The nested map is copied entry by entry into its own JSON object; an
                            // entry with a null value is dropped, because JSONObject.put removes
                            // the key for null.
                            HashMap<String, Object> params = (HashMap<String, Object>) res.get("params");
                            for (Map.Entry<String, Object> entry : params.entrySet()) {
                                paramsObj.put(entry.getKey(),entry.getValue());
                            }
                            resObj.put("params", paramsObj);
                        }


                    }
                    // Set on every path, so res holding only source "x" gives
                    // {"source":"x","status":1}.
                    resObj.put("status", 1);
                    Log.d("app3c", "========resObj.toString()=========" + resObj.toString());
                    // This static reference is set by the MMobLink constructor, so a non-null
                    // value means a module is there to run the script.
                    if (MMobLink.mWMMobLink != null) {
                        Log.d("app3c", "========MMobLink.mWebView333333========" + resObj.toString());
                        String win = MMobLink.mWMMobLink.getFeatureValue("mobLink", "winName");
                        String frame = MMobLink.mWMMobLink.getFeatureValue("mobLink", "frameName");
                        Log.d("app3c", "========777777777========" +win +"   "+frame);
                        // The JSON text is placed in the call as an object literal, so the page
                        // runs onUrlClicked({...,"status":1}).
                        MMobLink.mWMMobLink.execScript(win,frame,"onUrlClicked(" + resObj.toString() + ");");


                        Log.d("app3c", "========MMobLink.mWebView44444444=======" + resObj.toString());
                    } else {
                        // With no module yet, the payload is parked for later; commit writes it
                        // synchronously and replaces any payload stored earlier.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                        sp.edit().putString("params", resObj.toString()).commit();
                    }

                } catch (Exception e) {
                    // Any failure while building or delivering the JSON is only printed, and that
                    // scene data is not delivered.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The activity lifecycle hooks do no work; all setup happens in onApplicationCreate.
     */
    @Override
    public void onActivityResume(Activity activity, AppInfo appinfo) {

    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appinfo) {

    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appinfo) {

    }

}
