package com.talletia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host around the app under Robolectric: starts activities the way the system does,
 * lets the clock run, answers the permission request as a user who allows it, and reads what a
 * user would see (the visible texts of the front window, and a picture of it).
 */
public final class AppDriver {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<Activity> stopped = new ArrayList<>();
    private Activity current;

    public AppDriver() {
        // The system creates the app's bound service when an activity binds it.
        bindable(com.talletia.mspice.ui.IraiService.class);
        // A device always has an ANDROID_ID (the app makes its insight id from it).
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2b9c0d7e1a4b36");
    }

    /** Creates the service as the system would and hands its binder to every bindService call. */
    public <S extends android.app.Service> S bindable(Class<S> type) {
        Intent intent = new Intent(app, type);
        S service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, type), service.onBind(intent));
        return service;
    }

    public Activity launch(Class<? extends Activity> type) {
        return launch(type, new Intent(app, type));
    }

    public Activity launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        return current;
    }

    public Activity current() {
        return current;
    }

    /** The user leaves the app (home key): the front activity is paused and stopped. */
    public void leave() {
        controllerOf(current).pause().stop();
        stopped.add(current);
        idle(10);
    }

    /** The user comes back to the app: the front activity is restarted and resumed. */
    public void comeBack() {
        controllerOf(current).restart().resume();
        stopped.remove(current);
        idle(10);
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not started here: " + activity);
    }

    /** Runs the main looper for the given time, as the clock of a device would. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        destroyFinished();
    }

    /**
     * Lets the app and its threads run until done holds, for at most timeoutMillis of real time,
     * as the app's own threads (network, file loads) need real time while the looper's clock runs
     * ahead of them.
     */
    public boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            SystemClock.sleep(20);
        }
        return done.getAsBoolean();
    }

    /**
     * Destroys the activities that the app has finished (pause, stop, destroy), as the system
     * does; the one below the last of them comes to the front.
     */
    private void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            started.remove(controller);
            if (!stopped.remove(activity)) {
                controller.pause().stop();
            }
            controller.destroy();
            if (activity == current && !started.isEmpty()) {
                current = started.get(started.size() - 1).get();
            }
        }
    }

    /**
     * Lets time pass (main looper and background threads) until the app starts its next
     * activity, then starts it as the system would; null if none came within the time.
     */
    public Activity followNextActivity(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>)
                            Class.forName(next.getComponent().getClassName());
                    return launch(type, next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            idle(100);
            SystemClock.sleep(20);
        }
        return null;
    }

    /** Lets the app run until from asks for a result (at most timeoutMillis): the request, or null. */
    public ShadowActivity.IntentForResult followResultRequest(Activity from, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        ShadowActivity.IntentForResult request = null;
        while (request == null && System.currentTimeMillis() < end) {
            idle(100);
            Thread.yield();
            request = shadowOf(from).getNextStartedActivityForResult();
        }
        return request;
    }

    /** The dialog in front, if one is showing. */
    public Dialog frontDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The root view of the window in front: a showing dialog, else the current activity. */
    public View frontWindow() {
        Dialog dialog = frontDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The visible texts of the window in front, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(frontWindow(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Finds a visible view by id in the window in front, or null. */
    public View find(int id) {
        View view = frontWindow().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** Clicks a view of the window in front, as a tap would, and lets the app react. */
    public void click(int id) {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("no visible view " + app.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle(10);
    }

    /** Answers the app's last permission request as a user who allows (or refuses) it all. */
    public void answerPermissions(boolean allow) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(current).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Runs the step and returns the status the app passed to System.exit during it, or null if
     * it did not exit; the exit is caught so that the JVM of the host goes on.
     */
    @SuppressWarnings("removal")
    public static Integer exitStatusOf(Runnable step) {
        final class ExitCalled extends SecurityException {
            final int status;

            ExitCalled(int status) {
                this.status = status;
            }
        }
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            step.run();
            return null;
        } catch (ExitCalled exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Writes a PNG of the window in front. */
    public File screenshot(File file) throws IOException {
        View root = frontWindow();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
