/*
 * Static helpers that R8 merged into one class: listOf (kotlin), materialize (the composed and
 * composition-local-aware form of a modifier that Layout sets on its node) and clip.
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
    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }
}
