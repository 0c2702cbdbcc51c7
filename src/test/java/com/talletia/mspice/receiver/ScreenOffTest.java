package com.talletia.mspice.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talletia.mobile.R;
import com.talletia.mspice.audio.SessionFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen goes off in a desktop session while the user holds an arrow key: the session's
 * screen receiver lets the held key go; the screen coming on again sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest extends SessionFlow {

    @Test
    public void screenOffReleasesTheHeldKeys() {
        Activity session = openSession();
        long t = SystemClock.uptimeMillis();
        session.findViewById(R.id.key_left)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        String up = "key " + KeyEvent.KEYCODE_DPAD_LEFT + " up";
        assertEquals(1, logged("key " + KeyEvent.KEYCODE_DPAD_LEFT + " down"));
        assertEquals(0, logged(up));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        driver.idle(10);
        assertEquals(1, logged(up));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        driver.idle(10);
        assertEquals(1, logged(up));
    }
}
