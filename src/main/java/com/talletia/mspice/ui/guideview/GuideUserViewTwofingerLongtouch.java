/*
 * Draws a uniform dimmed overlay with the guide_view colour across the whole view on every onDraw.
 * drawOverlay paints the colour into a new offscreen bitmap the size of the canvas, copies it onto
 * the view and recycles it. No shape is erased from the overlay.
 */
package com.talletia.mspice.ui.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.talletia.mobile.R;

public class GuideUserViewTwofingerLongtouch extends View {
	
	private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    
	/**
	 * Unlike the sibling guide views, this constructor keeps no Context reference, because nothing
	 * here needs one.
	 */
	public GuideUserViewTwofingerLongtouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	   
    private void drawOverlay(Canvas canvas) {
        overlayBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        Paint overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.guide_view)); 
        // Only this full-size rectangle ends up in the bitmap, so the whole view is dimmed evenly.
        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), overlayPaint);
        
        Paint eraser = new Paint();
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setAntiAlias(true);
        int[] location = {0, getHeight()};
        canvas.drawBitmap(overlayBitmap, 0, 0, overlayPaint);
        // The bitmap is recycled once drawn, and each draw creates a new one.
        overlayBitmap.recycle();
    	
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	drawOverlay(canvas);
    }
}
