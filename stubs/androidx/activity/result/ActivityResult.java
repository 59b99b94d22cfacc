// Stands in for androidx.activity's ActivityResult: a result code and its data.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int g;
    public final Intent h;

    public ActivityResult(int resultCode, Intent data) {
        this.g = resultCode;
        this.h = data;
    }
}
