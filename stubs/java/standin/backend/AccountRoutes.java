// Part of the backend stand-in (see BackendServer): the driver's certification (identity and vehicle), the vehicle
// change check, the driver's sign-ups, and the face service's identity check.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The user's cert {type, status, opinion}: type 0 not yet a driver, 3 a driver; status 0 not certified, 1 under
 * review, 2 passed, 3 rejected (a reviewer on the platform's side decides; the seed holds drivers in each state).
 * addBaseInfo stores the identity form under "baseInfo" and makes the user a driver; addVehicle stores the vehicle
 * form under "vehicleInfo" and what v1/user/cert/car answers under "vehicle", and puts the driver under review.
 */
public class AccountRoutes extends Routes {

    /** Fields of v1/user/addBaseInfo that must not be empty, with the names the app shows. */
    private static final String[][] BASE_INFO = {
            {"fullName", "姓名"}, {"idCardNo", "身份证号"}, {"idCardValidTime", "身份证有效期开始日期"},
            {"idCardExpirationTime", "身份证有效期结束日期"}, {"idCardFrontUrl", "身份证正面照片"},
            {"idCardBackUrl", "身份证反面照片"}, {"drivingLicense", "驾驶证正页照片"},
            {"drivingLicenseSubPage", "驾驶证副页照片"}, {"drivingPermitType", "准驾车型"},
            {"issuingDrivingOrganizations", "驾驶证发证机关"}, {"drivingLicenseNo", "驾驶证档案编号"},
            {"drivingLicenseValidTime", "驾驶证有效期开始日期"}, {"drivingLicenseExpirationTime", "驾驶证有效期结束日期"},
            {"transportBusinessQualification", "从业资格证照片"}, {"transportBusinessQualificationNo", "从业资格证号"}};
    /** Fields of v1/user/addVehicle that must not be empty. */
    private static final String[][] VEHICLE = {
            {"runningLicense", "行驶证正页照片"}, {"runningLicenseSubPage", "行驶证副页照片"}, {"carNo", "车牌号"},
            {"vehicleHolder", "所有人"}, {"carType", "车辆类型"}, {"useCharacter", "使用性质"},
            {"vehicleIdentificationNumber", "车辆识别代号"}, {"runningRegisterDate", "注册日期"},
            {"runningIssueDate", "发证日期"}, {"issuingRuningOrganizitions", "行驶证发证机关"},
            {"runningLicenseNo", "档案编号"}, {"carSize", "外廓尺寸"}, {"ownWeight", "整备质量"},
            {"carUnit", "核定载质量"}, {"licensePlateTypeCode", "车牌类型"}, {"vehicleEnergyType", "能源类型"},
            {"transportBusinessLicense", "道路运输证照片"}, {"transportBusinessLicenseNo", "道路运输证号"},
            {"brandModel", "品牌型号"}, {"peopleVehiclePhotoUrl", "人车合照"}};

    AccountRoutes(BackendServer server) throws IOException {
        super(server);
        // The seeded drivers' certificate photos: plain pictures under their keys.
        for (JsonObject user : server.users.values()) {
            for (String form : new String[]{"baseInfo", "vehicleInfo"}) {
                if (user.has(form)) {
                    for (Map.Entry<String, JsonElement> e : user.getAsJsonObject(form).entrySet()) {
                        if (e.getValue().getAsString().startsWith("seed/")) {
                            server.images.put(e.getValue().getAsString(), BackendServer.png(320, 200, 0x9EB6D0));
                        }
                    }
                }
            }
        }
    }

    /** What the stand-in holds of a driver (a copy), for a look from outside the app. */
    public static JsonObject driver(BackendServer server, String phone) {
        synchronized (server) {
            return server.users.get(phone).deepCopy();
        }
    }

    /** The platform's reviewer decides on a driver's certification: status 2 passed, 3 rejected with the opinion. */
    public static void review(BackendServer server, String phone, int status, String opinion) {
        synchronized (server) {
            JsonObject cert = server.users.get(phone).getAsJsonObject("cert");
            cert.addProperty("status", status);
            cert.addProperty("opinion", opinion);
        }
    }

    /** The goods owner sends a car for a sign-up (status 1). */
    public static void dispatch(BackendServer server, String enrollId) {
        synchronized (server) {
            for (JsonObject enroll : server.enrolls) {
                if (enrollId.equals(enroll.get("id").getAsString())) {
                    enroll.addProperty("status", 1);
                }
            }
        }
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "GET v1/user/cert/info":
                return certInfo(c);
            case "POST v1/user/addBaseInfo":
                return addBaseInfo(c);
            case "POST v1/user/addVehicle":
                return addVehicle(c);
            case "GET v1/user/allow/changeVehicle":
                return allowChangeVehicle(c);
            case "GET v1/enroll":
                return enrolls(c);
            case "POST /rest/2.0/face/v3/person/verify":
                return faceVerify(c);
            default:
                if (route.startsWith("DELETE v1/enroll/")) {
                    return cancelEnroll(c, route.substring("DELETE v1/enroll/".length()));
                }
                return BackendServer.NO_ENDPOINT;
        }
    }

    /**
     * Both forms as stored, each image as its key ("...Key") and a URL that shows it; certInfoCompletion "0" nothing
     * sent, "1" identity sent (the app opens the vehicle panel), "3" both sent.
     */
    private Object certInfo(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        JsonObject res = new JsonObject();
        res.addProperty("loginName", user.get("phone").getAsString());
        for (String form : new String[]{"baseInfo", "vehicleInfo"}) {
            if (user.has(form)) {
                for (Map.Entry<String, JsonElement> e : user.getAsJsonObject(form).entrySet()) {
                    res.add(e.getKey(), e.getValue());
                    if (isImage(e.getKey())) {
                        res.addProperty(e.getKey().endsWith("Url") ? e.getKey().replaceFirst("Url$", "Key")
                                : e.getKey() + "Key", e.getValue().getAsString());
                        res.addProperty(e.getKey(), c.baseUrl() + BackendServer.API + "v1/image?path="
                                + e.getValue().getAsString());
                    }
                }
            }
        }
        res.addProperty("certInfoCompletion", !user.has("baseInfo") ? "0" : user.has("vehicle") ? "3" : "1");
        res.addProperty("remark", user.getAsJsonObject("cert").get("opinion") == null ? ""
                : user.getAsJsonObject("cert").get("opinion").getAsString());
        return res;
    }

    private static boolean isImage(String field) {
        return field.endsWith("Url") || field.equals("drivingLicense") || field.equals("drivingLicenseSubPage")
                || field.equals("transportBusinessQualification") || field.equals("runningLicense")
                || field.equals("runningLicenseSubPage") || field.equals("transportBusinessLicense");
    }

    /** The form, every field filled and every photo an uploaded one; the user becomes a driver to certify. */
    private Object addBaseInfo(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        JsonObject form = form(c, BASE_INFO);
        if (!form.get("idCardNo").getAsString().matches("\\d{17}[\\dXx]")) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "身份证号格式不正确");
        }
        user.add("baseInfo", form);
        user.addProperty("fullName", form.get("fullName").getAsString());
        user.getAsJsonObject("cert").addProperty("type", 3);
        return null;
    }

    /**
     * The form, every field filled, the car type and plate and energy types from the dictionary; the driver must
     * have sent the identity form. The driver goes under review.
     */
    private Object addVehicle(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        if (!user.has("baseInfo")) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "请先提交基本信息");
        }
        JsonObject form = form(c, VEHICLE);
        for (String[] dict : new String[][]{{"carType", "carType"}, {"licensePlateTypeCode", "licensePlateType"},
                {"vehicleEnergyType", "vehicleEnergyType"}}) {
            if (dictName(dict[1], form.get(dict[0]).getAsString()) == null) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "车辆信息有误：" + dict[0]);
            }
        }
        JsonObject baseInfo = user.getAsJsonObject("baseInfo");
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("carNo", form.get("carNo").getAsString());
        vehicle.addProperty("carType", form.get("carType").getAsString());
        vehicle.addProperty("carSize", form.get("carSize").getAsString());
        vehicle.addProperty("carUnit", form.get("carUnit").getAsString());
        vehicle.addProperty("drive", text(baseInfo, "drivingLicense"));
        vehicle.addProperty("drivingLicense", form.get("runningLicense").getAsString());
        vehicle.addProperty("transportBusinessQualification", text(baseInfo, "transportBusinessQualification"));
        vehicle.addProperty("transportBusinessLicense", form.get("transportBusinessLicense").getAsString());
        user.add("vehicleInfo", form);
        user.add("vehicle", vehicle);
        JsonObject cert = user.getAsJsonObject("cert");
        cert.addProperty("type", 3);
        cert.addProperty("status", 1);
        cert.addProperty("opinion", "");
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private JsonObject form(BackendServer.Call c, String[][] fields) throws BackendServer.ApiError {
        JsonObject form = new JsonObject();
        for (String[] field : fields) {
            String value = c.str(field[0]);
            if (value == null || value.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, (isImage(field[0]) ? "请上传" : "请填写") + field[1]);
            }
            if (isImage(field[0]) && !server.images.containsKey(value)) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, field[1] + "未上传");
            }
            form.addProperty(field[0], value.trim());
        }
        return form;
    }

    private String dictName(String dict, String id) {
        for (JsonElement e : server.seed.getAsJsonObject("dict").getAsJsonArray(dict)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** A driver may change the vehicle once the current one is certified (not while one is under review). */
    private Object allowChangeVehicle(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        if (!user.has("vehicle")) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "您还没有认证车辆");
        }
        if (user.getAsJsonObject("cert").get("status").getAsInt() == 1) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "车辆信息审核中，暂不能更换车辆");
        }
        return null;
    }

    /** The caller's sign-ups, newest first, a page of pageSize from pageNo (ResPageNew of ResSignup). */
    private Object enrolls(BackendServer.Call c) throws BackendServer.ApiError {
        String phone = c.user().get("phone").getAsString();
        int pageNo = Integer.parseInt(c.need("pageNo"));
        int pageSize = Integer.parseInt(c.need("pageSize"));
        JsonArray mine = new JsonArray();
        for (int i = server.enrolls.size() - 1; i >= 0; i--) {
            JsonObject enroll = server.enrolls.get(i);
            if (phone.equals(enroll.get("phone").getAsString())) {
                mine.add(enroll);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            JsonObject enroll = mine.get(i).getAsJsonObject();
            JsonObject g = server.goods(enroll.get("sourceId").getAsString());
            JsonObject owner = server.owner(g.get("ownerId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", enroll.get("id").getAsString());
            row.addProperty("findCarId", g.get("id").getAsString());
            JsonObject company = new JsonObject();
            company.addProperty("companyName", owner.get("companyName").getAsString());
            row.add("user", company);
            row.add("saddr", place(g.get("sendProvince").getAsString(), g.get("sendCity").getAsString()));
            row.add("raddr", place(g.get("receiveProvince").getAsString(), g.get("receiveCity").getAsString()));
            row.addProperty("status", enroll.get("status").getAsInt());
            row.addProperty("sourceBrand", g.get("sourceBrand").getAsString());
            row.addProperty("goodsUnit", g.get("transportUnit").getAsInt());
            row.addProperty("shipFee", g.get("freight").getAsString());
            row.addProperty("addTime", enroll.get("createTime").getAsString());
            list.add(row);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", mine.size());
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.add("pagination", pagination);
        return res;
    }

    private static JsonObject place(String province, String city) {
        JsonObject place = new JsonObject();
        place.addProperty("province", province);
        place.addProperty("city", city);
        return place;
    }

    /** The caller's own sign-up, only while it is open (status 0), becomes cancelled (status 2). */
    private Object cancelEnroll(BackendServer.Call c, String id) throws BackendServer.ApiError {
        String phone = c.user().get("phone").getAsString();
        for (JsonObject enroll : server.enrolls) {
            if (id.equals(enroll.get("id").getAsString()) && phone.equals(enroll.get("phone").getAsString())) {
                if (enroll.get("status").getAsInt() != 0) {
                    throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该报名已不能取消");
                }
                enroll.addProperty("status", 2);
                return null;
            }
        }
        throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "报名不存在");
    }

    /**
     * The face service's identity check, in its own answer format (not the platform's envelope): error_code 0 and a
     * high score when the photo decodes and the name and ID number are those of a driver's sent identity form.
     */
    private Object faceVerify(BackendServer.Call c) throws Exception {
        JsonObject res = new JsonObject();
        if (c.str("access_token") == null || c.str("access_token").isEmpty()) {
            res.addProperty("error_code", 110);
            res.addProperty("error_msg", "Access token invalid or no longer valid");
        } else if (!matchesIdentity(c.str("name"), c.str("id_card_number"))) {
            res.addProperty("error_code", 222351);
            res.addProperty("error_msg", "id number and name not match or id number not exist");
        } else if (!"BASE64".equals(c.str("image_type")) || !decodes(c.str("image"))) {
            res.addProperty("error_code", 222356);
            res.addProperty("error_msg", "person picture is low quality");
        } else {
            res.addProperty("error_code", 0);
            res.addProperty("error_msg", "SUCCESS");
            JsonObject result = new JsonObject();
            result.addProperty("score", 92.5);
            res.add("result", result);
        }
        return new BackendServer.Raw("application/json;charset=UTF-8",
                server.gson.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private boolean matchesIdentity(String name, String idCardNo) {
        for (JsonObject user : server.users.values()) {
            JsonObject baseInfo = user.getAsJsonObject("baseInfo");
            if (baseInfo != null && text(baseInfo, "fullName").equals(name)
                    && text(baseInfo, "idCardNo").equalsIgnoreCase(String.valueOf(idCardNo))) {
                return true;
            }
        }
        return false;
    }

    private static boolean decodes(String base64) {
        try {
            return base64 != null && ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
