/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on one OnGestureListener,
 * choosing an implementation by platform version. The three detectors form a chain. The
 * scale-aware one feeds a ScaleGestureDetector, then defers to the multi-pointer one, which picks
 * the pointer to follow and defers to the base one that measures drags and flings. The getX and
 * getY overrides carry the pointer choice into the drag code. Callers pass each MotionEvent to
 * onTouchEvent in order and may ask isScaling.
 */
package com.cy.browser.view.photowall;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class BaseGestureDetector {
	/**
	 * The nested detectors are private and only create builds them, assigning this right after
	 * construction.
	 */
	OnGestureListener listener;

	// Picks the implementation that matches the multi-touch support of the platform.
	public static BaseGestureDetector create(Context context,
			OnGestureListener listener) {
		BaseGestureDetector gestureDetector;
		final int version = android.os.Build.VERSION.SDK_INT;
		// SDK levels below 5 get single-pointer tracking only; 5 to 7 add pointer switching; 8 and
		// up add pinch scaling.
		if (version < 5) {
			gestureDetector = new CupcakeGestureDetector(context);
		} else if (version < 8) {
			gestureDetector = new EclairGestureDetector(context);
		} else {
			gestureDetector = new FroyoGestureDetector(context);
		}
		gestureDetector.listener = listener;
		return gestureDetector;
	}

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	@TargetApi(Build.VERSION_CODES.FROYO)
	private static class FroyoGestureDetector extends EclairGestureDetector {

		private final ScaleGestureDetector mDetector;
		private final ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Returning true lets the detector go on to report onScale calls for this gesture.
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				listener.onScale2(detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				// Returning true marks the event handled, so the next scale factor is relative to
				// this one, not to the start of the pinch.
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};

		public FroyoGestureDetector(Context context) {
			super(context);
			mDetector = new ScaleGestureDetector(context, onScaleGestureListener);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The scale detector sees each event first; drag and fling handling still runs
			// afterwards, so a pinch can also produce drags.
			mDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}

		@Override
		public boolean isScaling() {
			return mDetector.isInProgress();
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static class EclairGestureDetector extends CupcakeGestureDetector {

		/**
		 * -1 means no pointer is tracked; the index is recomputed from this id on every event,
		 * since indices shift as fingers go down and up.
		 */
		private int mActivePointerId = -1;
		private int mActivePointerIndex = 0;

		public EclairGestureDetector(Context context) {
			super(context);
		}

		@Override
		float getX(MotionEvent e) {
			// When findPointerIndex finds no match it returns -1, the indexed call throws, and the
			// first pointer's coordinate is used instead.
			try {
				return e.getX(mActivePointerIndex);
			} catch (Exception ex) {
			}
			return e.getX();
		}

		@Override
		float getY(MotionEvent e) {
			try {
				return e.getY(mActivePointerIndex);
			} catch (Exception ex) {
			}
			return e.getY();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			final int action = ev.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mActivePointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// For example, action 0x0106 masks to ACTION_POINTER_UP with pointer index (0x0106
				// & 0xff00) >> 8 = 1.
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == mActivePointerId) {
					// The tracked pointer went up: continue with the other one.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					mActivePointerId = ev.getPointerId(newPointerIndex);
					// Resetting the last position to the new pointer keeps the next move's delta
					// from jumping by the distance between the two fingers.
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
			}

			// With no tracked pointer, the lookup uses id 0.
			mActivePointerIndex = ev.findPointerIndex(mActivePointerId != -1 ? mActivePointerId
					: 0);
			return super.onTouchEvent(ev);
		}
	}

	private static class CupcakeGestureDetector extends BaseGestureDetector {
		/**
		 * Both come from ViewConfiguration, scaled for the screen density.
		 */
		final float mMinimumVelocity;
		final float mTouchSlop;
		float lastX;
		float lastY;
		private VelocityTracker mVelocityTracker;
		private boolean isDragging;

		public CupcakeGestureDetector(Context context) {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mTouchSlop = configuration.getScaledTouchSlop();
		}

		float getX(MotionEvent e) {
			return e.getX();
		}

		float getY(MotionEvent e) {
			return e.getY();
		}

		@Override
		public boolean isScaling() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The raw action is compared here; pointer down and up events, which carry index bits,
			// match no case and only pass through.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A fresh tracker is made for each gesture and released on up or cancel.
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
				lastX = getX(ev);
				lastY = getY(ev);
				isDragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = getX(ev);
				final float y = getY(ev);
				final float dx = x - lastX;
				final float dy = y - lastY;
				if (!isDragging) {
					// Dragging starts once the distance from the down point reaches the touch
					// slop; with a slop of 16, a move of (10, 12) gives about 15.6 and waits,
					// while (12, 12) gives about 17 and starts.
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
				}

				if (isDragging) {
					listener.onDrag(dx, dy);
					// The last point is updated only while dragging, so the first delta spans from
					// the down point and later deltas step from the previous move.
					lastX = x;
					lastY = y;
					if (mVelocityTracker != null) {
						mVelocityTracker.addMovement(ev);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (isDragging) {
					if (mVelocityTracker != null) {
						lastX = getX(ev);
						lastY = getY(ev);

						mVelocityTracker.addMovement(ev);
						// 1000 gives velocity in pixels per second.
						mVelocityTracker.computeCurrentVelocity(1000);

						final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
								.getYVelocity();

						// A fling needs either axis to reach the minimum fling velocity; the
						// velocities are negated before being passed on.
						if ((Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity)) {
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			}
			}

			// Every event is reported as consumed.
			return true;
		}
	}

	public static interface OnGestureListener {
		public void onDrag(float dx, float dy);

		public void onFling(float startX, float startY, float velocityX,
				float velocityY);

		public void onScale2(float scaleFactor, float focusX, float focusY);
	}
}
