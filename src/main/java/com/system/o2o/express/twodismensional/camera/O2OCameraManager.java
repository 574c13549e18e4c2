package com.system.o2o.express.twodismensional.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭相机、预览、取预览帧、自动对焦、补光灯和扫描框
 */
public final class O2OCameraManager {

	private static final String TAG = "O2OCameraManager";

	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 720;
	/** 两次自动对焦之间的间隔 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private final Context context;
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;
	private boolean flashLight;

	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	/**
	 * 预览帧只送一次，收到后交给解码线程
	 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Handler handler = previewHandler;
			if (cameraResolution != null && handler != null) {
				Message message = handler.obtainMessage(previewMessage, cameraResolution.x,
						cameraResolution.y, data);
				message.sendToTarget();
				previewHandler = null;
			}
		}
	};

	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			Handler handler = autoFocusHandler;
			if (handler != null) {
				handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success),
						AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			}
		}
	};

	public O2OCameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开相机并把预览画到 holder 上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			if (Camera.getNumberOfCameras() == 0) {
				throw new IOException("no camera");
			}
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// 竖屏扫描
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			cameraResolution = new Point(size.width, size.height);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
			Log.i(TAG, "camera " + cameraResolution + " screen " + screenResolution);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			if (flashLight) {
				setTorch(false);
			}
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	/**
	 * 相机是否已打开可用
	 */
	public boolean isHaveCamera() {
		return camera != null;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览，数据以 message(what, width, height, data) 发给 handler
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				Log.w(TAG, "autoFocus failed", e);
			}
		}
	}

	/**
	 * 补光灯开/关，相机不支持时提示
	 */
	public void switchFlashLight() {
		if (camera == null) {
			return;
		}
		List<String> modes = camera.getParameters().getSupportedFlashModes();
		if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			Toast.makeText(context, R.string.cs_no_flash_light, Toast.LENGTH_SHORT).show();
			return;
		}
		setTorch(!flashLight);
	}

	private void setTorch(boolean on) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		flashLight = on;
	}

	public boolean isFlashLight() {
		return flashLight;
	}

	/**
	 * 屏幕中间的正方形扫描框（视图坐标），相机未打开时为 null
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			if (camera == null || screenResolution == null) {
				return null;
			}
			int size = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
			size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
			int left = (screenResolution.x - size) / 2;
			int top = (screenResolution.y - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/**
	 * 扫描框在预览帧中的位置：竖屏时预览是横的，按短边同比缩放后居中
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = getFramingRect();
			if (rect == null) {
				return null;
			}
			int screenShort = Math.min(screenResolution.x, screenResolution.y);
			int previewShort = Math.min(cameraResolution.x, cameraResolution.y);
			int size = Math.min(previewShort, rect.width() * previewShort / screenShort);
			int left = (cameraResolution.x - size) / 2;
			int top = (cameraResolution.y - size) / 2;
			framingRectInPreview = new Rect(left, top, left + size, top + size);
		}
		return framingRectInPreview;
	}

	/**
	 * 由预览帧（YUV）取扫描框内的亮度数据
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
