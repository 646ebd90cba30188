/*
 * kotlinx.serialization pieces the builtin-serializer fragments use under short names: mh1 is the
 * library's PrimitiveSerialDescriptor (internal to it, reached with the compiler's visibility check
 * suppressed, as the builtin CharSerializer makes it).
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

class mh1(serialName: String, kind: PrimitiveKind) :
    SerialDescriptor by kotlinx.serialization.internal.PrimitiveSerialDescriptor(serialName, kind)

/**
 * The collection serializer base (the library's AbstractCollectionSerializer, sealed to it) with
 * the members CollectionSerializerBase uses: c is collectionIterator, d collectionSize, f
 * readElement (without the index check).
 */
abstract class CollectionSerializerContract : kotlinx.serialization.KSerializer<Any?> {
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

/** ObjectSerializer(serialName, objectInstance, classAnnotations), the serializer of an object (DefaultLocalProvider kind 20). */
class y71(serialName: String, objectInstance: Any, classAnnotations: Array<Annotation>) :
    kotlinx.serialization.KSerializer<Any> by kotlinx.serialization.internal.ObjectSerializer(serialName, objectInstance, classAnnotations)

/** ClassSerialDescriptorBuilder.element with the default annotations and optionality. */
object bq {
    @JvmStatic fun a(builder: kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder, elementName: String, descriptor: SerialDescriptor) =
        builder.element(elementName, descriptor)
}

/**
 * The descriptor (b) of JsonLiteral's serializer (DefaultLocalProvider kind 5). That serializer is a
 * package-private class of the library, so b is the element "JsonLiteral" of JsonElement's descriptor.
 */
object JsonLiteralDescriptor {
    @JvmField val b: SerialDescriptor = kotlinx.serialization.json.JsonElement.serializer().descriptor.getElementDescriptor(2)
}
