/*
 * Singleton kotlinx serializer for Char values. It uses a descriptor named "kotlin.Char" and hands
 * the work to the encoder and decoder.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.descriptors.PrimitiveKind;

public final class CharSerializer implements KSerializer {
	public static final CharSerializer INSTANCE = new CharSerializer();
	public static final mh1 descriptor = new mh1("kotlin.Char", PrimitiveKind.CHAR.INSTANCE);

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public final void serialize(Encoder encoder, Object obj) {
		// A value that is not a Character fails the cast with ClassCastException.
		encoder.encodeChar((Character)obj);
	}

	@Override
	public final Object deserialize(Decoder decoder) {
		return decoder.decodeChar();
	}
}
