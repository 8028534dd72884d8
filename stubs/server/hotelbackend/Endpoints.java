// Replacement back end for the app's hotel server (which can't be had here): every call the app makes,
// each doing its real work on the in-memory state (Store). Replies are {"code":"0", ...}
// on success; a failure the user should read is {"code":"0","message":...} where the app's parser
// reads only a message, else {"code":"1","message":..., payload keys empty}.
package hotelbackend;

import static hotelbackend.Store.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Endpoints {
    final Store store;

    Endpoints(Store store) {
        this.store = store;
    }

    // ---- reply helpers ----

    private static JSONObject ok(Object... kv) {
        return obj("code", "0").fluentPutAll(obj(kv));
    }

    /** A failure the app parses and then toasts: the payload keys go along, empty. */
    private static JSONObject fail(String message, Object... kv) {
        return ok(kv).fluentPut("code", "1").fluentPut("message", message);
    }

    /** A failure the app only logs (it reads "msg" and shows nothing). */
    static JSONObject silent(String msg) {
        return obj("code", "1", "msg", msg);
    }

    /** Result of the calls whose parser reads only "message": "success" or what went wrong. */
    private static JSONObject said(String message) {
        return ok("message", message);
    }

    private static String p(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    // ---- configuration, log in, hotel, shift, authorisation, password ----

    JSONObject config() {
        return ok("custom", obj("cri", BackendServer.BASE, "pms", ""));
    }

    private JSONObject checkUser(Map<String, String> f) {
        JSONObject u = store.user(p(f, "username"));
        return u != null && u.getString("password").equals(p(f, "password")) ? u : null;
    }

    /** POST login/chain: (a) user name and password; (b) also the hotel the user picked. */
    JSONObject login(Map<String, String> f) {
        JSONObject u = checkUser(f);
        if (u == null) {
            return fail("用户名或密码错误", "emp", null);
        }
        JSONObject h = store.hotel(p(f, "hotelId"));
        if (!p(f, "hotelId").isEmpty() && (h == null || !u.getJSONArray("hotels").contains(p(f, "hotelId"))
                || !h.getString("databaseUrl").equals(p(f, "databaseUrl")))) {
            return fail("您无权使用该酒店", "emp", null);
        }
        return ok("emp", pick(u, "empid", "empname", "username"));
    }

    JSONObject hotels(Map<String, String> f) {
        JSONObject u = checkUser(f);
        if (u == null) {
            return fail("用户名或密码错误", "deptCitys", new JSONArray());
        }
        Map<String, JSONArray> byCity = new LinkedHashMap<>();
        for (Object id : u.getJSONArray("hotels")) {
            JSONObject h = store.hotel((String) id);
            byCity.computeIfAbsent(h.getString("city"), c -> new JSONArray())
                    .add(pick(h, "deptid", "deptname", "jsppath", "databaseUrl", "app_authority", "app_authphone"));
        }
        JSONArray cities = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byCity.entrySet()) {
            cities.add(obj("cityname", e.getKey(), "depts", e.getValue()));
        }
        return ok("deptCitys", cities);
    }

    JSONObject shifts(String deptid, String username) {
        JSONObject u = store.user(username);
        if (u == null || !u.getJSONArray("hotels").contains(deptid)) {
            return fail("您无权使用该酒店", "operRightStr", "", "shifts", new JSONArray());
        }
        return ok("operRightStr", u.getString("rights"), "shifts", store.list("shifts"));
    }

    JSONObject authCode(String deptid, String empid) {
        JSONObject h = store.hotel(deptid);
        if (h == null || h.getString("app_authphone").isEmpty() || store.find("users", "empid", empid) == null) {
            return fail("未设置授权手机", "auth_num", "");
        }
        String code = store.code();
        store.sms(h.getString("app_authphone"), "您的授权验证码为" + code);
        return ok("auth_num", code);
    }

    JSONObject sendVerifyCode(String mobile) {
        if (store.find("users", "tel", mobile) == null) {
            return said("该手机号未绑定员工账号");
        }
        String code = store.code();
        store.resetCodes.put(mobile, code);
        store.sms(mobile, "您的找回密码验证码为" + code);
        return said("success");
    }

    JSONObject resetPassword(Map<String, String> f) {
        String mobile = p(f, "mobile");
        JSONObject u = store.find("users", "tel", mobile);
        if (u == null || !p(f, "verifycode").equals(store.resetCodes.get(mobile))) {
            return said("验证码错误");
        }
        store.resetCodes.remove(mobile);
        String pwd = String.valueOf(100000 + store.random.nextInt(900000));
        u.put("password", pwd);
        store.sms(mobile, "您的账号" + u.getString("username") + "的新密码为" + pwd);
        return said("success");
    }

    // ---- lookup lists, home figures ----

    JSONObject lookup(String key) {
        return ok(key, store.list(key));
    }

    JSONObject projects() {
        return ok("costs", store.list("costs"), "balances", store.list("balances"));
    }

    JSONObject hotelStatus(String deptid) {
        String today = today();
        int empty = 0, zz = 0, total = 0, order = 0, todayOrder = 0, leave = 0;
        for (JSONObject r : store.rooms(deptid)) {
            total++;
            empty += isState(r, "clean") ? 1 : 0;
            zz += isState(r, "occupied") ? 1 : 0;
        }
        for (JSONObject b : store.all("bookings")) {
            if (b.getString("hotel").equals(deptid) && !"cancelled".equals(b.getString("status"))) {
                todayOrder += b.getString("bookTime").startsWith(today) ? 1 : 0;
                order += "active".equals(b.getString("status")) && today.equals(b.getString("sdate")) ? 1 : 0;
            }
        }
        for (JSONObject s : store.all("stays")) {
            if (s.getString("hotel").equals(deptid) && !s.getBooleanValue("closed") && days(s.getString("edate"), today) >= 0) {
                leave += roomsOf(s).size();
            }
        }
        double[] day = income(deptid, today).get("合计");
        double[] month = income(deptid, today.substring(0, 7)).get("合计");
        return ok("hotelStatus", obj("todayOrder", "" + todayOrder, "order", "" + order, "empty", "" + empty,
                "zz", "" + zz, "leave", "" + leave, "total", "" + total,
                "occupancyRate", (total == 0 ? 0 : Math.round(zz * 100.0 / total)) + "%",
                "todayIncome", fmt(day[1]), "todayExpenditure", fmt(day[0]),
                "monthIncome", fmt(month[1]), "monthExpenditure", fmt(month[0])));
    }

    /** Debits and credits of the lines dated with that prefix (a day or a month), by item, and 合计. */
    private Map<String, double[]> income(String hotel, String datePrefix) {
        Map<String, double[]> m = new LinkedHashMap<>();
        double[] all = new double[2];
        for (JSONObject s : store.all("stays")) {
            for (JSONObject f : s.getString("hotel").equals(hotel) ? folios(s) : new ArrayList<JSONObject>()) {
                for (JSONObject l : objects(f.getJSONArray("lines"))) {
                    if (l.getString("date").startsWith(datePrefix)) {
                        double[] t = m.computeIfAbsent(l.getString("projectname"), k -> new double[2]);
                        t[0] += num(l.getString("dmoney"));
                        t[1] += num(l.getString("cmoney"));
                        all[0] += num(l.getString("dmoney"));
                        all[1] += num(l.getString("cmoney"));
                    }
                }
            }
        }
        m.put("合计", all);
        return m;
    }

    // ---- room lists and room status ----

    /** clear: clean vacant rooms; zz: occupied rooms; zf: every room with its state as title. */
    JSONObject rooms(String kind, String deptid) {
        JSONArray list = new JSONArray();
        for (JSONObject r : store.rooms(deptid)) {
            if ("zf".equals(kind) || "clear".equals(kind) && isState(r, "clean") || "zz".equals(kind) && isState(r, "occupied")) {
                list.add(store.roomJson(r));
            }
        }
        if (list.isEmpty() && !"zf".equals(kind)) {
            return fail("clear".equals(kind) ? "没有干净房" : "没有在住房", "rooms", list);
        }
        return ok("rooms", list);
    }

    JSONObject cleanRoom(Map<String, String> f) {
        JSONObject r = store.room(p(f, "hotelId"), p(f, "room"));
        if (!isState(r, "dirty")) {
            return said("该房间不是脏房");
        }
        r.put("state", "clean");
        return said("success");
    }

    // ---- member, walk-in check-in, account lines ----

    JSONObject member(String card) {
        JSONObject m = store.member(card);
        return m == null ? silent("会员卡号不存在")
                : ok("userPartInfo", obj("uid", m.getString("card"), "uname", m.getString("uname"), "tel", m.getString("tel")));
    }

    /** Guests of the infoN fields: uid#..,uname#..,utype#..,cardnum#..,tel#.. */
    private static List<Map<String, String>> guests(Map<String, String> f) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (f.containsKey("info" + i)) {
                Map<String, String> g = new LinkedHashMap<>();
                for (String part : f.get("info" + i).split(",")) {
                    int h = part.indexOf('#');
                    if (h > 0) {
                        g.put(part.substring(0, h).trim(), part.substring(h + 1).trim());
                    }
                }
                list.add(g);
            }
        }
        return list;
    }

    /** Why a walk-in check-in (POST checkin/newprice, checkin) can't go ahead, or null. */
    private String checkInProblem(Map<String, String> f, List<Map<String, String>> guests) {
        LocalDate s = date(p(f, "sdate"));
        LocalDate e = date(p(f, "edate"));
        return !isState(store.room(p(f, "hotelId"), p(f, "room")), "clean") ? "该房间不是空净房，不能入住"
                : s == null || e == null || !s.isBefore(e) ? "离店日期必须晚于入住日期"
                : guests.isEmpty() || p(guests.get(0), "uname").isEmpty() ? "请填写客人姓名" : null;
    }

    JSONObject checkInPrice(Map<String, String> f) {
        List<Map<String, String>> guests = guests(f);
        String problem = checkInProblem(f, guests);
        if (problem != null) {
            return fail(problem, "newPrice", obj()); // an object: the app's parser fails on null
        }
        JSONObject type = store.type(store.room(p(f, "hotelId"), p(f, "room")).getString("type"));
        String price = "1".equals(p(f, "isChangePrice")) && !Double.isNaN(num(p(f, "oprice"))) ? fmt(num(p(f, "oprice")))
                : store.price(type, p(f, "comefrom"), p(guests.get(0), "uid"));
        return ok("message", "success", "newPrice", obj("fitPrice", price));
    }

    JSONObject checkIn(Map<String, String> f) {
        List<Map<String, String>> guests = guests(f);
        String problem = checkInProblem(f, guests);
        if (problem == null && Double.isNaN(num(p(f, "oprice")))) {
            problem = "房价格式错误";
        }
        if (problem != null) {
            return fail(problem, "userPartInfos", new JSONArray(), "gid", null);
        }
        JSONObject stay = newStay(store.newId(), p(f, "hotelId"), date(p(f, "sdate")), date(p(f, "edate")));
        JSONArray infos = addGuests(stay, p(f, "room"), fmt(num(p(f, "oprice"))), guests);
        return ok("message", "success", "gid", stay.getString("gid"), "userPartInfos", infos);
    }

    private JSONObject newStay(String gid, String hotel, LocalDate s, LocalDate e) {
        JSONObject stay = obj("gid", gid, "hotel", hotel, "sdate", s.toString(), "edate", e.toString(), "isGroup", "0",
                "isTrasfer", "0", "closed", false, "folios", new JSONArray());
        store.list("stays").add(stay);
        return stay;
    }

    /** One folio per guest in the room, which becomes occupied; returns [{cid, uname}]. */
    private JSONArray addGuests(JSONObject stay, String roomnum, String price, List<Map<String, String>> guests) {
        JSONArray infos = new JSONArray();
        for (Map<String, String> g : guests) {
            JSONObject folio = obj("cid", store.newId(), "roomnum", roomnum,
                    "uname", p(g, "uname").isEmpty() ? "同住客人" : p(g, "uname"), "tel", p(g, "tel"), "uid", p(g, "uid"),
                    "price", price, "lines", new JSONArray());
            stay.getJSONArray("folios").add(folio);
            infos.add(pick(folio, "cid", "uname"));
        }
        store.room(stay.getString("hotel"), roomnum).put("state", "occupied");
        return infos;
    }

    /** POST account/add: dcflag "1" is a debit (charge), anything else a credit (payment). */
    JSONObject addLine(Map<String, String> f) {
        JSONObject stay = store.stay(p(f, "gid"));
        JSONObject folio = stay == null ? null : folio(stay, p(f, "cid"));
        double price = num(p(f, "price"));
        double amount = p(f, "amount").isEmpty() ? 1 : num(p(f, "amount"));
        if (folio == null) {
            return said("账户不存在或已结账");
        }
        if (Double.isNaN(price) || Double.isNaN(amount)) {
            return said("金额格式错误");
        }
        store.addLine(folio, p(f, "projectId"), p(f, "projectName"), "1".equals(p(f, "dcflag")), price * amount,
                fmt(amount), p(f, "managerName"), p(f, "remark"));
        return said("success");
    }

    // ---- rent due, pre-settlement, check-out, extend ----

    /** GET account/dayrent: nights so far at the stay's rate, less the rent already charged. */
    JSONObject dayRent(String gid) {
        JSONObject stay = store.stay(gid);
        if (stay == null) {
            return silent("该账户不存在或已结账");
        }
        double[] rent = store.rent(stay);
        double due = rent[0] * rent[1] - rent[2] > 0.005 ? rent[0] * rent[1] - rent[2] : 0;
        int charged = rent[1] > 0 ? (int) Math.floor(rent[2] / rent[1] + 1e-9) : (int) rent[0];
        JSONArray list = new JSONArray();
        JSONObject main = folios(stay).get(0);
        LocalDate start = date(stay.getString("sdate"));
        if (due > 0) {
            list.add(obj("cid", main.getString("cid"), "gid", gid, "room", main.getString("roomnum"),
                    "projectId", store.data.getString("rentProject"), "dayRent", fmt(due),
                    "sdate", start.plusDays(charged).toString(), "edate", start.plusDays((long) rent[0]).toString()));
        }
        return ok("flag", due > 0 ? "1" : "0", "properties", obj("totalDayRent", fmt(due), "totalHourRent", "0",
                "totalDynamicRent", "0", "rentDays", "" + Math.max(0, (int) rent[0] - charged), "notecancel", "",
                "dayRentList", list));
    }

    private JSONObject checkInUser(JSONObject stay, JSONObject folio) {
        JSONObject room = store.room(stay.getString("hotel"), folio.getString("roomnum"));
        return obj("roomnum", folio.getString("roomnum"), "name", folio.getString("uname"), "price", folio.getString("price"),
                "houseTypeName", store.type(room.getString("type")).getString("name"), "sdate", stay.getString("sdate"),
                "edate", stay.getString("edate"),
                "canBeChanged", !stay.getBooleanValue("closed") && "0".equals(stay.getString("isGroup")));
    }

    /** GET account/pre: every folio of the stay totalled, and the settling line proposed (balance, main guest). */
    JSONObject preSettle(String gid) {
        JSONObject stay = store.stay(gid);
        if (stay == null) {
            return silent("该账户不存在或已结账");
        }
        double[] t = totals(folios(stay));
        JSONObject item = store.find("balances", "projectId", store.data.getString("settleProject"));
        JSONObject line = obj("projectid", item.getString("projectId"), "projectname", item.getString("projectName"),
                "remark", "结账", "amount", "1", "cid", folios(stay).get(0).getString("cid"), "price", fmt(t[0] - t[1]));
        JSONArray users = new JSONArray();
        for (JSONObject f : folios(stay)) {
            users.add(checkInUser(stay, f));
        }
        return ok("runtype", store.hotel(stay.getString("hotel")).getString("runtype"),
                "settleAccount", obj("dmoney", fmt(t[0]), "cmoney", fmt(t[1]), "balance", fmt(t[0] - t[1]),
                        "invoiceflag", "0", "flag", "T", "custAccount", line),
                "checkInUsers", users);
    }

    /** POST account/checkout: posts the settling line the app sends (a credit of money), then closes the stay. */
    JSONObject checkOut(Map<String, String> f) {
        JSONObject stay = store.stay(p(f, "gid"));
        if (stay == null) {
            return said("该账户不存在或已结账");
        }
        double money = !Double.isNaN(num(p(f, "money"))) ? num(p(f, "money")) : num(p(f, "price")) * num(p(f, "amount"));
        if (Double.isNaN(money)) {
            return said("结账金额格式错误");
        }
        JSONObject folio = folio(stay, p(f, "cid"));
        String project = p(f, "projectId").isEmpty() ? store.data.getString("settleProject") : p(f, "projectId");
        JSONObject item = store.find("balances", "projectId", project);
        String name = !p(f, "projectName").isEmpty() ? p(f, "projectName") : item != null ? item.getString("projectName") : "结账";
        store.addLine(folio != null ? folio : folios(stay).get(0), project, name, false, money,
                p(f, "amount").isEmpty() ? "1" : p(f, "amount"), p(f, "managerName"), p(f, "remark"));
        store.close(stay);
        return said("success");
    }

    /** POST account/checkout_sf (cash-basis hotels): charges the rent still due, settles the balance, closes the stay. */
    JSONObject checkOutCash(Map<String, String> f) {
        JSONObject stay = store.stay(p(f, "gid"));
        if (stay == null) {
            return said("该账户不存在或已结账");
        }
        JSONObject main = folios(stay).get(0);
        double[] rent = store.rent(stay);
        if (rent[0] * rent[1] - rent[2] > 0.005) {
            store.addLine(main, store.data.getString("rentProject"), "房费", true, rent[0] * rent[1] - rent[2], "1",
                    p(f, "managerName"), "结账补收房费");
        }
        double[] t = totals(folios(stay));
        JSONObject item = store.find("balances", "projectId", store.data.getString("settleProject"));
        if (Math.abs(t[0] - t[1]) > 0.005) {
            store.addLine(main, item.getString("projectId"), item.getString("projectName"), false, t[0] - t[1], "1",
                    p(f, "managerName"), "结账");
        }
        store.close(stay);
        return said("success");
    }

    /** POST continuelive: the stay in that room gets a later end date. */
    JSONObject extend(Map<String, String> f) {
        JSONObject stay = store.stayInRoom(p(f, "hotelId"), p(f, "roomNum"));
        LocalDate to = date(p(f, "continuedDate"));
        if (stay == null) {
            return said("该房间没有在住客人");
        }
        if (to == null || to.isBefore(date(stay.getString("edate"))) || to.isBefore(LocalDate.now())) {
            return said("续住日期不能早于离店日期");
        }
        stay.put("edate", to.toString());
        return said("success");
    }

    // ---- bill ----

    private JSONObject anyStay(String gid) {
        JSONObject open = store.stay(gid);
        return open != null ? open : store.find("stays", "gid", gid);
    }

    JSONObject folioList(String gid) {
        JSONArray list = new JSONArray();
        JSONObject stay = anyStay(gid);
        for (JSONObject f : stay == null ? new ArrayList<JSONObject>() : folios(stay)) {
            list.add(pick(f, "roomnum", "uname", "cid"));
        }
        return ok("customers", list);
    }

    JSONObject bill(String gid, String cid) {
        JSONObject stay = anyStay(gid);
        JSONObject folio = stay == null ? null : folio(stay, cid);
        if (folio == null) {
            return ok("checkInUser", null, "custAccountStatistic", null, "accounts", new JSONArray(), "uname", "",
                    "writedown", "", "runtype", "", "message", "没有该账单");
        }
        List<JSONObject> one = new ArrayList<>();
        one.add(folio);
        double[] t = totals(one);
        double[] rent = store.rent(stay);
        JSONArray lines = folio.getJSONArray("lines");
        return ok("checkInUser", checkInUser(stay, folio),
                "custAccountStatistic", obj("dmoney", t[0], "cmoney", t[1], "balance", t[0] - t[1],
                        "daysTotal", "" + (long) rent[0], "roomrateTotal", fmt(rent[2])),
                "accounts", lines, "uname", folio.getString("uname"), "writedown", "",
                "runtype", store.hotel(stay.getString("hotel")).getString("runtype"),
                "message", lines.isEmpty() ? "没有账单" : "success");
    }

    // ---- change room ----

    JSONObject freeRooms(Map<String, String> f) {
        JSONObject type = store.find("roomTypes", "name", p(f, "targetHouseType"));
        JSONArray list = new JSONArray();
        for (JSONObject r : store.rooms(p(f, "hotelId"))) {
            if (type != null && r.getString("type").equals(type.getString("id")) && isState(r, "clean")) {
                list.add(obj("roomnum", r.getString("roomnum"), "price", type.getString("price"), "discount", "1"));
            }
        }
        return list.isEmpty() ? fail("没有可换房间", "roomList", list) : ok("roomList", list);
    }

    /** POST changeroom: the guests of fromRoom move; changetype 2 keeps their rate, 1 and 3 take oprice. */
    JSONObject changeRoom(Map<String, String> f) {
        String hotel = p(f, "hotelId");
        JSONObject stay = store.stayInRoom(hotel, p(f, "fromRoom"));
        JSONObject target = store.room(hotel, p(f, "targetRoom"));
        if (stay == null) {
            return said("原房间没有在住客人");
        }
        if (!isState(target, "clean")) {
            return said("目标房间不是空净房");
        }
        if (p(f, "note").isEmpty()) {
            return said("备注不能为空");
        }
        List<JSONObject> moving = inRoom(stay, p(f, "fromRoom"));
        double rate = "2".equals(p(f, "changetype")) ? num(moving.get(0).getString("price")) : num(p(f, "oprice"));
        if (Double.isNaN(rate)) {
            return said("房价格式错误");
        }
        for (JSONObject folio : moving) {
            folio.put("roomnum", target.getString("roomnum"));
            folio.put("price", fmt(rate));
        }
        store.room(hotel, p(f, "fromRoom")).put("state", "dirty");
        target.put("state", "occupied");
        return said("success");
    }

    // ---- availability, booking, orders ----

    /** GET order/available: every room type with the rooms free tonight. */
    JSONObject availables(String deptid) {
        JSONArray list = new JSONArray();
        for (JSONObject t : store.all("roomTypes")) {
            list.add(obj("houseType", t.getString("name"), "houseTypeId", t.getString("id"), "available",
                    "" + store.available(deptid, t.getString("id"), today(), LocalDate.now().plusDays(1).toString()),
                    "price", t.getString("price")));
        }
        return ok("availables", list);
    }

    JSONObject availableCount(String sdate, String edate, String deptid, String typeId) {
        return ok("avail", "" + store.available(deptid, typeId, sdate, edate));
    }

    JSONObject bookingPrice(String typeId, String sdate, String comefrom, String card) {
        JSONObject type = store.type(typeId);
        if (type == null || date(sdate) == null) {
            return fail("房型或日期有误", "newPrice", obj());
        }
        return ok("message", "success", "newPrice", obj("fitPrice", store.price(type, comefrom, card)));
    }

    /** POST order/reserve: a booking (hid, gid) of bookNum rooms; its parser reads "msg". */
    JSONObject reserve(Map<String, String> f) {
        String hotel = p(f, "hotelId");
        LocalDate s = date(p(f, "sdate"));
        LocalDate e = date(p(f, "edate"));
        int count = (int) num(p(f, "bookNum"));
        String problem = store.hotel(hotel) == null || store.type(p(f, "houseTypeId")) == null ? "酒店或房型不存在"
                : s == null || e == null || !s.isBefore(e) || s.isBefore(LocalDate.now()) ? "请选择正确的入住离店日期"
                : p(f, "bookPerson").isEmpty() || p(f, "bookTel").isEmpty() ? "请填写预订人和电话"
                : Double.isNaN(num(p(f, "price"))) ? "房价格式错误"
                : count < 1 || count > store.available(hotel, p(f, "houseTypeId"), s.toString(), e.toString())
                        ? "可预订房间数量不足" : null;
        if (problem != null) {
            return ok("msg", problem);
        }
        store.list("bookings").add(obj("hid", store.newId(), "gid", store.newId(), "hotel", hotel,
                "houseTypeId", p(f, "houseTypeId"), "amount", "" + count, "sdate", s.toString(), "edate", e.toString(),
                "price", fmt(num(p(f, "price"))), "comefrom", p(f, "comefrom"),
                "uid", p(f, "uid").isEmpty() ? "0" : p(f, "uid"), "bookPerson", p(f, "bookPerson"), "tel", p(f, "bookTel"),
                "keepTime", p(f, "keepTime"),
                "bookTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "status", "active"));
        return ok("msg", "success");
    }

    JSONObject orders(String deptid) {
        JSONArray list = new JSONArray();
        for (JSONObject b : store.all("bookings")) {
            if (b.getString("hotel").equals(deptid) && "active".equals(b.getString("status"))) {
                list.add(pick(b, "hid", "gid", "bookPerson", "tel", "bookTime", "sdate", "edate", "amount")
                        .fluentPut("houseType", store.type(b.getString("houseTypeId")).getString("name")));
            }
        }
        return ok("orderParts", list);
    }

    /** GET order/detail: the booking, offering the clean vacant rooms of its type. */
    JSONObject orderDetail(String hid, String gid) {
        JSONObject b = store.booking(hid, gid);
        if (b == null) {
            return fail("订单不存在或已处理", "orderDetail", null);
        }
        JSONArray rooms = new JSONArray();
        for (JSONObject r : store.rooms(b.getString("hotel"))) {
            if (r.getString("type").equals(b.getString("houseTypeId")) && isState(r, "clean")) {
                rooms.add(store.roomJson(r));
            }
        }
        return ok("orderDetail", pick(b, "hid", "gid", "uid", "tel", "houseTypeId", "amount", "sdate", "edate", "comefrom")
                .fluentPutAll(obj("uname", b.getString("bookPerson"), "hotelId", b.getString("hotel"),
                        "houseType", store.type(b.getString("houseTypeId")).getString("name"), "oprice", b.getString("price"),
                        "availableRooms", rooms)));
    }

    JSONObject cancel(Map<String, String> f) {
        JSONObject b = store.booking(p(f, "hid"), p(f, "gid"));
        if (b == null) {
            return said("订单不存在或已处理");
        }
        b.put("status", "cancelled");
        return said("success");
    }

    /** POST order/checkin: one room of the booking becomes a stay (the booking's gid) in the chosen room. */
    JSONObject bookingCheckIn(Map<String, String> f) {
        JSONObject b = store.booking(p(f, "hid"), p(f, "gid"));
        List<Map<String, String>> guests = guests(f);
        String problem = b == null ? "订单不存在或已处理"
                : !isState(store.room(b.getString("hotel"), p(f, "roomnum")), "clean") ? "该房间不是空净房，不能入住"
                : guests.isEmpty() ? "请填写客人信息" : null;
        if (problem != null) { // the app toasts a message other than success itself
            return ok("message", problem, "gid", p(f, "gid"), "userPartInfos", new JSONArray());
        }
        if (p(guests.get(0), "uname").isEmpty()) {
            guests.get(0).put("uname", b.getString("bookPerson"));
        }
        JSONObject stay = store.stay(b.getString("gid"));
        if (stay == null) {
            LocalDate end = date(b.getString("edate"));
            stay = newStay(b.getString("gid"), b.getString("hotel"), LocalDate.now(),
                    end.isAfter(LocalDate.now()) ? end : LocalDate.now().plusDays(1));
        } else {
            stay.put("isGroup", "1"); // a second room of the same booking: the stay is a group
        }
        String price = Double.isNaN(num(p(f, "price"))) ? b.getString("price") : fmt(num(p(f, "price")));
        JSONArray infos = addGuests(stay, p(f, "roomnum"), price, guests);
        int left = b.getIntValue("amount") - 1;
        b.put("amount", "" + left);
        if (left <= 0) {
            b.put("status", "checkedin");
        }
        return ok("message", "success", "gid", stay.getString("gid"), "userPartInfos", infos);
    }

    // ---- reports, and the report page the server serves ----

    private JSONObject reportById(String id) {
        for (JSONObject t : store.all("reportTypes")) {
            for (JSONObject r : objects(t.getJSONArray("reports"))) {
                if (r.getString("reportId").equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    private static JSONObject form(JSONObject r, String query) {
        return pick(r, "cname", "simpleName", "reportId", "paramCount", "night")
                .fluentPut("reportUrl", BackendServer.BASE + "report/view?reportId=" + r.getString("reportId") + query);
    }

    JSONObject reports() {
        JSONArray types = new JSONArray();
        for (JSONObject t : store.all("reportTypes")) {
            JSONArray list = new JSONArray();
            for (JSONObject r : objects(t.getJSONArray("reports"))) {
                list.add(form(r, ""));
            }
            types.add(obj("type", t.getString("type"), "reports", list));
        }
        return ok("reportTypes", types);
    }

    /** POST report/one: paramCount 1 reports take hotelCalendar, the others sdate and edate. */
    JSONObject report(Map<String, String> f) {
        JSONObject r = reportById(p(f, "reportId"));
        if (r == null) {
            return fail("报表不存在", "report", null);
        }
        boolean oneDay = r.getIntValue("paramCount") == 1;
        LocalDate s = date(oneDay ? p(f, "hotelCalendar") : p(f, "sdate"));
        LocalDate e = oneDay ? s : date(p(f, "edate"));
        s = s == null ? LocalDate.now() : s;
        e = e == null || e.isBefore(s) ? s : e;
        return ok("report", form(r, "&hotelId=" + p(f, "hotelId") + "&sdate=" + s + "&edate=" + e));
    }

    /** The report's HTML page: per day, the occupancy, or the income by account item. */
    String reportPage(Map<String, String> f) {
        JSONObject r = reportById(p(f, "reportId"));
        JSONObject h = store.hotel(p(f, "hotelId"));
        LocalDate s = date(p(f, "sdate"));
        LocalDate e = date(p(f, "edate"));
        s = s == null ? LocalDate.now() : s;
        e = e == null || e.isBefore(s) ? s : e;
        if (r == null || h == null) {
            return "<html><body><p>报表不存在</p></body></html>";
        }
        boolean occupancy = "occupancy".equals(r.getString("kind"));
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(r.getString("cname"))
                .append("</title></head><body><h3>").append(r.getString("cname")).append("</h3><p>")
                .append(h.getString("deptname")).append(" ").append(s).append(" 至 ").append(e).append("</p><table border=\"1\">")
                .append(occupancy ? "<tr><th>日期</th><th>总房数</th><th>在住</th><th>出租率</th></tr>"
                        : "<tr><th>日期</th><th>项目</th><th>消费</th><th>结算</th></tr>");
        for (LocalDate d = s; !d.isAfter(e); d = d.plusDays(1)) {
            if (occupancy) {
                int total = store.rooms(h.getString("deptid")).size();
                int used = occupied(h.getString("deptid"), d);
                b.append("<tr><td>").append(d).append("</td><td>").append(total).append("</td><td>").append(used)
                        .append("</td><td>").append(total == 0 ? 0 : Math.round(used * 100.0 / total)).append("%</td></tr>");
            } else {
                for (Map.Entry<String, double[]> item : income(h.getString("deptid"), d.toString()).entrySet()) {
                    b.append("<tr><td>").append(d).append("</td><td>").append(item.getKey()).append("</td><td>")
                            .append(fmt(item.getValue()[0])).append("</td><td>").append(fmt(item.getValue()[1])).append("</td></tr>");
                }
            }
        }
        return b.append("</table></body></html>").toString();
    }

    /** Rooms with a stay on the night of d (a checked-out stay up to its check-out day). */
    private int occupied(String hotel, LocalDate d) {
        int n = 0;
        for (JSONObject s : store.all("stays")) {
            LocalDate end = s.getBooleanValue("closed") ? date(s.getString("closeDate")) : end(s);
            if (s.getString("hotel").equals(hotel) && !d.isBefore(date(s.getString("sdate"))) && d.isBefore(end)) {
                n += roomsOf(s).size();
            }
        }
        return n;
    }

    // ---- shop ----

    JSONObject shopDepts() {
        JSONArray list = new JSONArray();
        for (JSONObject d : store.all("shopDepts")) {
            list.add(pick(d, "deptId", "deptName"));
        }
        return ok("consumptionDepts", list);
    }

    JSONObject goods(String deptId) {
        JSONObject d = store.find("shopDepts", "deptId", deptId);
        return ok("consumptions", d == null ? new JSONArray() : d.getJSONArray("consumptions"),
                "consumerlinkstock", store.data.getString("consumerlinkstock"));
    }

    /** GET consumption/customer: the folios in a room. */
    JSONObject roomFolios(String deptid, String roomnum) {
        JSONObject stay = store.stayInRoom(deptid, roomnum);
        JSONArray list = new JSONArray();
        for (JSONObject f : stay == null ? new ArrayList<JSONObject>() : inRoom(stay, roomnum)) {
            list.add(obj("cid", f.getString("cid"), "gid", stay.getString("gid"), "horderid", stay.getString("gid"),
                    "roomnum", roomnum));
        }
        return ok("customers", list);
    }

    private JSONObject good(String goodsId) {
        for (JSONObject d : store.all("shopDepts")) {
            for (JSONObject c : objects(d.getJSONArray("consumptions"))) {
                for (JSONObject g : objects(c.getJSONArray("consumptionGoods"))) {
                    if (g.getString("goodsId").equals(goodsId)) {
                        return g;
                    }
                }
            }
        }
        return null;
    }

    /**
     * POST consumption/settleAccount: typeId 2 posts one debit line per good on the room's folio,
     * typeId 1 (a cash sale) none; either way a limited stock (not -1) goes down.
     */
    JSONObject settleGoods(Map<String, String> f) {
        boolean cash = "1".equals(p(f, "typeId"));
        JSONObject stay = store.stay(p(f, "gid"));
        JSONObject folio = stay == null ? null : folio(stay, p(f, "cid"));
        if (folio == null && !cash) {
            return said("账户不存在或已结账");
        }
        List<JSONObject> items;
        try { // goods is {consumptionGoods:[...]} with an unquoted key, which fastjson accepts
            items = objects(JSON.parseObject(p(f, "goods")).getJSONArray("consumptionGoods"));
        } catch (RuntimeException e) {
            items = new ArrayList<>();
        }
        if (items.isEmpty()) {
            return said("结算商品不能为空");
        }
        for (JSONObject o : items) {
            JSONObject g = good(o.getString("goodsId"));
            if (g == null || o.getIntValue("amount") < 1) {
                return said("商品不存在或数量有误");
            }
            if (g.getIntValue("amount") != -1 && o.getIntValue("amount") > g.getIntValue("amount")) {
                return said(g.getString("name") + "库存不足");
            }
        }
        for (JSONObject o : items) {
            JSONObject g = good(o.getString("goodsId"));
            int n = o.getIntValue("amount");
            if (!cash) {
                store.addLine(folio, store.data.getString("shopProject"), g.getString("name"), true,
                        num(g.getString("price")) * n, "" + n, p(f, "managerName"), "商品消费");
            }
            if (g.getIntValue("amount") != -1) {
                g.put("amount", "" + (g.getIntValue("amount") - n));
            }
        }
        return said("success");
    }
}
