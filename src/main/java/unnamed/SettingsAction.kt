/*
 * What a settings row does when its value changes: the kind names the CameraSettings field, and
 * the new value is written through the settings repository (SettingsRepository.update) on the
 * settings page's scope. Integer fields go through SettingsCopier.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The coroutine scope of a settings page, on which its changes are written. */
class SettingsSource(@JvmField val scope: CoroutineScope)

/** One choice of a settings row: the stored value and its label. */
class ChoiceOption(@JvmField val value: Any?, @JvmField val label: String)

class SettingsAction(@JvmField val kind: Byte) : Function1Bridge {
    @JvmField var settingsSource: SettingsSource? = null
    @JvmField var viewModel: SetupState? = null

    override fun i(p: Any?): Any? {
        val transform: (CameraSettings) -> CameraSettings = when (kind.toInt()) {
            2 -> { s -> s.copy(peaking = p as Boolean) }
            3 -> { s -> s.copy(level = p as Boolean) }
            4 -> { s -> s.copy(format = p as ImageFormat) }
            5 -> { s -> s.copy(closeUpSwitch = p as Boolean) }
            6 -> { s -> s.copy(rawProfile = p as RawFormat?) }
            7 -> { s -> s.copy(maxRes = p as Boolean) }
            8 -> copier(4, p)
            9 -> copier(3, p)
            10 -> { s -> s.copy(grid = p as Boolean) }
            11 -> { s -> s.copy(shutterSound = p as Boolean) }
            12 -> { s -> s.copy(volumeShutter = p as Boolean) }
            13 -> { s -> s.copy(zsl = p as Boolean) }
            14 -> { s -> s.copy(ultraHdr = p as Boolean) }
            15 -> { s -> s.copy(videoUhd = p as Boolean) }
            16 -> copier(5, p)
            17 -> { s -> s.copy(hevc = p as Boolean) }
            18 -> { s -> s.copy(stabilization = p as Boolean) }
            19 -> { s -> s.copy(hdrVideo = p as Boolean) }
            else -> { s -> s.copy(histogram = p as Boolean) }
        }
        val controller = viewModel!!.controller!!
        settingsSource!!.scope.launch { controller.update(transform) }
        return Unit
    }

    private fun copier(kind: Int, value: Any?): (CameraSettings) -> CameraSettings {
        val copier = SettingsCopier(kind.toByte())
        copier.value = value as Int
        return { copier.i(it) as CameraSettings }
    }
}
