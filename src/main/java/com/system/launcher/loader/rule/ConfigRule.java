/*
 * Rule that applies the default screen configuration through DefaultScreenManager, but only when
 * the condition reports a first load in phase 1.
 */
package com.system.launcher.loader.rule;

import android.appwidget.AppWidgetHost;

import com.system.launcher.LauncherApplication;
import com.system.launcher.config.DefaultScreenManager;

/**
 * 
 * 首次加载时装载默认屏幕配置规则
 */
public class ConfigRule extends Rule {

	private final AppWidgetHost mAppWidgetHost;
	private static final String LOG_TAG = "LauncherProvider";
	private long mFolderId = -1;
	private LauncherApplication mApp;

	public ConfigRule(LauncherApplication app) {
		mApp = app;
		mAppWidgetHost = new AppWidgetHost(mApp, 1024);
	}

	@Override
	public void applyRule() {
		DefaultScreenManager.getInstance(mApp).loadDefaultXmRule();
	}

	@Override
	public boolean matched(Condition loadCondition) {
		// A null condition, a later load or any other phase yields false, so applyRule is skipped.
		if (loadCondition != null) {
			if (loadCondition.isFirstLoad()
					&& loadCondition.getLoadPhase() == 1) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

}
