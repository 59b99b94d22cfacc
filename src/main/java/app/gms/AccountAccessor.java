/*
 * Defines a binder interface whose one call returns an Account, plus an abstract stub base for
 * implementations. asInterface returns the same-process implementation when the binder has one
 * registered under the descriptor string, and otherwise wraps the binder in an
 * AccountAccessorProxy. The descriptor passed to the stub constructor is the same string that
 * asInterface queries, which is how a local lookup can succeed.
 */
package app.gms;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import binder.BinderStub;

public interface AccountAccessor extends IInterface {

    @RecentlyNonNull
    Account getAccount() throws RemoteException;

    abstract class AccountAccessorStub extends BinderStub implements AccountAccessor{

        /**
         * Returns the local accessor behind the binder, or a proxy for a remote one.
         */
        @RecentlyNonNull
        public static AccountAccessor asInterface(@RecentlyNonNull IBinder binder){
            IInterface iInterface=binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if(iInterface instanceof AccountAccessor){
                return (AccountAccessor) iInterface;
            }
            return new AccountAccessorProxy(binder);
        }

        protected AccountAccessorStub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }
    }

}
