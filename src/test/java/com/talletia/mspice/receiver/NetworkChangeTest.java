/*
 * Drives the app's network callback by hand under Robolectric. Once the login screen is open, the
 * test adds its own listener next to the speed checker's entry and takes the single callback
 * registered with the shadow ConnectivityManager. It then replays a loss of wifi followed by its
 * return. Before each call it sets the active network info, and the listener records the types it
 * is told in call order, so the expected list is loss first, then wifi.
 */
package com.talletia.mspice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.talletia.mspice.NetSpeedChecker;
import com.talletia.mspice.receiver.network.NetworkChangeListener;
import com.talletia.mspice.receiver.network.NetworkType;
import com.talletia.mspice.ui.CsLoginFlow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The OS reports network changes while the login screen is up: the network callback the app
 * registers at its start tells every registered listener (the login screen's speed checker and
 * any other) the new network type: none (other) when the network is lost, wifi when it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest extends CsLoginFlow {

    @Test
    public void networkChangesReachTheRegisteredListenersWithTheNewType() {
        openLogin();
        NetworkReceiverManager manager = NetworkReceiverManager.getInstance();
        assertTrue("the login screen listens", manager.getListeners().containsKey(NetSpeedChecker.class.getName()));
        final List<Integer> types = new ArrayList<>();
        // Listeners are kept by a string key, as the speed checker is under its class name; "test"
        // adds a second entry next to it.
        manager.addListener("test", new NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int type) {
                types.add(type);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        // Exactly one registered callback is required, so the iterator below can only pick the
        // app's own.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();

        // The active info is switched to disconnected before onLost and to connected before
        // onAvailable, so whatever the app reads while handling each call matches that event.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        callback.onLost(network);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        callback.onAvailable(network);
        // Lets queued main-looper work run before checking, so notifications posted to the looper
        // have reached the listener.
        driver.idle(100);
        assertEquals("[" + NetworkType.TYPE_OTHER + ", " + NetworkType.TYPE_WIFI + "]", types.toString());
    }
}
