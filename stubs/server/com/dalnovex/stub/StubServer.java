/*
 * Stand-in server (test scope): one small HTTP server on 127.0.0.1 that stands in for every server the
 * app talks to (app store, statistics, update, weather, life page, accounts, news, pay, express, ringtone
 * store, downloads). The app's URLs stay as they are: start() sets the JVM's proxy setting
 * (http.proxyHost/http.proxyPort) to this server, so requests arrive with absolute URIs and are routed
 * by host and path to the handlers that each feature registers. Every request is recorded.
 */
package com.dalnovex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final URI uri;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, URI uri, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
        }

        public String host() {
            return uri.getHost();
        }

        public String path() {
            return uri.getPath() == null ? "" : uri.getPath();
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** An answer: status, content type and body. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/octet-stream";
        public byte[] body = new byte[0];
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public static Response of(int status, String contentType, byte[] body) {
            Response r = new Response();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    /** The folder of the services' data files. */
    public static final File DATA = new File("stubs/server/data");

    private static StubServer sInstance;

    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new LinkedHashMap<String, Handler>();
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());

    private StubServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts the server once per JVM (handlers of every feature registered) and points the proxy setting at it. */
    public static synchronized StubServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new StubServer();
            Services.register(sInstance);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sInstance.port()));
        System.setProperty("http.nonProxyHosts", "");
        return sInstance;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** Routes requests whose "host/path" starts with the given prefix (e.g. "weather.api.example/api"). */
    public synchronized void route(String hostAndPathPrefix, Handler handler) {
        mRoutes.put(hostAndPathPrefix, handler);
    }

    public List<Request> requests() {
        synchronized (mRequests) {
            return new ArrayList<Request>(mRequests);
        }
    }

    public void clearRequests() {
        mRequests.clear();
    }

    public static byte[] readData(String name) throws IOException {
        return Files.readAllBytes(new File(DATA, name).toPath());
    }

    private Handler find(Request r) {
        String key = r.host() + r.path();
        Handler best = null;
        int bestLen = -1;
        synchronized (this) {
            for (Map.Entry<String, Handler> e : mRoutes.entrySet()) {
                if (key.startsWith(e.getKey()) && e.getKey().length() > bestLen) {
                    best = e.getValue();
                    bestLen = e.getKey().length();
                }
            }
        }
        return best;
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        if (uri.getHost() == null) {
            String host = ex.getRequestHeaders().getFirst("Host");
            uri = URI.create("http://" + (host == null ? "localhost" : host) + uri);
        }
        Request req = new Request(ex.getRequestMethod(), uri, ex.getRequestHeaders(), readAll(ex.getRequestBody()));
        mRequests.add(req);
        Response res;
        Handler h = find(req);
        try {
            res = h == null ? Response.of(404, "text/plain", ("no service " + uri).getBytes("UTF-8")) : h.handle(req);
        } catch (Exception e) {
            res = Response.of(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        for (Map.Entry<String, String> e : res.headers.entrySet()) {
            ex.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        boolean head = "HEAD".equals(req.method);
        ex.sendResponseHeaders(res.status, head ? -1 : (res.body.length == 0 ? -1 : res.body.length));
        if (!head && res.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(res.body);
            os.close();
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
