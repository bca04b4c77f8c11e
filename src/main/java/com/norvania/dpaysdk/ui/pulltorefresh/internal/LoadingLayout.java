/*
 * Builds the header view for pull-to-refresh. It inflates a layout that holds a title, an optional
 * subtitle and an icon. The title switches among three labels as the gesture moves from pulling to
 * release-ready to refreshing. While the user pulls, the icon turns through an image matrix around
 * its drawable's centre, in step with how far the layout has been pulled. Once refreshing starts,
 * a looping rotate animation takes over, and reset returns the view to its pull state.
 */
package com.norvania.dpaysdk.ui.pulltorefresh.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.norvania.dpaysdk.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.norvania.dpaysdk.util.ResourceUtil;

/**
 * Loading 显示的下拉刷新布局
 *
 */
public class LoadingLayout extends FrameLayout {

    private final ImageView imageView;
    private final TextView subTextView;
    /** pull down to refresh title */
    private final TextView titleText;

    /**
     * One full turn every 600 ms around the view's own centre, restarting endlessly until reset
     * clears it; this pivot is relative to the view, unlike the matrix pivot.
     */
    private final Animation rotateAnimation;

    /**
     * Shared by pullToRefresh(float) and resetImage; with MATRIX scale type this matrix alone
     * places the drawable inside the ImageView.
     */
    private final Matrix matrix;

    /**
     * Half the drawable's intrinsic size in drawable coordinates, kept in step by
     * setLoadingDrawable; a 40x40 drawable gives 20 and 20.
     */
    private float pivotX;
    private float pivotY;

    /**
     * Labels pass through Html.fromHtml when shown; the setters only store them, so a new label
     * appears at the next state change.
     */
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public LoadingLayout(Context context, Mode mode) {
        super(context);

        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("dpay_pull_to_refresh_header"), this);

        titleText = (TextView) root.findViewById(ResourceUtil.getViewId("dpay_pull_to_refresh_text"));
        subTextView = (TextView) root.findViewById(ResourceUtil.getViewId("dpay_pull_to_refresh_sub_text"));

        imageView = (ImageView) root.findViewById(ResourceUtil.getViewId("dpay_pull_to_refresh_image"));
        // setImageMatrix only affects drawing when the scale type is MATRIX.
        imageView.setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        imageView.setImageMatrix(matrix);

        final Interpolator interpolator = new LinearInterpolator();
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(600);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        pullLabel = ResourceUtil.getString("dpay_pull_to_refresh_from_bottom_pull_label");
        refreshingLabel = ResourceUtil.getString("dpay_pull_to_refresh_from_bottom_refreshing_label");
        releaseLabel = ResourceUtil.getString("dpay_pull_to_refresh_from_bottom_release_label");

        // Set Drawable, and save width/height
        setLoadingDrawable(ResourceUtil.getDrawable("dpay_default_ptr_drawable"));

        // Starts in the pull state with the icon unrotated.
        reset();
    }

    public void reset() {
        titleText.setText(Html.fromHtml(pullLabel));
        imageView.setVisibility(View.VISIBLE);
        imageView.clearAnimation();
        resetImage();
        // The subtitle comes back only if earlier text is still in it; refreshing hides it, and
        // this brings it back.
        if (TextUtils.isEmpty(subTextView.getText())) {
            subTextView.setVisibility(View.GONE);
        } else {
            subTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void pullToRefresh() {
        titleText.setText(Html.fromHtml(pullLabel));
    }

    public void refreshing() {
        titleText.setText(Html.fromHtml(refreshingLabel));

        // The animation runs on top of any matrix rotation left by the pull; reset clears both.
        imageView.startAnimation(rotateAnimation);

        subTextView.setVisibility(View.GONE);
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void releaseToRefresh() {
        titleText.setText(Html.fromHtml(releaseLabel));
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * 旋转图片
     */
    public void pullToRefresh(float scaleOfLayout) {
        // Maps pull progress to at most a quarter turn: 0.5 gives 45 degrees and 1.0 gives 90;
        // larger values keep turning past 90.
        float angle = scaleOfLayout * 90f;
        // setRotate replaces the previous transform rather than adding to it, so each call sets an
        // absolute angle.
        matrix.setRotate(angle, pivotX, pivotY);
        imageView.setImageMatrix(matrix);
    }

    /**
     * 重置图片
     *
     */
    private void resetImage() {
        matrix.reset();
        imageView.setImageMatrix(matrix);
    }

    public void setSubHeaderText(CharSequence label) {
        // Null or empty hides the subtitle but keeps its old text, which a later reset will show
        // again.
        if (TextUtils.isEmpty(label)) {
            subTextView.setVisibility(View.GONE);
        } else {
            subTextView.setText(label);
            subTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置加载图片
     */
    public void setLoadingDrawable(Drawable imageDrawable) {
        imageView.setImageDrawable(imageDrawable);
        // The pivot must come from the new drawable, because pullToRefresh(float) rotates around
        // it; any drawable change should go through this method.
        pivotX = imageDrawable.getIntrinsicWidth() / 2f;
        pivotY = imageDrawable.getIntrinsicHeight() / 2f;
    }

    public void setSubTextColor(ColorStateList color) {
        subTextView.setTextColor(color);
    }

    public void setSubTextColor(int color) {
        setSubTextColor(ColorStateList.valueOf(color));
    }

    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    /**
     * Colors both title and subtitle; call setSubTextColor afterwards to give the subtitle its own
     * color.
     */
    public void setTextColor(ColorStateList color) {
        titleText.setTextColor(color);
        subTextView.setTextColor(color);
    }
}
