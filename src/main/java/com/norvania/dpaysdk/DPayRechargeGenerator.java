/*
 * Implemented by the app to produce the extra string for a recharge amount.
 */
package com.norvania.dpaysdk;

/**
 * 由应用提供：生成一次充值的附加信息
 */
public interface DPayRechargeGenerator {
	String generateRechargeExtra(int amount);
}
