package unnamed;

import java.lang.invoke.VarHandle;

public abstract class PlatformSupport {

    public static final k0 platformInstance;

    static {
        final Integer sdkVersion = no0.a;
        k0 instance;
        if (sdkVersion != null && sdkVersion.intValue() < 34) {
            final x90 legacy = new x90();
            instance = legacy;
            legacy.e = new q8((byte) 1);
            VarHandle.storeStoreFence();
        } else {
            instance = new cf1();
        }
        platformInstance = instance;
    }

    public PlatformSupport() {
    }

    public PlatformSupport(final int i) {
    }
}
