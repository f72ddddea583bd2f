/*
 * Stand-in for the SlidingMenu library (no registry serves it): the content, a menu behind it on
 * the left and a secondary menu on the right, in one view. Only what the app calls is here.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * showMenu and showSecondaryMenu slide the content aside so that behindOffset pixels of it stay
 * in view; showContent, or a tap on that strip, brings it back.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;
	public static final int TOUCHMODE_NONE = 2;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout menu, secondaryMenu, content;
	private int mode = LEFT, behindOffset;
	private CanvasTransformer transformer;
	// -1 while the secondary menu shows, 1 while the menu shows, 0 for the content.
	private int side;

	public SlidingMenu(Context context) {
		super(context);
		menu = add();
		secondaryMenu = add();
		content = add();
		showContent();
	}

	private FrameLayout add() {
		FrameLayout frame = new FrameLayout(getContext());
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return frame;
	}

	private static void fill(FrameLayout frame, int layoutRes) {
		frame.removeAllViews();
		inflate(frame.getContext(), layoutRes, frame);
	}

	public void setContent(int layoutRes) {
		fill(content, layoutRes);
	}

	public void setMenu(int layoutRes) {
		fill(menu, layoutRes);
	}

	public void setSecondaryMenu(int layoutRes) {
		fill(secondaryMenu, layoutRes);
	}

	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = behindOffset;
		requestLayout();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	// No swipe opens a menu here, which is TOUCHMODE_NONE, the one mode the app sets.
	public void setTouchModeAbove(int touchModeAbove) {
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		this.transformer = transformer;
	}

	public void showMenu() {
		show(1);
	}

	public void showSecondaryMenu() {
		if (mode == LEFT_RIGHT) {
			show(-1);
		}
	}

	public void showContent() {
		show(0);
	}

	private void show(int side) {
		this.side = side;
		menu.setVisibility(side == 1 ? VISIBLE : INVISIBLE);
		secondaryMenu.setVisibility(side == -1 ? VISIBLE : INVISIBLE);
		content.setTranslationX(side * (getWidth() - behindOffset));
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		content.setTranslationX(side * (getWidth() - behindOffset));
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == content || transformer == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int saved = canvas.save();
		transformer.transformCanvas(canvas, Math.abs(content.getTranslationX()) / Math.max(1, getWidth() - behindOffset));
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saved);
		return more;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return side != 0 && ev.getX() >= content.getX() && ev.getX() < content.getX() + content.getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (side != 0 && ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return side != 0 || super.onTouchEvent(ev);
	}
}
