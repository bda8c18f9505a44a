// Stand-in for the MobLink SDK's listener that gets the scene of an opened link.
package com.mob.moblink;

import android.app.Activity;

import java.util.HashMap;

public abstract class AbstractRestoreSceneListener {

    public abstract void onReturnSceneData(Activity activity, HashMap<String, Object> scene);
}
