/*
 * Drives the launcher's swipe-in life-services panel end to end under Robolectric, with its
 * network replies served by StubServer and PacketService. Each test opens the panel with
 * openPanel, or with openPanelFromServer when it needs the server's index page, and then acts
 * through simulated touches, clicks and started intents. Server traffic is checked by counting the
 * packets or HTTP requests the stub services received, taken relative to a count read before the
 * action. Work that finishes on worker threads is awaited with waitFor, which keeps running the
 * main looper until a condition holds. Cached state is checked by querying O2ODataProvider tables
 * through the content resolver.
 */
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
import com.system.o2o.component.O2OSearchModuleView;
import com.system.o2o.component.O2OSearchView;
import com.system.o2o.component.O2OTitleModuleView;
import com.system.o2o.pay.O2OPhonePayActivity;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.UAC;
import com.system.o2o.provider.O2ODataProvider;
import com.system.o2o.statistic.O2OUserStat;
import com.tencent.stat.StatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Robolectric runs every test on one main looper, which stays paused until idle or idleFor runs
 * the tasks posted to it.
 */
@RunWith(RobolectricTestRunner.class)
public class O2OJobsTest {

    /**
     * Set by openPanel and used by later helpers and tests, so any test that touches it has to
     * open the panel first.
     */
    private Launcher mLauncher;
    /**
     * The panel view found among the drag layer's children; search views are added to it as extra
     * children.
     */
    private O2OMainFrameView mPanel;
    /**
     * The panel's module column, whose direct children are the page modules in display order.
     */
    private LinearLayout mContent;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; later tests read the recorded HTTP requests from the object this
        // call returns.
        StubServer.start();
        // singletons of the panel live as long as the process: each test is a fresh start
        setStatic(O2OManager.class, "mInstance", null);
        // Both singletons are nulled so that getInstance builds them again on first use in the
        // next test.
        setStatic(O2OUserStat.class, "mInstance", null);
        // The server choice is static and one test switches it to the test servers, so each test
        // sets it back to the normal one.
        O2OConstants.setServerEnvironment(false);
    }

    /**
     * Uses reflection on a field declared in cls itself, so inherited fields are not found and a
     * renamed field makes setUp throw NoSuchFieldException.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The program starts; the user swipes right on the first page and the panel slides in. */
    private void openPanel() throws Exception {
        // Opens on page 0 because the right swipe only brings the panel in from the first
        // workspace page.
        mLauncher = com.system.launcher.LauncherTestSupport.startLauncher();
        mLauncher.getWorkspace().snapToScreen(0, false, -1);
        // Runs the tasks the snap posted before the views are searched.
        idle();
        ViewGroup dragLayer = mLauncher.getDragLayer();
        // Keeps the last O2OMainFrameView child it meets; if there is none, mPanel stays null and
        // the findViewById below throws.
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof O2OMainFrameView) {
                mPanel = (O2OMainFrameView) dragLayer.getChildAt(i);
            }
        }
        mContent = (LinearLayout) mPanel.findViewById(R.id.content);
        // Drags from x=10 to width+200, so the finger travels past a full screen width to the
        // right.
        swipe(dragLayer, 10, dragLayer.getWidth() + 200);
        // A scrollX of minus the layer width means the layer has moved one full width, with the
        // panel filling the screen.
        assertEquals(-dragLayer.getWidth(), dragLayer.getScrollX());
    }

    /** The panel with the server's index: the location wait (5 s) runs out and the page is fetched. */
    private void openPanelFromServer() throws Exception {
        openPanel();
        // Moves the looper clock 6 s ahead, past the 5 s location wait, so the index request is
        // sent without a location fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The page counts as loaded once the news module exists and its left column holds at least
        // one item.
        assertTrue(waitFor(() -> find(O2ONewsModuleView.class) != null
                && ((ViewGroup) find(O2ONewsModuleView.class).findViewById(R.id.news_column_left)).getChildCount() > 0));
    }

    private static void idle() {
        // Runs only the tasks already due and leaves the looper clock where it is.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s): replies come on worker threads. */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses real wall-clock time, because the looper clock does not move while
        // worker threads deliver replies.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // The condition is checked after each idle pass, so its first check already sees tasks
            // that were due; an exception it throws ends the wait and the test.
            if (condition.call()) {
                return true;
            }
            // Gives worker threads 20 ms to post their results; after 10 s the result is false,
            // and callers turn that into a failure with assertTrue.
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
        // Pops the oldest intent still waiting in the application's started-activity queue, or
        // null if that queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(View v) {
        // The down and up come 50 ms apart at (5,5) in the view's coordinates, well inside the
        // platform's long-press timeout, so the pair counts as a tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** An account this phone logged in with before: o2o-1001, bound to 13800138000 (accounts.txt). */
    private void seedAccount() {
        ContentValues values = new ContentValues();
        // A row of data_type 3 holds the serialized account; tests that need a logged-in account
        // call this before they open the panel.
        values.put("data_type", 3);
        // The account is written as protobuf bytes built from UAC.AccountInfo with a fixed open
        // id, token and mobile, which later tests assert against.
        values.put("data_byte", UAC.AccountInfo.newBuilder().setOpenId("o2o-1001").setToken("tk-1001-7f3a")
                .setMobile("13800138000").build().toByteArray());
        RuntimeEnvironment.getApplication().getContentResolver().insert(O2ODataProvider.O2OINFO_CONTENT_URI, values);
    }

    private static String toastText() {
        // Expects a toast with a custom view holding toast_msg; if no toast has been shown, this
        // throws, so callers check getLatestToast first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private static void drag(View v, float fromY, float toY) {
        // Ten moves 20 ms apart at x=50, then the up at 300 ms; from y 300 to 50 the moves land at
        // 275, 250 and so on down to 50.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, toY, 0));
        idle();
    }

    private O2OWalletActivity openWallet() throws Exception {
        // The profile icon in the title module opens the wallet, which the test then builds from
        // the captured intent.
        find(O2OTitleModuleView.class).findViewById(R.id.profile_icon).performClick();
        Intent intent = nextStarted();
        assertEquals(O2OWalletActivity.class.getName(), intent.getComponent().getClassName());
        O2OWalletActivity wallet = Robolectric.buildActivity(O2OWalletActivity.class, intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) wallet.findViewById(R.id.list);
        // Waits until the wallet list has at least the two server entries, which arrive from a
        // worker thread.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        return wallet;
    }

    private int rows(android.net.Uri uri, String where, String[] args) {
        // A null projection returns all columns; only the row count is used, and the cursor is
        // closed so it does not leak between queries.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void panelShowsDefaultPageThenServerIndex() throws Exception {
        // Packet counts build up across the whole run, so each test reads a baseline first and
        // compares against it.
        int asked = PacketService.received("ReqIndex").size();
        openPanel();
        // default page: title and three life-card modules
        assertEquals(4, mContent.getChildCount());
        // its phone-numbers card opens the yellow pages on their public host
        ViewGroup row = (ViewGroup) ((ViewGroup) find(O2OLifeCardModuleView.class).findViewById(R.id.module_content)).getChildAt(0);
        // The fourth cell in the first row of the first life-card module is the phone-numbers
        // card.
        row.getChildAt(3).performClick();
        O2OBrowseActivity browser = Robolectric.buildActivity(O2OBrowseActivity.class, nextStarted()).setup().get();
        assertEquals("http://yellowpage.web.o2o-server.example/index",
                shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView1)).getLastLoadedUrl());
        // After the location wait has run out, exactly one index request goes out and the page is
        // rebuilt from the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(waitFor(() -> find(O2ONewsModuleView.class) != null));
        assertEquals(asked + 1, PacketService.received("ReqIndex").size());
        // server page: title, banner, life cards, news, in order
        assertTrue(mContent.getChildAt(0) instanceof O2OTitleModuleView);
        // The second child is the banner module, recognised by its top_ad_1 pager.
        assertNotNull(mContent.getChildAt(1).findViewById(R.id.top_ad_1));
        O2OLifeCardModuleView cards = (O2OLifeCardModuleView) mContent.getChildAt(2);
        assertEquals("便民服务", ((TextView) cards.findViewById(R.id.module_title)).getText().toString());
        assertTrue(mContent.getChildAt(3) instanceof O2ONewsModuleView);
        // The index reply is cached as a single row of data_type 1 in the provider.
        assertTrue(waitFor(() -> rows(O2ODataProvider.O2OINFO_CONTENT_URI, "data_type=1", null) == 1));
    }

    @Test
    public void bannerTapOpensBrowserWithTheActionPage() throws Exception {
        openPanelFromServer();
        O2OHorizonScrollLayout banner = (O2OHorizonScrollLayout) mContent.getChildAt(1).findViewById(R.id.top_ad_1);
        // The server's banner module holds two pages.
        assertEquals(2, banner.getChildCount());
        tap(banner.getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(O2OBrowseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(O2OConstants.ACTION_WEB, intent.getAction());
        // The intent names the tapped element by its module element id, and the browser resolves
        // that id to the page it loads.
        assertEquals("moduleElem:201", intent.getStringExtra("element_id"));

        O2OBrowseActivity browser = Robolectric.buildActivity(O2OBrowseActivity.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) browser.findViewById(R.id.webView1);
        assertEquals("http://movie.o2o-server.example/weekend", shadowOf(web).getLastLoadedUrl());
        // The page is loaded with an extra nw-header HTTP header, and the title bar shows the
        // element's name.
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("nw-header"));
        assertEquals("影院", ((TextView) browser.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void bannerTapWithoutNetworkShowsToast() throws Exception {
        openPanelFromServer();
        ConnectivityManager cm = (ConnectivityManager) mLauncher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the banner tap must not start any activity and shows the
        // network-failure toast instead.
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
        // The first row of the server's life-card module has four cells, and the first one is
        // phone recharge.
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
        // News items open the browser with the article address in the url extra.
        assertEquals("http://news.o2o-server.example/n1", intent.getStringExtra("url"));

        // The module_action button asks for the next page of news; the wait holds until a new
        // request has gone out and the first title has been replaced.
        int asked = PacketService.received("ReqNews").size();
        news.findViewById(R.id.module_action).performClick();
        assertTrue(waitFor(() -> PacketService.received("ReqNews").size() > asked
                && "社区便民服务站上线".equals(((TextView) left.getChildAt(0).findViewById(R.id.news_title)).getText().toString())));
    }

    @Test
    public void walletShowsAccountAndEntriesAndQuitClearsIt() throws Exception {
        // Seeded before the panel opens, so the wallet shows a bound account and adds a quit row.
        seedAccount();
        openPanelFromServer();
        O2OWalletActivity wallet = openWallet();
        android.widget.ListView list = (android.widget.ListView) wallet.findViewById(R.id.list);
        TextView mobile = (TextView) wallet.findViewById(R.id.usermobile);
        assertEquals("13800138000", mobile.getText().toString());
        // two entries from the server, then the quit row of a bound account
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("充值订单", ((TextView) first.findViewById(R.id.title)).getText().toString());
        View quit = list.getAdapter().getView(2, null, list);
        assertEquals(wallet.getString(R.string.o2o_quit_login), ((TextView) quit.findViewById(R.id.title)).getText().toString());
        quit.performClick();
        // The quit row opens a confirmation dialog, and its recharge_finish button confirms the
        // logout.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recharge_finish).performClick();
        // Logging out replaces the stored open id and clears the mobile, and the wallet then shows
        // the login button again.
        assertTrue(waitFor(() -> !"o2o-1001".equals(O2OManager.getInstance(mLauncher).getAccount())));
        assertEquals("", O2OManager.getInstance(mLauncher).getMobile());
        assertTrue(waitFor(() -> wallet.findViewById(R.id.loginbtn).getVisibility() == View.VISIBLE));
    }

    @Test
    public void loginWithSmsCodeBindsTheNumber() throws Exception {
        openPanelFromServer();
        O2OWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.loginbtn).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        // Granted before setup, so the login activity is created with phone-state permission
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        O2OUserLoginActivity login = Robolectric.buildActivity(O2OUserLoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.mobile_et)).setText("13900139000");
        int asked = PacketService.received("ReqValidate").size();
        login.findViewById(R.id.validate_btn).performClick();
        // Success means a new validation request went out and the success toast has been shown.
        assertTrue(waitFor(() -> PacketService.received("ReqValidate").size() > asked
                && ShadowToast.getLatestToast() != null && login.getString(R.string.o2o_reqvalidate_succeed).equals(toastText())));
        // After two seconds on the looper clock the button shows the resend countdown in place of
        // its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) login.findViewById(R.id.validate_btn)).getText().toString().endsWith("秒后重新获取"));
        // The code the stub services issued for this number, read back so the test can type it in.
        String code = com.dalnovex.stub.O2OServices.issuedCode("13900139000");

        // a wrong code is refused
        ((TextView) login.findViewById(R.id.validate_et)).setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && "验证码错误".equals(toastText())));
        // A refused code leaves no number bound.
        assertEquals("", O2OManager.getInstance(mLauncher).getMobile());

        // the right one binds the number
        ((TextView) login.findViewById(R.id.validate_et)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
        // A correct code finishes the login with RESULT_OK and binds the new number.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900139000", O2OManager.getInstance(mLauncher).getMobile());
        // Hands the login result back to the wallet, which then shows the bound number.
        shadowOf(wallet).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("13900139000", ((TextView) wallet.findViewById(R.id.usermobile)).getText().toString());
    }

    @Test
    public void rechargeOrdersLoadAndPullForNewerAndOlder() throws Exception {
        seedAccount();
        openPanelFromServer();
        O2OWalletActivity wallet = openWallet();
        android.widget.ListView entries = (android.widget.ListView) wallet.findViewById(R.id.list);
        // The first wallet entry opens the account's recharge order list.
        entries.getAdapter().getView(0, null, entries).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        com.system.o2o.pay.O2OPayOrderListAtivity orders =
                Robolectric.buildActivity(com.system.o2o.pay.O2OPayOrderListAtivity.class, intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) orders.findViewById(android.R.id.list);
        // the server keeps the account's orders: those of orders.txt and any placed before
        int kept = com.dalnovex.stub.O2OServices.orders("o2o-1001").size();
        // Every order the server holds is both listed and cached as one row each in the recharge
        // history table.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == kept));
        assertEquals(kept, rows(O2ODataProvider.O2ORechargeHistory_CONTENT_URI, null, null));
        // The list's parent handles the pull gestures: dragging up asks for older orders and
        // dragging down for newer ones.
        View pull = (View) list.getParent();

        // pull up: nothing older than the oldest order
        int asked = PacketService.received("ReqPayOrderList").size();
        // Dragging up from 300 to 50 sends one more order-list request, and the reply holds no
        // older orders, so a toast says so.
        drag(pull, 300, 50);
        assertTrue(waitFor(() -> PacketService.received("ReqPayOrderList").size() > asked
                && ShadowToast.getLatestToast() != null));
        assertEquals("没有更多订单", toastText());

        // an order placed meanwhile comes with a pull down, on top, and is kept in the table
        O2OPhonePayActivity pay = Robolectric.buildActivity(O2OPhonePayActivity.class).setup().get();
        // Orders a recharge from a separate pay activity once its four price options have loaded.
        assertTrue(waitFor(() -> ((ViewGroup) pay.findViewById(R.id.recharge_content)).getChildCount() == 4));
        pay.findViewById(R.id.recharge_pay).performClick();
        assertTrue(waitFor(() -> pay.findViewById(R.id.recharge_finish_page).getVisibility() == View.VISIBLE));
        // Dragging down from 50 to 600 fetches the new order, which goes to the top of the list
        // and into the table.
        drag(pull, 50, 600);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == kept + 1));
        assertEquals(kept + 1, rows(O2ODataProvider.O2ORechargeHistory_CONTENT_URI, null, null));
        // The new top row shows status text 0, the status the server gives a newly submitted
        // order.
        assertEquals(orders.getString(R.string.o2o_pay_order_list_status_0),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.o2o_pay_order_status)).getText().toString());
    }

    @Test
    public void phoneRechargeSubmitsOrderThatStaysUnpaid() throws Exception {
        seedAccount();
        openPanelFromServer();
        O2OPhonePayActivity pay = Robolectric.buildActivity(O2OPhonePayActivity.class).setup().get();
        // The number field is prefilled with the seeded account's mobile.
        assertEquals("13800138000", ((TextView) pay.findViewById(R.id.recharge_phone_contacts)).getText().toString());
        ViewGroup prices = (ViewGroup) pay.findViewById(R.id.recharge_content);
        assertTrue(waitFor(() -> prices.getChildCount() == 4));
        // The number's region and carrier are looked up and shown once the price options have
        // loaded.
        assertEquals("号码归属：广东深圳 移动", ((TextView) pay.findViewById(R.id.recharge_right_number_text)).getText().toString());
        // Choosing the third price option shows its sale price.
        prices.getChildAt(2).performClick();
        assertEquals("售价：49.8元", ((TextView) pay.findViewById(R.id.text_price)).getText().toString());
        int before = com.dalnovex.stub.O2OServices.orders("o2o-1001").size();
        pay.findViewById(R.id.recharge_pay).performClick();
        assertTrue(waitFor(() -> pay.findViewById(R.id.recharge_finish_page).getVisibility() == View.VISIBLE));
        // Paying sends a pay notice and adds one order, which the server keeps as the account's
        // last.
        assertTrue(PacketService.received("ReqPayNotice").size() > 0);
        java.util.List<com.system.o2o.protocol.Pay.PayOrder> kept = com.dalnovex.stub.O2OServices.orders("o2o-1001");
        assertEquals(before + 1, kept.size());
        com.system.o2o.protocol.Pay.PayOrder order = kept.get(kept.size() - 1);
        // The new order keeps the chosen par value and status 0, and the finish page shows the
        // pay-failed text.
        assertEquals(5000, order.getParValue());
        assertEquals(0, order.getStatus());
        assertEquals(pay.getString(R.string.o2o_recharge_pay_failed),
                ((TextView) pay.findViewById(R.id.recharge_finish_root)).getText().toString());
    }

    @Test
    public void tenQuickTapsOnPortraitSwitchServers() throws Exception {
        openPanelFromServer();
        O2OWalletActivity wallet = openWallet();
        int asked = PacketService.received("ReqOpenId").size();
        // Eleven clicks 50 ms apart in real time, quick enough to count as one run of taps on the
        // portrait.
        for (int i = 0; i < 11; i++) {
            wallet.findViewById(R.id.portrait_icon).performClick();
            Thread.sleep(50);
        }
        // The taps switch the static server choice to the test servers, and a toast says so.
        assertTrue(O2OConstants.getServerEnvironment());
        assertEquals(wallet.getString(R.string.o2o_server_environment_test), toastText());
        assertTrue(waitFor(() -> PacketService.received("ReqOpenId").size() > asked));
        StubServer.Request last = null;
        // Keeps the last /uac_api request seen; if none was made, last stays null and the host
        // check throws.
        for (StubServer.Request r : StubServer.start().requests()) {
            if (r.path().startsWith("/uac_api")) {
                last = r;
            }
        }
        // The open-id request made after the switch goes to the test host.
        assertEquals("test.o2o-server.example", last.host());
    }

    @Test
    public void panelStatisticsReachTheStatService() throws Exception {
        openPanelFromServer();
        View banner = ((ViewGroup) mContent.getChildAt(1).findViewById(R.id.top_ad_1)).getChildAt(0);
        int before = com.dalnovex.stub.StatReportService.reports().size();
        // Taps again, at most five times, until a new stat report arrives; the result of each wait
        // is not checked on its own.
        for (int i = 0; i < 5 && com.dalnovex.stub.StatReportService.reports().size() == before; i++) {
            tap(banner);
            waitFor(() -> com.dalnovex.stub.StatReportService.reports().size() > before);
        }
        boolean banners = false;
        // Every recorded report is scanned, those from before the baseline too, for one with the
        // banner action id.
        for (com.dalnovex.stub.StatReportService.Report r : com.dalnovex.stub.StatReportService.reports()) {
            banners |= r.info.getStatActId() == O2OUserStat.O2O_STATIC_BANNER;
        }
        assertTrue(banners);
    }

    @Test
    public void searchBoxShowsHotKeysAndSearchesTheTappedOne() throws Exception {
        openPanelFromServer();
        int asked = PacketService.received("ReqHotKeys").size();
        int tracked = StatService.getEvents().size();
        find(O2OSearchModuleView.class).performClick();
        // Clicking the search module adds the search view as the panel's last child.
        O2OSearchView search = (O2OSearchView) mPanel.getChildAt(mPanel.getChildCount() - 1);
        ViewGroup keys = (ViewGroup) search.findViewById(R.id.search_content);
        // the server's four hot keys, three a row
        assertTrue(waitFor(() -> PacketService.received("ReqHotKeys").size() > asked && keys.getChildCount() == 2));
        // The hot keys are cached as a single row of data_type 4.
        assertTrue(waitFor(() -> rows(O2ODataProvider.O2OINFO_CONTENT_URI, "data_type=4", null) == 1));
        // The content is checked only after the looper clock has moved one second on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, search.findViewById(R.id.content).getVisibility());
        TextView key = (TextView) ((ViewGroup) keys.getChildAt(0)).getChildAt(0);
        assertEquals("火锅", key.getText().toString());
        key.performClick();
        Intent intent = nextStarted();
        assertEquals(O2OBrowseActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped key is URL-encoded into the kw query parameter of the search address.
        assertEquals("http://search.o2o-server.example/s?kw=%E7%81%AB%E9%94%85", intent.getStringExtra(O2OConstants.KEY_URL));
        java.util.List<StatService.Event> events = StatService.getEvents();
        // The first stat event after the baseline has id 500051, and the last one carries the
        // tapped key in ext1.
        assertEquals("500051", events.get(tracked).eventId);
        assertEquals("火锅", events.get(events.size() - 1).properties.get("ext1"));

        // Back leaves the search, and after one second the search toolbar is hidden.
        mLauncher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_toolbar).getVisibility());
    }

    @Test
    public void bannersStopWithTheLauncherAndCycleAgainOnResume() throws Exception {
        openPanelFromServer();
        O2OHorizonScrollLayout banner = (O2OHorizonScrollLayout) mContent.getChildAt(1).findViewById(R.id.top_ad_1);
        org.robolectric.android.controller.ActivityController<Launcher> launcher =
                com.system.launcher.LauncherTestSupport.controller();
        // A full stop and resume cycle; 2.5 s after resume the banner has moved on to its second
        // page.
        launcher.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, banner.getCurScreen());
        // Once the launcher is stopped again, three more seconds pass and the banner stays on that
        // page.
        launcher.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurScreen());
    }

    /** The phone's geocoder: every position is in Shenzhen. */
    @Implements(android.location.Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected java.util.List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return java.util.Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void locationFixBringsDianpingCookies() throws Exception {
        openPanel();
        android.location.LocationManager lm = (android.location.LocationManager) mLauncher.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        // The network provider must be enabled before the simulated fix is delivered to listeners.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        // A location fix leads to a request whose query carries the fix's latitude.
        assertTrue(waitFor(() -> {
            for (StubServer.Request r : StubServer.start().requests()) {
                if ("lite.m.dianping.com".equals(r.host()) && r.uri.getQuery().contains("latitude=22.54")) {
                    return true;
                }
            }
            return false;
        }));
        // The city stored in the manager comes from the shadow geocoder.
        assertEquals("深圳市", O2OManager.getInstance(mLauncher).getLocation().getCity());
        assertTrue(waitFor(() -> {
            // The cookie store then holds cityid=7 for that domain, set from the reply.
            String cookie = android.webkit.CookieManager.getInstance().getCookie(".dianping.com");
            return cookie != null && cookie.contains("cityid=7");
        }));
    }

    private static void swipe(View v, float fromX, float toX) {
        // Twenty moves 10 ms apart at y=300, then the up at 210 ms; from 10 to width+200 each step
        // covers a twentieth of the way.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, 300, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, toX, 300, 0));
        idle();
    }

    @Test
    public void swipeRightOnFirstPageShowsPanelAndSwipeBackHidesIt() throws Exception {
        openPanel();
        ViewGroup dragLayer = mLauncher.getDragLayer();
        assertTrue(mContent.getChildCount() > 0);
        // While the panel is shown it is fully opaque and the window is fullscreen.
        assertEquals(1f, mPanel.getAlpha(), 0.01f);
        assertTrue((mLauncher.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Swiping left from near the right edge past x=0 scrolls the layer back to 0 and clears
        // the fullscreen flag.
        swipe(dragLayer, dragLayer.getWidth() - 10, -200);
        assertEquals(0, dragLayer.getScrollX());
        assertTrue((mLauncher.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }
}
