/*
 * A function of two arguments (Function2) whose classes implement apply; invoke hands on to it, so
 * the Kotlin runtime can call them (raw, as function references are).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2 {
    Object apply(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return apply(first, second);
    }
}
