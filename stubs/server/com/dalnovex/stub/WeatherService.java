/*
 * Stand-in server: the weather forecast service that WeatherManager calls through R.string.weather_uri
 * (host forecast.weather.example). It checks the request's key (HmacSHA1 of the unsigned URL with the
 * app's private key, Base64) against data/weather/apps.txt and answers the requested city's three days
 * from data/weather/forecast.txt as {"f":{"f1":[{fa,fb,fc,fd} x3]}}, encoded gb2312. An unknown city
 * gets 404 "data error", a wrong key 403.
 * Also the hot cities (protobuf action "ReqHotCities" at ServerUrl's weather.api.example/api): the cities of
 * data/weather/hot_cities.txt in order; a client whose cacheVer equals the file's version gets none.
 */
package com.dalnovex.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.braveto.protocol.Weather;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WeatherService implements StubServer.Handler {

    public static final String HOST = "forecast.weather.example";
    public static final String HOT_CITIES = "weather.api.example/api";
    /** version of data/weather/hot_cities.txt */
    public static final String HOT_CITIES_VERSION = "1";

    /** short appid -> {full appid, private key} */
    private final Map<String, String[]> mApps = new LinkedHashMap<String, String[]>();
    /** city code -> its days, in order */
    private final Map<String, List<String[]>> mForecast = new LinkedHashMap<String, List<String[]>>();

    static void register(StubServer server) {
        try {
            server.route(HOST + "/data", new WeatherService());
            PacketService.on(HOT_CITIES, "ReqHotCities", WeatherService::hotCities);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private WeatherService() throws IOException {
        for (String[] f : lines("weather/apps.txt")) {
            mApps.put(f[0], new String[] { f[1], f[2] });
        }
        for (String[] f : lines("weather/forecast.txt")) {
            List<String[]> days = mForecast.get(f[0]);
            if (days == null) {
                days = new ArrayList<String[]>();
                mForecast.put(f[0], days);
            }
            days.add(f);
        }
    }

    private static List<String[]> lines(String name) throws IOException {
        List<String[]> out = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(StubServer.DATA, name).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().length() > 0 && !line.startsWith("#")) {
                out.add(line.trim().split("\t"));
            }
        }
        return out;
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws IOException {
        String query = request.uri.getRawQuery();
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String[] app = mApps.get(params.get("appid"));
        if (app == null || params.get("key") == null) {
            return text(403, "appid error");
        }
        // the unsigned URL: the same query with the full appid and without the key
        String unsigned = "http://" + request.host() + request.path() + "?areaid=" + params.get("areaid")
                + "&type=" + params.get("type") + "&date=" + params.get("date") + "&appid=" + app[0];
        if (!sign(app[1], unsigned).equals(params.get("key"))) {
            return text(403, "key error");
        }
        if (!"forecast_v".equals(params.get("type"))) {
            return text(400, "type error");
        }
        List<String[]> days = mForecast.get(params.get("areaid"));
        if (days == null) {
            return text(404, "data error");
        }
        StringBuilder json = new StringBuilder("{\"c\":{\"c1\":\"" + params.get("areaid") + "\"},\"f\":{\"f1\":[");
        for (int i = 0; i < days.size(); i++) {
            String[] d = days.get(i);
            json.append(i == 0 ? "" : ",").append("{\"fa\":\"").append(d[2]).append("\",\"fb\":\"").append(d[3])
                    .append("\",\"fc\":\"").append(d[4]).append("\",\"fd\":\"").append(d[5]).append("\"}");
        }
        json.append("],\"f0\":\"").append(params.get("date")).append("\"}}");
        return StubServer.Response.of(200, "application/json; charset=gb2312",
                json.toString().getBytes(Charset.forName("GB2312")));
    }

    private static Weather.RspHotCities hotCities(com.braveto.protocol.Packet.ReqPacket req) throws Exception {
        Weather.ReqHotCities in = Weather.ReqHotCities.parseFrom(PacketService.body(req));
        Weather.RspHotCities.Builder out = Weather.RspHotCities.newBuilder().setRescode(0).setCacheVer(HOT_CITIES_VERSION);
        if (!HOT_CITIES_VERSION.equals(in.getCacheVer())) {
            for (String[] f : lines("weather/hot_cities.txt")) {
                out.addCityInfo(Weather.CityInfo.newBuilder().setCityCode(Long.parseLong(f[0])).setCityName(f[1]));
            }
        }
        return out.build();
    }

    private static String sign(String privateKey, String unsigned) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer.Response text(int status, String body) {
        return StubServer.Response.of(status, "text/plain", body.getBytes(StandardCharsets.UTF_8));
    }
}
