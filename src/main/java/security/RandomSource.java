package security;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The random generator that payload nonces are drawn from.
 */
public final class RandomSource {
    public static final SecureRandom secureRandom = new SecureRandom();

    private RandomSource() {
    }

    public static Random get() {
        return secureRandom;
    }
}
