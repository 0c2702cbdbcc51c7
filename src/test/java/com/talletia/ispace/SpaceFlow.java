package com.talletia.ispace;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.ispace.file.FileInfo;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.ui.DesktopFlow;
import com.talletia.mspice.ui.MainActivity;
import com.talletia.stub.server.CsStandInServer;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start to the cloud-file tab: the desktop's WebDAV server (stubs/webdav, node
 * webdav-server on 127.0.0.1:8080 under /webdav) serves a folder the test fills; alice logs in,
 * the app starts her desktop for its disk and lists the root. The app asks for that start over
 * https (the older message chain), so the management-server stand-in speaks TLS too.
 */
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
public abstract class SpaceFlow extends DesktopFlow {

    /** The folder the WebDAV server serves. */
    protected File disk;
    /** The screen the helpers look at; null for the one in front. */
    protected Activity screen;
    private Process dav;

    @Override
    public void startServer() throws Exception {
        server = new CsStandInServer(CsStandInServer.defaultDataFile(), null);
        server.enableTls();
        System.setProperty("javax.net.ssl.trustStore", server.tlsTrustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", server.tlsTrustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ports = server.start(0, 0);
        SpUtils.saveAddressIpBean("60001010", "Default server", "127.0.0.1", String.valueOf(ports.http),
                "", "", "", "", "", "0", "");
        ZteSpAction sp = new ZteSpAction();
        sp.initSp(sp.getDefaultAppSimpleName());
        sp.getSpAction().setKeyByBoolean(ZteSpAction.SP_KEY_APP_OPEN_FINGER_PRINT, false);
        sp.getSpAction().setKeyByBoolean(ZteSpAction.SP_KEY_APP_OPEN_GESTURE, false);
        sp.getSpAction().commitPreference();
    }

    @Before
    public void startDisk() throws Exception {
        disk = Files.createTempDirectory("disk").toFile();
        write("docs/note.txt", "hello note");
        write("docs/old/plan.txt", "plan");
        write("photos/cat.jpg", "jpeg bytes");
        write("readme.txt", "read me first");
        write("movie.mp4", "0123456789012345678901234567890123456789");
        dav = startDav(disk);
    }

    @After
    public void stopDisk() throws Exception {
        stopDav();
    }

    protected static Process startDav(File folder) throws Exception {
        try (Socket s = new Socket("127.0.0.1", 8080)) {
            throw new IllegalStateException("port 8080 is taken already");
        } catch (IOException free) {
            // as it should be
        }
        Process p = new ProcessBuilder("node", "stubs/webdav/server.js", folder.getPath())
                .redirectErrorStream(true).redirectOutput(new File(folder.getParentFile(), folder.getName() + ".log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", 8080)) {
                return p;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        p.destroy();
        throw new IllegalStateException("the WebDAV server did not start");
    }

    protected void stopDav() throws InterruptedException {
        if (dav != null) {
            dav.destroy();
            dav.waitFor();
            dav = null;
        }
    }

    protected File write(String path, String text) throws IOException {
        File f = new File(disk, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Logs in as alice and opens the cloud-file tab; returns the main screen once the list is in. */
    protected MainActivity openCloudTab() {
        Activity main = loginAs("alice", "alice123");
        while (main instanceof com.talletia.mspice.ui.VersionUpdataActivity) {
            // an app store on this machine offered a newer version on the way
            main = driver.followNextActivity(20000);
        }
        assertEquals(MainActivity.class, main.getClass());
        driver.idle(1000);
        driver.click(R.id.cloud_file_ll);
        waitUntil(() -> driver.find(R.id.fragment_progress) == null);
        return (MainActivity) main;
    }

    /** Lets the app work (a minute at most: the machine may be busy) until the text shows. */
    protected boolean waitForText(String text) {
        return waitUntil(() -> viewWithText(text) != null);
    }

    /** Lets the app work (a minute at most) until the condition holds. */
    protected boolean waitUntil(java.util.function.BooleanSupplier condition) {
        return waitUntil(condition, 60000);
    }

    /** As waitUntil, giving up after the given milliseconds. */
    protected boolean waitUntil(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            driver.idle(100);
            android.os.SystemClock.sleep(50);
        }
        return true;
    }

    /** Waits for the viewer the app asks for (ACTION_VIEW) and returns its intent, or null. */
    protected android.content.Intent waitForViewer() {
        android.content.Intent[] view = new android.content.Intent[1];
        waitUntil(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(
                    org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && android.content.Intent.ACTION_VIEW.equals(next.getAction())) {
                view[0] = next;
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** True when both names show and the first comes before the second. */
    protected boolean shownBefore(String first, String second) {
        List<String> texts = driver.visibleTexts();
        return texts.contains(first) && texts.contains(second) && texts.indexOf(first) < texts.indexOf(second);
    }

    /** Taps the item (list row, grid cell, menu entry) that shows this name. */
    protected void tapItem(String name) {
        clickItem(name);
        driver.idle(10);
    }

    /** Taps the item that shows this name, and lets the app's main thread handle nothing yet. */
    protected void clickItem(String name) {
        click(itemView(screen != null ? screen.getWindow().getDecorView() : driver.frontWindow(), name));
    }

    /** Long-presses the item that shows this name (select mode). */
    protected void longPressItem(String name) {
        View v = itemView(screen != null ? screen.getWindow().getDecorView() : driver.frontWindow(), name);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        driver.idle(10);
    }

    /** Taps the entry with this text in the popup window shown last (menus). */
    protected void tapInPopup(String name) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(itemView(popup.getContentView(), name));
    }

    /** Scrolls the list or grid on screen that holds the entry with this name to it. */
    protected void scrollTo(String name) {
        List<android.widget.AdapterView<?>> lists = new ArrayList<>();
        collectLists(screen != null ? screen.getWindow().getDecorView() : driver.frontWindow(), lists);
        for (android.widget.AdapterView<?> list : lists) {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                String text = item instanceof FileInfo ? ((FileInfo) item).getFileName() : String.valueOf(item);
                if (name.equals(text)) {
                    list.setSelection(i);
                    driver.idle(100);
                    return;
                }
            }
        }
    }

    private static void collectLists(View view, List<android.widget.AdapterView<?>> lists) {
        if (view instanceof android.widget.AdapterView && view.isShown()) {
            lists.add((android.widget.AdapterView<?>) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private void tap(View v) {
        click(v);
        driver.idle(10);
    }

    /** A tap reaches the nearest view that listens for it, or the list or grid holding the item. */
    private void click(View v) {
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)
                && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (!v.hasOnClickListeners() && v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    private View itemView(View root, String name) {
        List<View> found = new ArrayList<>();
        collect(root, name, found);
        if (found.isEmpty()) {
            throw new AssertionError("no item " + name + " in " + driver.visibleTexts());
        }
        return found.get(0);
    }

    /** The visible view showing exactly this text, in the window in front. */
    protected View viewWithText(String text) {
        List<View> found = new ArrayList<>();
        collect(screen != null ? screen.getWindow().getDecorView() : driver.frontWindow(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
