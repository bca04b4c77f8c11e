package com.welsatec.elementsdef;

// 后台线程提交订单
public class OrderSubmitTask implements Runnable {
	private final DemoOrderPay activity;

	public OrderSubmitTask(DemoOrderPay activity) {
		this.activity = activity;
	}

	public void run() {
		activity.submitOrder();
	}
}
