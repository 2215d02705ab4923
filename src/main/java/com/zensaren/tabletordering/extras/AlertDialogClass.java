/*
 * Static helpers that show a one-button or two-button alert dialog, or a short toast. Each dialog
 * helper builds a fresh non-cancellable dialog and stores its builder and dialog in shared static
 * fields, so those fields hold the most recently built dialog. The buttons only close the dialog,
 * and no result reaches the caller.
 */
package com.zensaren.tabletordering.extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zensaren.tabletordering.R;

public class AlertDialogClass {
    static AlertDialog.Builder alertDialogBuilder = null;
    static AlertDialog alertDialog = null;

    public static void AlertDialogSingleButton(String header, String msg, final Context context){
        alertDialogBuilder = new AlertDialog.Builder(context);
        // An empty header leaves the dialog without a title. The header must not be null, because
        // equals is called on it.
        if(!header.equals("")){
            alertDialogBuilder.setTitle(header + "");
        }
        alertDialogBuilder
                .setMessage(msg + "")
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.str_Ok) +"",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                       dialog.dismiss();
                    }
                });

        alertDialog = alertDialogBuilder.create();
        // Together with setCancelable(false), this means the dialog can only be closed with its
        // button, not by back press or by touching outside it.
        alertDialog.setCanceledOnTouchOutside(false);
        // show can throw when the context's window can no longer host a dialog. The failure is
        // swallowed so the caller carries on.
        try{
            if(alertDialog !=null)
            alertDialog.show();
        }catch(Exception ignore){

        }
        // Button colours are set after show, because getButton returns the buttons only once the
        // dialog has been shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int color = ContextCompat.getColor(context, R.color.colorAccent);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        }

    }

    /**
     * Unlike the single-button version, the title is always set and no outside-touch setting or
     * show-failure handling is applied. Both buttons simply close the dialog.
     */
    public static void AlertDialogTwoButton(String header, String msg, Context context){

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(header + "");
        alertDialogBuilder
                .setMessage(msg + "")
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.str_Ok) +"",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getString(R.string.no) +"",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Short-duration toast. Appending "" turns a null message into the text "null".
     */
    public static void showToast(Context context,String msg) {
        Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
    }
}
