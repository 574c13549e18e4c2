/*
 * Draws the overlay above the camera preview. It fills the area outside the framing rectangle from
 * O2OCameraManager with a mask color, draws corner brackets, and slides a scan-line bitmap down
 * the rectangle, re-posting a redraw of just that area each frame. Once drawResultBitmap supplies
 * a bitmap, that bitmap is drawn inside the rectangle in place of the animation, which stops;
 * drawViewfinder recycles it and restarts the loop. setCameraManager must be called before the
 * first draw, because onDraw reads the framing rectangle from it.
 */
package com.system.o2o.express.twodismensional.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.dalnovex.launcher.R;
import com.system.o2o.express.twodismensional.camera.O2OCameraManager;

import java.util.ArrayList;
import java.util.Collection;

//遮蔽的view
public final class O2OViewfinderView extends View {

	private static final String TAG = "ViewfinderView";

	/**
	 * Milliseconds between redraws, about 33 frames a second.
	 */
	private static final long ANIMATION_DELAY = 30L;
	private static final int OPAQUE = 0xFF;
	private static final int MAX_RESULT_POINTS = 5;
	private static final int MIDDLE_LINE_WIDTH = 6;
	private static final int MIDDLE_LINE_PADDING = 5;
	private static final int TEXT_PADDING_TOP = 30;
	private static final int TEXT_SIZE = 16;
	private int ScreenRate;
	private static final int CORNER_WIDTH = 10;
	private O2OCameraManager cameraManager;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int resultPointColor;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;
	
	
	private static float density;
	private Bitmap rollLine;
	private Rect frame;
	private static final int FRAME_LINE_LENGHT = 14;
	private static final int FRAME_LINE_MARGIN = 4;
	private final Paint paintCorner;
	
    private int slideTop;
    private int slideBottom;
    /**
     * Pixels the scan line moves per frame; at 30 ms a frame that is roughly 300 pixels a second.
     */
    private static final int SPEEN_DISTANCE =9;
    /**
     * Set on the first draw that has a framing rectangle, so the scan line is placed at its top
     * only once.
     */
    boolean isFirst;

	public O2OViewfinderView(Context context) {
		this(context, null);
	}

	public O2OViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		maskColor = 0x60000000;
		resultColor = 0xb0000000;
		resultPointColor = 0xc0ffff00;
		// The capacity matches MAX_RESULT_POINTS, the most points the list ever holds.
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;
		
		paintCorner = new Paint(Paint.DITHER_FLAG);
		
		density = context.getResources().getDisplayMetrics().density;
    	// 20dp in pixels, for example 40 at density 2.
    	ScreenRate = (int) (20 * density);
    	// Decoded once here and stretched over the frame width on every draw.
    	rollLine = BitmapFactory.decodeResource(this.getResources(), R.drawable.cs_scan_rollline);
	}

	public void setCameraManager(O2OCameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
	     frame = cameraManager.getFramingRect();
	        // Without a framing rectangle nothing is drawn and no redraw is scheduled.
	        if (frame == null) {
	            return;
	        }
	     
	       
	        if(!isFirst){
	        	isFirst = true;
	        	slideTop = frame.top;
	            slideBottom = frame.bottom;
	        }
	        int width = canvas.getWidth();
	        int height = canvas.getHeight();

			if(resultBitmap!=null){
				paint.setColor(resultColor);
			}else{
				paint.setColor(getResources().getColor(R.color.cs_qr_frame_backgroud));
			}
		
		// Four bands cover the area outside the frame. The +1 offsets make the side bands reach
		// the bottom row and start the right band one pixel past frame.right. For a frame of (100,
		// 200, 400, 500) on a 720 by 1280 canvas: top 0,0 to 720,200; left 0,200 to 100,501; right
		// 401,200 to 720,501; bottom 0,501 to 720,1280.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			paint.setColor(Color.WHITE);
			
			drawFrameLine(canvas,frame);
			
			// With a frame top of 200 and a bottom of 500, the line moves to 209, 218 and so on;
			// after 34 frames it reaches 506 and jumps back to 200, about one sweep a second.
			slideTop+=SPEEN_DISTANCE;
            if(slideTop>=frame.bottom){
        	
            	slideTop = frame.top;
            }
            
			Rect lineRect = new Rect();
			lineRect.left = frame.left;
			lineRect.right = frame.right;
			lineRect.top = slideTop;
			// The bitmap is scaled to the frame width and a height of 30 pixels.
			lineRect.bottom =slideTop + 30;
			canvas.drawBitmap(rollLine, null, lineRect, paint);

			// Only invalidate the pixels of the framing rect.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}
	
	/**
	 * Draws two lines per corner, placed outside the frame by FRAME_LINE_MARGIN dp, while
	 * FRAME_LINE_LENGHT is added as plain pixels. At density 2 the top-left horizontal line runs
	 * from left-8 to left+14, which is 22 pixels.
	 */
	private void drawFrameLine(Canvas canvas,Rect frame){
		paintCorner.setColor(getResources().getColor(R.color.viewfinder_corner_color));
		paintCorner.setAntiAlias(true);
		paintCorner.setStrokeWidth(dip2px(2));
		// 左上角
		canvas.drawLine(
	        	frame.left-dip2px(FRAME_LINE_MARGIN),
	        	frame.top-dip2px(FRAME_LINE_MARGIN),
	        	frame.left+FRAME_LINE_LENGHT,
	        	frame.top-dip2px(FRAME_LINE_MARGIN), paintCorner);
	        
		canvas.drawLine(
	        	frame.left-dip2px(FRAME_LINE_MARGIN),
	        	frame.top-dip2px(FRAME_LINE_MARGIN),
	        	frame.left-dip2px(FRAME_LINE_MARGIN),
	        	frame.top+FRAME_LINE_LENGHT, paintCorner);

		//右上边
		canvas.drawLine(
	        	frame.right-FRAME_LINE_LENGHT,
	        	frame.top-dip2px(FRAME_LINE_MARGIN),
	        	frame.right+dip2px(FRAME_LINE_MARGIN),
	        	frame.top-dip2px(FRAME_LINE_MARGIN), paintCorner);
	        
		canvas.drawLine(
	        	frame.right+dip2px(FRAME_LINE_MARGIN),
	        	frame.top-dip2px(FRAME_LINE_MARGIN),
	        	frame.right+dip2px(FRAME_LINE_MARGIN),
	        	frame.top+FRAME_LINE_LENGHT, paintCorner);
		
		//左下角
		canvas.drawLine(
				frame.left-dip2px(FRAME_LINE_MARGIN),
				frame.bottom+dip2px(FRAME_LINE_MARGIN),
				frame.left+FRAME_LINE_LENGHT,
				frame.bottom+dip2px(FRAME_LINE_MARGIN), paintCorner);
		
		canvas.drawLine(
				frame.left-dip2px(FRAME_LINE_MARGIN),
				frame.bottom-FRAME_LINE_LENGHT,
				frame.left-dip2px(FRAME_LINE_MARGIN),
				frame.bottom+dip2px(FRAME_LINE_MARGIN), paintCorner);
		
		//右下角
		canvas.drawLine(
				frame.right-FRAME_LINE_LENGHT,
				frame.bottom+dip2px(FRAME_LINE_MARGIN),
				frame.right+dip2px(FRAME_LINE_MARGIN),
				frame.bottom+dip2px(FRAME_LINE_MARGIN), paintCorner);
		
		canvas.drawLine(
				frame.right+dip2px(FRAME_LINE_MARGIN),
				frame.bottom-FRAME_LINE_LENGHT,
				frame.right+dip2px(FRAME_LINE_MARGIN),
				frame.bottom+dip2px(FRAME_LINE_MARGIN), paintCorner);
		
			
		
		
		
	}
	/**
	 * Rounds to the nearest pixel: 4dp at density 3 gives 12.5, which casts to 12.
	 */
	private int dip2px(float dpValue) { 
        final float scale = getResources().getDisplayMetrics().density; 
        return (int) (dpValue * scale + 0.5f); 
	} 

	
	

	@Override
    protected void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    }
	
	
	public void drawViewfinder() {
		// The field is cleared before recycling, so a later onDraw never draws a recycled bitmap;
		// callers must not reuse a bitmap given to drawResultBitmap after this call.
		Bitmap resultBitmap = this.resultBitmap;
		this.resultBitmap = null;
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}
		invalidate();
	}

	/**
	 * Draw a bitmap with the result points highlighted instead of the live scanning display.
	 * 画出绘制的图片
	 * @param barcode An image of the decoded barcode.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// The view keeps this bitmap and recycles it in drawViewfinder; the next onDraw shows it
		// and schedules no further frames.
		resultBitmap = barcode;
		invalidate();
	}
	
	public void addPossibleResultPoint(ResultPoint point) {
	    // Once five points are held, the first one in iteration order, which is the oldest in an
	    // ArrayList, is dropped before the new point is added.
	    if (possibleResultPoints.size() >= MAX_RESULT_POINTS) {
	        possibleResultPoints.remove(possibleResultPoints.iterator().next());
	    }
	    possibleResultPoints.add(point);
	  }

}
