/*
 * Recharge page where the user types an amount, or sees a fixed one when the launching intent sets
 * mode 1. On a tap it asks the app's DPayRechargeGenerator, if there is one, for an extra string
 * and calls DPayApiClient.recharge. Every reply writes the id, amount, extra and result code into
 * the activity result. Only SUCCESS sets RESULT_OK and closes the page.
 */
package com.norvania.dpaysdk.page;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvania.dpaysdk.DPayApiClient;
import com.norvania.dpaysdk.DPayConfig.IntentExtra;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.listener.DPayRechargeListener;
import com.norvania.dpaysdk.resource.DPayResource;

/**
 * 充值中心：输入金额(模式 1 时金额固定)，充值结果返回调用者
 */
public class RechargeCenterPage extends Page {
	public RechargeCenterPage(PageActivity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return DPayResource.getString("dpay_title_recharge_center");
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(DPayResource.getLayout("dpay_page_recharge_center"), container, false);
		final EditText amountText = (EditText) find(view, "dpay_recharge_amount");
		Intent intent = activity.getIntent();
		// For example, mode 1 with amount 500 shows 500 and disables editing; a missing amount
		// extra shows 0.
		if (intent.getIntExtra(IntentExtra.EXTRA_RECHARGE_MODE, 0) == 1) {
			amountText.setText(String.valueOf(intent.getIntExtra(IntentExtra.EXTRA_RECHARGE_AMOUNT, 0)));
			amountText.setEnabled(false);
		}
		find(view, "dpay_btn_recharge").setOnClickListener(v -> {
			// An empty field sends nothing.
			if (amountText.length() == 0) {
				return;
			}
			final int amount = Integer.parseInt(amountText.getText().toString());
			// Without a generator, the extra is an empty string.
			final String extra = DPayManager.getRechargeGenerator() == null ? ""
					: DPayManager.getRechargeGenerator().generateRechargeExtra(amount);
			DPayApiClient.recharge(amount, extra, new DPayRechargeListener() {
				@Override
				public void onRecharge(DPayResultCode result, String rechargeId) {
					boolean ok = result == DPayResultCode.SUCCESS;
					// The result is set on failure too, with RESULT_CANCELED, so the caller still
					// gets the code and a rechargeId, which is null when the reply had none.
					activity.setResult(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent()
							.putExtra(IntentExtra.EXTRA_RECHARGE_ID, rechargeId)
							.putExtra(IntentExtra.EXTRA_RECHARGE_AMOUNT, amount)
							.putExtra(IntentExtra.EXTRA_RECHARGE_EXTRA, extra)
							.putExtra(IntentExtra.EXTRA_RECHARGE_RESULT, result.code));
					toast(result.message);
					if (ok) {
						close();
					}
				}
			});
		});
		return view;
	}
}
