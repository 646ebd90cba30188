/*
 * The base of a Kotlin function reference (kotlin.jvm.internal.FunctionReferenceImpl): the arity,
 * the class that owns the function, its name, its JVM signature and the reference flags.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class FunctionRefBase extends FunctionReferenceImpl {
    public FunctionRefBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
