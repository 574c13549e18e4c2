/*
 * Runs on the decode thread's Looper. Each MSG_DECODE carries one preview frame as a byte array,
 * with width in arg1 and height in arg2. The camera manager turns the frame into a luminance
 * source, which is binarised and passed to one reused MultiFormatReader. Each frame yields exactly
 * one success or failure message to the activity's handler unless that handler is null. MSG_QUIT
 * ends the Looper and so the thread.
 */
package com.system.o2o.express.twodismensional.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.system.o2o.express.twodismensional.O2OTwoDimensionalActivity;

import java.util.Hashtable;

/**
 * 解码线程里的 Handler：识别一帧预览，结果发回界面的 O2OCaptureActivityHandler
 */
final class O2ODecodeHandler extends Handler {

	private static final String TAG = "O2ODecodeHandler";

	private final O2OTwoDimensionalActivity activity;
	private final MultiFormatReader multiFormatReader;

	O2ODecodeHandler(O2OTwoDimensionalActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		// The hints stay set in the reader, so decodeWithState reuses them for every frame.
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case O2OCaptureActivityHandler.MSG_DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case O2OCaptureActivityHandler.MSG_QUIT:
			// Ending the Looper lets Looper.loop in O2ODecodeThread.run return, so the thread
			// finishes and the join in quitSynchronously can return.
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		// A null source skips decoding and is reported as a failed frame.
		PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// 这一帧没有码
			} finally {
				// Resets the reader for the next frame whether or not this one found a code.
				multiFormatReader.reset();
			}
		}
		Handler handler = activity.getHandler();
		// With no handler the outcome is dropped. Since the failure message is what asks for the
		// next frame, the loop stops here.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Log.d(TAG, "Found barcode: " + rawResult.getText());
			Message.obtain(handler, O2OCaptureActivityHandler.MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			Message.obtain(handler, O2OCaptureActivityHandler.MSG_DECODE_FAILED).sendToTarget();
		}
	}
}
