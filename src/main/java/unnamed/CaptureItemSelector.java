/*
 * Getters of one camera setting, chosen by kind, as listed beside their labels in
 * SettingsBackupCodec.settingMappings: applied to a CameraSettings they return that setting's value,
 * so that the items of a backup can be listed and compared. Kinds 13-29 are the photo, video and
 * interval settings; DisplayItemSelector holds the display and video ones.
 */
package unnamed;

public final class CaptureItemSelector implements Function1Bridge {
    public final byte kind;

    public CaptureItemSelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object i(Object value) {
        CameraSettings settings = (CameraSettings) value;
        switch (this.kind) {
            case 13:
                return settings.bracket;
            case 14:
                return settings.format;
            case 15:
                return settings.stabilization;
            case 16:
                return settings.hdrVideo;
            case 17:
                return settings.nightPreset;
            case 18:
                return settings.intervalSeconds;
            case 19:
                return settings.rawProfile;
            case 20:
                return settings.maxRes;
            case 21:
                return settings.jpegQuality;
            case 22:
                return settings.shutterSound;
            case 23:
                return settings.grid;
            case 24:
                return settings.zsl;
            case 25:
                return settings.timer;
            case 26:
                return settings.volumeShutter;
            case 27:
                return settings.flash;
            case 28:
                return settings.ultraHdr;
            case 29:
                return settings.closeUpSwitch;
            default:
                throw new IllegalStateException("No capture setting of kind " + this.kind);
        }
    }
}
