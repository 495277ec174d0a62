package standin.backend;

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
}
