/*
 * Chooses one platform behavior at class load: the legacy implementation when the known SDK
 * version is below 34, otherwise the API 34 implementation, which also covers an unknown (null)
 * version.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class PlatformSupport {

    public static final PlatformBehavior platformInstance;

    static {
        final Integer sdkVersion = no0.a;
        PlatformBehavior instance;
        if (sdkVersion != null && sdkVersion.intValue() < 34) {
            final LegacyPlatformBehavior legacy = new LegacyPlatformBehavior();
            instance = legacy;
            legacy.e = new q8((byte) 1);
            VarHandle.storeStoreFence();
        } else {
            instance = new Api34PlatformBehavior();
        }
        platformInstance = instance;
    }

    public PlatformSupport() {
    }

    public PlatformSupport(final int i) {
    }
}
