/*
 * Click listener whose onClick does nothing, offered as a shared static instance.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();
    public NoOpClickListener() {}
    @Override
    public final void onClick(View view) {}
}
