/*
 * Builds and tracks the launcher's built-in desktop items, and routes download events to the icons
 * that show them. getWidgetView picks a view type from the item's title string. Any title it does
 * not recognise becomes a LoadRecommendAppIcon, which is registered by appId in mDisAppData and by
 * package name in internalHashMap. updateDownloadProgress, updateDownloadState and
 * refreshDistriApp later look icons up by DownloadTask.appId in that same registry, so they only
 * reach icons that getWidgetView created and removeDisApp has not yet dropped. Two parsers fill a
 * QApplicationInfo from '#'-separated strings, and one method checks whether an APK archive can be
 * parsed.
 */
package com.system.launcher.activeicon;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.wifi.WifiController;
import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.download.DownloadTask;
import com.system.launcher.download.DownloadTaskManager;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.logic.DisplayOptions;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;

import java.util.HashMap;
import java.util.StringTokenizer;

public class InternalWidgetManager
{
    public static final String INTERNAL_WIDGET_MEMORY = "com.system.internalwidget.memory";
    public static final String INTERNAL_WIDGET_WIFI = "com.system.internalwidget.wifi";
    public static final String INTERNAL_WIDGET_SORT_APPS ="com.system.internalwidget.sort.apps";
    public static final String INTERNAL_WIDGET_RECOMMEND_APP = "com.system.internalwidget.recommend.app";
    public static final String INTERNAL_WIDGET_WEATHER = "com.system.internalwidget.weather";
    public static final String INTERNAL_WIDGET_APP = "com.system.internalwidget.app";
    public static final int INTERNAL_WIDGET_MEMORY_ID = 2001;
    public static final int INTERNAL_WIDGET_APP_ID = 2002;
    private static InternalWidgetManager mInstance;
    
    private static final String TAG = "InternalWidgetManager";

    public int loadrecommendIconSate = 0;

    public int getLoadrecommendIconSate() {
		return loadrecommendIconSate;
	}

	public void setLoadrecommendIconSate(int loadrecommendIconSate) {
		this.loadrecommendIconSate = loadrecommendIconSate;
	}


    /**
     * Maps a package name to the QApplicationInfo of a download-style item, filled only by the
     * fallback branch of getWidgetView; a second item with the same package name replaces the
     * first.
     */
    private HashMap<String, QApplicationInfo> internalHashMap = new HashMap<String, QApplicationInfo>();
    
    private HashMap<View, QApplicationInfo> loadRecommendIconMap = new HashMap<View, QApplicationInfo>();

	public SparseArray<LoadRecommendAppIcon> getmDisAppData() {
		return mDisAppData;
	}

	public HashMap<View, QApplicationInfo> getLoadRecommendIconMap() {
		return loadRecommendIconMap;
	}

	public void setLoadRecommendIconMap(
			HashMap<View, QApplicationInfo> loadRecommendIconMap) {
		this.loadRecommendIconMap = loadRecommendIconMap;
	}

	public void setmDisAppData(SparseArray<LoadRecommendAppIcon> mDisAppData) {
		this.mDisAppData = mDisAppData;
	}
    
    /**
     * RecommendAppIcon clears this while its folder is open and sets it back to true when the
     * folder closes.
     */
    private boolean progressRefresh = true;
    
    public boolean isProgressRefresh() {
		return progressRefresh;
	}

	public void setProgressRefresh(boolean progressRefresh) {
		this.progressRefresh = progressRefresh;
	}

    /**
     * Registry of live download-style icons keyed by appId, so it holds at most one icon per
     * appId; a later getWidgetView call for the same appId replaces the earlier icon.
     */
    public SparseArray<LoadRecommendAppIcon> mDisAppData;
    private DownloadTaskManager mDownloadTaskManager;
    
    protected LoadRecommendAppIcon updateDownloadProgress;

    public InternalWidgetManager()
    {
        mDisAppData = new SparseArray<LoadRecommendAppIcon>();
        mDownloadTaskManager = DownloadTaskManager.getInstance();
    }

    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards; the registries above are only shared between callers that go through here.
     */
    public static InternalWidgetManager getInstance()
    {
        if (mInstance == null)
            mInstance = new InternalWidgetManager();

        return mInstance;
    }
    
    /**
     * Expects exactly the order
     * icon#name#pkname#appid#recommendword#recommendlevel#mainpackagesize. Every field except
     * pkname and appid is a resource name, looked up in the launcher's own package. With fewer
     * than seven tokens nextToken throws NoSuchElementException, and a non-numeric appid makes
     * Integer.valueOf throw. An unknown resource name gives getIdentifier 0, and the following
     * getString or getDrawable then throws.
     */
    public void getAppInfo(String appinfo, QApplicationInfo info) {
        StringTokenizer token = new StringTokenizer(appinfo, "#");
        String icon = token.nextToken();
        String name = token.nextToken();
        String pkname = token.nextToken();
        String appid = token.nextToken();
        String recommendword = token.nextToken();
        String recommendlevel = token.nextToken();
        String mainpackagesize = token.nextToken();
        Resources resources = LauncherApplication.getApp().getResources();
        String packageName = resources.getResourcePackageName(R.string.application_name);
        String title = info.title.toString();
        // Prepends the resolved display name to the existing title, giving "Name#oldTitle";
        // getWidgetView later shows only the part before the first '#'.
        info.title = resources.
        getString(resources.getIdentifier(name, "string", packageName))+"#"+title;
        info.icon = resources.getDrawable(resources.getIdentifier(icon, "mipmap", packageName));
        info.appId = Integer.valueOf(appid);
        info.packageName = String.valueOf(pkname);
        info.recommendWord = resources.getString(resources.getIdentifier(recommendword, "string", packageName));
        info.recommendLevel = Integer.parseInt(resources.getString(resources.getIdentifier(recommendlevel, "string", packageName)));
        info.mainPackageSize=Integer.parseInt(resources.getString(resources.getIdentifier(mainpackagesize, "string", packageName)));
    }

    /**
     * The field order differs from getAppInfo:
     * appid#iconurl#pkname#recommendword#mainpackagesize#recommendlevel, with each value used as
     * given rather than as a resource name. For example, "7#u#p#w#1024#3" gives appId 7,
     * mainPackageSize 1024 and recommendLevel 3.
     */
    public void getRecomendAppInfo(String appinfo, QApplicationInfo info) {
        // StringTokenizer skips empty fields, so "7##p..." shifts every later value one slot left
        // instead of producing an empty string.
        StringTokenizer token = new StringTokenizer(appinfo, "#");
        String appid = token.nextToken();
        String iconurl = token.nextToken();
        String pkname = token.nextToken();
        String recommendword = token.nextToken();
        String mainpackagesize = token.nextToken();
        String recomandlevel = token.nextToken();
        
        info.appId = Integer.valueOf(appid);
        info.iconUrl = String.valueOf(iconurl);
        info.packageName = String.valueOf(pkname);
        info.recommendWord = String.valueOf(recommendword);
        info.mainPackageSize=Integer.valueOf(mainpackagesize);
        info.recommendLevel =Integer.valueOf(recomandlevel);

    }



    public HashMap<String, QApplicationInfo> getHashMap() {
		return internalHashMap;
	}

    /**
     * Chooses the view by exact string match of the item's title against the INTERNAL_WIDGET_*
     * constants. The memory, wifi, recommend and sort branches tag the view with the item and
     * apply the optional text shadow to its title TextView. The wifi icon is also handed to
     * WifiController so that WifiController can update it.
     */
    public View getWidgetView(ItemInfo aItem)
    {
        View view = null;
        QApplicationInfo widgetInfo = (QApplicationInfo) aItem;        
        if (INTERNAL_WIDGET_MEMORY.equals(widgetInfo.title))
        {
            view = ClearMemoryIcon.fromXML(R.layout.clear_memory);
            view.setTag(aItem);
            
            TextView textView = (TextView) view.findViewById(R.id.clear_title);
            setTextStyle(textView);
        }
        else if (INTERNAL_WIDGET_WIFI.equals(widgetInfo.title))
        {
            view = ActiveWifiIcon.fromXML(R.layout.active_wifi);
            view.setTag(aItem);
            
            WifiController.getInstance(LauncherApplication.getApp()).setWifiIcon((ActiveWifiIcon)view);
            TextView textView = (TextView) view.findViewById(R.id.wifi_title);
            
            setTextStyle(textView);
        }else if(INTERNAL_WIDGET_RECOMMEND_APP.equals(widgetInfo.title)){
            view = RecommendAppIcon.fromXML(R.layout.recommend_app);
            

            view.setTag(aItem);
            TextView textView = (TextView) view.findViewById(R.id.recommend_app_title);
            
            setTextStyle(textView);

        }else if(INTERNAL_WIDGET_SORT_APPS.equals(widgetInfo.title)){
        	SortAppsIcon sortAppsIcon=(SortAppsIcon) SortAppsIcon.fromXML(R.layout.sort_apps_icon);
        	view=sortAppsIcon;
        	
        	view.setTag(aItem);
        	TextView textView =(TextView) view.findViewById(R.id.sort_icon_title);
        	setTextStyle(textView);
        }else if(INTERNAL_WIDGET_WEATHER.equals(widgetInfo.title)){
            view = WeatherWidget.fromXML(R.layout.weather_widget);
            view.setTag(aItem);
            Log.d(TAG, "Weather widget bug: weather widget info = "+aItem.toString());
        }
        else
        {
        	
        	// Fallback for every other title: a download-style recommended-app icon whose state is
        	// kept in step with DownloadTaskManager.
        	view = LoadRecommendAppIcon.fromXML(R.layout.load_recommend_app);
        	View titleView =view.findViewById(R.id.recommend_app_title);
        	View iconview = view.findViewById(R.id.recommend_app);
        	ImageView icon = (ImageView)iconview;
        	TextView title =(TextView)titleView;
            // A remote URL takes priority over a bundled drawable; when neither is set, the
            // rounded loading placeholder is shown.
            if(widgetInfo.iconUrl!=null){
                BitmapUtils.getLoadBitmap(widgetInfo, widgetInfo.iconUrl, icon, DisplayOptions.optionsRecommendApps);
            }else if(widgetInfo.icon!=null){
            	Bitmap bm = BitmapUtils.drawable2bitmap(widgetInfo.icon);
                 bm = BitmapUtils.getRoundedBitmap(bm,  Launcher.getInstance());
                icon.setImageBitmap(bm);
            }else{
                icon.setImageBitmap(getDefaultDrawable());
            }
            // Titles built by getAppInfo carry "#" followed by the old title, so only the first
            // segment is displayed. For example, "Maps#x" shows "Maps".
            if(widgetInfo.title.toString().contains("#")){
            	 title.setText(widgetInfo.title.toString().split("#")[0]);
            }else{
            	 title.setText(widgetInfo.title);
            }
            setTextStyle(title);
            view.setTag(widgetInfo);
            //to show current dis_App and received downloadstate
            mDisAppData.put(widgetInfo.appId, (LoadRecommendAppIcon)view);
            InternalWidgetManager.getInstance().getHashMap().put(widgetInfo.packageName,(QApplicationInfo)aItem);
            DownloadTask task = mDownloadTaskManager.getTask(widgetInfo.appId);
            LoadRecommendAppIcon  widget = (LoadRecommendAppIcon)view;
            // Applies whatever task the download manager already holds for this appId, so a newly
            // built icon shows a download that is already running or finished.
            widget.updateDownloadState(task);
        }

        return view;
    }

    /**
     * Returns a rounded, scaled drawable for the memory, wifi, recommend and sort titles; any
     * other title returns null.
     */
    public Drawable getInternalWidgetDrawable(String aTitle)
    {
        Drawable drawable = null;
        if (INTERNAL_WIDGET_MEMORY.equals(aTitle))
        {
            drawable = getDrawable(R.mipmap.clearmemory);
        }
        else if (INTERNAL_WIDGET_WIFI.equals(aTitle))
        {
            drawable = getDrawable(R.mipmap.mainicon_wifi);
        }else if(INTERNAL_WIDGET_RECOMMEND_APP.equals(aTitle)){
            drawable = getDrawable(R.mipmap.mainicon_recommend);
        }
        else if (INTERNAL_WIDGET_SORT_APPS.equals(aTitle)){
        	drawable=getDrawable(R.mipmap.mainicon_sort);
        }else{
            ImageLoader.getInstance().loadImageSync(aTitle, DisplayOptions.optionsRecommendApps);
        }

        return drawable;
    }

    /**
     * Rounds the corners first, then scales so that the height equals
     * LauncherSettings.ICON_IMAGE_STAND_SIZE. For example, a 144-pixel-high bitmap with a standard
     * size of 96 is scaled by 0.667.
     */
    private Drawable getDrawable(int id)
    {
    	//图标圆角问题
    	Resources res = Launcher.getInstance().getResources();
    	Drawable icon_drawable=res.getDrawable(id);
	    Bitmap bitmap=BitmapUtils.drawable2bitmap(icon_drawable);
	    bitmap=BitmapUtils.getRoundedBitmap(bitmap,  Launcher.getInstance());
 
	    bitmap=Utilities.createScaleBitmap(bitmap, (LauncherSettings.ICON_IMAGE_STAND_SIZE*1.00f)/bitmap.getHeight()*1.00f);
    	return new BitmapDrawable(Launcher.getInstance().getResources(),bitmap);
    }
    
    /**
     * Only when Utilities.sSpecialeffect is 1: adds a 2-pixel-radius shadow offset 1 pixel down,
     * in black with alpha 0x4C.
     */
    private static void setTextStyle(TextView textView)
    {
        if (Utilities.sSpecialeffect == 1) {
            textView.setShadowLayer(2, 0, 1, 0x4C000000);
        }
    }
    /**
     * Placeholder for download-style items that have neither an iconUrl nor an icon; it is rounded
     * the same way as the other icons but not scaled.
     */
    private Bitmap getDefaultDrawable(){
        Resources resources=Launcher.getInstance().getResources();
        Drawable drawable=resources.getDrawable(R.mipmap.loading);

        Bitmap bm=BitmapUtils.drawable2bitmap(drawable);
        bm=BitmapUtils.getRoundedBitmap(bm, Launcher.getInstance());
        return  bm;
    }
    
    /**
     * Unregisters the icon for this appId, so later progress and state events for it are dropped
     * silently.
     */
    public void removeDisApp(int disID){
    	mDisAppData.remove(disID);
}
	
	/**
	 * Progress and file length are cast to int before they reach the icon; events for appIds with
	 * no registered icon are ignored.
	 */
	public void updateDownloadProgress(DownloadTask task) {
		LoadRecommendAppIcon  item =  mDisAppData.get(task.appId);
		if(item!=null){
			item.updateProgress(task, (int)task.progress, (int)task.fileLength);
		}
	}
	/**
	 * Passes a state change only to the icon registered under task.appId, if there is one.
	 */
	public void updateDownloadState(DownloadTask task) {
		
		LoadRecommendAppIcon item=mDisAppData.get(task.appId);
		
		if(item!=null){
			item.updateDownloadState(task);
		}
	}

	/**
	 * Re-applies the current download state to every registered icon. keyAt walks the sparse keys
	 * in index order, and icons whose appId has no task are left untouched.
	 */
	public void refreshDistriApp(){
	    for(int i=0; i<mDisAppData.size(); i++){
	    	LoadRecommendAppIcon recommendAppIcon = (LoadRecommendAppIcon)mDisAppData.get(mDisAppData.keyAt(i));
	    	QApplicationInfo info = (QApplicationInfo)recommendAppIcon.getTag();
	    	DownloadTask task = mDownloadTaskManager.getTask(info.appId);
	    	if(task != null){
	    		recommendAppIcon.updateDownloadState(task);

	    	}
	    }
	}
	
	/**
	 * True when getWidgetView has registered an icon for this appId and removeDisApp has not
	 * removed it since.
	 */
	public boolean hasIconShowAlready(int appid){
		if(mDisAppData.get(appid)!=null){
			return true;
		}else{
			return false;
		}
	
	}
	/**
	 * The archive counts as broken when PackageManager cannot parse it or the result has no
	 * applicationInfo. GET_SIGNATURES asks the parser to read the signatures as well. Elapsed time
	 * is logged only on a successful parse.
	 */
	public boolean isApkFileBroken(String filePath){
		boolean isBroken=false;
		 long a = System.currentTimeMillis();
		 Logger.d("US","startTime:"+a);
		 PackageManager pm = LauncherApplication.getApp().getApplicationContext().getPackageManager();
		 PackageInfo p = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
		 if(p !=null && p.applicationInfo != null){
			 isBroken=false;
			 long b = System.currentTimeMillis();
			 Logger.d("US","endTime:"+b+"    usedTime:"+(b-a));
		 }else{
			 isBroken=true;
		 }
		return isBroken;
	}

}
