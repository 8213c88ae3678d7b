/*
 * Adds Double.hashCode of value to seed, then multiplies the sum by multiplier.
 */
package mx.lorneno.library.core.model;

public abstract class DoubleHashes {
    public static int combineDoubleHash(double value, int seed, int multiplier) {
        return (Double.hashCode(value) + seed) * multiplier;
    }
}
