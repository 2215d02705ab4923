package com.zensaren.tabletordering.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;

/**
 * Short static helpers used across the app: debug log, toasts, the one progress dialog, the
 * network check and the single-button dialogs. The application context of the last context
 * handed in is kept, so t can show a toast without one.
 */
public class L {
    private static final String TAG = "L";

    static Context appContext = null;
    static ProgressDialog progressDialog = null;

    private static void keepContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Debug log.
     */
    public static void l(String msg) {
        Log.d(TAG, msg + "");
    }

    /**
     * Toast with the kept application context; some context must have been handed to L before.
     */
    public static void t(String msg) {
        AlertDialogClass.showToast(appContext, msg);
    }

    public static void showToast(Context context, String msg) {
        keepContext(context);
        AlertDialogClass.showToast(context, msg);
    }

    /**
     * Shows the one progress dialog, replacing any that is still showing.
     */
    public static void showProgress(Context context) {
        keepContext(context);
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no progress dialog is showing.
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dialog's activity may be gone by now, and removing its window then throws;
            // there is nothing left to dismiss in that case.
            try {
                progressDialog.dismiss();
            } catch (Exception ignore) {

            }
        }
        progressDialog = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        keepContext(context);
        return ConnectionDetector.isConnectingToInternet(context);
    }

    /**
     * May be called from a background thread (AsyncTask.doInBackground): the dialog is then
     * posted to the main thread.
     */
    public static void AlertDialogSingleButton(final String header, final String msg, final Context context) {
        keepContext(context);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogClass.AlertDialogSingleButton(header, msg, context);
            }
        });
    }

    /**
     * Shown once an order is placed (or was placed by someone else): OK opens the home screen
     * afresh (HomeActivity, CLEAR_TOP) and closes the current activity.
     */
    public static void AlertDialogSingleButtonHome(final String header, final String msg, final Context context) {
        keepContext(context);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (!header.equals("")) {
                    builder.setTitle(header + "");
                }
                builder.setMessage(msg + "")
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.str_Ok) + "", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
