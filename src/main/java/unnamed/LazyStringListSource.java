/*
 * protobuf-lite's LazyStringList under its short name: c is getUnderlyingElements.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.LazyStringList;

import java.util.List;

public interface LazyStringListSource extends LazyStringList {
    default List c() {
        return getUnderlyingElements();
    }
}
