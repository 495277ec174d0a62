package standin.backend;

/** Test access to the stand-in's state, in its package. */
public final class BackendState {

    private BackendState() {
    }

    /** A bill the driver grabs on the goods (as v1/waybill/order/create makes it); its id. */
    public static String addBill(BackendServer server, String phone, String goodsId, String carryAmount) throws Exception {
        synchronized (server) {
            return server.addBill(server.users.get(phone), server.goods(goodsId), carryAmount).get("id").getAsString();
        }
    }
}
