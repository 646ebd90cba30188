/*
 * kotlinx.serialization's GeneratedSerializer, the serializer a plugin-generated descriptor
 * belongs to.
 */
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

public interface SerializerProvider extends GeneratedSerializer {
}
