package standin;

import android.util.Log;

/**
 * Stand-in for Google Play billing, which is not rebuilt here: every purchase answers unpaid,
 * unless a test's own call to setPaid says otherwise.
 */
public final class PlayBilling {

    private static boolean paid;

    private PlayBilling() {
    }

    /** Only a test's own call sets this. */
    public static void setPaid(boolean paid) {
        PlayBilling.paid = paid;
    }

    public static boolean purchase(String productId, String accountId) {
        Log.i("PlayBilling", "purchase " + productId + " for " + accountId + ": " + (paid ? "paid" : "unpaid"));
        return paid;
    }
}
