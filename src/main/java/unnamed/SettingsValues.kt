/*
 * The choice types and allowed values of CameraSettings: photo output format, RAW profile, flash,
 * bracketing, night preset, the lock delay kept beside them, and the video frame rates and
 * interval lengths that parsing and backup import accept.
 */
package unnamed

import android.graphics.ImageFormat as PlatformFormat

/** What a photo saves: RAW with a JPEG, RAW alone, or JPEG alone. */
enum class ImageFormat { RAW_JPEG, RAW, JPEG }

typealias OutputFormat = ImageFormat

/** RAW output profiles; imageFormat is the platform format the reader is made with. */
enum class RawFormat(@JvmField val imageFormat: Int, @JvmField val available: Boolean) {
    RAW16(PlatformFormat.RAW_SENSOR, true),
    RAW12(PlatformFormat.RAW12, true),
    RAW10(PlatformFormat.RAW10, true),
}

enum class FlashMode { OFF, AUTO, ON }

typealias AeMode = FlashMode

enum class BracketMode { OFF }

typealias VideoStabilization = BracketMode

/** Night shot presets: the frame count and the longest exposure of one frame, in ms. */
enum class NightPreset(@JvmField val frames: Int, @JvmField val maxExposure: Long) {
    HANDHELD(6, 125L),
    TRIPOD(8, 1000L),
}

typealias ColorProfile = NightPreset

enum class FocusMode { IMMEDIATELY }

object FpsValues {
    @JvmField val fpsValues: List<Int> = listOf(24, 30, 60)
    @JvmField val supported: List<Int> = fpsValues
}

object IntervalOptions {
    @JvmField val seconds: List<Int> = listOf(1, 2, 3, 5, 10, 15, 30, 60, 120, 300, 600)
}
