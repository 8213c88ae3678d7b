/*
 * Combines a double's hash with seed as (seed + hash) * multiplier, wrapping on int overflow.
 */
package mx.lorneno.library.data;

public abstract class DoubleHashUtil {
    public static int hashDouble(double d, int seed, int multiplier) {
        return (seed + Double.hashCode(d)) * multiplier;
    }
}
