/*
 * Thrown when a document picked for import is longer than the 262,144 bytes (256 KiB) a settings
 * backup may have; the read stops there. An IOException, like the failure to open the document,
 * so both reach the caller as a read error. The flag is kept as given: its one caller, the
 * document read (BackgroundJob kind 2), passes false.
 */
package unnamed;

import java.io.IOException;

public final class TooLargeException extends IOException {
    public final boolean flag;

    public TooLargeException(boolean flag) {
        super("The document is larger than 256 KiB");
        this.flag = flag;
    }
}
