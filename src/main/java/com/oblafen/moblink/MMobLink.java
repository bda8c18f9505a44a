/*
 * Exposes three JavaScript-callable methods for MobLink deep links. The constructor stores each
 * new instance in the static mWMMobLink. EasDelegate checks that field to decide whether to push
 * scene data to the page or park it in default shared preferences under "params". initMobLink
 * delivers a parked payload to onUrlClicked and then removes it, while getUrlParams returns it
 * without removing it. getShareUrl asks MobLink for a mobID and answers every path through
 * moduleContext.success with status 1 or 0.
 */
package com.oblafen.moblink;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MMobLink extends UZModule {

    public MMobLink(UZWebView webView) {
        super(webView);

        Log.d("app3c", "========MMobLinkMMobLink=========");
        // Each construction replaces the static reference, so the module constructed most recently
        // receives the scripts EasDelegate runs.
        mWMMobLink = this;
    }

    /**
     * Shared with EasDelegate; null until the first module is constructed.
     */
    public static MMobLink mWMMobLink;
    Intent intent1 = null;

    /**
     * js调用的接口方法
     *
     * @param moduleContext 对象可以执行回调函数
     */
    public void jsmethod_initMobLink (UZModuleContext moduleContext) {
        // This is the same default preferences file that EasDelegate writes the parked payload to.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext()); // MODE_PRIVATE
        String payload = sp.getString("params", null);
        // isEmpty covers both a missing key (null) and an empty string, and in either case nothing
        // is sent.
        if (!TextUtils.isEmpty(payload)) {
            Log.d("app3c", "========MMobLink.mWebView222=========" + mWMMobLink);
            // Delivery goes through the static instance, not this, so the script reaches the
            // module constructed most recently.
            if (mWMMobLink != null) {
                String win = mWMMobLink.getFeatureValue("mobLink", "winName");
                String frame = mWMMobLink.getFeatureValue("mobLink", "frameName");
                // Runs onUrlClicked(payload) in the window and frame named by the "mobLink"
                // feature values.
                mWMMobLink.execScript(win,frame,"onUrlClicked(" + payload + ");");

                // The payload is removed only after the script has run, so this path delivers it
                // at most once. If the static reference is null, the payload stays for a later
                // call.
                sp.edit().remove("params").commit();
            }
        }


    }

    /**
     * Holds the last mobID returned by the MobLink callback.
     */
    private String mobID;
    /**
     * js调用的接口方法
     *
     * @param moduleContext 对象可以执行回调函数
     */
    public void jsmethod_getShareUrl(final UZModuleContext moduleContext) {

        // The empty default sends a missing sharePage into the status 0 branch with a message.
        final String sharePage = moduleContext.optString("sharePage","");
        if(TextUtils.isEmpty(sharePage))
        {
            JSONObject resObj1 = new JSONObject();
            try {
                resObj1.put("status", 0);
                resObj1.put("msg", "sharePage为空");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj1, true);
        }else
        {
            String source = moduleContext.optString("source","");
            final HashMap<String, Object> sceneParams = new HashMap<>();
            try {
                // When params is absent, the scene params stay empty; otherwise each value is read
                // as a string, so {"n":5} becomes "n" -> "5".
                if (!moduleContext.isNull("params")) {
                    // If params is not a JSON object, optJSONObject gives null, keys() throws, and
                    // the catch below answers status 0 with a message.
                    JSONObject paramsobj = moduleContext.optJSONObject("params");
                    Iterator<String> iterator = paramsobj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = paramsobj.optString(key,"");
                        sceneParams.put(key, value);
                    }
                }
            }catch (Exception e)
            {
                JSONObject resObj1 = new JSONObject();
                try {
                    resObj1.put("status", 0);
                    resObj1.put("msg", "params格式错误");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                moduleContext.success(resObj1, true);
                return;
            }

            // The outcome arrives through the listener: onResult handles a returned map and
            // onError handles a failure, and each answers the caller once.
            MobLink.getMobID(sceneParams, "/abc", source, new ActionListener() {
                @Override
                public void onResult(HashMap<String, Object> params) {
                    // A null result or one without a "mobID" key answers status 0 with no message.
                    if (params != null && params.containsKey("mobID")) {
                        mobID =String.valueOf(params.get("mobID"));
                        if(!TextUtils.isEmpty(mobID))
                        {
                            // The id is appended with "?", or with "&" when sharePage already has a
                            // query string.
                            String shareUrl = sharePage+(sharePage.contains("?") ? "&" : "?")+"mobid="+mobID;
                            Log.d("app3c", "========shareUrl=========" + shareUrl);
                            // On success the answer carries status 1 and shareUrl, e.g. sharePage
                            // "a.html?x=1" with mobID "m1" gives "a.html?x=1&mobid=m1".
                            JSONObject resObj1 = new JSONObject();
                            try {
                                resObj1.put("status", 1);
                                resObj1.put("shareUrl", shareUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            moduleContext.success(resObj1, true);
                        }else
                        {
                            JSONObject resObj1 = new JSONObject();
                            try {
                                resObj1.put("status", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            moduleContext.success(resObj1, true);
                        }
                    } else {
                        JSONObject resObj1 = new JSONObject();
                        try {
                            resObj1.put("status", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        moduleContext.success(resObj1, true);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.d("app3c", "========Throwable=========" + t.toString());
                    JSONObject resObj1 = new JSONObject();
                    try {
                        resObj1.put("status", 0);
                        resObj1.put("msg", "获取mobid失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(resObj1, true);

                }
            });
        }


    }

    /**
     * Lets the page pull a parked scene payload without waiting for onUrlClicked.
     */
    public void jsmethod_getUrlParams(final UZModuleContext moduleContext) {
        Log.d("app3c", "=======jsmethod_getUrlParams2=========");
        // Answers the payload parked by EasDelegate, or status 0; the payload stays for initMobLink.
        String payload = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("params", null);
        try {
            // A stored value that does not parse as JSON lands in the catch, and no callback is
            // sent.
            moduleContext.success(new JSONObject(TextUtils.isEmpty(payload) ? "{\"status\":0}" : payload), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }









}
