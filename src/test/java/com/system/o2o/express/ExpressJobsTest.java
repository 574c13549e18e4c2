/*
 * Robolectric tests that drive the express parcel screens end to end: the company picker, the
 * waybill details query, the parcel screen with its saved orders and number history, the QR and
 * barcode scanner, and the screens that act on a decoded code. Screens are built with Robolectric
 * and started from the intents the code under test produces, and results are passed back by hand
 * with receiveResult. Network answers come from StubServer, and saved orders and scan history live
 * in the app's content provider and database. Some of that work ends on other threads, so the
 * tests poll with short sleeps and drain the main looper between polls. The parcel screen's static
 * lists are emptied before each test so no state carries over.
 */
package com.system.o2o.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.express.component.O2OSideBar;
import com.system.o2o.express.component.PinnedHeaderListView;
import com.system.o2o.express.twodismensional.result.O2OCardActivity;
import com.system.o2o.express.twodismensional.result.O2OMailActivity;
import com.system.o2o.express.twodismensional.result.O2OSmsActivity;
import com.system.o2o.express.twodismensional.result.O2OTextActivity;
import com.system.o2o.express.twodismensional.result.O2OUrlActivity;
import com.system.o2o.express.twodismensional.result.O2OWifiActivity;
import com.system.o2o.express.twodismensional.type.O2OMessageType;
import com.system.o2o.express.twodismensional.type.O2ONameCardType;
import com.system.o2o.express.twodismensional.type.O2OWifiType;

import com.dalnovex.stub.StubServer;
import com.system.launcher.LauncherApplication;
import com.system.launcher.LauncherTestSupport;
import com.system.o2o.express.twodismensional.O2OHistoryActivity;
import com.system.o2o.express.twodismensional.O2OTwoDimensionalActivity;
import com.system.o2o.express.twodismensional.crop.O2OCropActivity;
import com.system.o2o.express.twodismensional.db.O2OQRHistoryDBOperate;
import com.system.o2o.express.twodismensional.result.O2OPhoneActivity;
import com.system.o2o.express.twodismensional.type.O2OTelType;
import com.system.o2o.express.twodismensional.camera.O2OCameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.system.o2o.O2OConstants;
import com.system.o2o.provider.O2ODataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The qualifiers give a 360x640 dp xhdpi screen, so views have real sizes after setup. The side
 * bar rows and the scanner's surface size used below depend on this layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpressJobsTest {

    /**
     * Runs every main-looper task that is due at the current clock, so posted runnables,
     * broadcasts and result callbacks reach their handlers before the next assertion. Delayed
     * tasks stay queued; idleFor is used where time must pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, also when ToastManager shows it in its own view. */
    private static String toastText() {
        // Assumes a toast has already been shown. If the toast carries a custom view with a
        // toast_msg text, that text is read; otherwise the shadow's plain toast text is used. Both
        // kinds of toast therefore compare the same way.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView own = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_msg);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sends a DOWN and then an UP at the same point, 10 ms apart, straight to the view's
     * dispatchTouchEvent. The view sees a short tap without going through the window. Coordinates
     * are in the view's own space.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickCompanyFromHotSectionAndLetterIndex() throws Exception {
        // setup() takes the activity through create, start, resume and first layout, so the list
        // and the side bar have sizes before they are measured.
        O2OCompanyList activity = Robolectric.buildActivity(O2OCompanyList.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.company_list);
        O2OSideBar bar = activity.findViewById(R.id.sidrbar);
        // the index bar lays out its rows when drawn
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bar's height minus top and bottom padding is split into 27 equal rows, with the star
        // at row 0 and A as row 1, so S is row 19. Integer division truncates the row height. For
        // example, a 540 px bar with no padding gives 20 px rows, and the S tap lands at y = 390,
        // the middle of row 19.
        int row = (bar.getHeight() - 2 * O2OSideBar.PADDING_TOP_SIZE) / 27;

        // letter S (row 19) jumps to the S header, the star row back to the hot section
        tap(bar, bar.getWidth() / 2f, O2OSideBar.PADDING_TOP_SIZE + row * 19.5f);
        idle();
        // After the S tap the first visible row is the S header. Its position is kept so the name
        // search below starts just under it.
        int sHeader = list.getFirstVisiblePosition();
        assertEquals("S", ((TextView) list.getChildAt(0).findViewById(R.id.tvHeader)).getText().toString());
        tap(bar, bar.getWidth() / 2f, O2OSideBar.PADDING_TOP_SIZE + row * 0.5f);
        idle();
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals("热门快递", ((TextView) list.getChildAt(0).findViewById(R.id.tvHeader)).getText().toString());
        // The pinned header is a private view in PinnedHeaderListView and is read by reflection.
        // This checks that the floating header also shows the hot-section title after the jump,
        // not only the first list row.
        java.lang.reflect.Field pinned = PinnedHeaderListView.class.getDeclaredField("mHeaderView");
        pinned.setAccessible(true);
        assertEquals("热门快递", ((TextView) ((View) pinned.get(list)).findViewById(R.id.tvHeader)).getText().toString());

        // picking 顺丰速运 under S returns its show name
        int pos = sHeader + 1;
        // Walks the adapter from the row after the S header until the item's name matches. The
        // item must exist under S, or the walk runs past the adapter's end.
        while (!"顺丰速运".equals(((com.system.o2o.express.bean.O2OExpressItem) list.getAdapter().getItem(pos)).getmName())) {
            pos++;
        }
        // performItemClick runs the list's item click listener. The test expects that listener to
        // set RESULT_OK and the company extra on the activity.
        shadowOf(list).performItemClick(pos);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("顺丰速运", shadowOf(activity).getResultIntent().getStringExtra("KEY_O2OEXPRESS_COMPANY"));
    }

    @Test
    public void textResultCopiesToClipboard() {
        // The text to show arrives in the INTENT_FLAG extra. It mixes Chinese and ASCII, which
        // shows the clip text is copied unchanged.
        O2OTextActivity activity = Robolectric.buildActivity(O2OTextActivity.class,
                new Intent().putExtra(O2OTextActivity.INTENT_FLAG, "你好 QR")).setup().get();
        activity.findViewById(R.id.buttonControl).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好 QR", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", toastText());
    }

    @Test
    public void urlResultOpensBrowser() {
        O2OUrlActivity activity = Robolectric.buildActivity(O2OUrlActivity.class,
                new Intent().putExtra(O2OUrlActivity.INTENT_FLAG, "http://www.example.com/a")).setup().get();
        // buttonRight is expected to start an ACTION_VIEW intent whose data is the parsed URL.
        activity.findViewById(R.id.buttonRight).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://www.example.com/a"), started.getData());
    }

    @Test
    public void cardResultAddsContact() {
        // MECARD fields are read by prefix: N gives the contact name and TEL the phone number.
        // Both must reach the contact insert intent extras.
        O2ONameCardType card = new O2ONameCardType("MECARD:N:张三;TEL:13800138000;EMAIL:zs@example.com;;");
        O2OCardActivity activity = Robolectric.buildActivity(O2OCardActivity.class,
                new Intent().putExtra(O2OCardActivity.INTENT_FLAG, card)).setup().get();
        activity.findViewById(R.id.buttonAdd).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertEquals("张三", started.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800138000", started.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void wifiResultAddsAndEnablesNetwork() throws Exception {
        // WIFI fields: S is the network name, T the security type and P the key.
        O2OWifiType wifi = new O2OWifiType("WIFI:S:home;T:WPA;P:secret88;;");
        O2OWifiActivity activity = Robolectric.buildActivity(O2OWifiActivity.class,
                new Intent().putExtra(O2OWifiActivity.INTENT_FLAG, wifi)).setup().get();
        activity.findViewById(R.id.buttonLink).performClick();
        // The application's WifiManager is used, because the activity is checked against the
        // system service rather than a view.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> nets = null;
        // Polls up to 100 times with 20 ms sleeps, about 2 s, draining the main looper each round,
        // in case the network is added after work done off the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            nets = wm.getConfiguredNetworks();
            if (nets != null && !nets.isEmpty()) {
                break;
            }
            Thread.sleep(20);
        }
        // WifiConfiguration expects the SSID and the pre-shared key wrapped in double quotes, so
        // the stored values carry the quotes.
        assertEquals("\"home\"", nets.get(0).SSID);
        assertEquals("\"secret88\"", nets.get(0).preSharedKey);
        // getLastEnabledNetwork returns a pair whose first member is the network id. The enabled
        // id must match the one just added.
        assertEquals(nets.get(0).networkId, shadowOf(wm).getLastEnabledNetwork().first.intValue());
    }

    @Test
    public void smsResultSendsWithSentAndDeliveredToasts() {
        O2OMessageType sms = new O2OMessageType("SMSTO:10086:查询余额");
        O2OSmsActivity activity = Robolectric.buildActivity(O2OSmsActivity.class,
                new Intent().putExtra(O2OSmsActivity.INTENT_FLAG, sms)).setup().get();
        activity.findViewById(R.id.buttonSend).performClick();
        // From SMSTO:number:body the destination is the number and the text is the body, as
        // recorded by the shadow SmsManager.
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sent.getDestinationAddress());
        assertEquals("查询余额", sent.getText());
        // Sending ordered broadcasts with actions send and delivered and result RESULT_OK stands
        // in for the sent and delivered callbacks. idle() lets the activity's receivers run and
        // show their toasts.
        activity.sendOrderedBroadcast(new Intent("send"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
        assertEquals("短信已发送", toastText());
        activity.sendOrderedBroadcast(new Intent("delivered"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
        assertEquals("对方已收到短信", toastText());
    }

    @Test
    public void phoneResultCallsOrMessagesTheNumber() {
        O2OPhoneActivity activity = Robolectric.buildActivity(O2OPhoneActivity.class,
                new Intent().putExtra(O2OPhoneActivity.INTENT_FLAG, new O2OTelType("TEL:13800138000"))).setup().get();
        activity.findViewById(R.id.buttonCall).performClick();
        // The call intent is read from the application's started-activity queue. The number from
        // TEL: becomes a tel: URI.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13800138000"), call.getData());

        // a touch on the number offers call and message; message opens the SMS editor
        tap(activity.findViewById(R.id.textNumber), 5, 5);
        // The touch on the number opens a dialog. Its list must hold exactly two entries: call at
        // index 0 and message at index 1.
        ListView menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(2, menu.getAdapter().getCount());
        // Index 1, the message entry, starts the SMS editor with an smsto: URI for the same
        // number.
        shadowOf(menu).performItemClick(1);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:13800138000"), sms.getData());
    }

    @Test
    public void mailResultWritesMail() {
        O2OMailActivity activity = Robolectric.buildActivity(O2OMailActivity.class,
                new Intent().putExtra(O2OMailActivity.INTENT_FLAG,
                        new com.system.o2o.express.twodismensional.type.O2OEmailType("SMTP:li@example.com"))).setup().get();
        activity.findViewById(R.id.buttonSend).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL is a string array. The address from SMTP: must be its first element.
        assertEquals("li@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static Intent detailsIntent(String brand, String no) {
        // Builds the intent the details screen expects: the query action flag set to 1, the brand
        // code and the waybill number.
        return new Intent(RuntimeEnvironment.getApplication(), O2OWaybillDetails.class)
                .putExtra("ACTION_QUERY_SEARCH_ORDER", 1).putExtra("KEY_BRAND", brand).putExtra("KEY_ORDER_NO", no);
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Calls done first, so an already true condition returns without sleeping. Otherwise it
        // polls up to 250 times, sleeping 20 ms and then draining the main looper, about 5 s in
        // all. The final assertTrue fails the test if the condition never holds.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void waybillDetailsShowStatusAndTimelineNewestFirst() throws Exception {
        StubServer.start();
        final O2OWaybillDetails activity = Robolectric.buildActivity(O2OWaybillDetails.class,
                detailsIntent("shunfeng", "SF1234567890")).setup().get();
        final View success = activity.findViewById(R.id.layout_query_success);
        // The query result arrives on a background path and is shown through the main looper,
        // hence the polling wait.
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("顺丰速运", ((TextView) activity.findViewById(R.id.details_name)).getText().toString());
        assertEquals("已签收", ((TextView) activity.findViewById(R.id.details_status)).getText().toString());
        ListView timeline = activity.findViewById(R.id.details_list);
        assertEquals(5, timeline.getAdapter().getCount());
        // Item 0 is the newest event: the sign-off entry comes first although the timeline is
        // listed in reverse order of time.
        assertEquals("已签收，签收人：本人", ((com.system.o2o.express.bean.O2ODetailModel) timeline.getAdapter().getItem(0)).getmDetailDescribe());

        // the answer came in time: staying on the screen past the 10 s timeout changes nothing
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, success.getVisibility());
        // Back passes the loaded info to the caller as RESULT_OK with a parcelable O2OExpressInfo.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        com.system.o2o.express.bean.O2OExpressInfo info =
                shadowOf(activity).getResultIntent().getParcelableExtra("KEY_O2OEXPRESS_INFO");
        assertEquals("已签收", info.getOrderStatus());
    }

    @Test
    public void unknownWaybillShowsFailureAndRetryQueriesAgain() throws Exception {
        StubServer server = StubServer.start();
        // Clearing the recorded requests makes index 0 this test's first query and index 1 the
        // retry.
        server.clearRequests();
        final O2OWaybillDetails activity = Robolectric.buildActivity(O2OWaybillDetails.class,
                detailsIntent("yuantong", "SF1234567890")).setup().get();
        final View fail = activity.findViewById(R.id.layout_query_fail);
        waitUntil(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals("SF1234567890", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        activity.findViewById(R.id.bt_query_retry).performClick();
        // The retry must send a second request with the same brand and number as the query string.
        waitUntil(() -> server.requests().size() == 2);
        assertEquals("brand=yuantong&no=SF1234567890", server.requests().get(1).uri.getQuery());
        activity.onBackPressed();
        // With no info loaded, back returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    // ---- the parcel screen, started by its intent as the life card starts it ----

    @Before
    public void clearParcelScreenLists() throws Exception {
        // the parcel screen keeps its lists in static fields, which outlive one test
        for (String name : new String[] {"mExistOrderInfoList", "mHistoryOrderNoList"}) {
            // Both static fields hold O2OListContainer instances. Clearing them keeps orders or
            // numbers loaded in an earlier test out of this one.
            java.lang.reflect.Field f = O2OExpress.class.getDeclaredField(name);
            f.setAccessible(true);
            ((com.system.o2o.express.util.O2OListContainer<?>) f.get(null)).clear();
        }
    }

    /**
     * Starts the home screen first, then the parcel screen with the same action set both as the
     * intent action and as the action extra. idle() lets work posted during startup finish.
     */
    private static O2OExpress openParcelScreen() throws Exception {
        // the home screen runs underneath, as on the phone
        LauncherTestSupport.startLauncher();
        O2OExpress activity = Robolectric.buildActivity(O2OExpress.class,
                new Intent(RuntimeEnvironment.getApplication(), O2OExpress.class)
                        .setAction("com.newplay.action.Express").putExtra("action", "com.newplay.action.Express"))
                .setup().get();
        idle();
        return activity;
    }

    /**
     * Inserts one saved order through the content provider, dated now, with the state shown in the
     * list and the brand code used for later queries.
     */
    private static void saveOrder(String no, String company, String state, String brand) {
        ContentValues v = new ContentValues();
        v.put("data_order_no", no);
        v.put("data_company_name", company);
        v.put("data_order_state", state);
        v.put("data_order_brand_name", brand);
        v.put("data_date", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI, v);
    }

    private static String savedState(String no) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI,
                new String[] {"data_order_state"}, "data_order_no=?", new String[] {no}, null);
        try {
            // Returns the state of the first row with this number, or null when no row matches.
            // The cursor is closed in finally.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Counts all rows behind a provider URI. Tests use it to check which tables a screen action
     * filled or emptied.
     */
    private static int rows(Uri uri) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Taps the select icon and checks that the company list was started. The list's answer is then
     * faked with the same extra the company list returns, so onActivityResult fills in the
     * company.
     */
    private static void pickCompany(O2OExpress activity, String showName) {
        activity.findViewById(R.id.ivSelCompany).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(O2OCompanyList.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_O2OEXPRESS_COMPANY", showName));
    }

    @Test
    public void openingParcelScreenRefreshesSavedOrders() throws Exception {
        StubServer.start();
        // The order is saved as collected. Opening the screen should query it again and store the
        // stub server's newer in-transit state.
        saveOrder("YT9876543210", "圆通", "已揽收", "yuantong");
        final O2OExpress activity = openParcelScreen();
        final ListView list = activity.findViewById(R.id.list_express_serach_order_history);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flListHistorySection).getVisibility());
        // The database is polled, not the list, because the stored state changes before the list
        // shows it.
        waitUntil(() -> "运输中".equals(savedState("YT9876543210")));
        // The pause and idle leave time for the list to reload from the updated data before its
        // row is built.
        Thread.sleep(600);
        idle();
        // Position 0 of the list adapter is the header, so position 1 is the first saved order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("运输中", ((TextView) row.findViewById(R.id.company_item_order_status)).getText().toString());

        // a tap on the saved order queries it again
        row.performClick();
        // Tapping the row starts the details query with the saved number and brand.
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals("YT9876543210", query.getStringExtra("KEY_ORDER_NO"));
        assertEquals("yuantong", query.getStringExtra("KEY_BRAND"));
    }

    @Test
    public void queryWaybillKeepsNumberShowsDetailsAndSavesOrder() throws Exception {
        StubServer.start();
        O2OExpress activity = openParcelScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewNoSearchHistory).getVisibility());
        ((TextView) activity.findViewById(R.id.actvExpressOrderNo)).setText("SF1234567890");
        pickCompany(activity, "顺丰速运");
        activity.findViewById(R.id.btn_query).performClick();
        // The query click stores the number in the number history table at once, before any answer
        // comes back.
        assertEquals(1, rows(O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI));

        // The show name picked is turned into the brand code sent to the details screen.
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals("shunfeng", query.getStringExtra("KEY_BRAND"));
        // The details screen is built from the exact intent the parcel screen started. Its result
        // is handed back through receiveResult, just as the activity stack would deliver it.
        O2OWaybillDetails details = Robolectric.buildActivity(O2OWaybillDetails.class, query).setup().get();
        final View success = details.findViewById(R.id.layout_query_success);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        details.onBackPressed();
        shadowOf(activity).receiveResult(query, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        // The returned info updates the saved order to the delivered state, shows the saved-orders
        // section and clears the number field.
        assertEquals("已签收", savedState("SF1234567890"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flListHistorySection).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.actvExpressOrderNo)).getText().toString());
    }

    @Test
    public void numberAndCompanyAreCheckedBeforeQuery() throws Exception {
        O2OExpress activity = openParcelScreen();
        TextView number = activity.findViewById(R.id.actvExpressOrderNo);
        pickCompany(activity, "顺丰速运");
        // "1234" has 4 characters, below the 5 to 26 allowed, so it gets the number toast.
        number.setText("1234");
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入5到26位字母或数字的单号", toastText());
        // This value has a valid length, but the hyphen is neither a letter nor a digit, so it is
        // refused as well.
        number.setText("SF-12345678");
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入5到26位字母或数字的单号", toastText());
        number.setText("SF1234567890");
        ((TextView) activity.findViewById(R.id.etSelCompany)).setText("不存在快递");
        // A typed company name that matches no known company is refused even though a valid one
        // was picked earlier.
        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("请选择正确的快递公司", toastText());
        // Refused input starts nothing and writes no number history.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, rows(O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI));
    }

    @Test
    public void clearSavedOrdersNumberHistoryAndField() throws Exception {
        saveOrder("EMS00000001", "EMS", "已揽收", "ems");
        ContentValues h = new ContentValues();
        h.put("data_order_no", "SF1234567890");
        h.put("data_date", System.currentTimeMillis());
        // One number is stored in the number history, so the dropdown's clear row has something to
        // remove.
        RuntimeEnvironment.getApplication().getContentResolver().insert(O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI, h);
        O2OExpress activity = openParcelScreen();
        ListView list = activity.findViewById(R.id.list_express_serach_order_history);

        // saved orders: header icon, then confirm in the dialog
        list.getAdapter().getView(0, null, list);
        // The adapter is a HeaderViewListAdapter. The first laid-out child is taken as the header
        // holding the delete icon.
        View header = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getCount() > 0 ? list.getChildAt(0) : null;
        assertNotNull(header);
        header.findViewById(R.id.ivDelSearchHistoryList).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // recharge_finish is the confirm button in the delete dialog. Confirming empties the saved
        // orders table and shows the empty view.
        dialog.findViewById(R.id.recharge_finish).performClick();
        assertEquals(0, rows(O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewNoSearchHistory).getVisibility());

        // number history: the hint row under the dropdown
        AutoCompleteTextView number = activity.findViewById(R.id.actvExpressOrderNo);
        // The dropdown hint is a private view in AutoCompleteTextView and is reached by
        // reflection. The screen uses it as the clear-history row.
        java.lang.reflect.Field hint = AutoCompleteTextView.class.getDeclaredField("mHintView");
        hint.setAccessible(true);
        ((View) hint.get(number)).performClick();
        assertEquals(0, rows(O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI));
        assertEquals("已清除历史记录", toastText());

        // number field: the clear icon empties it and brings back the scan icon
        number.setText("SF1");
        // Any text shows the clear icon. Clicking it empties the field and brings back the scan
        // icon in its place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDeleteOrderNo).getVisibility());
        activity.findViewById(R.id.ivDeleteOrderNo).performClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivTwoDimensionalCode).getVisibility());
    }

    @Test
    public void sendParcelOpensYellowPage() throws Exception {
        O2OExpress activity = openParcelScreen();
        activity.findViewById(R.id.btn_send).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The send button opens the in-app browser on the send-parcel page URL from O2OConstants.
        assertEquals("com.system.o2o.O2OBrowseActivity", web.getComponent().getClassName());
        assertEquals("com.newplay.action.WEB", web.getAction());
        assertEquals(O2OConstants.getSendExpressUrl(), web.getStringExtra("url"));
    }

    // ---- the QR scanner ----

    private static final java.util.Map<com.google.zxing.EncodeHintType, Object> UTF8 =
            java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, (Object) "UTF-8");

    /** A phone with one back camera. */
    private static void setUpCamera() {
        // Registers camera 0 as a back-facing camera. Tests that skip this run with no camera at
        // all.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Starts the scanner from an intent and hands it its preview surface, as the window would. */
    private static O2OTwoDimensionalActivity startScanner(Intent intent) {
        // the beep asset plays as a 200 ms sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The media info gives the beep a 200 ms length and no preparation delay, so playing it
        // after a decode does not fail.
        O2OTwoDimensionalActivity scanner = Robolectric.buildActivity(O2OTwoDimensionalActivity.class, intent).setup().get();
        SurfaceView surface = scanner.findViewById(R.id.surfaceview);
        // Surface callbacks are called by hand with the laid-out view size, which lets the scanner
        // open the camera and start the preview.
        scanner.surfaceCreated(surface.getHolder());
        scanner.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        idle();
        return scanner;
    }

    private static android.hardware.Camera camera(O2OTwoDimensionalActivity scanner) throws Exception {
        // The camera is a private field of O2OCameraManager. Reading it lets the tests feed
        // preview frames and check flash parameters.
        java.lang.reflect.Field f = O2OCameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (android.hardware.Camera) f.get(scanner.getCameraManager());
    }

    /** A 640x480 NV21 preview frame showing the code of text (QR, or a waybill's 1D barcode) in its middle. */
    private static byte[] previewFrame(String text, BarcodeFormat format) throws Exception {
        // NV21 layout: a w*h luminance plane followed by w*h/2 interleaved chroma bytes, so
        // 640*480*3/2 = 460800 bytes.
        int w = 640, h = 480;
        // The UTF8 hint lets Chinese text be encoded into the QR code. 1D codes are drawn 286x80,
        // and the writer may widen them if needed, so the loop below uses the matrix's own size.
        BitMatrix qr = format == BarcodeFormat.QR_CODE ? new QRCodeWriter().encode(text, format, 240, 240, UTF8)
                : new com.google.zxing.MultiFormatWriter().encode(text, format, 286, 80);
        byte[] frame = new byte[w * h * 3 / 2];
        // The luminance plane gets a light background, and the chroma bytes are set to 128, which
        // means no colour.
        java.util.Arrays.fill(frame, (byte) 0xd0);
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 128);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Dark modules are written as low luminance, centred in the frame. A 240x240
                    // QR starts at x = 200, y = 120; a 286x80 barcode at x = 177, y = 200.
                    frame[(y + (h - qr.getHeight()) / 2) * w + x + (w - qr.getWidth()) / 2] = 0x10;
                }
            }
        }
        return frame;
    }

    /** Shows the camera frames until the scanner takes one for decoding and answers. */
    private static void showToCamera(O2OTwoDimensionalActivity scanner, String text, BarcodeFormat format) throws Exception {
        android.hardware.Camera camera = camera(scanner);
        byte[] frame = previewFrame(text, format);
        // Feeds the same frame up to 100 times, 30 ms apart, stopping once the scanner finishes
        // with a result or starts a result screen.
        for (int i = 0; i < 100 && !scanner.isFinishing() && shadowOf(scanner).peekNextStartedActivity() == null; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(30);
            idle();
        }
    }

    private static int scanHistoryRows() {
        // Counts rows of the scan history table directly through the app's open helper.
        Cursor c = LauncherApplication.getOpenHelper().getReadableDatabase().query("qr_history_table", null, null, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void scanFromParcelScreenReturnsTheNumber() throws Exception {
        setUpCamera();
        O2OExpress express = openParcelScreen();
        express.findViewById(R.id.ivTwoDimensionalCode).performClick();
        Intent scan = shadowOf(express).getNextStartedActivity();
        O2OTwoDimensionalActivity scanner = startScanner(scan);
        showToCamera(scanner, "YT9876543210", BarcodeFormat.CODE_128);
        // Started from the parcel screen, the scanner finishes and returns the decoded number
        // instead of opening a result screen.
        assertTrue(scanner.isFinishing());
        shadowOf(express).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("YT9876543210", ((TextView) express.findViewById(R.id.actvExpressOrderNo)).getText().toString());
        // A scan made for the parcel screen is not written to the scan history.
        assertEquals(0, scanHistoryRows());
    }

    @Test
    public void scanOnItsOwnOpensResultKeepsHistoryAndSwitchesTorch() throws Exception {
        setUpCamera();
        // the scanner's own icon on the home screen starts it
        com.system.launcher.Launcher launcher = LauncherTestSupport.startLauncher();
        LauncherTestSupport.findByTitle(launcher.getWorkspace(), "二维码扫描").performClick();
        O2OTwoDimensionalActivity scanner = startScanner(shadowOf(launcher).getNextStartedActivity());
        android.hardware.Camera camera = camera(scanner);
        android.hardware.Camera.Parameters params = camera.getParameters();
        // The camera must list torch among its supported flash modes, or the fill-light button has
        // nothing to switch to.
        shadowOf(params).setSupportedFlashModes("off", "torch");
        camera.setParameters(params);

        // Each click toggles the flash mode: the first to torch, the second back to off.
        scanner.findViewById(R.id.cs_fill_light).performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        scanner.findViewById(R.id.cs_fill_light).performClick();
        assertEquals("off", camera.getParameters().getFlashMode());

        // A URL code opens the URL result screen, and the content is saved as one scan history
        // row.
        showToCamera(scanner, "http://www.example.com/q", BarcodeFormat.QR_CODE);
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertEquals(O2OUrlActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("http://www.example.com/q", result.getStringExtra(O2OUrlActivity.INTENT_FLAG));
        Cursor history = O2OQRHistoryDBOperate.getInstance().queryHistory(LauncherApplication.getOpenHelper().getReadableDatabase());
        assertTrue(history.moveToFirst());
        assertEquals("http://www.example.com/q", history.getString(history.getColumnIndex("qr_content")));
        assertEquals(1, history.getCount());
        history.close();
    }

    @Test
    public void noCameraNoticeClosesScanner() throws Exception {
        // No camera info is registered, so opening the camera fails and a notice dialog is shown.
        O2OTwoDimensionalActivity scanner = startScanner(new Intent());
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("未检测到相机", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        ListView menu = notice.findViewById(R.id.list);
        assertEquals(1, menu.getAdapter().getCount());
        // The notice's single entry closes the scanner.
        shadowOf(menu).performItemClick(0);
        assertTrue(scanner.isFinishing());
    }

    /** A picture file of w x h pixels with the QR code of text (size px) in its middle, or none. */
    private static Uri picture(String name, int w, int h, String text, int size) throws Exception {
        // The bitmap starts fully opaque white; the code, if any, is drawn in opaque black.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffffffff);
        // With null text the picture stays blank and size is unused.
        if (text != null) {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, UTF8);
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        // The code is centred; in a 400x400 picture a 300 px code starts at offset
                        // 50 on both axes.
                        bitmap.setPixel((w - size) / 2 + x, (h - size) / 2 + y, 0xff000000);
                    }
                }
            }
        }
        // The PNG is written to the app cache directory, and a file URI to it stands for the
        // picked gallery item.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Taps the album button and answers the gallery with the picture. */
    private static void pickPicture(O2OTwoDimensionalActivity scanner, Uri picture) {
        scanner.findViewById(R.id.cs_pictrue).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        // Polls up to 250 times at 20 ms for a started activity. It returns null if nothing was
        // started in that time.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * NATIVE graphics mode makes bitmap pixels real, so the PNG written and the one the scanner
     * decodes carry the drawn code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureIsDecoded() throws Exception {
        setUpCamera();
        O2OTwoDimensionalActivity scanner = startScanner(new Intent());
        // A 300 px code in a 400 px picture decodes straight away, with no crop step.
        pickPicture(scanner, picture("qr.png", 400, 400, "TEL:13800138000", 300));
        Intent result = waitForStart(scanner);
        assertEquals(O2OPhoneActivity.class.getName(), result.getComponent().getClassName());
        // The phone screen gets an O2OTelType holding the number, and the decode adds one scan
        // history row.
        assertEquals("13800138000", ((O2OTelType) result.getSerializableExtra(O2OPhoneActivity.INTENT_FLAG)).getTel());
        assertEquals(1, scanHistoryRows());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureGoesThroughCropAndNoCodeGivesToast() throws Exception {
        setUpCamera();
        O2OTwoDimensionalActivity scanner = startScanner(new Intent());
        // a tall picture whose code is too small once the whole picture is scaled down
        pickPicture(scanner, picture("tall.png", 400, 2400, "你好，快递", 300));
        // The first decode fails, so the scanner sends the picture to the crop screen.
        Intent crop = waitForStart(scanner);
        assertEquals(O2OCropActivity.class.getName(), crop.getComponent().getClassName());
        // Confirming the crop returns the cropped picture to the scanner, which decodes it again.
        O2OCropActivity cropper = Robolectric.buildActivity(O2OCropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.cs_crop_ok_btn).performClick();
        shadowOf(scanner).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent result = waitForStart(scanner);
        assertEquals(O2OTextActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("你好，快递", result.getStringExtra(O2OTextActivity.INTENT_FLAG));

        // a picture without any code: crop, then the toast
        pickPicture(scanner, picture("blank.png", 400, 400, null, 0));
        // A blank picture also goes through crop, and the second decode failure ends in the toast.
        crop = waitForStart(scanner);
        cropper = Robolectric.buildActivity(O2OCropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.cs_crop_ok_btn).performClick();
        shadowOf(scanner).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // ShadowToast text is polled directly because decoding ends off the main thread.
        for (int i = 0; i < 250 && !"无法识别图中的二维码".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("无法识别图中的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanHistoryListsReopensAndDeletes() throws Exception {
        setUpCamera();
        android.database.sqlite.SQLiteDatabase db = LauncherApplication.getOpenHelper().getWritableDatabase();
        // Rows are inserted with type codes and contents. The one inserted last is expected first
        // in the list.
        O2OQRHistoryDBOperate.getInstance().insertHistory(db, 1001, "第一次扫描");
        O2OQRHistoryDBOperate.getInstance().insertHistory(db, 1005, "TEL:10086");
        O2OTwoDimensionalActivity scanner = startScanner(new Intent());
        scanner.findViewById(R.id.cs_scanning_record).performClick();
        // The history screen is built from the intent the record button started.
        O2OHistoryActivity history = Robolectric.buildActivity(O2OHistoryActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        idle();
        ListView list = history.findViewById(R.id.qr_history);
        assertEquals(2, list.getAdapter().getCount());
        // The newest row, the TEL entry, shows the phone type label.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("电话", ((TextView) newest.findViewById(R.id.cs_history_item_type)).getText().toString());

        // Tapping a row reopens that scan's result screen.
        shadowOf(list).performItemClick(0);
        assertEquals(O2OPhoneActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // A long click enters selection mode and shows the action bar. Delete then removes the
        // selected row from both the database and the adapter.
        list.getOnItemLongClickListener().onItemLongClick(list, newest, 0, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.cs_comm_bar).getVisibility());
        history.findViewById(R.id.cs_comm_action_bar_delete).performClick();
        assertEquals(1, scanHistoryRows());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void backCancelsScanAndIdleScannerCloses() throws Exception {
        setUpCamera();
        // Started with the external-entry flag, the back key returns RESULT_CANCELED and finishes.
        O2OTwoDimensionalActivity scanner = startScanner(new Intent().putExtra("qr_external_enter", true));
        scanner.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());

        O2OTwoDimensionalActivity idleScanner = startScanner(new Intent());
        // Moving the main-looper clock forward five minutes runs the delayed tasks due in that
        // time. An untouched scanner must close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertTrue(idleScanner.isFinishing());
    }
}
