/*
 * Saves an extra-key choice, logs in and opens a session, then drives the toolbar with raw touch
 * events. Tapping more must show more_list. Choosing extra keys must show extra_key_bar and hide
 * the list. The first cell of the bar's first child must read Ctrl, and after a tap on it, its
 * background must no longer be dark grey.
 */
package com.talletia.mspice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drasano.bVNC.RemoteCanvasActivity;
import com.talletia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Toolbar: "more", then "extra keys" shows the key bar; tapping Ctrl holds it (highlighted). */
@RunWith(RobolectricTestRunner.class)
public class SessionExtraKeysTest extends DesktopFlow {

    /**
     * Sends a down event and then an up event at the same point, 50 ms apart. Views that react to
     * touch events rather than performClick then receive a full tap.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void extraKeyBarHoldsCtrl() {
        // the user has chosen Ctrl and Esc for the bar in the settings
        new com.talletia.mspice.entity.ExtraKeyAction().saveExtrakeyArray(new Integer[] {1, 4});
        loginAs("alice", "alice123");
        driver.idle(1000);
        tapGo();
        Activity session = driver.followNextActivity(20000);
        assertEquals(RemoteCanvasActivity.class, session.getClass());
        driver.idle(1000);
        tap(session.findViewById(R.id.more_btn), 5, 5);
        driver.idle(10);
        assertEquals(View.VISIBLE, session.findViewById(R.id.more_list).getVisibility());
        driver.click(R.id.more_extra_keys);
        driver.idle(500);
        ViewGroup bar = (ViewGroup) session.findViewById(R.id.extra_key_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, session.findViewById(R.id.more_list).getVisibility());
        ViewGroup grid = (ViewGroup) bar.getChildAt(0);
        View ctrl = grid.getChildAt(0);
        assertEquals("Ctrl", ((android.widget.TextView) ctrl).getText().toString());
        // The point is 2 px inside Ctrl's top-left corner, in the grid's own coordinates, so the
        // grid routes the touch to that cell.
        tap(grid, ctrl.getLeft() + 2, ctrl.getTop() + 2);
        driver.idle(100);
        View held = grid.getChildAt(0);
        // The cast assumes the held key's background is a ColorDrawable; a highlighted Ctrl is
        // shown by any colour other than dark grey.
        assertTrue(((ColorDrawable) held.getBackground()).getColor() != Color.DKGRAY);
    }
}
