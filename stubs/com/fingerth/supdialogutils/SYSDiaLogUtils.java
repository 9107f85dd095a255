// Stand-in for FingerthAndroidUtils' SYSDiaLogUtils (com.fingerth.supdialogutils), not served by
// any registry: a confirm dialog and one loading dialog, as plain android.app dialogs.
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class SYSDiaLogUtils {

    public enum SYSConfirmType {
        Tip
    }

    public interface ConfirmDialogListener {
        /** Confirm gives (false, true); cancel gives (true, false). */
        void onClickButton(boolean isLeftButton, boolean isYesButton);
    }

    private static ProgressDialog progressDialog;

    public static void showConfirmDialog(Activity activity, boolean isShowPic, SYSConfirmType type, String title,
                                         String msg, final ConfirmDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickButton(false, true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickButton(true, false);
                    }
                });
        if (isShowPic) {
            builder.setIcon(android.R.drawable.ic_dialog_info);
        }
        builder.show();
    }

    /** Shows a loading dialog on the activity, replacing one still shown. */
    @SuppressWarnings("deprecation")
    public static void showProgressDialog(Activity activity, String msg) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
