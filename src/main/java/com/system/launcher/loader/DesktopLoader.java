/*
 * Loads the launcher's desktop contents on a dedicated background HandlerThread, as a chain of
 * handler messages that each run one phase and then queue the next. For every message, LocalHandle
 * first records the phase in the shared Condition and applies each matching Rule, then does the
 * work. PRE_LOAD queries all MAIN/LAUNCHER activities, LOAD_DB reads folders and then items from
 * the favorites provider, and LOAD_REMAIN adds launcher activities the model has not cached yet.
 * onLoadDB parks unresolvable app rows in mInvalidRecordsMap, and onLoadRemain later hands their
 * id and position to the matching activity. The volatile mRunning flag lets another thread stop
 * the row loops, and external-storage availability messages go through the same queue.
 */
package com.system.launcher.loader;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.loader.rule.Condition;
import com.system.launcher.loader.rule.ConfigRule;
import com.system.launcher.loader.rule.Rule;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * Creating an instance starts its loader thread at once, but nothing is loaded until startLoader
 * queues the first phase; all phase work then runs serially on that one thread.
 */
public class DesktopLoader {

    private static String TAG = "DesktopLoader";
    /**
     * Message codes for LocalHandle: PRE_LOAD, LOAD_DB and LOAD_REMAIN form the self-chaining load
     * sequence, while the two external codes carry a String[] of package names in Message.obj.
     */
    public static final int LOADER_PRE_LOAD = 1;
    public static final int LOADER_LOAD_CONFIG = 2;
    public static final int LOADER_LOAD_DB = 3;
    public static final int LOADER_LOAD_REMAIN = 4;
    public static final int EXTERNAL_APPLICATIONS_AVAILABLE = 5;
    public static final int EXTERNAL_APPLICATIONS_UNAVAILABLE = 6;
    private final LauncherApplication mApp;
    /**
     * Rules are checked in the order they were added, once per handled message, against
     * mCurrentCondition.
     */
    private final List<Rule> mLoadRules;
    private final LauncherModel mLauncherModel;
    /**
     * The loader thread and the handler bound to its looper; every phase and every external-apps
     * message is processed one at a time on this thread.
     */
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;
    /**
     * Built from the firstRun and localeChanged constructor flags; handleMessage overwrites its
     * load phase before rules are applied, and isLocalChange decides whether stored titles are
     * refreshed.
     */
    private final Condition mCurrentCondition;
    private PackageManager mPackageManager;
    private Dialog mprogressDialog;

    /**
     * Volatile because stopLoader can clear it from another thread while the row loops in
     * onLoadRemain and both DB passes read it on each iteration.
     */
    private volatile boolean mRunning = true;

    /**
     * Cached result of the launcher-activity query, filled in PRE_LOAD, sorted in place in
     * onLoadRemain and set back to null once LOAD_REMAIN ends.
     */
    private List<ResolveInfo> mAllApps;
    /**
     * Holds "package/class" strings, one per launcher activity found in PRE_LOAD.
     */
    public List<String> mAllEntryActivities;

    /**
     * Keyed by "package/class", it holds the DB rows whose app intent the package manager could
     * not resolve. It is created lazily and never reset here, so entries stay until onLoadRemain
     * matches and removes them.
     */
    private HashMap<String, QApplicationInfo> mInvalidRecordsMap = null;
    /**
     * Keyed by package name only, so when a package has several launcher activities, the map keeps
     * the one that comes last in label order.
     */
    private HashMap<String, QApplicationInfo> mLoadRemainMap = null;
    private HashMap<String, ItemInfo> lists;
    /**
     * Folders found by the latest onLoadFolderDB pass, or null when that pass found none.
     */
    private List<UserFolderInfo> mFolderList = null;

    public DesktopLoader(LauncherApplication app, LauncherModel loader, boolean localeChanged,
            boolean firstRun) {
        mApp = app;
        mLauncherModel = loader;
        mLoadRules = new ArrayList<Rule>(50);

        mCurrentCondition = new Condition(firstRun, localeChanged);
        // Background priority keeps loading from competing with the UI thread; the thread must be
        // started before getLooper can return its looper.
        mHandlerThread = new HandlerThread(this.getClass().getName(),
                Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new LocalHandle(mHandlerThread.getLooper());
    }

    public void addRule(Rule rule) {

        // A null rule is ignored. Because the list is read on every message, a rule added mid-load
        // still applies from the next phase on.
        if (null != rule) {
            mLoadRules.add(rule);
        }
    }

    /**
     * Fills mAllApps and mAllEntryActivities from one query for MAIN/LAUNCHER activities; an
     * activity com.example/.Main is stored as "com.example/com.example.Main".
     */
    private void onPreLoad() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        final List<ResolveInfo> appResolveInfoList;
        mPackageManager = mApp.getPackageManager();
        final Intent allAppIntent = new Intent(Intent.ACTION_MAIN, null);
        allAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appResolveInfoList = mPackageManager.queryIntentActivities(allAppIntent, 0);
        mAllEntryActivities = new ArrayList<String>(50);
        mAllApps = appResolveInfoList;
        // The result is checked for null before it is walked, so mAllEntryActivities can stay
        // empty.
        if (mAllApps != null) {
            for (ResolveInfo tempInfo : mAllApps) {
                ActivityInfo info = tempInfo.activityInfo;
                mAllEntryActivities.add(info.packageName + "/" + info.name);
            }
        }
    }

    /**
     * Second pass that adds every launcher activity the model has not cached and that is not
     * hidden, such as apps installed since their rows were written. Each app gets an index in
     * label order. If it matches a row that onLoadDB could not resolve, it takes over that row's
     * id and slot instead.
     */
    private void onLoadRemain() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        final List<ResolveInfo> appResolveInfoList;
        QApplicationInfo application = null;
        final Intent allAppIntent = new Intent(Intent.ACTION_MAIN, null);
        allAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager packageManager = mApp.getPackageManager();
        // mAllApps is normally filled by PRE_LOAD; querying again here lets this phase run even
        // when that cache is null.
        if (null == mAllApps) {
            mAllApps = packageManager.queryIntentActivities(allAppIntent, 0);
        }
        appResolveInfoList = mAllApps;

        if (null == mLoadRemainMap) {
            mLoadRemainMap = new HashMap<String, QApplicationInfo>();
        }

        // count is read before sorting, which is fine because sorting reorders the list without
        // changing its size.
        int count = appResolveInfoList.size(), loadIndex = 0;

        // Sorting in place by display label fixes the order of new indices: with new apps
        // "Camera", "Clock" and "Notes" uncached, they get index 0, 1 and 2.
        Collections.sort(appResolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));

        // Stopping the loader ends this loop early, but setLoadFinished below is still called.
        for (int i = 0; i < count && mRunning; i++) {
            ResolveInfo resInfo = appResolveInfoList.get(i);
            // Both DB passes have already added their apps to the model, so this skips everything
            // placed on the desktop as well as hidden activities.
            if (!mLauncherModel.hasCached(resInfo.activityInfo.packageName,
                    resInfo.activityInfo.name)
                    && !mLauncherModel.isHideApp(resInfo.activityInfo.name)) {
                application = mLauncherModel.makeAndCacheApplicationInfo(packageManager, resInfo);
                if (application != null) {
                    // loadIndex only advances when an info was created, so indices have no gaps.
                    application.index = loadIndex++;
                    if (null != mInvalidRecordsMap) {
                        // Same "package/class" key format that onLoadDB uses when it fills
                        // mInvalidRecordsMap.
                        String key = resInfo.activityInfo.packageName + "/"
                                + resInfo.activityInfo.name;
                        if (mInvalidRecordsMap.containsKey(key)) {
                            QApplicationInfo infoFromDB = mInvalidRecordsMap.get(key);
                            // Copying the stored id, container, screen, cell and item type puts
                            // the now-resolvable app back in its old slot. The index from the row,
                            // which onLoadDB set to the row id, replaces the alphabetical index.
                            application.id = infoFromDB.id;
                            application.cellX = infoFromDB.cellX;
                            application.cellY = infoFromDB.cellY;
                            application.container = infoFromDB.container;
                            application.screenId = infoFromDB.screenId;
                            application.itemType = infoFromDB.itemType;
                            application.index = infoFromDB.index;
                            if (mLauncherModel != null) {
                                // The row is rewritten before the info is added to the model, so
                                // the stored record and the cached info carry the same data.
                                mLauncherModel.updateItemInfoInDatabase(application);
                                // add to map after update, it will be present
                                mLauncherModel.add(application);
                            }
                            // Removing the matched key means a row can be claimed only once; rows
                            // whose activity never shows up stay in the map, and
                            // getInvalidRecordsMap exposes them.
                            mInvalidRecordsMap.remove(key);
                        }
                    }
                    mLoadRemainMap.put(resInfo.activityInfo.packageName, application);
                    // Each new app is reported one at a time with true, whereas the DB passes
                    // report with false.
                    LauncherModel.onDesktopItemsLoaded(application, true);
                    Logger.d(TAG, "onLoadRemain application=" + application.toString());
                }
            }
        }

        if (mInvalidRecordsMap != null) {
            for (QApplicationInfo info : mInvalidRecordsMap.values()) {
            }
        }

        // The model is marked finished whether the loop ran to the end or was stopped.
        mLauncherModel.setLoadFinished();

    }

    /**
     * First DB pass, run on the same message just before onLoadDB. It walks every favorites row
     * ordered by screen but only handles item type 2, the user folders. Each folder is fetched or
     * created through the model, titled, positioned, added to the model and to mFolderList, and
     * reported to the model one by one.
     */
    private void onLoadFolderDB() {
        final ContentResolver contentResolver = mApp.getContentResolver();
        final PackageManager manager = mApp.getPackageManager();
        mFolderList = null;

        // Stored titles are refreshed when the locale changed; onLoadDB checks the same condition,
        // so the refresh runs in both passes.
        if (mCurrentCondition.isLocalChange()) {
            updateShortcutLabels(contentResolver, manager);
        }

        final String[] projection = new String[] {
                "_id",
                "intent",
                "title",
                "container",
                "itemType",
                "screen",
                "cellX",
                "cellY",
                "spanX",
                "spanY"
        };

        Cursor c = null;
        try {
            c = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI,
                    projection, null, null, "screen");
            Logger.d(TAG, "onLoadDB count = " + c.getCount());
        } catch (SQLiteDatabaseCorruptException e) {
            Logger.d("test", "SQLiteDatabaseCorruptException");
            e.printStackTrace();
            DataPreferance.setFisrstRun(0);
            Launcher.getInstance().restartApplication();
        }
        try {
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int containerIndex = c
                    .getColumnIndexOrThrow("container");
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            
            // The per-row try keeps one bad row from ending the pass; the outer try catches
            // failures in looking up columns.
            while (c.moveToNext() && mRunning) {
            	try {
            		final int itemType = c.getInt(itemTypeIndex);
                    switch (itemType) {
                        // user folder
                        case 2:
                            final long folderId = c.getLong(idIndex);
                            UserFolderInfo folder = mLauncherModel.findOrMakeUserFolder(folderId);
                            final String folderName = c.getString(titleIndex);
                            // the title may be a string resource id
                            try {
                                // A numeric title such as "123" is read as a string resource id; a
                                // title such as "Games" throws NumberFormatException, and an
                                // unknown id throws NotFoundException, and in both cases the raw
                                // text is kept.
                                int rId = Integer.parseInt(c.getString(titleIndex));
                                folder.title = Launcher.getInstance().getResources().getString(rId);
                            } catch (NumberFormatException e) {
                                folder.title = folderName;
                            } catch (Resources.NotFoundException e) {
                                folder.title = folderName;
                            }
                            folder.id = folderId;
                            folder.container = c.getInt(containerIndex);
                            folder.screenId = c.getInt(screenIndex);
                            folder.cellX = c.getInt(cellXIndex);
                            folder.cellY = c.getInt(cellYIndex);
                            // A folder's index is its row id, the same rule onLoadDB uses for
                            // items.
                            folder.index = (int) folderId;
                            mLauncherModel.add(folder);
                            // mFolderList is created lazily and is reset at the start of each
                            // pass, so earlier passes leave no entries behind.
                            if (mFolderList == null) {
                                mFolderList = new ArrayList<UserFolderInfo>();
                            }
                            mFolderList.add(folder);
                            LauncherModel.onDesktopItemsLoaded(folder, false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		} finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * load database
     */
    private void onLoadDB() {
        // Main DB pass that turns favorites rows into model items. Item types 0 and 1 are app rows
        // resolved through the package manager; type 5 rows are internal widgets, chosen by the
        // package name stored in the title column. Loaded items are reported to the model in
        // batches, and rows found invalid are deleted only after the walk ends.
        final ContentResolver contentResolver = mApp.getContentResolver();
        final PackageManager manager = mApp.getPackageManager();

        if (mCurrentCondition.isLocalChange()) {
            updateShortcutLabels(contentResolver, manager);
        }

        final String[] projection = new String[] {
                "_id",
                "intent",
                "title",
                "container",
                "itemType",
                "screen",
                "cellX",
                "cellY",
                "spanX",
                "spanY"
        };

        Cursor c = null;
        try {
            c = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI,
                    projection, null, null, "screen");
            Logger.d(TAG, "onLoadDB count = " + c.getCount());
        } catch (SQLiteDatabaseCorruptException e) {
            Logger.d("test", "SQLiteDatabaseCorruptException");
            e.printStackTrace();
            DataPreferance.setFisrstRun(0);
            Launcher.getInstance().restartApplication();
        }
        // A failed or corrupt query leaves the cursor null, and this pass then loads nothing.
        if (c == null) {
            return;
        }
        try {
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int containerIndex = c
                    .getColumnIndexOrThrow("container");
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow("spanY");
            
            // Items are reported ten at a time instead of per row, and any leftover is reported
            // after the loop.
            List<ItemInfo> itemBuffer = new ArrayList<ItemInfo>();
            // Ids of rows to delete are only collected during the walk; deletion runs after all
            // rows are read.
            List<Integer> invalidRecords = new ArrayList<Integer>();
            
            while (c.moveToNext() && mRunning) {
            	try {
            		final int itemType = c.getInt(itemTypeIndex);
            		switch (itemType) {
            		case 0:
            		case 1:
            			final long id = c.getLong(idIndex);

                        QApplicationInfo info = null;
                        final String intentDescription = c.getString(intentIndex);
                        Intent intent;
                        try {
                            // Each continue below skips the batch-size check for that row, which
                            // is harmless because nothing was added to itemBuffer.
                            intent = Intent.parseUri(intentDescription, 0);
                        } catch (URISyntaxException e) {
                            // records with an unparsable intent are deleted afterwards
                            invalidRecords.add((int)id);
                            continue;
                        }

                        if (intent == null) {
                            invalidRecords.add((int)id);
                            continue;
                        }
                        final ComponentName compName = intent.getComponent();
                        // Only the application type requires a component; for the other accepted
                        // type, info stays null and the row takes the default-icon branch below.
                        if (itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION
                                && compName == null) {
                            invalidRecords.add((int)id);
                            continue;
                        }
                        if (itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION) {
                            // drop duplicate records of an already cached component
                            if (mLauncherModel.hasCached(compName)) {
                                QApplicationInfo appinfo = mLauncherModel.getAppInfo(compName);
                                if (appinfo != null && appinfo.id != id) {
                                    invalidRecords.add((int)id);
                                    continue;
                                }
                            }
                            // Rows for hidden apps are deleted from the database as well as
                            // skipped.
                            if (mLauncherModel.isHideApp(compName.getClassName())) {
                                invalidRecords.add((int)id);
                                continue;
                            }

                            // A null result means the package manager could not resolve the
                            // intent, and the row takes the default-icon branch.
                            info = mLauncherModel.getApplicationInfo(manager, intent);
                        }
                        if (info != null) {
                            info.intent = intent;
                            info.id = id;
                            info.container = c.getInt(containerIndex);
                            info.screenId = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.spanX = c.getInt(spanXIndex);
                            info.spanY = c.getInt(spanYIndex);
                            // The index is the row id.
                            info.index = (int) id;
                            Logger.d("DLL", "onLoadDB:"+ info);
                            if (info.container == -1L) {
                                // items without a container go to the desktop
                                info.container = -100L;
                            }
                            mLauncherModel.add(info);
                            itemBuffer.add(info);
                        } else {
                            // if the PackageManager fails to resolve the intent, create the
                            // QApplicationInfo with the default icon
                            info = new QApplicationInfo();
                            info.id = id;
                            info.intent = intent;
                            // Unlike the resolved branch, this info is neither added to the model
                            // nor put in itemBuffer; it waits in mInvalidRecordsMap until
                            // onLoadRemain finds its activity.
                            info.itemType = itemType;
                            info.container = c.getInt(containerIndex);
                            info.screenId = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.spanX = c.getInt(spanXIndex);
                            info.spanY = c.getInt(spanYIndex);
                            info.title = c.getString(titleIndex);
                            info.icon = mApp.getPackageManager().getDefaultActivityIcon();
                            info.index = (int) id;
                            // saved in Map
                            if (null == mInvalidRecordsMap) {
                                mInvalidRecordsMap = new HashMap<String, QApplicationInfo>();
                            }
                            // Same "package/class" key that onLoadRemain builds from each
                            // ResolveInfo.
                            String key = compName.getPackageName() + "/" + compName.getClassName();
                            // When two unresolved rows name the same component, the earlier info
                            // is removed from the model and the map keeps only the latest.
                            if (mInvalidRecordsMap.containsKey(key)) {
                                mLauncherModel.remove(mInvalidRecordsMap.get(key));
                            }
                            Logger.d("test", "mInvalidRecordsMap info:" + info.toString());
                            mInvalidRecordsMap.put(key, info);
                        }
                        break;
            			
            		// internal widget
            		case 5:
                        // For type 5 rows the title column holds the internal widget's package
                        // name, which picks one of the branches below.
                        final String packgeName = c.getString(titleIndex);
                        if ("com.system.internalwidget.app".equals(packgeName)) {
                            info = new QApplicationInfo();
                            info.id = c.getLong(idIndex);
                            info.container = c.getInt(containerIndex);
                            info.screenId = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.itemType = c.getInt(itemTypeIndex);
                            info.title = c.getString(titleIndex);

                            // The manager fills info from the row's intent string; spans are not
                            // read in this branch.
                            InternalWidgetManager.getInstance().getAppInfo(
                                    c.getString(intentIndex), info);
                            if (null != info) {
                                mLauncherModel.add(info);
                                itemBuffer.add(info);
                            }

                        } else if ("com.system.internalwidget.memory"
                                .equals(packgeName)
                                || "com.system.internalwidget.recommend.app"
                                        .equals(packgeName)
                                || "com.system.internalwidget.wifi"
                                        .equals(packgeName)
                                || "com.system.internalwidget.sort.apps"
                                        .equals(packgeName)) {
                            // memory, recommend, wifi and sort widgets
                            info = new QApplicationInfo();
                            info.id = c.getLong(idIndex);
                            info.container = c.getInt(containerIndex);
                            info.screenId = c.getInt(screenIndex);
                            info.title = c.getString(titleIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.itemType = c.getInt(itemTypeIndex);
                            // A placeholder component is set only when the intent column is null;
                            // otherwise info.intent is left unset, and the icon is looked up by
                            // package name either way.
                            if (null == c.getString(intentIndex)) {
                                info.intent = new Intent();

                                info.intent.setComponent(new ComponentName(
                                        "com.system.launcher.widget",
                                        "com.system.launcher.widget"));
                            }
                            info.icon = InternalWidgetManager.getInstance()
                                    .getInternalWidgetDrawable(packgeName);
                            mLauncherModel.add(info);
                            itemBuffer.add(info);

                        } else if ("com.system.internalwidget.weather"
                                .equals(packgeName)) {
                            // information of the widget of weather
                            QApplicationInfo weatherWidgetInfo = new LauncherAppWidgetInfo();
                            weatherWidgetInfo.id = c.getLong(idIndex);
                            weatherWidgetInfo.container = c.getInt(containerIndex);
                            weatherWidgetInfo.screenId = c.getInt(screenIndex);
                            weatherWidgetInfo.title = c.getString(titleIndex);
                            weatherWidgetInfo.packageName = c.getString(titleIndex);
                            weatherWidgetInfo.cellX = c.getInt(cellXIndex);
                            weatherWidgetInfo.cellY = c.getInt(cellYIndex);
                            weatherWidgetInfo.spanX = c.getInt(spanXIndex);
                            weatherWidgetInfo.spanY = c.getInt(spanYIndex);
                            weatherWidgetInfo.itemType = c.getInt(itemTypeIndex);

                            Log.d(TAG, "Weather widget bug: weather widget info = "
                                    + weatherWidgetInfo.toString());
                            mLauncherModel.add(weatherWidgetInfo);
                            itemBuffer.add(weatherWidgetInfo);

                        } else {
                            info = new QApplicationInfo();
                            info.id = c.getLong(idIndex);
                            info.container = c.getInt(containerIndex);
                            info.screenId = c.getInt(screenIndex);
                            info.title = c.getString(titleIndex);
                            info.packageName = c.getString(titleIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.itemType = c.getInt(itemTypeIndex);
                            // information of the recommend application
                            InternalWidgetManager.getInstance().getRecomendAppInfo(
                                    c.getString(intentIndex), info);
                            info.icon = InternalWidgetManager.getInstance()
                                    .getInternalWidgetDrawable(info.iconUrl);
                            mLauncherModel.add(info);
                            itemBuffer.add(info);
                        }
                        break;
                    default:
                        break;
                }
            	// With 23 loaded items, the model gets batches of 10 and 10 inside the loop and
            	// the last 3 after it.
            	if (itemBuffer.size() >= 10) {
                    LauncherModel.onDesktopItemsLoaded(itemBuffer, false);
                    itemBuffer = new ArrayList<ItemInfo>();
                }   
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
            
            // Called even when the buffer is empty.
            LauncherModel.onDesktopItemsLoaded(itemBuffer, false);
            Log.d(TAG,"onLoadDB itemBuffer.size=" + itemBuffer.size());
            // Queued deletions are still made when the loop was stopped early, but only for rows
            // read before the stop.
            int len = invalidRecords.size();
            for(int i=0; i<len; i++) {
                Log.e("devlog", "Delete invalidRecords: "+String.valueOf(invalidRecords.get(i)));
                mLauncherModel.requestDelete(invalidRecords.get(i));
            }
        } finally {
        	// Closed in finally, so the cursor is released even when a column lookup throws.
        	c.close();
        }
        
    }

    private static String getLabel(PackageManager manager, ActivityInfo activityInfo) {

        // Tries the activity's label first, then the application label, then the activity class
        // name.
        String label = activityInfo.loadLabel(manager).toString();
        if (label == null) {
            label = manager.getApplicationLabel(activityInfo.applicationInfo).toString();
            if (label == null) {
                label = activityInfo.name;
            }
        }
        return label;
    }

    /**
     * Rewrites the stored title of each application-type row that has a MAIN intent with a
     * component, whenever the installed activity's current label differs. Updates go through
     * CONTENT_URI_NO_NOTIFICATION rather than CONTENT_URI.
     */
    private void updateShortcutLabels(final ContentResolver resolver,
            final PackageManager manager) {
        // Load labels for shortcuts
        final Cursor c = resolver.query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {
                "_id",
                "title",
                "intent",
                "itemType"
                }, null, null, null);
        final int idIndex = c.getColumnIndexOrThrow("_id");
        final int intentIndex = c.getColumnIndexOrThrow("intent");
        final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
        final int titleIndex = c.getColumnIndexOrThrow("title");

        try {
            while (c.moveToNext()) {
                try {
                    final int itemType = c.getInt(itemTypeIndex);
                    if (itemType != QGlobalFinalVariables.ITEM_TYPE_APPLICATION) {
                        continue;
                    }

                    final String intentUri = c.getString(intentIndex);
                    if (intentUri != null) {
                        final Intent shortcut = Intent.getIntent(intentUri);
                        if (Intent.ACTION_MAIN.equals(shortcut.getAction())) {
                            final ComponentName name = shortcut.getComponent();
                            if (name != null) {
                                final ActivityInfo activityInfo = manager.getActivityInfo(name, 0);
                                final String title = c.getString(titleIndex);
                                final String label = getLabel(manager, activityInfo);

                                // A missing title also counts as a difference, so it is filled
                                // with the label.
                                if (title == null || !title.equals(label)) {
                                    final ContentValues values = new ContentValues();
                                    values.put("title", label);
                                    resolver.update(
                                            LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                                            values,
                                            "_id=?",
                                            new String[] {
                                                String.valueOf(c.getLong(idIndex))
                                            });
                                }
                            }
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * Only clears the flag. Phases already queued still run and still queue the next phase, but
     * their row loops exit at their first check.
     */
    public void stopLoader() {
        this.mRunning = false;
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    /**
     * Rules run in insertion order; a null entry is skipped.
     */
    private void applyRules(Condition ruleCondition) {
        final int count = mLoadRules.size();
        for (int i = 0; i < count; i++) {
            Rule rule = mLoadRules.get(i);
            if (null != rule && rule.matched(ruleCondition)) {
                rule.applyRule();
            }
        }
    }

    /**
     * Queries only when no cached list exists, so PRE_LOAD reuses a list still present from an
     * unfinished earlier run.
     */
    private List<ResolveInfo> getAllApps() {
        if (mAllApps == null) {
            onPreLoad();
        }
        return mAllApps;
    }

    /**
     * Queues the phase on the loader thread and returns at once. Phases run in order because each
     * one queues the next only after its own work.
     */
    private void load(int phase) {
        Message msgNext = mHandler.obtainMessage(phase);
        msgNext.sendToTarget();

    }

    /**
     * Pending UNAVAILABLE messages are dropped, whatever packages they name, so a quick unmount
     * then mount delivers only this AVAILABLE message.
     */
    public void externalApplicationsAvailable(String[] packageNames) {
        if (mHandler.hasMessages(EXTERNAL_APPLICATIONS_UNAVAILABLE)) {
            mHandler.removeMessages(EXTERNAL_APPLICATIONS_UNAVAILABLE);
        }
        final Message message = mHandler.obtainMessage(EXTERNAL_APPLICATIONS_AVAILABLE);
        message.obj = packageNames;
        message.sendToTarget();
    }

    /**
     * Mirror of externalApplicationsAvailable: pending AVAILABLE messages are dropped so the
     * latest state is the one delivered.
     */
    public void externalApplicationsUnavailable(String[] packageNames) {
        if (mHandler.hasMessages(EXTERNAL_APPLICATIONS_AVAILABLE)) {
            mHandler.removeMessages(EXTERNAL_APPLICATIONS_AVAILABLE);
        }
        final Message message = mHandler.obtainMessage(EXTERNAL_APPLICATIONS_UNAVAILABLE);
        message.obj = packageNames;
        message.sendToTarget();
    }

	/**
	 * start loading by order
	 */
	public void startLoader(boolean onlyRocketkeyboard) {
		// When the flag is set, an empty message is sent to the Launcher's refresh handler before
		// any loading is queued.
		if (onlyRocketkeyboard) {
			Launcher.getInstance().getRefresh().sendEmptyMessage(3);
		}

		// Each call appends a new ConfigRule, so starting the loader again adds another instance
		// to mLoadRules.
		addRule(new ConfigRule(mApp));
		// Set again because LOAD_REMAIN clears the flag when a load ends; without this, a second
		// start would skip every row loop.
		mRunning = true;
		load(LOADER_PRE_LOAD);
	}

	/**
	 * Returns the live map, which is null until the first unresolvable row has been seen.
	 */
	public HashMap<String, QApplicationInfo> getInvalidRecordsMap() {

		return mInvalidRecordsMap;
	}

    /**
     * Null until the first LOAD_REMAIN pass; keyed by package name.
     */
    public HashMap<String, QApplicationInfo> getLoadRemainRecordsMap() {
        return mLoadRemainMap;
    }

    public List<UserFolderInfo> getFolderList() {
        return mFolderList;
    }

    /**
     * Updates the screen column of the dock icons once, when flagged and not on the first run.
     */
    private void updateDockIconScreenInfo() {
        // Applies only when this is not the first run and the preference asks for the update.
        boolean isUpdate = !DataPreferance.checkFirstRun() && DataPreferance.isNeedUpdateDockIconInfo();
        if (isUpdate) {
            LauncherSettings.Favorites.update("screen", -200, 0);
            DataPreferance.setUpdateDockIconInfo();
        }
    }

    /**
     * Runs every loader message on the loader thread. Rules are applied before each message,
     * external-apps messages included.
     */
    private class LocalHandle extends Handler {

        public LocalHandle(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {

            // The phase is stored before rules are evaluated, so each Rule matches against the
            // message being handled.
            mCurrentCondition.setLoadPhase(msg.what);
            applyRules(mCurrentCondition);

            switch (msg.what) {
                case LOADER_PRE_LOAD:
                    updateDockIconScreenInfo();
                    getAllApps();
                    // Each phase queues the next, giving PRE_LOAD, then LOAD_DB, then LOAD_REMAIN;
                    // no message is queued with LOADER_LOAD_CONFIG.
                    load(LOADER_LOAD_DB);
                    break;
                case LOADER_LOAD_DB:
                    onLoadFolderDB();
                    onLoadDB();
                    load(LOADER_LOAD_REMAIN);
                    break;
                case LOADER_LOAD_REMAIN:
                    onLoadRemain();
                    // Ending the run clears mRunning and drops the app list, so the next start
                    // queries the package manager again through getAllApps.
                    mRunning = false;
                    mAllApps = null;
                    break;
                case EXTERNAL_APPLICATIONS_AVAILABLE:
                    Logger.d("test","EXTERNAL_APPLICATIONS_AVAILABLE" +((String[])msg.obj).toString());
                    mLauncherModel.onExternalApplicationsAvailable((String[]) msg.obj);
                    break;
                case EXTERNAL_APPLICATIONS_UNAVAILABLE:
                    Logger.d("test","EXTERNAL_APPLICATIONS_UNAVAILABLE" +((String[])msg.obj).toString());
                    mLauncherModel.onExternalApplicationsUnavailable((String[]) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
