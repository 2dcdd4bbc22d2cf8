/*
 * Wraps the platform fling animators behind one interface. Callers fling, poll computeScrollOffset
 * each frame and read getCurrX and getCurrY, and can stop early with forceFinished. create chooses
 * Scroller below API 9 and OverScroller from 9 on, and only the latter honors the overscroll
 * ranges.
 */
package com.cy.browser.view.photowall;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class FlingScroller {
	// Scroller before API 9, OverScroller from API 9 on.
	public static FlingScroller create(Context context) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
			return new LegacyScroller(context);
		} else {
			return new OverFlingScroller(context);
		}
	}

	/**
	 * min and max bound the resting position; overX and overY give how far past those bounds the
	 * fling may travel.
	 */
	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	/**
	 * Advances the animation to the current time and returns true while it is still running;
	 * positions read afterwards belong to that step.
	 */
	public abstract boolean computeScrollOffset();

	public abstract int getCurrX();

	public abstract int getCurrY();

	public abstract void forceFinished(boolean finished);

	private static class LegacyScroller extends FlingScroller {
		private Scroller mScroller;

		public LegacyScroller(Context context) {
			mScroller = new Scroller(context);
		}

		// Scroller has no overscroll, so overX and overY are ignored.
		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
			mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		}

		@Override
		public boolean computeScrollOffset() {
			return mScroller.computeScrollOffset();
		}

		@Override
		public int getCurrX() {
			return mScroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return mScroller.getCurrY();
		}

		@Override
		public void forceFinished(boolean finished) {
			mScroller.forceFinished(finished);
		}
	}

	@TargetApi(9)
	private static class OverFlingScroller extends FlingScroller {
		private OverScroller mScroller;

		public OverFlingScroller(Context context) {
			mScroller = new OverScroller(context);
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
			// OverScroller can move past the bounds by up to overX and overY before returning
			// inside them.
			mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY, overX, overY);
		}

		@Override
		public boolean computeScrollOffset() {
			return mScroller.computeScrollOffset();
		}

		@Override
		public int getCurrX() {
			return mScroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return mScroller.getCurrY();
		}

		@Override
		public void forceFinished(boolean finished) {
			// forceFinished(true) stops the fling where it is, keeping the current position.
			mScroller.forceFinished(finished);
		}
	}

}
