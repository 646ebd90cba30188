/*
 * The smallest types the two library fragments in BackgroundJob work on (nothing in the app runs
 * them). Kind 4 is a suspend predicate over the states of a versioned store: a Stage, of which an
 * IndexedStage carries its index (version). Kind 7 is the start of a lifecycle-bound scope: an
 * ObserverEntry is added to its Registry (a lifecycle with its current state and observers) while
 * the registry is at least INITIALIZED.
 */
package unnamed

import androidx.lifecycle.Lifecycle

open class Stage

class IndexedStage(@JvmField val index: Int) : Stage()

class Registry(@JvmField var state: Lifecycle.State) {
    @JvmField val observers = ArrayList<ObserverEntry>()

    fun addObserver(entry: ObserverEntry) {
        observers.add(entry)
    }
}

class ObserverEntry(@JvmField val registry: Registry)
