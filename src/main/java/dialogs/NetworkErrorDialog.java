/*
 * Builds a light Material dialog from dialog_network_error, puts the given text in the notice
 * view, and closes it on the OK button. The constructor does not call show.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.xiaoming.vpn.R;

/**
 * Shows the notice text from the network check; OK dismisses.
 */
public final class NetworkErrorDialog extends Dialog {
    public NetworkErrorDialog(Activity activity, String text) {
        super(activity, android.R.style.Theme_Material_Light_Dialog);
        setContentView(R.layout.dialog_network_error);
        ((TextView) findViewById(R.id.tv_network_notice)).setText(text);
        findViewById(R.id.btn_network_ok).setOnClickListener(v -> dismiss());
    }
}
