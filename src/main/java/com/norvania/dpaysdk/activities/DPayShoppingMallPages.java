/*
 * Activity whose page stack starts with GoodsMallPage; closing that only page finishes the
 * activity.
 */
package com.norvania.dpaysdk.activities;

import android.os.Bundle;

import com.norvania.dpaysdk.page.GoodsMallPage;
import com.norvania.dpaysdk.page.PageActivity;

public class DPayShoppingMallPages extends PageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageManager.pushPage(new GoodsMallPage(this));
	}
}
