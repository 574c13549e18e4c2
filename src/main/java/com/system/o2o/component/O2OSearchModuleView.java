/*
 * Shows a search entry whose hint is a default string until bindData replaces it with the module
 * name. bindData also stores the module so getSearchModuleInfo can return it.
 */
package com.system.o2o.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.protocol.LifePage;

public class O2OSearchModuleView extends FrameLayout {

    private TextView mSearchHint;
    private LifePage.ModuleInfo mSearchModuleInfo;

    public O2OSearchModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public O2OSearchModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchHint = (TextView)findViewById(R.id.seach_hint);
        mSearchHint.setText(R.string.o2o_default_search_hint);
    }

    public void bindData(LifePage.ModuleInfo moduleInfo) {
        this.mSearchModuleInfo = moduleInfo;
        // The hint view is found in onFinishInflate, so this call must come after inflation.
        mSearchHint.setText(moduleInfo.getModuleName());
    }

    public LifePage.ModuleInfo getSearchModuleInfo(){
        // Returns null until bindData has been called.
        return mSearchModuleInfo;
    }
}
