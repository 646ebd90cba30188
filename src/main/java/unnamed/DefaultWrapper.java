/*
 * Final subclass of WrapperBase that adds no members or behaviour of its own.
 */
package unnamed;

public final class DefaultWrapper extends WrapperBase {}
