package com.system.launcher.recommendapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.protocol.AppsLauncher;
import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.system.launcher.Launcher;
import com.system.launcher.logic.DisplayOptions;

import java.util.ArrayList;

/**
 * 推荐应用文件夹的九宫格适配器：每格显示图标和名称，格子的tag是对应的GroupElemInfo。
 */
public class RecommendAppsAdapter extends BaseAdapter {

    private ArrayList<AppsLauncher.GroupElemInfo> mData;

    public RecommendAppsAdapter(ArrayList<AppsLauncher.GroupElemInfo> data) {
        mData = data;
    }

    public void setData(ArrayList<AppsLauncher.GroupElemInfo> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = Launcher.getInstance().getLayoutInflater()
                    .inflate(R.layout.recommend_app_cell_layout, parent, false);
        }
        AppsLauncher.GroupElemInfo info = mData.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.recommend_app_cell);
        TextView title = (TextView) convertView.findViewById(R.id.recommend_app_cell_title);
        title.setText(info.getShowName());
        ImageLoader.getInstance().displayImage(info.getIconUrl(), icon,
                DisplayOptions.optionsRecommendApps);
        // 点击详情和动画从tag取应用信息
        convertView.setTag(info);
        // 动画结束前被隐藏的格子复用时恢复显示
        convertView.setVisibility(View.VISIBLE);
        return convertView;
    }
}
