/*
 * The types of CameraInfoContent's library kinds and its choice list, each the smallest own type
 * with the members that code uses, handing on to real Compose where it has the member.
 * Kind 1 is a lazy layout's content (foundation's LazyLayout): LayoutChannel is its item content
 * factory over the item provider (ContentFactory); ScanHost its SubcomposeLayoutState with
 * ScanHostHolder as the slot reuse policy; ScanEffect its measure block; with a prefetch state
 * (ScanFlow) a PrefetchBlock, run as a disposable effect (PrefetchEffect), hands the layout and a
 * PrefetchScheduler to the state: TestScheduler under Robolectric, else ViewPrefetchScheduler,
 * which runs requests in the idle time after a frame of the view. Kind 2 is a field's label
 * (LabelState, FieldOptions, FieldLabels). The default kind is a titled choice list: ClickAction
 * fills a lazy column (IconCacheKp.lazyColumn) with rows that select an item.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package unnamed

import android.view.Choreographer
import android.view.View
import androidx.collection.MutableScatterMap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.layout.PrefetchRequest
import androidx.compose.foundation.lazy.layout.PrefetchRequestScope
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy
import androidx.compose.ui.unit.dp
import java.util.PriorityQueue

/** Function2. */
fun interface BiInvokable : (Any?, Any?) -> Any?

// ---- Kind 1: lazy layout ----

/** A lazy layout's prefetch state: while the layout is shown, the layout and scheduler that prefetch for it. */
class ScanFlow {
    @JvmField var channel: LayoutChannel? = null
    @JvmField var host: ScanHost? = null
    @JvmField var scheduler: PrefetchScheduler? = null
}

/** The measure block of a lazy layout: (measure scope, constraints) to a MeasureResult. */
fun interface MeasureBlock : (Any?, Any?) -> Any?

/** The item provider of a lazy layout. */
fun interface ContentFactory : () -> Any?

/** The SaveableStateHolder that a lazy layout's items keep their state in. */
class ComposeTarget(holder: SaveableStateHolder) : SaveableStateHolder by holder

/** Kind 15: the current item provider, read from source. */
class ProviderLambda(@JvmField val kind: Byte) : Producer {
    @JvmField var source: ContentFactory? = null

    override fun produce(): Any? = source!!.invoke()
}

/** The item content factory: the state holder, the provider and the item contents made so far. */
class LayoutChannel {
    @JvmField var stateHolder: ComposeTarget? = null
    @JvmField var itemProvider: ProviderLambda? = null
    @JvmField var cache: MutableScatterMap<Any, Any?>? = null
}

object ScanConstants {
    @JvmField val emptyBits = LongArray(0)
}

/** How many slots of each content type a lazy layout keeps for reuse. */
class ScanSpec {
    @JvmField val maxSlotsToRetainForReuse = 7
}

object ScanSpecs {
    @JvmField val defaultSpec = ScanSpec()
}

/** Kind 20: the slot reuse policy of a lazy layout: keeps up to spec's count of slots, any slot fits any item. */
class ScanHostHolder(@JvmField val kind: Byte) : SubcomposeSlotReusePolicy {
    @JvmField var channel: LayoutChannel? = null
    @JvmField var spec: ScanSpec? = null

    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        val keep = spec?.maxSlotsToRetainForReuse ?: 0
        var kept = 0
        slotIds.removeAll { kept++ >= keep }
    }

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean = true
}

/** The SubcomposeLayoutState of a lazy layout. */
class ScanHost(policy: ScanHostHolder) {
    @JvmField val state = SubcomposeLayoutState(policy)
}

/** Runs each request at once, as long as it has work (Robolectric has no frames to wait for). */
class TestScheduler : PrefetchScheduler {
    override fun schedulePrefetch(prefetchRequest: PrefetchRequest) {
        val scope = object : PrefetchRequestScope {
            override fun availableTimeNanos(): Long = Long.MAX_VALUE
        }
        while (with(prefetchRequest) { scope.execute() }) {
            // more work
        }
    }
}

/** The time a request was queued, by which FrameSource orders the queue. */
class QueuedRequest(@JvmField val time: Long, @JvmField val request: PrefetchRequest)

/** Kind 0: queued requests, oldest first. */
class FrameComparator(@JvmField val kind: Byte) : Comparator<QueuedRequest> {
    override fun compare(a: QueuedRequest, b: QueuedRequest): Int = a.time.compareTo(b.time)
}

/** The clock of the frames. */
class FrameSource {
    fun nanoTime(): Long = System.nanoTime()
}

/**
 * A view's prefetch scheduler: requests wait in queue; after the next frame, while the view is
 * attached, they run in the time left until the frame after (frameIntervalNanos).
 */
class ViewPrefetchScheduler : PrefetchScheduler, View.OnAttachStateChangeListener, Choreographer.FrameCallback, Runnable {
    @JvmField var view: View? = null
    @JvmField var queue: PriorityQueue<QueuedRequest>? = null
    @JvmField var choreographer: Choreographer? = null
    @JvmField var frameSource: FrameSource? = null
    @JvmField var attached = false
    private var frameStart = 0L
    private var posted = false

    override fun schedulePrefetch(prefetchRequest: PrefetchRequest) {
        queue!!.add(QueuedRequest(frameSource!!.nanoTime(), prefetchRequest))
        if (attached && !posted) {
            posted = true
            choreographer!!.postFrameCallback(this)
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        frameStart = frameTimeNanos
        view!!.post(this)
    }

    override fun run() {
        val deadline = frameStart + frameIntervalNanos
        val scope = object : PrefetchRequestScope {
            override fun availableTimeNanos(): Long = maxOf(0L, deadline - frameSource!!.nanoTime())
        }
        val queue = queue!!
        while (queue.isNotEmpty() && scope.availableTimeNanos() > 0L) {
            if (!with(queue.peek()!!.request) { scope.execute() }) queue.poll()
        }
        posted = queue.isNotEmpty() && attached
        if (posted) choreographer!!.postFrameCallback(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        attached = true
        if (queue!!.isNotEmpty() && !posted) {
            posted = true
            choreographer!!.postFrameCallback(this)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        attached = false
        view!!.removeCallbacks(this)
        choreographer!!.removeFrameCallback(this)
        posted = false
    }

    companion object {
        /** The length of one frame of the first display seen, in nanoseconds. */
        @JvmField var frameIntervalNanos = 0L
    }
}

/** Kind 3: hands the layout and scheduler to the prefetch state while the layout is shown. */
class PrefetchBlock(@JvmField val kind: Byte) : Invokable {
    @JvmField var state: ScanFlow? = null
    @JvmField var channel: LayoutChannel? = null
    @JvmField var host: ScanHost? = null
    @JvmField var scheduler: PrefetchScheduler? = null

    override fun invoke(p1: Any?): Any? {
        val state = state!!
        state.channel = channel
        state.host = host
        state.scheduler = scheduler
        return (p1 as DisposableEffectScope).onDispose {
            state.channel = null
            state.host = null
            state.scheduler = null
        }
    }
}

/** A disposable effect: runs effect when remembered and its result's dispose when forgotten. */
class PrefetchEffect(private val effect: Invokable) : RememberObserver {
    private var result: DisposableEffectResult? = null

    override fun onRemembered() {
        result = effect(DisposableEffectScope()) as DisposableEffectResult
    }

    override fun onForgotten() {
        result?.dispose()
        result = null
    }

    override fun onAbandoned() {}
}

object DelayDefaults {
    @JvmField val value = 0
}

/** Marks a lazy layout's modifier with its prefetch state. */
class PrefetchModifierElement : Modifier.Element {
    @JvmField var state: ScanFlow? = null
}

/** Kind 17: the measure block of ScanEffects.lazyLayout, handing the measure scope and constraints to measure. */
class ScanEffect(@JvmField val kind: Byte) : BiInvokable {
    @JvmField var channel: LayoutChannel? = null
    @JvmField var measure: MeasureBlock? = null

    override fun invoke(p1: Any?, p2: Any?): Any? = measure!!.invoke(p1, p2)
}

// ---- Kind 2: a field's label ----

/** The state a field's label is drawn for. */
class LabelState

/** Options of a labelled field. */
class FieldOptions

// ---- Default kind: a titled choice list ----

/** Kind 24: the rows of a choice list; tapping a row hands its item to onSelect. */
class ClickAction(@JvmField val kind: Byte) : Invokable {
    @JvmField var items: List<*>? = null
    @JvmField var selection: Any? = null
    @JvmField var onSelect: Invokable? = null

    override fun invoke(p1: Any?): Any? {
        val items = items!!
        (p1 as LazyListScope).items(items.size) { index ->
            val item = items[index]
            val option = item as? ChoiceOption
            val selected = item == selection || option != null && option.value == selection
            Text(
                option?.label ?: item.toString(),
                Modifier.fillMaxWidth().clickable { onSelect!!(item) }.padding(horizontal = 24.dp, vertical = 14.dp),
                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        return Unit
    }
}

object IconCacheKp {
    /** A lazy column clipped to shape, its rows added by content (a LazyListScope block). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @Composable
    fun lazyColumn(
        modifier: Modifier, state: LazyListState?, shape: Shape?, contentPadding: PaddingValues?,
        arrangement: Arrangement.Vertical?, alignment: Alignment.Horizontal?, reverseLayout: Boolean,
        flingBehavior: FlingBehavior?, content: Invokable,
    ) {
        LazyColumn(
            if (shape != null) modifier.clip(shape) else modifier,
            state ?: rememberLazyListState(),
            contentPadding ?: PaddingValues(0.dp),
            reverseLayout,
            arrangement ?: if (reverseLayout) Arrangement.Bottom else Arrangement.Top,
            alignment ?: Alignment.Start,
            flingBehavior ?: ScrollableDefaults.flingBehavior(),
        ) {
            content(this)
        }
    }
}
