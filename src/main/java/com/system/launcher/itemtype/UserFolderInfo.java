/*
 * Models a launcher folder: it keeps its app entries in contents, keeps the folder's database rows
 * in step, and tells two optional listeners about changes. Additions go either through the static
 * controller shared by every folder (with or without a save) or straight into the list. Removals
 * are posted to a Handler, collected in mRemoveList, and flushed as one batch 150 ms after the
 * last request. addAndSaveItem places an item in the first free cell at or after its own cell in a
 * 3 x 4 grid, reading occupied cells from the favorites provider, and the InfoChangeListener
 * callbacks feed the same add and syncRemove paths.
 */
package com.system.launcher.itemtype;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.system.launcher.util.QGlobalFinalVariables;

public class UserFolderInfo extends FolderInfo implements InfoChangeListener{
	
	private static final String TAG = "UserFolderInfo";
    /**
     * Adds skip any item already here, as judged by contains(), so a duplicate causes no listener
     * call or event.
     */
    public ArrayList<QApplicationInfo> contents = new ArrayList<QApplicationInfo>();
    /**
     * Removals waiting for the next batch flush; the handler clears it after each flush.
     */
    public ArrayList<QApplicationInfo> mRemoveList = new ArrayList<QApplicationInfo>();
    /**
     * Static, so every folder shares one controller instance.
     */
    private static InfoControler mInfoController = new ForwardInfoController();
    private IAppCountChangeListener mAppListener = null;
    private IContentChangeListener mContentListener = null;
    // We can only have 12 applications in a folder.
    private static final int FOLDER_MAX_SIZE = 12;
    private static final  int MSG_REMOVEITEM = 9;
    private static final  int MSG_REMOVELIST = 7;
    
    public UserFolderInfo() {
        // user folder item type
        itemType = 2;
    }
    
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the folder, and removals run there.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case MSG_REMOVEITEM:
    			// arg1 carries the save flag as 1 or -1, and any positive value means save.
    			doRemove((QApplicationInfo)msg.obj, msg.arg1 > 0 ? true : false);
    			break;
    		case MSG_REMOVELIST:
    			removeAndSaveList(msg.arg1 > 0,mRemoveList,contents);
    			// Cleared after the flush so the next batch starts empty.
    			mRemoveList.clear();
    			break;
    		}
    	}
    };

    /**
     * Adds an item to this folder.
     */
    public void add(QApplicationInfo item) {
        add(item, true, true);
    }

    public void add(QApplicationInfo item, boolean refresh) {
        add(item, refresh, false);
    }
    
    /**
     * With refresh false the item is appended directly, without a save or a content event, though
     * the count listener still gets onAdd. With refresh true the controller adds it, saving only
     * when aNeedSave is set.
     */
    public void add(QApplicationInfo item, boolean refresh, boolean aNeedSave) {
        if (!contents.contains(item)) {
        		if(refresh){
            		if(aNeedSave){
            			mInfoController.addAndSaveItem(this.id, item, this.contents);
            		}else{
            			mInfoController.addItem(item, this.contents);
            		}
            	}else{
            		contents.add(item);
            	}
        		if(mAppListener != null) {
        			mAppListener.onAdd(item);
        		}
        		if (refresh) {
        			fireContentChanged();
        		}
        }
    }
    
    /**
     * Any existing copy is removed first so the item is re-placed. If no cell is free this returns
     * false and the item stays out of contents. The row id is written to item.id only after the
     * listeners have run.
     */
    public boolean addAndSaveItem(long id, QApplicationInfo item, boolean refresh) {
        if (contents.contains(item)) {
        	contents.remove(item);
        }

        // A null result (query or column failure) makes findCorrectPoint keep the item's own cell.
        ArrayList<Point> xys = findFolderInfo(id);

        Point point = findCorrectPoint(item,xys);
        
        if(point != null){
        	item.cellX = point.x;
	        item.cellY = point.y;
	        
	        contents.add(item);
	        if(mAppListener != null) {
				mAppListener.onAdd(item);
			}
	        if (refresh) {
				fireContentChanged();
			}
	        Debug.debug(TAG,item.toString());
	        long ids = Launcher.getModel().insertItemInDatabase(item);
            item.id = ids;
	        return true;
        }else{
        	return false;
        }
    }
    
    /**
     * Casts to QApplicationInfo for title and intent. It then returns the new row id parsed from
     * the Uri that insert gives back.
     */
    public long insertItemInDatabase(ItemInfo info){
        ContentValues values = new ContentValues();
        ContentResolver resolver = Launcher.getInstance().getContentResolver();
        
        Debug.debug(TAG, info.toString());

        values.put("title", ((QApplicationInfo)info).title.toString());
        values.put("intent", ((QApplicationInfo)info).intent.toUri(0));
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("itemType", info.itemType);
        
        Uri result = resolver.insert(LauncherSettings.Favorites.getContentUri(), values);
        return ContentUris.parseId(result);
    }
    
    /**
     * Steps forward from the item's cell while that cell is occupied, so free cells before it are
     * never chosen. As a side effect item.cellX/cellY end on the last occupied cell checked.
     * Example: item at (2,0), occupied {(2,0),(0,1)}, gives (0,1) and then (1,1). Walking past
     * (2,3) yields null, which ends the loop.
     */
    public Point findCorrectPoint(QApplicationInfo item,ArrayList<Point> points){
    	Point result = new Point(item.cellX,item.cellY);
    	
    	if(points == null){
    		return result;
    	}
    	while(points.contains(result)){
    		item.cellX = result.x;
            item.cellY = result.y;
            result = findNextPoint(item,points);
    	}
    	return result;
    }
    
    /** Returns the cell after the item's cell in a 3 x 4 folder grid, or null past the last cell. */
    public Point findNextPoint(QApplicationInfo item,ArrayList<Point> points){
    	int row = 4;
        int col = 3;
        int pos_x = item.cellX + 1;
        int pos = item.cellY;

        // Example: from (2,3), pos_x becomes 3, which wraps to row 4; that is beyond row 3, so the
        // result is null.
        if (pos_x > col - 1) { // come to next 
            pos_x = 0;
            pos = item.cellY + 1;
            if (pos > row - 1) { // come to the end of Screen
                return null;
            }
        }
        return new Point(pos_x, pos);
    }
    
    /**
     * Collects the cells of every favorites row whose container equals id. No rows gives an empty
     * list, because moveToFirst on an empty cursor leaves isAfterLast true.
     */
    public ArrayList<Point> findFolderInfo(long id){
    	ContentResolver cr = Launcher.getInstance().getContentResolver();
    	ArrayList<Point> lists = new ArrayList<Point>();
    	Cursor cursor = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, "container=?", new String[]{String.valueOf(id)}, null);
    	
    	if (cursor == null) {
    		return null;
    	}
    	
    	try {
			cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
            	Point p = new Point();
            	// fail if any of the expected columns is missing
            	cursor.getColumnIndexOrThrow("itemType");
            	cursor.getColumnIndexOrThrow("title");
            	cursor.getColumnIndexOrThrow("container");
            	cursor.getColumnIndexOrThrow("screen");
            	int colX = cursor.getColumnIndexOrThrow("cellX");
            	int colY = cursor.getColumnIndexOrThrow("cellY");
            	int cellX = cursor.getInt(colX);
            	int cellY = cursor.getInt(colY);
            	p.set(cellX, cellY);
            	lists.add(p);
                cursor.moveToNext();
            }
		} catch (Exception e) {
			Debug.debug(TAG, e.toString());
			lists = null;
		}finally{
			cursor.close();
		}
    	
    	return lists;
    }
    
    public void addItem(QApplicationInfo aInfo, ArrayList<QApplicationInfo> aList) {
    		aList.add(aInfo);
    }

    @Override
    public void sort() {
        // Orders items by linear slot (screenId-1)*x*y + cellY*x + cellX, with x and y read from
        // resources on each comparison. Example with x=3, y=4: screen 2, cell (1,0) gives
        // 12+0+1=13. A screenId of 0 or below is rewritten to 1 on the item itself.
        Collections.sort(contents, new Comparator<QApplicationInfo>() {
            @Override
			public int compare(QApplicationInfo c1, QApplicationInfo c2) {
            	int x = Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_X);
            	int y = Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_Y);
            	if(c1.screenId <=0) {
            	    c1.screenId =1;
            	}
            	if(c2.screenId <=0) {
            	    c2.screenId =1;
            	}
            	int index1 = ((c1.screenId -1)*x*y + c1.cellY*x + c1.cellX);
            	int index2 = ((c2.screenId -1)*x*y + c2.cellY*x + c2.cellX);            	
            	if(index1 > index2) {
            	    return 1;
            	}else if(index1 == index2) {
            	    return 0;
            	}else {
            	    return -1;
            	}
                
            }
       });   
    }

    /**
     * Counts items only, not which cells they occupy.
     */
    public boolean hasEmptyCell() {
        return contents.size() < FOLDER_MAX_SIZE;
    }

    public void addAndSave(QApplicationInfo item) {
        add(item, true, true);
    }
    
    /**
     * Unlike remove, this runs at once and never saves. The listener and content event fire even
     * if the item was not present.
     */
    public void syncRemove(QApplicationInfo aInfo) {
    	mInfoController.removeItem(false, aInfo, this.contents);
        if (mAppListener != null) {
            mAppListener.onRemove(aInfo);
        }
        fireContentChanged();
    }

    public void remove(QApplicationInfo aInfo) {
        remove(aInfo, true);
    }
    
    /**
     * Only posts a message; the item leaves contents later, after the batch delay.
     */
    public void remove(QApplicationInfo aInfo, boolean aNeedSave) {
    	Message msg = mHandler.obtainMessage(MSG_REMOVEITEM);
    	if(aNeedSave){
    		msg.arg1 = 1;
    	}else{
    		msg.arg1 = -1;
    	}
    	msg.obj = aInfo;
    	msg.sendToTarget();
	}
    
    /**
     * Each request cancels the pending flush and re-posts it 150 ms later, so rapid removals merge
     * into one batch. Removing before adding keeps each item in the list once. The save flag of
     * the last request applies to the whole batch.
     */
    private void doRemove(QApplicationInfo aInfo, boolean aNeedSave) {
    	if(mHandler.hasMessages(MSG_REMOVELIST)){
    		mHandler.removeMessages(MSG_REMOVELIST);
    	}
    	Message msg = mHandler.obtainMessage(MSG_REMOVELIST);
    	if(aNeedSave){
    		msg.arg1 = 1;
    	}else{
    		msg.arg1 = -1;
    	}
    	
    	mRemoveList.remove(aInfo);
    	mRemoveList.add(aInfo);
    	mHandler.sendMessageDelayed(msg, 150);
	}

    /**
     * Does nothing for a null or empty source list. After the controller removes the items, the
     * listener gets onRemove for each one.
     */
    public void removeAndSaveList(boolean needSave, ArrayList<QApplicationInfo> aSrcList, ArrayList<QApplicationInfo> aDstList) {
        if (aSrcList != null && aSrcList.size() > 0) {
            mInfoController.removeList(needSave, aSrcList, aDstList);
            if (mAppListener != null) {
                for (QApplicationInfo aInfo : aSrcList) {
                    mAppListener.onRemove(aInfo);
                }
            }
            // dismiss the folder once it holds at most one item
            if(contents.size() <= 1) {
                Launcher.getInstance().onAutoDismissFolder(this);
            }
            fireContentChanged();
        }
    }

    public void addAndSaveList(ArrayList<QApplicationInfo> aList) {

        // The controller adds the items to contents before commit writes their container id.
        mInfoController.addList(aList, this.contents);
        commit(aList);
        fireContentChanged();
        Logger.d(TAG, "addAndSaveList ");
    }

    /**
     * Applys the change of <code>UserFolderInfo#contents</code> to the database,
     * mainly updates the container field in the database.
     */
    public void commit() {
    	commit(contents);
    }
    
    /**
     * Gives each item this folder's id as its container, reports it to the count listener, and
     * asks the model to add or move it at its current screen and cell. A null list is ignored.
     */
    public void commit(ArrayList<QApplicationInfo> aList) {
        if (aList == null) {
            return;
        }
        for (QApplicationInfo appinfo : aList) {
            appinfo.container = this.id;
            if(mAppListener != null) {
                mAppListener.onAdd(appinfo);
            }
            Launcher.getModel().requestAddOrMove(appinfo, appinfo.container, appinfo.screenId, appinfo.cellX, appinfo.cellY);
        }
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Adds the folder title on top of the columns the superclass writes.
        values.put("title", title.toString());
    }

    public interface IAppCountChangeListener {
        public void onAdd(QApplicationInfo aInfo);

        public void onRemove(QApplicationInfo aInfo);
    }
    
    public interface IContentChangeListener {
        public void onContentChanged();
    }
    
    public void setAppCountChangeListener(IAppCountChangeListener aListener) {
        mAppListener = aListener;
    }
    
    public void setContentChangeListener (IContentChangeListener aListener) {
    	mContentListener = aListener;
    }

    public void fireContentChanged() {

        if (mContentListener != null) {
            mContentListener.onContentChanged();
        }

    }
    
    @Override
    public void updateId(long aId) {
    	this.id = aId;
    	int count = contents.size();
    	for(int i=0;i<count;i++){
    		QApplicationInfo appInfo = contents.get(i);
    		if(appInfo.container != aId){
    			Launcher.getModel().requestMove(appInfo, aId, appInfo.screenId, appInfo.cellX, appInfo.cellY);
    		}
    	}
    }
    
    @Override
	public void onAdd(ItemInfo aInfo) {
    	Logger.d(TAG, "onAdd ");
		if(aInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION ||
			aInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_SHORTCUT || 
			aInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL){
			if(aInfo.container == QGlobalFinalVariables.CONTAINER_DOCK){
				add((QApplicationInfo)aInfo, false);
			}else{
				add((QApplicationInfo)aInfo);
			}
		}
	}

	@Override
	public void onRemove(ItemInfo aInfo) {
		if(aInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION ||
				aInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_SHORTCUT || 
				aInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL){
			syncRemove((QApplicationInfo)aInfo);
		}
	}

    public int getFolderContentSize() {
        return contents != null ? contents.size() : 0;
    }

}
