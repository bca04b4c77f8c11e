/*
 * Groups shared SDK constants: intent extra keys for recharge data, a login action string, item
 * consumption type codes with their display labels, and recharge transfer status codes.
 */
package com.norvania.dpaysdk;

public class DPayConfig {

	/**
	 * Intent Extra
	 */
	public static final class IntentExtra {
		/* to provide calling activity with recharge information. */
		public static final String EXTRA_RECHARGE_ID = "extra_recharge_id";
		public static final String EXTRA_RECHARGE_AMOUNT = "extra_recharge_amount";
		public static final String EXTRA_RECHARGE_EXTRA = "extra_recharge_extra";

		public static final String EXTRA_URECHARGE_ID = "extra_urecharge_id";
		/**
		 * DPayManager puts 1 under this key when it opens the recharge page with a preset amount.
		 */
		public static final String EXTRA_RECHARGE_MODE = "extra_recharge_mode";

		/* 充值活动结果 */
		public static final String EXTRA_RECHARGE_RESULT = "extra_recharge_result";
	}

	/**
	 * Action
	 */
	public static final class Action {
		public static final String ACTION_LOGIN = "com.norvania.dpaysdk.LoginActivity.third_partner";
	}

	/**
	 * 道具消耗类型
	 */
	public static final class ConsumptionType {
		public static final int UNDEFINED = 0;
		public static final int CONSUMPTION = 1;
		public static final int NOT_CONSUMPTION = 2;
		public static final int SUBSCRIBE = 3;

		/**
		 * Maps a consumption type code to its Chinese display label; UNDEFINED and any code
		 * outside 1 to 3 fall to the undefined-type label, so no input yields null.
		 */
		public static String getConsumptionText(int sType) {
			switch (sType) {
					case CONSUMPTION:
						return "消耗型道具";
					case NOT_CONSUMPTION:
						return "非消耗型道具";
					case SUBSCRIBE:
						return "订阅型道具";
					case UNDEFINED:
					default:
						return "未定义道具类型";
			}
		}
	}

	public static final class RechargeStatus {
		public static final int UNTRANSFERED = 0;
		public static final int TRANSFERED = 1;
		public static final int TRANSFER_FAILED = 2;
	}
}
