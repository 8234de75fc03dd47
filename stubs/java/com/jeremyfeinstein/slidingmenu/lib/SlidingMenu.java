/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no package
 * registry serves: only the members that this app calls. The menu view lies behind the window's
 * content; toggle shows it by hiding the content, and hides it again. Nothing slides or fades, so
 * the mode, touch mode and fade degree change nothing.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;

	// the window's content, which covers the menu
	private View mAbove;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setMenu(int layoutRes) {
		inflate(getContext(), layoutRes, this);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mAbove = decor.getChildAt(0);
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle(boolean animate) {
		boolean show = getVisibility() != VISIBLE;
		setVisibility(show ? VISIBLE : GONE);
		mAbove.setVisibility(show ? INVISIBLE : VISIBLE);
	}
}
