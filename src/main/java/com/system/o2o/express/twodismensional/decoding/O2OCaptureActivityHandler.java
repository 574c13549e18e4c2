/*
 * Runs the scan loop on the handler's thread with a three-value state. Each decode request sends
 * one preview frame to the decode thread's handler, which answers with MSG_DECODE_SUCCEEDED or
 * MSG_DECODE_FAILED. A failure requests the next frame at once. A success moves to SUCCESS, hands
 * the Result to the activity and stops frame and focus requests until MSG_RESTART_PREVIEW arrives.
 * The constructor starts the decode thread and the preview, and quitSynchronously stops the
 * camera, ends the thread and drops pending results.
 */
package com.system.o2o.express.twodismensional.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.system.o2o.express.twodismensional.O2OTwoDimensionalActivity;
import com.system.o2o.express.twodismensional.view.O2OViewfinderResultPointCallback;

import java.util.Vector;

/**
 * 扫描界面的状态机：开预览、对焦、把预览帧交给解码线程，识别成功后回调界面
 */
public final class O2OCaptureActivityHandler extends Handler {

	private static final String TAG = "O2OCaptureActivityHandler";

	/**
	 * MSG_DECODE and MSG_QUIT are handled by O2ODecodeHandler on the decode thread.
	 * MSG_AUTO_FOCUS, MSG_DECODE_SUCCEEDED and MSG_DECODE_FAILED come back to this handler.
	 */
	public static final int MSG_AUTO_FOCUS = 1;
	public static final int MSG_DECODE = 2;
	public static final int MSG_DECODE_SUCCEEDED = 3;
	public static final int MSG_DECODE_FAILED = 4;
	public static final int MSG_QUIT = 5;
	/** 重新开始预览和识别（界面的 restartPreviewAfterDelay 发这个） */
	public static final int MSG_RESTART_PREVIEW = 8;

	/**
	 * Bundle key for an optional bitmap on the success message. Without that entry the activity
	 * receives a null bitmap.
	 */
	public static final String BARCODE_BITMAP = "barcode_bitmap";

	private final O2OTwoDimensionalActivity activity;
	private final O2ODecodeThread decodeThread;
	/**
	 * PREVIEW means frame and focus requests keep going, SUCCESS pauses them, and DONE is set by
	 * quitSynchronously.
	 */
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public O2OCaptureActivityHandler(O2OTwoDimensionalActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new O2ODecodeThread(activity, decodeFormats, characterSet,
				new O2OViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Must start as SUCCESS, because restartPreviewAndDecode acts only from that state.
		state = State.SUCCESS;
		activity.getCameraManager().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MSG_AUTO_FOCUS:
			// 在预览中就继续对焦
			if (state == State.PREVIEW) {
				// The camera manager sends MSG_AUTO_FOCUS back here, so re-requesting repeats
				// focusing. The state check ends the cycle after a success or quit.
				activity.getCameraManager().requestAutoFocus(this, MSG_AUTO_FOCUS);
			}
			break;
		case MSG_RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case MSG_DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case MSG_DECODE_FAILED:
			// 没识别到，取下一帧
			state = State.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		// Setting DONE first makes any later MSG_AUTO_FOCUS or MSG_RESTART_PREVIEW do nothing.
		state = State.DONE;
		activity.getCameraManager().stopPreview();
		Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
		try {
			// Waits at most 500 ms for the decode Looper to end. A frame already being decoded may
			// still post a result, and the removals below discard it.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Log.w(TAG, "quit interrupted");
		}
		removeMessages(MSG_DECODE_SUCCEEDED);
		removeMessages(MSG_DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
			activity.getCameraManager().requestAutoFocus(this, MSG_AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
