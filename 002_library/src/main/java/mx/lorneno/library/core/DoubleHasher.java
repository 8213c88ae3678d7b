package mx.lorneno.library.core;

public final class DoubleHasher {
    /**
     * 0.0 and -0.0 hash differently; a fieldNumber of 0 always yields 0.
     */
    public static int combine(double doubleNmb, int result, int fieldNumber) {
        return (Double.hashCode(doubleNmb) + result) * fieldNumber;
    }
}
