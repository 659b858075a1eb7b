package com.aphidmobile.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the aphidmobile flip view, which no registry serves: it shows its adapter's pages
 * one at a time, without the flip animation, and turns to the next page on a tap or a swipe to
 * the left, and to the previous page on a swipe to the right.
 */
public class FlipViewController extends FrameLayout {
	private static final int SWIPE = 50;
	private Adapter adapter;
	private int page;
	private float downX;

	public FlipViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		showPage(0);
	}

	private void showPage(int index) {
		if (index < 0 || index >= adapter.getCount())
			return;
		page = index;
		removeAllViews();
		addView(adapter.getView(page, null, this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			showPage(event.getX() - downX > SWIPE ? page - 1 : page + 1);
		}
		return true;
	}
}
