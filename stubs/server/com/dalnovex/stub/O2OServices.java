/*
 * Stand-in server: the life-services panel's servers (O2OConstants, production and test hosts),
 * each answering from its own data files under data/o2o:
 *   life page  ReqIndex (index.txt, sent only when the client's cacheVer differs), ReqHotKeys (hotkeys.txt)
 *   news       ReqNews (news.txt, the page after the one the client has, 4 items a page)
 *   accounts   ReqOpenId (accounts.txt + accounts it issues), ReqValidate (issues a 4-digit code and keeps it),
 *              ReqBind (checks the kept code, binds the mobile), ReqQueryConfig (query_config.txt)
 *   pay        ReqRechargeInfo (mobile_area.txt, recharge_prices.txt), ReqSubmitOrder (keeps the new order,
 *              unpaid), ReqPayOrderList (orders.txt + kept orders, newer or older than a finish time),
 *              ReqPayNotice (answers the order's status)
 *   images     GET img.o2o-server.example/img/NAME.png from data/o2o/img
 *   cookies    GET lite.m.dianping.com/XsIjfqttAr?uid=&longitude=&latitude= sets the uid and the city
 *              nearest to the position (dianping_cities.txt) as cookies
 * Pay is a billing stand-in: it never marks an order paid by itself; only a test's own call to
 * markPaid does.
 */
package com.dalnovex.stub;

import com.braveto.protocol.Packet;
import com.google.protobuf.Message;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.News;
import com.system.o2o.protocol.Pay;
import com.system.o2o.protocol.UAC;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class O2OServices {

    private static final String[] LIFEPAGE = {"lifepage.api.o2o-server.example/api", "test.o2o-server.example/lifepage_api/api"};
    private static final String[] UAC_HOSTS = {"uac.api.o2o-server.example/api", "test.o2o-server.example/uac_api/api"};
    private static final String[] NEWS = {"news.api.o2o-server.example/api", "test.o2o-server.example/news_api/api"};
    private static final String[] PAY = {"pay.api.o2o-server.example/api", "test.o2o-server.example/pay_api/api"};

    private static final int NEWS_PAGE_SIZE = 4;
    private static final int ORDER_PAGE_SIZE = 10;

    /** Order status: unpaid, and recharged. */
    public static final int STATUS_UNPAID = 0;
    public static final int STATUS_SUCCESS = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, UAC.AccountInfo> sAccounts = new LinkedHashMap<String, UAC.AccountInfo>();
    private static final Map<String, String> sCodes = new LinkedHashMap<String, String>();
    private static final List<Pay.PayOrder> sOrders = new ArrayList<Pay.PayOrder>();
    private static int sSequence = 0;

    private O2OServices() {
    }

    static void register(StubServer server) {
        for (String h : LIFEPAGE) {
            PacketService.on(h, "ReqIndex", O2OServices::index);
            PacketService.on(h, "ReqHotKeys", O2OServices::hotKeys);
        }
        for (String h : NEWS) {
            PacketService.on(h, "ReqNews", O2OServices::news);
        }
        for (String h : UAC_HOSTS) {
            PacketService.on(h, "ReqOpenId", O2OServices::openId);
            PacketService.on(h, "ReqValidate", O2OServices::validate);
            PacketService.on(h, "ReqBind", O2OServices::bind);
            PacketService.on(h, "ReqQueryConfig", O2OServices::queryConfig);
        }
        for (String h : PAY) {
            PacketService.on(h, "ReqRechargeInfo", O2OServices::rechargeInfo);
            PacketService.on(h, "ReqSubmitOrder", O2OServices::submitOrder);
            PacketService.on(h, "ReqPayOrderList", O2OServices::payOrderList);
            PacketService.on(h, "ReqPayNotice", O2OServices::payNotice);
        }
        server.route("img.o2o-server.example/img/", O2OServices::image);
        server.route("lite.m.dianping.com/XsIjfqttAr", O2OServices::cookies);
    }

    // ---------------------------------------------------------------- data files

    /** The tab-separated rows of a data file, comments and blank lines left out. */
    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        String text = new String(StubServer.readData("o2o/" + name), StandardCharsets.UTF_8);
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private static String value(String field) {
        return "-".equals(field) ? "" : field;
    }

    private static LifePage.Action action(String type, String flag, String name, String param) {
        LifePage.Action.Builder b = LifePage.Action.newBuilder().setActionType(value(type))
                .setActionFlag(value(flag)).setActionName(value(name));
        if (!value(param).isEmpty()) {
            b.setActionParam(param);
        }
        return b.build();
    }

    private static synchronized void loadAccounts() throws IOException {
        if (sAccounts.isEmpty()) {
            for (String[] r : rows("accounts.txt")) {
                sAccounts.put(r[0], UAC.AccountInfo.newBuilder().setOpenId(r[0]).setToken(r[1])
                        .setMobile(r.length > 2 ? r[2] : "").build());
            }
            for (String[] r : rows("orders.txt")) {
                sOrders.add(Pay.PayOrder.newBuilder().setOrderNo(r[0]).setOpenId(r[1])
                        .setParValue(Integer.parseInt(r[2])).setSalePrice(Integer.parseInt(r[3])).setMobile(r[4])
                        .setOperation(1).setParams("").setPayType(1).setTransactionNo("")
                        .setCreateDate(r[5]).setFinishTime(r[6]).setStatus(Integer.parseInt(r[7])).build());
            }
        }
    }

    /** The account when open id and token match one this server knows, else null. */
    private static synchronized UAC.AccountInfo account(String openId, String token) throws IOException {
        loadAccounts();
        UAC.AccountInfo a = sAccounts.get(openId);
        return a != null && a.getToken().equals(token) ? a : null;
    }

    private static Packet.RspPacket notLoggedIn() {
        return PacketService.fail(401, "invalid openId or token");
    }

    // ---------------------------------------------------------------- life page

    private static Message index(Packet.ReqPacket req) throws Exception {
        LifePage.ReqIndex in = LifePage.ReqIndex.parseFrom(PacketService.body(req));
        String cacheVer = "";
        LifePage.Index.Builder index = LifePage.Index.newBuilder();
        LifePage.ModuleInfo.Builder module = null;
        for (String[] r : rows("index.txt")) {
            if (r[0].equals("V")) {
                cacheVer = r[1];
            } else if (r[0].equals("M")) {
                if (module != null) {
                    index.addModuleList(module.build());
                }
                module = LifePage.ModuleInfo.newBuilder().setModuleId(Integer.parseInt(r[1]))
                        .setModuleType(Integer.parseInt(r[2])).setOrderNo(Integer.parseInt(r[3]))
                        .setModuleName(r[4]).setShowRow(Integer.parseInt(r[5]));
                if (!value(r[6]).isEmpty()) {
                    module.setAction(action(r[6], r[7], r[8], r[9]));
                }
            } else if (r[0].equals("E") && module != null) {
                LifePage.ModuleElem.Builder e = LifePage.ModuleElem.newBuilder().setElemId(Integer.parseInt(r[1]))
                        .setElemName(r[2]).setElemPic(r[3]).setOrderNo(Integer.parseInt(r[4]))
                        .setElemStyle(Integer.parseInt(r[5])).setAction(action(r[6], r[7], r[8], r[9]))
                        .setBtnAction(action(r[6], r[7], r[8], r[9]));
                if (!value(r[10]).isEmpty()) {
                    e.setContentParam(r[10]);
                }
                module.addModuleElem(e.build());
            }
        }
        if (module != null) {
            index.addModuleList(module.build());
        }
        LifePage.RspIndex.Builder rsp = LifePage.RspIndex.newBuilder().setRescode(0).setResmsg("").setCacheVer(cacheVer);
        // The page is sent only to a client whose cached version differs.
        if (!cacheVer.equals(in.getCacheVer())) {
            rsp.setIndex(index.build().toByteString());
        }
        return rsp.build();
    }

    private static Message hotKeys(Packet.ReqPacket req) throws Exception {
        LifePage.ReqHotKeys in = LifePage.ReqHotKeys.parseFrom(PacketService.body(req));
        String cacheVer = "";
        LifePage.HotKeys.Builder keys = LifePage.HotKeys.newBuilder();
        for (String[] r : rows("hotkeys.txt")) {
            if (r[0].equals("V")) {
                cacheVer = r[1];
            } else {
                keys.addHotKey(LifePage.HotKey.newBuilder().setKeyName(r[1]).setOrderNo(Integer.parseInt(r[2])));
            }
        }
        LifePage.RspHotKeys.Builder rsp = LifePage.RspHotKeys.newBuilder().setRescode(0).setResmsg("").setCacheVer(cacheVer);
        if (!cacheVer.equals(in.getCacheVer())) {
            rsp.setHotKeys(keys.build().toByteString());
        }
        return rsp.build();
    }

    // ---------------------------------------------------------------- news

    private static Message news(Packet.ReqPacket req) throws Exception {
        News.ReqNews in = News.ReqNews.parseFrom(PacketService.body(req));
        String newsVer = "";
        List<News.NewsInfo> all = new ArrayList<News.NewsInfo>();
        for (String[] r : rows("news.txt")) {
            if (r[0].equals("V")) {
                newsVer = r[1];
            } else {
                all.add(News.NewsInfo.newBuilder().setNewsId(r[1]).setTitle(r[2]).setAuthor(r[3]).setUrl(r[4])
                        .setPicUrl(r[5]).build());
            }
        }
        int pages = Math.max(1, (all.size() + NEWS_PAGE_SIZE - 1) / NEWS_PAGE_SIZE);
        // The page after the one the client holds (pages count from 1); an older version starts again.
        int page = newsVer.equals(in.getNewsVer()) ? in.getNewsPage() % pages + 1 : 1;
        int from = (page - 1) * NEWS_PAGE_SIZE;
        return News.RspNews.newBuilder().setRescode(0).setResmsg("").setNewsVer(newsVer).setNewsPage(page)
                .addAllNewsList(all.subList(from, Math.min(all.size(), from + NEWS_PAGE_SIZE))).build();
    }

    // ---------------------------------------------------------------- accounts

    private static Message openId(Packet.ReqPacket req) throws Exception {
        UAC.ReqOpenId in = UAC.ReqOpenId.parseFrom(PacketService.body(req));
        UAC.AccountInfo a = account(in.getOpenId(), in.getToken());
        if (a == null) {
            // No (or unknown) credentials: a new anonymous account.
            synchronized (O2OServices.class) {
                sSequence++;
                a = UAC.AccountInfo.newBuilder().setOpenId("o2o-" + (2000 + sSequence))
                        .setToken("tk-" + Long.toHexString(RANDOM.nextLong())).setMobile("").build();
                sAccounts.put(a.getOpenId(), a);
            }
        }
        return UAC.RspOpenId.newBuilder().setRescode(0).setResmsg("").setAccount(a).build();
    }

    private static Message validate(Packet.ReqPacket req) throws Exception {
        UAC.ReqValidate in = UAC.ReqValidate.parseFrom(PacketService.body(req));
        loadAccounts();
        if (!in.getMobile().matches("1\\d{10}")) {
            return UAC.RspValidate.newBuilder().setRescode(1).setResmsg("手机号码不正确").build();
        }
        synchronized (O2OServices.class) {
            if (!sAccounts.containsKey(in.getOpenId())) {
                return UAC.RspValidate.newBuilder().setRescode(2).setResmsg("账号不存在").build();
            }
            sCodes.put(in.getOpenId() + "/" + in.getMobile(), String.format("%04d", RANDOM.nextInt(10000)));
        }
        return UAC.RspValidate.newBuilder().setRescode(0).setResmsg("").build();
    }

    private static Message bind(Packet.ReqPacket req) throws Exception {
        UAC.ReqBind in = UAC.ReqBind.parseFrom(PacketService.body(req));
        synchronized (O2OServices.class) {
            String key = in.getOpenId() + "/" + in.getMobile();
            String code = sCodes.get(key);
            if (code == null || !code.equals(in.getVerCode())) {
                return UAC.RspBind.newBuilder().setRescode(3).setResmsg("验证码错误").build();
            }
            sCodes.remove(key);
            UAC.AccountInfo a = sAccounts.get(in.getOpenId()).toBuilder().setMobile(in.getMobile()).build();
            sAccounts.put(a.getOpenId(), a);
            return UAC.RspBind.newBuilder().setRescode(0).setResmsg("").setAccount(a).build();
        }
    }

    private static Message queryConfig(Packet.ReqPacket req) throws Exception {
        UAC.ReqQueryConfig.parseFrom(PacketService.body(req));
        UAC.RspQueryConfig.Builder rsp = UAC.RspQueryConfig.newBuilder().setRescode(0).setResmsg("");
        for (String[] r : rows("query_config.txt")) {
            rsp.addQueryConfig(UAC.QueryConfigInfo.newBuilder().setPicUrl(r[0]).setConfigName(r[1])
                    .setAction(UAC.QueryAction.newBuilder().setName(r[2]).setFlag(r[3]).setParamValue(value(r[4]))
                            .setType(r[5])));
        }
        return rsp.build();
    }

    /** The code last issued to this mobile (what the SMS would bring), or null. */
    public static synchronized String issuedCode(String mobile) {
        String code = null;
        for (Map.Entry<String, String> e : sCodes.entrySet()) {
            if (e.getKey().endsWith("/" + mobile)) {
                code = e.getValue();
            }
        }
        return code;
    }

    // ---------------------------------------------------------------- pay

    private static Message rechargeInfo(Packet.ReqPacket req) throws Exception {
        Pay.ReqRechargeInfo in = Pay.ReqRechargeInfo.parseFrom(PacketService.body(req));
        if (!in.getMobile().matches("1\\d{10}")) {
            return Pay.RspRechargeInfo.newBuilder().setRescode(1).setResmsg("手机号码不正确").build();
        }
        String area = "未知";
        for (String[] r : rows("mobile_area.txt")) {
            if (in.getMobile().startsWith(r[0])) {
                area = r[1];
            }
        }
        Pay.RspRechargeInfo.Builder rsp = Pay.RspRechargeInfo.newBuilder().setRescode(0).setResmsg("").setMobileArea(area);
        for (String[] r : rows("recharge_prices.txt")) {
            rsp.addPriceList(Pay.RechargePrice.newBuilder().setParValue(Integer.parseInt(r[0]))
                    .setSalePrice(Integer.parseInt(r[1])));
        }
        return rsp.build();
    }

    private static Message submitOrder(Packet.ReqPacket req) throws Exception {
        Pay.ReqSubmitOrder in = Pay.ReqSubmitOrder.parseFrom(PacketService.body(req));
        if (account(in.getOpenId(), in.getToken()) == null) {
            return notLoggedIn();
        }
        int salePrice = -1;
        for (String[] r : rows("recharge_prices.txt")) {
            if (Integer.parseInt(r[0]) == in.getPrice()) {
                salePrice = Integer.parseInt(r[1]);
            }
        }
        if (salePrice < 0 || !in.getMobile().matches("1\\d{10}")) {
            return Pay.RspSubmitOrder.newBuilder().setRescode(1).setResmsg("面额或号码不正确").build();
        }
        Date now = new Date();
        Pay.PayOrder order;
        synchronized (O2OServices.class) {
            sSequence++;
            order = Pay.PayOrder.newBuilder().setOrderNo("P" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + sSequence)
                    .setOpenId(in.getOpenId()).setParValue(in.getPrice()).setSalePrice(salePrice)
                    .setMobile(in.getMobile()).setOperation(in.getOperation()).setParams(in.getParams())
                    .setPayType(in.getPayType()).setTransactionNo("")
                    .setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now))
                    .setFinishTime(new SimpleDateFormat("yyyyMMddHHmmss").format(now)).setStatus(STATUS_UNPAID).build();
            sOrders.add(order);
        }
        return Pay.RspSubmitOrder.newBuilder().setRescode(0).setResmsg("").setOrder(order).build();
    }

    private static Message payOrderList(Packet.ReqPacket req) throws Exception {
        final Pay.ReqPayOrderList in = Pay.ReqPayOrderList.parseFrom(PacketService.body(req));
        if (account(in.getOpenId(), in.getToken()) == null) {
            return notLoggedIn();
        }
        List<Pay.PayOrder> found = new ArrayList<Pay.PayOrder>();
        synchronized (O2OServices.class) {
            for (Pay.PayOrder o : sOrders) {
                int cmp = o.getFinishTime().compareTo(in.getTimes());
                // page 0: newer than the given finish time (all when none given); page 1: older
                boolean wanted = in.getTimes().isEmpty() || (in.getPage() == 0 ? cmp > 0 : cmp < 0);
                if (o.getOpenId().equals(in.getOpenId()) && o.getOperation() == in.getOperation() && wanted) {
                    found.add(o);
                }
            }
        }
        Collections.sort(found, new Comparator<Pay.PayOrder>() {
            public int compare(Pay.PayOrder a, Pay.PayOrder b) {
                return b.getFinishTime().compareTo(a.getFinishTime());
            }
        });
        if (found.isEmpty()) {
            return Pay.RspPayOrderList.newBuilder().setRescode(3).setResmsg("没有更多订单").build();
        }
        return Pay.RspPayOrderList.newBuilder().setRescode(0).setResmsg("")
                .addAllOrderList(found.subList(0, Math.min(found.size(), ORDER_PAGE_SIZE))).build();
    }

    private static Message payNotice(Packet.ReqPacket req) throws Exception {
        Pay.ReqPayNotice in = Pay.ReqPayNotice.parseFrom(PacketService.body(req));
        Pay.PayOrder order = order(in.getOrderNo());
        if (order == null || !order.getOpenId().equals(in.getOpenId())) {
            return Pay.RspPayNotice.newBuilder().setRescode(1).setResmsg("订单不存在").build();
        }
        return Pay.RspPayNotice.newBuilder().setRescode(0).setResmsg("").setStatus(order.getStatus()).build();
    }

    private static synchronized Pay.PayOrder order(String orderNo) {
        for (Pay.PayOrder o : sOrders) {
            if (o.getOrderNo().equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** The orders kept for this account (data file and submitted ones). */
    public static synchronized List<Pay.PayOrder> orders(String openId) {
        List<Pay.PayOrder> list = new ArrayList<Pay.PayOrder>();
        for (Pay.PayOrder o : sOrders) {
            if (o.getOpenId().equals(openId)) {
                list.add(o);
            }
        }
        return list;
    }

    /** A test's own call only: the billing side reports the order paid and recharged. */
    public static synchronized void markPaid(String orderNo) {
        for (int i = 0; i < sOrders.size(); i++) {
            if (sOrders.get(i).getOrderNo().equals(orderNo)) {
                sOrders.set(i, sOrders.get(i).toBuilder().setStatus(STATUS_SUCCESS)
                        .setFinishTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).build());
            }
        }
    }

    // ---------------------------------------------------------------- images

    private static StubServer.Response image(StubServer.Request request) throws IOException {
        String name = new File(request.path()).getName();
        File f = new File(StubServer.DATA, "o2o/img/" + name);
        if (!name.endsWith(".png") || !f.isFile()) {
            return StubServer.Response.of(404, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
        }
        return StubServer.Response.of(200, "image/png", Files.readAllBytes(f.toPath()));
    }

    // ---------------------------------------------------------------- cookies

    private static StubServer.Response cookies(StubServer.Request request) throws IOException {
        Map<String, String> q = new LinkedHashMap<String, String>();
        String raw = request.uri.getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(q.get("latitude"));
            lon = Double.parseDouble(q.get("longitude"));
        } catch (RuntimeException e) {
            return StubServer.Response.of(400, "text/plain", "position missing".getBytes(StandardCharsets.UTF_8));
        }
        String cityId = null;
        double best = Double.MAX_VALUE;
        for (String[] r : rows("dianping_cities.txt")) {
            double d = Math.pow(Double.parseDouble(r[1]) - lat, 2) + Math.pow(Double.parseDouble(r[2]) - lon, 2);
            if (d < best) {
                best = d;
                cityId = r[3];
            }
        }
        StubServer.Response res = StubServer.Response.of(200, "text/html", "<html></html>".getBytes(StandardCharsets.UTF_8));
        res.headers.put("Set-Cookie", "cityid=" + cityId + "; Domain=.dianping.com; Path=/");
        return res;
    }
}
