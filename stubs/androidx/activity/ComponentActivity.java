// Stands in for androidx.activity.ComponentActivity, AppCompat's activity base, with its activity-result registry.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;
import java.util.List;

public abstract class ComponentActivity extends Activity {
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final StartActivityForResult contract;
        final ActivityResultCallback callback;

        Registration(StartActivityForResult contract, ActivityResultCallback callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    public final ActivityResultLauncher<Intent> registerForActivityResult(StartActivityForResult contract, ActivityResultCallback callback) {
        // In this stub request codes are 1, 2, 3 in registration order, with no lifecycle check;
        // AndroidX's registry picks its own codes and throws if registration comes after the
        // activity has started.
        final int requestCode = registrations.size() + 1;
        registrations.add(new Registration(contract, callback));
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input, Object options) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < 1 || requestCode > registrations.size()) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Registration registration = registrations.get(requestCode - 1);
        registration.callback.onActivityResult(registration.contract.parseResult(resultCode, data));
    }
}
