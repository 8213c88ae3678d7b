/*
 * Combines an int, whose hash is itself, with seed as (seed + i) * multiplier.
 */
package mx.lorneno.library.data;

public abstract class IntHashUtil {
    public static int hashInt(int i, int seed, int multiplier) {
        return (seed + Integer.hashCode(i)) * multiplier;
    }
}
