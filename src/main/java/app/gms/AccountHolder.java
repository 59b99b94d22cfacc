/*
 * Abstract account accessor stub with a zero-valued ACCOUNT_TYPE_NONE constant.
 */
package app.gms;

public abstract class AccountHolder extends AccountAccessor.AccountAccessorStub {

    public static final int ACCOUNT_TYPE_NONE;

    static {
        ACCOUNT_TYPE_NONE = 0;
    }

}
