/*
 * Constants of the decompiled layouts: the four node setters, the alignments they use, and the
 * BoxScope of a Box's children (boxScope.align places a child within the box).
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class LayoutConstants {
    public static final Setter setMeasurePolicy = new Setter((byte) 0);
    public static final Setter setLocalMap = new Setter((byte) 1);
    public static final Setter setKeyHash = new Setter((byte) 2);
    public static final Setter setModifier = new Setter((byte) 3);

    public static final VerticalAlignment top = new VerticalAlignment(Alignment.Companion.getTop());
    public static final VerticalAlignment centerVertically = new VerticalAlignment(Alignment.Companion.getCenterVertically());
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final BoxAlignment topCenter = new BoxAlignment(Alignment.Companion.getTopCenter());
    public static final BoxAlignment center = new BoxAlignment(Alignment.Companion.getCenter());
    public static final BoxAlignment bottomCenter = new BoxAlignment(Alignment.Companion.getBottomCenter());

    public static final LayoutConstants boxScope = new LayoutConstants();

    public Modifier align(Modifier modifier, Alignment alignment) {
        return BoxScopeInstance.INSTANCE.align(modifier, alignment);
    }
}
