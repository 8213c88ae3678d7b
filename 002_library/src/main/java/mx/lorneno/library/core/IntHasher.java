package mx.lorneno.library.core;

public final class IntHasher {
    /**
     * Integer.hashCode(n) is n itself, so n 5, result 3, field 2 gives 16; overflow wraps.
     */
    public static int combine(int n, int result, int fieldNumber) {
        return (Integer.hashCode(n) + result) * fieldNumber;
    }
}
