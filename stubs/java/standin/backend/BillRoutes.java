// Part of the backend stand-in (see BackendServer): the driver's transport bills (list by status tab, detail, tracking,
// contract). A bill in server.bills holds id, phone, sourceId, status, isWaybill, carryAmount, createTime (addBill);
// everything else is computed from its goods, owner and driver, or read from optional keys named as the app's
// TransportBillDetailData fields (actualAmount, arrivedAmount, waybillLoadTime and the other times,
// orderReceiptsRefuse, orderExceptionType, orderExceptionRemark, assessStatus, bankName/bankHolder/bankCard), plus
// "receipts" and "onTransitPics" as arrays of image keys (v1/image; a seeded key gets a placeholder picture). Places are
// located by the "cityPoints" seed.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class BillRoutes extends Routes {

    /** Statuses each tab title of the bill list shows (BillOrderOperationManager.getBillStateText's names). */
    static List<Integer> tabStatuses(String tab) {
        if (tab == null || "全部".equals(tab)) {
            return null;
        }
        switch (tab) {
            case "运输中":
                return Arrays.asList(1, 2, 3, 5, 11);
            case "待结算":
                return Arrays.asList(12, 15, 16);
            case "已完成":
                return Arrays.asList(4, 13);
            case "异常中":
                return Arrays.asList(7, 8);
            default:
                return Collections.emptyList();
        }
    }

    private static final String[] COPIED = {"actualAmount", "arrivedAmount", "orderReceiptsRefuse",
            "orderExceptionType", "orderExceptionRemark", "waybillLoadTime", "waybillArrivedTime",
            "waybillCompleteTime", "orderReceiptsRefuseTime", "waybillPaymentTime", "orderExceptionCancelTime",
            "waybillReceiptsTime", "orderExceptionTime"};
    private static final int PLAN_POINTS = 20;

    BillRoutes(BackendServer server) throws java.io.IOException {
        super(server);
        // the seeded bills' pictures
        for (JsonObject bill : server.bills) {
            for (String list : new String[]{"receipts", "onTransitPics"}) {
                if (bill.has(list)) {
                    for (JsonElement key : bill.getAsJsonArray(list)) {
                        if (!server.images.containsKey(key.getAsString())) {
                            server.images.put(key.getAsString(), BackendServer.png(480, 640, 0x8899aa));
                        }
                    }
                }
            }
        }
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "POST v1/waybill/order/list":
                return list(c);
            case "GET v1/waybill/order/detail":
                return detail(c);
            case "GET v1/waybill/order/tracking":
                return tracking(c);
            case "GET v1/agreement/order/view":
                return contract(c);
            default:
                return BackendServer.NO_ENDPOINT;
        }
    }

    /** The caller's bill with this id. */
    static JsonObject find(BackendServer server, JsonObject user, String id) throws BackendServer.ApiError {
        for (JsonObject bill : server.bills) {
            if (bill.get("id").getAsString().equals(id) && bill.get("phone").getAsString().equals(user.get("phone").getAsString())) {
                return bill;
            }
        }
        throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "运单不存在");
    }

    /** The caller's bills of the tab named by "search", newest first, one page (pageNo from 1, pageSize). */
    private Object list(BackendServer.Call c) throws Exception {
        JsonObject user = c.user();
        List<Integer> statuses = tabStatuses(c.str("search"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject bill : server.bills) {
            if (bill.get("phone").getAsString().equals(user.get("phone").getAsString())
                    && (statuses == null || statuses.contains(bill.get("status").getAsInt()))) {
                mine.add(bill);
            }
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int d = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
                return d != 0 ? d : b.get("id").getAsString().compareTo(a.get("id").getAsString());
            }
        });
        int pageNo = c.str("pageNo") != null ? Integer.parseInt(c.str("pageNo")) : 1;
        int pageSize = c.str("pageSize") != null ? Integer.parseInt(c.str("pageSize")) : 10;
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            rows.add(row(c, user, mine.get(i)));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", mine.size());
        JsonObject res = new JsonObject();
        res.add("list", rows);
        res.add("pagination", pagination);
        return res;
    }

    /** A bill as the app's TransportBillData (list) reads it; the detail adds to it. */
    private JsonObject row(BackendServer.Call c, JsonObject user, JsonObject bill) throws Exception {
        JsonObject g = server.goods(bill.get("sourceId").getAsString());
        JsonObject owner = server.owner(g.get("ownerId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", bill.get("id").getAsString());
        row.addProperty("waybillOrderNo", "YD" + bill.get("createTime").getAsString().replaceAll("\\D", "").substring(0, 8)
                + bill.get("id").getAsString().substring(1));
        row.addProperty("waybillOrderStatus", bill.get("status").getAsInt());
        row.addProperty("isWaybill", bill.get("isWaybill").getAsInt());
        row.addProperty("sourceId", g.get("id").getAsString());
        row.addProperty("sourceBrand", g.get("sourceBrand").getAsString());
        row.addProperty("sendAddress", place(g, "send"));
        row.addProperty("receiveAddress", place(g, "receive"));
        row.addProperty("freight", g.get("freight").getAsString());
        row.addProperty("unit", g.get("transportUnit").getAsString());
        row.addProperty("payType", g.get("payType").getAsString());
        row.addProperty("label", g.get("label").getAsString());
        row.addProperty("sourceOwner", owner.get("companyName").getAsString());
        row.addProperty("carrierAmount", bill.get("carryAmount").getAsString());
        row.addProperty("waybillOrderTime", bill.get("createTime").getAsString());
        row.addProperty("assessStatus", bill.has("assessStatus") ? bill.get("assessStatus").getAsString() : "0");
        for (String key : COPIED) {
            if (bill.has(key)) {
                row.add(key, bill.get(key));
            }
        }
        imageList(c, row, bill, "receipts", "receipts", "orderReceipts");
        imageList(c, row, bill, "onTransitPics", "onTransitPics", "onTransitPicsKey");
        for (String side : new String[]{"send", "receive"}) {
            JsonObject city = city(g.get(side + "City").getAsString());
            if (city != null) {
                row.addProperty(side + "Code", city.get("code").getAsString());
            }
        }
        return row;
    }

    /** The bill's image keys: their URLs under urlsName, the keys joined by commas under keysName. */
    private void imageList(BackendServer.Call c, JsonObject row, JsonObject bill, String list, String urlsName, String keysName) {
        if (!bill.has(list)) {
            return;
        }
        JsonArray urls = new JsonArray();
        StringBuilder keys = new StringBuilder();
        for (JsonElement key : bill.getAsJsonArray(list)) {
            urls.add(key.getAsString().isEmpty() ? "" : c.baseUrl() + BackendServer.API + "v1/image?path=" + key.getAsString());
            keys.append(keys.length() > 0 ? "," : "").append(key.getAsString());
        }
        row.add(urlsName, urls);
        row.addProperty(keysName, keys.toString());
    }

    private Object detail(BackendServer.Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject bill = find(server, user, c.need("orderId"));
        JsonObject g = server.goods(bill.get("sourceId").getAsString());
        JsonObject res = row(c, user, bill);
        res.addProperty("buyerName", user.has("fullName") ? user.get("fullName").getAsString() : "");
        res.addProperty("buyerPhone", user.get("phone").getAsString());
        res.addProperty("carNum", user.has("vehicle") && user.getAsJsonObject("vehicle").has("carNo")
                ? user.getAsJsonObject("vehicle").get("carNo").getAsString() : "");
        res.addProperty("transportDistance", g.get("transportDistance").getAsString());
        res.addProperty("transitArrange", g.get("carSpec").getAsString());
        res.addProperty("otherArrange", g.has("sourceDescribe") ? g.get("sourceDescribe").getAsString() : "");
        for (String side : new String[]{"send", "receive"}) {
            res.addProperty(side + "AddressDetail", g.get(side + "Address").getAsString());
            res.addProperty(side + "Name", g.get(side + "Name").getAsString());
            res.addProperty(side + "Phone", g.get(side + "Phone").getAsString());
        }
        int status = bill.get("status").getAsInt();
        if (status == 4 || status == 12 || status == 13 || status == 15 || status == 16) {
            res.add("settleAccounts", settle(bill, g));
        }
        return res;
    }

    /** Settlement of a finished bill: the freight on the arrived amount, less the loss on the amount short. */
    private JsonObject settle(JsonObject bill, JsonObject g) {
        double freight = Double.parseDouble(g.get("freight").getAsString());
        String actual = bill.has("actualAmount") ? bill.get("actualAmount").getAsString() : bill.get("carryAmount").getAsString();
        String arrived = bill.has("arrivedAmount") ? bill.get("arrivedAmount").getAsString() : actual;
        double lost = Math.max(0, Double.parseDouble(actual) - Double.parseDouble(arrived));
        JsonObject settle = new JsonObject();
        settle.addProperty("driversFreight", g.get("freight").getAsString());
        settle.addProperty("actualAmount", actual);
        settle.addProperty("arrivedAmount", arrived);
        settle.addProperty("lostAmount", String.format(Locale.ROOT, "%.2f", lost));
        settle.addProperty("lostAmountMoney", String.format(Locale.ROOT, "%.2f", lost * freight));
        settle.addProperty("driversSumMoney", String.format(Locale.ROOT, "%.2f", Double.parseDouble(arrived) * freight));
        settle.addProperty("payType", g.get("payType").getAsString());
        for (String key : new String[]{"bankName", "bankHolder", "bankCard"}) {
            if (bill.has(key)) {
                settle.add(key, bill.get(key));
            }
        }
        return settle;
    }

    /**
     * The planned route (from loading on: a bill not loaded yet has none) between the goods' cities, the track driven
     * so far (half the route while loaded or in an exception, all of it after unloading) and the truck's last place.
     */
    private Object tracking(BackendServer.Call c) throws Exception {
        JsonObject bill = find(server, c.user(), c.need("orderId"));
        JsonObject g = server.goods(bill.get("sourceId").getAsString());
        int status = bill.get("status").getAsInt();
        JsonObject res = new JsonObject();
        JsonArray plans = new JsonArray();
        JsonArray track = new JsonArray();
        res.add("trackPlannings", plans);
        res.add("carListTrack", track);
        JsonObject fromCity = city(g.get("sendCity").getAsString());
        JsonObject toCity = city(g.get("receiveCity").getAsString());
        if (status == 1 || status == 9 || status == 10 || status == 14 || fromCity == null || toCity == null) {
            return res;
        }
        double[] from = point(fromCity);
        double[] to = point(toCity);
        JsonObject plan = new JsonObject();
        JsonArray polyline = new JsonArray();
        double[][] points = new double[PLAN_POINTS + 1][];
        for (int i = 0; i <= PLAN_POINTS; i++) {
            double t = (double) i / PLAN_POINTS;
            double bend = Math.sin(Math.PI * t) * 0.15;
            points[i] = new double[]{from[0] + (to[0] - from[0]) * t - (to[1] - from[1]) * bend,
                    from[1] + (to[1] - from[1]) * t + (to[0] - from[0]) * bend};
            JsonObject latlon = new JsonObject();
            latlon.addProperty("lat", String.format(Locale.ROOT, "%.6f", points[i][1]));
            latlon.addProperty("lon", String.format(Locale.ROOT, "%.6f", points[i][0]));
            polyline.add(latlon);
        }
        plan.add("polyline", polyline);
        plan.addProperty("origin", String.format(Locale.ROOT, "%.6f,%.6f", from[0], from[1]));
        plan.addProperty("destination", String.format(Locale.ROOT, "%.6f,%.6f", to[0], to[1]));
        plan.addProperty("sendAddress", place(g, "send") + g.get("sendAddress").getAsString());
        plan.addProperty("receiveAddress", place(g, "receive") + g.get("receiveAddress").getAsString());
        plans.add(plan);
        boolean arrived = status != 2 && status != 7 && status != 8;
        int last = arrived ? PLAN_POINTS : PLAN_POINTS / 2;
        for (int i = 0; i <= last; i++) {
            double[] p = points[i];
            double[] prev = points[Math.min(i, PLAN_POINTS - 1)];
            double[] next = points[Math.min(i, PLAN_POINTS - 1) + 1];
            JsonObject point = new JsonObject();
            point.addProperty("latAmap", String.format(Locale.ROOT, "%.6f", p[1] + 0.004 * Math.sin(i)));
            point.addProperty("lonAmap", String.format(Locale.ROOT, "%.6f", p[0] + 0.004 * Math.cos(i)));
            point.addProperty("agl", String.format(Locale.ROOT, "%.0f", (Math.toDegrees(Math.atan2(next[0] - prev[0], next[1] - prev[1])) + 360) % 360));
            track.add(point);
        }
        JsonObject lastPoint = track.get(last).getAsJsonObject();
        JsonObject near = arrived ? toCity : nearestCity(points[last]);
        JsonObject local = new JsonObject();
        local.add("latAmap", lastPoint.get("latAmap"));
        local.add("lonAmap", lastPoint.get("lonAmap"));
        local.addProperty("province", near.get("province").getAsString());
        local.addProperty("city", near.get("city").getAsString());
        local.addProperty("country", arrived ? g.get("receiveCounty").getAsString() : "");
        local.addProperty("adr", arrived ? place(g, "receive") + g.get("receiveAddress").getAsString()
                : near.get("province").getAsString() + near.get("city").getAsString() + "附近");
        res.add("carLastLocalDTO", local);
        return res;
    }

    /** The transport contract of the bill, made from the driver's signature: a page under /files/, answered by URL. */
    private Object contract(BackendServer.Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject bill = find(server, user, c.need("orderId"));
        if (!user.has("signature")) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "未签署电子签名，合同未生成");
        }
        JsonObject g = server.goods(bill.get("sourceId").getAsString());
        JsonObject owner = server.owner(g.get("ownerId").getAsString());
        String name = "contract-" + bill.get("id").getAsString() + ".html";
        String html = "<html><head><meta charset=\"UTF-8\"><title>运输合同</title></head><body><h3>货物运输合同</h3>"
                + "<p>托运方：" + owner.get("companyName").getAsString() + "</p>"
                + "<p>承运方：" + (user.has("fullName") ? user.get("fullName").getAsString() : "") + "（"
                + user.get("phone").getAsString() + "）</p>"
                + "<p>货物：" + g.get("sourceBrand").getAsString() + " " + bill.get("carryAmount").getAsString() + "</p>"
                + "<p>起运地：" + place(g, "send") + g.get("sendAddress").getAsString() + "</p>"
                + "<p>目的地：" + place(g, "receive") + g.get("receiveAddress").getAsString() + "</p>"
                + "<p>运价：" + g.get("freight").getAsString() + "</p>"
                + "<p>签订时间：" + bill.get("createTime").getAsString() + "</p></body></html>";
        server.files.put(name, html.getBytes(StandardCharsets.UTF_8));
        return c.baseUrl() + BackendServer.FILES + name;
    }

    private static String place(JsonObject g, String side) {
        return g.get(side + "Province").getAsString() + g.get(side + "City").getAsString()
                + g.get(side + "County").getAsString();
    }

    /** The seed's entry of the city (city, province, point "lon,lat", region code), or null for a city not on it. */
    private JsonObject city(String name) {
        for (JsonElement e : server.seed.getAsJsonArray("cityPoints")) {
            if (name.equals(e.getAsJsonObject().get("city").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject nearestCity(double[] p) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : server.seed.getAsJsonArray("cityPoints")) {
            double[] q = point(e.getAsJsonObject());
            double d = (q[0] - p[0]) * (q[0] - p[0]) + (q[1] - p[1]) * (q[1] - p[1]);
            if (d < bestDistance) {
                bestDistance = d;
                best = e.getAsJsonObject();
            }
        }
        return best;
    }

    private static double[] point(JsonObject city) {
        String[] lonLat = city.get("point").getAsString().split(",");
        return new double[]{Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])};
    }
}
