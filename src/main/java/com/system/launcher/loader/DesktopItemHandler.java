/*
 * Places loaded desktop items into the launcher UI and applies package add, remove, update and
 * replace events, all driven by messages posted to this handler. Items arrive one at a time
 * (ITEM_LOADED) or as lists (ITEM_LIST_LOADED), and each passes through onItemLoad. onItemLoad
 * places the item directly, defers it to a list of misplaced items, or hands it to the launcher to
 * be saved as new. Package events that arrive before ITEM_LOAD_FINISH are queued, and the
 * isFinishLoad flag decides whether they run at once or wait. ITEM_LOAD_FINISH drains the queues
 * in add, remove, update order, relocates misplaced items, marks loading done and starts location,
 * weather and O2O data loading.
 */
package com.system.launcher.loader;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.braveto.statistic.UserStat;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.RecommendAppIcon;
import com.system.launcher.activeicon.WeatherWidget;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.config.DefaultScreenManager;
import com.system.launcher.customview.Workspace;
import com.system.launcher.download.DownloadService;
import com.system.launcher.download.utils.ApkInstalledManager;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.FileUtils;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;
import com.system.o2o.O2OManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every branch of handleMessage reaches the launcher through the static Launcher.getInstance() and
 * Launcher.getModel() accessors.
 */
public class DesktopItemHandler extends Handler {

    private static final String TAG = "DesktopItemHandle";

    public static final int ITEM_LOADED = 0;
    public static final int ITEM_LIST_LOADED = 1;

    public static final int ITEM_LOADED_START = 2;

    public static final int ITEM_LOAD_FINISH = 10;
    /**
     * Value of msg.arg1 on item messages meaning that items without a location should be saved as
     * new items rather than treated as misplaced.
     */
    public static final int TRUE = 0X01;

    /**
     * Package names queued while loading is unfinished; each list is created lazily and set back
     * to null once ITEM_LOAD_FINISH replays it.
     */
    private List<String> mAddList;
    private List<String> mRemoveList;
    public static final int PACKAGE_ADD = 5;
    public static final int PACKAGE_REMOVE = 6;
    public static final int PACKAGE_DELETE = 7;
    public static final int PACKAGE_UPDATE = 8;
    public static final int PACKAGE_REPLACED = 9;
    
    /**
     * Version code of the replaced package, read from the installed-package map and written out
     * through FileUtils.save.
     */
    private int versionCode = 0;

    private List<String> mUpdateList;

    /**
     * Becomes true only at the end of ITEM_LOAD_FINISH and is never reset in this class, so after
     * the first finish every package message acts immediately.
     */
    private boolean isFinishLoad = false;
    /** 存储出现错位的DesktopItemInfo **/
    private List<ItemInfo> mItemErrorLocation;

    /**
     * The launcher argument is not stored; all launcher access goes through the static accessors.
     */
    public DesktopItemHandler(Launcher aIn) {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // After loading, adds the package's items through the model, closes any open folder
            // and the weather view, and animates the new icons; before loading, it only records
            // the name.
            case PACKAGE_ADD: {
                if (msg.obj instanceof String) {
                    final String packageName = (String) msg.obj;
                    if (isFinishLoad) {
                        final Workspace workspace = Launcher.getInstance().getWorkspace();
                        List<ItemInfo> shortcutInfo = Launcher.getModel().addPackage(
                                Launcher.getInstance(), packageName,
                                true);
                        FolderManager.getInstance().closeFolder();
                        WeatherWidget weatherLayout = (WeatherWidget) ActiveIconManager
                                .getInstance()
                                .getActiveIconMaps().get(
                                        "weatherWidget");
                        if (weatherLayout != null) {
                            weatherLayout.closeWeatherView(true);
                        }

                        RecommendAppIcon recommendAppIcon = (RecommendAppIcon) ActiveIconManager
                                .getInstance().getActiveIconMaps()
                                .get("com.system.internalwidget.recommend.app");
                        
                        // The screen of the first returned item decides where to snap; an empty
                        // result skips all animation.
                        if(shortcutInfo.size() > 0) {
                            final int currentScreen = workspace
                                    .getScreenIndex(shortcutInfo.get(0).screenId);
                            FolderManager.getInstance().closeFolderNoAnim();
                            // The screen jump and animation run only when no recommend icon exists
                            // or its recommend folder is open.
                            if (recommendAppIcon == null
                                    || recommendAppIcon.isRecommendFolderOpen()) {
                                final int curSurfaceScreen = QScreenStateManager
                                        .getScreenState();
                                if (279 == curSurfaceScreen) {
                                    if ((Launcher.getInstance()
                                            .isSnapToScreenAndAnimantion())) {
                                        workspace.snapToScreen(currentScreen, false, -1);
                                        Log.e("TraceW", "snapToScreen2");
                                    }
                                }
                                // Non-negative containers are treated as folder ids in
                                // addExistItem, so only items placed outside folders get the
                                // come-out animation.
                                if (shortcutInfo.get(0).container < 0) {
                                    workspace.animationAppIconComeOut(
                                            (ArrayList<ItemInfo>) shortcutInfo, currentScreen);
                                }
                            }
                        }
                    } else {
                        if (mAddList == null) {
                            mAddList = new ArrayList<String>();
                        }
                        mAddList.add(packageName);
                    }
                }
                break;
            }
            // Removal is only queued before loading finishes; once isFinishLoad is true this case
            // does nothing.
            case PACKAGE_REMOVE: {
                Logger.d("test", "PACKAGE_REMOVE");
                if (msg.obj instanceof String) {
                    String packageName = (String) msg.obj;
                    if (!isFinishLoad) {
                        if (mRemoveList == null) {
                            mRemoveList = new ArrayList<String>();
                        }
                        mRemoveList.add(packageName);
                    }
                }
                break;
            }
            case PACKAGE_DELETE: {
                Logger.d("test", "PACKAGE_DELETE");
                // Carries a QApplicationInfo instead of a package name and is applied whether or
                // not loading has finished.
                if (msg.obj instanceof QApplicationInfo) {
                    Launcher.getInstance().onRemoveFromScreen((QApplicationInfo) msg.obj);
                }
                break;
            }
            case PACKAGE_UPDATE: {
                Logger.d("test", "PACKAGE_UPDATE");
                if (msg.obj instanceof String) {
                    String packageName = (String) msg.obj;
                    // The workspace is refreshed after the model update so the view reflects the
                    // changed package.
                    if (isFinishLoad) {
                        Launcher.getModel().updatePackage(
                                Launcher.getInstance(), packageName);
                        Launcher.getInstance().getWorkspace().refresh();
                    } else {
                        if (mUpdateList == null) {
                            mUpdateList = new ArrayList<String>();
                        }
                        mUpdateList.add(packageName);
                    }
                }
                break;
            }
            // Applied only after loading; a replace that arrives earlier is neither queued nor
            // applied.
            case PACKAGE_REPLACED: {
                Logger.d("test", "PACKAGE_REPLACED");
                if (msg.obj instanceof String) {
                    String packageName = (String) msg.obj;
                    if (isFinishLoad) {
                        Launcher.getModel().replacePackage(Launcher.getInstance(),
                                packageName);
                        Launcher.getInstance().getWorkspace().refresh();
                        // For this one package, the installed version code is compared with the
                        // previously stored update record. If the stored value is larger the app
                        // restarts; otherwise a statistic event is recorded. Example: stored 12
                        // and installed 10 leads to a restart, while stored 10 and installed 12
                        // records the event.
                        if("com.dalnovex.launcher".equals(packageName)){
                           // Read before FileUtils.save overwrites it, so the comparison uses the
                           // previously stored value.
                           int localVersionCode = FileUtils.getUpdateRecord();
                           PackageInfo pi = (PackageInfo) ApkInstalledManager.getInstance().getmPackageInfoMap().get(packageName);
                           DownloadService.getDownloadManager().removeDownload(packageName);
                           versionCode = pi.versionCode;
                           FileUtils.save(versionCode);
                           if(localVersionCode > versionCode){
                               Launcher.getInstance().restartApplication();
                           } else {
                               UserStat.getInstance().addMTAStat(20011);
                           }
                        }
                    }
                }
                break;
            }
            case ITEM_LOADED_START: {
                break;
            }
            case ITEM_LOADED: {
                // msg.obj must be an ItemInfo; arg1 equal to TRUE selects the save-as-new path for
                // items without a location.
                ItemInfo item = (ItemInfo) msg.obj;
                onItemLoad(item, msg.arg1 == TRUE);
                break;
            }
            case ITEM_LIST_LOADED: {
                List<ItemInfo> itemList = (List<ItemInfo>) msg.obj;
                // The loop guard treats a null list as empty.
                for (int i = 0; itemList != null && i < itemList.size(); i++) {
                    ItemInfo item = itemList.get(i);
                    onItemLoad(item, msg.arg1 == TRUE);
                }
                break;
            }
            // Replays queued work in a fixed order: adds, then removes, then updates, then
            // relocation of misplaced items. Only after that is the launcher told that binding has
            // finished and the flag set.
            case ITEM_LOAD_FINISH: {
                if (mAddList != null) {
                    for (int i = 0; i < mAddList.size(); i++) {
                        // A queued name still present in the loader's remaining list is taken out
                        // of that list instead of being added a second time.
                        if (Launcher.getModel().getLoaderRemainList().containsKey(mAddList.get(i))) {
                            Launcher.getModel().getLoaderRemainList().remove(mAddList.get(i));
                        } else {
                            Launcher.getModel().addPackage(Launcher.getInstance(),
                                    mAddList.get(i), true);
                        }
                    }
                    // Clearing and nulling the list means a second finish message finds nothing to
                    // replay.
                    mAddList.clear();
                    mAddList = null;
                }
                if (mRemoveList != null) {
                    for (int i = 0; i < mRemoveList.size(); i++) {
                        Launcher.getModel().removePackage(Launcher.getInstance(),
                                mRemoveList.get(i));
                    }
                    mRemoveList.clear();
                    mRemoveList = null;
                }
                if (mUpdateList != null) {
                    for (int i = 0; i < mUpdateList.size(); i++) {
                        Launcher.getModel().updatePackage(Launcher.getInstance(),
                                mUpdateList.get(i));
                        // The refresh runs once per updated package, not once for the whole list.
                        Launcher.getInstance().getWorkspace().refresh();
                    }
                    mUpdateList.clear();
                    mUpdateList = null;
                }
                // Each misplaced item gets the first free slot that findSlotInAllScreen returns
                // for its span. An item with no free slot or no creatable view is dropped from the
                // list without being placed.
                if (mItemErrorLocation != null) {
                    int count = mItemErrorLocation.size();
                    for (int i = 0; i < count; i++) {
                        ItemInfo item = mItemErrorLocation.get(i);
                        CellInfo info = Launcher.getInstance().findSlotInAllScreen(item,
                                item.spanX, item.spanY);
                        View view = Launcher.getInstance().createIconView(item);
                        if (info != null && view != null) {
                            view.setOnLongClickListener(Launcher.getInstance().getLauncherUI());
                            Launcher.getInstance().getWorkspace()
                                    .addInScreenBaseId(view,
                                            info.screenId, info.cellX, info.cellY, item.spanX,
                                            item.spanY, false);
                            // Persists the new position with container -100, the value
                            // addExistItem places on the workspace, so a misplaced item from the
                            // dock or a folder ends up on a workspace screen.
                            Launcher.getModel().requestMove(item, -100L,
                                    info.screenId, info.cellX, info.cellY);
                        }
                    }
                    mItemErrorLocation.clear();
                    mItemErrorLocation = null;
                }
                Launcher launcher = Launcher.getInstance();
                if (launcher != null) {
                    launcher.finishBindDesktopItems();
                }
                // From here on, package messages act immediately instead of being queued.
                isFinishLoad = true;
                DataPreferance.setFisrstReport(0);
                if (launcher != null) {
                    launcher.getRefresh().sendEmptyMessage(3);
                    launcher.initLocation();
                }
                WeatherWidget wWidget = (WeatherWidget) ActiveIconManager.getInstance()
                        .getActiveIconMaps().get("com.system.internalwidget.weather");
                if (wWidget != null) {
                    wWidget.loadLocation();
                }
                if (launcher != null) {
                    O2OManager.getInstance(launcher.getApplicationContext()).startLoadData();
                }
                break;
            }
        }
    }

    /**
     * Rejects only null items; any non-null item passes.
     */
    private boolean pretreatment(ItemInfo item) {
        if (item == null) {
            return false;
        }
        return true;
    }

    private void addErrorLocationItem(ItemInfo item) {
        if (item == null) {
            return;
        }
        Logger.d(TAG, "addErrorLocationItem = " + item.toString());
        if (mItemErrorLocation == null) {
            mItemErrorLocation = new ArrayList<ItemInfo>();
        }
        mItemErrorLocation.add(item);
    }

    private LauncherAppWidgetInfo loadWidget(LauncherAppWidgetInfo item) {
        /* Do not handle now. */
        return null;
    }

    private LauncherAppWidgetInfo loadInternalWidget(LauncherAppWidgetInfo item) {
        /* Do not handle now. */
        return null;
    }

    /**
     * An item in container -100 is valid when its screen exists and the cell at its cellX/cellY is
     * empty. An item in container -200 defers to the dock bar's position check. Any other
     * container counts as valid. Only the item's origin cell is tested; spanX and spanY are not.
     */
    public boolean isLocationValid(ItemInfo item) {
        boolean isValid = true;
        switch ((int) item.container) {
            case -100:
                CellLayout desktop = Launcher.getInstance().getWorkspace().getScreenViewById(
                        item.screenId);
                isValid = desktop != null && desktop.getChild(item.cellX, item.cellY) == null;
                break;
            case -200:
                Logger.d(TAG,
                        "getDockBar( ):" + Launcher.getInstance().getDockBar() + "   ++++++++++++item"
                                + item);
                isValid = Launcher.getInstance().getDockBar().isValidPos(item.cellX);
                break;
        }
        return isValid;
    }

    /**
     * Same checks as the ItemInfo overload, with the cell given as {x, y} in item[0] and item[1].
     */
    public boolean isLocationValid(long container, int screenId, int[] item) {
        boolean isValid = true;
        switch ((int) container) {
            case -100:
                CellLayout desktop = Launcher.getInstance().getWorkspace()
                        .getScreenViewById(screenId);
                isValid = desktop != null && desktop.getChild(item[0], item[1]) == null;
                break;
            case -200:
                isValid = Launcher.getInstance().getDockBar().isValidPos(item[0]);
                break;
        }
        return isValid;
    }

    private void changeCellXY(ItemInfo item, int cellCountX, int cellCountY) {
        int cellX = item.cellX;
        int cellY = item.cellY;
        int indexInCell = cellY * cellCountX + cellX;
        cellX = indexInCell % cellCountY;
        cellY = indexInCell / cellCountY;
        item.cellX = cellX;
        item.cellY = cellY;
    }

    /**
     * A coordinate of -1 means unset. Dock items (-200) need only cellX, workspace items (-100)
     * also need screenId and cellY, and any other container needs both cellX and cellY.
     */
    private boolean hasLocation(ItemInfo item) {
        boolean isValid = true;
        if (item == null) {
            isValid = false;
        } else {

            switch ((int) item.container) {
                case -200:
                    if (item.cellX == -1) {
                        isValid = false;
                    }
                    break;
                case -100:
                    if (item.container == -1 || item.screenId == -1 || item.cellX == -1
                            || item.cellY == -1) {
                        isValid = false;
                    }
                    break;
                default:
                    if (item.cellX == -1 || item.cellY == -1) {
                        isValid = false;
                    }
            }
        }
        return isValid;
    }

    /**
     * Example: a workspace item at an occupied cell goes to the misplaced list. An item with cellX
     * -1 is saved through completeAddItem when toBeSaved is true, and is otherwise queued as
     * misplaced for relocation at ITEM_LOAD_FINISH.
     */
    private void onItemLoad(ItemInfo item, boolean toBeSaved) {
        boolean isValid = pretreatment(item);
        if (isValid) {
            Logger.d(TAG, "needSave=" + toBeSaved + "|onItemLoad = " + item.toString());
            boolean hasLocation = hasLocation(item);
            if (hasLocation) {
                boolean valid = isLocationValid(item);
                if (valid) {
                    addExistItem(item);
                } else {
                    addErrorLocationItem(item);
                }
            } else {
                if (toBeSaved) {
                    if (Launcher.getInstance() != null) {
                        Launcher.getInstance().completeAddItem(item);
                    }
                } else {
                    addErrorLocationItem(item);
                }
            }
        }
    }

    /**
     * Container -200 goes to the dock bar and -100 to a workspace screen, and -600 is ignored. Any
     * other value is used as a folder id: the folder is found or created, and only
     * QApplicationInfo items are added to it.
     */
    private void addExistItem(ItemInfo item) {
        if (item == null) {
            return;
        }
        Logger.d(TAG, "addExistItem = " + item.toString());
        switch ((int) item.container) {
            case -200:
                Launcher.getInstance().getDockBar().addItem(item);
                break;
            case -100:
                View iconView = Launcher.getInstance().createIconView(item);
                if (iconView != null) {
                    iconView.setOnLongClickListener(Launcher.getInstance().getLauncherUI());
                    Launcher.getInstance().getWorkspace()
                            .addInScreenBaseId(iconView,
                                    item.screenId, item.cellX, item.cellY, item.spanX, item.spanY,
                                    true);
                }
                break;
            case -600:
            	break;
            default:
                if (item instanceof QApplicationInfo) {
                    UserFolderInfo folder = Launcher.getModel()
                            .findOrMakeUserFolder((int) item.container);
                    // On first launch, and when isTitaRom() is false, the three-argument add form
                    // is used; otherwise the two-argument form is used.
                    if (DefaultScreenManager.getInstance(Launcher.getInstance()).isFirstLaunch()
                            && !Utilities.isTitaRom()) {
                        folder.add((QApplicationInfo) item, true, true);
                    } else {
                        folder.add((QApplicationInfo) item, false);
                    }
                }
                break;
        }
    }
}
