/*
 * String resources read inside a composition, under the names the settings pages use: stringRes
 * and stringResArgs are Compose's stringResource; rawProfileIcon and maxResIcon give two row icons.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import java.util.Arrays;

public final class StringResourcesKt {
    public static String stringRes(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String stringResArgs(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, Arrays.copyOf(args, args.length), composer, 0);
    }

    public static ej0 rawProfileIcon() {
        return SettingsIcons.rawProfileIcon();
    }

    public static ej0 maxResIcon() {
        return SettingsIcons.maxResIcon();
    }
}
