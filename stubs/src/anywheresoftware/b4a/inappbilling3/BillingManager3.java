// Plain stand-in for the in-app billing library (the store is not rebuilt). It answers unpaid:
// the owned products are empty unless a test's own call adds a purchase.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class BillingManager3 {
    private static final Map owned = new Map();
    private String eventName;

    static {
        owned.Initialize();
    }

    public static class Prchase {
        private final String productId;
        private final int purchaseState;

        public Prchase(String productId, int purchaseState) {
            this.productId = productId;
            this.purchaseState = purchaseState;
        }

        public String getProductId() {
            return productId;
        }

        public int getPurchaseState() {
            return purchaseState;
        }

        @Override
        public String toString() {
            return productId + " (state " + purchaseState + ")";
        }
    }

    /** For tests only: the store now owns this purchase. */
    public static void addOwnedPurchaseForTest(Prchase p) {
        owned.Put(p.getProductId(), p);
    }

    public static void clearOwnedForTest() {
        owned.Clear();
    }

    /** Raises <event>_billingsupported(true, message). */
    public void Initialize(BA ba, String eventName, String publicKey) {
        this.eventName = eventName.toLowerCase(BA.cul);
        ba.raiseEventFromUI(this, this.eventName + "_billingsupported", true, "stand-in store");
    }

    /** Raises <event>_ownedproducts(true, map of the owned purchases). */
    public void GetOwnedProducts(BA ba) {
        Map copy = new Map();
        copy.Initialize();
        copy.getObject().putAll(owned.getObject());
        ba.raiseEventFromUI(this, eventName + "_ownedproducts", true, copy);
    }
}
