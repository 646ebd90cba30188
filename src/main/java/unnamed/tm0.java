/*
 * protobuf-lite's Internal.ProtobufList under its short name.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.Internal;

public interface tm0 extends Internal.ProtobufList {
}
