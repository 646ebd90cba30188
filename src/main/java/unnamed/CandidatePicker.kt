/*
 * The lenses the close-up switch may pick from. unopenableIds holds the entries (CameraInfo.cameraId())
 * whose camera failed to open, so the pickers and the info screen leave them out. A ScanCandidate
 * is one entry as the switch sees it (MiscUtils2.toCandidate): strength is its closest focus in
 * diopters, stable whether that distance is calibrated. pickBetter chooses the lens to switch to
 * when the subject is too close for current; pickCloseup is the same choice as the info screen
 * shows it.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

data class ScanCandidate(
    @JvmField val id: String,
    @JvmField val label: String,
    @JvmField val strength: Float,
    @JvmField val stable: Boolean,
    @JvmField val facing: Int,
)

object CandidatePicker {
    @JvmField val unopenableIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    /**
     * Among the other lenses facing the same way, one with autofocus that focuses at least a
     * quarter closer than current (more diopters); the closest-focusing such lens, or null.
     */
    @JvmStatic fun pickBetter(current: ScanCandidate, candidates: List<ScanCandidate>): ScanCandidate? =
        candidates.filter {
            it.id != current.id && it.facing == current.facing && it.strength > 0f && it.strength >= current.strength * 1.25f
        }.maxByOrNull { it.strength }

    @JvmStatic fun pickCloseup(current: ScanCandidate, candidates: List<ScanCandidate>): ScanCandidate? =
        pickBetter(current, candidates)
}
