/*
 * The types DelegatingLayoutNode (a library node that nothing in the app constructs) uses, each
 * the smallest own one with the members it uses: DelegatingLayoutNodeBase its base and MeasuringNode, DrawingNode, PositionAwareNode, kv, z71, er0, s82
 * its interfaces, declaring the methods it overrides; MeasureAndDrawDelegate the delegate it measures and draws
 * through; vq1 the state it reports to, whose d TripleCopy.e copies as a data class's copy does (a set mask
 * bit keeps that value); wr1 the state's owner, whose listener PositionChangeListener is told the state's id; f41 the
 * visitor of its ancestor walk (lq.L).
 */
package unnamed

abstract class DelegatingLayoutNodeBase {
    abstract fun C0()
    abstract fun E0(): Boolean
    abstract fun H0()
    abstract fun I0()
    abstract fun K()
    abstract fun o(scope: gr0)
}

interface MeasuringNode {
    fun q0(scope: jz0, measurable: dz0, constraints: Long): iz0
    fun S(scope: tx0, measurable: dz0, size: Int): Int
    fun e(scope: tx0, measurable: dz0, size: Int): Int
    fun n(scope: tx0, measurable: dz0, size: Int): Int
    fun B(scope: tx0, measurable: dz0, size: Int): Int
}

interface DrawingNode {
    fun N(scope: zr0)
}

interface PositionAwareNode {
    fun t(coordinates: d71)
}

interface kv
interface z71
interface er0
interface s82
interface MeasureAndDrawDelegate : MeasuringNode, DrawingNode
interface zr0
interface gr0
interface d71
interface dt0
interface jz0
interface dz0
interface iz0

abstract class vq1(
    @JvmField val a: Long,
    @JvmField val b: wr1,
    @JvmField var d: Triple<d71?, Any?, dt0?>,
) {
    abstract fun a()
    abstract fun b()
}

object TripleCopy {
    @JvmStatic fun e(p: Triple<d71?, Any?, dt0?>, a: d71?, b: Any?, c: dt0?, mask: Int) =
        Triple(
            if (mask and 1 != 0) p.first else a,
            if (mask and 2 != 0) p.second else b,
            if (mask and 4 != 0) p.third else c,
        )
}

class wr1 {
    @JvmField var a = false
    @JvmField var e: PositionChangeListener? = null
}

interface PositionChangeListener {
    fun i(id: Long)
}

class f41(@JvmField val kind: Byte) {
    @JvmField var e: ValueRef? = null
    @JvmField var f: DelegatingLayoutNodeBase? = null
}
