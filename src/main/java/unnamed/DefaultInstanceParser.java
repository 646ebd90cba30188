/*
 * protobuf-lite's DefaultInstanceBasedParser under its short name: parser is the library's
 * parser of messages like the default instance it is made from (made by ProtobufMessage, to which that
 * class is visible).
 */
package unnamed;

import androidx.datastore.preferences.protobuf.Parser;

public final class DefaultInstanceParser implements MessageParser {
    public final Parser parser;

    public DefaultInstanceParser(ProtobufMessage defaultInstance) {
        this.parser = ProtobufMessage.parserOf(defaultInstance);
    }
}
