/*
 * The app's camera settings: one immutable value with 28 fields, loaded from the preferences store
 * by SettingsWriter.parseSettings, written back by SettingsWriter.updateSettings and copied field by field by the
 * settings pages and the backup codec. The static copy takes every field plus a mask in which a set
 * bit (bit 0 for the first field) keeps the current value, the shape that the Java callers use.
 */
package unnamed

data class CameraSettings(
    @JvmField val format: ImageFormat = ImageFormat.RAW_JPEG,
    @JvmField val rawProfile: RawFormat? = null,
    @JvmField val maxRes: Boolean = false,
    @JvmField val jpegQuality: Int = 95,
    @JvmField val shutterSound: Boolean = true,
    @JvmField val grid: Boolean = false,
    @JvmField val timer: Int = 0,
    @JvmField val videoUhd: Boolean = true,
    @JvmField val hevc: Boolean = true,
    @JvmField val focusMode: FocusMode = FocusMode.IMMEDIATELY,
    @JvmField val focusReleasePriority: Boolean = false,
    @JvmField val afLockWhenMoved: Boolean = false,
    @JvmField val nightPreset: NightPreset = NightPreset.HANDHELD,
    @JvmField val intervalSeconds: Int = 5,
    @JvmField val intervalStop: IntervalStop = ShotCountLimit(300),
    @JvmField val intervalVideo: Boolean = true,
    @JvmField val flash: FlashMode = FlashMode.OFF,
    @JvmField val volumeShutter: Boolean = true,
    @JvmField val videoFps: Int = 30,
    @JvmField val stabilization: Boolean = true,
    @JvmField val hdrVideo: Boolean = false,
    @JvmField val histogram: Boolean = false,
    @JvmField val peaking: Boolean = false,
    @JvmField val level: Boolean = false,
    @JvmField val bracket: BracketMode = BracketMode.OFF,
    @JvmField val zsl: Boolean = true,
    @JvmField val ultraHdr: Boolean = false,
    @JvmField val closeUpSwitch: Boolean = true,
) {
    companion object {
        @JvmStatic
        fun copy(
            s: CameraSettings, format: ImageFormat?, rawProfile: RawFormat?, maxRes: Boolean, jpegQuality: Int,
            shutterSound: Boolean, grid: Boolean, timer: Int, videoUhd: Boolean, hevc: Boolean, focusMode: FocusMode?,
            focusReleasePriority: Boolean, afLockWhenMoved: Boolean, nightPreset: NightPreset?, intervalSeconds: Int,
            intervalStop: IntervalStop?, intervalVideo: Boolean, flash: FlashMode?, volumeShutter: Boolean, videoFps: Int,
            stabilization: Boolean, hdrVideo: Boolean, histogram: Boolean, peaking: Boolean, level: Boolean,
            bracket: BracketMode?, zsl: Boolean, ultraHdr: Boolean, closeUpSwitch: Boolean, mask: Int,
        ): CameraSettings {
            // The infix and binds tighter than !=, so this tests the single bit. Bit 27 is the
            // highest used, so the 28 fields fit in an Int mask, and any higher bits are ignored.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Arguments are passed in declaration order, which must match the bit numbers. When a
            // bit is clear, format, focusMode, nightPreset, intervalStop, flash and bracket must
            // be non-null, or !! throws NullPointerException. A null there is harmless while the
            // bit is set. rawProfile may be null either way.
            return CameraSettings(
                if (keep(0)) s.format else format!!, if (keep(1)) s.rawProfile else rawProfile,
                if (keep(2)) s.maxRes else maxRes, if (keep(3)) s.jpegQuality else jpegQuality,
                if (keep(4)) s.shutterSound else shutterSound, if (keep(5)) s.grid else grid,
                if (keep(6)) s.timer else timer, if (keep(7)) s.videoUhd else videoUhd,
                if (keep(8)) s.hevc else hevc, if (keep(9)) s.focusMode else focusMode!!,
                if (keep(10)) s.focusReleasePriority else focusReleasePriority,
                if (keep(11)) s.afLockWhenMoved else afLockWhenMoved, if (keep(12)) s.nightPreset else nightPreset!!,
                if (keep(13)) s.intervalSeconds else intervalSeconds, if (keep(14)) s.intervalStop else intervalStop!!,
                if (keep(15)) s.intervalVideo else intervalVideo, if (keep(16)) s.flash else flash!!,
                if (keep(17)) s.volumeShutter else volumeShutter, if (keep(18)) s.videoFps else videoFps,
                if (keep(19)) s.stabilization else stabilization, if (keep(20)) s.hdrVideo else hdrVideo,
                if (keep(21)) s.histogram else histogram, if (keep(22)) s.peaking else peaking,
                if (keep(23)) s.level else level, if (keep(24)) s.bracket else bracket!!,
                if (keep(25)) s.zsl else zsl, if (keep(26)) s.ultraHdr else ultraHdr,
                if (keep(27)) s.closeUpSwitch else closeUpSwitch,
            )
        }
    }
}
