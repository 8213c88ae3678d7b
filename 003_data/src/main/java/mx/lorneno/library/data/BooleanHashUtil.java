/*
 * Folds a boolean's hash into a running hash as (seed + hash) * multiplier.
 */
package mx.lorneno.library.data;

public abstract class BooleanHashUtil {
    public static int hashBoolean(boolean z, int seed, int multiplier) {
        return (seed + Boolean.hashCode(z)) * multiplier;
    }
}
