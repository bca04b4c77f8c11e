/*
 * Activity whose page stack starts with FeedbackPage; closing that only page finishes the
 * activity.
 */
package com.norvania.dpaysdk.activities;

import android.os.Bundle;

import com.norvania.dpaysdk.page.FeedbackPage;
import com.norvania.dpaysdk.page.PageActivity;

public class DPayOtherPages extends PageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageManager.pushPage(new FeedbackPage(this));
	}
}
