package stubs.backend;

/** Tests only: pays an order as the billing provider would tell the backend, which starts its cloud service. */
public final class TestBilling {

    private TestBilling() {
    }

    public static void pay(BackendServer server, String orderNo) {
        synchronized (server) {
            Shop.Order o = server.shop.orders.stream().filter(x -> x.orderNo.equals(orderNo)).findFirst().orElseThrow();
            o.payState = "SUCCESS";
            o.modified = System.currentTimeMillis();
            server.shop.activate(o);
        }
    }
}
