/*
 * Title bar of a module panel: bindData shows the module's name, and tapping the profile icon
 * turns off launcher full screen, opens the wallet activity and records a wallet-entry statistic.
 */
package com.system.o2o.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.o2o.O2OWalletActivity;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.statistic.O2OUserStat;

public class O2OTitleModuleView extends RelativeLayout {
    private TextView mTitle;
    private View mProfileIcon;

    public O2OTitleModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public O2OTitleModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.title);
        mProfileIcon = findViewById(R.id.profile_icon);
        mProfileIcon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Full screen is turned off before the wallet activity starts.
                Launcher.getInstance().setFullScreen(false);
                Intent intentWallet = new Intent(getContext(), O2OWalletActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not
                // an Activity.
                intentWallet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intentWallet);
                O2OUserStat.getInstance().addInWalletStat();
            }
        });
    }

    public void bindData(LifePage.ModuleInfo data) {
        mTitle.setText(data.getModuleName());

    }
}
