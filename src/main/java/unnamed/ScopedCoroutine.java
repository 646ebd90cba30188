/*
 * The coroutine that coroutineScope runs its block in (kotlinx.coroutines' ScopeCoroutine): it
 * takes the caller's continuation and context and resumes the caller when the block and its
 * children complete.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

public class ScopedCoroutine extends ScopeCoroutine<Object> {
    public ScopedCoroutine(Continuation<Object> caller, CoroutineContext context) {
        super(context, caller);
    }
}
