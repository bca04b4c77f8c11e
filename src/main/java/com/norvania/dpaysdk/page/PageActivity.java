/*
 * Base activity that hosts a PageManager and draws the shared title bar, subtitle area and
 * navigation menu around the current page. onCreate inflates the layout and binds the views, then
 * creates the PageManager, and each later lifecycle callback is forwarded to it. applyPage shows a
 * page's title and optional right-side subtitle view, then applies the navigation setting again.
 * Back presses, the close button and dialog requests go to the current page first and fall back to
 * the activity only when no page handles them.
 */
package com.norvania.dpaysdk.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.activities.DPayBase;
import com.norvania.dpaysdk.activities.DPayOtherPages;
import com.norvania.dpaysdk.activities.DPayRechargeCenterPages;
import com.norvania.dpaysdk.activities.DPayShoppingMallPages;
import com.norvania.dpaysdk.activities.DPayUserCenterPages;
import com.norvania.dpaysdk.listener.DPayOnSDKListener;
import com.norvania.dpaysdk.resource.DPayResource;
import com.norvania.dpaysdk.ui.SpinnerCheckBox;

/**
 * Activity of Page  
 */


/**
 * 负责管理标题和顶部菜单的外观,并将Activity的状态(onPause,onResume等)转发给PageManager.
 */
public abstract class PageActivity extends DPayBase {

	private FrameLayout contentFrame;
	public PageManager pageManager;
	private View subtitle;
	private ViewGroup subtitleRightContent;
	private TextSwitcher titleSwitcher;
	private ImageView closeButton;		
	SpinnerCheckBox navigationBar;
	
	/**
	 * Dismisses the menu before dispatching, so the menu closes even for an id that matches no
	 * branch; the ids are looked up at runtime through DPayResource, so an if-chain is used rather
	 * than a switch, and id 999 is served by the case 999 in onCreateDialog.
	 */
	public View.OnClickListener buttonClickListener = new View.OnClickListener() { 	
		@Override
		public void onClick(View v) {
		int id = v.getId();
			navigationBar.dismissMenu();
			if(id == DPayResource.getId("dpay_btn_user_center_page")) {
				startActivity(new Intent(PageActivity.this, DPayUserCenterPages.class));
			} else if (id == DPayResource.getId("dpay_btn_goods_mall_page")){
				startActivity(new Intent(PageActivity.this, DPayShoppingMallPages.class));
			} else if (id == DPayResource.getId("dpay_btn_recharge_center_page")) {
				startActivity(new Intent(PageActivity.this, DPayRechargeCenterPages.class));
			} else if (id == DPayResource.getId("dpay_btn_feedback_page")) {
				startActivity(new Intent(PageActivity.this, DPayOtherPages.class));	
			} else if (id == DPayResource.getId("dpay_btn_about_us")) {
				// 关于我们对话框
				showDialog(999);
			}		
		}
	};
		
	/**
	 * setFactory on a TextSwitcher calls makeView to create its two child views, so the factory
	 * must be set before the first setText in applyPage.
	 */
	private ViewSwitcher.ViewFactory subtitleFactory  = new ViewSwitcher.ViewFactory() {
		
		@Override
		public View makeView() {
			return getLayoutInflater().inflate(DPayResource.getLayout("dpay_subtitle_text_item"), null);
		}
	};
	
	/**
	 * Listen to Close button  
	 * 如果此PageActivity下已经没有了Page,那么应该被Close.
	 * 
	 */
	private void initViews(){
		contentFrame = (FrameLayout) findViewById(DPayResource.getId("dpay_page_content"));		
		subtitle = findViewById(DPayResource.getId("dpay_subtitle"));
		subtitleRightContent = (ViewGroup) findViewById(DPayResource.getId("dpay_subtitle_right_content"));
		titleSwitcher = (TextSwitcher) findViewById(DPayResource.getId("dpay_page_title"));
		titleSwitcher.setFactory(subtitleFactory);		
		navigationBar = (SpinnerCheckBox) findViewById(DPayResource.getId("dpay_navigation"));
		
		//close button:
		closeButton = (ImageView)findViewById(DPayResource.getId("dpay_closed"));
		// With a page showing, the page is closed; with none, the activity finishes, and
		// isFinishing is checked afterwards so that exit listeners are notified only when
		// finishing actually started.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Page currentPage = pageManager.getCurrentPage();
				// 若还有page,则只执行回退. 否则退出.
				if (currentPage != null) {
					currentPage.close();
				} else {
					finish();
				}
				// SDK exit listeners are notified only when the activity itself closes.
				if (isFinishing()) {
					notifySdkExit();
				}
			}
		});
		
		setupNavigation();			
	}
	
	/**
	 * 菜单子项的事件
	 */
	private void bindButtonClicks(View navigationView) {
		View userCenterView = navigationView.findViewById(DPayResource.getId("dpay_btn_user_center_page"));
		userCenterView.setOnClickListener(buttonClickListener);

		View goodsMallView = navigationView.findViewById(DPayResource.getId("dpay_btn_goods_mall_page"));
		goodsMallView.setOnClickListener(buttonClickListener);

		View rechargeCenterView = navigationView.findViewById(DPayResource.getId("dpay_btn_recharge_center_page"));
		rechargeCenterView.setOnClickListener(buttonClickListener);

		View feedBackView = navigationView.findViewById(DPayResource.getId("dpay_btn_feedback_page"));		
		feedBackView.setOnClickListener(buttonClickListener);

		View aboutUsView = navigationView.findViewById(DPayResource.getId("dpay_btn_about_us"));	
		aboutUsView.setOnClickListener(buttonClickListener);
	}
	
	/**
	 * Reads the global navigation flag each time it is called, and applyPage calls it again, so
	 * the menu follows the flag's current value at every page change.
	 */
	private void setupNavigation() {
		if(DPayManager.isNavigationBarEnabled()) {
			enableNavigation();
		} else {
			disableNavigation();
		}	
	}

	private void enableNavigation() {
		navigationBar.setBackgroundDrawable(DPayResource.getDrawable("dpay_cb_navigation_bg"));	
		navigationBar.setClickable(true);		    
	    // Button binding waits until SpinnerCheckBox has inflated the menu layout, because the
	    // buttons don't exist before then.
	    navigationBar.setResIdAndViewCreatedListener(DPayResource.getLayout("dpay_top_menu"), new SpinnerCheckBox.OnViewCreatedListener() {			
			@Override
			public void onViewCreated(View view) {
				bindButtonClicks(view);
			}
		});	
	}

	/**
	 * Walks the shared listener list from the last entry to the first and skips null entries; if a
	 * listener removes itself from the list during onSDKExit, the walk still reaches every earlier
	 * entry.
	 */
	final void notifySdkExit() {
		for (int i = DPayManager.onSdkListeners.size() - 1; i >= 0; i--) {
			DPayOnSDKListener l = DPayManager.onSdkListeners.get(i);
			if(l != null){
				l.onSDKExit();
			}
		}
	}
	
	/**
	 * titleName is a resource name resolved through DPayResource; the only button dismisses the
	 * dialog.
	 */
	protected AlertDialog createDialog(String titleName, View view){
		return new AlertDialog.Builder(this)
		.setTitle(DPayResource.getString(titleName))
		.setPositiveButton(DPayResource.getString("dpay_close"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})	
		.setView(view)
		.create();
	}
	
	public void setSubtitleVisibility(int visible) {
		subtitle.setVisibility(visible);
	}
	
	/**
	 * Removes the old right-side views first so the previous page's view doesn't stay; when the
	 * page returns null, the area is left empty.
	 */
	final void applyPage(Page page) {
		titleSwitcher.setText(page.getTitle());
		subtitleRightContent.removeAllViews();
		View rightPart = page.createSubtitleRightView(getLayoutInflater(), subtitleRightContent);
		if (rightPart != null) {
			subtitleRightContent.addView(rightPart);
		}
		setupNavigation();
	}
	
	public ViewGroup getContentFrame(){
		return contentFrame;
	}
	
	/**
     * 禁用导航菜单
     */
	public void disableNavigation() {
		navigationBar.setBackgroundDrawable(DPayResource.getDrawable("dpay_navigation"));
		navigationBar.setClickable(false);
	}
	
	protected ViewGroup createAboutView() {
		ViewGroup aboutView = (ViewGroup) getLayoutInflater().inflate(DPayResource.getLayout("dpay_dialog_about_us"), null);
		((TextView) aboutView.findViewById(DPayResource.getId("dpay_sdk_about"))).setText("V1.1\n动支付@示例公司");
		((TextView) aboutView.findViewById(DPayResource.getId("dpay_app_about"))).setText(DPayManager.getAppDetail().getVersionName() + "\n" +
				DPayManager.getAppDetail().getAppCopyRight());
		((TextView) aboutView.findViewById(DPayResource.getId("dpay_app_name"))).setText(DPayManager.getAppDetail().getAppName());
		return aboutView;
	}
	
	
	/**
	 * popPage runs only when the page returns false; the default back behavior runs only when no
	 * page is showing or when popPage returns null. For example, a page that returns true consumes
	 * the press, and nothing is popped.
	 */
	@Override
	public void onBackPressed() {
		Page currentPage = pageManager.getCurrentPage();
		if (currentPage == null) {
			super.onBackPressed();
		} else {
			if (currentPage.onBackPressed() == false && pageManager.popPage() == null) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		pageManager.onConfigurationChanged(newConfig);
	}
	
	/**
	 * initViews runs before the PageManager is created, so the view fields are already assigned
	 * when the manager is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(DPayResource.getLayout("dpay_base_page"));
		initViews();
		pageManager = PageManager.create(this);
		pageManager.onCreate();
	
	}
	
	/**
	 * showDialog(999) reaches here: Activity's default onCreateDialog(id, args) calls this
	 * one-argument form, so the current page is asked with both forms before the About dialog is
	 * built.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Page currentPage = pageManager.getCurrentPage();
		Dialog dialog = null;
		if (currentPage != null) {
			dialog = currentPage.onCreateDialog(id);
		}
		if (dialog != null) {
			return dialog;
		}
		switch (id) {
	    	case 999:
	    		return createDialog("dpay_about_us",createAboutView());	    
	    	default:
	    		return super.onCreateDialog(id);
	    }
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Page currentPage = pageManager.getCurrentPage();
		Dialog dialog = null;
		if (currentPage != null) {
			dialog = currentPage.onCreateDialog(id, args);
		}
		if (dialog != null) {
			return dialog;
		} else {
			return super.onCreateDialog(id, args);
		}
	}

	@Override
	protected void onDestroy() {
		pageManager.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {		
		super.onLowMemory();
		pageManager.onLowMemory();
	}
	
	/**
	 * The PageManager is paused before the activity and, in onResume, resumed after it, so pages
	 * run inside the activity's resumed span; onDestroy likewise tears the pages down before
	 * super.
	 */
	@Override
	protected void onPause() {
		pageManager.onPause();
		super.onPause();
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		pageManager.onResume();
	}
	
}
