/*
 * Subclass of qg0 that only forwards its source and mode.
 */
package unnamed;

public final class LayoutWrapperNode extends qg0 {
	public LayoutWrapperNode(gk1 source, int mode) {
      super(source, mode);
   }
}
