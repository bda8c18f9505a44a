// Stand-in for the MobLink SDK and its link service: scenes are kept in memory for the process, each under a new id.
package com.mob.moblink;

import android.app.Activity;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MobLink {

    private static final Map<String, HashMap<String, Object>> scenes = new ConcurrentHashMap<>();
    private static AbstractRestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(AbstractRestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    /** Stores the scene under a new id and answers it as "mobID"; fails before MobSDK.init. */
    public static void getMobID(HashMap<String, Object> params, String path, String source, ActionListener listener) {
        if (MobSDK.getContext() == null) {
            listener.onError(new IllegalStateException("MobSDK.init has not been called"));
            return;
        }
        HashMap<String, Object> scene = new HashMap<>();
        scene.put("path", path);
        scene.put("source", source);
        scene.put("params", new HashMap<>(params));
        String mobID = UUID.randomUUID().toString().replace("-", "");
        scenes.put(mobID, scene);
        HashMap<String, Object> result = new HashMap<>();
        result.put("mobID", mobID);
        listener.onResult(result);
    }

    /** Hands the scene stored under mobID, or null when there is none, to the restore listener. */
    public static void restoreScene(Activity activity, String mobID) {
        if (restoreSceneListener != null) {
            restoreSceneListener.onReturnSceneData(activity, scenes.get(mobID));
        }
    }
}
