/*
 * Static holders for a shared si instance, fenced before publication, and a lazy value from
 * SharedLazyInitializer kind 29.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class SharedHolder {

    public static final si singleton;
    public static final pv lazyValue = zo.u(new SharedLazyInitializer((byte) 29));

    static {
        final si instance = new si();
        VarHandle.storeStoreFence();
        singleton = instance;
    }

}
