// Stand-in for one call from the page's JavaScript: its arguments, and the answers sent back to it.
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext extends JSONObject {

    /** Each answer, in order. */
    public final List<JSONObject> answers = new ArrayList<>();

    public UZModuleContext(String arguments) throws JSONException {
        super(arguments);
    }

    public void success(JSONObject result, boolean delete) {
        answers.add(result);
    }
}
