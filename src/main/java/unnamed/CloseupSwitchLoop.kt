/*
 * One run of the close-up switch for camera. It stops at once unless enabled and camera is the one
 * in use. After a 2.2 second wait it reads liveFocus every 200 ms and resolves the physical lens in
 * use. It then takes one of three branches: a held switch is undone once the subject is far enough
 * away, a manual choice is cleared once the subject moves away, or a subject at or past the lens's
 * closest focus (or no focus reading) leads to a lens that focuses closer or to a zoom-out. A
 * SwitchWindow times the conditions; every branch that acts writes the shared states and returns.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

class CloseupSwitchLoop(
    private val enabled: Boolean,
    private val camera: CameraInfo,
    private val liveFocus: LiveFocus,
    private val cameras: List<CameraInfo>,
    private val heldSwitch: m31<HeldSwitch?>,
    private val settings: m31<AppSettings>,
    private val recentSwitchBacks: bc1,
    private val lastSwitchBack: cc1,
    private val selection: m31<LensSelection>,
    private val returnTo: m31<ScanCandidate>,
    private val switchedTo: m31<String?>,
    private val manualChoice: m31<Boolean>
) {

    /**
     * The loop ends only through one of the returns below, or through cancellation while it waits
     * at a delay.
     */
    suspend fun run() {
        if (!enabled) return
        // The held switch is read once and kept for the whole run.
        val held = heldSwitch.value
        val appSettings = settings.value
        // Settings are also read once, so if another camera is in use the run stops before any
        // delay.
        if (appSettings.cameraKey != camera.key()) return

        // startedAt = -1 means no pending measurement window.
        val window = SwitchWindow()
        window.startedAt = -1L
        // The two delays hold back the first sample for 2.2 seconds in total.
        delay(2000L)
        delay(200L)

        while (true) {
            val now = SystemClock.elapsedRealtime()

            // A negative distance, or zero without a focused AF state, counts as no reading (-1).
            var focusDistance = liveFocus.focusDistance
            if (focusDistance < 0f || focusDistance == 0f && !liveFocus.focused) {
                focusDistance = -1f
            }

            val afState = liveFocus.afState
            // AF states 2 and 4 count as focused, and 5 and 6 as not focused; the loop only
            // compares these codes.
            val afFocused = afState == 2 || afState == 4
            val afUnfocused = afState == 6 || afState == 5

            // Resolve the entry of the active physical lens, if one is known.
            var activeLens = camera
            val activePhysicalId = liveFocus.activePhysicalId
            // Only a logical camera is narrowed. It first looks for an entry with the same
            // cameraId whose physicalId equals the active id, then for a non-logical entry with no
            // physicalId whose cameraId equals that id. If neither exists, the logical one stays.
            if (activeLens.isLogical() && activePhysicalId != null) {
                val found = cameras.firstOrNull { it.cameraId == activeLens.cameraId && it.physicalId == activePhysicalId }
                if (found == null) {
                    val fallback = cameras.firstOrNull { it.physicalId == null && it.cameraId == activePhysicalId && !it.isLogical() }
                    if (fallback != null) {
                        activeLens = fallback
                    }
                } else {
                    activeLens = found
                }
            }

            if (held != null) {
                // With no reading the timing window is reset, and the held switch waits for the
                // next sample.
                if (focusDistance < 0f) {
                    window.startedAt = -1L
                } else {
                    var candidate = held.target
                    // Without a target in the held result, the resolved entry becomes the
                    // candidate only when its key differs from camera's key.
                    if (candidate == null) {
                        var activeLensIfOther: CameraInfo? = activeLens
                        if (activeLens.key() == camera.key()) {
                            activeLensIfOther = null
                        }
                        candidate = if (activeLensIfOther != null) CandidateMapper.fromCamera(activeLensIfOther) else null
                    }
                    val current = held.current
                    val retries = recentSwitchBacks.h()
                    val currentScore = current.strength
                    // Example: with current strength 0.5 and both sides stable, the threshold is
                    // 0.4. If either side is unstable, a candidate strength of 0.6 gives 0.24. No
                    // candidate, or a candidate strength at or below zero, gives 0.2.
                    var switchBackThreshold = if (candidate != null) {
                        val candidateScore = candidate.strength
                        if (!(candidateScore <= 0f)) {
                            if (current.stable && candidate.stable) currentScore * 0.8f else candidateScore * 0.4f
                        } else {
                            currentScore * 0.4f
                        }
                    } else {
                        currentScore * 0.4f
                    }

                    // Each recent retry halves the threshold, at most three times.
                    val weight = minOf(retries, 3)
                    // With a retry value of 2, a threshold of 0.4 drops to 0.1; a value of 5 still
                    // gives 0.05.
                    for (step in 0 until weight) switchBackThreshold *= 0.5f

                    // The held switch is undone only while AF is focused at a distance under the
                    // threshold, once shouldTrigger allows it, and undoing it ends the run.
                    if (window.shouldTrigger(now, afFocused && focusDistance >= 0f && focusDistance < switchBackThreshold)) {
                        HeldSwitches.undoSwitch(heldSwitch, lastSwitchBack, selection, returnTo, switchedTo)
                        return
                    }
                }
            } else {
                if (manualChoice.value) {
                    val threshold = activeLens.closestFocusDiopters
                    // With no held switch and manualChoice set, it is cleared once AF is focused
                    // with no reading, no closest focus, or a distance under 80% of the
                    // entry's threshold.
                    if (window.shouldTrigger(now, afFocused && (focusDistance < 0f || threshold <= 0f || focusDistance < threshold * 0.8f))) {
                        manualChoice.value = false
                        return
                    }
                } else {
                    val frameCount = liveFocus.frameCount
                    val threshold = activeLens.closestFocusDiopters
                    val hasFocusReading = focusDistance >= 0f
                    // A window runs only when the entry has a threshold, AF is not focused,
                    // and there is either no reading or at least 90% of the threshold. Any other
                    // sample resets the window in the else branch.
                    if (threshold > 0f && !afFocused && (!hasFocusReading || focusDistance >= threshold * 0.9f)) {
                        var since = window.startedAt
                        // waitingForNoReading is !hasFocusReading when set, so equality means the
                        // reading flipped and the window restarts. The start frame is kept for
                        // the no-reading case.
                        if (since < 0L || window.waitingForNoReading == hasFocusReading) {
                            window.startedAt = now
                            window.waitingForNoReading = !hasFocusReading
                            window.startFrame = frameCount
                            since = now
                        }
                        val elapsed = now - since
                        // A close reading must hold for 1 s. No reading must last 3 s and also
                        // either reach a not-focused AF state or advance frameCount by at least
                        // 2. For example, startFrame 4, frameCount 6 and 3200 ms elapsed pass this
                        // test.
                        val windowPassed = if (!window.waitingForNoReading) {
                            elapsed >= 1000L
                        } else {
                            elapsed >= 3000L && (afUnfocused || frameCount - window.startFrame >= 2)
                        }
                        if (windowPassed) {
                            val currentCandidate = CandidateMapper.fromCamera(activeLens)
                            // Switch candidates are every non-logical entry other than the
                            // resolved entry.
                            val otherLenses = cameras.filter { !it.isLogical() && it.key() != activeLens.key() }
                            val otherCandidates = otherLenses.map { CandidateMapper.fromCamera(it) }

                            val unopenableIds = CandidatePicker.unopenableIds
                            val range = camera.zoomRange
                            val minZoom: Float? = if (camera.isLogical() && range != null) range.lower else null
                            val zoomRatio = selection.value.zoomRatio

                            // Ids in CandidatePicker.unopenableIds are removed before pickBetter
                            // compares the rest with the current entry.
                            val bestOption = CandidatePicker.pickBetter(currentCandidate, otherCandidates.filter { it.id !in unopenableIds })

                            val action: Any? = if (bestOption != null) {
                                SwitchToLens(bestOption)
                            } else if (minZoom != null && !(minZoom >= 0.95f) && !(zoomRatio <= minZoom + 0.05f)) {
                                val others = otherCandidates.filter { it.id != currentCandidate.id }
                                if (others.isEmpty() || CandidatePicker.pickBetter(currentCandidate, others) != null) {
                                    ZoomOut(minZoom)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }

                            if (action != null) {
                                // Count retries only while the last switch back was recent.
                                val switchBacks = if (now - lastSwitchBack.h() < 10_000L) {
                                    // Within 10 s of lastSwitchBack.h(), the value from
                                    // recentSwitchBacks.h() goes up by one, capped at 3; else 0 is
                                    // stored.
                                    val next = recentSwitchBacks.h() + 1
                                    if (next > 3) 3 else next
                                } else {
                                    0
                                }
                                recentSwitchBacks.i(switchBacks)
                                when (action) {
                                    is SwitchToLens -> {
                                        // The next run reads this value from heldSwitch as its
                                        // held switch; switchedTo receives the chosen candidate's
                                        // id.
                                        heldSwitch.value = HeldSwitch(
                                            camera.key(), currentCandidate, action.candidate, false,
                                            selection.value.zoomRatio
                                        )
                                        switchedTo.value = action.candidate.id
                                        return
                                    }

                                    is ZoomOut -> {
                                        heldSwitch.value = HeldSwitch(
                                            camera.key(), currentCandidate, null, true,
                                            selection.value.zoomRatio
                                        )
                                        // The switch above was built with the old zoom ratio
                                        // before this update, so it keeps the previous value.
                                        selection.value = selection.value.copy(zoomRatio = action.zoomRatio)
                                        return
                                    }

                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                            // When no action is chosen, the window is reset, so a full new window
                            // must pass before the next attempt.
                            window.startedAt = -1L
                        }
                    } else {
                        window.startedAt = -1L
                    }
                }
            }

            // Samples are taken every 200 ms until a branch returns.
            delay(200L)
        }
    }
}
