/*
 * Radial menu view. The child whose tag equals the menu string resource is the toggle button,
 * pinned to the right edge and vertically centered. Every other child is stacked at the same spot
 * and hidden until opened. toggle() plays open or close animations for all children based on the
 * current state, then flips the state. Offsets during the moves come from childOffsetX/Y at the
 * configured radius, applied by listener objects that receive this view. Every child needs a
 * non-null tag, since layout and animation call getTag().equals on it.
 */
package com.talletia.rdp.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.talletia.mobile.R;
import com.talletia.res.Styleable;

public class DeskMenu extends ViewGroup {
	Context context;
	public static final int ANIMATION_DURATION = 500;
	/**
	 * Static, so all instances share it; each constructor overwrites it from the menu string
	 * resource.
	 */
	private static String MENU_TAG = "menu";
	private static final int SHORT_ANIMATION_DURATION = 400;
	private static final int CHILD_ANIMATION_DURATION = 400;
	private static final int ANGLE_RANGE = 360;
	private static final int START_ANGLE = -40;
	private DeskMenuState state;
	private int radius;
	private int padding;
	int margin;
	private boolean childrenVisible;
	private boolean animating;
	private ValueAnimator openAnimator;
	/**
	 * Cached in onMeasure; animateChildren loops over this count, so children added since the last
	 * measure are skipped.
	 */
	private int childCount;
	private Handler handler;
	private int unusedCounter;
	MenuListener listener;
	private String TAG = "DeskMenu";
	private boolean sideMenuEnabled;
	private int unusedStep;
	private int unusedIndex;
	private boolean unusedFlag;

	public DeskMenu(Context context) {
		// With null attributes the theme lookup falls back to the defaults below: a 70 dp radius
		// and the side menu enabled.
		this(context, null);
	}

	public DeskMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DeskMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		state = DeskMenuState.CLOSE;
		handler = new DeskMenuHandler(this);
		sideMenuEnabled = true;
		unusedStep = 1;
		childrenVisible = false;
		animating = false;
		unusedFlag = false;
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.attrs, defStyle, 0);
		// Index 0 gives the radius, defaulting to 70 dp in pixels; index 1 gives sideMenuEnabled,
		// defaulting to true.
		radius = (int) a.getDimension(0,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
		sideMenuEnabled = a.getBoolean(1, true);
		MENU_TAG = context.getResources().getString(R.string.menu);
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, getResources().getDisplayMetrics());
		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
		a.recycle();
		this.context = context;
	}

	// first child at 195 degrees, the others 50 degrees apart
	private int childOffsetX(int i) {
		// With radius 100, child 0 gets x = (int)(100 * -0.9659) = -96. The i == 0 branch yields
		// the same value as the general formula with i = 0.
		return (i == 0) ? (int) (radius * Math.cos(3.4033920413889427))
				: (int) (radius * Math.cos(0.8726646259971648 * i + 3.4033920413889427));
	}

	private int childOffsetY(int i) {
		// With radius 100, child 0 gets y = (int)(100 * -0.2588) = -25, because the cast truncates
		// toward zero.
		return (i == 0) ? (int) (radius * Math.sin(3.4033920413889427))
				: (int) (radius * Math.sin(0.8726646259971648 * i + 3.4033920413889427));
	}

	private void toggleOpenAnimation(View menu) {
		// Built once, for the first view passed, then replayed forward when closed and reversed
		// when open.
		if (openAnimator == null) {
			openAnimator = createOpenAnimator(menu);
		}
		if (state == DeskMenuState.CLOSE) {
			openAnimator.start();
		} else {
			openAnimator.reverse();
		}
	}

	private ValueAnimator createOpenAnimator(View menu) {
		final ValueAnimator menuAnimation = ValueAnimator.ofFloat(0F, 1F);
		menuAnimation.setInterpolator(new LinearInterpolator());
		menuAnimation.setDuration(ANIMATION_DURATION);
		menuAnimation.addUpdateListener(new OpenUpdateListener(this, menu));
		return menuAnimation;
	}

	private void layoutChildren() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (child.getTag().equals(MENU_TAG)) {
				// The menu child is pushed right by padding, so part of it lies past the right
				// edge; other children sit flush with the edge.
				int left = getMeasuredWidth() - childWidth + padding;
				int top = getMeasuredHeight() / 2 - childHeight / 2;
				int right = getMeasuredWidth() + padding;
				int bottom = getMeasuredHeight() / 2 + childHeight / 2;
				child.layout(left, top, right, bottom);
			} else {
				int left = getMeasuredWidth() - childWidth;
				int top = getMeasuredHeight() / 2 - childHeight / 2;
				int right = getMeasuredWidth();
				int bottom = getMeasuredHeight() / 2 + childHeight / 2;
				child.layout(left, top, right, bottom);
				// Hidden on layout while childrenVisible is false; animateChild makes a child
				// visible again before opening it.
				if (!childrenVisible) {
					child.setVisibility(View.GONE);
				}
			}
			// Each changed layout attaches a new click listener, replacing the previous one.
			child.setOnClickListener(new ChildClickListener(this));
		}
	}

	private void animateChild(View child, int i) {
		if (state == DeskMenuState.CLOSE) {
			child.setVisibility(View.VISIBLE);
			playOpenAnimation(child, i);
		} else {
			playCloseAnimation(child, i);
			// animating is set only on close, and onLayout clears it on the next pass.
			animating = true;
		}
	}

	private void playOpenAnimation(View child, int i) {
		ValueAnimator openAnimation = createMoveAnimator(child, i);
		ValueAnimator bounceAnimation = createBounceAnimator(child);
		AnimatorSet set = new AnimatorSet();
		set.play(openAnimation);
		// The 400 ms bounce starts only after the 400 ms move finishes.
		set.play(bounceAnimation).after(openAnimation);
		set.start();
	}

	private ValueAnimator createBounceAnimator(View child) {
		ValueAnimator openAnimation = ValueAnimator.ofFloat(1F, 0F, -1F, 0F);
		openAnimation.setInterpolator(new LinearInterpolator());
		openAnimation.setDuration(SHORT_ANIMATION_DURATION);
		openAnimation.addUpdateListener(new BounceUpdateListener(this, child));
		return openAnimation;
	}

	private void playCloseAnimation(View child, int i) {
		ValueAnimator closeAnimation = createMoveAnimator(child, i);
		closeAnimation.addListener(new CloseListener(this, child));
		// reverse() runs the move from 1 back to 0, retracing the open path; CloseListener is
		// given the child.
		closeAnimation.reverse();
	}

	private ValueAnimator createMoveAnimator(View child, int i) {
		ValueAnimator moveAnimation = ValueAnimator.ofFloat(0F, 1F);
		moveAnimation.setInterpolator(new LinearInterpolator());
		moveAnimation.setDuration(CHILD_ANIMATION_DURATION);
		moveAnimation.addUpdateListener(new MoveUpdateListener(this, i, child));
		return moveAnimation;
	}

	final void toggleState() {
		state = (state == DeskMenuState.CLOSE) ? DeskMenuState.OPEN : DeskMenuState.CLOSE;
	}

	public void toggle() {
		// animateChildren must run before toggleState, because it reads the old state: a CLOSE
		// menu plays the open animations.
		animateChildren();
		toggleState();
	}

	public void setMenuListener(MenuListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取menu开关状态
	 *
	 * @return 返回状态
	 */
	public DeskMenuState getState() {
		return state;
	}

	protected void animateChildren() {
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getTag().equals(MENU_TAG)) {
				toggleOpenAnimation(child);
			} else {
				animateChild(child, i);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are positioned only when the bounds changed, but animating is cleared on every
		// layout pass.
		if (changed) {
			layoutChildren();
		}
		animating = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}
}
