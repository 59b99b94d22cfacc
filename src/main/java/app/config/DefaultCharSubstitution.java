/*
 * Hands the decoding of one stored server entry to SecurityUtilsKt.decodeBase64Payload and keeps
 * no state.
 */
package app.config;

import app.security.SecurityUtilsKt;

/**
 * Server entries are stored as four filler characters, a Base64 payload and four filler
 * characters.
 */
public final class DefaultCharSubstitution {
    public String decode(String value) {
        return SecurityUtilsKt.decodeBase64Payload(value);
    }
}
