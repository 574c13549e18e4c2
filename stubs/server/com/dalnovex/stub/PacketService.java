/*
 * Stand-in server: dispatcher for the app's protobuf services. The app POSTs a serialized
 * com.braveto.protocol.Packet.ReqPacket (AbstractNetController.makePacket) and reads a Packet.RspPacket.
 * This class unwraps the ReqPacket, finds the handler registered for the request's host/path and
 * action, and wraps the handler's answer into the RspPacket.
 */
package com.dalnovex.stub;

import com.braveto.protocol.Packet;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Protobuf packet services of the stand-in server.
 *
 * <h3>Registering an action</h3>
 * In your area's service class (called with one line from {@link Services#register}), or in a test:
 * <pre>
 * PacketService.on("weather.api.example/api", "ReqHotCities", req -&gt; {
 *     Weather.ReqHotCities in = Weather.ReqHotCities.parseFrom(PacketService.body(req));
 *     return Weather.RspHotCities.newBuilder().setRescode(0)....build();
 * });
 * </pre>
 * <ul>
 * <li>{@code hostAndPath}: host plus path prefix of the URL the app posts to, without scheme and port,
 * exactly as {@link StubServer#route} takes it: {@code ServerUrl}'s "http://appstore.api.example/" is
 * {@code "appstore.api.example/"}, {@code O2OConstants}' "http://uac.api.o2o-server.example/api" is
 * {@code "uac.api.o2o-server.example/api"}, the test host "http://test.o2o-server.example:8061/uac_api/api"
 * is {@code "test.o2o-server.example/uac_api/api"}. A request goes to the longest prefix that has its
 * action.</li>
 * <li>{@code action}: the request action the client puts in {@code ReqPacket.action(0)}, e.g.
 * "ReqHotCities" (see {@code ProtocolListener.ACTION} / {@code O2OProtocolListener.ACTION}).</li>
 * <li>The handler gets the whole ReqPacket ({@code udi}, {@code reqNo}, {@code chnNo}, {@code clientVer}...);
 * {@link #body(Packet.ReqPacket)} gives the inner request bytes ({@code params(0)}) to parse.</li>
 * <li>It returns either the response message (e.g. {@code RspHotCities}): it is sent as a successful
 * RspPacket (rescode 0, action "Rsp" + action without "Req", params = the message's bytes, reqNo and
 * mask echoed); or a complete {@link Packet.RspPacket}, sent as it is (use {@link #fail(int, String)} for
 * a failing rescode, or build one with another action). Returning {@code null} or throwing gives a
 * failing RspPacket (rescode 500 with the exception text).</li>
 * <li>{@code on} may be called before or after {@link StubServer#start()}; a later {@code on} for the same
 * host/path and action replaces the earlier handler and returns it.</li>
 * </ul>
 * A POST whose body is not a ReqPacket gets HTTP 400; an action nobody registered for that host gets a
 * RspPacket with rescode 404. Every packet that arrived is kept: {@link #received()} /
 * {@link #received(String)}.
 */
public final class PacketService {

    /** Answers one action. */
    public interface ActionHandler {
        /**
         * @return the response message (wrapped as a successful RspPacket) or a complete Packet.RspPacket
         */
        Message handle(Packet.ReqPacket req) throws Exception;
    }

    /** rescode of a packet whose action has no handler. */
    public static final int RESCODE_UNKNOWN_ACTION = 404;
    /** rescode of a handler that failed (threw or returned null). */
    public static final int RESCODE_HANDLER_ERROR = 500;

    private static final Map<String, Map<String, ActionHandler>> sHandlers = new LinkedHashMap<String, Map<String, ActionHandler>>();
    private static final List<Packet.ReqPacket> sReceived = new ArrayList<Packet.ReqPacket>();
    private static StubServer sServer;

    private static final StubServer.Handler DISPATCHER = new StubServer.Handler() {
        @Override
        public StubServer.Response handle(StubServer.Request request) {
            return dispatch(request);
        }
    };

    private PacketService() {
    }

    /**
     * Registers the handler of one action on one host/path (see the class comment).
     *
     * @return the handler it replaces, or null; a test that answers an action its own way puts that one
     *         back when it is done (a null handler removes the action)
     */
    public static synchronized ActionHandler on(String hostAndPath, String action, ActionHandler handler) {
        Map<String, ActionHandler> actions = sHandlers.get(hostAndPath);
        if (actions == null) {
            actions = new LinkedHashMap<String, ActionHandler>();
            sHandlers.put(hostAndPath, actions);
            if (sServer != null) {
                sServer.route(hostAndPath, DISPATCHER);
            }
        }
        return handler == null ? actions.remove(action) : actions.put(action, handler);
    }

    /** The inner request bytes of a packet: params(0), or empty when the packet has none. */
    public static ByteString body(Packet.ReqPacket req) {
        return req.getParamsCount() > 0 ? req.getParams(0) : ByteString.EMPTY;
    }

    /** A failing answer: RspPacket with the given non-zero rescode and message, no action. */
    public static Packet.RspPacket fail(int rescode, String resmsg) {
        return Packet.RspPacket.newBuilder().setRescode(rescode).setResmsg(resmsg).build();
    }

    /** Every ReqPacket received so far, in order. */
    public static List<Packet.ReqPacket> received() {
        synchronized (sReceived) {
            return new ArrayList<Packet.ReqPacket>(sReceived);
        }
    }

    /** The ReqPackets received so far whose action(0) is the given action. */
    public static List<Packet.ReqPacket> received(String action) {
        List<Packet.ReqPacket> list = new ArrayList<Packet.ReqPacket>();
        for (Packet.ReqPacket p : received()) {
            if (p.getActionCount() > 0 && action.equals(p.getAction(0))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Called once by Services.register: routes every host/path registered so far to the dispatcher. */
    static synchronized void register(StubServer server) {
        sServer = server;
        for (String hostAndPath : sHandlers.keySet()) {
            server.route(hostAndPath, DISPATCHER);
        }
    }

    private static StubServer.Response dispatch(StubServer.Request request) {
        if (!"POST".equals(request.method)) {
            return StubServer.Response.of(405, "text/plain", bytes("POST a Packet.ReqPacket"));
        }
        Packet.ReqPacket req;
        try {
            req = Packet.ReqPacket.parseFrom(request.body);
        } catch (InvalidProtocolBufferException e) {
            return StubServer.Response.of(400, "text/plain", bytes("not a ReqPacket: " + e.getMessage()));
        }
        synchronized (sReceived) {
            sReceived.add(req);
        }
        String action = req.getActionCount() > 0 ? req.getAction(0) : "";
        ActionHandler handler = find(request.host() + request.path(), action);
        Packet.RspPacket rsp;
        if (handler == null) {
            rsp = fail(RESCODE_UNKNOWN_ACTION, "unknown action " + action);
        } else {
            try {
                rsp = wrap(req, action, handler.handle(req));
            } catch (Exception e) {
                rsp = fail(RESCODE_HANDLER_ERROR, String.valueOf(e));
            }
        }
        return StubServer.Response.of(200, "application/octet-stream", rsp.toByteArray());
    }

    private static synchronized ActionHandler find(String key, String action) {
        ActionHandler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Map<String, ActionHandler>> e : sHandlers.entrySet()) {
            ActionHandler h = e.getValue().get(action);
            if (h != null && key.startsWith(e.getKey()) && e.getKey().length() > bestLen) {
                best = h;
                bestLen = e.getKey().length();
            }
        }
        return best;
    }

    private static Packet.RspPacket wrap(Packet.ReqPacket req, String action, Message answer) {
        if (answer == null) {
            return fail(RESCODE_HANDLER_ERROR, "no answer for " + action);
        }
        if (answer instanceof Packet.RspPacket) {
            return (Packet.RspPacket) answer;
        }
        String rspAction = action.startsWith("Req") ? "Rsp" + action.substring(3) : action;
        return Packet.RspPacket.newBuilder()
                .setRescode(0)
                .setResmsg("")
                .addAction(rspAction)
                .addParams(answer.toByteString())
                .setMask(req.getMask())
                .setReqNo(req.getReqNo())
                .build();
    }

    private static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
