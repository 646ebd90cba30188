/*
 * Forwards a Composer to ImageSaver.save with the stored uri, isSaved, isPreview and mode. The
 * Integer argument is unboxed but not used, so a null one throws. flags has its low bit set before
 * it goes through Flags.withChanged.
 */
package unnamed;

import android.net.Uri;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageSaveAction implements Function2 {
    public boolean isPreview;
    public Uri uri;
    public short flags;
    public byte mode;
    public boolean isSaved;
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ImageSaver.save(this.uri, this.isSaved, this.isPreview, composer, Flags.withChanged(this.flags | 1), this.mode);
        return Unit.INSTANCE;
    }
}
