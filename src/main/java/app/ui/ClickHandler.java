/*
 * One click listener class serving several targets, chosen by the kind that each constructor sets.
 * Kind 0 hides the activity's AR layout and may finish ads, kind 1 dismisses a RateDialog, and
 * kind 3 dismisses a MessageDialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.dialog.MessageDialog;
import app.dialog.RateDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
	public final Object target;
	/**
	 * Selects the onClick branch; target must have the type that the matching constructor stored,
	 * or the cast in that branch throws.
	 */
	public final int kind;

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				// The layout is hidden even when the activity is stopped; only the follow-up call
				// is skipped.
				BaseArMainActivity activity = (BaseArMainActivity) target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// onAdsFinished runs only while the activity is not stopped.
				activity.getLayoutAr().setVisibility(View.GONE);
				if (!activity.stopped) {
					activity.onAdsFinished();
				}
				break;
			}
			case 1: {
				RateDialog dialog = (RateDialog) target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				dialog.dismiss();
				break;
			}
			case 2: {
				NullChecks.assertNull(target);
				Intrinsics.checkNotNullParameter(null, "this$0");
				((Dialog) null).dismiss();
				break;
			}
			default: {
				MessageDialog dialog = (MessageDialog) target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				dialog.dismiss();
			}
		}
	}
	public ClickHandler(BaseArMainActivity activity) {
		this.kind = 0;
		this.target = activity;
	}

	public ClickHandler(RateDialog dialog) {
		this.kind = 1;
		this.target = dialog;
	}

	public ClickHandler(MessageDialog dialog) {
		this.kind = 3;
		this.target = dialog;
	}
}
