/*
 * Constants holding permission name strings for installing and removing shortcuts and for reading
 * and writing settings, so code can use them without repeating the literals.
 */
package com.dalnovex.launcher;

public final class Manifest {
    public static final class permission {
        public static final String INSTALL_SHORTCUT="com.android.launcher.permission.INSTALL_SHORTCUT";
        public static final String READ_SETTINGS="com.android.mylauncher.permission.READ_SETTINGS";
        public static final String UNINSTALL_SHORTCUT="com.android.launcher.permission.UNINSTALL_SHORTCUT";
        public static final String WRITE_SETTINGS="com.android.mylauncher.permission.WRITE_SETTINGS";
    }
}
