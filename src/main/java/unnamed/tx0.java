/* The scope type DelegatingLayoutNode's intrinsic-size methods take. */
package unnamed;

public class tx0 { }
