/*
 * What a scanned code holds, as the result sheet shows it: a web link, a Wi-Fi network (from a
 * WIFI: code, with its name, password, hidden flag and security) or plain text. ScanTargetParser kind 3 is the
 * lazy parse of a ScannedText's text into one of them.
 */
package unnamed

sealed class ScanTarget

class LinkTarget(@JvmField val url: String) : ScanTarget()

class TextTarget(@JvmField val text: String) : ScanTarget()

data class WifiTarget(
    @JvmField val ssid: String,
    @JvmField val password: String?,
    @JvmField val hidden: Boolean,
    @JvmField val security: WifiSecurity,
) : ScanTarget()

/** In the order of the sheet's labels: open, WEP, WPA/WPA2, WPA3 (SAE), unknown. */
enum class WifiSecurity { OPEN, WEP, WPA, SAE, UNKNOWN }

/** Kind 3: parses the ScannedText in e. */
class ScanTargetParser(@JvmField val kind: Byte) : Function0Bridge {
    @JvmField var e: Any? = null

    override fun a(): Any? = parse((e as ScannedText).text ?: "")

    companion object {
        @JvmStatic
        fun parse(text: String): ScanTarget {
            val trimmed = text.trim()
            if (trimmed.startsWith("WIFI:", ignoreCase = true)) {
                wifi(trimmed.substring(5))?.let { return it }
            }
            val lower = trimmed.lowercase()
            if ((lower.startsWith("http://") || lower.startsWith("https://")) && trimmed.none { it.isWhitespace() }) {
                return LinkTarget(trimmed)
            }
            return TextTarget(text)
        }

        /** The fields of "T:WPA;S:name;P:pass;H:true;;", where \ escapes ; , : " and \. */
        private fun wifi(body: String): WifiTarget? {
            val fields = HashMap<String, String>()
            var key: String? = null
            val current = StringBuilder()
            var i = 0
            while (i < body.length) {
                val c = body[i]
                when {
                    c == '\\' && i + 1 < body.length -> { current.append(body[i + 1]); i++ }
                    c == ':' && key == null -> { key = current.toString().uppercase(); current.setLength(0) }
                    c == ';' -> {
                        key?.let { fields[it] = current.toString() }
                        key = null
                        current.setLength(0)
                    }
                    else -> current.append(c)
                }
                i++
            }
            key?.let { fields[it] = current.toString() }
            val ssid = fields["S"] ?: return null
            val security = when (fields["T"]?.uppercase()) {
                null, "", "NOPASS" -> WifiSecurity.OPEN
                "WEP" -> WifiSecurity.WEP
                "WPA", "WPA2" -> WifiSecurity.WPA
                "SAE", "WPA3" -> WifiSecurity.SAE
                else -> WifiSecurity.UNKNOWN
            }
            return WifiTarget(ssid, fields["P"]?.takeIf { it.isNotEmpty() }, fields["H"].equals("true", ignoreCase = true), security)
        }
    }
}
