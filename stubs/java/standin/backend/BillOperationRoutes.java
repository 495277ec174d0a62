// Part of the backend stand-in (see BackendServer): the operations on a transport bill (cancel, confirm loading,
// exception, receipt upload, remind, appraisal). Each checks the caller's bill and its status, moves the status and
// keeps what it was sent on the bill under the keys BillRoutes shows: the names of TransportBillDetailData's fields,
// with "receipts" and "onTransitPics" as arrays of image keys (one a photo slot, "" for an empty one).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

class BillOperationRoutes extends Routes {

    /** A bill whose status does not allow the operation. */
    static final int CODE_BILL_STATUS = 30001;

    BillOperationRoutes(BackendServer server) {
        super(server);
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "POST v1/waybill/order/cancel":
                move(bill(c, c.need("id")), "申请违约", 9, 1).addProperty("cancelTime", now());
                return null;
            case "POST v1/waybill/order/onPassage":
                return onPassage(c);
            case "POST v1/waybill/order/exception":
                return exception(c);
            case "POST v1/waybill/order/uploadReceipts":
                return uploadReceipts(c);
            case "POST v1/waybill/order/remind": {
                JsonObject bill = move(bill(c, c.need("id")), "催单", 3, 3);
                bill.addProperty("remindTime", now());
                return null;
            }
            case "POST v1/waybill/order/discuss":
                return discuss(c);
            default:
                return BackendServer.NO_ENDPOINT;
        }
    }

    /** Loaded: the real quantity and the loading photos' keys (one a slot, "" for an empty one). */
    private Object onPassage(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject bill = bill(c, c.need("orderId"));
        String loading = c.need("loading");
        JsonArray pics = keys(c, "onTransitPics", "请上传装货榜单");
        move(bill, "确认装货", 2, 1);
        bill.addProperty("actualAmount", loading);
        bill.add("onTransitPics", pics);
        bill.addProperty("waybillLoadTime", now());
        JsonObject res = new JsonObject();
        res.addProperty("isStartWlhyUpload", wlhy(bill));
        return res;
    }

    private Object exception(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject bill = bill(c, c.need("waybillOrderId"));
        String type = c.need("wayOrderExceptionType");
        String remark = c.need("orderExceptionRemark");
        boolean known = false;
        for (JsonElement e : server.seed.getAsJsonObject("dict").getAsJsonArray("orderExceptionType")) {
            known |= type.equals(e.getAsJsonObject().get("id").getAsString());
        }
        if (!known) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "异常类型不存在");
        }
        move(bill, "申请运单异常", 7, 2, 3);
        bill.addProperty("orderExceptionType", type);
        bill.addProperty("orderExceptionRemark", remark);
        bill.addProperty("orderExceptionTime", now());
        return null;
    }

    /** The receipt (first upload, or again after a reject): its keys, and for a re-upload the loading photos too. */
    private Object uploadReceipts(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject bill = bill(c, c.need("waybillOrderId"));
        JsonArray receipts = keys(c, "receipts", "请上传卸货榜单");
        JsonArray pics = c.str("onTransitPics") != null ? keys(c, "onTransitPics", "请上传装货榜单") : null;
        move(bill, "上传回单", 3, 2, 5);
        bill.add("receipts", receipts);
        if (pics != null) {
            bill.add("onTransitPics", pics);
        }
        if (c.str("actualAmount") != null) {
            bill.addProperty("actualAmount", c.need("actualAmount"));
        }
        bill.remove("orderReceiptsRefuse");
        bill.addProperty("waybillReceiptsTime", now());
        JsonObject res = new JsonObject();
        res.addProperty("isStopWlhyUpload", wlhy(bill));
        return res;
    }

    /** Four ratings of 1 to 5 stars and a comment, once for a finished bill not yet appraised (or open to more). */
    private Object discuss(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject bill = bill(c, c.need("orderId"));
        JsonArray levels = new JsonParser().parse(c.need("discussLevels")).getAsJsonArray();
        boolean valid = levels.size() == 4;
        for (JsonElement level : levels) {
            valid &= level.getAsInt() >= 1 && level.getAsInt() <= 5;
        }
        if (!valid) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "评分有误");
        }
        String assess = bill.has("assessStatus") ? bill.get("assessStatus").getAsString() : "";
        if (bill.get("status").getAsInt() != 4 || !("0".equals(assess) || "2".equals(assess))) {
            throw new BackendServer.ApiError(CODE_BILL_STATUS, "运单当前状态不能评价");
        }
        bill.addProperty("assessStatus", "1");
        bill.add("discussLevels", levels);
        bill.addProperty("discussContent", c.str("discussContent") != null ? c.str("discussContent") : "");
        return null;
    }

    /** The caller's bill of this id. */
    private JsonObject bill(BackendServer.Call c, String id) throws BackendServer.ApiError {
        return BillRoutes.find(server, c.user(), id);
    }

    /** Moves the bill to status to when it is in one of the statuses from, else the app is told it can't. */
    private static JsonObject move(JsonObject bill, String operation, int to, int... from) throws BackendServer.ApiError {
        int status = bill.get("status").getAsInt();
        for (int f : from) {
            if (status == f) {
                bill.addProperty("status", to);
                return bill;
            }
        }
        throw new BackendServer.ApiError(CODE_BILL_STATUS, "运单当前状态不能" + operation);
    }

    /** The image keys of a list parameter, one a slot: the first must be one this server stored, the others too if given. */
    private JsonArray keys(BackendServer.Call c, String name, String firstMissing) throws BackendServer.ApiError {
        JsonArray keys = new JsonParser().parse(c.need(name)).getAsJsonArray();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).getAsString();
            if (i == 0 && key.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, firstMissing);
            }
            if (!key.isEmpty() && !server.images.containsKey(key)) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "图片不存在");
            }
        }
        return keys;
    }

    /** Online bills are reported to the national freight location service while they are carried. */
    private static String wlhy(JsonObject bill) {
        return bill.get("isWaybill").getAsInt() == 1 ? "1" : "0";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
