/*
 * Keeps pages as a stack, with the top at the end of the list. Only the top page's view is in the
 * activity's content frame, and only that page receives resume, pause, low-memory and
 * configuration events. pushPage pauses the old top before showing the new one. popPage pauses and
 * destroys the top, then shows and resumes the page below.
 */
package com.norvania.dpaysdk.page;

import android.content.res.Configuration;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.task.DPayAppDetailLoader;

import java.util.ArrayList;

/**
 * 页面栈：当前页显示在 PageActivity 的内容区，并接收 Activity 的生命周期
 */
public class PageManager {
	private final PageActivity activity;
	private final ArrayList<Page> pages = new ArrayList<Page>();

	private PageManager(PageActivity activity) {
		this.activity = activity;
	}

	public static PageManager create(PageActivity activity) {
		return new PageManager(activity);
	}

	public Page getCurrentPage() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	private void show(Page page) {
		// Clearing first keeps exactly one page view in the frame.
		activity.getContentFrame().removeAllViews();
		activity.getContentFrame().addView(page.getContentView());
		activity.applyPage(page);
	}

	public void pushPage(Page page) {
		// The pushed page itself gets no onResume here; its view is built by getContentView inside
		// show.
		if (getCurrentPage() != null) {
			getCurrentPage().onPause();
		}
		pages.add(page);
		show(page);
	}

	// 返回现在显示的页面，没有则为 null
	public Page popPage() {
		if (pages.isEmpty()) {
			return null;
		}
		Page top = pages.remove(pages.size() - 1);
		top.onPause();
		top.onDestroy();
		Page current = getCurrentPage();
		if (current != null) {
			show(current);
			current.onResume();
		}
		return current;
	}

	public void onCreate() {
		// Loads the app detail, with a progress dialog, while DPayManager reports it as not yet
		// loaded.
		if (!DPayManager.isAppDetailLoaded()) {
			DPayAppDetailLoader.getInstance().load(activity, true);
		}
	}

	public void onResume() {
		if (getCurrentPage() != null) {
			getCurrentPage().onResume();
		}
	}

	public void onPause() {
		if (getCurrentPage() != null) {
			getCurrentPage().onPause();
		}
	}

	public void onDestroy() {
		// Destroys pages from top to bottom, then empties the stack, so later lifecycle calls find
		// no current page.
		for (int i = pages.size() - 1; i >= 0; i--) {
			pages.get(i).onDestroy();
		}
		pages.clear();
	}

	public void onLowMemory() {
		if (getCurrentPage() != null) {
			getCurrentPage().onLowMemory();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (getCurrentPage() != null) {
			getCurrentPage().onConfigurationChanged(newConfig);
		}
	}
}
