/*
 * The builder of a protobuf-lite message (GeneratedMessageLite.Builder) under its short name; d
 * undoes a partly done addAll that met a null element, dropping what it added after oldSize.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

import java.util.List;

public abstract class ProtobufMessageBuilder extends GeneratedMessageLite.Builder {
    protected ProtobufMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    public static void d(List list, int oldSize) {
        for (int i = list.size() - 1; i >= oldSize; i--) {
            list.remove(i);
        }
    }
}
