// Stand-in for the MobLink SDK's entry point: it keeps the app's context and watches for activities that a link opens.
package com.mob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.mob.moblink.MobLink;

public class MobSDK {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    /** Keeps the application context; an activity created with a link that has a mobid gets that scene restored. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Uri data = activity.getIntent().getData();
                String mobID = data == null ? null : data.getQueryParameter("mobid");
                if (mobID != null) {
                    MobLink.restoreScene(activity, mobID);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
