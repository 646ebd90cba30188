/*
 * Holds a mutable cache map and a SetupState listener, both null by default.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CameraSettingsHolder {
   public LinkedHashMap cache;
   public SetupState listener;
}
