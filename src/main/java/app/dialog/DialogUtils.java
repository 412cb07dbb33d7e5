/*
 * Builds and shows modal confirmation dialogs. createBuilder attaches only the buttons that have
 * both a label and a listener. showDialog adds the title and message, shows the dialog, and
 * returns it. The dialog cannot be closed by touching outside it or by pressing Back, so the user
 * must pick a button. A failure during show is logged rather than thrown, so callers always get a
 * Dialog back, even one that never appeared.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import android.util.Log;

public class DialogUtils {

    public static AlertDialog.Builder createBuilder(final Context context, final String msg, final String negativeButton, final DialogInterface.OnClickListener negativeListener, final String positiveButton, final DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button with an empty label or a null listener is left off entirely; if both are
        // missing, the dialog has no buttons.
        if (!TextUtils.isEmpty(positiveButton) && positiveListener != null) {
            builder.setPositiveButton(positiveButton, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeButton) && negativeListener != null) {
            builder.setNegativeButton(negativeButton, negativeListener);
        }
        return builder;
    }

    public static Dialog showDialog(Context context, String title, String des,
                                    String cancelbtn, DialogInterface.OnClickListener cancelClick,
                                    String okbtn, DialogInterface.OnClickListener okClick) {
        AlertDialog.Builder builder = createBuilder(context, title, cancelbtn, cancelClick, okbtn, okClick);
        builder.setTitle(title);
        builder.setMessage(des);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes the key, so Back never dismisses the dialog, while every other
        // key passes through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Any Throwable from show is logged under the "mspl" tag and swallowed; the returned
        // dialog may then not be on screen.
        try {
            dialog.show();
        } catch (Throwable th) {
            Log.e("mspl", "showDialog ", th);
        }
        return dialog;
    }

}
