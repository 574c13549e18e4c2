/*
 * Stand-in server: the statistics service (ServerUrl's and O2OConstants' stat URLs). It takes the
 * "ReqReported" batches that ReportController sends (UserStat, O2OUserStat), checks each record and
 * keeps every accepted record with the sender's udi, for tests and runs to read.
 */
package com.dalnovex.stub;

import com.braveto.protocol.Packet;
import com.braveto.protocol.Reported;
import com.google.protobuf.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class StatReportService {

    /** One record the service accepted. */
    public static final class Report {
        public final String udi;
        public final Reported.ReportedInfo info;

        Report(String udi, Reported.ReportedInfo info) {
            this.udi = udi;
            this.info = info;
        }
    }

    /** rescode of a batch that is empty or holds a record without action id or with a bad time. */
    public static final int RESCODE_BAD_REPORT = 1;

    private static final String[] HOSTS = {
            "stat.api.example/",               // ServerUrl.getServerUrlReport()
            "stat.api.o2o-server.example/",    // O2OConstants.getO2OStatisticUrl()
            "test.o2o-server.example/stat_api" // O2OConstants, test environment
    };

    private static final List<Report> sReports = new ArrayList<Report>();

    private StatReportService() {
    }

    static void register() {
        for (String host : HOSTS) {
            PacketService.on(host, "ReqReported", StatReportService::report);
        }
    }

    /** Every record accepted so far, in order of arrival. */
    public static List<Report> reports() {
        synchronized (sReports) {
            return new ArrayList<Report>(sReports);
        }
    }

    private static Message report(Packet.ReqPacket req) throws Exception {
        Reported.ReqReported batch = Reported.ReqReported.parseFrom(PacketService.body(req));
        String error = check(batch);
        if (error != null) {
            return Reported.RspReported.newBuilder().setRescode(RESCODE_BAD_REPORT).setResmsg(error).build();
        }
        synchronized (sReports) {
            for (Reported.ReportedInfo info : batch.getReportedInfoList()) {
                sReports.add(new Report(req.getUdi(), info));
            }
        }
        return Reported.RspReported.newBuilder().setRescode(0).setResmsg("").build();
    }

    private static String check(Reported.ReqReported batch) {
        if (batch.getReportedInfoCount() == 0) {
            return "empty report";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setLenient(false);
        for (Reported.ReportedInfo info : batch.getReportedInfoList()) {
            if (!info.hasStatActId()) {
                return "record without statActId";
            }
            try {
                if (info.getActionTime().length() != 14) {
                    throw new ParseException(info.getActionTime(), 0);
                }
                format.parse(info.getActionTime());
            } catch (ParseException e) {
                return "bad actionTime " + info.getActionTime();
            }
        }
        return null;
    }
}
