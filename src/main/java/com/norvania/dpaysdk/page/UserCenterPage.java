/*
 * User center page that shows either a login button, or a logout button with name and balance
 * text, based on DPayManager.isUserLoggedIn. refresh reads the views bound in onCreateView, so it
 * is called there, after each login reply that stays on the page, right after logout, and on every
 * onResume.
 */
package com.norvania.dpaysdk.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.dpaysdk.DPayConfig;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.listener.DPayLoginListener;
import com.norvania.dpaysdk.resource.DPayResource;

/**
 * 用户中心：未登录时快速登录，已登录时显示用户名、余额和注销
 */
public class UserCenterPage extends Page {
	private TextView info;
	private View login;
	private View logout;

	public UserCenterPage(PageActivity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return DPayResource.getString("dpay_title_user_center");
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(DPayResource.getLayout("dpay_page_user_center"), container, false);
		info = (TextView) find(view, "dpay_user_info");
		login = find(view, "dpay_btn_login");
		logout = find(view, "dpay_btn_logout");
		login.setOnClickListener(v -> DPayManager.quickLogin(new DPayLoginListener() {
			@Override
			public void onLogin(DPayResultCode result) {
				// When the activity was started with ACTION_LOGIN, a successful login ends it with
				// RESULT_OK instead of updating the page.
				if (result == DPayResultCode.SUCCESS && DPayConfig.Action.ACTION_LOGIN.equals(activity.getIntent().getAction())) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					return;
				}
				toast(result.message);
				refresh();
			}
		}));
		logout.setOnClickListener(v -> {
			DPayManager.logout();
			// Refreshes immediately, without waiting for any server reply.
			refresh();
		});
		refresh();
		return view;
	}

	private void refresh() {
		boolean loggedIn = DPayManager.isUserLoggedIn();
		// dpay_user_info is a format string that takes the user name and then the balance.
		info.setText(loggedIn ? String.format(DPayResource.getString("dpay_user_info"), DPayManager.getUserName(),
				DPayManager.getUserBalance()) : DPayResource.getString("dpay_not_logged_in"));
		login.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		logout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		refresh();
	}
}
