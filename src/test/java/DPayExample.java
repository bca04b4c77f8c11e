import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.listener.DPayGetGoodsListListener;
import com.norvania.dpaysdk.listener.DPayLoginListener;
import com.norvania.dpaysdk.listener.DPayPurchaseGoodsListener;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servers.StubServer;

// The DPay SDK's short example: mvn -q test -Dtest=DPayExample
@RunWith(RobolectricTestRunner.class)
public class DPayExample {
	static void await() throws Exception {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		DPayManager.setAppId("10001");
		DPayManager.setAppKey("example-key");
		DPayManager.init(game);
		await();
		System.out.println("app: " + DPayManager.getAppDetail().getAppName());
		DPayManager.quickLogin(new DPayLoginListener() {
			public void onLogin(DPayResultCode result) {
				System.out.println("login: " + result + ", user " + DPayManager.getUserName() + ", balance " + DPayManager.getUserBalance());
			}
		});
		await();
		DPayManager.getGoodsList(null, 1, 10, 0, new DPayGetGoodsListListener() {
			public void onGetGoodsList(DPayResultCode result, ArrayList list) {
				System.out.println("goods: " + result + " " + list);
			}
		});
		await();
		ArrayList<JSONObject> goods = new ArrayList<JSONObject>();
		goods.add(new JSONObject().put("id", 1).put("count", 1));
		DPayManager.purchaseGoods(game, goods, "", new DPayPurchaseGoodsListener() {
			public void onPurchaseGoods(DPayResultCode result, String orderId, ArrayList list, String tradeBankId, float payAmount) {
				System.out.println("purchase: " + result + " order " + orderId);
			}
		});
		await();
		DPayManager.startShoppingMallActivity(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		Activity mall = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		await();
		System.out.println("screen: " + mall.getClass().getSimpleName());
		Start.print(mall.findViewById(android.R.id.content), "  ");
	}
}
