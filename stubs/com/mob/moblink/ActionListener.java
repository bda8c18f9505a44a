// Stand-in for the MobLink SDK's callback of an asked-for mobid.
package com.mob.moblink;

import java.util.HashMap;

public interface ActionListener {

    void onResult(HashMap<String, Object> result);

    void onError(Throwable t);
}
