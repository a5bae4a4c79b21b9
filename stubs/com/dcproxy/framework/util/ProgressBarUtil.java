package com.dcproxy.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;

/** Stands in for the host SDK's progress bar: a progress dialog on the activity. */
public class ProgressBarUtil {
    private static ProgressDialog dialog;

    public static void showProgressBar(Activity activity) {
        hideProgressBar(activity);
        dialog = ProgressDialog.show(activity, null, null, true);
    }

    public static void hideProgressBar(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
