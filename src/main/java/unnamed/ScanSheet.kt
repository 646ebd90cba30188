/*
 * The input of IntervalScreenKt.ConfirmDialog's sheet. Despite the names, that sheet is the
 * scanned-code sheet (J22): DialogContent(0) gets the same four slots as CameraInfoContent kind 0
 * (the parsed target, the scanned code, the context and the dismiss action), and status is read as
 * ScannedText.formatter is, a value parsed lazily from the code. So IntervalStatusState is the
 * scanned code, its text and barcode format, and IntervalStatus the target parsed from it. The
 * parser of links and Wi-Fi codes (gn1 kind 3, with CameraInfoContent) is not in the build yet;
 * until it is, every code is a text target.
 */
package unnamed

class IntervalStatusState(@JvmField val text: String, @JvmField val format: String) {
    @JvmField val status: Lazy<IntervalStatus> = lazy { IntervalStatus(text) }
}

class IntervalStatus(@JvmField val text: String)
