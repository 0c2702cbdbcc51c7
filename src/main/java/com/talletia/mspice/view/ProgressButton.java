package com.talletia.mspice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Rounded download button that fills with the download progress: an outline in the circle
 * colour, the background colour inside, the part already downloaded (0 to 100) in the foreground
 * colour, and the text centred on top. setProgress may be called from the download thread.
 */
public class ProgressButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private String scanText = "";
    private int textColor = 0xFF000000;
    private int foregroundColor = 0xFF1E90FF;
    private int downloadBackgroundColor = 0xFFFFFFFF;
    private int circleBackgroundColor = 0xFF1E90FF;
    private volatile int progress = 0;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanText(String text) {
        this.scanText = text == null ? "" : text;
        invalidate();
    }

    public void setScanTextcolor(int color) {
        this.textColor = color;
        invalidate();
    }

    /** Colour of the downloaded part. */
    public void setScanForeground(int color) {
        this.foregroundColor = color;
        invalidate();
    }

    /** Colour inside the outline. */
    public void setScandownloadbackgroundColor(int color) {
        this.downloadBackgroundColor = color;
        invalidate();
    }

    /** Colour of the outline. */
    public void setScanCircleBackgroundColor(int color) {
        this.circleBackgroundColor = color;
        invalidate();
    }

    /**
     * Percent downloaded, clamped to 0..100; safe to call from any thread.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 1.5f * density;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float radius = rect.height() / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(downloadBackgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(foregroundColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circleBackgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(scanText, getWidth() / 2f, baseline, paint);
    }
}
