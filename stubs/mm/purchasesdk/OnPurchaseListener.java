// Stand-in for China Mobile MM's billing listener.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(int code, HashMap<String, String> result);
}
