/*
 * What the interval screen reads of a run. IntervalState is the state of a run as the running view
 * shows it and as TimelapseRecorder publishes it (its TimelapseState): the next shot time, the shots
 * taken and the last frame, whether it is finishing (stopping) and what it was started for (target).
 * TargetInfo is what the run was started with, as far as the view needs it.
 * ShotEstimator works out how many shots a stop condition allows at an interval; TickingClock is
 * the elapsedRealtime clock the running view reads, advanced by PollingCoroutine. Formats writes
 * durations.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.mutableLongStateOf
import java.util.Locale
import kotlin.math.abs

/** Times are SystemClock.elapsedRealtime() values; error is a string resource. */
data class IntervalState(
    @JvmField val running: Boolean = false,
    @JvmField val stopping: Boolean = false,
    @JvmField val startedAt: Long = 0L,
    @JvmField val nextCaptureAt: Long = 0L,
    @JvmField val frameCount: Int = 0,
    @JvmField val lastFrame: Bitmap? = null,
    @JvmField val error: Int? = null,
    @JvmField val target: TargetInfo? = null,
)

/** The run's output (a video, or photos) and its expected number of shots. */
data class TargetInfo(@JvmField val videoMode: Boolean, @JvmField val estimator: ShotEstimator)

data class ShotEstimator(@JvmField val intervalMs: Long, @JvmField val stop: IntervalStop) {
    /**
     * The number of shots the run takes, or null without a limit. Shots fall at 0, interval,
     * 2 × interval, ... from the start, so a duration allows every slot before it ends.
     */
    fun estimate(): Int? = when (stop) {
        is ShotCountLimit -> stop.count
        is DurationLimit -> if (intervalMs <= 0L) null else ((stop.millis + intervalMs - 1L) / intervalMs).toInt()
        NoLimit -> null
    }
}

/** The current time for the running view; reading now() in composition follows the ticks. */
class TickingClock(start: Long) {
    private val time = mutableLongStateOf(start)

    fun now(): Long = time.longValue

    fun onTick(now: Long) {
        time.longValue = now
    }
}

/** What PollingCoroutine ticks. */
typealias TickListener = TickingClock

object Formats {
    /** A duration as m:ss, or h:mm:ss from an hour on; a negative one gets a minus sign. */
    @JvmStatic fun formatMillis(millis: Long): String {
        val seconds = abs(millis) / 1000L
        val sign = if (millis <= -1000L) "-" else ""
        val hours = seconds / 3600L
        return if (hours > 0L) {
            String.format(Locale.ROOT, "%s%d:%02d:%02d", sign, hours, seconds / 60L % 60L, seconds % 60L)
        } else {
            String.format(Locale.ROOT, "%s%d:%02d", sign, seconds / 60L, seconds % 60L)
        }
    }
}
