/*
 * When an interval run stops: after a number of shots, after a duration in milliseconds, or never.
 * key() is the stored form; IntervalStopCompanion.fromKey reads it back, giving null for an
 * unknown or malformed key.
 */
package unnamed

sealed interface IntervalStop {
    fun key(): String
}

data class ShotCountLimit(@JvmField val count: Int) : IntervalStop {
    override fun key() = "shots:$count"
}

typealias FrameLimit = ShotCountLimit

data class DurationLimit(@JvmField val millis: Long) : IntervalStop {
    override fun key() = "ms:$millis"
}

object NoLimit : IntervalStop {
    override fun key() = "none"
}

object IntervalStopCompanion {
    @JvmStatic
    fun fromKey(key: String?): IntervalStop? {
        if (key == null) return null
        if (key == NoLimit.key()) return NoLimit
        val value = key.substringAfter(':', "").toLongOrNull()?.takeIf { it > 0 } ?: return null
        return when (key.substringBefore(':')) {
            "shots" -> ShotCountLimit(value.toInt())
            "ms" -> DurationLimit(value)
            else -> null
        }
    }
}
