/*
 * kotlinx.serialization pieces the builtin-serializer fragments use under short names: mh1 is the
 * library's PrimitiveSerialDescriptor (internal to it, reached with the compiler's visibility check
 * suppressed, as the builtin CharSerializer makes it), kh1 holds the primitive kinds.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

class mh1(serialName: String, kind: PrimitiveKind) :
    SerialDescriptor by kotlinx.serialization.internal.PrimitiveSerialDescriptor(serialName, kind)

object kh1 {
    /** PrimitiveKind.CHAR. */
    @JvmField val f: PrimitiveKind = PrimitiveKind.CHAR
}
