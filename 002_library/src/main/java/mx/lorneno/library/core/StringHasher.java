package mx.lorneno.library.core;

public final class StringHasher {
    /**
     * Returns (hash of str + result) * fieldNumber, wrapping on overflow; "a" (97), 3, 2 gives
     * 200. A null str throws.
     */
    public static int combine(String str, int result, int fieldNumber) {
        return (str.hashCode() + result) * fieldNumber;
    }
}
