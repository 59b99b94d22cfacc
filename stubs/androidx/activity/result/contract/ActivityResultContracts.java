// Stands in for androidx.activity's ActivityResultContracts with its StartActivityForResult contract.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    /**
     * Extends nothing here, unlike androidx, where it extends ActivityResultContract.
     */
    public static final class StartActivityForResult {
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        public ActivityResult parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }
}
