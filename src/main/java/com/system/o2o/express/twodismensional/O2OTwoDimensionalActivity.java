/*
 * Scans QR codes from the live camera preview or from an image picked from the gallery. Once the
 * preview surface exists, initCamera opens the camera and creates the capture handler, and decoded
 * camera results come back through handleDecode into showResult. Gallery images are decoded on a
 * worker thread by parsLocalPic, which posts the outcome to mHandler. A failed first attempt opens
 * the crop screen, and the cropped file is decoded once more. When launched with QR_EXTERNAL_ENTER
 * the text is returned to the caller; otherwise it is saved to history and passed to
 * O2OCommonUtils.resultOperate.
 */
package com.system.o2o.express.twodismensional;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dalnovex.launcher.R;
import com.system.launcher.LauncherApplication;
import com.system.o2o.express.twodismensional.camera.O2OCameraManager;
import com.system.o2o.express.twodismensional.crop.O2OCropActivity;
import com.system.o2o.express.twodismensional.db.O2OQRHistoryDBOperate;
import com.system.o2o.express.twodismensional.decoding.O2OCaptureActivityHandler;
import com.system.o2o.express.twodismensional.decoding.O2OInactivityTimer;
import com.system.o2o.express.twodismensional.decoding.O2OQRCodeReader;
import com.system.o2o.express.twodismensional.decoding.O2ORGBLuminanceSource;
import com.system.o2o.express.twodismensional.type.O2OBaseType;
import com.system.o2o.express.twodismensional.utils.O2OCommonUtils;
import com.system.o2o.express.twodismensional.utils.O2OStringUtils;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog.ContextMenuItem;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog.Listener;
import com.system.o2o.express.twodismensional.view.O2OViewfinderView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * @desc 格式总入口
 */
public class O2OTwoDimensionalActivity extends Activity implements Callback, OnClickListener{

	/**
	 * Codes for messages the background decode thread posts to mHandler, one per outcome of
	 * handleResult.
	 */
	private static final int PARSE_BARCODE_FAIL = 1001;
	private static final int PARSE_BARCODE_SUC = 1002;
	private static final int PARSE_CORP_FAIL=1003;
	private static final String TAG = "CaptureActivity";
	private static final long VIBRATE_DURATION = 200L;
    /**
     * 扫描对外结果
     */
    public static final String QR_RESULT = "RESULT";

    /**
     * 扫描对外跳转参数
     */
    public static final String QR_EXTERNAL_ENTER = "qr_external_enter";
	/**
	 * 扫描对外参数
	 */
    public static final String QR_EXTERNAL_RESULT = "qr_external_result";

    /**
     * 对外界面是否标识
     */
    private boolean isExternalEnter = false;
	/**
	 * Matches the value of PARSE_BARCODE_FAIL, but it is only compared inside the no-camera dialog
	 * listener, so the two never meet.
	 */
	private static final int MENU_SURE_ID=1001;
	/**
	 * Request codes that onActivityResult uses to tell a returning crop screen (PIC_PHOTO) from a
	 * gallery pick (FROM_PHOTO).
	 */
	private static final int PIC_PHOTO = 16;
	private static final int FROM_PHOTO = 8;
	/**
	 * 裁剪保存路径
	 */
	public static final String QR_CROP_PATH = android.os.Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
	/**
	 *  裁剪保存路径URI
	 */
	public static final String QR_CROP_URI = "file://" + QR_CROP_PATH;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onStart reads it to decide whether to
	 * open the camera now or wait for the surface callback.
	 */
	private boolean hasSurface;
	private O2OInactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private O2OQRHistoryDBOperate operate;
	private SQLiteDatabase db;
	private TextView tvFillLight,tvPictrue,tvScannerRecord;
	O2OCameraManager cameraManager;
	private O2OViewfinderView viewfinderView;

	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Created lazily in initCamera and discarded in onStop; while it is null no live decoding
	 * runs, and restartPreviewAfterDelay does nothing.
	 */
	private O2OCaptureActivityHandler handler;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private String photoPath;
	/**
	 * Holds the gallery URI from the last pick so that a failed first decode can hand the same
	 * image to the crop screen.
	 */
	private Uri imgUri;
	private ArrayList<ContextMenuItem> menuList = new ArrayList<ContextMenuItem>();
	/**
	 * Built during construction, so it is bound to the main thread's looper; results from the
	 * worker thread in handleResult reach setResult, Toast and startActivity through it.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case PARSE_BARCODE_SUC:
				// 对外扫描时图片识别的结果也交回调用者
				if (isExternalEnter) {
					// In external mode the decoded text goes back to the caller under
					// QR_EXTERNAL_RESULT and nothing is written to history.
					setResult(Activity.RESULT_OK, new Intent().putExtra(QR_EXTERNAL_RESULT, (String) msg.obj));
					finish();
					break;
				}
				O2OBaseType type=new O2OBaseType((String) msg.obj);
				String typePath=(String) msg.obj;
				Log.i(TAG, "QR类型： =" + type.getType());
				// Stores the detected type together with the raw decoded text, the same record
				// showResult writes for camera scans.
				operate.insertHistory(db, type.getType(),typePath);
				O2OCommonUtils.resultOperate(O2OTwoDimensionalActivity.this, type);
				break;
			case PARSE_BARCODE_FAIL:
				Log.i(TAG, "图片路径 = " + new File(((Uri)msg.obj).toString()));
				// A failed decode of the full image opens the crop screen on the original URI,
				// with output going to QR_CROP_URI; the crop result returns as PIC_PHOTO.
				cropPicture(((Uri)msg.obj).toString(), QR_CROP_URI);
				break;
			case PARSE_CORP_FAIL:
				// Reached only when the cropped image also fails, so the flow ends here with a
				// message instead of another crop.
				Toast.makeText(O2OTwoDimensionalActivity.this,
						getString(R.string.cs_cannot_identify_qr), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.o2o_activity_capture);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		viewfinderView = (O2OViewfinderView) findViewById(R.id.viewfinderview);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Read once here; decides in both mHandler and showResult whether a result is returned to
        // the caller or handled locally.
        isExternalEnter = getIntent().getBooleanExtra(QR_EXTERNAL_ENTER, false);
        Log.i(TAG, "isExternalEnter = " + isExternalEnter);
		hasSurface = false;
		inactivityTimer = new O2OInactivityTimer(this);
		// Writable database from the application-wide helper, passed to every insertHistory call.
		db = LauncherApplication.getOpenHelper().getWritableDatabase();
		operate = O2OQRHistoryDBOperate.getInstance();
		// The viewfinder gets the same manager so the overlay and the camera share one instance.
		cameraManager = new O2OCameraManager(LauncherApplication.getAppContext());
		viewfinderView.setCameraManager(cameraManager);
		surfaceHolder = surfaceView.getHolder();
		initView();
	}

	private void initView(){
		tvFillLight = (TextView) findViewById(R.id.cs_fill_light);
		tvPictrue = (TextView) findViewById(R.id.cs_pictrue);
		tvScannerRecord = (TextView) findViewById(R.id.cs_scanning_record);

		tvFillLight.setOnClickListener(this);
		tvPictrue.setOnClickListener(this);
		tvScannerRecord.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Portrait is requested only when not already set, which avoids calling
		// setRequestedOrientation on every start.
		if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// If the surface survived a pause without a stop, surfaceCreated will not fire again, so
		// the camera is opened here directly.
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. 
			// Therefore surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		// The beep plays only in normal ringer mode; silent and vibrate modes turn it off for this
		// session.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		// Vibration is turned on at each start, whatever the ringer mode.
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Decoding is stopped before the camera driver closes; nulling the handler makes the next
		// initCamera create a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		// Closing the driver turns the torch off, so the fill-light icon goes back to its normal
		// state to match.
		setNoFillLight();
	}

	@Override
	protected void onDestroy() {
		// The beep player is released only here, not in onStop, so it survives stop and start
		// cycles.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing for a null or empty URI. Otherwise it asks for a 1:1 crop scaled to 300x300 and
	 * written as JPEG to imageUri, with no bitmap returned in the result.
	 */
	public void cropPicture(String uri,String imageUri){
		if(uri!=null&&!uri.equals("")){

			Uri mUri = Uri.parse(uri);
			Log.i(TAG, "uri = " + uri + "  imageUri = " + imageUri);
			Intent intent = new Intent(this,O2OCropActivity.class);

			intent.setType("image/*");
			intent.setData(mUri);
			intent.putExtra("crop_test", "hahahahaha ");  

			intent.putExtra("crop", "true");  
			// aspectX aspectY 是宽高的比例  
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  
			// outputX outputY 是裁剪图片宽高  
			intent.putExtra("outputX", 300);  
			intent.putExtra("outputY", 300);  
			intent.putExtra("scale", true); 
			intent.putExtra("return-data", false); 
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(imageUri)); 
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
			intent.putExtra("noFaceDetection", false); 

			startActivityForResult(intent, PIC_PHOTO);
		}
	}

	/**
	 * Decodes on a new thread. isCrop picks the failure path: for a cropped image it shows a
	 * toast, for a first attempt it posts imgUri so the crop screen opens.
	 */
	private void handleResult(final String photoPath,final boolean isCrop){
		new Thread(new Runnable() {

			public void  run() {
				String result = parsLocalPic(photoPath);
				if (result !=null) {
					Message m = Message.obtain();
					m.what = PARSE_BARCODE_SUC;
					m.obj = result;
					mHandler.sendMessage(m);
				}else {
					/** 失败!*/
					if(isCrop){
					Message m = Message.obtain();
					m.what = PARSE_CORP_FAIL;
					mHandler.sendMessage(m);
					}else{
					Message m = Message.obtain();
					m.what = PARSE_BARCODE_FAIL;
					m.obj = imgUri;
					mHandler.sendMessage(m);
					}
				}
			}			

		}).start();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult");
		// A null intent, for example after the user backs out of the picker, is ignored for both
		// request codes.
		if(data != null){
			//1. 获取保存图片的本地存储路径photoPath 
			ContentResolver resolver = getContentResolver();
			if(requestCode == FROM_PHOTO){//选择图库 = 相册
				if(resultCode == RESULT_OK){
					//照片的原始资源地址
					Cursor cursor = resolver.query(data.getData(), null, null, null,null);
					imgUri=data.getData();
					Log.i(TAG, "data.getData() = " + data.getData() + " cursor = " + cursor);
					if (cursor != null) { 
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(Media.DATA);
							if (columnIndex >= 0) {
								photoPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
							}
						}
						cursor.close();
					}else {
						Log.i(TAG, "data.getData() = " + data.getData());
						photoPath=data.getData().getPath();
					}

					Log.i(TAG, "photoPath = " + photoPath);

					handleResult(photoPath,false);
				}
			}
			else if(requestCode== PIC_PHOTO){
				Log.i(TAG, "requestCode == PIC_PHOTO data = " );
				// The cropped image is read from the fixed QR_CROP_PATH file. The returned data
				// URI is only checked for null.
				if(data.getData()!=null){
					handleResult(QR_CROP_PATH,true);
				}

			}
		}
	}

	/**
	 * Returns the decoded text, or null if the file cannot be decoded or no valid QR code is
	 * found. The image is first measured with bounds only, then decoded with a power-of-scale
	 * sample size so that its longer side comes out near 200 pixels.
	 */
	public String parsLocalPic(String photoPath){ 
		Bitmap bitmap = null;
		String result = null;
		Hashtable<EncodeHintType,String> hints = new Hashtable<EncodeHintType,String>();   	        
		hints.put(EncodeHintType.CHARACTER_SET, "UTF8");

		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
		// allocated.
		BitmapFactory.decodeFile(photoPath, mOptions);
		mOptions.inJustDecodeBounds = false;

		// Example: a 1600x1200 image gives w=8 and h=6, so be=8 and the image decodes at about
		// 200x150. An image smaller than 200 on both sides gives be=0, which is raised to 1.
		int w = (int)(mOptions.outWidth/200.0f);
		int h = (int)(mOptions.outHeight/200.0f);
		int be = w>h?w:h;
		if(be<=0){
			be=1;
		}
		mOptions.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(photoPath, mOptions);

		if(bitmap != null){
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Log.i(TAG, width+"   "+height);
			O2ORGBLuminanceSource source = new O2ORGBLuminanceSource(bitmap); 
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
			O2OQRCodeReader reader1 = new O2OQRCodeReader(); 
			try{
				// Each of the three decode exceptions is only logged, so any failure leaves result
				// as null and sends the caller down its failure path.
				Result r = reader1.decode(bitmap1, hints);
				Log.i(TAG, "result:"+r);
				result = r.getText();

			}catch(NotFoundException e){
				Log.i(TAG, " NotFoundException ");
			}catch(ChecksumException e){
				Log.i(TAG, " ChecksumException ");
			}catch(FormatException e){
				Log.i(TAG, " FormatException ");
			}

		}

		return result;

	}

	/**
	 * Initializes the camera and starts the handler to begin decoding.
	 * 
	 * @param surfaceHolder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera cannot be opened, the method returns before creating the handler, so the
		// preview shows but nothing is decoded.
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept, so calling this again while decoding is live does not start
		// a second one.
		if (handler == null) {
			handler = new O2OCaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Without a camera, a one-button dialog is shown; choosing its item finishes the activity.
		if(!cameraManager.isHaveCamera()){
			O2OContextMenuDialog.ContextMenuItem item=new ContextMenuItem(MENU_SURE_ID,R.string.confirm);
			menuList.clear();
			menuList.add(item);
			O2OContextMenuDialog dialog=new O2OContextMenuDialog(O2OTwoDimensionalActivity.this);
			dialog.setTitle(getString(R.string.cs_no_find_camre));
			dialog.setMenu(menuList);
			dialog.setListener(new Listener() {
				@Override
				public boolean onContextItemSelected(
						ContextMenuItem item) {
					if(item.menuid==MENU_SURE_ID){
						Log.i(TAG, "点击menu按钮");
						finish();
					}
					return false;
				}
			});
			dialog.show();
		}

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard makes sure a repeated surfaceCreated does not open the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public O2OCameraManager getCameraManager() {
		return cameraManager;
	}

	public O2OViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	public Handler getHandler() {
		return handler;
	}


	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	//解析图片后的handle事件；
	public void handleDecode(Result obj, Bitmap barcode) {
		// Resets the inactivity timer, gives the beep and vibration signal, and then shows or
		// returns the result.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		showResult(obj, barcode);
	}

	private void showResult(Result rawResult, Bitmap barcode) {
		Log.i(TAG, "类型:"+rawResult.getBarcodeFormat()+ "\n 结果："+rawResult.getText());
        if (isExternalEnter) {
            Intent intent = new Intent();
            intent.putExtra(QR_EXTERNAL_RESULT, rawResult.getText());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            O2OBaseType type = new O2OBaseType(rawResult.getText());
            String str = rawResult.getText();
            Log.i(TAG, "QR类型： =" + type.getType());
            operate.insertHistory(db, type.getType(), str);
            O2OCommonUtils.resultOperate(this, type);
        }
	}

	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			// Asks the capture handler to resume after the delay. It is skipped when decoding was
			// stopped in onStop.
			handler.sendEmptyMessageDelayed(8, delayMS);
		}
	}


	private void initBeepSound() {
		// Builds the player only once, on the music stream, at 10% volume. If the asset fails to
		// load, the player is released and set to null, so no beep plays.
		if (playBeep && mediaPlayer == null) {
			// The volume on STREAM_SYSTEM is not adjustable, and users found it
			// too loud,
			// so we now play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file;
			try {
				file = getAssets().openFd("qrbeep.ogg");
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		// Rewinding after each play lets the next playBeepSoundAndVibrate call start from the
		// beginning without preparing again.
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back reports RESULT_CANCELED before finishing, so an external caller can tell it apart
		// from a scan. Focus and camera keys are consumed so they do nothing.
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_CANCELED);
			finish();

			result = true;
			break;
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * 恢复补光普通状态
	 */
	private void setNoFillLight(){
		// Resets the fill-light button's top drawable to the normal selector. The bounds must be
		// set because setCompoundDrawables does not size the drawable itself.
		Drawable pressed = getResources().getDrawable(R.drawable.o2o_cs_btn_light_selector);
		pressed.setBounds(0, 0, pressed.getMinimumWidth(), pressed.getMinimumHeight());
		tvFillLight.setCompoundDrawables(null, pressed, null, null);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cs_fill_light:

			// The torch is toggled first, and its new state is read back to choose the icon.
			cameraManager.switchFlashLight();
			if(cameraManager.isFlashLight()){
				Drawable pressed = getResources().getDrawable(R.drawable.cs_btn_light_pressed);
				pressed.setBounds(0, 0, pressed.getMinimumWidth(), pressed.getMinimumHeight());
				tvFillLight.setCompoundDrawables(null, pressed, null, null);
			}else{
				setNoFillLight();
			}

			break;
		case R.id.cs_pictrue:
			// The picker's result comes back to onActivityResult under FROM_PHOTO.
			O2OStringUtils.showPictures(this, FROM_PHOTO);
			break;
		case R.id.cs_scanning_record:
			Intent intent = new Intent(this,O2OHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
