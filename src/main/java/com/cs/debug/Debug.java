/*
 * Static helpers that write debug and info lines to the Android log with a fixed prefix. The
 * overloads taking an extra int also attach a new Throwable, so the log shows the calling stack.
 * The debugN and array helpers format label/value pairs and pass the text to debug.
 */
package com.cs.debug;

import android.util.Log;

public class Debug {
	private static final boolean flag = true;
	private static final String label = ("    ");
	public static void debug(String TAG, String MSG) {
		if (true) {
			Log.d(TAG, "August debug  " + MSG);
		}
	}
	public static void debug(String TAG, String MSG, int list) {
		if (true) {
			Log.d(TAG, "August debug  " + MSG, new Throwable());
		}
	}
	public static void info(String TAG, String MSG) {
		if (true) {
			Log.i(TAG, "August info  " + MSG);
		}
	}
	public static void info(String TAG, String MSG, int list) {
		if (true) {
			Log.i(TAG, "August info  " + MSG, new Throwable());
		}
	}
	/**
	 * Pairs lebal[i] with values[i] as "name = value", separated by the four-space label. For
	 * example, {"x","y"} with {1,2} gives "x = 1    y = 2". Both arrays need at least two entries,
	 * or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void debug2(String TAG, String[] lebal, Object[] values) {
		if (true) {
			debug(TAG, lebal[0] + " = " + values[0] + label + lebal[1] + " = "
					+ values[1]);
		}
	}

	public static void debug3(String TAG, String[] lebal, Object[] values) {
		if (true) {
			debug(TAG, lebal[0] + " = " + values[0] + label + lebal[1] + " = "
					+ values[1] + label + lebal[2] + " = " + values[2]);
		}
	}

	public static void debug4(String TAG, String[] lebal, Object[] values) {
		if (true) {
			debug(TAG, lebal[0] + " = " + values[0] + label + lebal[1] + " = "
					+ values[1] + label + lebal[2] + " = " + values[2] + label
					+ lebal[3] + " = " + values[3]);
		}
	}

	public static void debug5(String TAG, String[] lebal, Object[] values) {
		if (true) {
			debug(TAG, lebal[0] + " = " + values[0] + label + lebal[1] + " = "
					+ values[1] + label + lebal[2] + " = " + values[2] + label
					+ lebal[3] + " = " + values[3] + label + lebal[4] + " = "
					+ values[4]);
		}
	}

	/**
	 * Logs one line per element, such as "v[0] = 7"; an empty array logs nothing.
	 */
	public static void debug2Array(String TAG, String lebal, int[] values) {
		if (true) {
			for (int i = 0; i < values.length; i++) {
				debug(TAG, lebal + "[" + i + "] = " + values[i]);
			}
		}
	}

	public static void debug2Array(String TAG, String lebal, float[] values,
			String dd) {
		if (true) {
			for (int i = 0; i < values.length; i++) {
				debug(TAG, lebal + "[" + i + "] = " + values[i] + "   msg = "
						+ dd);
			}
		}
	}
}
