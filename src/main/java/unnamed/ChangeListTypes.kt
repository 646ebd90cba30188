/*
 * The smallest types that ChangeList (Compose runtime's recorder of applier operations) works on,
 * with the members it calls; nothing in the app runs it. An Applier is what ChangeList records
 * operations from; a SlotApplier is what it replays them to (current is its current node); an
 * OpcodeBuffer holds the int opcodes and operands, an ArrayList2 the object operands; ApplyScope
 * gives the remember manager that decides whether a node is forgotten; ApplyFailedException
 * carries the buffers of a failed replay.
 */
package unnamed

import androidx.compose.runtime.RememberObserver

interface Applier {
    fun startGroup()
    fun appendValue(obj: Any?)
    fun moveGroup(from: Int, to: Int)
    fun moveNodes(from: Int, to: Int, count: Int)
    fun updateNode(index: Int, obj: Any?)
    fun updateValue(index: Int, obj: Any?)
    fun updateWithBlock(block: Function2<*, *, *>, arg: Any?)
    fun endNode()
    fun getAnchor(): Any?
}

abstract class SlotApplier {
    @JvmField var current: Any? = null
    abstract fun startGroup()
    abstract fun appendValue(obj: Any?)
    abstract fun moveGroup(from: Int, to: Int)
    abstract fun moveNodes(from: Int, to: Int, count: Int)
    abstract fun up()
    abstract fun updateNode(index: Int, obj: Any?)
    abstract fun updateWithBlock(block: Function2<*, *, *>, arg: Any?)
    abstract fun endNode()
    abstract fun clear()
}

/** A growable int array; size is the count of ints in use. */
class OpcodeBuffer {
    @JvmField var values = IntArray(16)
    @JvmField var size = 0

    fun add(value: Int) {
        if (size == values.size) values = values.copyOf(size * 2)
        values[size++] = value
    }

    fun get(index: Int): Int = values[index]
}

/** A growable object array; size is the count of objects in use. */
class ArrayList2 {
    @JvmField var values = arrayOfNulls<Any?>(16)
    @JvmField var size = 0

    fun add(value: Any?) {
        if (size == values.size) values = values.copyOf(size * 2)
        values[size++] = value
    }

    fun get(index: Int): Any? = values[index]

    fun clear() {
        values.fill(null, 0, size)
        size = 0
    }
}

fun interface RememberManager {
    fun shouldForget(observer: RememberObserver): Boolean
}

class ApplyScope(@JvmField val manager: RememberManager)

class ApplyFailedException(cause: Exception) : RuntimeException(cause) {
    @JvmField var data: ArrayList2? = null
    @JvmField var forgotten: ArrayList2? = null
    @JvmField var opcodes: OpcodeBuffer? = null
    @JvmField var failedIndex = 0
}

object RuntimeErrors {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}
