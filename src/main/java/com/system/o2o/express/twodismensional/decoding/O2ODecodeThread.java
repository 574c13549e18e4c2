/*
 * Owns a Looper thread whose O2ODecodeHandler decodes frames. The constructor builds the decode
 * hints: the requested formats, or a default set of barcode formats plus QR_CODE when none are
 * given, an optional character set, and the result-point callback. run creates the handler on this
 * thread and then releases a latch. getHandler waits on that latch, so callers on other threads
 * wait until run has created the handler.
 */
package com.system.o2o.express.twodismensional.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.system.o2o.express.twodismensional.O2OTwoDimensionalActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上识别预览帧
 */
final class O2ODecodeThread extends Thread {

	private final O2OTwoDimensionalActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch;
	private Handler handler;

	O2ODecodeThread(O2OTwoDimensionalActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);
		hints = new Hashtable<DecodeHintType, Object>(3);
		// 默认识别二维码和常见的一维码（快递单号）
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// A null or empty argument is replaced by a new Vector rather than filled, so the
			// caller's list is left unchanged.
			decodeFormats = new Vector<BarcodeFormat>(java.util.Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
					BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Every decode reports possible result points through this callback while it searches.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	Handler getHandler() {
		try {
			// Blocks the caller until run has counted the latch down.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue?
		}
		return handler;
	}

	@Override
	public void run() {
		// prepare must come before the handler is created, because the handler binds to this
		// thread's Looper. loop then runs until MSG_QUIT.
		Looper.prepare();
		handler = new O2ODecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
