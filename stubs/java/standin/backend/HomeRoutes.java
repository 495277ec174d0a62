// Part of the backend stand-in (see BackendServer): the home tab's lists. Goods filtered by type, places and owner;
// the drivers' running routes (kept per driver, each with the count of goods on it); the owners' zones; port quotes,
// which the platform's operator changes (POST /admin/portquote stands in for the operator's console).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HomeRoutes extends Routes {

    private static final String[] PLACES = {"Province", "City", "County"};

    /** Running routes of all drivers: id, phone, origin and target places, transportDistance. */
    private final List<JsonObject> routes = new ArrayList<>();

    HomeRoutes(BackendServer server) {
        super(server);
        for (JsonElement e : server.seed.getAsJsonArray("routes")) {
            routes.add(e.getAsJsonObject().deepCopy());
        }
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "POST v1/source/list":
                return goodsList(c);
            case "GET v1/run/list":
                return runList(c);
            case "POST v1/runroute/save":
                return saveRoute(c);
            case "GET v1/prefecture/list":
                return zones(c);
            case "GET v1/portquote":
                return quotes(c);
            case "POST /admin/portquote":
                return changeQuote(c);
            default:
                return BackendServer.NO_ENDPOINT;
        }
    }

    /** Goods of the types asked (sourceType, or multiSourceTypes "1,3"), loading and unloading where asked, of the owner. */
    private Object goodsList(BackendServer.Call c) {
        String types = c.str("multiSourceTypes") != null ? c.str("multiSourceTypes") : c.str("sourceType");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((types == null || ("," + types + ",").contains("," + g.get("sourceType").getAsString() + ","))
                    && (c.str("offerorUserId") == null || c.str("offerorUserId").equals(g.get("ownerId").getAsString()))
                    && matches(g, "send", c.str("sendProvince"), c.str("sendCity"), c.str("sendCounty"))
                    && matches(g, "receive", c.str("receiveProvince"), c.str("receiveCity"),
                    c.str("receiveCounty"))) {
                rows.add(server.goodsRow(g));
            }
        }
        return page(c, rows);
    }

    /** The caller's routes, each with the count of goods on it. */
    private Object runList(BackendServer.Call c) throws BackendServer.ApiError {
        String phone = c.user().get("phone").getAsString();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject r : routes) {
            if (phone.equals(r.get("phone").getAsString())) {
                JsonObject row = r.deepCopy();
                row.remove("phone");
                row.addProperty("sourceCount", goodsOn(r).size());
                rows.add(row);
            }
        }
        return page(c, rows);
    }

    /** A new route of the caller: both provinces needed; its distance is that of the first goods on it. */
    private Object saveRoute(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject route = new JsonObject();
        route.addProperty("id", "R" + (200 + routes.size()));
        route.addProperty("phone", c.user().get("phone").getAsString());
        for (String side : new String[]{"origin", "target"}) {
            c.need(side + "Province");
            for (String place : PLACES) {
                if (c.str(side + place) != null) {
                    route.addProperty(side + place, c.str(side + place));
                }
            }
        }
        List<JsonObject> goods = goodsOn(route);
        route.addProperty("transportDistance", goods.isEmpty() ? "0" : goods.get(0).get("transportDistance").getAsString());
        routes.add(route);
        return new JsonObject();
    }

    /** Each zone's owner with the count of its goods. */
    private Object zones(BackendServer.Call c) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("zones")) {
            String ownerId = e.getAsJsonObject().get("offerorUserId").getAsString();
            JsonObject owner = server.owner(ownerId);
            JsonObject row = new JsonObject();
            row.addProperty("offerorUserId", ownerId);
            row.addProperty("companyName", owner.get("companyName").getAsString());
            row.addProperty("reputationRate", owner.get("reputationRate").getAsString());
            row.addProperty("location", owner.get("location").getAsString());
            int count = 0;
            for (JsonElement g : server.seed.getAsJsonArray("goods")) {
                if (ownerId.equals(g.getAsJsonObject().get("ownerId").getAsString())) {
                    count++;
                }
            }
            row.addProperty("sourceCount", count);
            rows.add(row);
        }
        return page(c, rows);
    }

    /** The seed's quotes; a driver with "quotes" (a count) gets that many, the seed's over and over. */
    private Object quotes(BackendServer.Call c) throws BackendServer.ApiError {
        JsonArray quotes = server.seed.getAsJsonArray("quotes");
        JsonObject user = c.user();
        List<JsonElement> rows = new ArrayList<>();
        for (int i = 0; i < (user.has("quotes") ? user.get("quotes").getAsInt() : quotes.size()); i++) {
            rows.add(quotes.get(i % quotes.size()));
        }
        return page(c, rows);
    }

    /** The operator sets a quote's price; its update time becomes now. */
    private Object changeQuote(BackendServer.Call c) throws BackendServer.ApiError {
        String id = c.need("id");
        for (JsonElement e : server.seed.getAsJsonArray("quotes")) {
            JsonObject quote = e.getAsJsonObject();
            if (id.equals(quote.get("id").getAsString())) {
                quote.addProperty("price", c.need("price"));
                quote.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                return null;
            }
        }
        throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "报价不存在");
    }

    /** The goods loading at the route's origin and unloading at its target (empty places match any). */
    private List<JsonObject> goodsOn(JsonObject route) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (matches(g, "send", str(route, "originProvince"), str(route, "originCity"), str(route, "originCounty"))
                    && matches(g, "receive", str(route, "targetProvince"), str(route, "targetCity"),
                    str(route, "targetCounty"))) {
                goods.add(g);
            }
        }
        return goods;
    }

    private static boolean matches(JsonObject goods, String side, String... place) {
        for (int i = 0; i < PLACES.length; i++) {
            if (place[i] != null && !place[i].isEmpty() && !place[i].equals(goods.get(side + PLACES[i]).getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : null;
    }
}
