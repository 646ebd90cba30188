/*
 * Modifier node that hands all measuring to a MeasureAndDrawDelegate delegate while reporting lifecycle and position
 * changes to an optional vq1 state. The started flag makes a() and b() alternate, so repeated o or
 * C0 calls do not repeat them. H0, K and I0 update the coordinate slot in state.d through TripleCopy.e,
 * and t records layout coordinates and notifies a listener with the state's id. Every state use is
 * skipped while state is null.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class DelegatingLayoutNode extends DelegatingLayoutNodeBase
      implements MeasuringNode,
      DrawingNode,
      PositionAwareNode,
      kv,
      z71,
      er0,
      s82 {
	 public MeasureAndDrawDelegate delegate;
	 public vq1 state;
    public boolean started;

   @Override
   public final void C0() {
      // b() runs only after a matching a() from o, and it resets the flag so a later o can start
      // again.
      if (this.started) {
         this.started = false;
         vq1 state = this.state;
         if (state != null) {
            state.b();
         }
      }
   }

   @Override
   public final boolean E0() {
      return false;
   }

   @Override
   public final void H0() {
      vq1 state = this.state;
      if (state != null) {
         dt0 coordinates = this.S0();
         // Both attach and K store the coordinates found by S0 in the same TripleCopy.e slot. I0 puts null
         // in that slot.
         state.d = TripleCopy.e(state.d, null, null, coordinates, 3);
      }
   }

   @Override
   public final void I0() {
      vq1 state = this.state;
      if (state != null) {
         state.d = TripleCopy.e(state.d, null, null, null, 3);
      }
   }

   @Override
   public final void K() {
      vq1 state = this.state;
      if (state != null) {
         dt0 coordinates = this.S0();
         state.d = TripleCopy.e(state.d, null, null, coordinates, 3);
      }
   }

   @Override
   public final void N(zr0 scope) {
      this.delegate.N(scope);
   }

   @Override
   public final void o(gr0 scope) {
      if (!this.started) {
         this.started = true;
         vq1 state = this.state;
         if (state != null) {
            state.a();
         }
      }
   }

   @Override
   public final void t(d71 coordinates) {
      vq1 state = this.state;
      if (state != null) {
         // A different mask from H0 and K: here the first coordinate argument is updated.
         state.d = TripleCopy.e(state.d, coordinates, null, null, 6);
         wr1 owner = state.b;
         long id = state.a;
         // owner.a is reset before the listener is called, and the listener receives the state's
         // id. A null listener only skips the call.
         owner.a = false;
         PositionChangeListener listener = owner.e;
         if (listener != null) {
            listener.i(id);
         }
      }
   }

   @Override
   public final iz0 q0(jz0 scope, dz0 measurable, long constraints) {
      return this.delegate.q0(scope, measurable, constraints);
   }

   @Override
   public final int S(tx0 scope, dz0 measurable, int size) {
      return this.delegate.S(scope, measurable, size);
   }

   @Override
   public final int e(tx0 scope, dz0 measurable, int size) {
      return this.delegate.e(scope, measurable, size);
   }

   @Override
   public final int n(tx0 scope, dz0 measurable, int size) {
      return this.delegate.n(scope, measurable, size);
   }

   @Override
   public final int B(tx0 scope, dz0 measurable, int size) {
      return this.delegate.B(scope, measurable, size);
   }

   // Walks the ancestors and returns what the visitor stored in the ref
   public final dt0 S0() {
      ValueRef found = new ValueRef();
      f41 visitor = new f41((byte)7);
      visitor.e = found;
      visitor.f = this;
      VarHandle.storeStoreFence();
      lq.L(this, visitor);
      // Returns whatever the visitor stored in found.d. The walk itself does not check it.
      return (dt0)found.d;
   }
}
