/*
 * Builds shared Universal Image Loader display options, one set per screen area. Each set caches
 * in memory and on disk and decodes as RGB_565, which uses two bytes per pixel instead of the four
 * of ARGB_8888. All fields are set when the class first loads, so Launcher.getInstance() must
 * already return a live launcher, because the first set calls getDefaultDrawable. The two banner
 * sets give no image for an empty URI, unlike the others, which show their loading image for
 * loading, empty and failed cases alike.
 */
package com.system.launcher.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.system.launcher.Launcher;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.Utilities;

public class DisplayOptions {
	//左侧推荐应用
	public static DisplayImageOptions optionsRecommendApps = new DisplayImageOptions.Builder()
	.showImageOnLoading(getDefaultDrawable())
	.showImageForEmptyUri(getDefaultDrawable())
	.showImageOnFail(getDefaultDrawable())
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	//生活名片
	public static DisplayImageOptions o2oLifecardOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.o2o_lifecard_loading)
	.showImageForEmptyUri(R.drawable.o2o_lifecard_loading)
	.showImageOnFail(R.drawable.o2o_lifecard_loading)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	//资讯
	public static DisplayImageOptions o2oNewsOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.o2o_news_loading)
	.showImageForEmptyUri(R.drawable.o2o_news_loading)
	.showImageOnFail(R.drawable.o2o_news_loading)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	// 头部banner
	public static DisplayImageOptions bannerDisplayImageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.o2o_banner_loading)
	.showImageOnFail(R.drawable.o2o_banner_loading)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	// banner团购option
	public static DisplayImageOptions bannerTuangouDisplayImageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.o2o_banner_news_loading)
	.showImageOnFail(R.drawable.o2o_banner_news_loading)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	//我的订单
	public static DisplayImageOptions o2oOrderTypeOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.o2o_order_type_loading)
	.showImageForEmptyUri(R.drawable.o2o_order_type_loading)
	.showImageOnFail(R.drawable.o2o_order_type_loading)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	/**
	 * Builds a new drawable on each call, so the recommended-apps options hold three separate
	 * copies for the loading, empty and failed images.
	 */
	private static Drawable getDefaultDrawable() {
		Drawable defualt = Launcher.getInstance().getResources().getDrawable(R.mipmap.loading);
		// Converts the loading mipmap to a bitmap, passes it through BitmapUtils.getRoundedBitmap
		// and then Utilities.createScaleBitmap with factor 0.6, and wraps the result in a drawable
		// built with the launcher's resources.
		Bitmap bitmap = BitmapUtils.getRoundedBitmap(BitmapUtils.drawable2bitmap(defualt), Launcher.getInstance());
		bitmap = Utilities.createScaleBitmap(bitmap, (float)0.6);//默认的推荐图标小一点
		defualt = new BitmapDrawable(Launcher.getInstance().getResources(), bitmap);
		return defualt;
	}
	
}
