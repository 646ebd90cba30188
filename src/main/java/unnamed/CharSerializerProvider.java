/*
 * Returns the serializer stored in mp0.a, the same field every call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class CharSerializerProvider {
   public final KSerializer serializer() {
      return mp0.a;
   }
}
