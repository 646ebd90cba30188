/*
 * Routes the volume keys to the shutter. While a screen has set listener (or registered an enabled
 * CallbackEvent in holder), a volume key press fires
 * it once (repeats are ignored) and both the press and the release are consumed, so the volume
 * does not change; with no listener the keys keep their normal meaning.
 */
package unnamed

import android.view.KeyEvent

object KeyEventHandler {
    @JvmField var listener: (() -> Unit)? = null
    /** The screens' registrations (SensorLockWorker kind 1); used when listener is not set. */
    @JvmField val holder = ViewModelHolder()

    @JvmStatic
    fun handle(event: KeyEvent): Boolean {
        val shutter = listener ?: holder.current() ?: return false
        if (event.keyCode != KeyEvent.KEYCODE_VOLUME_UP && event.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) return false
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) shutter()
        return true
    }
}
