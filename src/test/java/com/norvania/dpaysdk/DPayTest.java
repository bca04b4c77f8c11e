package com.norvania.dpaysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.dpaysdk.activities.*;
import com.norvania.dpaysdk.entity.DPayUser;
import com.norvania.dpaysdk.listener.*;
import com.norvania.dpaysdk.page.PageActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.DPayServer;
import servers.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DPayTest {
	Activity host;
	Object[] got;

	static void await() throws Exception {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void got(Object... values) {
		got = values;
	}

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		DPayManager.setAppId("10001");
		DPayManager.setAppKey("key");
		DPayManager.init(host);
		await();
		DPayManager.quickLogin(new DPayLoginListener() {
			public void onLogin(DPayResultCode r) {
				got(r);
			}
		});
		await();
	}

	<T extends Activity> T open(Class<T> type) throws Exception {
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		await();
		return screen;
	}

	static View find(Activity a, String name) {
		return find(a.getWindow().getDecorView(), name);
	}

	static View find(View v, String name) {
		return v.findViewById(v.getResources().getIdentifier(name, "id", "com.welsatec.elementsdef"));
	}

	// the newest window: the navigation menu or a dialog
	static View top() {
		ArrayList<View> views = android.view.WindowManagerGlobal.getInstance().getWindowViews();
		return views.get(views.size() - 1);
	}

	@Test
	public void sessionLoginAccountAndLogout() throws Exception {
		assertEquals(DPayResultCode.SUCCESS, got[0]);
		assertEquals(10001, DPayManager.getAppDetail().getAppId());
		Object detail = DPayManager.getAppDetail();
		DPayManager.init(host);
		await();
		assertSame(detail, DPayManager.getAppDetail());
		int id = DPayManager.getUserId();
		assertTrue(DPayManager.isUserLoggedIn());
		assertEquals("guest" + id, DPayManager.getUserName());
		assertNotNull(DPayManager.getSessionId());
		DPayServer.giveBalance(id, 8);
		DPayManager.getAccountDetail(new DPayGetAccountDetailListener() {
			public void onGetAccountDetail(DPayResultCode r, DPayUser user) {
				got(r, user);
			}
		});
		await();
		assertEquals(8f, DPayManager.getUserBalance(), 0);
		DPayManager.logout();
		assertFalse(DPayManager.isUserLoggedIn());
		assertNull(DPayManager.getUserName());
		DPayManager.getAccountDetail(new DPayGetAccountDetailListener() {
			public void onGetAccountDetail(DPayResultCode r, DPayUser user) {
				got(r, user);
			}
		});
		await();
		assertEquals(DPayResultCode.INVALIDATE_LOGIN, got[0]);
		DPayManager.setAppKey("");
		DPayManager.quickLogin(new DPayLoginListener() {
			public void onLogin(DPayResultCode r) {
				got(r);
			}
		});
		await();
		assertEquals(DPayResultCode.ILLEGAL_REQUEST, got[0]);
	}

	@Test
	public void goodsPurchaseConsumeAndRecords() throws Exception {
		DPayManager.getGoodsCategoryList(1, 1, new DPayGetGoodsCategoryListListener() {
			public void onGetGoodsCategoryList(DPayResultCode r, ArrayList list) {
				got(r, list);
			}
		});
		await();
		assertEquals(1, ((ArrayList) got[1]).size());
		DPayManager.getGoodsList("1", 1, 10, DPayConfig.ConsumptionType.SUBSCRIBE, new DPayGetGoodsListListener() {
			public void onGetGoodsList(DPayResultCode r, ArrayList list) {
				got(r, list);
			}
		});
		await();
		assertEquals("双倍经验卡", ((JSONObject) ((ArrayList) got[1]).get(0)).getString("name"));
		DPayManager.getGoodsDetail(new ArrayList<Integer>(Arrays.asList(99)), new DPayGetGoodsDetailListener() {
			public void onGetGoodsDetail(DPayResultCode r, ArrayList goods) {
				got(r, goods);
			}
		});
		await();
		assertEquals(DPayResultCode.GOODS_NOT_EXIST, got[0]);
		ArrayList<JSONObject> cart = new ArrayList<JSONObject>(Arrays.asList(new JSONObject().put("id", 1).put("count", 2)));
		DPayPurchaseGoodsListener buy = new DPayPurchaseGoodsListener() {
			public void onPurchaseGoods(DPayResultCode r, String orderId, ArrayList goods, String bank, float amount) {
				got(r, orderId, amount);
			}
		};
		DPayManager.purchaseGoods(host, cart, "", buy);
		await();
		assertEquals(DPayResultCode.BALANCE_NOT_ENOUGH, got[0]);
		DPayServer.giveBalance(DPayManager.getUserId(), 5);
		DPayManager.purchaseGoods(host, cart, "", buy);
		await();
		assertEquals(4f, got[2]);
		String orderId = (String) got[1];
		DPayManager.purchaseCustomGoods(host, cart, 1.5f, "", new DPayPurchaseCustomGoodsListener() {
			public void onPurchaseCustomGoods(DPayResultCode r, String id, float amount) {
				got(r);
			}
		});
		await();
		assertEquals(29001, ((DPayResultCode) got[0]).code);
		DPayManager.getPurchasedGoodsList(null, 1, 10, 0, new DPayGetPurchasedGoodsListListener() {
			public void onGetPurchasedGoodsList(DPayResultCode r, ArrayList list) {
				got(r, list);
			}
		});
		await();
		assertEquals(2, ((JSONObject) ((ArrayList) got[1]).get(0)).getInt("count"));
		DPayConsumeGoodsListener use = new DPayConsumeGoodsListener() {
			public void onConsumeGoods(DPayResultCode r) {
				got(r);
			}
		};
		DPayManager.consumeGoods(1, 2, use);
		await();
		assertEquals(DPayResultCode.SUCCESS, got[0]);
		DPayManager.consumeGoods(1, 1, use);
		await();
		assertEquals(DPayResultCode.GOODS_NOT_ENOUGH, got[0]);
		DPayManager.getGoodsOrderStatus(orderId, new DPayGetGoodsOrderStatusListener() {
			public void onGetGoodsOrderStatus(DPayResultCode r, ArrayList list) {
				got(r, list);
			}
		});
		await();
		assertEquals(1, ((JSONObject) ((ArrayList) got[1]).get(0)).getInt("status"));
		DPayManager.getGoodsRecordDetail(1, 10, new DPayGetGoodsRecordDetailListener() {
			public void onGetGoodsRecordDetail(DPayResultCode r, ArrayList list) {
				got(r, list);
			}
		});
		await();
		assertEquals(orderId, ((JSONObject) ((ArrayList) got[1]).get(0)).getString("order_id"));
		DPayManager.getMessage(1, 10, new DPayGetMessageListener() {
			public void onGetMessage(DPayResultCode r, ArrayList list) {
				got(r, list);
			}
		});
		await();
		assertEquals(2, ((ArrayList) got[1]).size());
	}

	@Test
	public void rechargeStatusAndFeedbackRefuseBadInput() throws Exception {
		DPayManager.getRechargeStatus("R0", "", new DPayGetRechargeStatusListener() {
			public void onGetRechargeStatus(DPayResultCode r, int status) {
				got(r, status);
			}
		});
		await();
		assertEquals(DPayResultCode.RECHARGE_ID_NOT_EXIST, got[0]);
		DPayManager.feedback(" ", "", new DPayFeedbackListener() {
			public void onFeedback(DPayResultCode r) {
				got(r);
			}
		});
		await();
		assertEquals(DPayResultCode.FEED_BACK_DATA_SCHEME_ERROR, got[0]);
	}

	@Test
	public void canceledListenerIsNotToldAndNoServerIsNetError() throws Exception {
		DPayLoginListener login = new DPayLoginListener() {
			public void onLogin(DPayResultCode r) {
				got(r);
			}
		};
		got = null;
		login.cancel();
		DPayManager.quickLogin(login);
		await();
		assertNull(got);
		StubServer.stop();
		DPayManager.feedback("hi", "", new DPayFeedbackListener() {
			public void onFeedback(DPayResultCode r) {
				got(r);
			}
		});
		await();
		StubServer.start();
		assertEquals(DPayResultCode.NET_ERROR, got[0]);
		assertEquals(DPayResultCode.SERVER_ERROR, DPayResultCode.getResultCode(5));
		assertEquals(DPayResultCode.GOODS_NOT_EXIST, DPayResultCode.getResultCode(912));
		assertEquals(DPayResultCode.OTHER_ERROR, DPayResultCode.getResultCode(42));
		assertEquals("订阅型道具", DPayConfig.ConsumptionType.getConsumptionText(3));
		assertEquals("未定义道具类型", DPayConfig.ConsumptionType.getConsumptionText(-1));
	}

	@Test
	public void pageFrameMenuAboutCloseAndSdkListeners() throws Exception {
		DPayOnSDKListener exit = new DPayOnSDKListener() {
			public void onSDKExit() {
				got("exit");
			}
		};
		DPayManager.addOnSDKListener(exit);
		DPayManager.addOnSDKListener(exit);
		DPayManager.removeOnSDKListener(exit);
		assertEquals(1, DPayManager.onSdkListeners.size());
		DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DPayManager.startUserCenterActivity(host);
		DPayUserCenterPages center = open(DPayUserCenterPages.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, center.getRequestedOrientation());
		assertEquals("用户中心", ((TextView) ((android.widget.TextSwitcher) find(center, "dpay_page_title")).getCurrentView()).getText());
		assertTrue(((TextView) find(center, "dpay_user_info")).getText().toString().startsWith("guest"));
		find(center, "dpay_navigation").performClick();
		find(top(), "dpay_btn_goods_mall_page").performClick();
		assertEquals(DPayShoppingMallPages.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		find(center, "dpay_navigation").performClick();
		find(top(), "dpay_btn_about_us").performClick();
		assertEquals("应用 10001", ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dpay_app_name")).getText());
		center.onBackPressed();
		assertTrue(center.isFinishing());
		got = null;
		DPayManager.setNavigationBarEnabled(false);
		DPayManager.startFeedbackActivity(host);
		DPayOtherPages feedback = open(DPayOtherPages.class);
		assertFalse(find(feedback, "dpay_navigation").isClickable());
		feedback.pageManager.pushPage(new com.norvania.dpaysdk.page.FeedbackPage(feedback));
		find(feedback, "dpay_closed").performClick();
		assertFalse(feedback.isFinishing());
		assertNull(got);
		find(feedback, "dpay_closed").performClick();
		assertTrue(feedback.isFinishing());
		assertEquals("exit", got[0]);
		DPayManager.setNavigationBarEnabled(true);
		DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		DPayManager.onSdkListeners.clear();
	}

	@Test
	public void loginScreenForResultAndLogoutScreen() throws Exception {
		DPayManager.logout();
		DPayManager.startLoginActivityForResult(host, 7, DPayConfig.Action.ACTION_LOGIN);
		DPayUserCenterPages login = open(DPayUserCenterPages.class);
		assertEquals("未登录", ((TextView) find(login, "dpay_user_info")).getText().toString());
		find(login, "dpay_btn_login").performClick();
		await();
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing() && DPayManager.isUserLoggedIn());
		DPayManager.startUserCenterActivity(host);
		DPayUserCenterPages center = open(DPayUserCenterPages.class);
		find(center, "dpay_btn_logout").performClick();
		assertFalse(DPayManager.isUserLoggedIn());
		assertEquals(View.VISIBLE, find(center, "dpay_btn_login").getVisibility());
	}

	@Test
	public void mallListsGoodsAndTapBuys() throws Exception {
		DPayManager.startShoppingMallActivity(host);
		DPayShoppingMallPages mall = open(DPayShoppingMallPages.class);
		ListView list = (ListView) find(mall, "dpay_goods_list");
		assertEquals("新手礼包  6  非消耗型道具", list.getAdapter().getItem(2));
		list.performItemClick(null, 0, 0);
		await();
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeScreensReturnTheRecharge() throws Exception {
		DPayManager.setRechargeGenerator(new DPayRechargeGenerator() {
			public String generateRechargeExtra(int amount) {
				return "player-7:" + amount;
			}
		});
		DPayManager.startRechargeActivityForResult(host, 3, 30);
		DPayRechargeCenterPages fixed = open(DPayRechargeCenterPages.class);
		assertFalse(find(fixed, "dpay_recharge_amount").isEnabled());
		find(fixed, "dpay_btn_recharge").performClick();
		await();
		Intent result = shadowOf(fixed).getResultIntent();
		assertEquals("player-7:30", result.getStringExtra(DPayConfig.IntentExtra.EXTRA_RECHARGE_EXTRA));
		assertEquals(0, result.getIntExtra(DPayConfig.IntentExtra.EXTRA_RECHARGE_RESULT, -1));
		assertTrue(fixed.isFinishing());
		DPayManager.getRechargeStatus(result.getStringExtra(DPayConfig.IntentExtra.EXTRA_RECHARGE_ID), "", new DPayGetRechargeStatusListener() {
			public void onGetRechargeStatus(DPayResultCode r, int status) {
				got(r, status);
			}
		});
		await();
		assertEquals(DPayConfig.RechargeStatus.UNTRANSFERED, got[1]);
		DPayManager.setRechargeGenerator(null);
		DPayManager.startRechargeActivityForResult(host, 4);
		DPayRechargeCenterPages free = open(DPayRechargeCenterPages.class);
		((TextView) find(free, "dpay_recharge_amount")).setText("12");
		find(free, "dpay_btn_recharge").performClick();
		await();
		assertEquals(12, shadowOf(free).getResultIntent().getIntExtra(DPayConfig.IntentExtra.EXTRA_RECHARGE_AMOUNT, 0));
	}

	@Test
	public void feedbackScreenShowsResultAndClosesOnSuccess() throws Exception {
		DPayManager.startFeedbackActivity(host);
		DPayOtherPages screen = open(DPayOtherPages.class);
		find(screen, "dpay_btn_feedback").performClick();
		await();
		assertEquals("反馈内容太长或太短", ShadowToast.getTextOfLatestToast());
		((TextView) find(screen, "dpay_feedback_content")).setText("关卡 3 太难");
		find(screen, "dpay_btn_feedback").performClick();
		await();
		assertTrue(screen.isFinishing());
	}
}
