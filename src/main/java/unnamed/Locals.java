/*
 * Composition locals the shrunk code reads by short names: styles is material3's LocalShapes.
 */
package unnamed;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class Locals {
    public static final ProvidableCompositionLocal<Shapes> styles = ShapesKt.getLocalShapes();
}
