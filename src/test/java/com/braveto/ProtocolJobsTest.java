/*
 * Robolectric tests that drive request controllers against StubServer's services. Every listener
 * callback is recorded as one string in a blocking queue, so the test thread waits with next() for
 * answers delivered on another thread. The first test feeds UserStat app-launch records and
 * expects reports only after the fifth. The second sends reports straight through
 * ReportController. The third installs a ReqValidate handler that maps mobile numbers to success,
 * refusal, failure, a wrong action or an unreadable body, then points the HTTP proxy at a closed
 * port. Handlers and properties changed inside a test are put back in finally blocks.
 */
package com.braveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.braveto.net.AsyncHttpSession;
import com.braveto.protocol.Packet;
import com.braveto.protocol.Reported;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReportController;
import com.braveto.statistic.UserStat;
import com.dalnovex.stub.PacketService;
import com.dalnovex.stub.StatReportService;
import com.dalnovex.stub.StubServer;
import com.google.protobuf.ByteString;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.QGlobalFinalVariables;
import com.system.o2o.protocol.UAC;
import com.system.o2o.protocol.controller.O2OProtocolListener;
import com.system.o2o.protocol.controller.ReqValidateController;
import com.tencent.stat.StatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The request framework: controllers post a Packet.ReqPacket to the stand-in server and get the answer
 * (or the error) back in their listener, on the session's worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolJobsTest {

    /**
     * This is the host key under which the ReqValidate handler is registered and later restored.
     */
    private static final String UAC_HOST = "uac.api.o2o-server.example/api";

    /** What the listeners got, one string per call. */
    private final BlockingQueue<String> mCalls = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @Test
    public void appLaunchesAreReportedInBatchesOfFive() throws Exception {
        // what LauncherUI.onEnter records for each tap on the browser's icon
        QApplicationInfo browser = new QApplicationInfo();
        browser.title = "浏览器";
        browser.intent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
        UserStat stat = UserStat.getInstance(RuntimeEnvironment.getApplication());
        stat.getActData().clear();
        // The count is taken first, so assertions cover only reports added by this test and not
        // earlier entries in the list.
        int before = StatReportService.reports().size();

        // After each of the first four records, 200 ms pass with no new report. Only the fifth
        // record sends the batch.
        for (int i = 1; i <= 5; i++) {
            stat.addStatAct(UserStat.STATIC_LAUCNCH_APPINFO, browser);
            if (i < 5) {
                Thread.sleep(200);
                assertEquals(before, StatReportService.reports().size());
            }
        }

        // Sending is asynchronous, so the loop polls every 20 ms for up to 10 s. The assertion
        // after it then fails with the real count.
        long end = System.currentTimeMillis() + 10000;
        while (StatReportService.reports().size() < before + 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<StatReportService.Report> reports = StatReportService.reports();
        assertEquals(before + 5, reports.size());
        for (StatReportService.Report r : reports.subList(before, before + 5)) {
            assertEquals(UserStat.STATIC_LAUCNCH_APPINFO, r.info.getStatActId());
            assertEquals("浏览器", r.info.getExt1());
            assertEquals("com.android.browser", r.info.getExt2());
        }
        // The most recent tracked event must be the launch, with the package name among its
        // properties.
        StatService.Event event = last(StatService.getEvents());
        assertEquals("20004", event.eventId);
        assertEquals("com.android.browser", event.properties.get("packagename"));
    }

    @Test
    public void statisticsReportReachesTheStatService() throws Exception {
        int before = StatReportService.reports().size();
        // This record has a digits-only action time, which the service accepts.
        ArrayList<Reported.ReportedInfo> infos = new ArrayList<Reported.ReportedInfo>();
        infos.add(Reported.ReportedInfo.newBuilder().setStatActId(20004).setActionTime("20261216101500")
                .setExt1("浏览器").setExt2("com.example.browser").build());

        // The third argument shows up at the end of the report's udi as "&openId=open-1".
        new ReportController(infos, reportListener(), "open-1").doRequest();

        assertEquals("succeed", next());
        List<StatReportService.Report> reports = StatReportService.reports();
        assertEquals(before + 1, reports.size());
        StatReportService.Report r = reports.get(before);
        assertEquals(20004, r.info.getStatActId());
        assertEquals("com.example.browser", r.info.getExt2());
        assertTrue(r.udi, r.udi.endsWith("&openId=open-1"));

        // a record without a valid time is refused by the service: the failed call, the queue stays
        infos.add(Reported.ReportedInfo.newBuilder().setStatActId(20004).setActionTime("yesterday").build());
        // The list now holds the valid record plus the bad one. The whole batch is refused with
        // code 1, and the count stays at before + 1, so not even the valid record is stored again.
        new ReportController(infos, reportListener()).doRequest();
        assertEquals("failed 1", next());
        assertEquals(before + 1, StatReportService.reports().size());
    }

    @Test
    public void controllerGetsTheAnswerOrTheErrorCode() throws Exception {
        // on returns the handler it replaces, and the finally block restores that handler.
        PacketService.ActionHandler server = PacketService.on(UAC_HOST, "ReqValidate", req -> {
            UAC.ReqValidate in = UAC.ReqValidate.parseFrom(PacketService.body(req));
            switch (in.getMobile()) {
            case "13800000000":
                return UAC.RspValidate.newBuilder().setRescode(0).build();
            case "13800000001":
                return UAC.RspValidate.newBuilder().setRescode(3).setResmsg("号码已绑定").build();
            case "13800000002":
                // A failure answer surfaces as ERROR_ACTION_FAIL, carrying the server's message.
                return PacketService.fail(7, "服务忙");
            case "13800000003":
                // The answer names RspBind instead of RspValidate, which the controller reports as
                // ERROR_ACTION_MISMATCH.
                return Packet.RspPacket.newBuilder().setRescode(0).addAction("RspBind")
                        .addParams(ByteString.EMPTY).build();
            default:
                // The action name is right but the parameter cannot be parsed, which the
                // assertions expect as ERROR_BAD_PACKET.
                return Packet.RspPacket.newBuilder().setRescode(0).addAction("RspValidate")
                        .addParams(ByteString.copyFrom(new byte[] { (byte) 0xff })).build();
            }
        });
        try {
            validate("13800000000");
            assertEquals("succeed", next());
            // The last ReqValidate the service received shows what the controller sent: the mobile
            // number and the launcher client id.
            Packet.ReqPacket sent = last(PacketService.received("ReqValidate"));
            assertEquals("13800000000", UAC.ReqValidate.parseFrom(sent.getParams(0)).getMobile());
            assertEquals(QGlobalFinalVariables.LAUNCHER_CLIENT_ID, sent.getClientId());

            validate("13800000001");
            assertEquals("failed 3 号码已绑定", next());
            validate("13800000002");
            assertEquals("error " + ProtocolListener.ERROR.ERROR_ACTION_FAIL + " 服务忙", next());
            validate("13800000003");
            assertTrue(next().startsWith("error " + ProtocolListener.ERROR.ERROR_ACTION_MISMATCH + " "));
            validate("13800000004");
            assertTrue(next().startsWith("error " + ProtocolListener.ERROR.ERROR_BAD_PACKET + " "));
        } finally {
            PacketService.on(UAC_HOST, "ReqValidate", server);
        }

        // no server to reach: the proxy points at a closed port
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            validate("13800000000");
            assertTrue(next().startsWith("error " + AsyncHttpSession.ERROR_NETWORK + " "));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Each call builds a new controller whose listener appends to the shared queue. Tests call
     * next() before the following validate, so each string matches its own request.
     */
    private void validate(String mobile) {
        new ReqValidateController(new O2OProtocolListener.ReqValidateListener() {
            @Override
            public void onNetError(int code, String errormsg) {
                mCalls.add("error " + code + " " + errormsg);
            }

            @Override
            public void onReqValidateFailed(int errcode, String errmsg) {
                mCalls.add("failed " + errcode + " " + errmsg);
            }

            @Override
            public void onReqValidateSucceed() {
                mCalls.add("succeed");
            }
        }, "open-1", mobile).doRequest();
    }

    /**
     * Unlike validate's listener, this one records codes only, without the messages.
     */
    private ProtocolListener.ReqReportListener reportListener() {
        return new ProtocolListener.ReqReportListener() {
            @Override
            public void onNetError(int errCode, String errMsg) {
                mCalls.add("error " + errCode);
            }

            @Override
            public void onReportSucceed() {
                mCalls.add("succeed");
            }

            @Override
            public void onReportFailed(int errCode, String errMsg) {
                mCalls.add("failed " + errCode);
            }
        };
    }

    /**
     * Waits up to 20 s. Returning "no callback" instead of null lets a missing answer fail as a
     * readable assertion mismatch.
     */
    private String next() throws InterruptedException {
        String call = mCalls.poll(20, TimeUnit.SECONDS);
        return call == null ? "no callback" : call;
    }

    /**
     * The list must not be empty; get(-1) would throw.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
