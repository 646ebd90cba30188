/*
 * Effects and view interop for the decompiled composables. disposableEffect and launchedEffect hand
 * on to the real DisposableEffect and LaunchedEffect (the callers pass no changed flags);
 * findActivity finds the Activity behind a Context; viewHost is AndroidView with a view factory.
 * autoAwesomeIcon is an icon the info screen builds on first use; fieldLabels draws field labels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivityUtils {
    /** Outlined.AutoAwesome, built on first use by the info screen's extras row. */
    public static ImageVector autoAwesomeIcon;
    public static final FieldLabels fieldLabels = new FieldLabels();

    /** DisposableEffect(key) { effect }; effect gets the DisposableEffectScope and returns onDispose. */
    @SuppressWarnings("unchecked")
    public static void disposableEffect(Object key, Invokable effect, Composer composer) {
        EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    @SuppressWarnings("unchecked")
    public static void disposableEffect(Object key1, Object key2, Invokable effect, Composer composer) {
        EffectsKt.DisposableEffect(key1, key2, (Function1) effect, composer, 0);
    }

    /** LaunchedEffect(key) { block }. */
    @SuppressWarnings("unchecked")
    public static void launchedEffect(SuspendBlock block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    /** LaunchedEffect(key) { block }, for a suspend block of the scope seen as a Function2. */
    @SuppressWarnings("unchecked")
    public static void launchedEffect(Function2 block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** The context's density, as a converter between dp and pixels. */
    public static DensityConverter getDensity(Context context) {
        return new DensityConverter(context.getResources().getDisplayMetrics().density);
    }

    /** The Activity the context is or wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * AndroidView(factory, modifier). The changed flags come with modifier first and factory second,
     * so their two slots are swapped for AndroidView; update stays at its default (mask bit 2).
     */
    @SuppressWarnings("unchecked")
    public static void viewHost(Modifier modifier, Invokable factory, Composer composer, int changed) {
        int swapped = (changed & ~0x7E) | ((changed & 0xE) << 3) | ((changed >> 3) & 0xE);
        AndroidView_androidKt.AndroidView((Function1) factory, modifier, null, composer, swapped, 4);
    }

    /** bundleOf(pairs): a Bundle of the key-value pairs (androidx.core.os). */
    @SuppressWarnings("unchecked")
    public static android.os.Bundle bundleOf(kotlin.Pair[] pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }
}
