/*
 * Static helpers that R8 merged into one class: listOf (kotlin), materialize (the composed and
 * composition-local-aware form of a modifier that Layout sets on its node) and clip; toOptions is
 * listOf for the settings choices, and the icon fields and functions serve the settings rows.
 * materializeModifier is materialize under the info screen's name; listOfOne, listOfAll and
 * optimizeReadOnly (a read-only list of what was collected) serve its row texts.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListsKt {
    public static VectorIconHolder peakingIcon;
    public static VectorIconHolder movieIcon;

    public static List toOptions(Object[] options) {
        return CollectionsKt.listOf(options);
    }

    public static VectorIconHolder photoFormatIcon() {
        return SettingsIcons.photoFormatIcon();
    }

    public static VectorIconHolder getGridIcon() {
        return SettingsIcons.gridIcon();
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }

    /** The last index of a list (kotlin.collections.lastIndex). */
    public static int lastIndex(List list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static List listOfOne(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOfAll(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** The list as a read-only list: empty, a single element, or the list itself. */
    public static List optimizeReadOnly(List list) {
        switch (list.size()) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return CollectionsKt.listOf(list.get(0));
            default:
                return list;
        }
    }

    public static VectorIconHolder jpegIcon() {
        return InfoIcons.INSTANCE.getJpeg();
    }
}
