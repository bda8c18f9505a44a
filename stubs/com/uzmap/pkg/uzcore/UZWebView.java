// Stand-in for the engine's page web view: it runs no script, it records each one with its window and frame.
package com.uzmap.pkg.uzcore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UZWebView {

    public final Context context;
    /** Every script run on the page, as "winName/frameName: script". */
    public final List<String> scripts = new ArrayList<>();

    public UZWebView(Context context) {
        this.context = context;
    }
}
