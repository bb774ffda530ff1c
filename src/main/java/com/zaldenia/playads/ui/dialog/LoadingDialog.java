/*
 * Builds a titleless dialog showing the al_dialog_loading layout. It can be cancelled only when a
 * cancel listener is given, and never by a touch outside it.
 */
package com.zaldenia.playads.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.zaldenia.playads.util.Res;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context ctx, DialogInterface.OnCancelListener l) {
        super(ctx, l != null, l);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Res.layoutId(ctx, "al_dialog_loading"));
        setCanceledOnTouchOutside(false);
    }

}
