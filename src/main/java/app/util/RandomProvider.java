/*
 * One Random instance shared by the whole program.
 */
package app.util;

import java.util.Random;

public final class RandomProvider {
    public static final Random random = new Random();
}
