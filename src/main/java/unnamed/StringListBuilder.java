/*
 * The builder of a StringList (PreferencesProto.StringSet.Builder).
 */
package unnamed;

public final class StringListBuilder extends ProtobufMessageBuilder {
    public StringListBuilder(StringList defaultInstance) {
        super(defaultInstance);
    }
}
