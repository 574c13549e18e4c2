/*
 * Feeds a pinned-header list in which header rows and company rows share one container. getView
 * stores each row's main type as a view tag and reuses a recycled view only when that tag matches,
 * so the two layouts never mix. Sections are numbered by sub type ordinal. getSectionForPosition
 * reads a row's ordinal, getPositionForSection scans for the first row of a sub type, and
 * getPinnedHeaderState combines the two. setSectionHeaders supplies the array that getSections
 * returns and that configurePinnedHeader indexes by ordinal.
 */
package com.system.o2o.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo;
import com.system.o2o.express.bean.O2OExpressItem;
import com.system.o2o.express.bean.O2OExpressItemHeader;
import com.system.o2o.express.component.O2OSideBar;
import com.system.o2o.express.component.PinnedHeaderListView;
import com.system.o2o.express.util.O2OListContainer;

import java.util.ArrayList;

public class O2OComListAdapter extends BaseAdapter implements
	SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private static final String TAG = O2OComListAdapter.class.getName();

	public O2OComListAdapter(Context context, O2OListContainer<O2OIItemExpressTypeInfo> list) {
		mContext = context;
		mList = list;
	}

	public void setSectionHeaders(ArrayList<O2OIItemExpressTypeInfo> sections) {
		// Section i must hold the header for ordinal i, which is the order subTypesToArrayList
		// produces; toArray takes a snapshot, so later changes to the list are not seen.
		mSectionHeaders = sections.toArray();
	}

	public void updateListView(O2OListContainer<O2OIItemExpressTypeInfo> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

    @Override
	public boolean isEnabled (final int position) {
		final O2OIItemExpressTypeInfo typeInfo = mList.get(position);

		// 当前item类型若为header，不允许用户点击
		return typeInfo.getItemMainType() !=
				O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE.A_MAIN_TYPE_ITEM_HEADER;
	}

	public View getView (final int position,
						 View convertView,
						 final ViewGroup parent) {
		ViewHolder viewHolder = null;
		ViewHolderHeader viewHolderheader = null;
		final O2OIItemExpressTypeInfo typeInfo = mList.get(position);

		// 已有视图且类型一致时，复用其holder
		if (null != convertView &&
		    ((O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE)convertView.
				getTag(R.id.tag_key_express_item_type) == typeInfo.getItemMainType()) ) {
			switch (typeInfo.getItemMainType()) {
				case B_MAIN_TYPE_ITEM_BODY:
					viewHolder = (ViewHolder)convertView.getTag(R.id.tag_key_express_item_view_reference);
					break;
				case A_MAIN_TYPE_ITEM_HEADER:
					viewHolderheader = (ViewHolderHeader)convertView.getTag(R.id.tag_key_express_item_view_reference);
					break;
				default:
					break;
			}
		} else {
			// 反之创建新的视图实例，以及创建新的holder_view
			switch (typeInfo.getItemMainType()) {
				case B_MAIN_TYPE_ITEM_BODY:
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.o2o_express_company_item, null);
					viewHolder.vFrame = convertView.findViewById(R.id.rootLayout);
					viewHolder.ivLogo = (ImageView)convertView.findViewById(R.id.company_item_logo);
					viewHolder.tvName = (TextView)convertView.findViewById(R.id.company_item_name);
					viewHolder.tvBrand = (TextView)convertView.findViewById(R.id.company_item_brand);
					convertView.setTag(R.id.tag_key_express_item_view_reference, viewHolder);
					break;

				case A_MAIN_TYPE_ITEM_HEADER:
					viewHolderheader = new ViewHolderHeader();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.o2o_express_company_item_header, null);
					viewHolderheader.tvName = (TextView)convertView.findViewById(R.id.tvHeader);
					convertView.setTag(R.id.tag_key_express_item_view_reference, viewHolderheader);
					break;
				default:
					break;
			}

			// 保存当前视图的类型
			convertView.setTag(R.id.tag_key_express_item_type, typeInfo.getItemMainType());
		}

		// The casts assume body rows are O2OExpressItem and header rows are O2OExpressItemHeader;
		// a row whose main type disagrees with its class throws ClassCastException.
		switch (typeInfo.getItemMainType()) {
			case B_MAIN_TYPE_ITEM_BODY:
			{
				final O2OExpressItem body = (O2OExpressItem)typeInfo;
				viewHolder.ivLogo.setImageResource(body.getmLogo());
				viewHolder.tvName.setText(body.getmName());
				viewHolder.tvBrand.setText(body.getmBrand());
			}
			break;
			case A_MAIN_TYPE_ITEM_HEADER:
			{
				final O2OExpressItemHeader header = (O2OExpressItemHeader)typeInfo;
				viewHolderheader.tvName.setText(header.getHeaderTitle());
			}
			break;
			default:
				break;
		}

		return convertView;
	}

    public int getSectionForPosition(int position) {
        O2OIItemExpressTypeInfo typeInfo = mList.get(position);
        // Example: a row with sub type C gives section 3; a null row gives -1.
        return typeInfo != null ? (typeInfo._getItemSubType().ordinal()) : -1;
    }

    /**
     * Example: section 2 is B, so this returns the position of the first B row, normally its
     * header; it returns -1 for an out-of-range section or a sub type with no rows.
     */
    public int getPositionForSection(int section) {
    	if (section < 0 ||
    			section >= O2OIItemExpressTypeInfo.ITEM_SUB_TYPE.values().length) {
    		return -1;
    	}

    	String sSubType = O2OIItemExpressTypeInfo.ITEM_SUB_TYPE.values()[section].toString();

    	// This is a linear scan over every row, and getPinnedHeaderState may call it once per
    	// later section.
    	for (int i=0; i<getCount(); i++) {
    		O2OIItemExpressTypeInfo typeInfo = mList.get(i);
    		if (sSubType == typeInfo.getItemSubType()) {
    			return i;
    		}// of if
    	}

        return -1;
    }

    public Object[] getSections() {
        return mSectionHeaders;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Runs on every scroll and passes the new first visible position to the list's
        // configureHeaderView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view)
                    .configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Nothing is done on scroll state changes; onScroll alone drives the pinned header.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Holders are cached on each row view under tag_key_express_item_view_reference, so a reused
     * view is rebound without further findViewById calls.
     */
    static final class ViewHolderHeader {
    	TextView tvName;
    	View vFrame;
    }

    static final class ViewHolder {
    	ImageView ivLogo;
    	TextView tvName;
    	TextView tvBrand;
    	View vFrame;
    }

    private Context mContext;
    private Object[] mSectionHeaders;
    private O2OListContainer<O2OIItemExpressTypeInfo> mList = null;

	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 when there is nothing to pin: no rows, no section headers, or a negative
		// position.
		if (getCount() == 0 || mSectionHeaders == null ||
				(mSectionHeaders != null && mSectionHeaders.length <= 0)) {
			return 0;
		}
		if (position < 0) {
			return 0;
		}
		// 当前位置若是某个section的最后一项（紧挨着后面任一section的header），返回2
		int section = getSectionForPosition(position);
		// Sections with no rows return -1 and are skipped. Example: if position 6 is in A and the
		// first B row is at 7, nextSection 2 matches 6 == 7 - 1 and the method returns 2.
		for (int nextSection = section + 1; nextSection < getSections().length; nextSection++) {
			int nextSectionPosition = getPositionForSection(nextSection);
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				return 2;
			}
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position); // 获取某个位置的 session
		// The section comes from the row's ordinal and indexes the header array directly, so that
		// array must cover every ordinal present in the list.
		O2OIItemExpressTypeInfo typeInfo = (O2OIItemExpressTypeInfo)getSections()[section];
		// The pinned header shows the sub type name, such as "B", rather than the header row's own
		// title.
		String title = typeInfo.getItemSubType();
		TextView tv = (TextView) header.findViewById(R.id.tvHeader);
		// The sub type whose name equals O2OSideBar.STARRED shows the o2o_hotexpress string
		// instead of its name.
		if(title.equals(O2OSideBar.STARRED)){
			tv.setText(R.string.o2o_hotexpress);
			tv.setVisibility(View.VISIBLE);
		}else{
			tv.setText(title);
			tv.setVisibility(View.VISIBLE);
		}
	}
}
