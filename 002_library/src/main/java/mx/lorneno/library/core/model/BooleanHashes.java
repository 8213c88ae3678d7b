/*
 * Adds Boolean.hashCode of the flag to seed, then multiplies the sum by multiplier.
 */
package mx.lorneno.library.core.model;

public abstract class BooleanHashes {
    public static int combineBooleanHash(boolean value, int seed, int multiplier) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }
}
