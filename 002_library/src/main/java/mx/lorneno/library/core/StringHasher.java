package mx.lorneno.library.core;

public final class StringHasher {
    /**
     * Returns (hash of str + seed) * multiplier, wrapping on overflow; "a" (97), 3, 2 gives
     * 200. A null str throws.
     */
    public static int combine(String str, int seed, int multiplier) {
        return (str.hashCode() + seed) * multiplier;
    }
}
