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

/**
 * The collection serializer base (the library's AbstractCollectionSerializer, sealed to it) with
 * the members CollectionSerializerBase uses: c is collectionIterator, d collectionSize, f
 * readElement (without the index check).
 */
abstract class s : kotlinx.serialization.KSerializer<Any?> {
    abstract fun c(obj: Any?): Iterator<*>
    abstract fun d(obj: Any?): Int
    abstract fun f(decoder: kotlinx.serialization.encoding.CompositeDecoder, index: Int, builder: Any?)
}

object cv {
    /** CompositeDecoder.decodeSerializableElement with no previous value. */
    @JvmStatic fun s(decoder: kotlinx.serialization.encoding.CompositeDecoder, descriptor: SerialDescriptor, index: Int,
                     deserializer: kotlinx.serialization.DeserializationStrategy<*>): Any? =
        decoder.decodeSerializableElement(descriptor, index, deserializer, null)
}
