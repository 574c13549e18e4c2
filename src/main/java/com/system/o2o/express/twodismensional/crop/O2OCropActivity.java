/*
 * Loads the image named by the Intent data and shows it; the OK button then writes a crop of it to
 * the EXTRA_OUTPUT Uri. onCreate copies every extra into fields before any button can be pressed,
 * because cropRect and saveCrop read only those fields and mBitmap. The caller gets RESULT_OK with
 * the save Uri as data only when the write succeeds. A failed write, a null save Uri or the cancel
 * button all finish with RESULT_CANCELED.
 */
package com.system.o2o.express.twodismensional.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalnovex.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：取 data 里的图片，按 aspectX:aspectY 截出中间最大的一块，缩放到 outputX×outputY，
 * 按 outputFormat 写到 EXTRA_OUTPUT，返回的 Intent 的 data 是这个输出地址
 */
public class O2OCropActivity extends Activity implements OnClickListener {

	private static final String TAG = "O2OCropActivity";

	private Bitmap mBitmap;
	private Uri mSaveUri;
	/**
	 * An absent extra reads as zero. Zero turns off the aspect crop for the aspect pair or the
	 * scaling for the output pair, and both values of a pair must be positive to take effect.
	 */
	private int mAspectX, mAspectY, mOutputX, mOutputY;
	/**
	 * Stays JPEG unless outputFormat exactly names a CompressFormat constant such as "PNG", since
	 * valueOf is case-sensitive.
	 */
	private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.o2o_crop_activity);
		Intent intent = getIntent();
		mAspectX = intent.getIntExtra("aspectX", 0);
		mAspectY = intent.getIntExtra("aspectY", 0);
		mOutputX = intent.getIntExtra("outputX", 0);
		mOutputY = intent.getIntExtra("outputY", 0);
		mSaveUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		String format = intent.getStringExtra("outputFormat");
		if (format != null) {
			try {
				mOutputFormat = Bitmap.CompressFormat.valueOf(format);
			} catch (IllegalArgumentException e) {
				Log.w(TAG, "unknown format " + format);
			}
		}
		// A null result covers a null Uri, an unreadable stream and undecodable data alike. The
		// early return below means the buttons never get listeners while the activity finishes.
		mBitmap = loadBitmap(intent.getData());
		if (mBitmap == null) {
			Toast.makeText(this, R.string.cs_cannot_identify_qr, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.cropView)).setImageBitmap(mBitmap);
		findViewById(R.id.cs_crop_ok_btn).setOnClickListener(this);
		findViewById(R.id.cs_crop_cancel_btn).setOnClickListener(this);
	}

	/**
	 * Closes the stream in every case and ignores a close failure. BitmapFactory returns null for
	 * data it cannot decode, and that null passes straight through.
	 */
	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + uri, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 图片中间按比例能截出的最大区域
	 */
	private Rect cropRect() {
		// Example: a 400x300 image with aspect 1:1 gives 400*1 > 300*1, so cropWidth = 300*1/1 =
		// 300, left = 50 and top = 0, giving Rect(50, 0, 350, 300). Cross-multiplying keeps the
		// test in integers, and the division truncates any fraction of a pixel.
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		int cropWidth = width;
		int cropHeight = height;
		if (mAspectX > 0 && mAspectY > 0) {
			// If the image is wider than the ratio, the full height is kept and the width
			// narrowed; otherwise the full width is kept and the height shortened.
			if (width * mAspectY > height * mAspectX) {
				cropWidth = height * mAspectX / mAspectY;
			} else {
				cropHeight = width * mAspectY / mAspectX;
			}
		}
		int left = (width - cropWidth) / 2;
		int top = (height - cropHeight) / 2;
		return new Rect(left, top, left + cropWidth, top + cropHeight);
	}

	/**
	 * Returns true only when the cropped bitmap was compressed into mSaveUri.
	 */
	private boolean saveCrop() {
		Rect r = cropRect();
		Bitmap cropped = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
		if (mOutputX > 0 && mOutputY > 0) {
			// Scaling ignores the crop ratio, so an outputX:outputY that differs from
			// aspectX:aspectY stretches the image. The true flag asks for filtered scaling.
			cropped = Bitmap.createScaledBitmap(cropped, mOutputX, mOutputY, true);
		}
		if (mSaveUri == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = getContentResolver().openOutputStream(mSaveUri);
			// Quality 90 matters only for lossy formats. A false return from compress becomes
			// RESULT_CANCELED in onClick.
			return cropped.compress(mOutputFormat, 90, out);
		} catch (IOException e) {
			Log.w(TAG, "cannot write " + mSaveUri, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_crop_ok_btn:
			if (saveCrop()) {
				setResult(RESULT_OK, new Intent().setData(mSaveUri));
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
			break;
		case R.id.cs_crop_cancel_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}
}
