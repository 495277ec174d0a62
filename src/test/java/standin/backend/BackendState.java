package standin.backend;

import com.google.gson.JsonObject;

import java.util.Collections;

/** Test access to the stand-in's state, in its package. */
public final class BackendState {

    private static BackendServer sServer;

    private BackendState() {
    }

    /** The one stand-in of the test run, started on a free port. */
    public static synchronized BackendServer shared() throws java.io.IOException {
        if (sServer == null) {
            sServer = new BackendServer(0).start();
        }
        return sServer;
    }

    /** A bill the driver grabs on the goods (as v1/waybill/order/create makes it); its id. */
    public static String addBill(BackendServer server, String phone, String goodsId, String carryAmount) throws Exception {
        synchronized (server) {
            return server.addBill(server.users.get(phone), server.goods(goodsId), carryAmount).get("id").getAsString();
        }
    }

    /** A settlement (status 1) of a bill the driver has completed on the goods. */
    public static void addSettlement(BackendServer server, String phone, String goodsId) throws Exception {
        synchronized (server) {
            JsonObject bill = server.addBill(server.users.get(phone), server.goods(goodsId), "10");
            bill.addProperty("status", 4);
            JsonObject settlement = new JsonObject();
            settlement.addProperty("id", "S" + bill.get("id").getAsString());
            settlement.add("billId", bill.get("id"));
            settlement.addProperty("status", 1);
            server.seed.getAsJsonArray("settlements").add(settlement);
        }
    }

    /** Ends the driver's sessions, as the platform does when they run out: later calls with their tokens get 10002. */
    public static void endSessions(BackendServer server, String phone) {
        synchronized (server) {
            server.tokens.values().removeAll(Collections.singleton(phone));
        }
    }
}
