/*
 * Integer message codes for download progress, state changes, refreshes, update checks and image
 * decoding.
 */
package com.system.launcher.download;

public class MSG_CONSTANTS {
	
    public static final int MSG_UPDATE_PROGRESS = 1001;
    /**
     * Derived codes: the state change code is 1002 and the toast check is 1105, each one above its
     * base.
     */
    public static final int MSG_DOWNLOAD_STATE_CHANGE = MSG_UPDATE_PROGRESS + 1;
    public static final int MSG_BATCH_REFRESH_DOWNLOAD = 1004;
    public static final int MSG_REFRESH_DOWNLOAD = 1003;
    public static final int MSG_CHECK_UPDATE = 1104;
    public static final int MSG_CHECK_TOAST = MSG_CHECK_UPDATE + 1;
    
    public static final int MSG_IMAGE_DECODE_FINISH = 1206;
    
}
