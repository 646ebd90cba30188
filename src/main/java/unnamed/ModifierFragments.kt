/*
 * The Compose foundation and material3 pieces that ModeLambda (a clickable composed modifier and a
 * slider thumb) uses under short names: zp.c makes a MutableInteractionSource, u01.a is the empty
 * Modifier, vj0 is Modifier.indication of its source and indication, ClickableModifier is the clickable element
 * (Modifier.clickable with its source, enabled flag, label, role and onClick), SliderThumb.a.a is
 * SliderDefaults.Thumb, and uj0.a holds the clickable's lazily made defaults. vj0 and ClickableModifier are
 * modifiers whose elements are the real ones, made from their fields when the chain is read.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

object zp {
    @JvmStatic fun c(): MutableInteractionSource = MutableInteractionSource()
}

object u01 {
    @JvmField val a: Modifier = Modifier
}

object uj0 {
    /** The clickable's defaults, made when first read; what they hold is not identified. */
    @JvmField val a: pv = zo.u { error("the defaults uj0.a holds are not identified") }
}

/** A modifier that reads as the real modifier it stands for. */
abstract class DelegatedModifier : Modifier {
    abstract val modifier: Modifier
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = modifier.foldIn(initial, operation)
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R = modifier.foldOut(initial, operation)
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = modifier.any(predicate)
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean = modifier.all(predicate)
}

/** Modifier.indication(a, b). */
class vj0 : DelegatedModifier() {
    @JvmField var a: InteractionSource? = null
    @JvmField var b: Indication? = null
    override val modifier: Modifier get() = Modifier.indication(a!!, b)
}

/** Modifier.clickable; with no indication factory and useLocalIndication unset, it shows none. */
class ClickableModifier(
    private val interactionSource: MutableInteractionSource?,
    private val indicationNodeFactory: IndicationNodeFactory?,
    private val useLocalIndication: Boolean,
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Any?,
    private val onClick: Function0Bridge,
) : DelegatedModifier() {
    override val modifier: Modifier
        get() = Modifier.clickable(interactionSource, indicationNodeFactory, enabled, onClickLabel, role as Role?) { onClick.a() }
}

/** SliderDefaults under its short name: a.a is its Thumb (a zero thumb size keeps the default). */
class SliderThumb {
    @Composable
    fun a(interactionSource: MutableInteractionSource, modifier: Modifier?, colors: SliderColors, enabled: Boolean, thumbSize: Long) {
        if (thumbSize == 0L) {
            SliderDefaults.Thumb(interactionSource, modifier ?: Modifier, colors, enabled)
        } else {
            val size = DpSize(Float.fromBits((thumbSize ushr 32).toInt()).dp, Float.fromBits(thumbSize.toInt()).dp)
            SliderDefaults.Thumb(interactionSource, modifier ?: Modifier, colors, enabled, size)
        }
    }

    companion object {
        @JvmField val a = SliderThumb()
    }
}
