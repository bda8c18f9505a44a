/*
 * Permission names held as string constants for shared reference.
 */
package com.tallalix.uge;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        /**
         * Named under this app's package, not the platform.
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.tallalix.uge.permission.JPUSH_MESSAGE";
    }
}
