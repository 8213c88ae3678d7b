/*
 * Combines str's hash with seed as (seed + hash) * multiplier; str must be non-null.
 */
package mx.lorneno.library.data;

public abstract class StringHashUtil {
    public static int hashString(int seed, int multiplier, String str) {
        return (seed + str.hashCode()) * multiplier;
    }
}
