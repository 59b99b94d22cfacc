/*
 * Dialog that keeps url, count and limit for its open button, whose SwitchClickListener is given
 * this dialog; it wires no close button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.xiaoming.vpn.R;

import app.vpn.ui.SwitchClickListener;

/**
 * Opens url from its button, and closes once count reaches limit.
 */
public final class PromoDialog extends Dialog {
    public static int STYLE = android.R.style.Theme_Material_Light_Dialog;
    public final Context context;
    public final String url;
    public final int count;
    public final int limit;

    public PromoDialog(Context context, String url, int count, int limit) {
        super(context, STYLE);
        this.context = context;
        this.url = url;
        this.count = count;
        this.limit = limit;
        // The layout must be set first, otherwise findViewById finds no button.
        setContentView(R.layout.dialog_promo);
        findViewById(R.id.btn_open).setOnClickListener(new SwitchClickListener(this));
    }
}
