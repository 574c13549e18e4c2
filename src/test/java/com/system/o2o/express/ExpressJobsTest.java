package com.system.o2o.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.express.component.O2OSideBar;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpressJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickCompanyFromHotSectionAndLetterIndex() {
        O2OCompanyList activity = Robolectric.buildActivity(O2OCompanyList.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.company_list);
        O2OSideBar bar = activity.findViewById(R.id.sidrbar);
        // the index bar lays out its rows when drawn
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        int row = (bar.getHeight() - 2 * O2OSideBar.PADDING_TOP_SIZE) / 27;

        // letter S (row 19) jumps to the S header, the star row back to the hot section
        tap(bar, bar.getWidth() / 2f, O2OSideBar.PADDING_TOP_SIZE + row * 19.5f);
        idle();
        int sHeader = list.getFirstVisiblePosition();
        assertEquals("S", ((TextView) list.getChildAt(0).findViewById(R.id.tvHeader)).getText().toString());
        tap(bar, bar.getWidth() / 2f, O2OSideBar.PADDING_TOP_SIZE + row * 0.5f);
        idle();
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals("热门快递", ((TextView) list.getChildAt(0).findViewById(R.id.tvHeader)).getText().toString());

        // picking 顺丰速运 under S returns its show name
        int pos = sHeader + 1;
        while (!"顺丰速运".equals(((com.system.o2o.express.bean.O2OExpressItem) list.getAdapter().getItem(pos)).getmName())) {
            pos++;
        }
        shadowOf(list).performItemClick(pos);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("顺丰速运", shadowOf(activity).getResultIntent().getStringExtra("KEY_O2OEXPRESS_COMPANY"));
    }

    @Test
    public void textResultCopiesToClipboard() {
        O2OTextActivity activity = Robolectric.buildActivity(O2OTextActivity.class,
                new Intent().putExtra(O2OTextActivity.INTENT_FLAG, "你好 QR")).setup().get();
        activity.findViewById(R.id.buttonControl).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好 QR", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlResultOpensBrowser() {
        O2OUrlActivity activity = Robolectric.buildActivity(O2OUrlActivity.class,
                new Intent().putExtra(O2OUrlActivity.INTENT_FLAG, "http://www.example.com/a")).setup().get();
        activity.findViewById(R.id.buttonRight).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://www.example.com/a"), started.getData());
    }

    @Test
    public void cardResultAddsContact() {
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
        O2OWifiType wifi = new O2OWifiType("WIFI:S:home;T:WPA;P:secret88;;");
        O2OWifiActivity activity = Robolectric.buildActivity(O2OWifiActivity.class,
                new Intent().putExtra(O2OWifiActivity.INTENT_FLAG, wifi)).setup().get();
        activity.findViewById(R.id.buttonLink).performClick();
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> nets = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            nets = wm.getConfiguredNetworks();
            if (nets != null && !nets.isEmpty()) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals("\"home\"", nets.get(0).SSID);
        assertEquals("\"secret88\"", nets.get(0).preSharedKey);
        assertEquals(nets.get(0).networkId, shadowOf(wm).getLastEnabledNetwork().first.intValue());
    }

    @Test
    public void smsResultSendsWithSentAndDeliveredToasts() {
        O2OMessageType sms = new O2OMessageType("SMSTO:10086:查询余额");
        O2OSmsActivity activity = Robolectric.buildActivity(O2OSmsActivity.class,
                new Intent().putExtra(O2OSmsActivity.INTENT_FLAG, sms)).setup().get();
        activity.findViewById(R.id.buttonSend).performClick();
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sent.getDestinationAddress());
        assertEquals("查询余额", sent.getText());
        activity.sendOrderedBroadcast(new Intent("send"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        activity.sendOrderedBroadcast(new Intent("delivered"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
        assertEquals("对方已收到短信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailResultWritesMail() {
        O2OMailActivity activity = Robolectric.buildActivity(O2OMailActivity.class,
                new Intent().putExtra(O2OMailActivity.INTENT_FLAG,
                        new com.system.o2o.express.twodismensional.type.O2OEmailType("SMTP:li@example.com"))).setup().get();
        activity.findViewById(R.id.buttonSend).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("li@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static Intent detailsIntent(String brand, String no) {
        return new Intent(RuntimeEnvironment.getApplication(), O2OWaybillDetails.class)
                .putExtra("ACTION_QUERY_SEARCH_ORDER", 1).putExtra("KEY_BRAND", brand).putExtra("KEY_ORDER_NO", no);
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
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
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("顺丰速运", ((TextView) activity.findViewById(R.id.details_name)).getText().toString());
        assertEquals("已签收", ((TextView) activity.findViewById(R.id.details_status)).getText().toString());
        ListView timeline = activity.findViewById(R.id.details_list);
        assertEquals(5, timeline.getAdapter().getCount());
        assertEquals("已签收，签收人：本人", ((com.system.o2o.express.bean.O2ODetailModel) timeline.getAdapter().getItem(0)).getmDetailDescribe());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        com.system.o2o.express.bean.O2OExpressInfo info =
                shadowOf(activity).getResultIntent().getParcelableExtra("KEY_O2OEXPRESS_INFO");
        assertEquals("已签收", info.getOrderStatus());
    }

    @Test
    public void unknownWaybillShowsFailureAndRetryQueriesAgain() throws Exception {
        StubServer server = StubServer.start();
        server.clearRequests();
        final O2OWaybillDetails activity = Robolectric.buildActivity(O2OWaybillDetails.class,
                detailsIntent("yuantong", "SF1234567890")).setup().get();
        final View fail = activity.findViewById(R.id.layout_query_fail);
        waitUntil(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals("SF1234567890", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        activity.findViewById(R.id.bt_query_retry).performClick();
        waitUntil(() -> server.requests().size() == 2);
        assertEquals("brand=yuantong&no=SF1234567890", server.requests().get(1).uri.getQuery());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
