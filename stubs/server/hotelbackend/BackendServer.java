// Replacement back end for the app's hotel server (which can't be had here): a small HTTP server on
// 127.0.0.1:8080 that does the real work of every call the app makes on in-memory
// state loaded from stubs/seed.json. It cannot send SMS: it prints "SMS to <phone>: <text>".
package hotelbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    static final String SEED = "stubs/seed.json";
    static final String BASE = "http://ims.example:8080/ims/";

    private static BackendServer running;

    private final HttpServer http;
    private Endpoints api;

    private BackendServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1:8080 once with a fresh state; later calls return the running server. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:8080", e);
            }
        }
        return running;
    }

    /** Reloads the seed: every change made since is forgotten, but for the last SMS text. */
    public synchronized void reset() {
        String sms = api == null ? null : api.store.lastSms;
        api = new Endpoints(new Store(SEED));
        api.store.lastSms = sms;
    }

    /** The text of the last SMS the server would have sent. */
    public synchronized String lastSms() {
        return api.store.lastSms;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Hotel back end listening on http://127.0.0.1:8080/ims/ (as " + BASE + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            form.putAll(parse(read(ex.getRequestBody())));
        }
        int status = 200;
        String body;
        String type = "application/json; charset=UTF-8";
        try {
            Object reply;
            synchronized (this) {
                reply = path.startsWith("/ims/") ? route(ex.getRequestMethod(), path.substring(5), form) : null;
            }
            if (reply == null) {
                status = 404;
                reply = Endpoints.silent("no such call: " + ex.getRequestMethod() + " " + path);
            }
            if (reply instanceof String) {
                body = (String) reply;
                type = "text/html; charset=UTF-8";
            } else {
                body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = JSON.toJSONString(Endpoints.silent("server error: " + e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Routes on method and path segments; null when no call matches. */
    private Object route(String method, String path, Map<String, String> f) {
        boolean get = "GET".equals(method);
        if (get && path.equals("resource/custominfo.html")) {
            return api.config();
        }
        if (get && path.equals("report/view")) {
            return api.reportPage(f);
        }
        if (!path.startsWith("v4/client/")) {
            return null;
        }
        List<String> s = Arrays.asList(path.substring(10).split("/", -1));
        String a = s.get(0);
        String b = arg(s, 1);
        if (get) {
            switch (a) {
            case "login": return b.equals("gainShift") ? api.shifts(arg(s, 2), arg(s, 3)) : null;
            case "auth": return api.authCode(arg(s, 2), arg(s, 3));
            case "findoutpwd": return api.sendVerifyCode(arg(s, 2));
            case "vouchertype": return api.lookup("voucherTypes");
            case "comefrom": return api.lookup("comefrom");
            case "livetype": return api.lookup("livetypes");
            case "account":
                switch (b) {
                case "project": return api.projects();
                case "dayrent": return api.dayRent(arg(s, 3));
                case "pre": return api.preSettle(arg(s, 2));
                case "cids": return api.folioList(arg(s, 2));
                case "custacct": return api.bill(arg(s, 2), arg(s, 3));
                default: return null;
                }
            case "hotelStatus": return api.hotelStatus(b);
            case "houseTypeStatus": return api.rooms(b, arg(s, 2));
            case "user": return api.member(arg(s, 2));
            case "order":
                switch (b) {
                case "available": return s.size() > 5 ? api.availableCount(arg(s, 2), arg(s, 3), arg(s, 4), arg(s, 5))
                        : api.availables(arg(s, 2));
                case "list": return api.orders(arg(s, 2));
                case "detail": return api.orderDetail(arg(s, 2), arg(s, 3));
                default: return null;
                }
            case "newprice": return api.bookingPrice(arg(s, 2), arg(s, 3), arg(s, 4), arg(s, 5));
            case "consumption":
                switch (b) {
                case "dept": return api.shopDepts();
                case "goods": return api.goods(arg(s, 3));
                case "customer": return api.roomFolios(arg(s, 2), arg(s, 3));
                default: return null;
                }
            default: return null;
            }
        }
        if (!"POST".equals(method)) {
            return null;
        }
        switch (a + "/" + b) {
        case "login/chain": return s.size() > 2 ? api.hotels(f) : api.login(f);
        case "findoutpwd/reset": return api.resetPassword(f);
        case "houseTypeStatusChange/clear": return api.cleanRoom(f);
        case "checkin/newprice": return api.checkInPrice(f);
        case "checkin/": return api.checkIn(f);
        case "account/add": return api.addLine(f);
        case "account/checkout": return api.checkOut(f);
        case "account/checkout_sf": return api.checkOutCash(f);
        case "continuelive/": return api.extend(f);
        case "changeroom/getrooms": return api.freeRooms(f);
        case "changeroom/": return api.changeRoom(f);
        case "order/reserve": return api.reserve(f);
        case "order/cancel": return api.cancel(f);
        case "order/checkin": return api.bookingCheckIn(f);
        case "report/all": return api.reports();
        case "report/one": return api.report(f);
        case "consumption/settleAccount": return api.settleGoods(f);
        default: return null;
        }
    }

    private static String arg(List<String> s, int i) {
        return i < s.size() ? s.get(i) : "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * a=b&c=d, URL-encoded (forms) or raw (the app's dead raw-body checkout): a value that does not
     * decode is kept as it came. The text "null" (a raw body's unset field) counts as empty.
     */
    static Map<String, String> parse(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // raw value
            }
            m.put(k.trim(), "null".equals(v) ? "" : v);
        }
        return m;
    }
}
