/*
 * Activity whose page stack starts with UserCenterPage; closing that only page finishes the
 * activity.
 */
package com.norvania.dpaysdk.activities;

import android.os.Bundle;

import com.norvania.dpaysdk.page.UserCenterPage;
import com.norvania.dpaysdk.page.PageActivity;

public class DPayUserCenterPages extends PageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageManager.pushPage(new UserCenterPage(this));
	}
}
