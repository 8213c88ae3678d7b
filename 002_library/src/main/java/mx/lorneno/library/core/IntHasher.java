package mx.lorneno.library.core;

public final class IntHasher {
    /**
     * Integer.hashCode(n) is n itself, so n 5, seed 3, multiplier 2 gives 16; overflow wraps.
     */
    public static int combine(int n, int seed, int multiplier) {
        return (Integer.hashCode(n) + seed) * multiplier;
    }
}
