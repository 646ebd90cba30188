/*
 * Compose UI for an interval (timelapse) capture mode, plus a clipboard helper and a duration
 * formatter. IntervalSettings builds its form from three SettingsRow calls. It then turns the
 * interval, the chosen stop condition and a ShotEstimator into a summary sentence, using
 * formatDuration for the interval text. IntervalRunningContent draws either a dimmed status line
 * or the full status view, reading counters and timestamps from IntervalState and the current time
 * from a remembered TickingClock that has a ClockTicker launched beside it. Every composable here
 * follows the same protocol: a restart group whose change mask decides whether to run or skip,
 * layout nodes opened and closed in strictly nested order, and a restart block that replays the
 * call with the same arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.View;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;

import com.raldevex.cameractrl.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Interval (timelapse) mode screen: the settings form, the running view and the helpers they share.
 */
public abstract class IntervalScreenKt {

    /** The "stop after" options: shot counts, durations in milliseconds and no limit. */
    public static final List presets = ListsKt.listOf(new IntervalStop[]{
            new ShotCountLimit(50),
            new ShotCountLimit(100),
            new ShotCountLimit(300),
            new ShotCountLimit(600),
            new DurationLimit(600000L),
            new DurationLimit(1800000L),
            new DurationLimit(3600000L),
            new DurationLimit(7200000L),
            new DurationLimit(14400000L),
            NoLimit.INSTANCE,
    });

    /**
     * One settings row: a fixed-width label followed by a horizontally scrollable row holding
     * {@code content}, laid out with 6dp spacing.
     */
    public static final void SettingsRow(String label, Content content, Composer composer, int changed) {
        // Opens the restart group that endRestartGroup closes below. Both the executing branch and
        // the skip branch must reach that call, or the composer's group stack is left unbalanced.
        composer.startRestartGroup(719246530);
        // Packs the label's comparison into the low slot, 4 if it differs from the stored value
        // and 2 if it is the same, on top of whatever bits the caller passed in changed.
        int mask = changed | (composer.changed(label) ? 4 : 2);
        // The second argument is false only when mask & 19 equals 18. Trace: the caller passes 48,
        // so 48 & 19 = 16, and an unchanged label adds 2, giving 18, so the body may be skipped. A
        // changed label adds 4 instead, giving 20, and the body runs.
        if (composer.shouldExecute((mask & 19) != 18, mask & 1)) {
            // The outer row spans the full width with small vertical padding. The label and the
            // scrolling content are centred vertically inside it.
            Modifier outer = Modifiers.paddingWithDefaults(ModifierFactory.fillMaxWidth, 0.0f, 3.0f, 1);
            VerticalAlignment centerVertically = LayoutConstants.centerVertically;
            RowMeasurePolicy outerPolicy = MeasurePolicies.measure(
                    Arrangements.start, centerVertically, composer, 48);
            int outerHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap outerMap = composer.getCurrentCompositionLocalMap();
            Modifier outerMat = ListsKt.materialize(composer, outer);
            // Node protocol used throughout this file: start a reusable node, create it while
            // inserting (first composition) or reuse the existing one, then apply measure policy,
            // locals, key hash and modifier in that fixed order.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 factory = ComposeNodeFactory.instance;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Setter setMeasurePolicy = LayoutConstants.setMeasurePolicy;
            Updater.set(setMeasurePolicy, composer, outerPolicy);
            Setter setLocalMap = LayoutConstants.setLocalMap;
            Updater.set(setLocalMap, composer, outerMap);
            Integer hash = outerHash;
            Setter setKeyHash = LayoutConstants.setKeyHash;
            Updater.set(setKeyHash, composer, hash);
            Updater.endNode(composer);
            Setter setModifier = LayoutConstants.setModifier;
            Updater.set(setModifier, composer, outerMat);
            TextStyle bodyMedium = Typography.bodyMedium;
            long textSecondary = AppColors.textSecondary;
            ModifierCompanion companion = ModifierCompanion.companion;
            // The label is 64 dp wide after 16 dp of start padding, so the content column of every
            // settings row starts at the same x position whatever the label length. (mask & 14) |
            // 48 forwards the label's change bits as the text's own bits.
            TextKt.text(label, ModifierFactory.width(Modifiers.padding(companion, 16.0f, 0.0f, 0.0f, 0.0f, 14), 64.0f),
                    textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    bodyMedium, composer, (mask & 14) | 48, 0, 131064);
            // The inner row scrolls horizontally with a remembered scroll state, so content wider
            // than the screen can be swiped. The 16 dp end padding keeps the last item off the
            // edge when scrolled fully.
            Modifier rowPadding = Modifiers.padding(
                    Modifiers.horizontalScroll(companion, Modifiers.rememberScrollState(composer), false),
                    0.0f, 0.0f, 16.0f, 0.0f, 11);
            // Items inside the scroller are spaced 6 dp apart and top-aligned.
            RowMeasurePolicy rowPolicy = MeasurePolicies.measure(
                    Arrangements.spacedBy(6.0f), LayoutConstants.top, composer, 6);
            int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMat = ListsKt.materialize(composer, rowPadding);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, rowPolicy);
            Updater.set(setLocalMap, composer, rowMap);
            HashUtil.setHash(rowHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, rowMat);
            // The caller's content is invoked inside the inner row, so everything it emits becomes
            // a child of the scrollable row rather than of the outer one.
            content.invoke(composer, 6);
            // The first end(true) closes the inner scrolling row and the second closes the outer
            // row. Dropping or reordering either would attach later siblings to the wrong parent.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // When a scope is returned, its block is set to a lambda holding label and content, so
        // this row alone can later be recomposed by calling SettingsRow again with the same
        // arguments.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ContentLambda updateBlock = new ContentLambda((byte) 7);
            updateBlock.first = label;
            updateBlock.second = content;
            // The store-store fence keeps the writes to first and second from being reordered
            // after the store that publishes the block through scope.block.
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * Label over a selectable value, stacked in a column.
     */
    public static final void InfoRow(String label, String value, Composer composer, int changed) {
        composer.startRestartGroup(1277266079);
        // Label bits go in the low slot (4 changed, 2 same) and value bits in the next slot (32
        // changed, 16 same). With changed = 0 and both unchanged the mask is 18, which permits
        // skipping.
        int mask = changed | (composer.changed(label) ? 4 : 2)
                | (composer.changed(value) ? 32 : 16);
        if (composer.shouldExecute((mask & 19) != 18, mask & 1)) {
            Modifier outer = Modifiers.paddingWithDefaults(ModifierCompanion.companion, 0.0f, 4.0f, 1);
            ColumnMeasurePolicy measurePolicy = ColumnLayout.columnPolicy(
                    Arrangements.top, LayoutConstants.start, composer, 0);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier outerMat = ListsKt.materialize(composer, outer);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeNodeFactory.instance);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutConstants.setMeasurePolicy, composer, measurePolicy);
            Updater.set(LayoutConstants.setLocalMap, composer, localMap);
            Integer boxedHash = hash;
            Updater.set(LayoutConstants.setKeyHash, composer, boxedHash);
            Updater.endNode(composer);
            Updater.set(LayoutConstants.setModifier, composer, outerMat);
            TextStyle labelStyle = Typography.bodyMedium;
            // The label colour is the theme's muted colour, read from the composition local on
            // every run, so a theme change restyles it.
            TextKt.text(label, null, ((ThemeColors) composer.consume(ThemeLocals.colors)).muted, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, labelStyle, composer, mask & 14, 0, 131066);
            // The value is not drawn directly. A TextLambda holding it is wrapped in a keyed
            // composable lambda and handed to SelectableContainer, which renders it inside the
            // selectable area.
            TextLambda valueContent = new TextLambda((byte) 2);
            valueContent.first = value;
            VarHandle.storeStoreFence();
            SelectableContainer.show(null, ComposableLambdas.composableLambda(-1381162138, valueContent, composer),
                    composer, 48);
            // A single end(true) closes the column node opened above.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ContentLambda updateBlock = new ContentLambda((byte) 8);
            updateBlock.first = label;
            updateBlock.second = value;
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * The settings form: "Every", "Stop after" and "Save" rows, a summary of the expected result
     * and a note.
     */
    public static final void IntervalSettings(CameraSettings settings, Invokable content, Composer composer, int changed) {
        // getClass() serves as a null check. A null settings or content throws
        // NullPointerException here, before startRestartGroup, so no group is left open.
        settings.getClass();
        int intervalSeconds = settings.intervalSeconds;
        content.getClass();
        composer.startRestartGroup(639009685);
        // Both arguments are compared by instance. The change bits therefore track only whether a
        // different object was passed, not whether fields inside the same settings object changed.
        int mask = changed | (composer.changedInstance(settings) ? 4 : 2)
                | (composer.changedInstance(content) ? 32 : 16);
        if (composer.shouldExecute((mask & 19) != 18, mask & 1)) {
            Modifier section = Modifiers.paddingWithDefaults(ModifierFactory.fillMaxWidth, 0.0f, 4.0f, 1);
            ColumnMeasurePolicy sectionPolicy = ColumnLayout.columnPolicy(
                    Arrangements.top, LayoutConstants.start, composer, 0);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier sectionMat = ListsKt.materialize(composer, section);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeNodeFactory.instance);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutConstants.setMeasurePolicy, composer, sectionPolicy);
            Updater.set(LayoutConstants.setLocalMap, composer, localMap);
            Integer boxedHash = hash;
            Updater.set(LayoutConstants.setKeyHash, composer, boxedHash);
            Updater.endNode(composer);
            Updater.set(LayoutConstants.setModifier, composer, sectionMat);
            String interval = StringResourcesKt.stringResource(R.string.interval_every, composer);
            // Each row gets its own IntervalLambda variant (0, 1, 2) holding the same settings and
            // content. The row's items and callbacks are built inside those lambdas rather than
            // here.
            IntervalLambda intervalRow = new IntervalLambda((byte) 0);
            intervalRow.first = settings;
            intervalRow.second = content;
            VarHandle.storeStoreFence();
            SettingsRow(interval, ComposableLambdas.composableLambda(329569362, intervalRow, composer), composer, 48);
            String stopAfter = StringResourcesKt.stringResource(R.string.interval_stop_after, composer);
            IntervalLambda stopRow = new IntervalLambda((byte) 1);
            stopRow.first = settings;
            stopRow.second = content;
            VarHandle.storeStoreFence();
            SettingsRow(stopAfter, ComposableLambdas.composableLambda(232536955, stopRow, composer), composer, 48);
            String saveLabel = StringResourcesKt.stringResource(R.string.interval_save, composer);
            IntervalLambda saveRow = new IntervalLambda((byte) 2);
            saveRow.first = settings;
            saveRow.second = content;
            VarHandle.storeStoreFence();
            SettingsRow(saveLabel, ComposableLambdas.composableLambda(1282406170, saveRow, composer), composer, 48);
            // Computed with a long multiplier, so large intervals cannot overflow int. For
            // example, 3600 s gives 3,600,000 ms.
            long intervalMs = intervalSeconds * 1000L;
            ShotEstimator estimator = new ShotEstimator(intervalMs, settings.intervalStop);
            // A null estimate means no shot count can be derived from the stop condition. The
            // summary then falls back to the open-ended strings that only mention the interval.
            Integer estimated = estimator.estimate();
            String intervalText = formatDuration(intervalSeconds, composer);
            boolean videoMode = settings.intervalVideo;
            String summary;
            if (estimated == null) {
                if (videoMode) {
                    // Each branch wraps its stringResourceArgs call in its own replaceable group
                    // with a distinct key, so switching between video and photo mode swaps groups
                    // instead of reusing the other branch's slots.
                    composer.startReplaceableGroup(2021149786);
                    summary = StringResourcesKt.stringResourceArgs(
                            R.string.interval_summary_open_video, new Object[]{intervalText}, composer);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(2021152635);
                    summary = StringResourcesKt.stringResourceArgs(
                            R.string.interval_summary_open_photos, new Object[]{intervalText}, composer);
                    composer.endReplaceableGroup();
                }
            } else {
                // spanMs stays null if the second estimate returns null. In that case fallbackMs,
                // always 0 here, is used as the capture span.
                Long spanMs = null;
                long fallbackMs = 0L;
                if (videoMode) {
                    composer.startReplaceableGroup(2021155962);
                    Number shots = estimator.estimate();
                    if (shots != null) {
                        // N shots span N − 1 intervals because the first shot is taken at the
                        // start. Example: 100 shots every 5 s gives 99 × 5000 = 495,000 ms. A
                        // count of 0 gives −1, which is clamped to 0.
                        int idx = shots.intValue() - 1;
                        spanMs = (idx < 0 ? 0 : idx) * intervalMs;
                    }
                    // Example for video: 300 shots at a 10 s interval gives a span of 299 × 10,000
                    // = 2,990,000 ms. The third argument is 300 × 1000 / 30 = 10,000 ms of clip.
                    long captureSpanMs = spanMs != null ? spanMs.longValue() : fallbackMs;
                    Object[] args = new Object[3];
                    args[0] = estimated;
                    args[1] = Formats.formatMillis(captureSpanMs);
                    int est = estimated;
                    // Resulting clip length at 30 frames per second.
                    args[2] = Formats.formatMillis(est * 1000L / 30L);
                    summary = StringResourcesKt.stringResourceArgs(
                            R.string.interval_summary_video, args, composer);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(2021163525);
                    Number shots = estimator.estimate();
                    if (shots != null) {
                        int idx2 = shots.intValue() - 1;
                        // Same span rule as the video branch. Example: 50 shots at 2 s gives 49 ×
                        // 2000 = 98,000 ms.
                        spanMs = (idx2 < 0 ? 0 : idx2) * intervalMs;
                    }
                    summary = StringResourcesKt.stringResourceArgs(
                            R.string.interval_summary_photos,
                            new Object[]{estimated, Formats.formatMillis(spanMs != null ? spanMs.longValue() : fallbackMs)},
                            composer);
                    composer.endReplaceableGroup();
                }
            }
            TextStyle labelSmall = Typography.labelSmall;
            long textPrimary = AppColors.textPrimary;
            ModifierCompanion sizeModifier = ModifierCompanion.companion;
            // The summary line is drawn in labelSmall, indented 16 dp horizontally to line up with
            // the row labels.
            TextKt.text(summary, Modifiers.paddingHV(sizeModifier, 16.0f, 4.0f), textPrimary,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, labelSmall, composer, 48, 0, 131064);
            String hint = StringResourcesKt.stringResource(R.string.interval_note, composer);
            TextStyle bodyMedium = Typography.bodyMedium;
            long textSecondary = AppColors.textSecondary;
            TextKt.text(hint, Modifiers.paddingWithDefaults(sizeModifier, 16.0f, 0.0f, 2), textSecondary, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 48, 0, 131064);
            // Closes the section column that holds the three rows, the summary and the note.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Variant 3 of IntervalLambda replays IntervalSettings with the same settings and
            // content.
            IntervalLambda updateBlock = new IntervalLambda((byte) 3);
            updateBlock.first = settings;
            updateBlock.second = content;
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * View shown while an interval run is active. In dimmed mode only a faint status line is drawn
     * on black, moved down a step every minute; tapping it leaves dimmed mode. Otherwise the last
     * capture, shot/next/elapsed counters and the dim and stop buttons are shown.
     */
    public static final void IntervalRunningContent(IntervalState intervalState, Producer producer, Composer composer, int changed) {
        // The layout setters, shape and alignments are read into locals once, because the many
        // nodes built below all reuse them.
        Setter setModifier = LayoutConstants.setModifier;
        Setter setHash = LayoutConstants.setKeyHash;
        Setter setLocalMap = LayoutConstants.setLocalMap;
        Setter setMeasure = LayoutConstants.setMeasurePolicy;
        Shape rectangle = LayoutHelpers.rectangleShape;
        BoxAlignment topCenter = LayoutConstants.topCenter;
        LayoutConstants boxScope = LayoutConstants.boxScope;

        // The null checks run before the restart group. stopping and shotsTaken are read once here
        // and used for the rest of this run.
        intervalState.getClass();
        boolean isStopping = intervalState.stopping;
        int shotsTaken = intervalState.frameCount;
        producer.getClass();
        composer.startRestartGroup(-85825445);
        // Both parameters are compared by instance. The bits therefore change only when a
        // different state object or callback is passed.
        int dirty = changed | (composer.changedInstance(intervalState) ? 4 : 2)
                | (composer.changedInstance(producer) ? 32 : 16);

        ScopeUpdateScope scope;
        // The skip path must still end the restart group and register a replay block before
        // returning early.
        if (!composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            composer.skipToGroupEnd();
            scope = composer.endRestartGroup();
            if (scope != null) {
                IntervalRunLambda updateBlock = new IntervalRunLambda((byte) 1);
                updateBlock.first = intervalState;
                updateBlock.second = producer;
                VarHandle.storeStoreFence();
                scope.updateScope(updateBlock);
            }
            return;
        }

        Context context = (Context) composer.consume(LocalProviders.context);
        View host = (View) composer.consume(LocalProviders.view);
        // Each rememberedValue/updateRememberedValue pair works on the next remembered slot in
        // order. The sequence here must stay identical on every run: dim flag, view effect,
        // activity effect, clock, ticker. Adding or removing a remember between them would hand
        // later calls the wrong stored objects.
        Object dimState = composer.rememberedValue();
        Object entry = ComposerSentinels.EMPTY;
        if (dimState == entry) {
            // The dim flag starts false each time this composable enters composition, and persists
            // across recompositions after that.
            dimState = StringResourcesKt.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(dimState);
        }
        MutableState dimmed = (MutableState) dimState;

        boolean hostChanged = composer.changedInstance(host);
        Object viewEffect = composer.rememberedValue();
        // The view effect block is rebuilt when a different host view instance arrives or the slot
        // is empty. Otherwise the remembered block is reused.
        if (hostChanged || viewEffect == entry) {
            ViewLambda block = new ViewLambda((byte) 18);
            viewEffect = block;
            block.first = host;
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(viewEffect);
        }
        // The effect receives the host view as well as the block.
        ActivityUtils.disposableEffect(host, (Invokable) viewEffect, composer);

        Activity activity = ActivityUtils.findActivity(context);
        Boolean dimmedValue = (Boolean) dimmed.getValue();
        boolean activityChanged = composer.changedInstance(activity);
        Object activityEffect = composer.rememberedValue();
        // The activity effect block holds both the activity and the dimmed state object itself,
        // not its current value. It is rebuilt only when the activity instance changes.
        if (activityChanged || activityEffect == entry) {
            ActivityLambda block2 = new ActivityLambda((byte) 12);
            activityEffect = block2;
            block2.first = activity;
            block2.second = dimmed;
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(activityEffect);
        }
        // The current dimmed value is passed alongside the activity and the block, so this effect
        // is given the flag as it stands in this run.
        ActivityUtils.disposableEffect(dimmedValue, activity, (Invokable) activityEffect, composer);

        Object clockObj = composer.rememberedValue();
        if (clockObj == entry) {
            // The clock is seeded once from SystemClock.elapsedRealtime(), which counts from boot
            // and ignores wall-clock changes. startedAt and nextCaptureAt must be on the same base as
            // clock.now() for the differences below to make sense.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            clockObj = new TickingClock(elapsedRealtime);
            composer.updateRememberedValue(clockObj);
        }
        TickingClock clock = (TickingClock) clockObj;

        Object ticker = composer.rememberedValue();
        if (ticker == entry) {
            // The ticker is created once with the remembered clock and launched with the constant
            // Unit.INSTANCE argument.
            ticker = new PollingCoroutine(clock, null, (byte) 1);
            composer.updateRememberedValue(ticker);
        }
        ActivityUtils.launchedEffect((Function2) ticker, composer, Unit.INSTANCE);

        TargetInfo target = intervalState.target;
        // totalShots is null when there is no target or its estimator yields no count. The shots
        // counter then shows only the taken count.
        Integer totalShots = target != null ? target.estimator.estimate() : null;
        boolean isDimmed = (Boolean) dimmed.getValue();
        ModifierCompanion companion = ModifierCompanion.companion;
        Function0 factory = ComposeNodeFactory.instance;

        if (isDimmed) {
            composer.startReplaceableGroup(-1319153018);

            // In dimmed mode the whole screen is a black clickable surface, so a tap anywhere runs
            // the remembered toggle lambda.
            Modifier bgModifier = Backgrounds.background(ModifierFactory.fillMaxSize, ColorValues.black, rectangle);
            // The toggle lambda is remembered without a key because the dimmed state object it
            // holds is the same for this composable's lifetime.
            Object toggleLambda = composer.rememberedValue();
            if (toggleLambda == entry) {
                StateLambda block3 = new StateLambda((byte) 13);
                toggleLambda = block3;
                block3.first = dimmed;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(toggleLambda);
            }
            Modifier clickableModifier = Interactions.clickable(bgModifier, false, null, null, (Producer) toggleLambda, 15);

            // The box centres by default. The status text overrides this with topCenter alignment
            // plus a top offset.
            BoxMeasurePolicy boxPolicy = BoxLayout.boxMeasure(LayoutConstants.center, false);
            int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxMap = composer.getCurrentCompositionLocalMap();
            Modifier boxMat = ListsKt.materialize(composer, clickableModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasure, composer, boxPolicy);
            Updater.set(setLocalMap, composer, boxMap);
            HashUtil.setHash(boxHash, composer, setHash, composer);
            Updater.set(setModifier, composer, boxMat);

            // Shifts the line down one step per minute, cycling through five positions.
            int phaseDots = (int) (clock.now() / 60000L % 5L);
            String dimMessage = StringResourcesKt.stringResourceArgs(
                    R.string.interval_dim_line,
                    new Object[]{shotsTaken, StringResourcesKt.stringResource(R.string.interval_dim_hint, composer)},
                    composer);
            TextStyle dimStyle = Typography.bodyMedium;
            long phaseColor = Graphics.colorFromArgb(0x55FFFFFF);
            // The top offset is phaseDots × 40 dp. Minute counts 0–4 give 0, 40, 80, 120 and 160
            // dp. For example, clock.now() = 185,000 ms is minute 3, giving 120 dp, and at 300,000
            // ms the position wraps back to 0.
            TextKt.text(dimMessage, Modifiers.padding(boxScope.align(companion, topCenter), 0.0f, phaseDots * 40, 0.0f, 0.0f, 13),
                    phaseColor, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, dimStyle, composer, 384, 0, 131064);
            // end(true) closes the box node and end(false) closes the dimmed replaceable group.
            // The method then ends its restart group and returns, so none of the normal layout
            // below is emitted.
            composer.endNode();
            composer.endReplaceableGroup();
            scope = composer.endRestartGroup();
            if (scope != null) {
                IntervalRunLambda updateBlock2 = new IntervalRunLambda((byte) 0);
                updateBlock2.first = intervalState;
                updateBlock2.second = producer;
                VarHandle.storeStoreFence();
                scope.updateScope(updateBlock2);
            }
            return;
        }

        // An empty keyed group is opened and closed at once, so the non-dimmed path also has its
        // own group at this position, matching the dimmed path's group.
        composer.startReplaceableGroup(-1318567769);
        composer.endReplaceableGroup();

        FillModifier fillMaxSize = ModifierFactory.fillMaxSize;
        long black = ColorValues.black;
        // Modifier order matters. The black background is applied before the status-bar,
        // navigation-bar and 20 dp paddings, so it fills behind the system bars while the content
        // is inset.
        Modifier screenModifier = Modifiers.padding(
                LayoutHelpers.navigationBarsPadding(LayoutHelpers.statusBarsPadding(
                        Backgrounds.background(fillMaxSize, black, rectangle))), 20.0f);
        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnPolicy(
                Arrangements.top, LayoutConstants.start, composer, 0);
        int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap columnMap = composer.getCurrentCompositionLocalMap();
        Modifier columnMat = ListsKt.materialize(composer, screenModifier);
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        Updater.set(setMeasure, composer, columnPolicy);
        Updater.set(setLocalMap, composer, columnMap);
        HashUtil.setHash(columnHash, composer, setHash, composer);
        Updater.set(setModifier, composer, columnMat);

        Material.sectionTitle(StringResourcesKt.stringResource(
                target != null && target.videoMode ? R.string.interval_running_video : R.string.interval_running_photos,
                composer), null, ((ThemeColors) composer.consume(ThemeLocals.colors)).accent, composer, 0, 2);
        SpacerKt.Spacer(composer, ModifierFactory.height(companion, 12.0f));

        // A weight of 1 with fill = true makes the preview box take all the column height left
        // after the title, stats and buttons.
        Modifier weighted = new WeightModifier(1.0f, true);
        FillModifier fillMaxWidth = ModifierFactory.fillMaxWidth;
        // The frame is clipped to 16 dp rounded corners before its background, so both the
        // background and the cropped image inside it are rounded.
        Modifier gridFrame = Backgrounds.background(
                ListsKt.clip(weighted.then(fillMaxWidth), CornerShapes.roundedCorner(16.0f)),
                Graphics.colorFromLong(4279308564L), rectangle);
        BoxMeasurePolicy gridPolicy = BoxLayout.boxMeasure(topCenter, false);
        int gridHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap gridMap = composer.getCurrentCompositionLocalMap();
        Modifier gridMat = ListsKt.materialize(composer, gridFrame);
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        Updater.set(setMeasure, composer, gridPolicy);
        Updater.set(setLocalMap, composer, gridMap);
        HashUtil.setHash(gridHash, composer, setHash, composer);
        Updater.set(setModifier, composer, gridMat);

        // The last capture is drawn only when one exists. Each branch opens a group with its own
        // key, and the shared end(false) below closes whichever was opened.
        Bitmap lastCapture = intervalState.lastFrame;
        if (lastCapture != null) {
            composer.startReplaceableGroup(2099145595);
            Graphics.image(
                    new BitmapPainter(lastCapture),
                    StringResourcesKt.stringResource(R.string.last_capture, composer),
                    fillMaxSize,
                    ContentScales.Crop,
                    composer,
                    24960,
                    232);
        } else {
            composer.startReplaceableGroup(649123171);
        }
        composer.endReplaceableGroup();
        // The preview-off label is always drawn, on a label background at the bottom centre, over
        // the image when there is one.
        String previewOffMessage = StringResourcesKt.stringResource(R.string.interval_preview_off, composer);
        TextStyle previewOffStyle = Typography.bodyMedium;
        long previewOffTextColor = AppColors.textSecondary;
        Modifier previewOffModifier = Modifiers.paddingHV(
                Backgrounds.background(boxScope.align(companion, LayoutConstants.bottomCenter),
                        AppColors.labelBackground, rectangle), 10.0f, 6.0f);
        TextKt.text(previewOffMessage, previewOffModifier, previewOffTextColor, 0L, null, 0L, null, 0L, 0,
                false, 0, 0, previewOffStyle, composer, 0, 0, 131064);
        // Closes the preview box. The stats row that follows belongs to the outer column.
        composer.endNode();
        SpacerKt.Spacer(composer, ModifierFactory.height(companion, 16.0f));

        Arrangement.HorizontalOrVertical spaceBetween = Arrangements.spaceBetween;
        VerticalAlignment top = LayoutConstants.top;
        // spaceBetween spreads the three counters (shots, next, elapsed) across the full width.
        RowMeasurePolicy statsPolicy = MeasurePolicies.measure(spaceBetween, top, composer, 6);
        int statsHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap statsMap = composer.getCurrentCompositionLocalMap();
        Modifier statsMat = ListsKt.materialize(composer, fillMaxWidth);
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        Updater.set(setMeasure, composer, statsPolicy);
        Updater.set(setLocalMap, composer, statsMap);
        HashUtil.setHash(statsHash, composer, setHash, composer);
        Updater.set(setModifier, composer, statsMat);
        String shotsLabel = StringResourcesKt.stringResource(R.string.interval_label_shots, composer);
        String shotsValue;
        // Example: 12 shots of an estimated 300 shows "12 / 300". Without an estimate it shows
        // "12".
        if (totalShots != null) {
            shotsValue = shotsTaken + " / " + totalShots;
        } else {
            shotsValue = String.valueOf(shotsTaken);
        }
        LabelValueRow(shotsLabel, shotsValue, composer, 0);
        if (isStopping) {
            composer.startReplaceableGroup(1169037450);
            // While stopping, the next counter shows an en dash. Passing 48 tells LabelValueRow
            // not to compare the value, so only the label's change state decides skipping.
            LabelValueRow(StringResourcesKt.stringResource(R.string.interval_label_next, composer), "\u2013", composer, 48);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(1169131411);
            String nextLabel2 = StringResourcesKt.stringResource(R.string.interval_label_next, composer);
            // The remaining time is clamped at zero and then 999 ms is added. For example, 4,001
            // becomes 5,000, 3,500 becomes 4,499 and a shot already due shows 999.
            long remainingMs = intervalState.nextCaptureAt - clock.now();
            LabelValueRow(nextLabel2, Formats.formatMillis((remainingMs < 0L ? 0L : remainingMs) + 999L), composer, 0);
            composer.endReplaceableGroup();
        }
        // Elapsed is not clamped. A startedAt later than clock.now() yields a negative duration.
        LabelValueRow(StringResourcesKt.stringResource(R.string.interval_label_elapsed, composer),
                Formats.formatMillis(clock.now() - intervalState.startedAt), composer, 0);
        composer.endNode();

        // Extra line shown only for video targets. Example: 90 shots gives 90 × 1000 / 30 = 3,000
        // ms of clip so far.
        if (target != null && target.videoMode) {
            composer.startReplaceableGroup(147547040);
            // Clip length so far at 30 frames per second.
            String videoMessage = StringResourcesKt.stringResourceArgs(
                    R.string.interval_video_so_far, new Object[]{Formats.formatMillis(shotsTaken * 1000L / 30L)},
                    composer);
            TextStyle videoStyle = Typography.labelSmall;
            TextKt.text(videoMessage, Modifiers.padding(companion, 0.0f, 8.0f, 0.0f, 0.0f, 13), previewOffTextColor,
                    0L, null, 0L, null, 0L, 0,
                    false, 0, 0, videoStyle, composer, 48, 0, 131064);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(147830845);
            composer.endReplaceableGroup();
        }

        SpacerKt.Spacer(composer, ModifierFactory.height(companion, 16.0f));

        // While stopping, the dim and stop buttons are replaced by the finishing text, so neither
        // can be pressed again until the state changes.
        if (isStopping) {
            composer.startReplaceableGroup(147913894);
            String finishingMessage = StringResourcesKt.stringResource(R.string.interval_finishing, composer);
            TextStyle finishingStyle = Typography.labelSmall;
            TextKt.text(finishingMessage, null, AppColors.textPrimary, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, finishingStyle, composer, 0, 0, 131066);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(148026455);

            RowMeasurePolicy buttonPolicy = MeasurePolicies.measure(
                    Arrangements.spacedBy(12.0f), top, composer, 6);
            int buttonHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap buttonMap = composer.getCurrentCompositionLocalMap();
            Modifier buttonMat = ListsKt.materialize(composer, companion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasure, composer, buttonPolicy);
            Updater.set(setLocalMap, composer, buttonMap);
            HashUtil.setHash(buttonHash, composer, setHash, composer);
            Updater.set(setModifier, composer, buttonMat);

            // This remembered dim lambda lives in the non-dimmed group, separate from the toggle
            // lambda remembered inside the dimmed group.
            Object dimLambda = composer.rememberedValue();
            if (dimLambda == entry) {
                StateLambda block4 = new StateLambda((byte) 14);
                dimLambda = block4;
                block4.first = dimmed;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(dimLambda);
            }
            // RowWeights.fill() is given to both buttons, so they share the row's width equally.
            Material.dimButton((Producer) dimLambda, RowWeights.fill(), false, Interactions.dimButtonContent, composer, 3078);

            String stopMessage = StringResourcesKt.stringResource(R.string.interval_stop, composer);
            // The stop icon is built lazily on first use and cached in the static
            // StopIconHolder.icon field. Later runs reuse the same vector.
            ImageVector stopIcon = StopIconHolder.icon;
            if (stopIcon == null) {
                ImageVectorBuilder vectorBuilder = new ImageVectorBuilder(
                        "Outlined.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 0x60);
                int fillType = VectorDefaults.defaultFillType;
                SolidColor solidColor = new SolidColor(black);
                PathBuilder paths = new PathBuilder((byte) 27);
                // The inner square runs 16,8 → 16,16 → 8,16 → 8,8 → 16,8. After moveToRelative to
                // 18,6, the outer square runs 18,6 → 6,6 → 6,18 → 18,18 → 18,6. The two squares
                // wind in opposite directions, leaving a 2-unit outlined frame.
                paths.moveTo(16.0f, 8.0f);
                paths.verticalLineToRelative(8.0f);
                paths.horizontalLineTo(8.0f);
                paths.verticalLineTo(8.0f);
                paths.horizontalLineToRelative(8.0f);
                paths.moveToRelative(2.0f, -2.0f);
                paths.horizontalLineTo(6.0f);
                paths.verticalLineToRelative(12.0f);
                paths.horizontalLineToRelative(12.0f);
                paths.verticalLineTo(6.0f);
                paths.close();
                ImageVectorBuilder.addPath(vectorBuilder, (ArrayList) paths.nodes, solidColor);
                stopIcon = vectorBuilder.build();
                StopIconHolder.icon = stopIcon;
            }
            // producer is the stop action. dirty & 112 forwards its change bits, which sit in the
            // second slot here as in iconButton's second parameter.
            Material.iconButton(stopMessage, producer, RowWeights.fill(), stopIcon,
                    false, 0L, 0L, composer, dirty & 112, 112);
            // end(true) closes the button row and end(false) closes the non-stopping group.
            composer.endNode();
            composer.endReplaceableGroup();
        }

        // Closes the screen column opened for the normal view.
        composer.endNode();
        scope = composer.endRestartGroup();
        if (scope != null) {
            IntervalRunLambda updateBlock2 = new IntervalRunLambda((byte) 1);
            updateBlock2.first = intervalState;
            updateBlock2.second = producer;
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock2);
        }
    }

    /**
     * Night capture options: a handheld/tripod choice and a note on the exposure used for the
     * selected mode.
     */
    public static final void NightModeOptions(NightPreset mode, boolean selectedMode, Invokable onChange, Composer composer, int changed) {
        mode.getClass();
        onChange.getClass();
        composer.startRestartGroup(317697885);
        // The mode is compared by ordinal, so the same enum constant reports unchanged. The three
        // parameters use the slot pairs 4/2, 32/16 and 256/128.
        int mask = changed | (composer.changed(mode.ordinal()) ? 4 : 2)
                | (composer.changed(selectedMode) ? 32 : 16)
                | (composer.changedInstance(onChange) ? 256 : 128);
        // 147 keeps bit 0 and the three "same" bits. 146 = 2 + 16 + 128 occurs only when mode,
        // selectedMode and onChange all report unchanged, which permits skipping.
        if (composer.shouldExecute((mask & 147) != 146, mask & 1)) {
            Modifier section = Modifiers.paddingHV(ModifierFactory.fillMaxWidth, 16.0f, 4.0f);
            ColumnMeasurePolicy sectionPolicy = ColumnLayout.columnPolicy(
                    Arrangements.top, LayoutConstants.start, composer, 0);
            int sectionHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap sectionMap = composer.getCurrentCompositionLocalMap();
            Modifier sectionMat = ListsKt.materialize(composer, section);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 factory = ComposeNodeFactory.instance;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Setter setMeasurePolicy = LayoutConstants.setMeasurePolicy;
            Updater.set(setMeasurePolicy, composer, sectionPolicy);
            Setter setLocalMap = LayoutConstants.setLocalMap;
            Updater.set(setLocalMap, composer, sectionMap);
            Integer boxedHash = sectionHash;
            Setter setKeyHash = LayoutConstants.setKeyHash;
            Updater.set(setKeyHash, composer, boxedHash);
            Updater.endNode(composer);
            Setter setModifier = LayoutConstants.setModifier;
            Updater.set(setModifier, composer, sectionMat);

            // The handheld and tripod buttons sit side by side in a row with 8 dp spacing.
            RowMeasurePolicy toggleRowPolicy = MeasurePolicies.measure(
                    Arrangements.spacedBy(8.0f), LayoutConstants.top, composer, 6);
            int toggleHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap toggleMap = composer.getCurrentCompositionLocalMap();
            ModifierCompanion companion = ModifierCompanion.companion;
            Modifier toggleMat = ListsKt.materialize(composer, companion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, toggleRowPolicy);
            Updater.set(setLocalMap, composer, toggleMap);
            HashUtil.setHash(toggleHash, composer, setKeyHash, composer);
            Updater.set(setModifier, composer, toggleMat);

            NightPreset handheld = NightPreset.HANDHELD;
            String handheldLabel = StringResourcesKt.stringResourceArgs(
                    R.string.night_handheld, new Object[]{6}, composer);
            boolean handheldSelected = mode == handheld;
            // Extracts onChange's slot (0x380). The value is exactly 256 only when onChange was
            // reported as a different instance, and then both choice lambdas are rebuilt to call
            // the new callback.
            int onChangeBits = mask & 0x380;
            boolean modeChanged = onChangeBits == 256;
            Object handheldLambda = composer.rememberedValue();
            Object entry = ComposerSentinels.EMPTY;
            // ModeChoice variant 5 (handheld) and variant 6 (tripod) each hold onChange. Which
            // value they pass to it is decided inside those lambdas.
            if (modeChanged || handheldLambda == entry) {
                ModeChoice choice = new ModeChoice((byte) 5);
                handheldLambda = choice;
                choice.first = onChange;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(handheldLambda);
            }
            Producer handheldInvokable = (Producer) handheldLambda;
            // Shifts selectedMode's bits from its second-parameter slot to the third, for example
            // 32 << 3 = 256, because modeButton takes selectedMode as its third argument.
            int buttonFlags = (mask << 3) & 0x380;
            AppColors.modeButton(handheldLabel, handheldSelected, selectedMode, handheldInvokable, composer, buttonFlags, 0);

            NightPreset tripod = NightPreset.TRIPOD;
            String tripodLabel = StringResourcesKt.stringResourceArgs(
                    R.string.night_tripod, new Object[]{8}, composer);
            boolean tripodSelected = mode == tripod;
            // Reuses the same onChange test as the handheld lambda, so both choices are rebuilt
            // together.
            boolean tripodChanged = onChangeBits == 256;
            Object tripodLambda = composer.rememberedValue();
            if (tripodChanged || tripodLambda == entry) {
                ModeChoice choice2 = new ModeChoice((byte) 6);
                tripodLambda = choice2;
                choice2.first = onChange;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(tripodLambda);
            }
            AppColors.modeButton(tripodLabel, tripodSelected, selectedMode, (Producer) tripodLambda, composer, buttonFlags, 0);
            // Closes the button row. The note that follows belongs to the column.
            composer.endNode();

            // The tripod note is chosen only for TRIPOD and every other mode gets the handheld
            // note. maxExposure is cast to int before formatting, dropping any fractional part.
            String noteMessage = StringResourcesKt.stringResourceArgs(
                    mode == tripod ? R.string.night_note_tripod : R.string.night_note_handheld,
                    new Object[]{(int) mode.maxExposure}, composer);
            TextStyle noteStyle = Typography.bodyMedium;
            long noteColor = AppColors.textSecondary;
            Modifier noteModifier = Modifiers.padding(companion, 0.0f, 6.0f, 0.0f, 0.0f, 13);
            TextKt.text(noteMessage, noteModifier, noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    noteStyle, composer, 48, 0, 131064);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The replay block holds mode, selectedMode and onChange, so a recomposition of this
            // scope alone repeats the call with the same arguments.
            ModeSection updateBlock = new ModeSection((byte) 1);
            updateBlock.second = mode;
            updateBlock.first = selectedMode;
            updateBlock.third = onChange;
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * Full-size hosted view created by a remembered factory.
     */
    public static final void ScreenPreview(int changed, Composer composer) {
        composer.startRestartGroup(1264162281);
        // With no parameters, the skip test depends only on the caller's bits: changed = 0 makes
        // the second argument false.
        if (composer.shouldExecute(changed != 0, changed & 1)) {
            FillModifier background = ModifierFactory.fillMaxSize;
            // The factory lambda is created once and remembered, so the same instance is passed to
            // viewHost on every run.
            Object em = composer.rememberedValue();
            if (em == ComposerSentinels.EMPTY) {
                em = new CheckLambda((byte) 7);
                composer.updateRememberedValue(em);
            }
            ActivityUtils.viewHost(background, (Invokable) em, composer, 54);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The replay block holds no arguments because this composable takes none besides
            // changed.
            Setter updateBlock = new Setter((byte) 12);
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * Sheet showing the current interval status; {@code producer} is called on dismiss.
     */
    public static final void ConfirmDialog(ScannedText intervalState, Producer producer, Composer composer, int changed) {
        intervalState.getClass();
        producer.getClass();
        composer.startRestartGroup(-2116586140);
        int mask = changed | (composer.changedInstance(intervalState) ? 4 : 2)
                | (composer.changedInstance(producer) ? 32 : 16);
        if (composer.shouldExecute((mask & 19) != 18, mask & 1)) {
            Context context = (Context) composer.consume(LocalProviders.context);
            // The status value is read once per run and stored in the content lambda, so the
            // sheet's content works with the status seen in this run.
            ScanTarget status = (ScanTarget) intervalState.formatter.getValue();
            SheetState sheetState = SheetStates.rememberSheetState(composer, 6, 2);
            // A fresh DialogContent is built each run with the status, the state holder, the
            // context and the dismiss callback.
            DialogContent content = new DialogContent((byte) 0);
            content.first = status;
            content.second = intervalState;
            content.third = context;
            content.fourth = producer;
            VarHandle.storeStoreFence();
            // producer serves as the dismiss callback. (mask >> 3) & 14 moves its change bits from
            // the second slot to the first, for example 32 becomes 4, matching bottomSheet's first
            // parameter.
            Material.bottomSheet(
                    producer,
                    sheetState,
                    ComposableLambdas.composableLambda(1846861016, content, composer),
                    composer,
                    (mask >> 3) & 14 | 384,
                    0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ContentLambda updateBlock = new ContentLambda((byte) 6);
            updateBlock.first = intervalState;
            updateBlock.second = producer;
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * Copies {@code text} to the clipboard, labelled with the app name. When {@code isSensitive}
     * is set, the clip is marked as sensitive content.
     */
    public static final void copyToClipboard(Context context, String text, boolean isSensitive) {
        // The instanceof test also rejects null, so a missing clipboard service turns the whole
        // call into a no-op.
        Object systemService = context.getSystemService(ClipboardManager.class);
        ClipboardManager clipboardManager = systemService instanceof ClipboardManager
                ? (ClipboardManager) systemService : null;
        if (clipboardManager == null) {
            return;
        }
        // The clip label is the app_name resource. text is stored as given, including when it is
        // empty.
        String label = context.getString(R.string.app_name);
        ClipData clipData = ClipData.newPlainText(label, text);
        // The sensitive flag is a boolean extra on the clip's description. Without it the clip is
        // set as ordinary plain text.
        if (isSensitive) {
            ClipDescription description = clipData.getDescription();
            PersistableBundle extras = new PersistableBundle();
            ((BaseBundle) extras).putBoolean("android.content.extra.IS_SENSITIVE", true);
            description.setExtras(extras);
        }
        // The new clip replaces whatever was on the primary clipboard.
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Label over a value, stacked in a column; used for the counters of the running view.
     */
    public static final void LabelValueRow(String label, String value, Composer composer, int changed) {
        composer.startRestartGroup(-970129687);
        // The label's change state is always compared. The value is compared only when the caller
        // did not supply its bits.
        int mask = changed | (composer.changed(label) ? 4 : 2);
        // When the caller sets bits 16 or 32, the value comparison is skipped and the caller's
        // bits stand. For example, the en-dash call passes 48, giving value bits of 48 & 19 = 16,
        // which count as unchanged.
        if ((changed & 48) == 0) {
            mask |= composer.changed(value) ? 32 : 16;
        }
        if (composer.shouldExecute((mask & 19) != 18, mask & 1)) {
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnPolicy(Arrangements.top, LayoutConstants.start, composer, 0);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier fillWidthMat = ListsKt.materialize(composer, ModifierCompanion.companion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeNodeFactory.instance);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutConstants.setMeasurePolicy, composer, columnPolicy);
            Updater.set(LayoutConstants.setLocalMap, composer, localMap);
            Integer boxedHash = hash;
            Updater.set(LayoutConstants.setKeyHash, composer, boxedHash);
            Updater.endNode(composer);
            Updater.set(LayoutConstants.setModifier, composer, fillWidthMat);
            TextStyle labelStyle = Typography.bodyMedium;
            // (mask & 14) forwards the label's change bits to the text call.
            TextKt.text(label, null, AppColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                    composer, mask & 14, 0, 131066);
            // The value style comes from the typography composition local, not from Typography, so
            // a provider higher up can restyle the counters.
            TextStyle valueStyle = ((TypographyHolder) composer.consume(LocalTypography.typography)).valueStyle;
            // (mask >> 3) & 14 moves the value's bits from the second slot into the first slot
            // expected by the text call.
            TextKt.text(value, null, AppColors.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, valueStyle,
                    composer, (mask >> 3) & 14, 0, 131066);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            LabelBlock updateBlock = new LabelBlock((byte) 1);
            updateBlock.second = label;
            updateBlock.third = value;
            // changed is stored as a byte, which keeps its low 8 bits. That is enough for the 0
            // and 48 passed in this file.
            updateBlock.first = (byte) changed;
            VarHandle.storeStoreFence();
            scope.updateScope(updateBlock);
        }
    }

    /**
     * Readable duration for a seconds value: whole minutes when divisible by 60, else seconds.
     */
    public static final String formatDuration(int seconds, Composer composer) {
        String text;
        // Examples: 120 shows the minute string with 2, 90 shows the seconds string with 90, 30
        // shows it with 30, and 0 shows it with 0 because it fails the ≥ 60 test.
        if (seconds >= 60 && seconds % 60 == 0) {
            // Each branch opens its own keyed replaceable group around its resource call, so
            // switching between minutes and seconds does not reuse the other branch's slots.
            composer.startReplaceableGroup(-568698949);
            Object[] args = new Object[]{seconds / 60};
            text = StringResourcesKt.stringResourceArgs(R.string.unit_min, args, composer);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(-568697452);
            Object[] args2 = new Object[]{seconds};
            text = StringResourcesKt.stringResourceArgs(R.string.unit_s, args2, composer);
            composer.endReplaceableGroup();
        }
        return text;
    }
}
