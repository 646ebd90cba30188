/*
 * The saved-state handles of a view-model store owner (Lifecycle's SavedStateHandlesVM, internal
 * to the library): map holds each SavedStateHandle under its key. SavedStateHandleRegistry reads it.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class HandleMap {
    public final LinkedHashMap map = new LinkedHashMap();
}
