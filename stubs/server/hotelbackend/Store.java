// Replacement back end for the app's hotel server (which can't be had here): its in-memory state,
// loaded from stubs/seed.json, and the queries the calls share (rooms, stays, folios, bookings,
// availability, totals). The calls themselves are in Endpoints.
package hotelbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Store {
    private static final List<String> DATE_KEYS = Arrays.asList("sdate", "edate", "date", "bookTime");

    final JSONObject data;
    final Map<String, String> resetCodes = new HashMap<>();
    final Random random = new Random();
    String lastSms;
    private int nextId;

    Store(String seedFile) {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8),
                    Feature.OrderedField);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + seedFile, e);
        }
        resolveDates(data);
        nextId = data.getIntValue("nextId");
    }

    /** Seed dates are day offsets from today: "sdate": -2 becomes the date two days ago. */
    private static void resolveDates(Object o) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (String k : j.keySet()) {
                if (DATE_KEYS.contains(k) && j.get(k) instanceof Number) {
                    j.put(k, LocalDate.now().plusDays(j.getLongValue(k)).toString());
                } else {
                    resolveDates(j.get(k));
                }
            }
        } else if (o instanceof JSONArray) {
            for (Object v : (JSONArray) o) {
                resolveDates(v);
            }
        }
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject j = obj();
        for (String k : keys) {
            j.put(k, from.get(k));
        }
        return j;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** A random code of 4 to 6 digits. */
    String code() {
        StringBuilder s = new StringBuilder().append(1 + random.nextInt(9));
        for (int n = 3 + random.nextInt(3); n > 0; n--) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    void sms(String phone, String text) {
        System.out.println("SMS to " + phone + ": " + text);
        lastSms = text;
    }

    // ---- dates and money ----

    static String today() {
        return LocalDate.now().toString();
    }

    /** Parses yyyy-MM-dd, also unpadded (2024-5-3); null when it is not a date. */
    static LocalDate date(String s) {
        try {
            String[] p = s.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long days(String from, String to) {
        return ChronoUnit.DAYS.between(date(from), date(to));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Money as text: 188, 169.2, -124. */
    static String fmt(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- lookups ----

    JSONArray list(String key) {
        return data.getJSONArray(key);
    }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : a) {
            r.add((JSONObject) o);
        }
        return r;
    }

    List<JSONObject> all(String key) {
        return objects(list(key));
    }

    JSONObject find(String listKey, String field, String value) {
        for (JSONObject j : all(listKey)) {
            if (value != null && value.equals(j.getString(field))) {
                return j;
            }
        }
        return null;
    }

    JSONObject hotel(String deptid) {
        return find("hotels", "deptid", deptid);
    }

    JSONObject user(String username) {
        return find("users", "username", username);
    }

    JSONObject type(String id) {
        return find("roomTypes", "id", id);
    }

    JSONObject member(String card) {
        return find("members", "card", card);
    }

    /** An active (not cancelled, not checked in) booking. */
    JSONObject booking(String hid, String gid) {
        JSONObject b = find("bookings", "hid", hid);
        return b != null && "active".equals(b.getString("status")) && b.getString("gid").equals(gid) ? b : null;
    }

    List<JSONObject> rooms(String hotel) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject room : all("rooms")) {
            if (room.getString("hotel").equals(hotel)) {
                r.add(room);
            }
        }
        return r;
    }

    JSONObject room(String hotel, String roomnum) {
        for (JSONObject r : rooms(hotel)) {
            if (r.getString("roomnum").equals(roomnum)) {
                return r;
            }
        }
        return null;
    }

    static boolean isState(JSONObject room, String state) {
        return room != null && state.equals(room.getString("state"));
    }

    /** An open (not checked out) stay by gid. */
    JSONObject stay(String gid) {
        for (JSONObject s : all("stays")) {
            if (s.getString("gid").equals(gid) && !s.getBooleanValue("closed")) {
                return s;
            }
        }
        return null;
    }

    /** The open stay whose folios are in that room. */
    JSONObject stayInRoom(String hotel, String roomnum) {
        for (JSONObject s : all("stays")) {
            if (s.getString("hotel").equals(hotel) && !s.getBooleanValue("closed") && !inRoom(s, roomnum).isEmpty()) {
                return s;
            }
        }
        return null;
    }

    static List<JSONObject> folios(JSONObject stay) {
        return objects(stay.getJSONArray("folios"));
    }

    static List<JSONObject> inRoom(JSONObject stay, String roomnum) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject f : folios(stay)) {
            if (f.getString("roomnum").equals(roomnum)) {
                r.add(f);
            }
        }
        return r;
    }

    static JSONObject folio(JSONObject stay, String cid) {
        for (JSONObject f : folios(stay)) {
            if (f.getString("cid").equals(cid)) {
                return f;
            }
        }
        return null;
    }

    /** The distinct rooms of a stay, in folio order. */
    static List<String> roomsOf(JSONObject stay) {
        List<String> r = new ArrayList<>();
        for (JSONObject f : folios(stay)) {
            if (!r.contains(f.getString("roomnum"))) {
                r.add(f.getString("roomnum"));
            }
        }
        return r;
    }

    // ---- accounts ----

    /** {debits, credits} of the lines of some folios. */
    static double[] totals(List<JSONObject> folios) {
        double[] t = new double[2];
        for (JSONObject f : folios) {
            for (JSONObject l : objects(f.getJSONArray("lines"))) {
                t[0] += num(l.getString("dmoney"));
                t[1] += num(l.getString("cmoney"));
            }
        }
        return t;
    }

    void addLine(JSONObject folio, String projectId, String name, boolean debit, double money, String amount,
            String writer, String remark) {
        folio.getJSONArray("lines").add(obj("projectId", projectId, "projectname", name, "dcflag", debit ? "1" : "0",
                "cid", folio.getString("cid"), "dmoney", fmt(debit ? money : 0), "cmoney", fmt(debit ? 0 : money),
                "amount", amount, "writer", writer, "date", today(), "remark", remark));
    }

    /** Rent of a stay: {nights so far (at least 1), daily rate of all its rooms, rent charged}. */
    double[] rent(JSONObject stay) {
        double rate = 0;
        for (String r : roomsOf(stay)) {
            rate += num(inRoom(stay, r).get(0).getString("price"));
        }
        double charged = 0;
        for (JSONObject f : folios(stay)) {
            for (JSONObject l : objects(f.getJSONArray("lines"))) {
                charged += data.getString("rentProject").equals(l.getString("projectId")) ? num(l.getString("dmoney")) : 0;
            }
        }
        return new double[] {Math.max(1, days(stay.getString("sdate"), today())), rate, charged};
    }

    void close(JSONObject stay) {
        stay.put("closed", true);
        stay.put("closeDate", today());
        for (String r : roomsOf(stay)) {
            room(stay.getString("hotel"), r).put("state", "dirty");
        }
    }

    // ---- rooms and availability ----

    /** A room as the app's Room bean reads it; allWord = type initials + number, e.g. bzj101. */
    JSONObject roomJson(JSONObject room) {
        JSONObject t = type(room.getString("type"));
        String num = room.getString("roomnum");
        JSONObject r = obj("roomnum", num, "roomname", t.getString("name"), "houseType", t.getString("name"),
                "houseTypeId", t.getString("id"), "allWord", t.getString("initials") + num, "price", t.getString("price"),
                "oprice", t.getString("price"), "discount", "1", "gid", "", "cid", "", "username", "", "isGroup", "0",
                "isTrasfer", "0", "title", isState(room, "dirty") ? "脏房" : isState(room, "occupied") ? "在住房" : "空净房");
        JSONObject stay = isState(room, "occupied") ? stayInRoom(room.getString("hotel"), num) : null;
        if (stay != null) {
            JSONObject f = inRoom(stay, num).get(0);
            r.putAll(obj("oprice", f.getString("price"), "gid", stay.getString("gid"), "cid", f.getString("cid"),
                    "username", f.getString("uname"), "isGroup", stay.getString("isGroup"),
                    "isTrasfer", stay.getString("isTrasfer")));
        }
        return r;
    }

    /** Last night of an open stay + 1: its end date, or tomorrow for a stay due out today or overdue. */
    static LocalDate end(JSONObject stay) {
        LocalDate e = date(stay.getString("edate"));
        return e.isAfter(LocalDate.now()) ? e : LocalDate.now().plusDays(1);
    }

    /** Rooms of a type free on one night, net of open stays and active bookings. */
    int free(String hotel, String typeId, LocalDate night) {
        int n = 0;
        for (JSONObject room : rooms(hotel)) {
            JSONObject stay = isState(room, "occupied") ? stayInRoom(hotel, room.getString("roomnum")) : null;
            if (room.getString("type").equals(typeId) && (stay == null
                    || night.isBefore(date(stay.getString("sdate"))) || !night.isBefore(end(stay)))) {
                n++;
            }
        }
        for (JSONObject b : all("bookings")) {
            if (b.getString("hotel").equals(hotel) && b.getString("houseTypeId").equals(typeId)
                    && "active".equals(b.getString("status")) && !night.isBefore(date(b.getString("sdate")))
                    && night.isBefore(date(b.getString("edate")))) {
                n -= b.getIntValue("amount");
            }
        }
        return Math.max(0, n);
    }

    /** Rooms of a type free on every night from sdate up to edate (0 for bad input). */
    int available(String hotel, String typeId, String sdate, String edate) {
        LocalDate s = date(sdate);
        LocalDate e = date(edate);
        if (s == null || e == null || !s.isBefore(e) || type(typeId) == null) {
            return 0;
        }
        int min = Integer.MAX_VALUE;
        for (LocalDate d = s; d.isBefore(e); d = d.plusDays(1)) {
            min = Math.min(min, free(hotel, typeId, d));
        }
        return min;
    }

    /** Rate for a type: a member card's discount, else the source's. */
    String price(JSONObject type, String comefrom, String card) {
        JSONObject m = member(card);
        JSONObject c = find("comefrom", "id", comefrom);
        double discount = m != null ? m.getDoubleValue("discount") : c != null && c.containsKey("discount")
                ? c.getDoubleValue("discount") : 1;
        return fmt(num(type.getString("price")) * discount);
    }
}
