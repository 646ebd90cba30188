/*
 * Two-argument callback taking a zm1 target and a value, returning a result.
 */
package unnamed;

public interface Invokable2
{
    Object invoke(final zm1 target, final Object value);
}
