/*
 * Modifier lambda that paints a two-stop horizontal gradient for a track. The first stop is
 * derived from baseColor. The second is derived from a color animated, under the label
 * "island-track", toward either baseColor or the accent color.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class TrackColorComposable implements Function3Bridge {
   public long baseColor;
   public float scale;
   public boolean dynamic;

   public TrackColorComposable() {
   }

   @Override
   public final Object c(Object modifierArg, Object composerArg, Object changedArg) {
      boolean dynamic = this.dynamic;
      long baseColor = this.baseColor;
      float scale = this.scale;
      Modifier modifier = (Modifier)modifierArg;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      modifier.getClass();
      composer.startReplaceGroup(-618924745);
      long targetColor;
      // With dynamic set, the fixed default applies unless a custom accent is active and its value
      // is non-null.
      if (dynamic) {
         SharedPreferences prefs = AccentColorStore.prefs;
         targetColor = oq.c(4294210230L);
         if (AccentColorStore.isCustomAccent()) {
            PackedColor accent = (PackedColor)AccentColorStore.accentColor.getValue();
            if (accent != null) {
               targetColor = accent.a;
            }
         }
      } else {
         targetColor = baseColor;
      }

      PackedColor[] colors = new PackedColor[2];
      State animated = ColorAnimation.a(targetColor, "island-track", composer);
      // The first stop always uses baseColor and does not animate. Only the second stop follows
      // targetColor.
      colors[0] = PackedColor.a(PackedColor.c(PackedColor.d(baseColor) * scale, baseColor));
      long animatedColor = ((PackedColor)animated.getValue()).a;
      // Each stop passes PackedColor.d of its color multiplied by scale to PackedColor.c together with that color.
      colors[1] = PackedColor.a(PackedColor.c(PackedColor.d(((PackedColor)animated.getValue()).a) * scale, animatedColor));
      List gradient = lq.G(colors);
      Modifier result = tn0.s(modifier, new LinearGradientBrush(gradient, null, 0L, 9187343241974906880L));
      // The single return path reaches this call after the a0 call at the start.
      composer.endReplaceGroup();
      return result;
   }
}
