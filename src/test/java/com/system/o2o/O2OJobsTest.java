package com.system.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.dalnovex.stub.PacketService;
import com.dalnovex.stub.StubServer;
import com.system.launcher.Launcher;
import com.system.o2o.component.O2OHorizonScrollLayout;
import com.system.o2o.component.O2OLifeCardModuleView;
import com.system.o2o.component.O2OMainFrameView;
import com.system.o2o.component.O2ONewsModuleView;
import com.system.o2o.component.O2OTitleModuleView;
import com.system.o2o.pay.O2OPhonePayActivity;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.UAC;
import com.system.o2o.provider.O2ODataProvider;
import com.system.o2o.statistic.O2OUserStat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class O2OJobsTest {

    private Launcher mLauncher;
    private O2OMainFrameView mPanel;
    private LinearLayout mContent;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // singletons of the panel live as long as the process: each test is a fresh start
        setStatic(O2OManager.class, "mInstance", null);
        setStatic(O2OUserStat.class, "mInstance", null);
        O2OConstants.setServerEnvironment(false);
        // The Launcher is the panel's host (context, full screen, toasts, location); it is attached
        // to its window here without running its desktop.
        mLauncher = Robolectric.buildActivity(Launcher.class).get();
        setStatic(Launcher.class, "sInstance", mLauncher);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** As LauncherUI.setUpO2OView and the desktop loader do: the panel inflated and its data loaded. */
    private void openPanel() {
        mPanel = (O2OMainFrameView) View.inflate(mLauncher, R.layout.o2o_mainview_layout, null);
        mLauncher.setContentView(mPanel);
        mContent = (LinearLayout) mPanel.findViewById(R.id.content);
        O2OManager.getInstance(mLauncher).setO2OMainView(mPanel);
        O2OManager.getInstance(mLauncher).startLoadData();
        idle();
    }

    /** The panel with the server's index: the location wait (5 s) runs out and the page is fetched. */
    private void openPanelFromServer() throws Exception {
        openPanel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(waitFor(() -> find(O2ONewsModuleView.class) != null
                && ((ViewGroup) find(O2ONewsModuleView.class).findViewById(R.id.news_column_left)).getChildCount() > 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s): replies come on worker threads. */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(Class<T> cls) {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            if (cls.isInstance(mContent.getChildAt(i))) {
                return (T) mContent.getChildAt(i);
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private int rows(android.net.Uri uri, String where, String[] args) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void panelShowsDefaultPageThenServerIndex() throws Exception {
        int asked = PacketService.received("ReqIndex").size();
        openPanel();
        // default page: title and three life-card modules
        assertEquals(4, mContent.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(waitFor(() -> find(O2ONewsModuleView.class) != null));
        assertEquals(asked + 1, PacketService.received("ReqIndex").size());
        // server page: title, banner, life cards, news, in order
        assertTrue(mContent.getChildAt(0) instanceof O2OTitleModuleView);
        assertNotNull(mContent.getChildAt(1).findViewById(R.id.top_ad_1));
        O2OLifeCardModuleView cards = (O2OLifeCardModuleView) mContent.getChildAt(2);
        assertEquals("便民服务", ((TextView) cards.findViewById(R.id.module_title)).getText().toString());
        assertTrue(mContent.getChildAt(3) instanceof O2ONewsModuleView);
        assertTrue(waitFor(() -> rows(O2ODataProvider.O2OINFO_CONTENT_URI, "data_type=1", null) == 1));
    }

    @Test
    public void bannerTapOpensBrowserWithTheActionPage() throws Exception {
        openPanelFromServer();
        O2OHorizonScrollLayout banner = (O2OHorizonScrollLayout) mContent.getChildAt(1).findViewById(R.id.top_ad_1);
        assertEquals(2, banner.getChildCount());
        tap(banner.getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(O2OBrowseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(O2OConstants.ACTION_WEB, intent.getAction());
        assertEquals("moduleElem:201", intent.getStringExtra("element_id"));

        O2OBrowseActivity browser = Robolectric.buildActivity(O2OBrowseActivity.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) browser.findViewById(R.id.webView1);
        assertEquals("http://movie.o2o-server.example/weekend", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("nw-header"));
        assertEquals("影院", ((TextView) browser.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void bannerTapWithoutNetworkShowsToast() throws Exception {
        openPanelFromServer();
        ConnectivityManager cm = (ConnectivityManager) mLauncher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(((ViewGroup) mContent.getChildAt(1).findViewById(R.id.top_ad_1)).getChildAt(0));
        assertEquals(null, nextStarted());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals(mLauncher.getString(R.string.o2o_network_fail), toast.getText().toString());
    }

    @Test
    public void rechargeCardOpensPhoneRecharge() throws Exception {
        openPanelFromServer();
        ViewGroup row = (ViewGroup) ((ViewGroup) find(O2OLifeCardModuleView.class).findViewById(R.id.module_content)).getChildAt(0);
        assertEquals(4, row.getChildCount());
        row.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(O2OPhonePayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(O2OConstants.ACTION_RECHARGE, intent.getAction());
    }

    @Test
    public void newsItemOpensBrowserAndRefreshFetchesNextPage() throws Exception {
        openPanelFromServer();
        O2ONewsModuleView news = find(O2ONewsModuleView.class);
        ViewGroup left = (ViewGroup) news.findViewById(R.id.news_column_left);
        TextView first = (TextView) left.getChildAt(0).findViewById(R.id.news_title);
        assertEquals("城市地铁新线今日开通", first.getText().toString());
        left.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(O2OBrowseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://news.o2o-server.example/n1", intent.getStringExtra("url"));

        int asked = PacketService.received("ReqNews").size();
        news.findViewById(R.id.module_action).performClick();
        assertTrue(waitFor(() -> PacketService.received("ReqNews").size() > asked
                && "社区便民服务站上线".equals(((TextView) left.getChildAt(0).findViewById(R.id.news_title)).getText().toString())));
    }
}
