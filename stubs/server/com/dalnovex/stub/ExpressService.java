/*
 * Stand-in for the express query server (O2OReqOrderInfoController): GET /query?brand=&no= answers
 * the waybill's company, status and timeline from data/express/waybills.txt as JSON, or result 1
 * when the number (under that company) is unknown.
 */
package com.dalnovex.stub;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExpressService implements StubServer.Handler {

    private static final class Waybill {
        String no, brand, company, status;
        final List<String[]> events = new ArrayList<String[]>();
    }

    static void register(StubServer server) {
        ExpressService service = new ExpressService();
        server.route("express.api.o2o-server.example/query", service);
        server.route("test.o2o-server.example/express_api/query", service);
    }

    private static Map<String, Waybill> load() throws IOException {
        Map<String, Waybill> bills = new LinkedHashMap<String, Waybill>();
        Waybill cur = null;
        String text = new String(StubServer.readData("express/waybills.txt"), StandardCharsets.UTF_8);
        for (String line : text.split("\n")) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("W")) {
                cur = new Waybill();
                cur.no = f[1];
                cur.brand = f[2];
                cur.company = f[3];
                cur.status = f[4];
                bills.put(cur.no, cur);
            } else if (f[0].equals("E") && cur != null) {
                cur.events.add(new String[] {f[1], f[2]});
            }
        }
        return bills;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws IOException {
        Map<String, String> params = query(request.uri.getRawQuery());
        String no = params.get("no");
        String brand = params.get("brand");
        Waybill bill = no == null ? null : load().get(no);
        String json;
        if (bill == null || !bill.brand.equals(brand)) {
            json = "{\"result\":1,\"msg\":" + str("unknown waybill " + no + " of " + brand) + "}";
        } else {
            StringBuilder details = new StringBuilder();
            for (String[] e : bill.events) {
                details.append(details.length() == 0 ? "" : ",")
                        .append("{\"time\":").append(str(e[0])).append(",\"context\":").append(str(e[1])).append('}');
            }
            json = "{\"result\":0,\"brand\":" + str(bill.brand) + ",\"no\":" + str(bill.no)
                    + ",\"company\":" + str(bill.company) + ",\"status\":" + str(bill.status)
                    + ",\"details\":[" + details + "]}";
        }
        return StubServer.Response.of(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
