/*
 * Value key for bindings: all four fields take part in equals, hashCode and toString, so equal
 * configs can look up the same shared connection.
 */
package app.gms;

import java.util.Objects;

/**
 * Names a service to bind: the intent's action and package, the bind flags, and whether the
 * service is looked up dynamically. Equal configs share one binding.
 */
public final class ServiceConfig {

    public final String action;
    public final String packageName;
    public final int flags;
    public final boolean dynamicLookup;

    public ServiceConfig(String action, String packageName, int flags, boolean dynamicLookup) {
        this.action = action;
        this.packageName = packageName;
        this.flags = flags;
        this.dynamicLookup = dynamicLookup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceConfig)) {
            return false;
        }
        ServiceConfig other = (ServiceConfig) o;
        // Objects.equals treats two null actions or two null package names as equal.
        return flags == other.flags && dynamicLookup == other.dynamicLookup
                && Objects.equals(action, other.action) && Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal configs give equal hashes.
        return Objects.hash(action, packageName, flags, dynamicLookup);
    }

    @Override
    public String toString() {
        return "ServiceConfig{action=" + action + ", packageName=" + packageName + ", flags=" + flags
                + ", dynamicLookup=" + dynamicLookup + "}";
    }
}
