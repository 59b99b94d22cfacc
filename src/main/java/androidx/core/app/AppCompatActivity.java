/*
 * From onCreate(Bundle, PersistableBundle) and onResume, exitIfTampered asks onKey whether the
 * install fails its check, and if so finishes the activity and exits the process. onKey reads the
 * version code first, then hashes the first signing certificate through gs, getSignatures and
 * hashSignature, and compares the hex digest with two fixed values. Nothing is cached, so every
 * call queries PackageManager again.
 */
package androidx.core.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class AppCompatActivity extends ComponentActivity {
    /**
     * finish() runs before System.exit(0); the throw after it only gives the compiler a path that
     * does not fall through, since exit does not return normally.
     */
    private final void exitIfTampered() {
        if (onKey()) {
            finish();
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    private final Signature[] getSignatures(String str) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. An unknown package name yields an empty
            // array, which gs turns into an empty hash that onKey then rejects.
            Signature[] signatures = getPackageManager().getPackageInfo(str, 64).signatures;
            Intrinsics.checkNotNullExpressionValue(signatures, "packageInfo.signatures");
            return signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new Signature[0];
        }
    }

    private final String hashSignature(Signature signature) {
        byte[] byteArray = signature.toByteArray();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(byteArray);
                StringBuilder sb = new StringBuilder();
                Intrinsics.checkNotNullExpressionValue(digest, "digestBytes");
                for (byte b : digest) {
                    // OR with 256 forces three hex digits, so substring(1, 3) keeps two with a
                    // leading zero: byte 0x0A gives "10a", then "0a"; byte -1 gives 511, "1ff",
                    // then "ff". A 20-byte SHA-1 digest becomes 40 lowercase characters.
                    String hexString = Integer.toHexString(b & 255 | 256);
                    Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(digestByte and 0xFF or 0x100)");
                    String substring = hexString.substring(1, 3);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    sb.append(substring);
                }
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
                return sb2;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "error!";
    }

    /**
     * From API 28 the long code is read; earlier releases use the int field. If the app's own
     * package is missing, the exception is rethrown unchecked through sneakyThrow.
     */
    private final long getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public final String gs(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Signature[] signatures = getSignatures(packageName);
        // Only the first signature is hashed; with no signatures the result is an empty string.
        return signatures.length > 0 ? hashSignature(signatures[0]) : "";
    }

    @Override // ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
        exitIfTampered();
    }

    // True when the installed version is too new or the package is signed with an unknown certificate.
    public final boolean onKey() {
        // The version test runs first, so a code above the limit returns true without hashing the
        // signature.
        if (getVersionCode() > 30512) {
            return true;
        }
        String str = getPackageName();
        Intrinsics.checkNotNullExpressionValue(str, "packageName");
        String signatureHash = gs(str);
        return (Intrinsics.areEqual(signatureHash, "517b2817dff0b80bc846771853eb538388ee7689") || Intrinsics.areEqual(signatureHash, "5df0ce4df9d1d3c56630a4a3f8229aaa3ece7c88")) ? false : true;
    }

    @Override // ComponentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        exitIfTampered();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked exception escapes. The RuntimeException
        // return type lets callers write throw sneakyThrow(e), so the compiler sees no
        // fall-through.
        throw (T) thrown;
    }
}
