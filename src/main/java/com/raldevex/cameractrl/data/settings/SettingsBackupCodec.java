/*
 * Converts camera settings to a JSON settings backup and back. encodeBackup copies each
 * CameraSettings field into a BackupSettings, wraps it in a SettingsBackup header and writes it
 * with the shared json instance. decodeBackup parses text with that same instance and rejects
 * documents with a foreign format tag or a newer version. applySettings then merges a decoded
 * payload into the current settings, keeping the current value wherever the backup entry is
 * missing, unknown or out of range. The static initializer must have set json before encodeBackup
 * or decodeBackup runs.
 */
package com.raldevex.cameractrl.data.settings;

import com.raldevex.cameractrl.R;

import java.util.List;

import kotlinx.serialization.KSerializer;

import unnamed.BracketMode;
import unnamed.CameraSettings;
import unnamed.CaptureItemSelector;
import unnamed.DisplayItemSelector;
import unnamed.FlashMode;
import unnamed.FpsValues;
import unnamed.ImageFormat;
import unnamed.IntervalOptions;
import unnamed.IntervalStop;
import unnamed.IntervalStopCompanion;
import unnamed.InvalidBackupException;
import unnamed.NightPreset;
import unnamed.RawFormat;
import unnamed.a0;
import unnamed.ee2;
import unnamed.JsonCharBufferPool;
import unnamed.JsonConfig;
import unnamed.iz1;
import unnamed.ErrorMapper;
import unnamed.lq;
import unnamed.od0;
import unnamed.Function1Bridge;
import unnamed.ConfiguredJsonFormat;
import unnamed.qb1;
import unnamed.JsonStringWriter;
import unnamed.sd;
import unnamed.yp;
import unnamed.JsonFormat;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsBackupCodec {
    // Not final: they stay unset when the pretty print indent check below fails.
    public static ConfiguredJsonFormat json;
    /**
     * Raw List of qb1 pairs built in the static initializer; entries keep the order in which they
     * are listed there.
     */
    public static List settingMappings;

    static {
        // Reads every value from the default configuration, so the new configuration differs from
        // it only in the flags passed explicitly to JsonConfig.
        JsonFormat defaultJson = JsonFormat.d;
        JsonConfig defaultConfig = defaultJson.a;
        String prettyPrintIndent = defaultConfig.e;
        String classDiscriminator = defaultConfig.f;
        yp discriminatorMode = defaultConfig.h;
        boolean copiedFlag = defaultConfig.g;
        od0 module = defaultJson.b;
        boolean copiedOption = defaultConfig.i;
        short packedFlags = defaultConfig.j;
        build: {
            // An indent of exactly four spaces skips the scan. Any other indent is checked
            // character by character: a tab passes, while an indent containing a letter is
            // reported through iz1.a and the block is left.
            if (!prettyPrintIndent.equals("    ")) {
                for (int index = 0; index < prettyPrintIndent.length(); index++) {
                    char ch = prettyPrintIndent.charAt(index);
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        iz1.a("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had "
                                .concat(prettyPrintIndent));
                        break build;
                    }
                }
            }
            // The first four arguments are fixed as true, true, true and false; all the remaining
            // ones are the values copied above.
            JsonConfig config = new JsonConfig(true, true, true, false, prettyPrintIndent, classDiscriminator, copiedFlag, discriminatorMode, copiedOption, packedFlags);
            ConfiguredJsonFormat built = new ConfiguredJsonFormat(config, module);
            if (module != ee2.w) {
                yp mode = yp.NONE;
            }
            json = built;
            // Each entry pairs a string resource label with a CaptureItemSelector or
            // DisplayItemSelector through mappingEntry. The byte given to each selector is kept
            // exactly as listed.
            settingMappings = lq.G(new qb1[]{mappingEntry(R.string.photo_format, new CaptureItemSelector((byte) 14)),
                    mappingEntry(R.string.raw_profile, new CaptureItemSelector((byte) 19)),
                    mappingEntry(R.string.max_res_setting, new CaptureItemSelector((byte) 20)),
                    mappingEntry(R.string.jpeg_quality, new CaptureItemSelector((byte) 21)),
                    mappingEntry(R.string.shutter_sound, new CaptureItemSelector((byte) 22)),
                    mappingEntry(R.string.grid, new CaptureItemSelector((byte) 23)),
                    mappingEntry(R.string.timer, new CaptureItemSelector((byte) 25)),
                    mappingEntry(R.string.volume_shutter, new CaptureItemSelector((byte) 26)),
                    mappingEntry(R.string.flash, new CaptureItemSelector((byte) 27)),
                    mappingEntry(R.string.bracketing, new CaptureItemSelector((byte) 13)),
                    mappingEntry(R.string.zsl, new CaptureItemSelector((byte) 24)),
                    mappingEntry(R.string.ultra_hdr, new CaptureItemSelector((byte) 28)),
                    mappingEntry(R.string.closeup_switch, new CaptureItemSelector((byte) 29)),
                    mappingEntry(R.string.histogram, new DisplayItemSelector((byte) 0)),
                    mappingEntry(R.string.peaking, new DisplayItemSelector((byte) 1)),
                    mappingEntry(R.string.level, new DisplayItemSelector((byte) 2)),
                    mappingEntry(R.string.video_quality, new DisplayItemSelector((byte) 3)),
                    mappingEntry(R.string.video_fps, new DisplayItemSelector((byte) 4)),
                    mappingEntry(R.string.video_codec, new DisplayItemSelector((byte) 5)),
                    mappingEntry(R.string.stabilization, new CaptureItemSelector((byte) 15)),
                    mappingEntry(R.string.hdr_video, new CaptureItemSelector((byte) 16)),
                    mappingEntry(R.string.backup_item_night, new CaptureItemSelector((byte) 17)),
                    mappingEntry(R.string.backup_item_interval, new CaptureItemSelector((byte) 18))});
        }
    }

    /**
     * Returns a copy of cameraSettings in which each field takes the backup's value only when that
     * value is present and valid. A null entry, an enum name that matches no constant, or a number
     * outside its allowed set keeps the current value.
     */
    public static CameraSettings applySettings(CameraSettings cameraSettings, BackupSettings backupSettings) {
        // Starts from the current profile and is replaced only below, so it survives a null or
        // unmatched rawProfile in the backup.
        RawFormat rawProfile = cameraSettings.rawProfile;
        String formatName = backupSettings.format;
        ImageFormat format;
        // Enum fields are matched by comparing name() with Intrinsics.areEqual over entries in declaration
        // order, and the first match wins. If nothing matches, the current format is kept.
        if (formatName != null) {
            a0 iterator = new a0(ImageFormat.getEntries());
            Object next;
            while (true) {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                if (Intrinsics.areEqual(((ImageFormat) next).name(), formatName)) {
                    break;
                }
            }
            ImageFormat found = (ImageFormat) next;
            format = found == null ? cameraSettings.format : found;
        } else {
            format = cameraSettings.format;
        }
        String rawName = backupSettings.rawProfile;
        if (rawName != null) {
            // AUTO is the name that encodeBackup writes for a null profile, so reading it back
            // clears the profile to null again.
            if (rawName.equals("AUTO")) {
                rawProfile = null;
            } else {
                a0 iterator = new a0(RawFormat.getEntries());
                Object next;
                while (true) {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                    RawFormat candidate = (RawFormat) next;
                    // The format must also have available set. A matching name on an unavailable
                    // format counts as no match and keeps the current profile.
                    if (Intrinsics.areEqual(candidate.name(), rawName) && candidate.available) {
                        break;
                    }
                }
                RawFormat found = (RawFormat) next;
                if (found != null) {
                    rawProfile = found;
                }
            }
        }
        Boolean maxResValue = backupSettings.maxRes;
        boolean maxRes = maxResValue != null ? maxResValue.booleanValue() : cameraSettings.maxRes;
        Integer jpegValue = backupSettings.jpegQuality;
        // Accepts quality only from 80 to 100 inclusive. A value of 95 is applied, while 75 or 101
        // is reset to null so that the current quality is used.
        if (jpegValue != null && (80 > jpegValue.intValue() || jpegValue.intValue() >= 101)) {
            jpegValue = null;
        }
        int jpegQuality = jpegValue != null ? jpegValue : cameraSettings.jpegQuality;
        Boolean shutterSoundValue = backupSettings.shutterSound;
        boolean shutterSound = shutterSoundValue != null ? shutterSoundValue.booleanValue() : cameraSettings.shutterSound;
        Boolean gridValue = backupSettings.grid;
        boolean grid = gridValue != null ? gridValue.booleanValue() : cameraSettings.grid;
        Integer timerValue = backupSettings.timer;
        // Only 0, 3 and 10 are accepted as timer values; a backup holding 5 keeps the current
        // timer.
        if (timerValue != null && !lq.G(new Integer[]{0, 3, 10}).contains(timerValue.intValue())) {
            timerValue = null;
        }
        int timer = timerValue != null ? timerValue : cameraSettings.timer;
        Boolean volumeShutterValue = backupSettings.volumeShutter;
        boolean volumeShutter = volumeShutterValue != null ? volumeShutterValue.booleanValue() : cameraSettings.volumeShutter;
        String flashName = backupSettings.flash;
        FlashMode flash;
        if (flashName != null) {
            a0 iterator = new a0(FlashMode.getEntries());
            Object next;
            while (true) {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                if (Intrinsics.areEqual(((FlashMode) next).name(), flashName)) {
                    break;
                }
            }
            FlashMode found = (FlashMode) next;
            flash = found == null ? cameraSettings.flash : found;
        } else {
            flash = cameraSettings.flash;
        }
        String bracketName = backupSettings.bracket;
        BracketMode bracket;
        if (bracketName != null) {
            a0 iterator = new a0(BracketMode.getEntries());
            Object next;
            while (true) {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                if (Intrinsics.areEqual(((BracketMode) next).name(), bracketName)) {
                    break;
                }
            }
            BracketMode found = (BracketMode) next;
            bracket = found == null ? cameraSettings.bracket : found;
        } else {
            bracket = cameraSettings.bracket;
        }
        Boolean zslValue = backupSettings.zsl;
        boolean zsl = zslValue != null ? zslValue.booleanValue() : cameraSettings.zsl;
        Boolean ultraHdrValue = backupSettings.ultraHdr;
        boolean ultraHdr = ultraHdrValue != null ? ultraHdrValue.booleanValue() : cameraSettings.ultraHdr;
        Boolean closeUpSwitchValue = backupSettings.closeUpSwitch;
        boolean closeUpSwitch = closeUpSwitchValue != null ? closeUpSwitchValue.booleanValue() : cameraSettings.closeUpSwitch;
        Boolean histogramValue = backupSettings.histogram;
        boolean histogram = histogramValue != null ? histogramValue.booleanValue() : cameraSettings.histogram;
        Boolean peakingValue = backupSettings.peaking;
        boolean peaking = peakingValue != null ? peakingValue.booleanValue() : cameraSettings.peaking;
        Boolean levelValue = backupSettings.level;
        boolean level = levelValue != null ? levelValue.booleanValue() : cameraSettings.level;
        Boolean videoUhdValue = backupSettings.videoUhd;
        boolean videoUhd = videoUhdValue != null ? videoUhdValue.booleanValue() : cameraSettings.videoUhd;
        Integer fpsValue = backupSettings.videoFps;
        // Frame rates are checked against FpsValues.supported, and interval seconds further down
        // against IntervalOptions.seconds. Both fall back to the current value on a miss.
        if (fpsValue != null && !FpsValues.supported.contains(fpsValue.intValue())) {
            fpsValue = null;
        }
        int videoFps = fpsValue != null ? fpsValue : cameraSettings.videoFps;
        Boolean hevcValue = backupSettings.hevc;
        boolean hevc = hevcValue != null ? hevcValue.booleanValue() : cameraSettings.hevc;
        Boolean stabilizationValue = backupSettings.stabilization;
        boolean stabilization = stabilizationValue != null ? stabilizationValue.booleanValue() : cameraSettings.stabilization;
        Boolean hdrVideoValue = backupSettings.hdrVideo;
        boolean hdrVideo = hdrVideoValue != null ? hdrVideoValue.booleanValue() : cameraSettings.hdrVideo;
        String nightPresetName = backupSettings.nightPreset;
        NightPreset nightPreset;
        if (nightPresetName != null) {
            a0 iterator = new a0(NightPreset.getEntries());
            Object next;
            while (true) {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                if (Intrinsics.areEqual(((NightPreset) next).name(), nightPresetName)) {
                    break;
                }
            }
            NightPreset found = (NightPreset) next;
            nightPreset = found == null ? cameraSettings.nightPreset : found;
        } else {
            nightPreset = cameraSettings.nightPreset;
        }
        Integer intervalValue = backupSettings.intervalSeconds;
        if (intervalValue != null && !IntervalOptions.seconds.contains(intervalValue.intValue())) {
            intervalValue = null;
        }
        int intervalSeconds = intervalValue != null ? intervalValue : cameraSettings.intervalSeconds;
        // fromKey reads the stored key, and a null result keeps the current stop.
        IntervalStop parsedStop = IntervalStopCompanion.fromKey(backupSettings.intervalStop);
        IntervalStop intervalStop = parsedStop == null ? cameraSettings.intervalStop : parsedStop;
        Boolean intervalVideoValue = backupSettings.intervalVideo;
        boolean intervalVideo = intervalVideoValue != null ? intervalVideoValue.booleanValue() : cameraSettings.intervalVideo;
        // The mask 3584 keeps the current values for the null/false/false arguments.
        return CameraSettings.copy(cameraSettings, format, rawProfile, maxRes, jpegQuality, shutterSound, grid, timer, videoUhd, hevc, null, false, false, nightPreset, intervalSeconds, intervalStop, intervalVideo, flash, volumeShutter, videoFps, stabilization, hdrVideo, histogram, peaking, level, bracket, zsl, ultraHdr, closeUpSwitch, 3584);
    }

    /**
     * The fixed header values, format cameractrl-settings and version 1, are exactly what
     * decodeBackup checks for, so a document produced here passes those checks. The caller
     * supplies createdAt, which may be null because that field is nullable.
     */
    public static String encodeBackup(CameraSettings cameraSettings, String createdAt) {
        ConfiguredJsonFormat codec = json;
        KSerializer serializer = SettingsBackup.Companion.serializer();
        String formatName = cameraSettings.format.name();
        RawFormat rawFormat = cameraSettings.rawProfile;
        String rawName = rawFormat != null ? rawFormat.name() : null;
        // Stores enums by name() and intervalStop by key(), which applySettings reverses. A null
        // rawProfile is written as AUTO rather than null, because applySettings reads a null
        // rawProfile as keep current and would not clear the profile.
        BackupSettings backupSettings = new BackupSettings(formatName, rawName == null ? "AUTO" : rawName, cameraSettings.maxRes, cameraSettings.jpegQuality, cameraSettings.shutterSound, cameraSettings.grid, cameraSettings.timer, cameraSettings.volumeShutter, cameraSettings.flash.name(), cameraSettings.bracket.name(), cameraSettings.zsl, cameraSettings.ultraHdr, cameraSettings.closeUpSwitch, cameraSettings.histogram, cameraSettings.peaking, cameraSettings.level, cameraSettings.videoUhd, cameraSettings.videoFps, cameraSettings.hevc, cameraSettings.stabilization, cameraSettings.hdrVideo, cameraSettings.nightPreset.name(), cameraSettings.intervalSeconds, cameraSettings.intervalStop.key(), cameraSettings.intervalVideo);
        SettingsBackup settingsBackup = new SettingsBackup();
        settingsBackup.format = "cameractrl-settings";
        settingsBackup.version = 1;
        settingsBackup.appVersion = "0.9.0";
        settingsBackup.createdAt = createdAt;
        settingsBackup.settings = backupSettings;
        JsonStringWriter writer = new JsonStringWriter((byte) 4);
        // Reuse a char buffer from the shared pool when one is available.
        JsonCharBufferPool pool = JsonCharBufferPool.c;
        char[] buffer;
        // The pool is shared, so taking a buffer is synchronized on it. The last array is removed
        // and pool.b is reduced by its length, keeping that count in step with the arrays still
        // held. If the pool is empty, a new 128-char array is used instead.
        synchronized (pool) {
            sd buffers = pool.a;
            boolean empty = buffers.isEmpty();
            buffer = null;
            char[] taken = (char[]) (empty ? null : buffers.removeLast());
            if (taken != null) {
                pool.b -= taken.length;
                buffer = taken;
            }
        }
        writer.c = buffer == null ? new char[128] : buffer;
        try {
            lq.u(codec, writer, serializer, settingsBackup);
            return writer.toString();
        } finally {
            // Runs in finally, so e() is called whether lq.u succeeds or throws, and only after
            // toString has produced the result.
            writer.e();
        }
    }

    /**
     * Boxes the resource id and builds the pair with the selector first and the label second.
     */
    public static qb1 mappingEntry(int labelRes, Function1Bridge selector) {
        Integer label = labelRes;
        return new qb1(selector, label);
    }

    /**
     * Every failure raises InvalidBackupException. Unparseable text or a wrong format tag uses
     * false, while a well-formed backup whose version is above 1 uses true, which lets callers
     * tell a newer backup from a broken one.
     */
    public static SettingsBackup decodeBackup(String contents) throws InvalidBackupException {
        Object result;
        try {
            result = (SettingsBackup) json.a(contents, SettingsBackup.Companion.serializer());
        } catch (Throwable e) {
            result = ErrorMapper.createFailure(e);
        }
        SettingsBackup settingsBackup = (SettingsBackup) (result instanceof kotlin.Result.Failure ? null : result);
        if (settingsBackup == null) {
            throw new InvalidBackupException(false);
        }
        if (!Intrinsics.areEqual(settingsBackup.format, "cameractrl-settings")) {
            throw new InvalidBackupException(false);
        }
        // Versions of 1 and below pass, so a document that omits the version field, which
        // deserialize reads as 1, is accepted. A version of 2 raises the true variant.
        if (settingsBackup.version > 1) {
            throw new InvalidBackupException(true);
        }
        return settingsBackup;
    }
}
