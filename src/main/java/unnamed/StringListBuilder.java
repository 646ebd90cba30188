/*
 * The builder of a StringList (PreferencesProto.StringSet.Builder).
 */
package unnamed;

public final class StringListBuilder extends sg0 {
    public StringListBuilder(StringList defaultInstance) {
        super(defaultInstance);
    }
}
