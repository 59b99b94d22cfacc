/*
 * Deprecated b2.e_2 implementation that exposes only a public, mutable map from String keys to
 * values.
 */
package app.store;

import java.util.HashMap;

@Deprecated
final public class ValueStore implements b2.e_2 {
    public final HashMap<String, Object> values =
            new HashMap<String, Object>();

}
