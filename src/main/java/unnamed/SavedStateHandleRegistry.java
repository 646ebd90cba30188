/*
 * Merges a fixed-key bundle from the registry into restoredState at most once between saves.
 * saveState lays each handle's own saved bundle over a copy of that merged state. The restored
 * flag is what lets restoreState run again after a save.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Pair;

public final class SavedStateHandleRegistry implements SavedStateProvider {
    public boolean restored;
    public SavedStateRegistry registry;
    public Lazy handlesLazy;
    public Bundle restoredState;

    @Override
    public final Bundle saveState() {

        Bundle bundleOf = ActivityUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            bundleOf.putAll(bundle);
        }

        for (Map.Entry entry : (Set<Map.Entry>) ((HandleMap) this.handlesLazy.getValue()).map.entrySet()) {
            String key = (String) entry.getKey();
            Bundle saveState = ((SavedStateHandle) entry.getValue()).savedStateProvider().saveState();
            // Empty handle bundles are left out, so an earlier restored entry under the same key
            // survives; a non-empty bundle replaces that entry.
            if (!saveState.isEmpty()) {
                bundleOf.putBundle(key, saveState);
            }
        }

        this.restored = false;
        return bundleOf;
    }

    public final void restoreState() {
        if (this.restored) {
            return;
        }

        SavedStateRegistry savedStateRegistry = this.registry;
        Bundle consumed = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");

        Bundle restoredState = ActivityUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            restoredState.putAll(bundle);
        }
        if (consumed != null) {
            // Consumed entries are put in last, so they win over older restoredState entries that
            // have the same key.
            restoredState.putAll(consumed);
        }
        this.restoredState = restoredState;

        this.restored = true;
        // Reading the lazy value forces the handle map to be built once the merged state is in
        // place.
        HandleMap value = (HandleMap) this.handlesLazy.getValue();
    }
}
