/*
 * Keeps several values per key in a MapStorage, where each entry is either one value or a
 * ValueList. removeFirst pops values for the null key and, as the list shrinks, collapses the
 * entry back to a single value or removes it; flattenValues walks the storage's raw slot arrays
 * and gathers every stored value into one flat list. equals, hashCode and toString defer to the
 * wrapped map.
 */
package unnamed;

import androidx.collection.MutableObjectList;
import androidx.collection.MutableScatterMap;

public final class MultiValueMap {
    public MutableScatterMap map;

    /**
     * The element taken is the one at the list's last index, not index 0. Example: [a, b, c] gives
     * c and leaves [a, b]; the next call gives b and, with one element left, stores a directly in
     * place of the list; the call after that returns a and removes the key. A non-list value is
     * removed and returned, and a missing key gives null.
     */
    public static final Object removeFirst(final MutableScatterMap mapStorage) {
        final Object entry = mapStorage.get(null);
        if (entry != null) {
            if (entry instanceof MutableObjectList) {
                MutableObjectList list = (MutableObjectList)entry;
                if (list.isEmpty()) {
                    // On an empty list the error is logged and, if that call returns, the method
                    // ends with null.
                    Logger.error("List is empty.");
                } else {
                    final int lastIndex = list.getSize() - 1;
                    final Object value = list.get(lastIndex);
                    list.removeAt(lastIndex);
                    // getClass is called only to throw on a null element.
                    value.getClass();
                    if (list.isEmpty()) {
                        mapStorage.remove(null);
                    }
                    if (list.getSize() == 1) {
                        mapStorage.set(null, list.first());
                    }
                    return value;
                }
            } else {
                mapStorage.remove(null);
                return entry;
            }
        }
        return null;
    }

    public static final MutableObjectList flattenValues(final MutableScatterMap mapStorage) {
        // An empty map returns the shared ValueLists.EMPTY instance rather than a new list.
        if (mapStorage.isEmpty()) {
            final MutableObjectList empty = ValueLists.EMPTY;
            empty.getClass();
            return empty;
        }
        final MutableObjectList list = new MutableObjectList();
        final Object[] values = mapStorage.values;
        final long[] metadata = mapStorage.metadata;
        final int length = metadata.length;
        // Only metadata words 0 through length-2 are scanned, so the last word is never read; with
        // length 3, lastIndex is 1.
        final int lastIndex = length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                final long group = metadata[groupIndex];
                // Skip groups whose eight control bytes are all empty or deleted.
                if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    int slot = 0;
                    // Before lastIndex, groupIndex - lastIndex is negative, its complement is
                    // non-negative and the shift gives 0, so eight slots are scanned; at lastIndex
                    // the difference is 0, ~0 >>> 31 is 1, so seven slots are scanned and the loop
                    // then stops.
                    final int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                    while (slot < slotCount) {
                        // A control byte below 0x80 marks a full slot.
                        if ((group >> 8 * slot & 0xFFL) < 128L) {
                            // Slot s of group g maps to values[g * 8 + s]; group 2, slot 3 reads
                            // values[19].
                            final Object value = values[(groupIndex << 3) + slot];
                            // A ValueList entry contributes all its elements so the result stays
                            // flat, while any other value is null-checked and added as one
                            // element.
                            if (value instanceof MutableObjectList) {
                                list.addAll((MutableObjectList)value);
                            }
                            else {
                                value.getClass();
                                list.add(value);
                            }
                        }
                        ++slot;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                ++groupIndex;
            }
        }
        return list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MultiValueMap)) {
            return false;
        }
        MultiValueMap other = (MultiValueMap)obj;
        return map.equals(other.map);
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + map + ")";
    }
}
