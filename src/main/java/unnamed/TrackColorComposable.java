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

public final class TrackColorComposable implements uf0 {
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
            rr accent = (rr)AccentColorStore.accentColor.getValue();
            if (accent != null) {
               targetColor = accent.a;
            }
         }
      } else {
         targetColor = baseColor;
      }

      rr[] colors = new rr[2];
      State animated = hv1.a(targetColor, "island-track", composer);
      // The first stop always uses baseColor and does not animate. Only the second stop follows
      // targetColor.
      colors[0] = rr.a(rr.c(rr.d(baseColor) * scale, baseColor));
      long animatedColor = ((rr)animated.getValue()).a;
      // Each stop passes rr.d of its color multiplied by scale to rr.c together with that color.
      colors[1] = rr.a(rr.c(rr.d(((rr)animated.getValue()).a) * scale, animatedColor));
      List gradient = lq.G(colors);
      Modifier result = tn0.s(modifier, new vv0(gradient, null, 0L, 9187343241974906880L));
      // The single return path reaches this call after the a0 call at the start.
      composer.endReplaceGroup();
      return result;
   }
}
