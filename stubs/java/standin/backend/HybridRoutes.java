// Part of the backend stand-in (see BackendServer): the passport (SSO) platform the hybrid pages and the app's passport
// module call under /api/: its server time, the signed posts (signCode = MD5 hex of the platform secret + a time this
// server issued, as the app's SignCodeUtil makes it), the hybrid packages (zips built from the seed) and token logout.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class HybridRoutes extends Routes {

    static final int CODE_SIGN_WRONG = 20010;
    private static final long SIGN_VALID_MILLIS = 5 * 60 * 1000L;

    /** Server times handed out by the TIMESTAMP call; a signCode must be made from one of them. */
    private final List<Long> timestamps = new ArrayList<>();

    HybridRoutes(BackendServer server) throws IOException {
        super(server);
        for (JsonElement e : server.seed.getAsJsonArray("hybridPackages")) {
            JsonObject pack = e.getAsJsonObject();
            server.files.put(packageFileName(pack), zip(pack.getAsJsonObject("files")));
        }
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "POST /api/v1/mobile/get/server/timestamp":
                return timestamp();
            case "POST /api/v1/mobile/get/sdk/dynamic/version":
                return packages(c);
            case "POST /api/v1/mobile/user/logout/token":
                server.tokens.remove(signedParams(c).get("token").getAsString());
                return null;
            case "GET /api/v1/mobile/user/info":
                return userInfo(c.user());
            case "POST /api/v1/mobile/user/update/info":
                return updateInfo(c);
            default:
                return BackendServer.NO_ENDPOINT;
        }
    }

    private Object timestamp() {
        long now = System.currentTimeMillis();
        timestamps.add(now);
        JsonObject res = new JsonObject();
        res.addProperty("timestamp", now);
        return res;
    }

    /** Every hybrid package: its key, its newest version and where its zip is served. */
    private Object packages(BackendServer.Call c) {
        JsonArray res = new JsonArray();
        for (JsonElement e : server.seed.getAsJsonArray("hybridPackages")) {
            JsonObject pack = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("key", pack.get("key").getAsString());
            row.addProperty("version", pack.get("version").getAsString());
            row.addProperty("url", c.baseUrl() + BackendServer.FILES + packageFileName(pack));
            res.add(row);
        }
        return res;
    }

    /** Changes the caller's name (a signed post) and answers the caller as it now stands. */
    private Object updateInfo(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject params = signedParams(c);
        JsonObject user = c.user();
        if (!params.has("fullName") || params.get("fullName").getAsString().trim().isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "缺少参数fullName");
        }
        user.addProperty("fullName", params.get("fullName").getAsString().trim());
        return userInfo(user);
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject res = new JsonObject();
        res.addProperty("phone", user.get("phone").getAsString());
        res.addProperty("fullName", user.has("fullName") ? user.get("fullName").getAsString() : "");
        return res;
    }

    /**
     * The "params" of a signed post {"params":{...},"signCode":...}; refuses a signCode that is not the MD5 of the
     * platform's secret and a time this server issued in the last minutes.
     */
    private JsonObject signedParams(BackendServer.Call c) throws BackendServer.ApiError {
        String signCode = c.need("signCode");
        String secret = server.seed.getAsJsonObject("passport").get("secret").getAsString();
        long now = System.currentTimeMillis();
        boolean signed = false;
        for (long time : timestamps) {
            if (now - time <= SIGN_VALID_MILLIS && BackendServer.md5(secret + time).equals(signCode)) {
                signed = true;
            }
        }
        if (!signed) {
            throw new BackendServer.ApiError(CODE_SIGN_WRONG, "签名校验失败");
        }
        return new JsonParser().parse(c.need("params")).getAsJsonObject();
    }

    private static String packageFileName(JsonObject pack) {
        return "hybrid-" + pack.get("key").getAsString() + "-" + pack.get("version").getAsString() + ".zip";
    }

    private static byte[] zip(JsonObject files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
