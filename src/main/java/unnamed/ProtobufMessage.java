/*
 * The protobuf-lite message base of DataStore's preferences proto (GeneratedMessageLite, in
 * DataStore's copy of protobuf) under the short names the shrunk StringList uses: b is
 * dynamicMethod, called with the method's ordinal plus one (GeneratedCodeHelpers.A maps it back); h is
 * newMessageInfo and j registerDefaultInstance; parserOf makes the DefaultInstanceBasedParser
 * of a default instance.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Parser;

public abstract class ProtobufMessage extends GeneratedMessageLite {
    public abstract Object b(int method);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return b(method.ordinal() + 1);
    }

    public static Object h(MessageLite defaultInstance, String info, Object[] objects) {
        return newMessageInfo(defaultInstance, info, objects);
    }

    @SuppressWarnings("unchecked")
    public static void j(Class messageClass, ProtobufMessage defaultInstance) {
        registerDefaultInstance(messageClass, defaultInstance);
    }

    @SuppressWarnings("unchecked")
    public static Parser parserOf(ProtobufMessage defaultInstance) {
        return new DefaultInstanceBasedParser(defaultInstance);
    }
}
