// Part of the backend stand-in (see BackendServer): the driver's signature, feedback, the protocol popup and the
// SSO H5 base's pages (the change-password page).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

class SettingsRoutes extends Routes {

    /** The SSO H5 base's pages, kept under h5/ssoHtml/ in the seed folder. */
    private static final String SSO_PAGES = "/ssoHtml/";

    SettingsRoutes(BackendServer server) throws IOException {
        super(server);
        // a seeded signature gets a stored image under its key
        for (JsonObject user : server.users.values()) {
            if (user.has("signature") && !server.images.containsKey(user.get("signature").getAsString())) {
                server.images.put(user.get("signature").getAsString(), BackendServer.png(400, 160, 0x333333));
            }
        }
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "GET v1/agreement/signature":
                return signature(c);
            case "POST v1/agreement/config/signature":
                return configSignature(c);
            case "POST v1/feedback/save":
                return feedback(c);
            case "GET v1/indexPopup/info":
                return popup(c);
            case "POST v1/indexPopup/read":
                return readPopup(c);
            default:
                File page = new File(server.seedDir, "h5" + route.substring(route.indexOf(' ') + 1));
                if (route.startsWith("GET " + SSO_PAGES) && !route.contains("..") && page.isFile()) {
                    return new BackendServer.Raw("text/html;charset=UTF-8", Files.readAllBytes(page.toPath()));
                }
                return BackendServer.NO_ENDPOINT;
        }
    }

    /**
     * The caller's signature as a link the image loader fetches without the app_token header (the app loads it with
     * no headers), or no data when none is on file.
     */
    private Object signature(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        if (!user.has("signature")) {
            return null;
        }
        String key = user.get("signature").getAsString();
        server.files.put(key, server.images.get(key));
        JsonObject res = new JsonObject();
        res.addProperty("signatureUrl", c.baseUrl() + BackendServer.FILES + key);
        return res;
    }

    /** Uses up the SMS code the dialog verified and keeps the uploaded image's key as the caller's signature. */
    private Object configSignature(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        String phone = user.get("phone").getAsString();
        if (!phone.equals(c.phone())) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "手机号不是当前用户");
        }
        server.checkSmsCode(phone, c.need("smsCode"));
        String key = c.need("signatureKey");
        if (!server.images.containsKey(key)) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "签名图片不存在");
        }
        server.smsCodes.remove(phone);
        user.addProperty("signature", key);
        return null;
    }

    /** Keeps the feedback with its image keys (url1..url4) in the caller's "feedbacks". */
    private Object feedback(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        String content = c.need("content");
        if (content.length() > 500) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "反馈内容不能超过500字");
        }
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            String key = c.str("url" + i);
            if (key != null && !server.images.containsKey(key)) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "图片不存在");
            }
            if (key != null) {
                images.add(key);
            }
        }
        JsonObject feedback = new JsonObject();
        for (String name : new String[]{"content", "type", "equipment", "system", "clientVersion"}) {
            feedback.addProperty(name, c.str(name));
        }
        feedback.add("images", images);
        feedback.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (!user.has("feedbacks")) {
            user.add("feedbacks", new JsonArray());
        }
        user.getAsJsonArray("feedbacks").add(feedback);
        return null;
    }

    /** The popup (title, url of its H5 page) while the caller has it unread ("popups" of the user), else no data. */
    private Object popup(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        String id = c.need("popupId");
        if (!user.has("popups") || !user.getAsJsonArray("popups").contains(new JsonPrimitive(id))) {
            return null;
        }
        for (JsonElement e : server.seed.getAsJsonArray("popups")) {
            JsonObject popup = e.getAsJsonObject();
            if (id.equals(popup.get("id").getAsString())) {
                JsonObject res = new JsonObject();
                res.addProperty("id", id);
                res.addProperty("title", popup.get("title").getAsString());
                res.addProperty("url", c.baseUrl() + BackendServer.H5 + popup.get("page").getAsString());
                return res;
            }
        }
        return null;
    }

    private Object readPopup(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        String id = c.need("popupId");
        if (user.has("popups")) {
            user.getAsJsonArray("popups").remove(new JsonPrimitive(id));
        }
        return null;
    }
}
