// Stand-in for the engine's app-level hook: the engine creates one at app start and calls it back.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {

    public abstract void onApplicationCreate(Context context, AppInfo info);

    public abstract void onActivityResume(Activity activity, AppInfo appinfo);

    public abstract void onActivityPause(Activity activity, AppInfo appinfo);

    public abstract void onActivityFinish(Activity activity, AppInfo appinfo);
}
