/*
 * Pairs a held value with a flag that tells whether the value has changed.
 */
package unnamed;

public final class PendingChange {
    public Holder value;
    public boolean changed;
}
