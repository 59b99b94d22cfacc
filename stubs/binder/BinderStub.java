// Stands in for play-services-basement's base of its AIDL stubs (an obfuscated internal, not served).
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A local binder that answers queryLocalInterface(descriptor) with itself. */
public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
