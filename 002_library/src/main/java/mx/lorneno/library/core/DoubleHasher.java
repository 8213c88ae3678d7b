package mx.lorneno.library.core;

public final class DoubleHasher {
    /**
     * 0.0 and -0.0 hash differently; a multiplier of 0 always yields 0.
     */
    public static int combine(double value, int seed, int multiplier) {
        return (Double.hashCode(value) + seed) * multiplier;
    }
}
