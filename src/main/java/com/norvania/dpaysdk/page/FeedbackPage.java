/*
 * Page with content and contact fields. Its button sends both texts through DPayManager.feedback,
 * toasts the result message, and closes the page only on SUCCESS.
 */
package com.norvania.dpaysdk.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.listener.DPayFeedbackListener;
import com.norvania.dpaysdk.resource.DPayResource;

/**
 * 意见反馈：内容和联系方式，成功后关闭
 */
public class FeedbackPage extends Page {
	public FeedbackPage(PageActivity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return DPayResource.getString("dpay_title_feedback");
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(DPayResource.getLayout("dpay_page_feedback"), container, false);
		final TextView content = (TextView) find(view, "dpay_feedback_content");
		final TextView contact = (TextView) find(view, "dpay_feedback_contact");
		// Each click sends a new request with the current field texts; empty fields are sent as
		// empty strings.
		find(view, "dpay_btn_feedback").setOnClickListener(v -> DPayManager.feedback(content.getText().toString(),
				contact.getText().toString(), new DPayFeedbackListener() {
					@Override
					public void onFeedback(DPayResultCode result) {
						toast(result.message);
						if (result == DPayResultCode.SUCCESS) {
							// close pops this page. When it was the only page, as in
							// DPayOtherPages, the activity finishes.
							close();
						}
					}
				}));
		return view;
	}
}
