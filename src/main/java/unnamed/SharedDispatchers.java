/*
 * Two shared LazyValue instances, made once at class initialization from LazyFactory kinds 11 and
 * 12.
 */
package unnamed;

public abstract class SharedDispatchers {
   public static final LazyValue primary = NetworkMapper.provide(new LazyFactory((byte) 11));
   public static final LazyValue secondary = NetworkMapper.provide(new LazyFactory((byte) 12));
}
