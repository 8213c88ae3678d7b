/*
 * Adds value.hashCode() to seed, then multiplies by multiplier; a null value throws.
 */
package mx.lorneno.library.core.model;

public abstract class StringHashes {
    public static int combineStringHash(String value, int seed, int multiplier) {
        return (value.hashCode() + seed) * multiplier;
    }
}
