// Stand-in for the engine's entrance activity, which loads the app's first page.
package com.uzmap.pkg;

import android.app.Activity;

public class EntranceActivity extends Activity {
}
