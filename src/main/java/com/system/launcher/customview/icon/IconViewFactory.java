/*
 * Builds the desktop views for launcher items and the bitmaps they show. Each buildIconView
 * overload switches on the item type and hands off to a creator for app icons, calendar or clock
 * views, internal widgets or folder icons, and registers dynamic icons with ActiveIconManager. App
 * icon drawables come from a custom file override, the package's launcher-density icon or a
 * bundled default. Their average colour is cached on the item before Utilities.createIconThumbnail
 * renders the final image, which is written back into the item's icon. The per-item state these
 * steps share lives on the QApplicationInfo objects rather than in this class.
 */
package com.system.launcher.customview.icon;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.activeicon.ActiveCalendarIcon;
import com.system.launcher.activeicon.ActiveClockIcon;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.FastBitmapDrawable;
import com.system.launcher.util.FileUtils;
import com.system.launcher.util.Utilities;

/**
 * 用于生成桌面图标VIEW
 */
public class IconViewFactory {

    private static final String TAG = IconViewFactory.class.getSimpleName();

    private static TextView textView;

    private static ClearMemoryView myView2;

    /**
     * Seven background resources, in a fixed order; the array is public and mutable, so the order
     * is part of its contract.
     */
    public static int[] MAINICON_BGS = new int[]{
		R.mipmap.mainicon_bg_blue,
		R.mipmap.mainicon_bg_dark,
		R.mipmap.mainicon_bg_gray,
		R.mipmap.mainicon_bg_green,
		R.mipmap.mainicon_bg_red,
		R.mipmap.mainicon_bg_violet,
		R.mipmap.mainicon_bg_yellow };

    public static int[] MIANICON_COLORS = new int[]{
		
		};

	/**
	 * Overload without cell sizes: for types 0 and 1 it creates no view and returns null, and only
	 * registers a null placeholder under the component key when that key is a known active icon.
	 */
	public static View buildIconView(int aContainer, ItemInfo aItem, int aPosition, Context aContext){
		View icon = null;
		ActiveIconManager aim = ActiveIconManager.getInstance();
		switch(aItem.itemType){
		case 5:
			icon = createInternalWidget(aItem);
			aim.addActiveIcon(((QApplicationInfo)aItem).title.toString(), icon);
			break;
		case 0:
		case 1:
		    QApplicationInfo appInfo = (QApplicationInfo)aItem;
		    ComponentName componentName = appInfo.intent.getComponent();
		    // The key is "package/class" lowercased, matching the lowercase form the active-icon
		    // lookup and the literals in the other overload use.
		    String key = componentName.getPackageName() +
		            "/" + componentName.getClassName();
		    key = key.toLowerCase();
		    // 此处不为应用生成图标，仅登记动态图标
		    if(aim.isActiveIcon(key)){
		        aim.addActiveIcon(key, icon);
		    }
			break;
		case 2:
            icon = createFolderIcon(aContainer, aItem);
			break;
		default:
			break;
		}
		return icon;
	}

	/**
	 * aContext is cast to Launcher, so a caller passing any other Context gets a
	 * ClassCastException before the switch.
	 */
	public static View buildIconView(int cellWidth, int cellHeight, 
			int aContainer, ItemInfo aItem, int aPosition, Context aContext){
		View icon = null;
		Launcher launcher = (Launcher) aContext;
		ActiveIconManager aim = ActiveIconManager.getInstance();
		switch(aItem.itemType){
		case 5:
			icon = createInternalWidget(aItem);
			aim.addActiveIcon(((QApplicationInfo)aItem).title.toString(), icon);
			break;
		case 0:
		case 1:
		    QApplicationInfo appInfo = (QApplicationInfo)aItem;
            ComponentName componentName = appInfo.intent.getComponent();
            String key = componentName.getPackageName() +
                    "/" + componentName.getClassName();
            // Lowercasing makes the comparisons below case-insensitive, for example
            // "com.android.deskclock/com.android.deskclock.DeskClock" becomes
            // "com.android.deskclock/com.android.deskclock.deskclock" and matches the clock
            // branch.
            key = key.toLowerCase();
		    if(aim.isActiveIcon(key)){

		        if("com.android.calendar/com.android.calendar.allinoneactivity".equals(key)
		                || "com.google.android.calendar/com.android.calendar.allinoneactivity".equals(key)){
		            icon = createActiveCalendarIcon(cellWidth, cellHeight, aContainer, aItem);
		        }else if ("com.android.deskclock/com.android.deskclock.deskclock".equals(key)
		                || "com.google.android.deskclock/com.android.deskclock.deskclock".equals(key)) {
		            icon = createActiveClockIcon(cellWidth, cellHeight, aContainer, aItem);
		        }else if("com.android.cs.deskclock/com.android.cs.deskclock.csdeskclock".equals(key)){
		            icon = createActiveClockIcon(cellWidth, cellHeight, aContainer, aItem);
	            }
		        // Registration happens after the branch chain, so an active key that matches none
		        // of the three literals is registered with icon still null.
		        aim.addActiveIcon(key, icon);
		    }else {
			    // Apps that are not active icons get the regular static icon view.
			    icon = createIcon(launcher, cellWidth, cellHeight, aContainer, aItem);
		    }
			break;
		case 2:
			icon = createFolderIcon(launcher, cellWidth, cellHeight, aContainer, aItem);
			break;
		default:
			break;
		}
		return icon;
	}

	/**
	 * 生成应用程序图标
	 * 
	 * @param aLauncher		[in]当前应用程序
	 * @param cellWidth
	 * @param cellHeight
	 * @param aContainer
	 * @param aItem
	 * 
	 * @return				应用程序的View对象
	 */

	public static View createIcon(Launcher aLauncher, int cellWidth, int cellHeight, int aContainer, ItemInfo aItem) {
		// aItem must be a QApplicationInfo; any other ItemInfo throws ClassCastException here.
		QApplicationInfo info = (QApplicationInfo) aItem;

		LaucherIconViewGroup icon = LaucherIconViewGroup.fromXML(R.layout.laucher_icon_viewgroup);
		icon.setCellSize(cellWidth, cellHeight);

		ImageView iv_icon = (ImageView) icon.findViewById(R.id.icon_view);
		ImageView iv_icon_delete = (ImageView) icon.findViewById(R.id.icon_view_delete);
		// The rendered icon is cached on the item, so the file and package lookups in getIcon run
		// only the first time an item without an icon is shown.
		if (info.icon == null) {
			info.icon = IconViewFactory.getIcon(cellWidth, cellHeight, info);
		}

		icon.applyIconInfo(aContainer, aItem, iv_icon, iv_icon_delete);
		// The same launcher UI listener handles both the icon and its delete button, so it must
		// tell them apart by the clicked view.
		icon.setOnClickListener(aLauncher.getLauncherUI());
        iv_icon_delete.setOnClickListener(aLauncher.getLauncherUI());
		return icon;
	}

	public static View createActiveCalendarIcon(int cellWidth, int cellHeight, 
            int aContainer, ItemInfo aItem){
		QApplicationInfo info = (QApplicationInfo)aItem;
		
		View icon = ActiveCalendarIcon.fromXML(R.layout.active_calendar);
		
		icon.setOnClickListener(Launcher.getInstance().getLauncherUI());
		// The tag carries the item so the shared click listener can find which app to launch.
		icon.setTag(info);
		((ActiveCalendarIcon)icon).setCellSize(cellWidth, cellHeight);
		setBackgroundView(icon);
		
		return icon;
	}

	public static View createActiveClockIcon(int cellWidth, int cellHeight, 
			int aContainer, ItemInfo aItem){
		QApplicationInfo info = (QApplicationInfo)aItem;
		
		View icon = ActiveClockIcon.fromXML(R.layout.active_clock);
		icon.setOnClickListener(Launcher.getInstance().getLauncherUI());
		icon.setTag(info);
		((ActiveClockIcon)icon).setCellSize(cellWidth, cellHeight);
		setBackgroundView(icon);
		
		return icon;
	}

	//获取图标drawable文件
	public static Drawable getIcon(int cellWidth, int cellHeight, QApplicationInfo info) {
		PackageManager pm = LauncherApplication.getApp().getPackageManager();
		// aInfo is null when no PackageManager is available or no activity matches the intent with
		// MATCH_DEFAULT_ONLY; it is still passed on.
		ResolveInfo aInfo = (pm != null) ? 
				pm.resolveActivity(info.intent, PackageManager.MATCH_DEFAULT_ONLY) : null;

		return getIcon(pm, cellWidth, cellHeight, aInfo, info);
	}
	
	//方法主要分为以下几步：1.从文件读取替换图标的资源文件充当默认图标；
    //2.获取图标显示包名并将其显示(包含上一步的读取功能)；3.获取默认图标的背景颜色，并将其生成图标位图
	public static Drawable getIcon(
			PackageManager pm, int cellWidth, int cellHeight,
			ResolveInfo aInfo, QApplicationInfo info) {

		Drawable icon = null;
		Launcher launcher = Launcher.getInstance();
		String pkgName = FileUtils.getPackageName(aInfo);
		
		//1.从文件读取图标
		Drawable iconCustom = FileUtils.getCustomerAppIcon(launcher, pkgName);
		String titleCustom = FileUtils.getCustomerAppTitle(launcher, pkgName);
		
		// x stays -1 (colour not detected) for custom-file icons and for items whose icon is
		// replaced, and that value reaches createIconThumbnail unchanged.
		int x = -1;
        // These flags are only ever set to true here, never cleared, so a package once marked
        // stays marked on this item.
        if (Launcher.getModel().isReplaceIcon(pkgName)) {
            info.replaceIcon = true;
        }
        
        if (Launcher.getModel().isReplaceTitle(pkgName)) {
            info.replaceTitle = true;
        }
		
		// A custom title is applied only when it is non-blank after trimming; an empty file entry
		// keeps the existing title.
		if (null != titleCustom && !"".equals(titleCustom.trim())) {
			info.title = titleCustom;
		}
		if (null != iconCustom) {
			info.icon = iconCustom;
		} else {
			//如果文件中没有图标，则默认图标
		  try {
				//2.获取图标的显示图片
			    Resources resources = pm.getResourcesForApplication(FileUtils.getPackageNameUp(aInfo));
			    ActivityManager activityManager = (ActivityManager) Launcher.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
			    // The launcher large-icon density asks the package for a higher-resolution
			    // drawable than the screen density would give.
			    int density = activityManager.getLauncherLargeIconDensity();
			    if (resources.getDrawableForDensity(aInfo.getIconResource(), density) != null) {
                    info.icon = resources.getDrawableForDensity(aInfo.getIconResource(), density);
                } else {
                    info.icon = null;
                }
			} catch (Exception e) {
				// Any failure while loading the package resources is only printed; info.icon keeps
				// whatever it held before and the fallback below covers a null.
				e.printStackTrace();
			}
			
			if(!info.replaceIcon){
			    // Colour detection runs before the default fallback, so a missing app icon is
			    // never analysed and the bundled default is drawn with x still -1.
			    x = detectBackgroundDrawable(info);
			}
			if (info.icon == null) {
                info.icon = Launcher.getInstance().getResources().getDrawable(R.mipmap.mainicon_default);
            }
		}

		// 3.获取默认图标的背景颜色，并将其生成图标位图
		boolean shadowSwitch = LauncherModel.isDefaultTheme;
		icon = Utilities.createIconThumbnail(
                cellWidth, cellHeight, info.icon, launcher,x, shadowSwitch, info);
		// Overwriting info.icon with the thumbnail means later callers see the finished image, not
		// the raw package drawable.
		info.icon = icon;
		
		return icon;
	}



	//获取图标drawable文件
	public static Drawable getShortcutIcon(int cellWidth, int cellHeight, QApplicationInfo info) {

		// Unlike getIcon, this uses info.icon as it is, with no custom-file lookup, and does not
		// store the result back into info.icon.
		int x = detectBackgroundDrawable(info);

		// 3.获取默认图标的背景颜色，并将其生成图标位图
		Drawable icon = Utilities.createIconThumbnail(
                cellWidth, cellHeight, info.icon, Launcher.getInstance(),
                x, LauncherModel.isDefaultTheme, info);

		return icon;
	}

	public static View createInternalWidget(ItemInfo aItem){
		View widget = InternalWidgetManager.getInstance()
				.getWidgetView(aItem);

		setBackgroundView(widget);
		
		return widget;
	}
	
	/**
	 * Returns null for items that are not UserFolderInfo; this variant sets no cell size and wires
	 * no delete button.
	 */
	public static View createFolderIcon(int aContainer, ItemInfo aItem){
		UserFolderInfo info = null;
		if(aItem instanceof UserFolderInfo){
			info = (UserFolderInfo) aItem;
		}
		
		FlatFolderIcon folder = null;
		folder = (info == null) ? null : (FlatFolderIcon) FlatFolderIcon
				.fromXML(R.layout.folder_iconview);
		if (null != folder) {
			folder.applyIconInfo(aContainer, aItem);
			folder.setOnClickListener(Launcher.getInstance().getLauncherUI());
		}

		return folder;
	}

	/**
	 * Same null rule as the other overload, but sizes the view to the cell and routes
	 * delete-button clicks to the launcher UI listener.
	 */
	public static View createFolderIcon(Launcher aLauncher, int cellWidth, int cellHeight, int aContainer, ItemInfo aItem){
		UserFolderInfo info = null;
		if(aItem instanceof UserFolderInfo){
			info = (UserFolderInfo) aItem;
		}

		LauncherFolderIconView folder = null;
		folder = (info == null) ? null : (LauncherFolderIconView)LauncherFolderIconView
				.fromXML(R.layout.folder_iconview2);
		if (null != folder) {

			folder.setCellSize(cellWidth, cellHeight);
			ImageView iv_icon = (ImageView) folder.findViewById(R.id.icon_view);
			ImageView iv_icon_delete = (ImageView) folder.findViewById(R.id.icon_view_delete);
			folder.applyIconInfo(aContainer, aItem, iv_icon, iv_icon_delete);
			folder.setOnClickListener(aLauncher.getLauncherUI());
			iv_icon_delete.setOnClickListener(aLauncher.getLauncherUI());
		}

		return folder;
	}

	/**
	 * backgroundIndex of -1 means "not yet computed"; once a real value is stored it is returned
	 * as is on every later call without touching the bitmap.
	 */
	public static int detectBackgroundDrawable(QApplicationInfo info) {
        if (info.backgroundIndex == -1) {
            if (info.icon != null) {
                // Only bitmap-backed drawables are sampled; any other drawable type leaves -1, so
                // detection is retried on each call for such items.
                if (info.icon instanceof BitmapDrawable) {
                	info.backgroundIndex = BitmapUtils.averageRGB(((BitmapDrawable)info.icon).getBitmap());
                } else if (info.icon instanceof FastBitmapDrawable) {
                	info.backgroundIndex = BitmapUtils.averageRGB(((FastBitmapDrawable)info.icon).getBitmap());
                }
            }
            // The model is asked to update the stored index only when detection produced a value,
            // never for -1.
            if(info.backgroundIndex!=-1)
	            Launcher.getModel().
	            	requestUpdateBackgroundIndex(info);
        }
        return info.backgroundIndex;
    }

	private static void setBackgroundView(View aView){
		// Everything here is skipped unless the special-effect mode equals 1.
		if(Utilities.sSpecialeffect != 1){
			return;
		}
		
		if(aView != null){
		}
	}
	//设置icontextview
	private static void setTextStyle(TextView textView){
		if(Utilities.sSpecialeffect != 1)return;
		
		// Adds a soft, semi-transparent black shadow: radius 2, shifted 1 pixel down, no
		// horizontal offset.
		textView.setShadowLayer(2, 0, 1, 0x4c000000);
	}
	
    /**
     * Stateless variant: nothing is cached or sent to the model, and it passes false as the second
     * argument to averageRGB; it returns -1 for null or non-bitmap drawables.
     */
    public static int detectBackgroundDrawable(Drawable aDrawable) {
        int index = -1;
        if (aDrawable != null) {
            if (aDrawable instanceof BitmapDrawable) {
                index = BitmapUtils.averageRGB(((BitmapDrawable)aDrawable).getBitmap(), false);
            } else if (aDrawable instanceof FastBitmapDrawable) {
                index = BitmapUtils.averageRGB(((FastBitmapDrawable)aDrawable).getBitmap(), false);
            }
        }
        return index;
    }
}
