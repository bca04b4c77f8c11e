/*
 * Enumerates the result codes the SDK reports, each paired with a Chinese message for display.
 * Three negative codes cover unknown, network and server errors, 0 is success, and the rest are
 * server-side codes. getResultCode turns a raw integer into a constant, folding a fixed set of
 * codes into SERVER_ERROR and any unlisted code into OTHER_ERROR.
 */
package com.norvania.dpaysdk;

/**
 * Result code
 */
public enum DPayResultCode {

	/** others error */
	OTHER_ERROR(-1, "发生未知错误，请联系客服!"),	
	NET_ERROR(-2, "网络异常。"),
	SERVER_ERROR(-3, "服务器异常。"),	 	
	 
	SUCCESS(0, "成功"), 
	REQUEST_DATA_LENGTH_IS_TOO_LONG(6, "发送的请求数据太长。"),  
	INTERFACE_HAS_DEACTIVATED(10, "接口已经停用，需要升级SDK。"), 
	SERVER_MAINTENANCE(901, "服务器维护中。"),   
	INVALIDATE_LOGIN(903, "用户未登录或已过期，请重新登录。"), 
	PARAMETER_INTERFACE_ERROR(906, "接口参数出错。"),   
	ILLEGAL_REQUEST(907, "非法访问。"),   
	APP_UNUSED(908, "应用不可用。"),	 
	EMAIL_SCHEME_ERROR(909, "邮箱格式错误。"),   
	PASSWORD_ERROR(910, "密码输入有误，请重新输入！"),
	EMAIL_SENT_FAILURE(911, "邮件发送错误。"),
	
	GOODS_NOT_EXIST(912, "商品不存在"),
	
	USER_HAS_NOT_DETAILS(4001, "用户无详细资料"),
	
	USER_ALREADY_LOGIN(3004, "用户已经登录。"),
	
	USER_NAME_NULL(3005, "用户名为空。"),  
	PASSWORD_NULL(3006, "密码为空。"), 
	
	RECHARGE_ID_NOT_EXIST(7001, "交易号不存在。"), 
	
	GOODS_NOT_ENOUGH(11002, "商品个数不够"),
	
	BALANCE_NOT_ENOUGH(12001, "余额不足"), 
	PAYMENT_FAILURE_ORDERED(12007, "下单成功！付款失败！"), 
	GOODS_PURCHASED(12008, "商品已被购买"),
	 
	BALANCE_NOT_ENOUGH_CUSTOM(29001, "余额不足"), 
	PAYMENT_FAILURE_ORDERED_CUSTOM(29007, "下单成功！付款失败！"), 
	
	PAYMENT_ID_NOT_EXIST(22002, "订单不存在"), 
	
	FEED_BACK_DATA_SCHEME_ERROR(15001, "反馈内容太长或太短");
	
	public final int code;
	
	public final String message;
	
	DPayResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public static DPayResultCode getResultCode(int code) {
		DPayResultCode result = DPayResultCode.OTHER_ERROR;
		// Codes 1 to 5, 7 to 9, 11 to 13, 900, 902 and 905 have no constant of their own and
		// become SERVER_ERROR; for example 902 gives SERVER_ERROR, while 903 reaches the loop and
		// matches INVALIDATE_LOGIN.
		switch (code) { 
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 11:
			case 12:
			case 13:
			case 900:
			case 902:
			case 905:  
				result = DPayResultCode.SERVER_ERROR;
				break;
			default:
				// Linear scan over all constants; an unmatched code such as 42 stays OTHER_ERROR,
				// while -2 returns NET_ERROR.
				DPayResultCode[] codes = DPayResultCode.values();
				for (DPayResultCode _code : codes) {
					if (_code.code == code) {
						result = _code;
						break;
					}
				} 
				break;
		 
		}
		return result;
	}
	
	@Override
	public String toString() {
		// SUCCESS, for example, prints as "result code:0 msg:" followed by its message.
		return "result code:" + code + " msg:" + message;
	}
	
}
