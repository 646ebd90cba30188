/*
 * Thrown when a settings backup cannot be imported. newer is true for a well-formed backup written
 * by a newer version of the app (its version is above the one this app reads), false for text that
 * is not a settings backup at all (not JSON, or a foreign format tag).
 */
package unnamed;

public final class InvalidBackupException extends Exception {
    public final boolean newer;

    public InvalidBackupException(boolean newer) {
        super(newer ? "The settings backup comes from a newer app version" : "Not a settings backup");
        this.newer = newer;
    }
}
