package com.talletia.mspice.ui.w100Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.WelcomeFlow;
import com.talletia.mspice.usb.DockCable;
import com.talletia.stub.w100.W100ConfigServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start, with the W100 config server stand-in at its configured address (port 18091),
 * the dock plugged in and one tile of the option screen tapped.
 */
public abstract class W100ScreenFlow extends WelcomeFlow {

    protected final W100ConfigServer server = new W100ConfigServer();
    protected DockCable cable;

    @Before
    public void startServer() throws Exception {
        server.start(18091);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Start, dock plugged in, the tile tapped: the screen it opens, once its list is loaded. */
    protected Activity openFromOptions(int tile, Class<? extends Activity> screen) throws Exception {
        assertNotNull(agreeAndFollow());
        cable = DockCable.plugIn();
        assertEquals(USBOptionSelecetActivity.class, driver.followNextActivity(10000).getClass());
        driver.idle(100);
        driver.click(tile);
        Activity opened = driver.followNextActivity(10000);
        assertEquals(screen, opened.getClass());
        waitFor(() -> listNames().size() > 0);
        return opened;
    }

    /** The names the list shows. */
    protected List<String> listNames() {
        ListView list = (ListView) driver.current().findViewById(R.id.lv_configure);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_configure_name)).getText().toString());
        }
        return names;
    }

    /** Taps the row showing the name. */
    protected void tapRow(String name) {
        ListView list = (ListView) driver.current().findViewById(R.id.lv_configure);
        int position = listNames().indexOf(name);
        assertTrue(name, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        driver.idle(10);
    }

    /** The text of the last toast: its message view, or the text of a toast that is one view. */
    protected static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        View message = view.findViewById(R.id.toastView);
        if (message instanceof TextView) {
            return ((TextView) message).getText().toString();
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** A zip holding one entry. */
    protected static byte[] zip(String entry, String text) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            out.putNextEntry(new java.util.zip.ZipEntry(entry));
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    protected void waitFor(BooleanSupplier condition) {
        // up to a minute of real time for the app's threads, the dock and the server
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.idle(10);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
