/*
 * protobuf-lite's DefaultInstanceBasedParser under its short name: parser is the library's
 * parser of messages like the default instance it is made from (made by ug0, to which that
 * class is visible).
 */
package unnamed;

import androidx.datastore.preferences.protobuf.Parser;

public final class tg0 implements ic1 {
    public final Parser parser;

    public tg0(ug0 defaultInstance) {
        this.parser = ug0.parserOf(defaultInstance);
    }
}
