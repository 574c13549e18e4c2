/*
 * Holds only constants: the names used to launch a separate two-dimensional-code package, extra
 * keys, message codes, activity request codes and query result codes.
 */
package com.system.o2o.express.util;

public class O2OExpressConstants {

    /**
     * Package, activity and action strings naming the external scanning app; they must match that
     * app's declarations exactly, or the intent resolves to no target.
     */
    public static final String TWO_DIMENSIONAL_PACKAGENAME = "com.cs.android.twodismensional";
    public static final String TWO_DIMENSIONAL_MAIN_ACTIVITY = "com.cs.android.twodismensional.TwoDimensionalActivity";
    public static final String ACTION_START_TWODIMENSIONAL = "com.cs.android.twodismensional.without.enter";

    /**
     * VALUE_QR_EXTERNAL_ENTER is the boolean paired with KEY_QR_EXTERNAL_ENTER.
     */
    public static final String KEY_TWO_DIMENSIONAL_RESULT = "qr_external_result";
    public static final String KEY_QR_EXTERNAL_ENTER = "qr_external_enter";
    public static final boolean VALUE_QR_EXTERNAL_ENTER = true;

    public static final String KEY_O2OEXPRESS_INFO = "KEY_O2OEXPRESS_INFO";
    public static final String KEY_O2OEXPRESS_COMPANY = "KEY_O2OEXPRESS_COMPANY";
    public static final String KEY_ORDER_NO = "KEY_ORDER_NO";
    public static final String KEY_BRAND = "KEY_BRAND";

    /**
     * Message codes are distinct values 1 to 8, so one switch can tell them apart; the timeout
     * limit below, 10000, reads as ten seconds if taken in milliseconds as its name says.
     */
    public static final int MSG_SEARCH_ORDER_RESULT = 0x01;
    public static final int MSG_SEARCH_ORDER_RESULT_FAILED = 0x02;
    public static final int MSG_UPDATE_SERACH_RECORD_LIST = 0x03;
    public static final int MSG_REFRESH_AUTOCOMPLETETEXTVIEW = 0x04;
    public static final int MSG_QUERY_EXPRESS_TIMEOUT = 0x05;
    public static final int MSG_ISNETWORK = 0x06;
    public static final int MSG_NETWORKEXCEPTION = 0x07;
    public static final int MSG_SERVEREXCEPTION = 0x08;
    public static final int MSG_QUERY_EXPRESS_TIMEOUT_MAX_MILSECOND = 10000;

    // Activity startactivityforresult
    public final static int REQ_CODE_QUERY_SEARCH_ORDER = 0x2048;
    /**
     * Request codes are consecutive distinct values, so each activity result can be matched to the
     * request that started it.
     */
    public final static int REQ_CODE_SELECT_EXPRESS_COMPANY = 0x2049;
    public final static int REQ_CODE_GET_TWO_DIMENSIONAL = 0x2050;

    public static final String KEY_QUERY_SEARCH_ORDER = "ACTION_QUERY_SEARCH_ORDER";

    public static final int CODE_QUERY_SUCCESS = 0;
    public static final int CODE_QUERY_FAILE = 1;

    /**
     * Not final, unlike every other field here, so any code can reassign it at run time.
     */
    public static int ACTION_QUERY_SEARCH_ORDER = 1;
}
