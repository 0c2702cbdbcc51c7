package com.talletia.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture code: the points named in the path (digits 0 to 8, as
 * GestureContentView writes them) are filled, the others drawn as rings.
 */
public class LockIndicator extends View {

    private static final int POINTS_PER_ROW = 3;
    private static final int COLOR_NORMAL = 0xFFB0C4DE;
    private static final int COLOR_SELECTED = 0xFF1E90FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given code; an empty string shows no point chosen.
     */
    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36dp square when the layout leaves the size open
        int size = (int) (36 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / (float) POINTS_PER_ROW;
        float left = (getWidth() - cell * POINTS_PER_ROW) / 2f;
        float top = (getHeight() - cell * POINTS_PER_ROW) / 2f;
        float radius = cell * 0.3f;
        paint.setStrokeWidth(Math.max(1f, cell * 0.06f));
        for (int i = 0; i < POINTS_PER_ROW * POINTS_PER_ROW; i++) {
            float cx = left + cell * (i % POINTS_PER_ROW + 0.5f);
            float cy = top + cell * (i / POINTS_PER_ROW + 0.5f);
            if (path.indexOf(Character.forDigit(i, 10)) >= 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_SELECTED);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
