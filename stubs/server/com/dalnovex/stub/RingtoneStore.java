/*
 * Stand-in server: the ringtone store (host m.diyring.cc, the page WebRingFragment opens).
 * "/friend/<id>" is the store page, written from the catalog data/ringtone/rings.txt (number|name|file):
 * one row per ringtone whose button calls the app's bridge KuYinExt.setRing(number, mp3 url, name),
 * and the page's own KY.ine.stop() that the app calls to silence it. "/ring/<file>" serves the mp3 of
 * a catalog entry; anything else is 404.
 */
package com.dalnovex.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class RingtoneStore {
    static final String HOST = "m.diyring.cc";

    static void register(StubServer server) {
        server.route(HOST + "/friend/", RingtoneStore::page);
        server.route(HOST + "/ring/", RingtoneStore::mp3);
    }

    /** The catalog rows: {number, name, file}. */
    static List<String[]> catalog() throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : new String(StubServer.readData("ringtone/rings.txt"), StandardCharsets.UTF_8).split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            rows.add(line.split("\\|"));
        }
        return rows;
    }

    private static StubServer.Response page(StubServer.Request req) throws IOException {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>铃声</title>\n")
            .append("<script>var KY={ine:{audio:null,play:function(u){this.stop();this.audio=new Audio(u);this.audio.play();},")
            .append("stop:function(){if(this.audio){this.audio.pause();this.audio=null;}}}};</script>\n")
            .append("</head><body><ul>\n");
        for (String[] row : catalog()) {
            String url = "http://" + HOST + "/ring/" + row[2];
            html.append("<li>").append(row[1])
                .append(" <button onclick=\"KY.ine.play('").append(url).append("')\">试听</button>")
                .append(" <button onclick=\"KuYinExt.setRing('").append(row[0]).append("','").append(url)
                .append("','").append(row[1]).append("')\">设为铃声</button></li>\n");
        }
        html.append("</ul></body></html>\n");
        return StubServer.Response.of(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response mp3(StubServer.Request req) throws IOException {
        String file = req.path().substring("/ring/".length());
        for (String[] row : catalog()) {
            if (row[2].equals(file)) {
                byte[] body = Files.readAllBytes(new File(StubServer.DATA, "ringtone/" + file).toPath());
                return StubServer.Response.of(200, "audio/mpeg", body);
            }
        }
        return StubServer.Response.of(404, "text/plain", ("no ringtone " + file).getBytes(StandardCharsets.UTF_8));
    }
}
