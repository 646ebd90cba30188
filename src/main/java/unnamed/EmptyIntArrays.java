/*
 * Provides one shared zero-length int array, created once when the class initializes.
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] emptyInts; 
    static {
        new Empty(0);

        emptyInts = new int[0];
    }
}
