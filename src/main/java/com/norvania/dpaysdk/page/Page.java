/*
 * Base for one screen inside a PageActivity. Subclasses supply a title and build their view once.
 * PageManager puts that view into the activity's content frame and forwards lifecycle calls to the
 * top page. close pops the page, and finishes the activity when no page is left.
 */
package com.norvania.dpaysdk.page;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvania.dpaysdk.resource.DPayResource;

/**
 * PageActivity 中的一页：标题、内容视图和生命周期
 */
public abstract class Page {
	protected final PageActivity activity;
	private View contentView;

	public Page(PageActivity activity) {
		this.activity = activity;
	}

	public abstract String getTitle();

	protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	public View getContentView() {
		// Built on first request and then cached, so widgets and listeners set up in onCreateView
		// survive being hidden under another page and shown again.
		if (contentView == null) {
			contentView = onCreateView(activity.getLayoutInflater(), activity.getContentFrame());
		}
		return contentView;
	}

	/**
	 * Looks up the id by resource name, so the name must exist in the app's package.
	 */
	protected static View find(View view, String idName) {
		return view.findViewById(DPayResource.getId(idName));
	}

	protected void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public View createSubtitleRightView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public boolean onBackPressed() {
		return false;
	}

	public Dialog onCreateDialog(int id) {
		return null;
	}

	public Dialog onCreateDialog(int id, Bundle args) {
		return null;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	// 关闭本页；没有页面时结束 Activity
	public void close() {
		if (activity.pageManager.popPage() == null) {
			activity.finish();
		}
	}
}
