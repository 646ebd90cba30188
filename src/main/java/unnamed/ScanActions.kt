/*
 * The actions of the scanned-code sheet's buttons. LinkClick: kind 0 opens a link (ACTION_VIEW),
 * kind 1 copies the code's text to the clipboard, kind 2 shares it (ACTION_SEND). ConnectClick:
 * kind 14 asks the system to add the Wi-Fi network suggestion in value (the "add networks"
 * screen, which asks the user first) and falls back to the Wi-Fi settings panel; kind 15 copies
 * the password in value, marked as sensitive.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiNetworkSuggestion
import android.provider.Settings

/** The text a copy or share hands on: a link's address, a text code's text, a Wi-Fi network's name. */
private fun ScanTarget.text(): String = when (this) {
    is LinkTarget -> url
    is TextTarget -> text
    is WifiTarget -> ssid
}

private fun Context.startOrIgnore(intent: Intent): Boolean = try {
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}

class LinkClick(@JvmField val kind: Byte) : Producer {
    @JvmField var context: Context? = null
    @JvmField var target: ScanTarget? = null

    override fun produce(): Any? {
        val context = context!!
        val text = target!!.text()
        when (kind.toInt()) {
            0 -> LinkOpener.open(context, text)
            1 -> IntervalScreenKt.copyToClipboard(context, text, false)
            else -> context.startOrIgnore(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null),
            )
        }
        return Unit
    }
}

class ConnectClick(@JvmField val kind: Byte) : Producer {
    @JvmField var context: Context? = null
    @JvmField var value: Any? = null

    override fun produce(): Any? {
        val context = context!!
        if (kind.toInt() == 15) {
            IntervalScreenKt.copyToClipboard(context, value as String, true)
        } else {
            val add = Intent(Settings.ACTION_WIFI_ADD_NETWORKS)
                .putParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, arrayListOf(value as WifiNetworkSuggestion))
            if (!context.startOrIgnore(add)) NetworkMapper.openNetworkSettings(context)
        }
        return Unit
    }
}
