/*
 * Stand-in server: the app store's icon images (http://img.appstore.api.example/icon/<appId>.png, the
 * iconUrl that AppStoreService puts in ReqDistributeApps/ReqAppInfo answers), shown in the recommended-apps
 * folder and on recommended-app desktop icons. Files come from data/recommend/icon/; an unknown app gets 404.
 */
package com.dalnovex.stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RecommendIconService {

    public static final String ICONS = "img.appstore.api.example/icon/";

    private RecommendIconService() {
    }

    static void register(StubServer server) {
        server.route(ICONS, request -> {
            String name = request.path().substring(request.path().lastIndexOf('/') + 1);
            File file = new File(new File(StubServer.DATA, "recommend/icon"), name);
            if (!name.matches("\\d+\\.png") || !file.isFile()) {
                return StubServer.Response.of(404, "text/plain", ("no icon " + name).getBytes(StandardCharsets.UTF_8));
            }
            return StubServer.Response.of(200, "image/png", Files.readAllBytes(file.toPath()));
        });
    }
}
