// Stand-in for the platform's backend, which can't be had here: one small HTTP server on 127.0.0.1 that keeps its
// state in memory, seeded from the JSON files in stubs/backend/, and answers the endpoints the app calls with the envelope
// {"code":10000,"message":...,"data":...}. Paths keep the prefixes of the app's URLs (API base /app/api/, news base /),
// so the app only needs its hosts replaced by http://127.0.0.1:<port>. No SMS is sent: each code is printed on the
// console and kept for tests (lastSmsCode).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int CODE_SUCCESS = 10000;
    /** No app_token header: the app must log in. */
    public static final int CODE_NO_TOKEN = 10001;
    /** An app_token this server did not issue: the app must log in again. */
    public static final int CODE_ERROR_TOKEN = 10002;
    public static final int CODE_BAD_PARAM = 20001;
    public static final int CODE_SMS_WRONG = 20002;
    public static final int CODE_LOGIN_FAILED = 20003;

    /** The seed folder: every *.json file in it, merged in name order (arrays joined, objects merged). */
    public static final String DEFAULT_SEED = "stubs/backend";
    static final String API = "/app/api/";
    static final String FILES = "/files/";
    /** The H5 base: its pages are the files under h5/ in the seed folder. */
    static final String H5 = "/app/h5/";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final Object NO_ENDPOINT = new Object();

    private final HttpServer server;
    final File seedDir;
    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final JsonObject seed = new JsonObject();
    final Map<String, JsonObject> users = new LinkedHashMap<>(); // phone -> user, with its password
    final Map<String, String> tokens = new HashMap<>();          // token -> phone
    final Map<String, String> smsCodes = new HashMap<>();        // phone -> last code sent
    final Map<String, byte[]> images = new HashMap<>();          // storage key -> uploaded bytes
    final Map<String, byte[]> files = new HashMap<>();           // name under /files/ -> bytes
    /** Transport bills of all drivers (see addBill), seeded from "bills". */
    final List<JsonObject> bills = new ArrayList<>();
    /** Sign-ups for offline goods (see addEnroll), seeded from "enrolls". */
    final List<JsonObject> enrolls = new ArrayList<>();
    /** The endpoints of each area, asked in turn after this class's own. */
    private final List<Routes> areas = new ArrayList<>();
    /** How many requests each route ("METHOD path" as route() names it) got. */
    private final Map<String, Integer> requestCounts = new HashMap<>();

    public BackendServer(int port) throws IOException {
        this(port, new File(DEFAULT_SEED));
    }

    public BackendServer(int port, File seedDir) throws IOException {
        this.seedDir = seedDir;
        File[] seedFiles = seedDir.listFiles();
        Arrays.sort(seedFiles);
        for (File seedFile : seedFiles) {
            if (seedFile.getName().endsWith(".json")) {
                try (Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
                    merge(seed, new JsonParser().parse(reader).getAsJsonObject());
                }
            }
        }
        for (String list : new String[]{"bills", "enrolls"}) {
            if (seed.has(list)) {
                for (JsonElement e : seed.getAsJsonArray(list)) {
                    (list.equals("bills") ? bills : enrolls).add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("phone").getAsString(), user.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject version = e.getAsJsonObject();
            files.put(version.get("fileName").getAsString(), ("Stand-in install package of "
                    + version.get("project").getAsString() + " " + version.get("version").getAsString() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement e : seed.getAsJsonArray("themes")) {
            JsonObject theme = e.getAsJsonObject();
            files.put(themeFileName(theme), png(540, 960, Integer.parseInt(theme.get("color").getAsString().substring(1), 16)));
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            files.put(bannerFileName(banner), png(750, 300, Integer.parseInt(banner.get("color").getAsString().substring(1), 16)));
        }
        // each area's endpoints (one line an area)
        areas.add(new WalletRoutes(this));
        areas.add(new SettingsRoutes(this));
        areas.add(new HomeRoutes(this));
        areas.add(new AccountRoutes(this));
        areas.add(new GoodsRoutes(this));
        areas.add(new BillRoutes(this));
        areas.add(new HybridRoutes(this));
        areas.add(new BillOperationRoutes(this));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seedDir = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        BackendServer backend = new BackendServer(port, seedDir).start();
        System.out.println("[backend] listening on http://127.0.0.1:" + backend.getPort());
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** How many requests the route ("METHOD path", as route() names it) has had. */
    public synchronized int requests(String route) {
        return requestCounts.containsKey(route) ? requestCounts.get(route) : 0;
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * One case per endpoint: "METHOD path", the path relative to the API base or, outside it, absolute. The result
     * is the envelope's data (null: success without data), a Raw body, or NO_ENDPOINT; an ApiError answers its code.
     */
    private Object route(String route, Call c) throws Exception {
        switch (route) {
            case "GET v1/version":
                return version(c);
            case "GET /api/v1/system/cms/theme/latestAppTheme":
                return latestAppTheme(c);
            case "GET v1/dict":
                return seed.get("dict");
            case "GET v1/banner":
                return banners(c);
            case "POST v1/source/recommend":
                return recommend(c);
            case "POST v1/sms/send":
                return smsSend(c);
            case "GET v1/sms/verify":
                return smsVerify(c);
            case "POST v1/user/loginV2":
                return login(c);
            case "GET v1/user/center":
                return userCenter(c);
            case "POST v1/user/editPassoword":
                return editPassword(c);
            case "POST v1/user/logout":
                return logout(c);
            case "POST v1/image":
                return uploadImage(c);
            case "GET v1/image":
                return image(c);
            default:
                if (route.startsWith("GET " + FILES) && files.containsKey(route.substring(4 + FILES.length()))) {
                    String name = route.substring(4 + FILES.length());
                    return new Raw(contentType(name), files.get(name));
                }
                File page = new File(seedDir, "h5/" + route.substring(route.indexOf(' ') + 1).replaceFirst("^" + H5, ""));
                if (route.startsWith("GET " + H5) && !route.contains("..") && page.isFile()) {
                    return new Raw(contentType(page.getName()) + ";charset=UTF-8", java.nio.file.Files.readAllBytes(page.toPath()));
                }
                for (Routes area : areas) {
                    Object result = area.route(route, c);
                    if (result != NO_ENDPOINT) {
                        return result;
                    }
                }
                return NO_ENDPOINT;
        }
    }

    // ---- endpoints

    private Object banners(Call c) {
        JsonArray res = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("picUrl", c.baseUrl() + FILES + bannerFileName(e.getAsJsonObject()));
            res.add(banner);
        }
        return res;
    }

    /** Goods with some left to carry, those loading in the caller's province and city when it sends them. */
    private Object recommend(Call c) {
        String province = c.str("province");
        String city = c.str("city");
        JsonArray res = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (Double.parseDouble(g.get("leftAmount").getAsString()) > 0
                    && (province == null || province.equals(g.get("sendProvince").getAsString()))
                    && (city == null || city.equals(g.get("sendCity").getAsString()))) {
                res.add(goodsRow(g));
            }
        }
        return res;
    }

    /** One goods row of the lists, as the app's RecommendGoodData reads it. */
    JsonObject goodsRow(JsonObject g) {
        JsonObject owner = owner(g.get("ownerId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", g.get("id").getAsString());
        row.addProperty("startAttr", g.get("sendCity").getAsString() + " " + g.get("sendCounty").getAsString());
        row.addProperty("endAttr", g.get("receiveCity").getAsString() + " " + g.get("receiveCounty").getAsString());
        row.addProperty("transportPrice", g.get("freight").getAsString());
        row.addProperty("transportUnit", g.get("transportUnit").getAsInt());
        row.addProperty("transportDistance", g.get("transportDistance").getAsString());
        row.addProperty("sourceBrand", g.get("sourceBrand").getAsString());
        row.addProperty("amountStr", g.get("leftAmount").getAsString());
        row.addProperty("carSpec", g.get("carSpec").getAsString());
        row.addProperty("sourceOwner", owner.get("companyName").getAsString());
        row.addProperty("label", g.get("label").getAsString());
        row.addProperty("offerorUserName", owner.get("companyName").getAsString());
        row.addProperty("sourceType", g.get("sourceType").getAsString());
        row.addProperty("onlineGood", !"1".equals(g.get("sourceType").getAsString()));
        return row;
    }

    JsonObject owner(String id) {
        for (JsonElement e : seed.getAsJsonArray("owners")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no owner " + id);
    }

    /** The newest version of the project above the caller's, or no data when the caller is up to date. */
    private Object version(Call c) throws ApiError {
        String project = c.need("project");
        String current = c.need("version");
        JsonObject newest = null;
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (project.equals(v.get("project").getAsString()) && compareVersions(v.get("version").getAsString(),
                    newest == null ? current : newest.get("version").getAsString()) > 0) {
                newest = v;
            }
        }
        if (newest == null) {
            return null;
        }
        JsonObject res = new JsonObject();
        res.addProperty("version", newest.get("version").getAsString());
        res.addProperty("description", newest.get("description").getAsString());
        res.addProperty("forceUpdate", newest.get("forceUpdate").getAsBoolean());
        res.addProperty("downloadUrl", c.baseUrl() + FILES + newest.get("fileName").getAsString());
        return res;
    }

    /** The platform's newest theme (highest id), or no data. */
    private Object latestAppTheme(Call c) throws ApiError {
        String platform = c.need("platform");
        JsonObject latest = null;
        for (JsonElement e : seed.getAsJsonArray("themes")) {
            JsonObject theme = e.getAsJsonObject();
            if (platform.equals(theme.get("platform").getAsString())
                    && (latest == null || theme.get("id").getAsInt() > latest.get("id").getAsInt())) {
                latest = theme;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject res = new JsonObject();
        res.addProperty("id", latest.get("id").getAsInt());
        res.addProperty("platform", platform);
        res.addProperty("themeName", latest.get("themeName").getAsString());
        res.addProperty("themeImage", c.baseUrl() + FILES + themeFileName(latest));
        return res;
    }

    /** Checks the request's md5 (MD5 hex of MD5 hex of deviceId + "logistics") and "sends" a 4-digit code. */
    private Object smsSend(Call c) throws ApiError {
        String phone = c.phone();
        String type = c.need("type");
        String deviceId = c.str("deviceId");
        if (!md5(md5(deviceId + "logistics")).equalsIgnoreCase(String.valueOf(c.str("md5")))) {
            throw new ApiError(CODE_BAD_PARAM, "请求校验失败");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + " (type " + type + "): " + code);
        return phone;
    }

    /** Checks a code without using it up: the call that follows (draw, unbind, signature) sends it again. */
    private Object smsVerify(Call c) throws ApiError {
        checkSmsCode(c.phone(), c.need("smsCode"));
        return null;
    }

    /** loginType 0: phone + smsCode (an unknown phone registers); 1: phone + password. Issues a new token. */
    private Object login(Call c) throws ApiError {
        String phone = c.phone();
        String loginType = c.need("loginType");
        JsonObject user = users.get(phone);
        if ("0".equals(loginType)) {
            checkSmsCode(phone, c.need("smsCode"));
            smsCodes.remove(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("phone", phone);
                user.addProperty("allMoney", "0.00");
                JsonObject cert = new JsonObject();
                cert.addProperty("type", 0);
                cert.addProperty("status", 0);
                user.add("cert", cert);
                users.put(phone, user);
            }
        } else if ("1".equals(loginType)) {
            String password = c.need("password");
            if (user == null || !user.has("password") || !password.equals(user.get("password").getAsString())) {
                throw new ApiError(CODE_LOGIN_FAILED, "手机号或密码错误");
            }
        } else {
            throw new ApiError(CODE_BAD_PARAM, "不支持的登录方式");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        JsonObject res = new JsonObject();
        res.addProperty("token", token);
        res.addProperty("hasPassword", user.has("password"));
        return res;
    }

    private Object userCenter(Call c) throws ApiError {
        JsonObject res = c.user().deepCopy();
        res.remove("password");
        res.addProperty("contact", seed.getAsJsonObject("platform").get("contact").getAsString());
        res.addProperty("customerServiceOnline",
                seed.getAsJsonObject("platform").get("customerServiceOnline").getAsString());
        return res;
    }

    /** modifyFlag false sets a first password (refused once one is set); true replaces it. */
    private Object editPassword(Call c) throws ApiError {
        JsonObject user = c.user();
        String password = c.need("password");
        if (!"true".equals(c.str("modifyFlag")) && user.has("password")) {
            throw new ApiError(CODE_BAD_PARAM, "已设置过密码");
        }
        user.addProperty("password", password);
        return null;
    }

    /** Ends the caller's token. */
    private Object logout(Call c) throws ApiError {
        c.user();
        tokens.remove(c.exchange.getRequestHeaders().getFirst("app_token"));
        return null;
    }

    /** Stores the first file part of a multipart upload and answers its storage key. */
    private Object uploadImage(Call c) throws ApiError {
        c.user();
        if (c.fileParts.isEmpty()) {
            throw new ApiError(CODE_BAD_PARAM, "没有上传文件");
        }
        Part part = c.fileParts.get(0);
        int dot = part.fileName.lastIndexOf('.');
        String key = "driver/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? part.fileName.substring(dot) : ".jpg");
        images.put(key, part.bytes);
        return key;
    }

    private Object image(Call c) throws ApiError {
        c.user();
        String key = c.need("path");
        byte[] bytes = images.get(key);
        if (bytes == null) {
            throw new ApiError(CODE_BAD_PARAM, "图片不存在");
        }
        return new Raw(contentType(key), bytes);
    }

    // ---- state helpers

    JsonObject goods(String id) throws ApiError {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(CODE_BAD_PARAM, "货源不存在");
    }

    /** A new bill in status 1 (to load) of the driver for the goods: id, phone, sourceId, carryAmount, createTime. */
    JsonObject addBill(JsonObject user, JsonObject goods, String carryAmount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", "B" + (100000 + bills.size() + 1));
        bill.addProperty("phone", user.get("phone").getAsString());
        bill.addProperty("sourceId", goods.get("id").getAsString());
        bill.addProperty("status", 1);
        bill.addProperty("isWaybill", 1);
        bill.addProperty("carryAmount", carryAmount);
        bill.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bills.add(bill);
        return bill;
    }

    /** A new sign-up (status 0) of the driver for offline goods: id, phone, sourceId, status, createTime. */
    JsonObject addEnroll(JsonObject user, JsonObject goods) {
        JsonObject enroll = new JsonObject();
        enroll.addProperty("id", "E" + (100000 + enrolls.size() + 1));
        enroll.addProperty("phone", user.get("phone").getAsString());
        enroll.addProperty("sourceId", goods.get("id").getAsString());
        enroll.addProperty("status", 0);
        enroll.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        enrolls.add(enroll);
        return enroll;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    void checkSmsCode(String phone, String smsCode) throws ApiError {
        if (!smsCode.equals(smsCodes.get(phone))) {
            throw new ApiError(CODE_SMS_WRONG, "验证码错误");
        }
    }

    private static String themeFileName(JsonObject theme) {
        return "theme-" + theme.get("id").getAsInt() + ".png";
    }

    private static String bannerFileName(JsonObject banner) {
        return "banner-" + banner.get("id").getAsInt() + ".png";
    }

    static String contentType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP plumbing

    private void serve(HttpExchange exchange) throws IOException {
        // The raw target, not getRawPath(): the news base ends in "/" and its paths start with one, and URI reads
        // the host-like segment after "//" as an authority.
        String target = exchange.getRequestURI().toString();
        String path = target.split("\\?", 2)[0].replaceAll("/{2,}", "/");
        String route = exchange.getRequestMethod() + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
        try {
            Call call = new Call(exchange);
            Object result;
            synchronized (this) {
                requestCounts.put(route, requests(route) + 1);
                result = route(route, call);
            }
            if (result instanceof Raw) {
                send(exchange, 200, ((Raw) result).type, ((Raw) result).bytes);
            } else if (result == NO_ENDPOINT) {
                System.out.println("[backend] no endpoint for " + route);
                send(exchange, 404, "application/json;charset=UTF-8", envelope(404, "no such endpoint", null));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", envelope(CODE_SUCCESS, "成功", result));
            }
        } catch (ApiError e) {
            send(exchange, 200, "application/json;charset=UTF-8", envelope(e.code, e.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8", envelope(500, String.valueOf(e), null));
        }
    }

    private byte[] envelope(int code, String message, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        if (data != null) {
            env.add("data", gson.toJsonTree(data));
        }
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * One request: query string, form, JSON or multipart body merged into params (values as strings), the file
     * parts of a multipart body, and the caller's user through its app_token header.
     */
    class Call {
        final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();
        final List<Part> fileParts = new ArrayList<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            putForm(target.length > 1 ? target[1] : null);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                for (Part part : Part.parse(body, type)) {
                    if (part.fileName != null) {
                        fileParts.add(part);
                    } else {
                        params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                    }
                }
            } else if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                putForm(text);
            }
        }

        private void putForm(String form) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        String str(String name) {
            return params.get(name);
        }

        String need(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(CODE_BAD_PARAM, "缺少参数" + name);
            }
            return value.trim();
        }

        String phone() throws ApiError {
            String phone = need("phone");
            if (!PHONE.matcher(phone).matches()) {
                throw new ApiError(CODE_BAD_PARAM, "请输入正确的手机号码");
            }
            return phone;
        }

        /** The user of the app_token header; no token or an unknown one answers the "log in again" codes. */
        JsonObject user() throws ApiError {
            String token = exchange.getRequestHeaders().getFirst("app_token");
            if (token == null || token.isEmpty() || "null".equals(token)) {
                throw new ApiError(CODE_NO_TOKEN, "请先登录");
            }
            String phone = tokens.get(token);
            if (phone == null) {
                throw new ApiError(CODE_ERROR_TOKEN, "登录已失效，请重新登录");
            }
            return users.get(phone);
        }

        /** This server as the caller reached it, for URLs the app will fetch. */
        String baseUrl() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        }
    }

    static class Part {
        private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        static List<Part> parse(byte[] body, String contentType) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int headers = indexOf(body, headEnd, start);
                int next = headers < 0 ? -1 : indexOf(body, delimiter, headers + 4);
                if (next < 0) {
                    break;
                }
                String head = new String(body, start, headers - start, StandardCharsets.UTF_8);
                Matcher name = NAME.matcher(head);
                Matcher fileName = FILE_NAME.matcher(head);
                parts.add(new Part(name.find() ? name.group(1) : "", fileName.find() ? fileName.group(1) : null,
                        Arrays.copyOfRange(body, headers + 4, next - 2)));
                at = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
