/*
 * Shows and hides a banner view pinned to the bottom centre of the activity's content, sliding it
 * up on show and down on hide. initAds builds both animations, so it must run before showAds or
 * hideAds. While no banner view exists, showAds re-runs initAds with the stored arguments and
 * returns. An attached view gets fresh layout params, and an unattached one is added to the
 * content with them. Hiding ends in onAnimationEnd, which sets the view GONE once the slide-out
 * finishes.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class AdsBanner extends AdsBase implements Animation.AnimationListener {
    /**
     * Public so a subclass or caller can supply the view; while it is null, showAds only
     * re-initialises and isShown reports false.
     */
    public View mBannerView = null;

    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;

    @Override
    public void initAds(Activity activity, AdsHelper.AdsHelperListener listener, String appID, String id) {
        super.initAds(activity,listener,appID,id);
        
        // Starts one full banner height below its resting place (Y of 1.0 relative to itself) and
        // rises to 0 in 500 ms; fill-after keeps the end position.
        mSlideInAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mSlideInAnimation.setDuration(500);
        mSlideInAnimation.setFillAfter(true);

        mSlideOutAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        // Only the slide-out has this listener, so onAnimationEnd runs after hiding and never
        // after showing.
        mSlideOutAnimation.setAnimationListener(this);
        mSlideOutAnimation.setDuration(300);
        mSlideOutAnimation.setFillAfter(true);
    }

    protected void loadAds() {
    }

    protected void showAds() {
        if(mBannerView == null) {
            initAds(mActivity,mListener,mAppid,mAdid);
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Adding a view that already has a parent throws, so an attached banner only gets the new
        // params.
        if(mBannerView.getParent() != null) {
            mBannerView.setLayoutParams(lp);
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mActivity.addContentView(mBannerView,lp);
        }

        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.startAnimation(mSlideInAnimation);
    }

    protected void hideAds() {
        if(mBannerView != null && mBannerView.isShown()) {
            mBannerView.startAnimation(mSlideOutAnimation);
        }
    }

    protected void destroyAds() {
    }

    protected boolean isShown() {
        return mBannerView != null && mBannerView.isShown();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Takes the banner out of layout after it slides out, so it no longer takes space or
        // touches.
        mBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
