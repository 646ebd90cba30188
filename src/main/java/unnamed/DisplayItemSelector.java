/*
 * Getters of one display or video setting, chosen by kind, as listed beside their labels in
 * SettingsBackupCodec.settingMappings: 0 histogram, 1 focus peaking, 2 level, 3 UHD video, 4 video
 * frame rate, 5 HEVC codec.
 */
package unnamed;

public final class DisplayItemSelector implements Function1Bridge {
    public final byte kind;

    public DisplayItemSelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object i(Object value) {
        CameraSettings settings = (CameraSettings) value;
        switch (this.kind) {
            case 0:
                return settings.histogram;
            case 1:
                return settings.peaking;
            case 2:
                return settings.level;
            case 3:
                return settings.videoUhd;
            case 4:
                return settings.videoFps;
            case 5:
                return settings.hevc;
            default:
                throw new IllegalStateException("No display setting of kind " + this.kind);
        }
    }
}
