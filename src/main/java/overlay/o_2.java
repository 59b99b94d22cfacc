/*
 * Has a single method, so a lambda taking one int can implement it.
 */
package overlay;

/**
 * Listener handed one int; MultiCallback dispatches kinds 3 and 5 to it.
 */
public interface o_2 {
    void onValue(int value);
}
