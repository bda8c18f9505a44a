// Stand-in for the engine's description of the app; the module reads nothing from it.
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
