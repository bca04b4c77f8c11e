/*
 * Activity whose page stack starts with RechargeCenterPage; closing that only page finishes the
 * activity.
 */
package com.norvania.dpaysdk.activities;

import android.os.Bundle;

import com.norvania.dpaysdk.page.RechargeCenterPage;
import com.norvania.dpaysdk.page.PageActivity;

public class DPayRechargeCenterPages extends PageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageManager.pushPage(new RechargeCenterPage(this));
	}
}
