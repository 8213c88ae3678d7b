/*
 * Adds value to seed and multiplies, since an int hashes to itself; overflow wraps silently.
 */
package mx.lorneno.library.core.model;

public abstract class IntHashes {
    public static int combineIntHash(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }
}
