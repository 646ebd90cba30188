/*
 * The content of ConfirmDialog's sheet (kind 0), which is the scanned-code sheet: its slots are the
 * target parsed from the code (first, ScannedText.formatter's value), the scanned code (second), the
 * context (third) and the dismiss action (fourth), the four slots of CameraInfoContent kind 0, which
 * draws it: "Link / Wi-Fi / Text · FORMAT", the card or the Wi-Fi rows with their buttons, then
 * copy, share and close. The sheet itself also closes on a swipe or a tap outside, through the
 * dismiss action.
 */
package unnamed;

public final class DialogContent implements ComposeBlock {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public DialogContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object render(Object scope, Object composer, Object changed) {
        CameraInfoContent sheet = new CameraInfoContent((byte) 0);
        sheet.placeholder = first;
        sheet.cameraInfo = second;
        sheet.labelMap = third;
        sheet.cameraList = fourth;
        return sheet.render(scope, composer, changed);
    }
}
