/*
 * Runs a polling loop that watches the current Wi-Fi link and decides when to switch networks or
 * act on a held scan result. It stops at once unless enabled and the settings' active key matches
 * currentNetwork. After a 2.2 second wait it samples wifiSettings every 200 ms and resolves the
 * concrete access point entry. It then takes one of three branches: a held result is compared with
 * a weakened threshold, a roaming flag is cleared once the signal drops, or a sustained strong or
 * absent signal leads to picking a better candidate. A ScanThrottle keeps the timing window
 * between samples, and every branch that acts writes to the shared flows and then returns.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

class CloseupSwitchLoop(
    private val enabled: Boolean,
    private val currentNetwork: WifiNetwork,
    private val wifiSettings: WifiSettings,
    private val networks: List<WifiNetwork>,
    private val resultFlow: m31<ScanResultState?>,
    private val settingsFlow: m31<AppSettings>,
    private val retryCounter: bc1,
    private val scanTimestamps: cc1,
    private val candidateFlow: m31<ConnectionState>,
    private val roamFlow: m31<ScanCandidate>,
    private val statusFlow: m31<String?>,
    private val roamingFlag: m31<Boolean>
) {

    /**
     * The loop ends only through one of the returns below, or through cancellation while it waits
     * at a delay.
     */
    suspend fun invokeSuspend() {
        if (!enabled) return
        // The scan result is read once and kept for the whole run.
        val lastScanState = resultFlow.value
        val settings = settingsFlow.value
        // Settings are also read once, so if another network is active the run stops before any
        // delay.
        if (settings.activeNetworkKey != currentNetwork.key()) return

        // startedAt = -1 means no pending measurement window.
        val throttle = ScanThrottle()
        throttle.startedAt = -1L
        // The two delays hold back the first sample for 2.2 seconds in total.
        delay(2000L)
        delay(200L)

        while (true) {
            val now = SystemClock.elapsedRealtime()

            // A negative signal, or zero without a valid reading, counts as no signal (-1).
            var currentRssi = wifiSettings.signal
            if (currentRssi < 0f || currentRssi == 0f && !wifiSettings.signalValid) {
                currentRssi = -1f
            }

            val linkState = wifiSettings.linkState
            // Link states 2 and 4 count as pending, and 5 and 6 as strength-pending; the loop only
            // compares these codes.
            val isPending = linkState == 2 || linkState == 4
            val isStrengthPending = linkState == 6 || linkState == 5

            // Resolve the concrete network entry for the connected access point, if one is known.
            var currentKnownBssid = currentNetwork
            val connectedName = wifiSettings.connectedName
            // Only an aggregate network is narrowed. It first looks for an entry with the same
            // ssid whose bssid equals the connected name, then for a non-aggregate entry with no
            // bssid whose ssid equals that name. If neither exists, the aggregate stays.
            if (currentKnownBssid.isAggregate() && connectedName != null) {
                val found = networks.firstOrNull { it.ssid == currentKnownBssid.ssid && it.bssid == connectedName }
                if (found == null) {
                    val fallback = networks.firstOrNull { it.bssid == null && it.ssid == connectedName && !it.isAggregate() }
                    if (fallback != null) {
                        currentKnownBssid = fallback
                    }
                } else {
                    currentKnownBssid = found
                }
            }

            if (lastScanState != null) {
                // With no signal the timing window is reset, and the held result waits for the
                // next sample.
                if (currentRssi < 0f) {
                    throttle.startedAt = -1L
                } else {
                    var candidate = lastScanState.target
                    // Without a target in the held result, the resolved entry becomes the
                    // candidate only when its key differs from currentNetwork's key.
                    if (candidate == null) {
                        var bestFromNetworks: WifiNetwork? = currentKnownBssid
                        if (currentKnownBssid.key() == currentNetwork.key()) {
                            bestFromNetworks = null
                        }
                        candidate = if (bestFromNetworks != null) CandidateMapper.fromNetwork(bestFromNetworks) else null
                    }
                    val current = lastScanState.current
                    val retries = retryCounter.h()
                    val currentScore = current.strength
                    // Example: with current strength 0.5 and both sides stable, the threshold is
                    // 0.4. If either side is unstable, a candidate strength of 0.6 gives 0.24. No
                    // candidate, or a candidate strength at or below zero, gives 0.2.
                    var penaltyContribution = if (candidate != null) {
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
                    for (step in 0 until weight) penaltyContribution *= 0.5f

                    // The held result is applied only on a pending link whose signal is under the
                    // threshold, once shouldTrigger allows it, and applying it ends the run.
                    if (throttle.shouldTrigger(now, isPending && currentRssi >= 0f && currentRssi < penaltyContribution)) {
                        ScanStates.applyScanResult(resultFlow, scanTimestamps, candidateFlow, roamFlow, statusFlow)
                        return
                    }
                }
            } else {
                if (roamingFlag.value) {
                    val threshold = currentKnownBssid.signalThreshold
                    // With no held result and the roaming flag set, the flag is cleared once a
                    // pending link shows no signal, has no threshold, or falls under 80% of the
                    // entry's threshold.
                    if (throttle.shouldTrigger(now, isPending && (currentRssi < 0f || threshold <= 0f || currentRssi < threshold * 0.8f))) {
                        roamingFlag.value = false
                        return
                    }
                } else {
                    val currentConeClose = wifiSettings.stepCount
                    val threshold = currentKnownBssid.signalThreshold
                    val rssiHigh = currentRssi >= 0f
                    // A window runs only when the entry has a threshold, the link is not pending,
                    // and there is either no signal or at least 90% of the threshold. Any other
                    // sample resets the window in the else branch.
                    if (threshold > 0f && !isPending && (!rssiHigh || currentRssi >= threshold * 0.9f)) {
                        var since = throttle.startedAt
                        // waitingForSignal stores the opposite of rssiHigh, so equality means the
                        // signal state flipped and the window restarts. The start step is kept for
                        // the no-signal case.
                        if (since < 0L || throttle.waitingForSignal == rssiHigh) {
                            throttle.startedAt = now
                            throttle.waitingForSignal = !rssiHigh
                            throttle.startStep = currentConeClose
                            since = now
                        }
                        val elapsed = now - since
                        // A strong signal must hold for 1 s. No signal must last 3 s and also
                        // either reach a strength-pending state or advance stepCount by at least
                        // 2. For example, startStep 4, stepCount 6 and 3200 ms elapsed pass this
                        // test.
                        val cycles = if (!throttle.waitingForSignal) {
                            elapsed >= 1000L
                        } else {
                            elapsed >= 3000L && (isStrengthPending || currentConeClose - throttle.startStep >= 2)
                        }
                        if (cycles) {
                            val currentCandidate = CandidateMapper.fromNetwork(currentKnownBssid)
                            // Switch candidates are every non-aggregate network other than the
                            // resolved entry.
                            val roamFailState = networks.filter { !it.isAggregate() && it.key() != currentKnownBssid.key() }
                            val roamCandidate = roamFailState.map { CandidateMapper.fromNetwork(it) }

                            val sortedPicks = CandidatePicker.excludedIds
                            val range = currentNetwork.signalRange
                            val prevThreshold: Float? = if (currentNetwork.isAggregate() && range != null) range.lower else null
                            val connectionThreshold = candidateFlow.value.roamThreshold

                            // Ids in CandidatePicker.excludedIds are removed before pickBetter
                            // compares the rest with the current entry.
                            val bestOption = CandidatePicker.pickBetter(currentCandidate, roamCandidate.filter { it.id !in sortedPicks })

                            val sticky: Any? = if (bestOption != null) {
                                SwitchToBest(bestOption)
                            } else if (prevThreshold != null && !(prevThreshold >= 0.95f) && !(connectionThreshold <= prevThreshold + 0.05f)) {
                                val others = roamCandidate.filter { it.id != currentCandidate.id }
                                if (others.isEmpty() || CandidatePicker.pickBetter(currentCandidate, others) != null) {
                                    RoamThreshold(prevThreshold)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }

                            if (sticky != null) {
                                // Count retries only while the last scan was recent.
                                val failures = if (now - scanTimestamps.h() < 10_000L) {
                                    // Within 10 s of scanTimestamps.h(), the value from
                                    // retryCounter.h() rises by one, capped at 3; otherwise 0 is
                                    // stored.
                                    val next = retryCounter.h() + 1
                                    if (next > 3) 3 else next
                                } else {
                                    0
                                }
                                retryCounter.i(failures)
                                when (sticky) {
                                    is SwitchToBest -> {
                                        // The next run reads this value from resultFlow as its
                                        // held result; statusFlow receives the chosen candidate's
                                        // id.
                                        resultFlow.value = ScanResultState(
                                            currentNetwork.key(), currentCandidate, sticky.candidate, false,
                                            candidateFlow.value.roamThreshold
                                        )
                                        statusFlow.value = sticky.candidate.id
                                        return
                                    }

                                    is RoamThreshold -> {
                                        resultFlow.value = ScanResultState(
                                            currentNetwork.key(), currentCandidate, null, true,
                                            candidateFlow.value.roamThreshold
                                        )
                                        // The result above was built with the old roam threshold
                                        // before this update, so it keeps the previous value.
                                        candidateFlow.value = candidateFlow.value.copy(roamThreshold = sticky.threshold)
                                        return
                                    }

                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                            // When no action is chosen, the window is reset, so a full new window
                            // must pass before the next attempt.
                            throttle.startedAt = -1L
                        }
                    } else {
                        throttle.startedAt = -1L
                    }
                }
            }

            // Samples are taken every 200 ms until a branch returns.
            delay(200L)
        }
    }
}
