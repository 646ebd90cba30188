/*
 * The accent colour of the app's animated track. AccentColorStore holds the user's accent read from
 * the "accent" preferences (key "accent", an ARGB colour); with none stored the track keeps its
 * default colour. ColorAnimation.a animates a colour toward its target under a label, LinearGradientBrush is a linear
 * gradient of colours between two packed offsets, and oq.c packs an ARGB colour.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AccentColorStore {
    @JvmField var prefs: SharedPreferences? = null
    @JvmField val accentColor: MutableState<PackedColor?> = mutableStateOf(null)

    /** Reads the stored accent from prefs, which the store keeps. */
    @JvmStatic fun load(preferences: SharedPreferences) {
        prefs = preferences
        accentColor.value = if (preferences.contains("accent")) PackedColor(oq.c(preferences.getLong("accent", 0L))) else null
    }

    @JvmStatic fun isCustomAccent(): Boolean = prefs?.contains("accent") == true
}

object oq {
    /** Color(argb) in its packed form. */
    @JvmStatic fun c(argb: Long): Long = Color(argb.toInt()).value.toLong()
}

object ColorAnimation {
    private val animate: @Composable (Long, String) -> State<PackedColor> = { target, label ->
        val color = animateColorAsState(Color(target.toULong()), label = label)
        remember(color) { derivedStateOf { PackedColor(color.value.value.toLong()) } }
    }

    /** animateColorAsState toward target, inside the caller's composition. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(target: Long, label: String, composer: Composer): State<PackedColor> =
        (animate as (Long, String, Composer, Int) -> State<PackedColor>)(target, label, composer, 0)
}

class LinearGradientBrush(colors: List<*>, stops: List<Float>?, start: Long, end: Long) {
    @JvmField val brush: Brush = Brush.linearGradient(
        colors.map { Color((it as PackedColor).a.toULong()) },
        start = offset(start),
        end = offset(end),
    )

    private fun offset(packed: Long) = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
}
