// Part of the backend stand-in (see BackendServer): goods detail, the driver's certification check, grabbing online
// goods (a new bill) and signing up for offline goods (a new sign-up).
package standin.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

class GoodsRoutes extends Routes {

    static final int CODE_NO_BASE_INFO = 21004;
    static final int CODE_NO_VEHICLE = 21005;
    static final int CODE_NO_SIGNATURE = 21007;

    GoodsRoutes(BackendServer server) {
        super(server);
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "GET v1/source/online/detail":
                return onlineDetail(c);
            case "GET v1/source/offline/detail":
                return offlineDetail(c);
            case "GET v1/user/cert/valid":
                return certValid(c);
            case "GET v1/user/cert/car":
                return certCar(c);
            case "POST v1/waybill/order/create":
                return createOrder(c);
            default:
                if (route.startsWith("POST v1/findcar/enroll/")) {
                    return enroll(c, route.substring("POST v1/findcar/enroll/".length()));
                }
                return BackendServer.NO_ENDPOINT;
        }
    }

    /** The goods as the app's GoodDetailData reads it, with its owner as sourceOwner. */
    private Object onlineDetail(BackendServer.Call c) throws BackendServer.ApiError {
        c.user();
        JsonObject g = server.goods(c.need("id"));
        JsonObject owner = server.owner(g.get("ownerId").getAsString());
        JsonObject res = places(g);
        for (String key : new String[]{"id", "sourceBrand", "freight", "transportUnit", "amount", "leftAmount",
                "sourceType", "payType", "sourceDescribe", "label", "sendAddress", "sendName", "sendPhone",
                "receiveAddress", "receiveName", "receivePhone"}) {
            res.add(key, g.get(key));
        }
        res.addProperty("timing", g.get("timing").getAsInt());
        res.addProperty("timingUnit", g.get("timingUnit").getAsInt());
        res.addProperty("vehicleSpecification", g.get("carSpec").getAsString());
        res.addProperty("offerorUserId", owner.get("id").getAsString());
        res.addProperty("offerorUserName", owner.get("companyName").getAsString());
        JsonObject sourceOwner = owner.deepCopy();
        sourceOwner.remove("id");
        res.add("sourceOwner", sourceOwner);
        return res;
    }

    /**
     * Offline goods as GoodOfflineData reads it: enrolled when the caller has a sign-up that is not cancelled. From a
     * bill (isWayBill) the id is the caller's bill's: its goods, with the dispatch and settlement the bill holds.
     */
    private Object offlineDetail(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        JsonObject bill = "true".equals(c.str("isWayBill")) ? BillRoutes.find(server, user, c.need("id")) : null;
        JsonObject g = server.goods(bill != null ? bill.get("sourceId").getAsString() : c.need("id"));
        JsonObject owner = server.owner(g.get("ownerId").getAsString());
        JsonObject res = places(g);
        for (String key : new String[]{"id", "sourceBrand", "freight", "transportUnit", "sendName", "sendPhone",
                "receiveName", "receivePhone"}) {
            res.add(key, g.get(key));
        }
        res.addProperty("sendInfo", res.get("sendProvinceCity").getAsString() + countyAndAddress(g, "send"));
        res.addProperty("receiveInfo", res.get("receiveProvinceCity").getAsString() + countyAndAddress(g, "receive"));
        JsonObject sourceInfo = new JsonObject();
        sourceInfo.add("amount", g.get("amount"));
        sourceInfo.add("contactMan", owner.get("contactMan"));
        sourceInfo.add("contactPhone", owner.get("contactPhone"));
        sourceInfo.add("due", g.get("due"));
        sourceInfo.add("findCarInfo", g.get("findCarInfo"));
        res.add("sourceInfo", sourceInfo);
        res.addProperty("enrolled", enrollOf(user, g) != null);
        if (bill != null) {
            res.add("sendCarInfo", bill.get("sendCarInfo"));
            res.add("settleInfo", bill.get("settleInfo"));
        }
        return res;
    }

    /** The county, then the address; the county once where the address already starts with it. */
    private static String countyAndAddress(JsonObject g, String side) {
        String county = g.get(side + "County").getAsString();
        String address = g.get(side + "Address").getAsString();
        return address.startsWith(county) ? address : county + address;
    }

    private static JsonObject places(JsonObject g) {
        JsonObject res = new JsonObject();
        res.addProperty("sendProvinceCity", g.get("sendProvince").getAsString() + g.get("sendCity").getAsString());
        res.add("sendCounty", g.get("sendCounty"));
        res.addProperty("receiveProvinceCity",
                g.get("receiveProvince").getAsString() + g.get("receiveCity").getAsString());
        res.add("receiveCounty", g.get("receiveCounty"));
        return res;
    }

    /** Identity certified (baseInfo), vehicle certified (vehicle) and a signature on file, checked in that order. */
    private Object certValid(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        if (!user.has("baseInfo")) {
            throw new BackendServer.ApiError(CODE_NO_BASE_INFO, "您还未完成身份认证，请先认证");
        }
        if (!user.has("vehicle")) {
            throw new BackendServer.ApiError(CODE_NO_VEHICLE, "您还未完成车辆认证，请先认证");
        }
        if (!user.has("signature")) {
            throw new BackendServer.ApiError(CODE_NO_SIGNATURE, "您还没有电子签名，请先签名");
        }
        return null;
    }

    /** The caller's certified vehicle (the object addVehicle keeps in "vehicle", as ResCar reads it). */
    private Object certCar(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        if (!user.has("vehicle")) {
            throw new BackendServer.ApiError(CODE_NO_VEHICLE, "您还未完成车辆认证，请先认证");
        }
        return user.get("vehicle");
    }

    /** Grabs online goods: the amount must be positive and at most what is left, which it lowers; a new bill. */
    private Object createOrder(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        certValid(c);
        JsonObject g = server.goods(c.need("sourceId"));
        if ("1".equals(g.get("sourceType").getAsString())) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "线下货源不能抢单");
        }
        BigDecimal carry;
        try {
            carry = new BigDecimal(c.need("carryAmount"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "承运量格式不正确");
        }
        BigDecimal left = new BigDecimal(g.get("leftAmount").getAsString());
        if (carry.signum() <= 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "承运量必须大于0");
        }
        if (carry.compareTo(left) > 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "承运量超过剩余量" + left.toPlainString());
        }
        g.addProperty("leftAmount", left.subtract(carry).stripTrailingZeros().toPlainString());
        JsonObject res = new JsonObject();
        res.add("id", server.addBill(user, g, carry.toPlainString()).get("id"));
        return res;
    }

    /** Signs the caller up for offline goods; a second sign-up (one not cancelled) is refused. */
    private Object enroll(BackendServer.Call c, String id) throws BackendServer.ApiError {
        JsonObject user = c.user();
        JsonObject g = server.goods(id);
        if (!"1".equals(g.get("sourceType").getAsString())) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "线上货源请直接抢单");
        }
        if (enrollOf(user, g) != null) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "您已报名该货源");
        }
        JsonObject res = new JsonObject();
        res.add("id", server.addEnroll(user, g).get("id"));
        return res;
    }

    /** The caller's sign-up for the goods that is not cancelled (status 2), or null. */
    private JsonObject enrollOf(JsonObject user, JsonObject g) {
        for (JsonObject enroll : server.enrolls) {
            if (enroll.get("phone").getAsString().equals(user.get("phone").getAsString())
                    && enroll.get("sourceId").getAsString().equals(g.get("id").getAsString())
                    && enroll.get("status").getAsInt() != 2) {
                return enroll;
            }
        }
        return null;
    }
}
