package com.talletia.mspice.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A Bluetooth headset connecting in a session tells the session and, 5 s later,
 * routes audio over SCO; pulling a wired headset out tells the session and the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetTest extends SessionFlow {

    @Test
    public void headsetsSwitchTheSessionsAudio() {
        openSession();
        android.app.Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);

        Intent connected = new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        connected.putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED);
        app.sendBroadcast(connected);
        waitFor(() -> logged("external audio devices false") == 1);
        // after the delay the app asks for SCO and waits for the system's answer
        waitFor(() -> !shadowOf(app).getReceiversForIntent(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)).isEmpty());
        Intent sco = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        sco.putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        app.sendBroadcast(sco);
        driver.idle(10);
        assertTrue(audio.isBluetoothScoOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        Intent unplugged = new Intent(Intent.ACTION_HEADSET_PLUG);
        unplugged.putExtra("state", 0);
        app.sendBroadcast(unplugged);
        driver.idle(10);
        assertEquals(1, logged("external audio devices true"));
        assertEquals("耳机已拔出", ShadowToast.getTextOfLatestToast());
    }
}
