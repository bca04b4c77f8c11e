/*
 * Check box that opens a popup under itself when checked and closes it when unchecked. Checking
 * inflates the layout set by setResIdAndViewCreatedListener and hands it to the listener before
 * showing a new popup each time. When the popup is dismissed another way, such as a tap outside,
 * the box is unchecked, so the two states stay in step.
 */
package com.norvania.dpaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

/**
 * 选中时以下拉菜单显示指定布局
 */
public class SpinnerCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener {

	public interface OnViewCreatedListener {
		void onViewCreated(View view);
	}

	private int resId;
	private OnViewCreatedListener listener;
	private PopupWindow menu;

	public SpinnerCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnCheckedChangeListener(this);
	}

	public void setResIdAndViewCreatedListener(int resId, OnViewCreatedListener listener) {
		this.resId = resId;
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// onDismiss unchecks the box, which comes back here and calls dismissMenu. isShowing is
		// then false, so the cycle stops.
		if (!checked) {
			dismissMenu();
		} else if (listener != null) {
			View view = LayoutInflater.from(getContext()).inflate(resId, null);
			listener.onViewCreated(view);
			menu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			menu.setOnDismissListener(this);
			menu.showAsDropDown(this);
		}
	}

	@Override
	public void onDismiss() {
		setChecked(false);
	}

	public void dismissMenu() {
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}
	}
}
