/*
 * Activity base that decides on each resume whether to show the rating dialog. The prompt needs
 * the Connected state and an installed Play Store package. It also needs a stored five-star click
 * time of 1000 or less, a lst_show_diaa_time at least 30 seconds old, a start count above 7, and a
 * last prompt that is unrecorded or more than three days old. showRatingDialog stores the current
 * time under rateKey before showing RateDialog.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.dialog.RateDialog;
import app.state.ConnectionState;

import kotlin.jvm.internal.Intrinsics;

import utils.AppUtils;

abstract public class RatingPromptActivity extends BaseArMainActivity {
	public final String rateKey;

	public RatingPromptActivity() {
		rateKey = "SHOW_STAR_TIME";
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ConnectionState.Connected == getConnectionState()) {
			Intrinsics.checkNotNullParameter(this, "<this>");
			if (AppUtils.isPackageInstalled(this, "com.android.vending")) {
				Intrinsics.checkNotNullParameter(this, "ctx");
				Intrinsics.checkNotNullParameter("click_5_star_btn_time", "key");
				SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
				long fiveStarClickTime = prefs.getLong("click_5_star_btn_time", 0L);
				// Any stored five-star click time above 1000 stops prompting for good; a missing
				// value reads as 0 and lets the checks continue.
				if (fiveStarClickTime > 1000) {
					return;
				}
				Intrinsics.checkNotNullParameter(this, "ctx");
				Intrinsics.checkNotNullParameter("lst_show_diaa_time", "key");
				SharedPreferences showPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				Intrinsics.checkNotNullExpressionValue(showPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
				long prevShowTime = showPrefs.getLong("lst_show_diaa_time", 0L);
				long currentTime = System.currentTimeMillis();
				// For example, a last show 10,000 ms ago stops here. A start count of 7 also stops
				// here, while 8 lets the check pass.
				if (currentTime - prevShowTime < 30000L || getStartCount() <= 7L) {
					return;
				}
				String key = this.rateKey;
				Intrinsics.checkNotNullParameter(this, "ctx");
				Intrinsics.checkNotNullParameter(key, "key");
				SharedPreferences ratePrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				Intrinsics.checkNotNullExpressionValue(ratePrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
				long prevRateShowTime = ratePrefs.getLong(key, 0L);
				// 259200000 ms is 72 hours. A prompt recorded two days ago blocks the dialog, and
				// a stored value below 1000, including the missing default of 0, counts as never
				// shown.
				if (prevRateShowTime >= 1000 && currentTime - prevRateShowTime <= 259200000L) {
					return;
				}
				showRatingDialog();
			}
		}
	}

	public final void showRatingDialog() {
		String key = this.rateKey;
		long value = System.currentTimeMillis();
		Intrinsics.checkNotNullParameter(this, "ctx");
		Intrinsics.checkNotNullParameter(key, "key");
		SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
		// commit writes synchronously, so the timestamp is saved before the dialog appears and the
		// next resume already sees it.
		prefs.edit().putLong(key, value).commit();
		new RateDialog(this).show();
	}
}
