/*
 * The lenses the close-up switch may pick from. unopenableIds holds the entries (CameraInfo.cameraId())
 * whose camera failed to open, so the pickers and the info screen leave them out.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object CandidatePicker {
    @JvmField val unopenableIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
}
