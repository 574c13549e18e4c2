/*
 * Stand-in server: the app store, APK downloads, the launcher's self-update and the cloud commands,
 * all from the data files in data/download:
 * - apps.tsv: the store's apps. "ReqAppInfo" (appstore.api.example/) looks an app up by appId,
 *   "ReqDistributeApps" pages them (groupClass 51 / groupType 5101), "ReqDownRes" keeps each
 *   download report of a known app, "ReqAppsUpdate" answers the asked installed apps whose
 *   version (versionCode column) in the store is newer.
 * - apk/: the APK files, served at http://apk.appstore.api.example/apk/NAME with Range support
 *   (206 from the asked offset, 416 past the end), so a stopped download resumes.
 * - update.properties: "ReqUpdate" (update.api.example/api) answers updateType 0 unless the asking
 *   package is older than the version there.
 * - cloudcmd.tsv: "ReqCloudCmd" (pushsvc.api.example/api) sends every command while the client's
 *   cache version differs from the file's.
 */
package com.dalnovex.stub;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.Packet;
import com.braveto.protocol.PushSvc;
import com.braveto.protocol.Updater;
import com.google.protobuf.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class AppStoreService {

    public static final String APK_HOST = "apk.appstore.api.example/apk/";
    private static final String APK_URL = "http://" + APK_HOST;
    private static final String STORE = "appstore.api.example/";
    private static final String UPDATE = "update.api.example/api";
    private static final String CLOUD = "pushsvc.api.example/api";
    private static final File DIR = new File(StubServer.DATA, "download");
    private static final File APK_DIR = new File(DIR, "apk");

    /** rescode of a request about an app the store doesn't have. */
    public static final int RESCODE_NO_APP = 1;

    /** One "ReqDownRes" report the store kept. */
    public static final class DownResult {
        public final int appId;
        public final int downloadRes;
        public final int chnNo;

        DownResult(int appId, int downloadRes, int chnNo) {
            this.appId = appId;
            this.downloadRes = downloadRes;
            this.chnNo = chnNo;
        }
    }

    private static final List<DownResult> sDownResults = Collections.synchronizedList(new ArrayList<DownResult>());

    private AppStoreService() {
    }

    static void register(StubServer server) {
        server.route(APK_HOST, AppStoreService::apk);
        PacketService.on(STORE, "ReqAppInfo", AppStoreService::appInfo);
        PacketService.on(STORE, "ReqDistributeApps", AppStoreService::distributeApps);
        PacketService.on(STORE, "ReqDownRes", AppStoreService::downRes);
        PacketService.on(STORE, "ReqAppsUpdate", AppStoreService::appsUpdate);
        PacketService.on(UPDATE, "ReqUpdate", AppStoreService::update);
        PacketService.on(CLOUD, "ReqCloudCmd", AppStoreService::cloudCmd);
    }

    /** The download reports kept so far, in order. */
    public static List<DownResult> downResults() {
        synchronized (sDownResults) {
            return new ArrayList<DownResult>(sDownResults);
        }
    }

    /** An APK file of data/download/apk, for tests to compare with what the app saved. */
    public static File apkFile(String name) {
        return new File(APK_DIR, name);
    }

    // ---- APK files with Range ----

    /** Serves an APK of data/download/apk, from the Range the request asks for. */
    public static StubServer.Response apk(StubServer.Request request) throws IOException {
        String name = request.path().substring(request.path().lastIndexOf('/') + 1);
        File file = new File(APK_DIR, name);
        if (name.isEmpty() || !file.isFile()) {
            return StubServer.Response.of(404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        }
        long length = file.length();
        long start = 0;
        String range = request.header("Range");
        // Only the start of the first range counts here, unlike HTTP. The body always runs from
        // that byte to the end of the file, so the end of a range such as bytes=100-199 and any
        // further ranges are not honoured. A suffix range such as bytes=-500, which in HTTP asks
        // for the last 500 bytes, gives the whole file with 200.
        if (range != null && range.startsWith("bytes=")) {
            String from = range.substring(6, range.indexOf('-'));
            start = from.isEmpty() ? 0 : Long.parseLong(from.trim());
            if (start >= length) {
                StubServer.Response r = StubServer.Response.of(416, "text/plain", new byte[0]);
                r.headers.put("Content-Range", "bytes */" + length);
                return r;
            }
        }
        byte[] body = new byte[(int) (length - start)];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(start);
            raf.readFully(body);
        } finally {
            raf.close();
        }
        StubServer.Response r = StubServer.Response.of(start > 0 ? 206 : 200,
                "application/vnd.android.package-archive", body);
        r.headers.put("Accept-Ranges", "bytes");
        if (start > 0) {
            r.headers.put("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        return r;
    }

    // ---- the store ----

    private static final class App {
        int appId;
        int packId;
        String showName;
        String packName;
        String file;
        String file2;
        String recommWord;
        int recommLevel;
        int verCode;
    }

    private static List<App> apps() throws IOException {
        List<App> apps = new ArrayList<App>();
        for (String line : Files.readAllLines(new File(DIR, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            App app = new App();
            app.appId = Integer.parseInt(f[0]);
            app.packId = Integer.parseInt(f[1]);
            app.showName = f[2];
            app.packName = f[3];
            app.file = f[4];
            app.file2 = f[5];
            app.recommWord = f[6];
            app.recommLevel = Integer.parseInt(f[7]);
            app.verCode = Integer.parseInt(f[8]);
            apps.add(app);
        }
        return apps;
    }

    private static App find(int appId) throws IOException {
        for (App app : apps()) {
            if (app.appId == appId) {
                return app;
            }
        }
        return null;
    }

    private static int size(String file) {
        return (int) new File(APK_DIR, file).length();
    }

    private static Message appInfo(Packet.ReqPacket req) throws Exception {
        AppsLauncher.ReqAppInfo in = AppsLauncher.ReqAppInfo.parseFrom(PacketService.body(req));
        App app = find(in.getAppId());
        if (app == null) {
            return AppsLauncher.RspAppInfo.newBuilder().setRescode(RESCODE_NO_APP)
                    .setResmsg("no app " + in.getAppId()).build();
        }
        AppsLauncher.AppInfo.Builder info = AppsLauncher.AppInfo.newBuilder()
                .setAppId(app.appId).setPackId(app.packId).setShowName(app.showName).setPackName(app.packName)
                .setIconUrl("http://img.appstore.api.example/icon/" + app.appId + ".png")
                .setPackUrl(APK_URL + app.file).setPackSize(size(app.file));
        if (!"-".equals(app.file2)) {
            info.setPackUrl2("http://apk2.appstore.api.example/apk/" + app.file2);
        }
        return AppsLauncher.RspAppInfo.newBuilder().setRescode(0).setAppInfo(info).setServerDataVer("1").build();
    }

    private static Message distributeApps(Packet.ReqPacket req) throws Exception {
        AppsLauncher.ReqDistributeApps in = AppsLauncher.ReqDistributeApps.parseFrom(PacketService.body(req));
        AppsLauncher.GroupElems.Builder elems = AppsLauncher.GroupElems.newBuilder();
        if (in.getGroupClass() == 51 && in.getGroupType() == 5101) {
            List<App> apps = apps();
            int pageSize = in.getPageSize() > 0 ? in.getPageSize() : apps.size();
            for (int i = in.getPageIndex() * pageSize; i < apps.size() && i < (in.getPageIndex() + 1) * pageSize; i++) {
                App app = apps.get(i);
                elems.addGroupElemInfo(AppsLauncher.GroupElemInfo.newBuilder().setAppId(app.appId)
                        .setShowName(app.showName).setPackName(app.packName)
                        .setIconUrl("http://img.appstore.api.example/icon/" + app.appId + ".png")
                        .setRecommWord(app.recommWord).setRecommLevel(app.recommLevel)
                        .setMainPackSize(size(app.file)));
            }
        }
        return AppsLauncher.RspDistributeApps.newBuilder().setRescode(0)
                .setGroupElems(elems.build().toByteString()).setServerDataVer("1").build();
    }

    private static Message downRes(Packet.ReqPacket req) throws Exception {
        AppsLauncher.ReqDownRes in = AppsLauncher.ReqDownRes.parseFrom(PacketService.body(req));
        if (find(in.getAppId()) == null) {
            return AppsLauncher.RspDownRes.newBuilder().setRescode(RESCODE_NO_APP).setResmsg("no app").build();
        }
        sDownResults.add(new DownResult(in.getAppId(), in.getDownloadRes(), req.getChnNo()));
        return AppsLauncher.RspDownRes.newBuilder().setRescode(0).build();
    }

    private static Message appsUpdate(Packet.ReqPacket req) throws Exception {
        AppsLauncher.ReqAppsUpdate in = AppsLauncher.ReqAppsUpdate.parseFrom(PacketService.body(req));
        AppsLauncher.RspAppsUpdate.Builder rsp = AppsLauncher.RspAppsUpdate.newBuilder().setRescode(0);
        for (AppsLauncher.InstalledApp installed : in.getInstalledAppList()) {
            for (App app : apps()) {
                if (app.packName.equals(installed.getPackName()) && app.verCode > installed.getVerCode()) {
                    rsp.addAppInfo(AppsLauncher.AppInfo.newBuilder().setAppId(app.appId).setPackId(app.packId)
                            .setShowName(app.showName).setPackName(app.packName)
                            .setIconUrl("http://img.appstore.api.example/icon/" + app.appId + ".png")
                            .setPackUrl(APK_URL + app.file).setPackSize(size(app.file)));
                }
            }
        }
        return rsp.build();
    }

    // ---- self-update ----

    private static Message update(Packet.ReqPacket req) throws Exception {
        Updater.ReqUpdate in = Updater.ReqUpdate.parseFrom(PacketService.body(req));
        Properties p = new Properties();
        InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(DIR, "update.properties")),
                StandardCharsets.UTF_8);
        try {
            p.load(reader);
        } finally {
            reader.close();
        }
        int newVerCode = Integer.parseInt(p.getProperty("newVerCode"));
        if (!p.getProperty("packName").equals(in.getPackName()) || in.getVerCode() >= newVerCode) {
            return Updater.RspUpdate.newBuilder().setRescode(0).setUpdateType(0).build();
        }
        String file = p.getProperty("file");
        return Updater.RspUpdate.newBuilder().setRescode(0)
                .setUpdateType(Integer.parseInt(p.getProperty("updateType")))
                .setPackName(in.getPackName()).setNewVerCode(newVerCode).setNewVerName(p.getProperty("newVerName"))
                .setUpdatePrompt(p.getProperty("updatePrompt")).setUpdateDesc(p.getProperty("updateDesc"))
                .setPackUrl(APK_URL + file).setPackSize(size(file)).build();
    }

    // ---- cloud commands ----

    private static Message cloudCmd(Packet.ReqPacket req) throws Exception {
        PushSvc.ReqCloudCmd in = PushSvc.ReqCloudCmd.parseFrom(PacketService.body(req));
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(new File(DIR, "cloudcmd.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        String version = lines.get(0).trim();
        PushSvc.RspCloudCmd.Builder rsp = PushSvc.RspCloudCmd.newBuilder().setRescode(0).setServerCacheVer(version);
        if (version.equals(in.getClientCacheVer())) {
            return rsp.build();
        }
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            PushSvc.CloudCmd.Builder cmd = PushSvc.CloudCmd.newBuilder();
            if (!"-".equals(f[0])) {
                cmd.setNotificationTitle(f[0]).setNotificationContent(f[1]);
            }
            if (!"-".equals(f[2])) {
                App app = find(Integer.parseInt(f[2]));
                cmd.setAppInfo(PushSvc.AppInfo.newBuilder().setAppId(app.appId).setPackId(app.packId)
                        .setShowName(app.showName).setPackName(app.packName)
                        .setIconUrl("http://img.appstore.api.example/icon/" + app.appId + ".png")
                        .setPackUrl(APK_URL + app.file).setPackSize(size(app.file)));
            }
            if (!"-".equals(f[3])) {
                cmd.setIconUrl(f[3]);
            }
            if (!"-".equals(f[4])) {
                cmd.setIntentAction(f[4]);
            }
            if (!"-".equals(f[5])) {
                cmd.setIntentUri(f[5]);
            }
            if (!"-".equals(f[6])) {
                cmd.setJumpActivityName(f[6]);
            }
            if (!"-".equals(f[7])) {
                cmd.setJumpPackageName(f[7]);
            }
            rsp.addCloudCmd(cmd);
        }
        return rsp.build();
    }
}
