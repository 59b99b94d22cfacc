/*
 * Dialog that shows value as its text and wires two buttons: OK goes to a SwitchClickListener
 * holding this dialog, and close goes to a ClickHandler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.xiaoming.vpn.R;

import app.ui.ClickHandler;
import app.vpn.ui.SwitchClickListener;

/**
 * Shows a message. OK stores key and value and starts the connection; close only dismisses.
 */
public final class MessageDialog extends Dialog {
    /**
     * Shared by every instance; changing it affects only dialogs built afterwards, since the
     * constructor passes it to super.
     */
    public static int STYLE = android.R.style.Theme_Material_Light_Dialog;
    public final Context context;
    public final String key;
    public final String value;

    public MessageDialog(Context context, String key, String value) {
        super(context, STYLE);
        this.context = context;
        this.key = key;
        this.value = value;
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_message)).setText(value);
        findViewById(R.id.btn_ok).setOnClickListener(new SwitchClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new ClickHandler(this));
    }
}
