/*
 * Stand-in for the app's own API server (the one HttpManager talks to): a small working
 * replacement on the JDK's HTTP server and Gson. Seed data: stubs/backend/seed.json (read relative
 * to the working directory); all state lives in memory.
 *
 * Protocol: paths "Controller/action" under "/", GET or form-urlencoded POST (both everywhere).
 * token/get issues a device token; every other request carries it in the header "token" (missing
 * or unknown: code "403"). Login/login binds a user to the token; calls that need a user answer
 * "401" without one. Every reply is HTTP 200 {"code":"200","msg":..,"data":..} with string scalars;
 * business failures are code "400" (User/userValidate: "6000", "6010", "6020", "6110").
 * Verification codes go to an outbox (lastCode) and are printed; a code is good once.
 * Runs in-process with start(port) or start(port, probePort), or as a program: main [port [probePort]].
 * probePort (80) answers the socket check of RxNetwork.observerConn, whose hosts stubs/hosts maps here,
 * and serves the app's image hosts (media.example, images.example, img-cdn.example, avatars.example,
 * also mapped here): a GET for a path answers the file under that path in stubs/backend/images, or
 * 404; on avatars.example a picture that the Qiniu stand-in stored under that key comes first.
 *
 * House/list parameters (all optional): country_id; house_type ("0" apartment, "1" homestay);
 * city_id (city mode); school_id (school mode: houses in that school's city) with distance (one of
 * House/searchCondition's distance strings, e.g. "3km": at most that far from the school); price
 * (one of its price strings: "200-300", "400以上"; compared with min_effect_price); facility_id
 * (comma list of Facility ids, a house must have all); room_type_id (an EqualType id); keyword
 * (in name, address or city); company_id; sort ("price_asc", "price_desc", otherwise hot first);
 * p (from 1) and size. Reply {total, size, p, list:[HouseRoom]}.
 * Company/detail{company_id} -> {list:[{id, country_id, company_name, logo, thumb, introduce,
 * pages:[web page url], features:[text], house_total}]}; its houses: House/list{company_id, keyword}.
 * Upload/token -> {uptoken}: a Qiniu upload token signed with ACCESS_KEY/SECRET_KEY, scope BUCKET.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import qiniu.QiniuCloud;

public class Backend {

    public static final int PORT = 8765;
    public static final String ACCESS_KEY = "stuliving-access-key";
    public static final String SECRET_KEY = "stuliving-secret-key";
    public static final String BUCKET = "stuliving";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RAND = new SecureRandom();
    private static final List<String> NEED_USER = Arrays.asList("User/index", "User/editUserInfo",
            "User/uploadAvatar", "User/changePwd", "User/changePhone", "User/bindEmail", "Upload/token",
            "Cooperate/myAdvice");

    private static HttpServer server, probe;
    private static JsonObject seed;
    private static List<JsonObject> users;
    private static final Map<String, String> sessions = new HashMap<>();      // token -> user id, "" = none
    private static final Map<String, String> outbox = new HashMap<>();        // "region|phone" or email -> code
    private static final Map<String, List<String>> collects = new HashMap<>(); // user id -> house ids, newest first
    private static final Map<String, List<JsonObject>> orders = new HashMap<>(); // user id -> orders, newest first
    private static final Map<String, List<JsonObject>> records = new HashMap<>(); // path -> submitted forms
    private static int nextId;

    /** A business failure: its code and message go into the envelope. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void start(int port) throws IOException {
        start(port, 0);
    }

    /** Starts on localhost:port; probePort > 0 also opens a listener for the connectivity probe. */
    public static synchronized void start(int port, int probePort) throws IOException {
        if (server != null) return;
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        users = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject().deepCopy());
        sessions.clear();
        outbox.clear();
        collects.clear();
        orders.clear();
        records.clear();
        nextId = 100;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        if (probePort > 0) {
            probe = HttpServer.create(new InetSocketAddress(loopback, probePort), 0);
            probe.createContext("/", Backend::picture);
            probe.start();
        }
    }

    /** Stops outside the lock: stopping waits for the dispatcher, which may be waiting for it. */
    public static void stop() {
        HttpServer api, listener;
        synchronized (Backend.class) {
            api = server;
            listener = probe;
            server = null;
            probe = null;
        }
        if (api != null) api.stop(0);
        if (listener != null) listener.stop(0);
    }

    private static void picture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = "avatars.example".equals(ex.getRequestHeaders().getFirst("Host")) ? QiniuCloud.stored(path) : null;
        Path file = Paths.get("stubs/backend/images", path);
        if (body == null && Files.isRegularFile(file)) body = Files.readAllBytes(file);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The last code sent to a target ("region|phone" or an email) and not yet used, or null. */
    public static synchronized String lastCode(String target) {
        return outbox.get(target);
    }

    /** The forms accepted so far by Reserve/reserve, Join/join or Cooperate/myAdvice. */
    public static synchronized List<JsonObject> records(String path) {
        return new ArrayList<>(records.getOrDefault(path, Collections.emptyList()));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend stand-in on http://localhost:" + port + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            JsonElement data;
            synchronized (Backend.class) {
                data = serve(path, p, token == null ? "" : token);
            }
            reply.addProperty("code", "200");
            reply.addProperty("msg", "成功");
            reply.add("data", data);
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
            reply.add("data", new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", "500");
            reply.addProperty("msg", "服务器错误");
            reply.add("data", new JsonObject());
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JsonElement serve(String path, Map<String, String> p, String token) {
        if ("token/get".equals(path)) {
            String t = UUID.randomUUID().toString().replace("-", "");
            sessions.put(t, "");
            return obj("token", t);
        }
        if (!sessions.containsKey(token)) throw new Fail("403", "token invalid");
        JsonObject user = byId(users, sessions.get(token));
        if (user == null && (NEED_USER.contains(path) || path.startsWith("Collect/") || path.startsWith("Order/"))) {
            throw new Fail("401", "请先登录");
        }
        switch (path) {
            case "Login/login": return login(p, token);
            case "User/index": return userInfo(user);
            case "User/userValidate": return validate(p);
            case "User/sendPhoneCode": return sendCode(phoneTarget(p));
            case "User/sendEmailCode": return sendCode(emailTarget(p));
            case "User/register": return register(p);
            case "User/resetPwd": return resetPwd(p);
            case "User/changePhone": return changePhone(p, user);
            case "User/bindEmail": return bindEmail(p, user);
            case "User/changePwd": return changePwd(p, user);
            case "User/editUserInfo": return editUserInfo(p, user);
            case "User/uploadAvatar":
                user.addProperty("avatar", need(p, "img_key", "请上传头像"));
                return userInfo(user);
            case "Upload/token": return obj("uptoken", uploadToken());
            case "Option/optionList": return options(p);
            case "Country/list": return list(seed.getAsJsonArray("countries"));
            case "Country/hot": return hotCountries();
            case "City/list": return list(filter("cities", "country_id", v(p, "country_id")));
            case "School/list":
                JsonObject schools = list(filter("schools", "city_id", v(p, "city_id")));
                schools.addProperty("total", String.valueOf(schools.getAsJsonArray("list").size()));
                return list(schools);
            case "Index/CountryCompany": return countryCompanies();
            case "Company/detail": return companyDetail(p);
            case "Ad/detail": return ads(p);
            case "House/hot": return hotHouses(p);
            case "House/list": return houseList(p);
            case "House/detail": return houseDetails(p);
            case "House/schools": return houseSchools(p);
            case "House/rooms": return rooms(p);
            case "House/price": return prices(p);
            case "House/roomTypes": return roomTypes(p);
            case "House/roomDetail": return roomDetail(p);
            case "House/searchCondition": return searchCondition(p);
            case "House/facility": return list(seed.getAsJsonArray("facilities"));
            case "Collect/isCollect": return isCollect(p, user);
            case "Collect/statusSet": return toggleCollect(p, user);
            case "Collect/myCollection": return myCollection(p, user);
            case "Order/placeOrder": return placeOrder(p, user);
            case "Order/myOrder": return page(orders.getOrDefault(s(user, "id"), new ArrayList<>()), p);
            case "Order/cancelOrder": return cancelOrder(p, user);
            case "Reserve/reserve": return reserve(p);
            case "Join/join": return join(p);
            case "Cooperate/myAdvice": return advice(p);
            default: throw new Fail("404", "接口不存在");
        }
    }

    // ---- accounts ----

    private static JsonElement login(Map<String, String> p, String token) {
        String name = v(p, "username");
        JsonObject user = null;
        for (JsonObject u : users) {
            if (!name.isEmpty() && (name.equals(s(u, "telephone")) || name.equalsIgnoreCase(s(u, "email")))) user = u;
        }
        if (user == null || !passwordOk(user, v(p, "password"))) throw new Fail("400", "账号或密码错误");
        sessions.put(token, s(user, "id"));
        return userInfo(user);
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user_info", pick(user, "username", "telephone", "email", "avatar", "education", "sex",
                "birth", "address", "source"));
        return data;
    }

    private static JsonElement validate(Map<String, String> p) {
        boolean phone = "phone".equals(v(p, "type"));
        if (!phone && !"email".equals(v(p, "type"))) throw new Fail("400", "验证类型错误");
        String val = v(p, "val");
        boolean exists = (phone ? byPhone(val) : byEmail(val)) != null;
        if ("1".equals(v(p, "validate_type")) && exists) {
            throw phone ? new Fail("6010", "该手机号已注册") : new Fail("6110", "该邮箱已被绑定");
        }
        if ("2".equals(v(p, "validate_type")) && !exists) {
            throw phone ? new Fail("6000", "该手机号未注册") : new Fail("6020", "该邮箱未注册");
        }
        return obj("exists", exists ? "1" : "0");
    }

    /** "region|phone" after checking the country, its region and its phone rule. */
    private static String phoneTarget(Map<String, String> p) {
        JsonObject country = byId(seed.getAsJsonArray("countries"), v(p, "country_id"));
        if (country == null) throw new Fail("400", "请选择国家或地区");
        if (!s(country, "region").equals(v(p, "region"))) throw new Fail("400", "区号与国家或地区不符");
        if (!v(p, "phone").matches(s(country, "reg"))) throw new Fail("400", "手机号格式不正确");
        return v(p, "region") + "|" + v(p, "phone");
    }

    private static String emailTarget(Map<String, String> p) {
        String email = v(p, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("400", "邮箱格式不正确");
        return email;
    }

    private static JsonElement sendCode(String target) {
        String code = String.format("%06d", RAND.nextInt(1000000));
        outbox.put(target, code);
        System.out.println("[backend] code for " + target + ": " + code);
        return obj("target", target);
    }

    /** Checks the code for the target; it is used up only once the caller has passed every other check. */
    private static void checkCode(String target, String code) {
        if (code.isEmpty() || !code.equals(outbox.get(target))) throw new Fail("400", "验证码错误或已失效");
    }

    private static String hashed(String pwd) {
        if (!pwd.matches("[0-9A-Za-z_]{6,16}")) throw new Fail("400", "密码为6-16位数字、字母或下划线");
        return "sha256:" + sha256(pwd);
    }

    private static boolean passwordOk(JsonObject user, String pwd) {
        String stored = s(user, "pwd");
        return stored.startsWith("sha256:") ? stored.equals("sha256:" + sha256(pwd)) : stored.equals(pwd);
    }

    private static JsonElement register(Map<String, String> p) {
        String target = phoneTarget(p);
        if (byPhone(target) != null) throw new Fail("400", "该手机号已注册");
        String pwd = hashed(v(p, "pwd"));
        checkCode(target, v(p, "code"));
        outbox.remove(target);
        JsonObject user = obj("id", String.valueOf(++nextId), "country_id", v(p, "country_id"),
                "region", v(p, "region"), "telephone", v(p, "phone"), "email", "", "pwd", pwd,
                "username", v(p, "phone"), "avatar", "", "education", "", "sex", "", "birth", "",
                "address", "", "source", "");
        users.add(user);
        return userInfo(user);
    }

    private static JsonElement resetPwd(Map<String, String> p) {
        String target;
        JsonObject user;
        if ("sms".equals(v(p, "type"))) {
            target = phoneTarget(p);
            user = byPhone(target);
            if (user == null) throw new Fail("400", "该手机号未注册");
        } else if ("email".equals(v(p, "type"))) {
            target = emailTarget(p);
            user = byEmail(target);
            if (user == null) throw new Fail("400", "该邮箱未注册");
        } else {
            throw new Fail("400", "找回方式错误");
        }
        String pwd = hashed(v(p, "pwd"));
        checkCode(target, v(p, "code"));
        outbox.remove(target);
        user.addProperty("pwd", pwd);
        return new JsonObject();
    }

    private static JsonElement changePhone(Map<String, String> p, JsonObject user) {
        if (!passwordOk(user, v(p, "pwd"))) throw new Fail("400", "密码错误");
        String target = phoneTarget(p);
        if (byPhone(target) != null) throw new Fail("400", "该手机号已注册");
        checkCode(target, v(p, "code"));
        outbox.remove(target);
        user.addProperty("country_id", v(p, "country_id"));
        user.addProperty("region", v(p, "region"));
        user.addProperty("telephone", v(p, "phone"));
        return userInfo(user);
    }

    private static JsonElement bindEmail(Map<String, String> p, JsonObject user) {
        if (!passwordOk(user, v(p, "pwd"))) throw new Fail("400", "密码错误");
        String target = emailTarget(p);
        if (byEmail(target) != null) throw new Fail("400", "该邮箱已被绑定");
        checkCode(target, v(p, "code"));
        outbox.remove(target);
        user.addProperty("email", target);
        return userInfo(user);
    }

    private static JsonElement changePwd(Map<String, String> p, JsonObject user) {
        if (!passwordOk(user, v(p, "former_pwd"))) throw new Fail("400", "原密码错误");
        if (!v(p, "new_pwd").equals(v(p, "renew_pwd"))) throw new Fail("400", "两次输入的密码不一致");
        user.addProperty("pwd", hashed(v(p, "new_pwd")));
        return new JsonObject();
    }

    /** Absent keys keep their value; gender is stored as sex, birth ("yyyy-M-d") as Unix seconds. */
    private static JsonElement editUserInfo(Map<String, String> p, JsonObject user) {
        String[][] fields = {{"education", "education"}, {"gender", "sex"}, {"source", "source"}};
        for (String[] f : fields) {
            String value = p.get(f[0]);
            if (value == null) continue;
            if (!value.isEmpty() && find(seed.getAsJsonObject("options").getAsJsonArray(f[0]), "value", value) == null) {
                throw new Fail("400", "选项无效");
            }
            user.addProperty(f[1], value);
        }
        String birth = p.get("birth");
        if (birth != null) {
            try {
                user.addProperty("birth", birth.isEmpty() ? "" : String.valueOf(LocalDate.parse(birth,
                        DateTimeFormatter.ofPattern("yyyy-M-d")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
            } catch (RuntimeException e) {
                throw new Fail("400", "出生日期格式不正确");
            }
        }
        for (String key : new String[]{"username", "address"}) {
            if (p.get(key) != null) user.addProperty(key, p.get(key));
        }
        return userInfo(user);
    }

    private static String uploadToken() {
        try {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", BUCKET);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            Base64.Encoder b64 = Base64.getUrlEncoder();
            String encodedPolicy = b64.encodeToString(GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = b64.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
            return ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lists, places, companies ----

    private static JsonElement options(Map<String, String> p) {
        JsonArray list = seed.getAsJsonObject("options").getAsJsonArray(v(p, "key"));
        if (list == null) throw new Fail("400", "选项不存在");
        JsonObject inner = new JsonObject();
        inner.add(v(p, "key"), list);
        JsonObject data = list(inner);
        data.addProperty("total", String.valueOf(list.size()));
        return data;
    }

    private static JsonElement hotCountries() {
        JsonArray out = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("hot_countries")) {
            out.add(pick(byId(seed.getAsJsonArray("countries"), id.getAsString()), "id", "country_cn"));
        }
        return list(out);
    }

    private static JsonElement countryCompanies() {
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            JsonArray companys = new JsonArray();
            for (JsonElement e : filter("companies", "country_id", s(c.getAsJsonObject(), "id"))) {
                companys.add(pick(e.getAsJsonObject(), "id", "company_name", "thumb", "logo"));
            }
            if (companys.size() == 0) continue;
            JsonObject tab = obj("country_cn", s(c.getAsJsonObject(), "country_cn"));
            tab.add("companys", companys);
            out.add(tab);
        }
        return list(out);
    }

    private static JsonElement companyDetail(Map<String, String> p) {
        JsonObject company = byId(seed.getAsJsonArray("companies"), v(p, "company_id"));
        if (company == null) throw new Fail("400", "公司不存在");
        JsonObject detail = company.deepCopy();
        int total = 0;
        for (JsonElement h : filter("houses", "company_id", v(p, "company_id"))) {
            if ("1".equals(s(h.getAsJsonObject(), "is_sale"))) total++;
        }
        detail.addProperty("house_total", String.valueOf(total));
        JsonArray out = new JsonArray();
        out.add(detail);
        return list(out);
    }

    private static JsonElement ads(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter("ads", "ad_code", v(p, "ad_code"))) out.add(pick(e.getAsJsonObject(), "src", "url"));
        return list(out);
    }

    // ---- houses ----

    private static JsonObject house(String id) {
        JsonObject h = byId(seed.getAsJsonArray("houses"), id);
        if (h == null) throw new Fail("400", "房源不存在");
        return h;
    }

    private static JsonObject country(JsonObject h) {
        return byId(seed.getAsJsonArray("countries"), s(h, "country_id"));
    }

    /** The house's lowest price of the given kind over all its rooms, as sent in the seed. */
    private static String minPrice(JsonObject h, String kind) {
        String min = "";
        for (JsonObject range : ranges(h)) {
            String price = s(range, kind);
            if (min.isEmpty() || new BigDecimal(price).compareTo(new BigDecimal(min)) < 0) min = price;
        }
        return min;
    }

    private static List<JsonObject> ranges(JsonObject h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement room : h.getAsJsonArray("rooms")) {
            for (JsonElement r : room.getAsJsonObject().getAsJsonArray("prices")) out.add(r.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray byIds(String array, String csv) {
        JsonArray out = new JsonArray();
        for (String id : csv.split(",")) {
            JsonObject o = byId(seed.getAsJsonArray(array), id.trim());
            if (o != null) out.add(o);
        }
        return out;
    }

    private static JsonElement hotHouses(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (!"1".equals(s(h, "is_hot")) || !"1".equals(s(h, "is_sale")) || !matches(p, "country_id", h)
                    || !matches(p, "house_type", h)) continue;
            JsonObject hot = pick(h, "id", "city_id", "company_id", "is_vip", "is_hot", "name", "address",
                    "is_empty", "lng", "lat", "country_id");
            hot.addProperty("house_tag_id", s(h, "tag_ids"));
            hot.addProperty("outside_facility_id", s(h, "facility_ids"));
            hot.addProperty("type_id", s(h, "house_type"));
            hot.addProperty("min_effect_price", minPrice(h, "effect_price"));
            hot.addProperty("min_orgin_price", minPrice(h, "origin_price"));
            out.add(hot);
        }
        return list(out);
    }

    private static JsonElement houseDetails(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (String id : v(p, "house_id").split(",")) {
            JsonObject h = byId(seed.getAsJsonArray("houses"), id.trim());
            if (h == null) continue;
            JsonObject d = pick(h, "id", "name", "img", "country_id", "city_id", "company_id", "house_type",
                    "is_sale", "is_empty", "lat", "lng", "address", "postcode", "introduce");
            d.add("imgs", h.get("imgs"));
            d.addProperty("city_cn", s(byId(seed.getAsJsonArray("cities"), s(h, "city_id")), "city_cn"));
            d.addProperty("min_origin_price", minPrice(h, "origin_price"));
            d.addProperty("min_effect_price", minPrice(h, "effect_price"));
            d.add("house_tag", byIds("tags", s(h, "tag_ids")));
            d.add("outside_facility", byIds("facilities", s(h, "facility_ids")));
            for (String k : new String[]{"school_name", "drive", "bike", "walk"}) d.addProperty(k, "");
            d.addProperty("symbol", s(country(h), "symbol"));
            d.addProperty("unit", s(country(h), "unit"));
            out.add(d);
        }
        return list(out);
    }

    /** The school and travel minutes from a house: the seed's times, else estimated from the distance. */
    private static JsonObject cost(JsonObject h, JsonObject school) {
        JsonObject c = pick(school, "university_cn", "university_en");
        JsonObject times = find(h.getAsJsonArray("schools"), "school_id", s(school, "id"));
        double km = times != null ? 0 : km(h, school);     // a house may have no coordinates
        c.addProperty("drive", times != null ? s(times, "drive") : minutes(km, 30));
        c.addProperty("bike", times != null ? s(times, "bike") : minutes(km, 15));
        c.addProperty("walk", times != null ? s(times, "walk") : minutes(km, 5));
        return c;
    }

    private static String minutes(double km, double kmPerHour) {
        return String.valueOf(Math.max(1, Math.round(km / kmPerHour * 60)));
    }

    private static double km(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(Double.parseDouble(s(a, "lat"))), lat2 = Math.toRadians(Double.parseDouble(s(b, "lat")));
        double dLng = Math.toRadians(Double.parseDouble(s(b, "lng")) - Double.parseDouble(s(a, "lng")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The house's nearest school: the one of its seeded schools with the shortest walk. */
    private static JsonObject nearest(JsonObject h) {
        JsonObject best = null;
        for (JsonElement e : h.getAsJsonArray("schools")) {
            JsonObject t = e.getAsJsonObject();
            if (best == null || Integer.parseInt(s(t, "walk")) < Integer.parseInt(s(best, "walk"))) best = t;
        }
        return cost(h, byId(seed.getAsJsonArray("schools"), s(best, "school_id")));
    }

    private static JsonElement houseSchools(Map<String, String> p) {
        JsonArray out = new JsonArray();
        boolean byDefault = "1".equals(v(p, "default"));
        JsonObject school = byId(seed.getAsJsonArray("schools"), v(p, "school_id"));
        if (!byDefault && school == null) return list(out);
        for (String id : v(p, "house_id").split(",")) {
            JsonObject h = byId(seed.getAsJsonArray("houses"), id.trim());
            if (h == null) continue;
            JsonArray costs = new JsonArray();
            costs.add(byDefault ? nearest(h) : cost(h, school));
            JsonObject item = obj("house_id", s(h, "id"));
            item.add("school_list", costs);
            out.add(item);
        }
        return list(out);
    }

    private static JsonElement houseList(Map<String, String> p) {
        JsonObject school = byId(seed.getAsJsonArray("schools"), v(p, "school_id"));
        if (!v(p, "school_id").isEmpty() && school == null) throw new Fail("400", "学校不存在");
        double[] price = bounds(v(p, "price"));
        double[] distance = bounds(v(p, "distance"));
        List<String> facilities = v(p, "facility_id").isEmpty() ? Collections.emptyList() : Arrays.asList(v(p, "facility_id").split(","));
        String keyword = v(p, "keyword").trim().toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("houses")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject city = byId(seed.getAsJsonArray("cities"), s(h, "city_id"));
            if (!"1".equals(s(h, "is_sale")) || !matches(p, "country_id", h) || !matches(p, "house_type", h)
                    || !matches(p, "city_id", h) || !matches(p, "company_id", h)) continue;
            if (school != null && (!s(school, "city_id").equals(s(h, "city_id"))
                    || distance != null && km(h, school) > distance[1])) continue;
            double min = Double.parseDouble(minPrice(h, "effect_price"));
            if (price != null && (min < price[0] || min > price[1])) continue;
            if (!Arrays.asList(s(h, "facility_ids").split(",")).containsAll(facilities)) continue;
            if (!v(p, "room_type_id").isEmpty() && find(h.getAsJsonArray("rooms"), "type_id", v(p, "room_type_id")) == null) continue;
            if (!keyword.isEmpty() && !(s(h, "name") + " " + s(h, "address") + " " + s(city, "city_cn") + " "
                    + s(city, "city_en")).toLowerCase().contains(keyword)) continue;
            hits.add(h);
        }
        Comparator<JsonObject> byPrice = Comparator.comparing(h -> new BigDecimal(minPrice(h, "effect_price")));
        if ("price_asc".equals(v(p, "sort"))) {
            hits.sort(byPrice);
        } else if ("price_desc".equals(v(p, "sort"))) {
            hits.sort(byPrice.reversed());
        } else {
            hits.sort(Comparator.comparing((JsonObject h) -> s(h, "is_hot")).reversed()
                    .thenComparing(h -> Integer.parseInt(s(h, "id"))));
        }
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject h : hits) {
            JsonObject r = pick(h, "id", "name", "img", "is_empty", "is_hot", "lat", "lng", "address",
                    "country_id", "city_id", "company_id", "house_type");
            r.addProperty("min_effect_price", minPrice(h, "effect_price"));
            r.add("tag", byIds("tags", s(h, "tag_ids")));
            for (String k : new String[]{"university_cn", "university_en", "drive", "bike", "walk"}) r.addProperty(k, "");
            r.addProperty("symbol", s(country(h), "symbol"));
            r.addProperty("unit", s(country(h), "unit"));
            rooms.add(r);
        }
        return page(rooms, p);
    }

    /**
     * Bounds of a filter string: "200-300" -> [200, 300], "400以上" -> [400, max], "200以下" and "3km"
     * -> [0, n]; "" or "不限" -> null.
     */
    private static double[] bounds(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        List<Double> n = new ArrayList<>();
        while (m.find()) n.add(Double.parseDouble(m.group()));
        if (n.isEmpty()) return null;
        if (n.size() > 1) return new double[]{n.get(0), n.get(1)};
        return text.contains("以上") ? new double[]{n.get(0), Double.MAX_VALUE} : new double[]{0, n.get(0)};
    }

    private static JsonElement rooms(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : house(v(p, "house_id")).getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject r = pick(room, "id", "type_id", "is_empty", "area", "bed_type");
            r.addProperty("room_type", s(byId(seed.getAsJsonArray("room_types"), s(room, "type_id")), "room_type_name"));
            out.add(r);
        }
        return list(out);
    }

    private static JsonElement prices(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : house(v(p, "house_id")).getAsJsonArray("rooms")) {
            JsonObject item = obj("room_id", s(e.getAsJsonObject(), "id"));
            item.add("list", e.getAsJsonObject().getAsJsonArray("prices"));
            out.add(item);
        }
        return list(out);
    }

    /** House/roomDetail{room_id}: the room with its type name, description and facilities. */
    private static JsonElement roomDetail(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("houses")) {
            JsonObject room = find(e.getAsJsonObject().getAsJsonArray("rooms"), "id", v(p, "room_id"));
            if (room == null) continue;
            JsonObject r = pick(room, "id", "desc", "area", "apartment_type", "bed_type");
            r.addProperty("room_type", s(byId(seed.getAsJsonArray("room_types"), s(room, "type_id")), "room_type_name"));
            r.add("facility", byIds("facilities", s(room, "facility_ids")));
            out.add(r);
        }
        return list(out);
    }

    private static JsonElement roomTypes(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("room_types")) {
            if (matches(p, "country_id", e.getAsJsonObject()) && matches(p, "house_type", e.getAsJsonObject())) out.add(e);
        }
        return list(out);
    }

    private static JsonElement searchCondition(Map<String, String> p) {
        JsonObject c = find(seed.getAsJsonArray("search_conditions"), "country_id", v(p, "country_id"));
        if (c == null) throw new Fail("400", "国家不存在");
        JsonArray out = new JsonArray();
        JsonObject item = new JsonObject();
        item.add("price", c.get("price"));
        item.add("distance", c.get("distance"));
        out.add(item);
        return list(out);
    }

    // ---- collections and orders ----

    private static List<String> collected(JsonObject user) {
        return collects.computeIfAbsent(s(user, "id"), k -> new ArrayList<>());
    }

    private static JsonElement isCollect(Map<String, String> p, JsonObject user) {
        JsonArray result = new JsonArray();
        result.add(obj("status", collected(user).contains(s(house(v(p, "id")), "id")) ? "1" : "0"));
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private static JsonElement toggleCollect(Map<String, String> p, JsonObject user) {
        String id = s(house(v(p, "id")), "id");
        List<String> ids = collected(user);
        boolean on = !ids.remove(id);
        if (on) ids.add(0, id);
        return obj("status", on ? "1" : "0");
    }

    private static JsonElement myCollection(Map<String, String> p, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : collected(user)) {
            JsonObject h = house(id);
            JsonObject c = pick(h, "id", "name", "is_sale");
            c.addProperty("bg_img", s(h, "img"));
            c.addProperty("symbol", s(country(h), "symbol"));
            c.addProperty("unit", s(country(h), "unit"));
            c.addProperty("min_effect_price", minPrice(h, "effect_price"));
            c.add("school", nearest(h));
            out.add(c);
        }
        return page(out, p);
    }

    private static JsonElement placeOrder(Map<String, String> p, JsonObject user) {
        for (JsonElement e : seed.getAsJsonArray("houses")) {
            JsonObject h = e.getAsJsonObject();
            for (JsonElement re : h.getAsJsonArray("rooms")) {
                JsonObject room = re.getAsJsonObject();
                JsonObject range = find(room.getAsJsonArray("prices"), "id", v(p, "price_id"));
                if (range == null) continue;
                if (!"1".equals(s(h, "is_sale"))) throw new Fail("400", "此房源已下架");
                if ("0".equals(s(room, "is_empty"))) throw new Fail("400", "该房型已满");
                need(p, "name", "请输入姓名");
                need(p, "phone", "请输入手机号");
                JsonObject order = pick(range, "checkin_time", "residence_length", "effect_price");
                order.addProperty("id", String.valueOf(++nextId));
                order.addProperty("house_id", s(h, "id"));
                order.addProperty("house_name", s(h, "name"));
                order.addProperty("house_type_name", "1".equals(s(h, "house_type")) ? "民宿" : "公寓");
                order.addProperty("room_type_name", s(byId(seed.getAsJsonArray("room_types"), s(room, "type_id")), "room_type_name"));
                order.addProperty("status", "0");
                order.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                order.addProperty("symbol", s(country(h), "symbol"));
                order.addProperty("unit", s(country(h), "unit"));
                order.addProperty("total_price", new BigDecimal(s(range, "effect_price"))
                        .multiply(new BigDecimal(s(range, "residence_length"))).setScale(2, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString());
                order.addProperty("bg_img", s(h, "img"));
                for (String k : new String[]{"name", "region", "phone", "email", "wx_no", "qq", "mark"}) order.addProperty(k, v(p, k));
                orders.computeIfAbsent(s(user, "id"), k -> new ArrayList<>()).add(0, order);
                return obj("order_id", s(order, "id"));
            }
        }
        throw new Fail("400", "价格不存在");
    }

    private static JsonElement cancelOrder(Map<String, String> p, JsonObject user) {
        JsonObject order = null;
        for (JsonObject o : orders.getOrDefault(s(user, "id"), Collections.emptyList())) {
            if (s(o, "id").equals(v(p, "order_id"))) order = o;
        }
        if (order == null) throw new Fail("400", "订单不存在");
        if (!"0".equals(s(order, "status"))) throw new Fail("400", "该订单无法取消");
        order.addProperty("status", "2");
        return obj("status", "2");
    }

    // ---- forms ----

    private static JsonElement record(String path, Map<String, String> p, String... keys) {
        JsonObject form = obj("id", String.valueOf(++nextId));
        for (String k : keys) form.addProperty(k, v(p, k));
        records.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
        return obj("id", s(form, "id"));
    }

    private static JsonElement reserve(Map<String, String> p) {
        house(v(p, "house_id"));
        need(p, "name", "请输入姓名");
        need(p, "phone", "请输入手机号");
        return record("Reserve/reserve", p, "house_id", "name", "phone", "region", "wechat", "remark");
    }

    private static JsonElement join(Map<String, String> p) {
        need(p, "name", "请输入姓名");
        need(p, "phone", "请输入手机号");
        if (byId(seed.getAsJsonArray("countries"), v(p, "country_id")) == null) throw new Fail("400", "请选择国家或地区");
        return record("Join/join", p, "name", "gender", "region", "phone", "country_id", "city_id",
                "university_id", "preference", "tag", "remark");
    }

    private static JsonElement advice(Map<String, String> p) {
        if (find(seed.getAsJsonObject("options").getAsJsonArray("my_advice"), "value", v(p, "type")) == null) {
            throw new Fail("400", "请选择反馈类型");
        }
        if (need(p, "content", "请输入反馈内容").length() > 200) throw new Fail("400", "反馈内容不能超过200字");
        return record("Cooperate/myAdvice", p, "type", "content");
    }

    // ---- helpers ----

    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int pageNo = Math.max(1, number(v(p, "p"), 1));
        int size = Math.max(1, number(v(p, "size"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) list.add(all.get(i));
        JsonObject data = obj("total", String.valueOf(all.size()), "size", String.valueOf(size), "p", String.valueOf(pageNo));
        data.add("list", list);
        return data;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String need(Map<String, String> p, String key, String msg) {
        if (v(p, key).trim().isEmpty()) throw new Fail("400", msg);
        return v(p, key);
    }

    private static boolean matches(Map<String, String> p, String key, JsonObject o) {
        return v(p, key).isEmpty() || v(p, key).equals(s(o, key));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    private static JsonObject list(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject find(Iterable<? extends JsonElement> array, String key, String value) {
        if (array == null) return null;
        for (JsonElement e : array) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byId(Iterable<? extends JsonElement> array, String id) {
        return find(array, "id", id);
    }

    private static JsonArray filter(String array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(array)) {
            if (value.equals(s(e.getAsJsonObject(), key))) out.add(e);
        }
        return out;
    }

    private static JsonObject byPhone(String regionPhone) {
        for (JsonObject u : users) {
            if (regionPhone.equals(s(u, "region") + "|" + s(u, "telephone"))) return u;
        }
        return null;
    }

    private static JsonObject byEmail(String email) {
        for (JsonObject u : users) {
            if (!email.isEmpty() && email.equalsIgnoreCase(s(u, "email"))) return u;
        }
        return null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
