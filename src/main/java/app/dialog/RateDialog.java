/*
 * Dialog with a rate button and a close button; each listener receives this dialog and carries out
 * the action.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.xiaoming.vpn.R;

import app.ui.ClickHandler;
import app.vpn.ui.SwitchClickListener;

/**
 * Asks for a store rating. The rate button opens the store page; close only dismisses.
 */
public final class RateDialog extends Dialog {
    public static int STYLE = android.R.style.Theme_Material_Light_Dialog;
    public final Context context;

    public RateDialog(Context context) {
        super(context, STYLE);
        this.context = context;
        // Comes before both findViewById calls so that they find their buttons.
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.btn_rate).setOnClickListener(new SwitchClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new ClickHandler(this));
    }
}
