/*
 * Keeps the canFocus flag in a static field, so every instance shares it; reading it before any
 * setCanFocus call throws IllegalStateException.
 */
package unnamed;

public final class CanFocusState implements FocusStateHolder {

    public static Boolean canFocus;
    public static final CanFocusState INSTANCE;

    @Override
    public final boolean getCanFocus() { 
        Boolean canFocus = CanFocusState.canFocus;
        if (canFocus == null)
            throw new IllegalStateException("canFocus is read before it is written");
        
        return canFocus; 
    }
    @Override
    public final void setCanFocus(boolean z) { CanFocusState.canFocus = z; }

    static {
        INSTANCE = new CanFocusState();
    }
}
