package com.talletia.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad. Points are numbered 0 to 8 row by row; the finger joins them, and on lift
 * the indices in drawing order form the code ("0125"). In set-up mode the code goes to
 * onGestureCodeInput; in verify mode it is compared with the stored code given to the
 * constructor. After a lift the pad ignores touches until the caller clears it with clearPattern
 * or clearGestureDelayed.
 */
public class GestureContentView extends View {

    private static final int POINTS_PER_ROW = 3;
    private static final int COLOR_NORMAL = 0xFFB0C4DE;
    private static final int COLOR_SELECTED = 0xFF1E90FF;
    private static final int COLOR_ERROR = 0xFFC70C1E;

    private final boolean isVerify;
    private final String gestureCode;
    private final GestureCallBack callBack;
    private final int viewSize;

    // Indices of the touched points in drawing order
    private final List<Integer> selectedPoints = new ArrayList<Integer>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean touchEnabled = true;
    private boolean drawing = false;
    private boolean showError = false;
    private float touchX;
    private float touchY;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            selectedPoints.clear();
            showError = false;
            drawing = false;
            touchEnabled = true;
            invalidate();
        }
    };

    /**
     * The pad is as wide as the shorter side of the screen.
     */
    public GestureContentView(Context context, boolean isVerify, String gestureCode, GestureCallBack callBack) {
        this(context, isVerify, gestureCode, callBack, defaultSize(context));
    }

    /**
     * @param isVerify true compares each drawing with gestureCode, false hands it to the callback
     * @param size width and height of the pad in pixels
     */
    public GestureContentView(Context context, boolean isVerify, String gestureCode, GestureCallBack callBack,
            int size) {
        super(context);
        this.isVerify = isVerify;
        this.gestureCode = gestureCode;
        this.callBack = callBack;
        this.viewSize = size;
        circlePaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    private static int defaultSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Adds the pad to its container, centred when the container is a FrameLayout. A pad put
     * there before (the verify screens build a new one on every resume) is taken out.
     */
    public void setParentView(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof GestureContentView) {
                parent.removeViewAt(i);
            }
        }
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize, viewSize);
            params.gravity = Gravity.CENTER;
            parent.addView(this, params);
        } else {
            parent.addView(this, new ViewGroup.LayoutParams(viewSize, viewSize));
        }
    }

    /**
     * Wipes the drawing after delayTime ms and accepts touches again.
     */
    public void clearPattern(long delayTime) {
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayTime);
    }

    /**
     * Pad name of clearPattern.
     */
    public void clearGestureDelayed(long delayTime) {
        clearPattern(delayTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(viewSize, widthMeasureSpec), resolveSize(viewSize, heightMeasureSpec));
    }

    private float cellSize() {
        int w = getWidth() > 0 ? getWidth() : viewSize;
        int h = getHeight() > 0 ? getHeight() : viewSize;
        return Math.min(w, h) / (float) POINTS_PER_ROW;
    }

    private float centerX(int index) {
        int w = getWidth() > 0 ? getWidth() : viewSize;
        float cell = cellSize();
        float left = (w - cell * POINTS_PER_ROW) / 2f;
        return left + cell * (index % POINTS_PER_ROW + 0.5f);
    }

    private float centerY(int index) {
        int h = getHeight() > 0 ? getHeight() : viewSize;
        float cell = cellSize();
        float top = (h - cell * POINTS_PER_ROW) / 2f;
        return top + cell * (index / POINTS_PER_ROW + 0.5f);
    }

    /**
     * Index of the point under (x, y), or -1. A point counts within 40% of a cell from its centre.
     */
    private int hitPoint(float x, float y) {
        float radius = cellSize() * 0.4f;
        for (int i = 0; i < POINTS_PER_ROW * POINTS_PER_ROW; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void selectPoint(int index) {
        if (index < 0 || selectedPoints.contains(index)) {
            return;
        }
        // A line straight across an untouched point (0 to 2, 0 to 8, ...) takes that point too.
        if (!selectedPoints.isEmpty()) {
            int last = selectedPoints.get(selectedPoints.size() - 1);
            int lastRow = last / POINTS_PER_ROW, lastCol = last % POINTS_PER_ROW;
            int row = index / POINTS_PER_ROW, col = index % POINTS_PER_ROW;
            if ((lastRow + row) % 2 == 0 && (lastCol + col) % 2 == 0) {
                int middle = (lastRow + row) / 2 * POINTS_PER_ROW + (lastCol + col) / 2;
                if (!selectedPoints.contains(middle)) {
                    selectedPoints.add(middle);
                }
            }
        }
        selectedPoints.add(index);
    }

    private String getCode() {
        StringBuilder sb = new StringBuilder();
        for (Integer index : selectedPoints) {
            sb.append(index);
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearRunnable);
                selectedPoints.clear();
                showError = false;
                drawing = true;
                selectPoint(hitPoint(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    selectPoint(hitPoint(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                if (!selectedPoints.isEmpty()) {
                    touchEnabled = false;
                    finishGesture(getCode());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void finishGesture(String code) {
        if (isVerify) {
            if (code.equals(gestureCode)) {
                callBack.checkedSuccess();
            } else {
                showError = true;
                callBack.checkedFail();
            }
        } else {
            callBack.onGestureCodeInput(code);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        float outer = cell * 0.3f;
        float inner = cell * 0.1f;
        int activeColor = showError ? COLOR_ERROR : COLOR_SELECTED;

        // Lines first, so the circles are drawn over their ends
        linePaint.setColor(activeColor);
        for (int i = 1; i < selectedPoints.size(); i++) {
            int from = selectedPoints.get(i - 1);
            int to = selectedPoints.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing && !selectedPoints.isEmpty()) {
            int last = selectedPoints.get(selectedPoints.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }

        for (int i = 0; i < POINTS_PER_ROW * POINTS_PER_ROW; i++) {
            boolean selected = selectedPoints.contains(i);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(selected ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), outer, circlePaint);
            if (selected) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), inner, circlePaint);
            }
        }
    }
}
