/*
 * Shows a full-screen white overlay with a centered square logo, and is itself a Handler so that
 * removal runs as a message on its looper. The constructor adds both views, fades the logo in over
 * 2500 ms, plays a sound after 1000 and sends its own removal message after the given duration.
 * ROFLPlayerActivity.removeSlash may send the same message earlier. handleMessage detaches and
 * nulls each view, so any later message does nothing.
 */
package com.beltetec.game.entry;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.Scheduler;

public class ROFLSlash extends Handler {

	private View 	  background;
	private ImageView logo;

	public ROFLSlash(final Activity activity, final int duration) {
		FrameLayout.LayoutParams paramsBG = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		paramsBG.gravity = Gravity.CENTER;
		background = new View(activity);
		background.setBackgroundColor(Color.parseColor("#ffffffff"));
		// The background is added first so the logo added afterwards sits on top of it.
		activity.addContentView (background, paramsBG);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Uses 3/5 of each screen dimension and the smaller of the two for both sides. On
		// 1080x1920 that gives 648 and 1152, so the logo is 648x648.
		int width = dm.widthPixels * 3/5;
		int height = dm.heightPixels * 3/5;
		params.width  = Math.min(width, height);
		params.height = Math.min(width, height);
		params.gravity = Gravity.CENTER;		
		logo = new ImageView(activity);
		logo.setImageResource(R.drawable.logo);
		activity.addContentView (logo, params);
		
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(2500);
		logo.startAnimation(alpha);
		
		new Scheduler().schedule(1000, new ISchedulerCallback() {
			@Override
			public void onTimeout() {
				MediaPlayer player = MediaPlayer.create(activity, R.raw.cheer);
				player.start();
			}
		});
		new Scheduler().schedule(duration, new ISchedulerCallback() {
			@Override
			public void onTimeout() {
				// Removal goes through handleMessage on this handler's looper, whatever thread the
				// scheduler fires on.
				sendEmptyMessage(0);
			}
		});
	}
	
	@Override 
	public void handleMessage(Message msg) {
		// The null checks make removal happen once, whether the timer or removeSlash arrives
		// first.
		if ( background != null ) {
			((ViewGroup)background.getParent()).removeView(background);
			background = null;
		}
		if ( logo != null ) {
			((ViewGroup)logo.getParent()).removeView(logo);
			logo = null;
		}
	}
}
