// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app, with the state they keep.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

abstract class Routes {

    final BackendServer server;

    Routes(BackendServer server) {
        this.server = server;
    }

    /** The answer to "METHOD path" (as BackendServer.route names it), or BackendServer.NO_ENDPOINT. */
    abstract Object route(String route, BackendServer.Call c) throws Exception;

    /** The page pageNo (from 1) of pageSize rows, as ResPageNew reads it: list and pagination.total. */
    static JsonObject page(BackendServer.Call c, List<JsonElement> rows) {
        int pageNo = c.str("pageNo") != null ? Integer.parseInt(c.str("pageNo")) : 1;
        int pageSize = c.str("pageSize") != null ? Integer.parseInt(c.str("pageSize")) : 10;
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            list.add(rows.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", rows.size());
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.add("pagination", pagination);
        return res;
    }
}
