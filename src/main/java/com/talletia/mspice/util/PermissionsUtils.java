package com.talletia.mspice.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Handler;

import com.talletia.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers of the welcome and desktop screens.
 */
public class PermissionsUtils {

    private static final String TAG = PermissionsUtils.class.getSimpleName();

    /** Request code of requestPermissions; WelcomeActivity.onRequestPermissionsResult checks it. */
    public static final int PERMISSION_REQUEST_CODE = 1;

    /** Handler message: the user agreed in the rationale dialog (the request follows). */
    public static final int MSG_RATIONALE_AGREE = 24;

    /** Handler message: the user refused in the rationale dialog. */
    public static final int MSG_RATIONALE_DISAGREE = 25;

    private PermissionsUtils() {
    }

    /**
     * The permissions of the list that are not granted yet (empty when all are granted).
     */
    public static List<String> havaPermissionList(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<String>();
        if (context == null || permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Explains which permissions are needed (their system labels) and asks the user. Agreeing
     * posts message 24 to the handler and then requests the permissions (request code 1); the
     * answer arrives in the activity's onRequestPermissionsResult. Refusing posts message 25.
     */
    public static void requestPermissionWithRationale(final Activity activity, final List<String> permissions,
            final Handler handler) {
        if (activity == null || permissions == null || permissions.isEmpty()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        PackageManager pm = activity.getPackageManager();
        for (String permission : permissions) {
            CharSequence label = permission;
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                Logcat.w(TAG, "no label for " + permission);
            }
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(label);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_RATIONALE_AGREE);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(permissions.toArray(new String[permissions.size()]),
                                    PERMISSION_REQUEST_CODE);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_RATIONALE_DISAGREE);
                        }
                    }
                })
                .show();
    }
}
