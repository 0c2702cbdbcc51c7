/*
 * Path-style radial menu view. The child whose tag equals the menu string resource is the toggle
 * button, centered at the top and raised by padding. Every other child starts stacked at the top
 * center, hidden until opened. toggle() makes every child visible and animates the button with one
 * reusable animator. Each other child gets a move followed by a bounce on open, or a reversed move
 * on close, and then the state flips. Move and bounce progress is applied by listener objects that
 * receive this view, using childOffsetX/Y at the configured radius. Every child needs a non-null
 * tag.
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

public class PathMenu extends ViewGroup {
	Context context;

	private static final int ANGLE_RANGE = 360;
	private static final int START_ANGLE = -40;
	private static final int CHILD_ANIMATION_DURATION = 400;
	private static final int SHORT_ANIMATION_DURATION = 400;
	public static final int ANIMATION_DURATION = 500;
	private PathMenuState state;
	private int radius;
	private boolean closeOnClick;
	/**
	 * Set to 1 by each open and -1 by each close; one field serves all children, so the last call
	 * decides its value.
	 */
	private int direction;
	private boolean childrenVisible;
	private boolean animating;
	private ValueAnimator openAnimator;
	/**
	 * Static, so all instances share it; the attribute-reading constructors overwrite it from the
	 * menu string resource.
	 */
	private static String MENU_TAG = "menu";
	private int childCount;
	private Handler handler;
	private int unusedFlag;
	private int padding;
	int margin;
	private int unusedCounter;
	MenuListener menuListener;
	private String TAG = "PathMenu";
	private boolean unusedFlag2;

	public PathMenu(Context context) {
		// Reads no attributes: radius, padding and margin stay 0, and MENU_TAG keeps its current
		// value.
		super(context);
		state = PathMenuState.CLOSE;
		closeOnClick = false;
		direction = 1;
		childrenVisible = false;
		animating = false;
		handler = new PathMenuHandler(this);
		unusedFlag2 = false;
	}

	public PathMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = PathMenuState.CLOSE;
		closeOnClick = false;
		direction = 1;
		childrenVisible = false;
		animating = false;
		handler = new PathMenuHandler(this);
		unusedFlag2 = false;
		// Passes 0 as default style. Index 0 gives the radius, defaulting to 70 dp in pixels;
		// index 1 gives closeOnClick, defaulting to false.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.attrs, 0, 0);
		radius = (int) a.getDimension(0,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
		closeOnClick = a.getBoolean(1, false);
		MENU_TAG = context.getResources().getString(R.string.menu);
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, getResources().getDisplayMetrics());
		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
		a.recycle();
		this.context = context;
	}

	public PathMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		state = PathMenuState.CLOSE;
		closeOnClick = false;
		direction = 1;
		childrenVisible = false;
		animating = false;
		handler = new PathMenuHandler(this);
		unusedFlag2 = false;
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.attrs, defStyle, 0);
		radius = (int) a.getDimension(0,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
		closeOnClick = a.getBoolean(1, false);
		MENU_TAG = context.getResources().getString(R.string.menu);
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, getResources().getDisplayMetrics());
		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
		a.recycle();
		this.context = context;
	}

	// first child at 195 degrees, the others 50 degrees apart
	private int childOffsetX(int i) {
		// With radius 100, child 0 gets x = -96, and child 1 at 245 degrees gets x = (int)(100 *
		// -0.4226) = -42.
		return (i == 0) ? (int) (radius * Math.cos(3.4033920413889427))
				: (int) (radius * Math.cos(0.8726646259971648 * i + 3.4033920413889427));
	}

	private int childOffsetY(int i) {
		// Truncation happens before negation, so child 0 with radius 100 gets -(int)(-25.88) = 25,
		// and child 1 gets 90.
		return (i == 0) ? -(int) (radius * Math.sin(3.4033920413889427))
				: -(int) (radius * Math.sin(0.8726646259971648 * i + 3.4033920413889427));
	}

	private void toggleAnimation(View menu) {
		// Built once, for the first view passed, then run forward when closed and reversed when
		// open.
		if (openAnimator == null)
			openAnimator = createOpenAnimator(menu);
		if (state == PathMenuState.CLOSE) {
			openAnimator.start();
		} else {
			openAnimator.reverse();
		}
	}

	private ValueAnimator createOpenAnimator(View menu) {
		ValueAnimator animation = ValueAnimator.ofFloat(0, 1);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(ANIMATION_DURATION);
		animation.addUpdateListener(new PathOpenUpdateListener(this, menu));
		return animation;
	}

	private void animateChild(View child, int i) {
		if (state == PathMenuState.CLOSE) {
			child.setVisibility(View.VISIBLE);
			playOpenAnimation(child, i);
		} else {
			playCloseAnimation(child, i);
		}
	}

	private void layoutChildren() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();
			if (child.getTag().equals(MENU_TAG)) {
				// The menu child is shifted up by padding, so its top sits above the view's top
				// edge.
				int left = getMeasuredWidth() / 2 - childWidth / 2;
				int top = -padding;
				int right = getMeasuredWidth() / 2 + childWidth / 2;
				int bottom = childHeight - padding;
				child.layout(left, top, right, bottom);
			} else {
				int left = getMeasuredWidth() / 2 - childWidth / 2;
				int top = 0;
				int right = getMeasuredWidth() / 2 + childWidth / 2;
				int bottom = childHeight;
				child.layout(left, top, right, bottom);
				if (!childrenVisible) {
					child.setVisibility(View.GONE);
				}
			}
			child.setOnClickListener(new PathChildClickListener(this));
		}
		// animating is cleared only here, on a changed layout, while each close sets it again.
		animating = false;
	}

	private void playOpenAnimation(View child, int index) {
		direction = 1;
		ValueAnimator openAnimation = createMoveAnimator(child, index);
		ValueAnimator bounceAnimation = createBounceAnimator(child);
		AnimatorSet set = new AnimatorSet();
		set.play(openAnimation);
		// The 400 ms bounce starts only after the 400 ms move finishes.
		set.play(bounceAnimation).after(openAnimation);
		set.start();
	}

	private void playCloseAnimation(View child, int i) {
		direction = -1;
		ValueAnimator closeAnimation = createMoveAnimator(child, i);
		closeAnimation.addListener(new PathCloseListener(this, child));
		// reverse() runs the move from 1 back to 0, retracing the open path; PathCloseListener is
		// given the child.
		closeAnimation.reverse();
		animating = true;
	}

	private ValueAnimator createMoveAnimator(View child, int i) {
		ValueAnimator moveAnimation = ValueAnimator.ofFloat(0f, 1f);
		moveAnimation.setInterpolator(new LinearInterpolator());
		moveAnimation.setDuration(CHILD_ANIMATION_DURATION);
		moveAnimation.addUpdateListener(new PathMoveUpdateListener(this, i, child));
		return moveAnimation;
	}

	final void toggleState() {
		state = (state == PathMenuState.CLOSE) ? PathMenuState.OPEN : PathMenuState.CLOSE;
	}

	final void animateChildren() {
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			// Every child, the menu button included, is made visible first, also when closing.
			child.setVisibility(View.VISIBLE);
			if (child.getTag().equals(MENU_TAG)) {
				toggleAnimation(child);
			} else {
				animateChild(child, i);
			}
		}
	}

	public ValueAnimator createBounceAnimator(View child) {
		ValueAnimator openAnimation = ValueAnimator.ofFloat(1f, 0f, -1f, 0f);
		openAnimation.setInterpolator(new LinearInterpolator());
		openAnimation.setDuration(CHILD_ANIMATION_DURATION);
		openAnimation.addUpdateListener(new PathBounceUpdateListener(this, child));
		return openAnimation;
	}

	public void toggle() {
		// animateChildren must run before toggleState, because it reads the old state: a CLOSE
		// menu plays the open animations.
		animateChildren();
		toggleState();
	}

	public void setMenuListener(MenuListener listener) {
		menuListener = listener;
	}

	/**
	 * 获取menu开关状态
	 *
	 * @return 返回状态
	 */
	public PathMenuState getState() {
		return state;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed)
			layoutChildren();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// childCount is cached for animateChildren; children added after this measure are not
		// animated until the next measure.
		childCount = getChildCount();
		for (int i = 0; i < getChildCount(); i++)
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}
}
