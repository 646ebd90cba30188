/*
 * Value object for a scanned text and its format name, compared by both strings. It also owns a
 * formatter built from a factory that refers back to this object.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import kotlin.jvm.internal.Intrinsics;

public final class ScannedText {
   public final LazyValue formatter;
   public final String text;
   public final String format;

   public ScannedText(String text, String format) {
      // Throws NullPointerException for a null format. text is not checked here.
      format.getClass();
      this.text = text;
      this.format = format;
      ScanTargetParser factory = new ScanTargetParser((byte)3);
      factory.e = this;
      // The fence publishes the factory's reference to this before LazyValue receives it.
      VarHandle.storeStoreFence();
      this.formatter = new LazyValue(factory);
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else if (other instanceof ScannedText && this.text.equals(((ScannedText)other).text)) {
         same = Intrinsics.areEqual(this.format, ((ScannedText)other).format);
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      // Equal objects match on text and format, so this hash agrees with equals.
      return this.format.hashCode() + this.text.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "Scanned(text=" + this.text + ", format=" + this.format + ")";
   }
}
