/*
 * kotlinx.serialization under the short names the settings-backup code uses: the pieces of a
 * hand-written generated serializer (et1, n20; ef1 is in Java), and the Json that the codec builds: JsonFormat is a Json with its
 * configuration (a) and module (b), JsonConfig a configuration, od0 a serializers module, yp the class
 * discriminator mode and ConfiguredJsonFormat the Json built from a JsonConfig and an od0. sd is the buffer deque of the
 * JsonCharBufferPool char-array pool, and iz1.a is a failed require. Reading and writing JSON is the library's own.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.modules.SerializersModule

/** @Serializable on a class whose serializer is written by hand in its nested $serializer. */
@Target(AnnotationTarget.CLASS)
annotation class et1

/** Marks a hand-written $serializer, as the plugin marks the ones it synthesizes. */
@Target(AnnotationTarget.CLASS)
annotation class n20

object iz1 {
    @JvmStatic fun a(message: String): Unit = throw IllegalArgumentException(message)

    /** A failed check (SafeContinuation's "Already resumed"). */
    @JvmStatic fun b(message: String): Unit = throw IllegalStateException(message)
}

/** A SerializersModule; ee2.w holds the empty one. */
class od0(@JvmField val module: SerializersModule)

/** ClassDiscriminatorMode. */
enum class yp { NONE, ALL_JSON_OBJECTS, POLYMORPHIC }

/**
 * JsonConfiguration as the codec builds it. The four flags a settings backup sets come first:
 * encodeDefaults, ignoreUnknownKeys, prettyPrint, explicitNulls. The rest is carried over from
 * another configuration: e the pretty-print indent, f the class discriminator, g
 * useAlternativeNames, h the discriminator mode, i coerceInputValues, and j the remaining flags as
 * bits (1 isLenient, 2 allowStructuredMapKeys, 4 useArrayPolymorphism, 8
 * allowSpecialFloatingPointValues, 16 decodeEnumsCaseInsensitive, 32 allowTrailingComma, 64
 * allowComments).
 */
@OptIn(ExperimentalSerializationApi::class)
class JsonConfig(
    @JvmField val encodeDefaults: Boolean, @JvmField val ignoreUnknownKeys: Boolean,
    @JvmField val prettyPrint: Boolean, @JvmField val explicitNulls: Boolean,
    @JvmField val e: String, @JvmField val f: String, @JvmField val g: Boolean, @JvmField val h: yp,
    @JvmField val i: Boolean, @JvmField val j: Short,
) {
    /** The library's Json with this configuration and the given module. */
    fun json(module: od0): Json = Json {
        val bits = j.toInt()
        encodeDefaults = this@JsonConfig.encodeDefaults; ignoreUnknownKeys = this@JsonConfig.ignoreUnknownKeys
        prettyPrint = this@JsonConfig.prettyPrint; explicitNulls = this@JsonConfig.explicitNulls
        prettyPrintIndent = e; classDiscriminator = f; useAlternativeNames = g
        classDiscriminatorMode = ClassDiscriminatorMode.valueOf(h.name); coerceInputValues = i
        isLenient = bits and 1 != 0; allowStructuredMapKeys = bits and 2 != 0
        useArrayPolymorphism = bits and 4 != 0; allowSpecialFloatingPointValues = bits and 8 != 0
        decodeEnumsCaseInsensitive = bits and 16 != 0; allowTrailingComma = bits and 32 != 0
        allowComments = bits and 64 != 0; serializersModule = module.module
    }

    companion object {
        @JvmStatic fun of(c: JsonConfiguration): JsonConfig {
            val flags = listOf(c.isLenient, c.allowStructuredMapKeys, c.useArrayPolymorphism, c.allowSpecialFloatingPointValues,
                c.decodeEnumsCaseInsensitive, c.allowTrailingComma, c.allowComments)
            val bits = flags.foldIndexed(0) { n, acc, on -> if (on) acc or (1 shl n) else acc }
            return JsonConfig(c.encodeDefaults, c.ignoreUnknownKeys, c.prettyPrint, c.explicitNulls, c.prettyPrintIndent,
                c.classDiscriminator, c.useAlternativeNames, yp.valueOf(c.classDiscriminatorMode.name), c.coerceInputValues, bits.toShort())
        }
    }
}

/** A Json: a is its configuration, b its module; d is Json.Default. */
open class JsonFormat(@JvmField val json: Json) {
    @JvmField val a: JsonConfig = JsonConfig.of(json.configuration)
    @JvmField val b: od0 = if (json.serializersModule === ee2.w.module) ee2.w else od0(json.serializersModule)

    companion object {
        @JvmField val d = JsonFormat(Json.Default)
    }
}

/** The Json built from a configuration and a module; a decodes a string. */
class ConfiguredJsonFormat(config: JsonConfig, module: od0) : JsonFormat(config.json(module)) {
    fun <T> a(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)
}

/** The deque of spare buffers in the JsonCharBufferPool pool. */
class sd : java.util.ArrayDeque<CharArray>()
