/*
 * Static facade through which a host app drives the SDK: most calls pass their arguments and
 * listener straight to DPayApiClient, session reads go through the DPaySession singleton, and the
 * start methods open SDK activities with explicit intents. It also keeps process-wide static state
 * shared by every caller: UI settings for orientation and navigation bar, a recharge generator and
 * a list of SDK listeners. init caches the application context and, unless app detail with a
 * positive app id is already held, asks DPayAppDetailLoader to load it.
 */
package com.norvania.dpaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.norvania.dpaysdk.activities.DPayOtherPages;
import com.norvania.dpaysdk.activities.DPayRechargeCenterPages;
import com.norvania.dpaysdk.activities.DPayShoppingMallPages;
import com.norvania.dpaysdk.activities.DPayUserCenterPages;
import com.norvania.dpaysdk.entity.DPayAppDetail;
import com.norvania.dpaysdk.listener.DPayConsumeGoodsListener;
import com.norvania.dpaysdk.listener.DPayFeedbackListener;
import com.norvania.dpaysdk.listener.DPayGetAccountDetailListener;
import com.norvania.dpaysdk.listener.DPayGetGoodsCategoryListListener;
import com.norvania.dpaysdk.listener.DPayGetGoodsDetailListener;
import com.norvania.dpaysdk.listener.DPayGetGoodsListListener;
import com.norvania.dpaysdk.listener.DPayGetGoodsOrderStatusListener;
import com.norvania.dpaysdk.listener.DPayGetGoodsRecordDetailListener;
import com.norvania.dpaysdk.listener.DPayGetMessageListener;
import com.norvania.dpaysdk.listener.DPayGetPurchasedGoodsListListener;
import com.norvania.dpaysdk.listener.DPayGetRechargeStatusListener;
import com.norvania.dpaysdk.listener.DPayLoginListener;
import com.norvania.dpaysdk.listener.DPayOnSDKListener;
import com.norvania.dpaysdk.listener.DPayPurchaseCustomGoodsListener;
import com.norvania.dpaysdk.listener.DPayPurchaseGoodsListener;
import com.norvania.dpaysdk.task.DPayAppDetailLoader;

import java.util.ArrayList;

public class DPayManager {
	/**
	 * Publicly writable fallback; getApplicationContext derives the application context from it
	 * only while applicationContext is still null.
	 */
	public static Context appContext;
	/**
	 * Set by init or lazily by getApplicationContext; both assign only while it is null, so the
	 * first value stays for the life of the process.
	 */
	private static Context applicationContext;

	/**
	 * Stays SCREEN_ORIENTATION_UNSPECIFIED until setRequestedOrientation is called. The getter
	 * returns the stored value unchanged.
	 */
	private static int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private static boolean navigationBarEnabled = true;

	/**
	 * Null until setRechargeGenerator is called; getRechargeGenerator returns it as stored.
	 */
	private static DPayRechargeGenerator rechargeGenerator;
	/**
	 * Adding the same listener twice keeps two entries, and each removeOnSDKListener call removes
	 * only one of them.
	 */
	public static ArrayList<DPayOnSDKListener> onSdkListeners = new ArrayList<DPayOnSDKListener>();
 
	public static void addOnSDKListener(
			DPayOnSDKListener onSDKListener) {
		onSdkListeners.add(onSDKListener);
	}
	
	public static void consumeGoods(int goodsId, int count,
			DPayConsumeGoodsListener callback) {
		DPayApiClient.consumeGoods(goodsId, count, callback);
	}  

	public static void feedback(String feedback, String contact, DPayFeedbackListener callback) { 
		DPayApiClient.feedback(feedback, contact, callback); 
	}

	public static void getAccountDetail(
			DPayGetAccountDetailListener callback) {
		DPayApiClient.getAccountDetail(callback);
	}

	public static DPayAppDetail getAppDetail() {
		return DPaySession.getInstance().getAppDetail();
	}

	public static Context getApplicationContext() {
		// Prefers the value cached by init; otherwise derives it once from appContext. Returns
		// null when init never ran and appContext was never set.
		if (applicationContext == null && appContext != null) {
			applicationContext = appContext.getApplicationContext();
		}
		return applicationContext;
	}
	 
	public static void getGoodsCategoryList(int pageIndex,
			int pageSize, DPayGetGoodsCategoryListListener callback) {
		DPayApiClient.getGoodsCategoryList(pageIndex, pageSize, callback);
	}

	public static void getGoodsDetail(ArrayList<Integer> iGoodsIDArray,
			DPayGetGoodsDetailListener callback) {
		DPayApiClient.getGoodsDetail(iGoodsIDArray, callback);
	}

	public static void getGoodsList(String category_id, int page_index,
			int page_size, int type,
			DPayGetGoodsListListener callback) {
		DPayApiClient.getGoodsList(category_id, page_index, page_size, type, callback);
	}

	public static void getGoodsOrderStatus(String orderIDs,
			DPayGetGoodsOrderStatusListener callback) {
		DPayApiClient.getGoodsOrderStatus(orderIDs, callback);
	}

	public static void getGoodsRecordDetail(int pageIndex,
			int page_size, DPayGetGoodsRecordDetailListener callback) {
		DPayApiClient.getGoodsRecordDetail(pageIndex, page_size, callback);
	}

	public static void getMessage(int index, int pagesize,
			DPayGetMessageListener callback) {
		DPayApiClient.getMessage(index, pagesize, callback);
	}

	public static void getPurchasedGoodsList(String category_id,
			int page_index, int page_size, int type,
			DPayGetPurchasedGoodsListListener callback) {
		DPayApiClient
				.getPurchasedGoodsList(category_id, page_index, page_size, type, callback);
	}

	public static DPayRechargeGenerator getRechargeGenerator() {
		return rechargeGenerator;
	}

	public static void getRechargeStatus(String rechargeId,
			String payMode, DPayGetRechargeStatusListener callback) {
		DPayApiClient.getRechargeStatus(rechargeId, payMode, callback);
	}

	public static int getRequestedOrientation() {
		return requestedOrientation;
	}

	/**
	 * Session ID
	 * 
	 * @return
	 */
	public static String getSessionId() {
		return DPaySession.getInstance().getSessionId();
	}
 
	public static float getUserBalance() {
		return DPaySession.getInstance().getUser().balance;
	}

	/**
	 * User ID
	 * 
	 * @return
	 */
	public static int getUserId() {
		// isUserLoggedIn treats this id as the login flag, so its value decides getUserName as
		// well.
		return DPaySession.getInstance().getUser().id;
	}

	public static String getUserName() {
		// Returns null rather than the stored name whenever the user id is zero or negative.
		return isUserLoggedIn() ? DPaySession.getInstance().getUser().userName : null;
	}

	public static void init(Context context) {
		// Only the first context passed in is used; later calls with other contexts do not replace
		// the cached application context.
		if (applicationContext == null) {
			applicationContext = context.getApplicationContext();
		}
		// Skips the load when the session already holds app detail with a positive app id; the
		// loader is called with a null first argument and false.
		if (!isAppDetailLoaded()) {
			DPayAppDetailLoader.getInstance().load(null, false);
		}
	}

	public static boolean isAppDetailLoaded() {
		// A detail object whose app id is 0 or below counts as not loaded.
		return getAppDetail() != null && getAppDetail().getAppId() > 0;
	}

	public static boolean isNavigationBarEnabled() {
		return navigationBarEnabled;
	}
	 
	public static boolean isUserLoggedIn() { 
		// Any user id of 0 or less counts as logged out.
		return getUserId() > 0;
	}

	public static void logout() {
		// No logout result is reported to any caller.
		DPayApiClient.logout(null);
	}

	public static void purchaseCustomGoods(Context context,
			ArrayList goodsArray, float totalCost, String ext,
			DPayPurchaseCustomGoodsListener callback) {
		DPayApiClient.purchaseCustomGoods(context, goodsArray, totalCost, ext, callback);
	}

	public static void purchaseGoods(Context context,
			ArrayList goodsArray, String ext,
			DPayPurchaseGoodsListener callback) {
		DPayApiClient.purchaseGoods(context, goodsArray, ext, callback);
	}

	/**
	 * quickly login.
	 * 
	 * @param listener
	 */
	public static void quickLogin(DPayLoginListener listener) {
		DPayApiClient.quickLogin(listener);
	}

	public static void removeOnSDKListener(
			DPayOnSDKListener listener) {
		// Walks backward and stops at the first match, so with duplicates the last-added copy is
		// removed first. Matching is by reference rather than equals, and a null argument removes
		// nothing because null entries are skipped.
		for(int i=onSdkListeners.size()-1; i>=0; i-- ) {
			DPayOnSDKListener _listener = onSdkListeners.get(i);
			if( _listener != null && _listener == listener ) {
				// Uses the index overload of remove, so removal is by position.
				onSdkListeners.remove(i);
				break;
			}
		}
	}

	public static void resetUser() {
		DPaySession.getInstance().resetUser();
	}

	public static void setAppId(String appId) {
		DPaySession.getInstance().setAppId(appId);
	}

	public static void setAppKey(String appKey) {
		DPaySession.getInstance().setAppKey(appKey);
	}

	public static void setNavigationBarEnabled(boolean enabled) {
		navigationBarEnabled = enabled;
	}

	/**
	 * set DPayRechargeGenerator.
	 * 
	 * @param generator
	 */
	public static void setRechargeGenerator( DPayRechargeGenerator generator) {
		rechargeGenerator = generator;
	}

	public static void setRequestedOrientation(int requestedOrientation) {
		DPayManager.requestedOrientation = requestedOrientation;
	}

	/**
	 * start feedback activity.
	 * 
	 * @param context
	 */
	public static void startFeedbackActivity(Context context) {
		Intent intent = new Intent(context, DPayOtherPages.class);
		context.startActivity(intent);
	}

	/**
	 * start login activity.
	 * 
	 * @param context
	 * @param requestCode
	 * @param action
	 */
	public static void startLoginActivityForResult(Activity context,
			int requestCode, String action) {
		// Login and the user center open the same activity class; this path differs only by the
		// optional action and by asking for a result.
		Intent intent = new Intent(context, DPayUserCenterPages.class);
		// A null or empty action leaves the intent without one; a value such as
		// DPayConfig.Action.ACTION_LOGIN is set as the intent action.
		if (!TextUtils.isEmpty(action)) {
			intent.setAction(action);
		}
		// The outcome reaches the calling activity's onActivityResult under the given requestCode.
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * start recharge activity.
	 * 
	 * @param context
	 */
	public static void startRechargeActivityForResult(Activity context,
			int requestCode) {
		// Sends no extras, so the recharge page gets neither a mode nor an amount.
		Intent intent = new Intent(context, DPayRechargeCenterPages.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void startRechargeActivityForResult(Activity context,
			int requestCode, int amount) {
		Intent intent = new Intent(context, DPayRechargeCenterPages.class);
		// Marks the intent with recharge mode 1 and the preset amount under the DPayConfig extra
		// keys.
		intent.putExtra(DPayConfig.IntentExtra.EXTRA_RECHARGE_MODE, 1);
		intent.putExtra(DPayConfig.IntentExtra.EXTRA_RECHARGE_AMOUNT, amount);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * DPay shopping mall activity.
	 * 
	 * @param context
	 */
	public static void startShoppingMallActivity(Context context) {
		Intent intent = new Intent(context, DPayShoppingMallPages.class);
		context.startActivity(intent);
	}

	/**
	 * start DPay UserCenter activity.
	 * 
	 * @param context
	 */
	public static void startUserCenterActivity(Context context) {
		Intent intent = new Intent(context, DPayUserCenterPages.class);
		context.startActivity(intent);
	}

}
