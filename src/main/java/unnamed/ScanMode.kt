/*
 * The capture modes, in the order of the mode row: photo, night (a merged YUV burst), video,
 * interval (timelapse) and code scanning.
 */
package unnamed

import com.raldevex.cameractrl.R

enum class ScanMode(@JvmField val label: Int) {
    PHOTO(R.string.mode_photo),
    NIGHT(R.string.mode_night),
    VIDEO(R.string.mode_video),
    INTERVAL(R.string.mode_interval),
    SCAN(R.string.mode_scan),
}
