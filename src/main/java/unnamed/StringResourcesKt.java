/*
 * String resources and state holders for the decompiled composables. The callers pass the composer
 * but no changed flags, so these hand on to the real stringResource with none set (0).
 * stringRes/stringResArgs are the same calls under the settings pages' names; rawProfileIcon and
 * maxResIcon give two settings row icons; formatStringResource is stringResourceArgs under the
 * info screen's name.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

public final class StringResourcesKt {
    /** Outlined.OpenInBrowser, built on first use by the scanned-link sheet. */
    public static ImageVector openInBrowserIcon;

    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String stringResourceArgs(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, args, composer, 0);
    }

    public static String stringRes(int id, Composer composer) {
        return stringResource(id, composer);
    }

    public static String stringResArgs(int id, Object[] args, Composer composer) {
        return stringResourceArgs(id, args, composer);
    }

    public static String formatStringResource(int id, Object[] args, Composer composer) {
        return stringResourceArgs(id, args, composer);
    }

    public static VectorIconHolder rawIcon() {
        return SettingsIcons.rawProfileIcon();
    }

    public static MutableState mutableStateOf(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static VectorIconHolder rawProfileIcon() {
        return SettingsIcons.rawProfileIcon();
    }

    public static VectorIconHolder maxResIcon() {
        return SettingsIcons.maxResIcon();
    }
}
