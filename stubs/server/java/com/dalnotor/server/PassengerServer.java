/*
 * Stand-in for the app's backend, the maker's servers that the code names (InterFace.aspx of both
 * request factories, Interface.aspx GetSysTime, app/GetReturnArea and app/AndroidSubMitReturnOrder,
 * the CheFei.aspx fare page, the blacklist recordings, the update APK), which cannot be reached here.
 * One port on 127.0.0.1 serves every path. Taxis, service areas, return areas, tariffs and update
 * info come from a data file (stubs/server/data.json); codes, orders, driver positions and
 * blacklists live in memory. Every reply is computed from the request and that state.
 * Drivers use another app: /Driver.aspx takes the requests it would send (see README).
 * Run: java -cp <fastjson jar> stubs/server/java/com/dalnotor/server/PassengerServer.java [port] [data file]
 */
package com.dalnotor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

public class PassengerServer {
    /** Taxis farther than this from the passenger are not listed. */
    static final double NEAR_METRES = 5000;
    /** An order nobody accepted is withdrawn after this long (the app sends no cancel on its timeout). */
    static final long OFFER_MS = 180000;
    /** ETA: seconds per metre at 30 km/h. */
    static final double SECONDS_PER_METRE = 0.12;
    static final String NO_VOICE = "meiyouyuyin";

    final File data;
    JSONObject conf, update;
    Map<String, JSONObject> taxis;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> blacklists = new HashMap<>();
    final Map<String, Integer> hits = new HashMap<>();
    final Random random = new Random();
    int seq;
    String base;
    /** How far the server's clock is ahead of this machine's, in ms. */
    public long skew;
    HttpServer http;

    /** One order. type: 1 with a voice note, 3 taxi, 4 return, 5 net car (the blacklist's types); count: the drivers notified, as the app's last re-dispatch says. */
    static class Order {
        String serial, phone, ploc, area, eloc, driver;
        double lat, lng;
        int type, ctype, region, count;
        long orgid, created;
        boolean cancelled, closed;
        final Set<String> offered = new LinkedHashSet<>();
    }

    public PassengerServer(File data) throws IOException {
        this.data = data;
        reset();
    }

    /** Back to the data file's state: no codes, orders or blacklists, taxis where the file puts them, no clock skew. */
    public synchronized void reset() throws IOException {
        conf = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        update = conf.getJSONObject("update");
        taxis = new LinkedHashMap<>();
        for (Object o : conf.getJSONArray("taxis")) taxis.put(((JSONObject) o).getString("phone"), (JSONObject) o);
        codes.clear();
        orders.clear();
        blacklists.clear();
        hits.clear();
        skew = 0;
    }

    /** Sets the update offered to CheckAPPUpdate; apk names a file (relative to the data file's folder) served at /apk/. */
    public synchronized void setUpdate(String vn, int vc, String detail, String apk) {
        update = new JSONObject();
        update.put("vn", vn);
        update.put("vc", vc);
        update.put("detail", detail);
        update.put("apk", apk);
    }

    /** How many JSON requests came with this method (or to this path when they had none); also "/audio/", "/apk/". */
    public synchronized int hits(String name) {
        Integer n = hits.get(name);
        return n == null ? 0 : n;
    }

    /** Listens on 127.0.0.1:port (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.equals("/CheFei.aspx")) {
                out = fare(query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/audio/") || path.startsWith("/apk/")) {
                out = path.startsWith("/audio/") ? recording(path.substring(7)) : apk(path.substring(5));
                type = path.startsWith("/audio/") ? "audio/wav" : "application/vnd.android.package-archive";
                count(path.substring(0, path.indexOf('/', 1) + 1));
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(body);
                JSONObject req = JSON.parseObject(body.toString(StandardCharsets.UTF_8.name()));
                String host = ex.getRequestHeaders().getFirst("Host");
                JSONObject reply = call(path, req == null ? new JSONObject() : req, "http://" + host);
                out = (reply == null ? "not found" : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
                if (reply == null) status = 404;
            }
        } catch (IllegalArgumentException e) {
            status = 404;
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) {
            status = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized void count(String name) {
        hits.merge(name, 1, Integer::sum);
    }

    /** Answers one JSON request as the HTTP path would; null for a path nothing serves. */
    public synchronized JSONObject call(String path, JSONObject req, String base) {
        String m = req.getString("method");
        count(m != null ? m : path);
        this.base = base;
        switch (path) {
            case "/InterFace.aspx": return api(m, req);
            case "/Interface.aspx": return "GetSysTime".equals(m) ? ok().fluentPut("time", now() / 1000) : fail("unknown method " + m);
            case "/app/GetReturnArea": return returnAreas(req);
            case "/app/AndroidSubMitReturnOrder": return submitReturn(req);
            case "/Driver.aspx": return driver(m, req);
            default: return null;
        }
    }

    JSONObject api(String m, JSONObject r) {
        String phone = r.getString("phone");
        String serial = r.getString("serial");
        Order o = serial == null ? null : orders.get(serial);
        switch (String.valueOf(m)) {
            case "GetConfirmCode": {
                if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码有误");
                String code;
                do code = String.format("%04d", random.nextInt(10000)); while (code.equals(codes.get(phone)));
                codes.put(phone, code);
                return ok().fluentPut("yzm", code).fluentPut("msg", "");
            }
            case "PCheckUnFinishOrder": {
                // Inverted: false + msg = serial of the open taxi order; return orders go to V2.
                Order open = open(phone, false);
                return open == null ? ok().fluentPut("msg", "") : fail(open.serial);
            }
            case "PCheckUnFinishOrderV2": {
                Order open = open(phone, true);
                return open == null ? fail("") : robbed(open);
            }
            case "GetAllTaxiLocationv2": return nearby(r, true);
            case "GetTaxiLocation": case "GetAllTaxiLocation": return nearby(r, false);
            case "NewAndroidSubMitOrder": {
                Order n = submit(r.getString("p"), r.getDoubleValue("lat"), r.getDoubleValue("lng"), r.getString("s"),
                        r.getString("c"), r.containsKey("e") ? 5 : 3, r.getString("car"));
                if (n == null) return fail("当前区域未开通服务");
                n.eloc = r.getString("e");
                return submitted(n);
            }
            case "AndroidSubMitOrder": {
                String voice = r.getString("voice");
                Order n = submit(phone, r.getDoubleValue("lat"), r.getDoubleValue("lng"), r.getString("loc"),
                        r.getString("area"), voice != null && !voice.equals(NO_VOICE) ? 1 : 3, r.getString("cardata"));
                return n == null ? fail("当前区域未开通服务") : ok().fluentPut("msg", n.serial);
            }
            case "AndroidSubMitDownOrder": {
                Order n = submit(phone, r.getDoubleValue("lat"), r.getDoubleValue("lng"), r.getString("loc"),
                        r.getString("area"), 3, r.getString("driver"));
                return n == null ? fail("当前区域未开通服务") : ok().fluentPut("msg", n.serial);
            }
            case "AndroidReSubMitOrder": case "AndroidReSubMitDownOrder": {
                if (!waiting(o) || (phone != null && !phone.equals(o.phone))) return fail("订单不存在");
                o.offered.addAll(phones(r.containsKey("driver") ? r.getString("driver") : r.getString("cardata")));
                o.count = r.getIntValue("count");
                return ok().fluentPut("msg", o.serial);
            }
            case "AndroidGetOrderISRobed":
                return o != null && o.driver != null && !o.cancelled && o.phone.equals(phone) ? robbed(o) : fail("");
            case "AndroidGetOrderState": {
                if (o == null || o.driver == null || o.cancelled) return fail("");
                JSONObject t = taxis.get(o.driver);
                return ok().fluentPut("version", 2).fluentPut("ctype", o.ctype).fluentPut("ctime", time(o.created))
                        .fluentPut("lat", t.getDoubleValue("lat")).fluentPut("lng", t.getDoubleValue("lng"));
            }
            case "AndroidCancelOrder": {
                // The app also sends one with no serial right after an acceptance: nothing to cancel.
                if (o == null || !o.phone.equals(phone) || o.closed || o.cancelled) return fail("订单不存在");
                o.cancelled = true;
                return ok().fluentPut("msg", "");
            }
            case "AndroidFinishOrder": {
                Order f = orders.get(r.getString("s"));
                if (f == null || !f.phone.equals(r.getString("p")) || f.driver == null || f.cancelled) return fail("订单不存在");
                f.closed = true;
                return ok().fluentPut("msg", "");
            }
            case "AndroidGetDriverLocation": {
                JSONObject t = taxis.get(r.getString("driver"));
                return t == null ? fail("") : ok().fluentPut("lat", t.getDoubleValue("lat")).fluentPut("lng", t.getDoubleValue("lng"));
            }
            case "AndroidGetDriverListByEndArea": {
                if (area(r.getString("area")) == null) return fail("当前区域未开通服务");
                JSONArray list = new JSONArray();
                for (JSONObject t : taxis.values())
                    if (free(t) && String.valueOf(r.getString("code")).equals(t.getString("back")))
                        list.add(new JSONObject().fluentPut("phonenumber", t.getString("phone")).fluentPut("drivername", t.getString("name"))
                                .fluentPut("busnumber", t.getString("busnumber")).fluentPut("company", t.getString("company"))
                                .fluentPut("lat", t.getDoubleValue("lat")).fluentPut("lng", t.getDoubleValue("lng")));
                return ok().fluentPut("count", list.size()).fluentPut("data", list);
            }
            case "CheckAPPUpdate": {
                if (!conf.getString("package").equals(r.getString("p"))) return fail("").fluentPut("vc", 0).fluentPut("detail", "");
                String apk = update.getString("apk");
                return ok().fluentPut("vn", update.getString("vn")).fluentPut("vc", update.getIntValue("vc"))
                        .fluentPut("detail", update.getString("detail"))
                        .fluentPut("url", apk == null || apk.isEmpty() ? "" : base + "/apk/" + update.getIntValue("vc") + ".apk");
            }
            case "GetPDBlackList": return ok().fluentPut("data", blacklist(phone));
            case "AddPDBlackList": {
                JSONObject t = taxis.get(r.getString("driver"));
                if (t == null || o == null || !o.phone.equals(phone) || !t.getString("phone").equals(o.driver)) return fail("订单不存在");
                List<JSONObject> list = blacklist(phone);
                list.removeIf(b -> b.getString("phone").equals(o.driver));
                list.add(new JSONObject().fluentPut("phone", o.driver).fluentPut("name", t.getString("name"))
                        .fluentPut("busnumber", t.getString("busnumber")).fluentPut("company", t.getString("company"))
                        .fluentPut("time", time(now())).fluentPut("type", o.type).fluentPut("ploc", o.ploc).fluentPut("ap", o.area));
                return ok().fluentPut("msg", "");
            }
            case "RemovePDBlackList": {
                String d = r.getString("driver");
                return blacklist(phone).removeIf(b -> b.getString("phone").equals(d)) ? ok().fluentPut("msg", "") : fail("不在黑名单中");
            }
            default: return fail("unknown method " + m);
        }
    }

    /** The driver app's requests: DriverGetOrders, DriverRobOrder, DriverLocation, DriverOrderState. */
    JSONObject driver(String m, JSONObject r) {
        JSONObject t = taxis.get(r.getString("driver"));
        if (t == null) return fail("司机不存在");
        String me = t.getString("phone");
        Order o = orders.get(String.valueOf(r.getString("serial")));
        switch (String.valueOf(m)) {
            case "DriverGetOrders": {
                JSONArray list = new JSONArray();
                for (Order w : orders.values())
                    if (waiting(w) && w.offered.contains(me))
                        list.add(new JSONObject().fluentPut("serial", w.serial).fluentPut("type", w.type).fluentPut("phone", w.phone)
                                .fluentPut("lat", w.lat).fluentPut("lng", w.lng).fluentPut("ploc", w.ploc).fluentPut("eloc", w.eloc));
                return ok().fluentPut("data", list);
            }
            case "DriverRobOrder":
                if (!waiting(o) || !o.offered.contains(me)) return fail("订单已失效");
                if (!free(t)) return fail("您有未完成的订单");
                o.driver = me;
                return ok().fluentPut("msg", o.serial);
            case "DriverLocation":
                t.put("lat", r.getDoubleValue("lat"));
                t.put("lng", r.getDoubleValue("lng"));
                if (r.containsKey("bear")) t.put("bear", r.getFloatValue("bear"));
                return ok();
            case "DriverOrderState": {
                int c = r.getIntValue("ctype");
                if (o == null || !me.equals(o.driver) || o.cancelled || c <= o.ctype || !(c == 1 || c == 2 || c == 3 || c == 6))
                    return fail("状态有误");
                o.ctype = c;
                if (c == 6) t.put("count", t.getIntValue("count") + 1);
                return ok().fluentPut("ctype", c);
            }
            default: return fail("unknown method " + m);
        }
    }

    Order submit(String phone, double lat, double lng, String ploc, String area, int type, String cars) {
        JSONObject a = area(area);
        if (a == null || phone == null || phone.isEmpty()) return null;
        Order o = new Order();
        o.created = now();
        o.serial = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.created)) + String.format("%03d", ++seq % 1000);
        o.phone = phone;
        o.lat = lat;
        o.lng = lng;
        o.ploc = ploc;
        o.area = area;
        o.type = type;
        o.orgid = a.getLongValue("orgid");
        o.region = region(area);
        o.offered.addAll(phones(cars));
        orders.put(o.serial, o);
        return o;
    }

    JSONObject submitted(Order o) {
        return ok().fluentPut("msg", o.serial).fluentPut("orgid", o.orgid).fluentPut("ac", o.region).fluentPut("phone", o.phone)
                .fluentPut("carcount", o.offered.size());
    }

    JSONObject submitReturn(JSONObject r) {
        JSONObject dest = null;
        for (Object x : conf.getJSONArray("returnareas"))
            if (((JSONObject) x).getString("areacode").equals(r.getString("earea"))) dest = (JSONObject) x;
        if (dest == null) return fail("该区域暂无回程车");
        List<String> cars = new ArrayList<>();
        for (JSONObject t : taxis.values()) if (free(t) && dest.getString("areacode").equals(t.getString("back"))) cars.add(t.getString("phone"));
        Order o = submit(r.getString("p"), r.getDoubleValue("lat"), r.getDoubleValue("lng"), r.getString("s"), r.getString("c"), 4,
                JSON.toJSONString(cars));
        if (o == null) return fail("当前区域未开通服务");
        o.orgid = dest.getLongValue("orgid");
        o.eloc = r.getString("eloc");
        return submitted(o);
    }

    /** Return areas other than the passenger's own, nearest first, with the free taxis heading there. */
    JSONObject returnAreas(JSONObject r) {
        if (area(r.getString("area")) == null) return fail("当前区域未开通服务");
        List<JSONObject> list = new ArrayList<>();
        for (Object x : conf.getJSONArray("returnareas")) {
            JSONObject a = (JSONObject) x;
            if (a.getString("areacode").equals(r.getString("area"))) continue;
            int n = 0;
            for (JSONObject t : taxis.values()) if (free(t) && a.getString("areacode").equals(t.getString("back"))) n++;
            list.add(new JSONObject().fluentPut("orgid", a.getLongValue("orgid")).fluentPut("name", a.getString("name"))
                    .fluentPut("phone", a.getString("phone")).fluentPut("latitude", a.getDoubleValue("latitude"))
                    .fluentPut("longitude", a.getDoubleValue("longitude")).fluentPut("areacode", a.getString("areacode")).fluentPut("carcount", n)
                    .fluentPut("distance", Math.round(metres(r.getDoubleValue("latitude"), r.getDoubleValue("longitude"),
                            a.getDoubleValue("latitude"), a.getDoubleValue("longitude")))));
        }
        list.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
        return ok().fluentPut("data", list);
    }

    /** Free cars near the point that the area's service and the passenger's blacklist allow, nearest first: taxis in data, net cars in ndata (v2 only). */
    JSONObject nearby(JSONObject r, boolean v2) {
        JSONObject a = area(r.getString("adcode"));
        JSONObject reply = a == null ? fail("当前区域未开通服务") : ok().fluentPut("msg", "");
        double lat = r.getDoubleValue("lat"), lng = r.getDoubleValue("lng");
        List<JSONObject> near = new ArrayList<>();
        boolean taxi = a != null && a.getBooleanValue("taxi"), net = a != null && a.getBooleanValue("net");
        if (a != null) {
            Set<String> blocked = new LinkedHashSet<>();
            for (JSONObject b : blacklist(r.getString("phone"))) blocked.add(b.getString("phone"));
            for (JSONObject t : taxis.values()) {
                double d = metres(lat, lng, t.getDoubleValue("lat"), t.getDoubleValue("lng"));
                boolean n = "N".equals(t.getString("t"));
                if (d > NEAR_METRES || !free(t) || blocked.contains(t.getString("phone")) || (n ? !v2 || !net : !taxi)) continue;
                JSONObject c = new JSONObject().fluentPut("phonenumber", t.getString("phone")).fluentPut("lat", t.getDoubleValue("lat"))
                        .fluentPut("lng", t.getDoubleValue("lng")).fluentPut("bear", t.getFloatValue("bear")).fluentPut("dis", Math.round(d))
                        .fluentPut("t", t.getString("t")).fluentPut("time", Math.round(d * SECONDS_PER_METRE));
                if (!v2) c.fluentPut("busnumber", t.getString("busnumber")).fluentPut("drivername", t.getString("name"));
                near.add(c);
            }
            near.sort((x, y) -> Long.compare(x.getLongValue("dis"), y.getLongValue("dis")));
        }
        JSONArray data = new JSONArray(), ndata = new JSONArray();
        for (JSONObject c : near) ("N".equals(c.getString("t")) ? ndata : data).add(c);
        reply.put("data", data);
        if (!v2) return reply;
        return reply.fluentPut("ndata", ndata).fluentPut("version", 2).fluentPut("AreaCode", r.getString("adcode"))
                .fluentPut("NetCode", a == null ? "" : a.getString("netcode")).fluentPut("Phone", taxi ? a.getString("phone") : "")
                .fluentPut("NetPhone", net ? a.getString("phone") : "").fluentPut("HasTaxi", taxi).fluentPut("HasNet", net);
    }

    /** The acceptance as GetOrderISRobedBean (and the older OrderRobedBean) read it. */
    JSONObject robbed(Order o) {
        JSONObject t = taxis.get(o.driver);
        return ok().fluentPut("serial", o.serial).fluentPut("name", t.getString("name")).fluentPut("phone", o.driver)
                .fluentPut("virtualphone", o.driver).fluentPut("company", t.getString("company")).fluentPut("busnumber", t.getString("busnumber"))
                .fluentPut("count", t.getIntValue("count")).fluentPut("lat", t.getDoubleValue("lat")).fluentPut("lng", t.getDoubleValue("lng"))
                .fluentPut("plat", (int) Math.round(o.lat * 1e6)).fluentPut("plng", (int) Math.round(o.lng * 1e6)).fluentPut("ploc", o.ploc)
                .fluentPut("ctime", time(o.created)).fluentPut("period", time(o.created)).fluentPut("ctype", o.ctype)
                .fluentPut("orgid", o.orgid).fluentPut("region", o.region);
    }

    /** The phone's latest accepted order that is neither cancelled nor closed by the passenger. */
    Order open(String phone, boolean ret) {
        Order found = null;
        for (Order o : orders.values())
            if (o.phone.equals(phone) && o.driver != null && !o.cancelled && !o.closed && (o.type == 4) == ret) found = o;
        return found;
    }

    boolean waiting(Order o) {
        return o != null && o.driver == null && !o.cancelled && now() - o.created < OFFER_MS;
    }

    /** A taxi is busy from accepting an order until it ends it (ctype 6) or the passenger cancels. */
    boolean free(JSONObject t) {
        for (Order o : orders.values())
            if (t.getString("phone").equals(o.driver) && !o.cancelled && o.ctype != 6) return false;
        return true;
    }

    JSONObject area(String adcode) {
        for (Object a : conf.getJSONArray("areas"))
            if (((JSONObject) a).getString("adcode").equals(adcode)) return (JSONObject) a;
        return null;
    }

    List<JSONObject> blacklist(String phone) {
        return blacklists.computeIfAbsent(String.valueOf(phone), k -> new ArrayList<>());
    }

    /** Fare page for CheFei.aspx?dis=metres&dur=seconds&code=tariff&s=start&e=end. */
    String fare(Map<String, String> q) {
        JSONObject t = null;
        for (Object x : conf.getJSONArray("tariffs")) if (((JSONObject) x).getString("code").equals(q.get("code"))) t = (JSONObject) x;
        if (t == null) throw new IllegalArgumentException("no tariff " + q.get("code"));
        double km = Integer.parseInt(q.getOrDefault("dis", "0")) / 1000.0, min = Integer.parseInt(q.getOrDefault("dur", "0")) / 60.0;
        double start = t.getDoubleValue("start"), dis = Math.max(0, km - t.getDoubleValue("startkm")) * t.getDoubleValue("perkm");
        double lng = Math.max(0, km - t.getDoubleValue("longkm")) * t.getDoubleValue("longprice"), time = min * t.getDoubleValue("permin");
        return String.format("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>车费预估</title></head><body>"
                        + "<h3>%s → %s</h3><p>%.1f公里 约%d分钟</p><table>"
                        + "<tr><td>起步价（%.0f公里内）</td><td>%.2f元</td></tr><tr><td>里程费（%.2f元/公里）</td><td>%.2f元</td></tr>"
                        + "<tr><td>远途费（%.0f公里以上 %.2f元/公里）</td><td>%.2f元</td></tr><tr><td>时长费（%.2f元/分钟）</td><td>%.2f元</td></tr>"
                        + "</table><p id=\"total\">预估车费 %.2f元</p></body></html>",
                esc(q.get("s")), esc(q.get("e")), km, Math.round(min), t.getDoubleValue("startkm"), start, t.getDoubleValue("perkm"), dis,
                t.getDoubleValue("longkm"), t.getDoubleValue("longprice"), lng, t.getDoubleValue("permin"), time, start + dis + lng + time);
    }

    /** The recording of the latest blacklisted order with a voice note by this driver: a short tone (16-bit mono WAV). */
    synchronized byte[] recording(String driver) {
        int n = 0;
        for (List<JSONObject> list : blacklists.values())
            for (JSONObject b : list) if (b.getString("phone").equals(driver) && b.getIntValue("type") <= 2) n++;
        if (n == 0) throw new IllegalArgumentException("no recording " + driver);
        int rate = 8000, samples = rate / 2;
        byte[] w = new byte[44 + samples * 2];
        String head = "RIFF....WAVEfmt ";
        for (int i = 0; i < 16; i++) w[i] = (byte) head.charAt(i);
        le(w, 4, 36 + samples * 2);
        le(w, 16, 16); le(w, 20, 1 | 1 << 16); le(w, 24, rate); le(w, 28, rate * 2); le(w, 32, 2 | 16 << 16);
        for (int i = 0; i < 4; i++) w[36 + i] = (byte) "data".charAt(i);
        le(w, 40, samples * 2);
        // Instead of a stored voice note, every recording here is the same synthetic half-second
        // tone, with a pitch taken from the driver's number alone.
        double hz = 300 + Math.abs(driver.hashCode() % 600);
        for (int i = 0; i < samples; i++) {
            int s = (int) (8000 * Math.sin(2 * Math.PI * hz * i / rate));
            w[44 + 2 * i] = (byte) s;
            w[45 + 2 * i] = (byte) (s >> 8);
        }
        return w;
    }

    synchronized byte[] apk(String name) throws IOException {
        String apk = update.getString("apk");
        if (apk == null || apk.isEmpty() || !name.equals(update.getIntValue("vc") + ".apk")) throw new IllegalArgumentException("no apk " + name);
        File f = new File(apk);
        return Files.readAllBytes((f.isAbsolute() ? f : new File(data.getAbsoluteFile().getParentFile(), apk)).toPath());
    }

    static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    static List<String> phones(String cars) {
        List<String> list = new ArrayList<>();
        if (cars == null || cars.isEmpty()) return list;
        if (cars.startsWith("[")) for (Object p : JSON.parseArray(cars)) list.add(String.valueOf(p));
        else for (String p : cars.split("!")) if (!p.isEmpty()) list.add(p);
        return list;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return q;
    }

    static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static int region(String adcode) {
        return adcode != null && adcode.matches("\\d{1,9}") ? Integer.parseInt(adcode) : 0;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    long now() {
        return System.currentTimeMillis() + skew;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static JSONObject ok() {
        return new JSONObject().fluentPut("result", true);
    }

    static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("result", false).fluentPut("msg", msg);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9011;
        PassengerServer s = new PassengerServer(new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        port = s.start(port);
        String at = "http://127.0.0.1:" + port;
        System.out.println("Stand-in server on " + at + "; start the app with:\n  -Dpassenger.url=" + at + "/InterFace.aspx -Dpassenger.oldurl="
                + at + "/InterFace.aspx -Dpassenger.newurl=" + at + "/ -Dpassenger.timeurl=" + at + "/Interface.aspx -Dpassenger.chefeiurl="
                + at + "/CheFei.aspx -Dpassenger.audiourl=" + at + "/audio/");
    }
}
