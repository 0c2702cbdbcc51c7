package com.talletia.mspice.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.NetSpeedChecker;
import com.talletia.mspice.ui.CsLoginFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login screen's network label shows the speed measured when the screen opens, then only
 * the periodic checks; when a network comes up, the network callback restarts the speed check
 * and the label shows a new measurement next to the network environment.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLabelTest extends CsLoginFlow {

    @Test
    public void theNetworkLabelShowsANewMeasurementWhenANetworkComesUp() {
        Activity login = openLogin();
        final TextView label = (TextView) login.findViewById(R.id.net_tv);
        final String lan = login.getString(R.string.inNet);
        // a periodic check has just ended: the first measurement has been replaced by the plain label
        waitFor(() -> !NetSpeedChecker.getInstance().isEnabled() && lan.equals(label.getText().toString()));
        final List<String> shown = new ArrayList<>();
        label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onAvailable(cm.getActiveNetwork());
        waitFor(() -> shown.stream().anyMatch(text -> text.startsWith(lan + ",")));
    }

    private void waitFor(BooleanSupplier condition) {
        // the speed check runs on the app's threads: real time, with the looper idled
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.idle(200);
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }
}
