/*
 * Builds the launcher's default home-screen layout from the default_workspace XML resource and
 * writes it as rows through the favorites content provider. Folders are inserted as soon as they
 * are parsed, so that their generated row id can become the container of the apps and internal
 * widgets nested inside them. Apps and widgets are collected during the parse and inserted
 * afterwards. Apps whose activity cannot be resolved or whose insert fails are kept in an absence
 * list. The singleton keeps both lists so that later calls can check an installed app against
 * them, which only gives results after loadDefaultXmRule has run on the same instance.
 */
package com.system.launcher.config;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.dalnovex.launcher.R;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.loader.rule.QDefaultLoadConfig.FavoriteItem;
import com.system.launcher.loader.rule.QDefaultLoadConfig.FolderItem;
import com.system.launcher.loader.rule.QDefaultLoadConfig.InternalWidgetItem;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Single shared instance whose lookup lists stay empty until loadDefaultXmRule fills them.
 */
public class DefaultScreenManager {
    private static final String TAG = "DefaultScreenManager";
    /**
     * XML layout parsed by loadDefaultXmRule; its root element must be named favorites, or
     * beginDocument throws.
     */
    private static final int WORKSPACE_RESOURCE_ID = R.xml.default_workspace;

    private Context mContext;
    /**
     * Favorites whose activity was not found or whose insert returned no uri; replaced as a whole
     * by setConfigAndAbsenceItemList.
     */
    private ArrayList<FavoriteItem> mAbsenceItemList = new ArrayList<FavoriteItem>();
    /**
     * Every app favorite parsed from the layout, top-level and inside folders, whether or not its
     * insert succeeded.
     */
    private ArrayList<FavoriteItem> mConfigedItemList = new ArrayList<FavoriteItem>();

    /**
     * Set at the start of loadDefaultXmRule and never cleared in this class.
     */
    private boolean mFirstRun = false;
    private static final String TAG_FAVORITES = "favorites";
    private static final String TAG_FAVORITE = "favorite";
    private static final String TAG_FOLDER = "folder";
    private static final String TAG_INTERNAL_WIDGET = "internalWidget";

    /**
     * Row id of the folder inserted last, reset to -1 before each folder insert and left at -1
     * when the insert returns no uri; nested children are attached to it.
     */
    private long mFolderId = -1;
    private static DefaultScreenManager mInstance = null;
    private static final String LOG_TAG = "DefaultScreenManager";

    private DefaultScreenManager(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton: the context from the first call is kept and contexts passed later are
     * ignored.
     */
    public static DefaultScreenManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DefaultScreenManager(context);
        }
        return mInstance;
    }

    /**
     * Returns how many folder and app rows were reported as inserted; internal widgets are
     * inserted but not counted. For example, one folder plus three apps with one app not installed
     * gives 1 + 2 = 3.
     */
    public int loadDefaultXmRule() {
        Logger.d("test", "loadDefaultXmRule");
        mFirstRun = true;
        // Shared template for app rows; addIconInfoToDB sets its component and flags before each
        // serialization, so one object serves every app.
        final Intent sIntent = new Intent(Intent.ACTION_MAIN, null);
        sIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Reused for every row and cleared before each use, so no column leaks from one row into
        // the next.
        final ContentValues values = new ContentValues();
        final PackageManager pm = mContext.getPackageManager();
        ArrayList<FavoriteItem> list = new ArrayList<FavoriteItem>();
        ArrayList<FavoriteItem> absenceList = new ArrayList<FavoriteItem>();
        ArrayList<InternalWidgetItem> internalWidgetInfors = new ArrayList<InternalWidgetItem>();
        TypedArray array = null;
        ContentResolver cr = mContext.getContentResolver();
        int success = 0;

        XmlResourceParser parser = null;
        try {
            parser = mContext.getResources().getXml(WORKSPACE_RESOURCE_ID);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            beginDocument(parser, TAG_FAVORITES);
            final int depth = parser.getDepth();
            int type;
            // Visits every tag below the favorites root and stops at the root's end tag, where
            // depth returns to the root's depth, or at the end of the document.
            while (((type = parser.next()) != XmlPullParser.END_TAG ||
                    parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Favorite attribute indices: 0 class name, 1 package name / extra info, 2 container,
                    // 3 screen, 4 x, 5 y, 6 spanX, 7 spanY, 9 title
                    if (array != null) {
                        array.recycle();
                    }
                    // Obtained fresh for each start tag; the previous array is recycled just above
                    // and the last one in the finally block.
                    array = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);
                    // -100 is used when the tag has no container attribute.
                    int container = -100;

                    if (array.hasValue(2)) {
                        // A non-numeric container string makes Integer.valueOf throw
                        // NumberFormatException, which neither catch clause below handles, so it
                        // leaves the method.
                        container = Integer.valueOf(array.getString(2));
                    }
                    String screen = array.getString(3);
                    String x = array.getString(4);
                    String y = array.getString(5);
                    String packageName = null;
                    String className = null;
                    if (TAG_FAVORITE.equals(name)) {
                        packageName = array.getString(1);
                        className = array.getString(0);
                            // Only recorded here; the row is written after parsing ends, together
                            // with the other apps.
                            list.add(new FavoriteItem(packageName, className, screen, container,
                                    Integer.valueOf(x), Integer.valueOf(y)));
                    } else if (TAG_INTERNAL_WIDGET.equals(name)) {
                        String spanX = array.getString(6);
                        String spanY = array.getString(7);
                        className = array.getString(0);
                        String extraInfo = array.getString(1);
                        internalWidgetInfors.add(new InternalWidgetItem(
                                className, screen, container,
                                Integer.valueOf(x), Integer.valueOf(y), Integer
                                .valueOf(spanX), Integer
                                .valueOf(spanY), extraInfo));
                    } else if (TAG_FOLDER.equals(name)) {
                        String title;
                        ArrayList<Long> folderItems = new ArrayList<Long>();
                        // Index 9 of the Favorite styleable holds the folder title reference; -1
                        // means the attribute is absent.
                        int titleResId = array
                                .getResourceId(9, -1);
                        Logger.d("test", "titleResId:" + titleResId);
                        // The title stored is the resource id written as decimal text, for example
                        // id 2131 becomes "2131", not the string the id refers to.
                        if (titleResId != -1) {
                            title = "" + titleResId;
                        } else {
                            title = String.valueOf(R.string.folder_name);
                        }
                        // The folder row is written now, during parsing, because its children need
                        // its generated id as their container.
                        values.clear();
                        mFolderId = -1;
                        FolderItem folderItem = new FolderItem(screen, container,
                                Integer.valueOf(x), Integer.valueOf(y), title);
                        values.put(LauncherSettings.Favorites.CONTAINER,
                                folderItem.container);
                        values.put(LauncherSettings.Favorites.SCREEN, folderItem.screen);
                        values.put(LauncherSettings.Favorites.CELLX, folderItem.x);
                        values.put(LauncherSettings.Favorites.CELLY, folderItem.y);
                        // Counts the folder when addFolderInfoToDB returns true, which it does
                        // whenever no exception was thrown.
                        if (addFolderInfoToDB(cr, values, folderItem)) {
                            success++;
                        }
                        if (mFolderId < 0) {

                        }
                        folderItems.add(mFolderId);

                        // Consumes the folder's children up to the folder's own end tag, so the
                        // outer loop resumes after the folder.
                        final int folder_depth = parser.getDepth();
                        int folder_type;
                        while ((folder_type = parser.next())
                                != XmlPullParser.END_TAG || parser.getDepth() > folder_depth) {
                            if (folder_type == XmlPullParser.START_TAG) {
                                String folder_item_name = parser.getName();
                                // Separate TypedArray for each child, so the outer array stays
                                // valid; recycled at the end of this branch.
                                TypedArray folder_item_array = mContext.obtainStyledAttributes(attrs,
                                        R.styleable.Favorite);
                                values.clear();
                                values.put(LauncherSettings.Favorites.CONTAINER, mFolderId);
                                // Children are recorded only when the folder insert produced an
                                // id; with mFolderId at -1 they are skipped.
                                if (TAG_FAVORITE.equals(folder_item_name) && mFolderId >= 0) {
                                    packageName = folder_item_array.getString(1);
                                    className = folder_item_array.getString(0);
                                    // A child takes the folder's row id as its container and
                                    // reuses the folder's screen, x and y strings.
                                    list.add(new FavoriteItem(packageName, className, screen, (int)(mFolderId),
                                            Integer.valueOf(x), Integer.valueOf(y)));
                                } else if (TAG_INTERNAL_WIDGET.equals(folder_item_name) && mFolderId >= 0) {
                                    String spanX = folder_item_array.getString(6);
                                    String spanY = folder_item_array.getString(7);
                                    className = folder_item_array.getString(0);
                                    String extraInfo = folder_item_array.getString(1);
                                    internalWidgetInfors.add(new InternalWidgetItem(className, screen,
                                            (int)(mFolderId), Integer.valueOf(x),
                                            Integer.valueOf(y), Integer.valueOf(spanX),
                                            Integer.valueOf(spanY), extraInfo));
                                    if (className.equals("com.system.internalwidget.weather")) {
                                        Log.d(LOG_TAG, "Weather widget bug: weather widget info = " +
                                        " screen = " + screen + " x = " + x + " y = " + y +
                                        " spanX = " + spanX + " spanY = " + spanY);
                                    }
                                }
                                // Recycled on every child start tag, including ones whose name
                                // matches neither branch.
                                folder_item_array.recycle();
                            }
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both normal and error paths, so the last styled array and the parser are
            // always released.
            if (array != null) {
                array.recycle();
            }
            if (parser != null) {
                parser.close();
            }
        }

        if (list != null) {
            // Each app is inserted in parse order; any app that addIconInfoToDB rejects is added
            // to the absence list instead.
            for (FavoriteItem item : list) {
                values.clear();
                values.put(LauncherSettings.Favorites.CONTAINER, item.container);
                values.put(LauncherSettings.Favorites.SCREEN, item.screen);
                values.put(LauncherSettings.Favorites.CELLX, item.x);
                values.put(LauncherSettings.Favorites.CELLY, item.y);
                if (addIconInfoToDB(cr, values, pm, sIntent, item)) {
                    success++;
                } else {
                    absenceList.add(item);
                }
            }
            // Publishes both lists for the lookup methods below, replacing whatever a previous run
            // stored.
            setConfigAndAbsenceItemList(list, absenceList);
        }

        if (internalWidgetInfors != null) {
            // Widgets, including those inside folders, go in after all apps;
            // addInternalWidgetInfoToDB's result is not used.
            for (InternalWidgetItem item : internalWidgetInfors) {
                values.clear();
                values.put(LauncherSettings.Favorites.CONTAINER, item.container);
                values.put(LauncherSettings.Favorites.SCREEN, item.screen);
                values.put(LauncherSettings.Favorites.CELLX, item.x);
                values.put(LauncherSettings.Favorites.CELLY, item.y);
                addInternalWidgetInfoToDB(cr, values, item);
            }
        }
        return success;
    }

    /**
     * Moves the parser to the first start tag and checks its name. Throws XmlPullParserException
     * when the document has no start tag or when the first tag has another name.
     */
    private final void beginDocument(XmlPullParser parser, String firstElementName)
            throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            ;
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        if (!parser.getName().equals(firstElementName)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName()
                    + ", expected " + firstElementName);
        }
    }

    /**
     * Adds folder type, title and a 1x1 span to the caller's values, which already hold container
     * and cell, then inserts. The second path segment of the returned uri is parsed as the row id;
     * a uri with path /favorites/12 gives 12. Every exception is swallowed, and the result is true
     * whenever none was thrown, even if the uri was null.
     */
    private boolean addFolderInfoToDB(ContentResolver cr, ContentValues values, FolderItem item) {
        boolean success = false;
        try {
            String folderName;
            // loadDefaultXmRule always passes a non-null title, so the string resource fallback
            // applies only to other callers.
            if (item.title == null) {

                folderName = Utilities.getStringFromResourceFile(R.string.folder_name);
            } else {
                folderName = item.title;
            }
            // item type 2: folder
            values.put(LauncherSettings.Favorites.ITEM_TYPE, 2);
            values.put(LauncherSettings.Favorites.TITLE, folderName);
            values.put(LauncherSettings.Favorites.SPANX, 1);
            values.put(LauncherSettings.Favorites.SPANY, 1);
            Uri uri = cr.insert(LauncherSettings.Favorites.CONTENT_URI, values);
            if (uri != null) {
                mFolderId = Integer.parseInt(uri.getPathSegments().get(1));
            }
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Inserts one internal widget row using the span from the item, the class name as title and
     * the extra info string in the intent column. Returns false only when an exception was thrown
     * and swallowed.
     */
    private boolean addInternalWidgetInfoToDB(ContentResolver cr, ContentValues values,
            InternalWidgetItem item) {
        boolean success = false;
        try {
            // item type 5: internal widget
            values.put(LauncherSettings.Favorites.ITEM_TYPE, 5);
            values.put(LauncherSettings.Favorites.SPANX, item.spanX);
            values.put(LauncherSettings.Favorites.SPANY, item.spanY);
            values.put(LauncherSettings.Favorites.TITLE, item.className);
            values.put(LauncherSettings.Favorites.INTENT, item.extraInfo);
            cr.insert(LauncherSettings.Favorites.CONTENT_URI, values);
            success = true;
        } catch (Exception e) {

        }
        return success;
    }

    /**
     * Resolves the favorite's activity through PackageManager. A missing activity returns false,
     * which sends the item to the absence list. Otherwise it stores the launch intent as a URI
     * string and the activity's label as title, and returns true only when the provider returned a
     * uri for the new row.
     */
    private boolean addIconInfoToDB(ContentResolver cr,
            ContentValues values, PackageManager pm, Intent sIntent, FavoriteItem item) {
        String packageName = item.packageName;
        String className = item.className;
        try {
            ComponentName cn;
            ActivityInfo info;
            cn = new ComponentName(packageName, className);
            info = pm.getActivityInfo(cn, 0);
            // Overwriting the shared intent is harmless for earlier rows, because each row keeps
            // the string form produced by toURI, not the intent object.
            sIntent.setComponent(cn);
            sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put(LauncherSettings.Favorites.INTENT, sIntent
                    .toURI());
            values.put(LauncherSettings.Favorites.TITLE, info
                    .loadLabel(pm).toString());
            // item type 0: application
            values.put(LauncherSettings.Favorites.ITEM_TYPE, 0);
            values.put(LauncherSettings.Favorites.SPANX, 1);
            values.put(LauncherSettings.Favorites.SPANY, 1);
            Uri uri = cr.insert(LauncherSettings.Favorites.CONTENT_URI, values);
            if (uri != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps the caller's list objects themselves, so later removals change the lists built in
     * loadDefaultXmRule.
     */
    private void setConfigAndAbsenceItemList(ArrayList<FavoriteItem> configlist,
            ArrayList<FavoriteItem> absencelist) {
        mConfigedItemList = configlist;
        mAbsenceItemList = absencelist;
    }

    /**
     * Finds the absence entry whose package and class match the app's launch component and returns
     * the first match. Returns null when there is no match, or when the app has no intent or no
     * component.
     */
    public FavoriteItem isAppInAbsenceList(QApplicationInfo info) {
        String packageName;
        String className;
        FavoriteItem retItem = null;
        if (info.intent != null && info.intent.getComponent() != null) {
            packageName = info.intent.getComponent().getPackageName();
            className = info.intent.getComponent().getClassName();
            FavoriteItem item = null;
            for (int i = 0; i < mAbsenceItemList.size(); i++) {
                item = mAbsenceItemList.get(i);
                if (item.className.equals(className) && item.packageName.equals(packageName)) {
                    retItem = item;
                    break;
                }
            }
            return retItem;
        } else {
            return retItem;
        }
    }

    /**
     * True when the app's launch component matches any parsed favorite by package and class; false
     * when there is no match or no component.
     */
    public boolean isInConfigedList(QApplicationInfo info) {
        String packageName;
        String className;
        boolean ret = false;
        if (info.intent != null && info.intent.getComponent() != null) {
            packageName = info.intent.getComponent().getPackageName();
            className = info.intent.getComponent().getClassName();
            FavoriteItem item = null;
            for (int i = 0; i < mConfigedItemList.size(); i++) {
                item = mConfigedItemList.get(i);
                if (item.className.equals(className) && item.packageName.equals(packageName)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Removes only the first matching entry, so a component listed twice in the layout stays once
     * in the list.
     */
    public void removeFromConfigedList(QApplicationInfo info) {
        String packageName;
        String className;
        if (info.intent != null && info.intent.getComponent() != null) {
            packageName = info.intent.getComponent().getPackageName();
            className = info.intent.getComponent().getClassName();
            FavoriteItem item = null;
            int index = -1;
            for (int i = 0; i < mConfigedItemList.size(); i++) {
                item = mConfigedItemList.get(i);
                if (item.className.equals(className) && item.packageName.equals(packageName)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                mConfigedItemList.remove(index);
            }
        } else {
            return;
        }
    }

    /**
     * Removes only the first matching absence entry; an app without an intent or component leaves
     * the list unchanged.
     */
    public void removeFromAbsenceList(QApplicationInfo info) {
        String packageName;
        String className;
        if (info.intent != null && info.intent.getComponent() != null) {
            packageName = info.intent.getComponent().getPackageName();
            className = info.intent.getComponent().getClassName();
            FavoriteItem item = null;
            int index = -1;
            for (int i = 0; i < mAbsenceItemList.size(); i++) {
                item = mAbsenceItemList.get(i);
                if (item.className.equals(className) && item.packageName.equals(packageName)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                mAbsenceItemList.remove(index);
            }
        } else {
            return;
        }
    }

    /**
     * True only for an app that the layout names and that was installed when the layout was
     * loaded. A configured app that was missing at load time gives false, and so does an app the
     * layout does not name.
     */
    public boolean packageAlreadyHandled(QApplicationInfo appInfo) {
        boolean isInConfig = isInConfigedList(appInfo);
        FavoriteItem favoriteItem = isAppInAbsenceList(appInfo);
        boolean isInAbsenceList = favoriteItem != null;
        if (isInConfig && !isInAbsenceList) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True once loadDefaultXmRule has started on this instance, even if parsing later failed.
     */
    public boolean isFirstLaunch() {
        return mFirstRun;
    }
}
