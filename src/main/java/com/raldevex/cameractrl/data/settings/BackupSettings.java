/*
 * Holds 25 nullable camera, video and interval settings and converts them to and from any
 * kotlinx.serialization format. The nested serializer owns one descriptor that fixes each
 * setting's element name and its index from 0 to 24. serialize, deserialize and childSerializers
 * all rely on that index order, so they must change together with the descriptor. Writing skips
 * null settings unless the output asks for defaults, and reading leaves any setting missing from
 * the input as null, so null settings survive a round trip. equals, hashCode and toString compare,
 * hash and print all 25 settings by value.
 */
package com.raldevex.cameractrl.data.settings;

import java.lang.invoke.VarHandle;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.IntSerializer;
import androidx.annotation.Keep;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.Equality;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * Every field is public and mutable, and null means the setting was not recorded. Nothing in this
 * class substitutes a default of its own, so code that reads a setting must decide what a null
 * falls back to.
 */
@Serializable
public final class BackupSettings {

    /**
     * Static entry point for the serializer. The instance holds no state, so sharing it between
     * threads needs no coordination.
     */
    public static final Companion Companion = new Companion();
    /**
     * Descriptor element 0. Each field below takes the next index in declaration order, ending
     * with intervalVideo at 24, and that order is what the serializer's case labels and bit masks
     * assume.
     */
    public String format;
    public String rawProfile;
    public Boolean maxRes;
    public Integer jpegQuality;
    public Boolean shutterSound;
    public Boolean grid;
    public Integer timer;
    public Boolean volumeShutter;
    public String flash;
    public String bracket;
    public Boolean zsl;
    public Boolean ultraHdr;
    public Boolean closeUpSwitch;
    public Boolean histogram;
    public Boolean peaking;
    public Boolean level;
    public Boolean videoUhd;
    public Integer videoFps;
    public Boolean hevc;
    public Boolean stabilization;
    public Boolean hdrVideo;
    public String nightPreset;
    public Integer intervalSeconds;
    public String intervalStop;
    public Boolean intervalVideo;

    /**
     * Takes all 25 settings positionally in descriptor order. Swapping two arguments of the same
     * type, such as two Booleans, still compiles but stores each value under the other's name.
     */
    public BackupSettings(String format, String rawProfile, Boolean maxRes, Integer jpegQuality, Boolean shutterSound, Boolean grid, Integer timer, Boolean volumeShutter, String flash, String bracket, Boolean zsl, Boolean ultraHdr, Boolean closeUpSwitch, Boolean histogram, Boolean peaking, Boolean level, Boolean videoUhd, Integer videoFps, Boolean hevc, Boolean stabilization, Boolean hdrVideo, String nightPreset, Integer intervalSeconds, String intervalStop, Boolean intervalVideo) {
        this.format = format;
        this.rawProfile = rawProfile;
        this.maxRes = maxRes;
        this.jpegQuality = jpegQuality;
        this.shutterSound = shutterSound;
        this.grid = grid;
        this.timer = timer;
        this.volumeShutter = volumeShutter;
        this.flash = flash;
        this.bracket = bracket;
        this.zsl = zsl;
        this.ultraHdr = ultraHdr;
        this.closeUpSwitch = closeUpSwitch;
        this.histogram = histogram;
        this.peaking = peaking;
        this.level = level;
        this.videoUhd = videoUhd;
        this.videoFps = videoFps;
        this.hevc = hevc;
        this.stabilization = stabilization;
        this.hdrVideo = hdrVideo;
        this.nightPreset = nightPreset;
        this.intervalSeconds = intervalSeconds;
        this.intervalStop = intervalStop;
        this.intervalVideo = intervalVideo;
    }

    /**
     * Builds an object whose settings are all null. Serialized with default encoding off, it
     * writes an empty structure, because every element's non-null check fails.
     */
    public BackupSettings() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    // Used by the deserializer, which assigns every field afterwards.
    public BackupSettings(int seen) {

    }

    /**
     * Stateless singleton that maps BackupSettings to 25 indexed elements. The descriptor built in
     * the static block is shared by serialize, deserialize, getDescriptor and, through its element
     * order, childSerializers.
     */
    @Keep
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        /**
         * Static initializers run in source order, so INSTANCE already exists when the static
         * block below passes it to the descriptor constructor. Moving that block above this line
         * would hand the descriptor a null serializer.
         */
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Assigned once, in the static block. Every method reads this field instead of building a
         * descriptor of its own, which keeps element indexes identical across reading and writing.
         */
        private static final SerialDescriptor descriptor;

        /**
         * Private, so INSTANCE remains the only instance.
         */
        private $serializer() {

        }

        /**
         * Writes elements in index order 0 to 24 between beginStructure and endStructure, and
         * every element call goes through the composite output that beginStructure returns.
         */
        public final void serialize(Encoder encoder, BackupSettings value) {
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // An element is written when the output reports that defaults should be encoded or the
            // field is non-null; otherwise its key is left out entirely rather than written as
            // null. For example, with only format set to "RAW" and default encoding off, the
            // output holds element 0 alone.
            if (output.shouldEncodeElementDefault(desc, 0) || value.format != null) {
                // The nullable write is needed because, when defaults are encoded, a null field
                // still reaches this call and must be written as a null value.
                output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value.format);
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.rawProfile != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.rawProfile);
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.maxRes != null) {
                // The check tests for null, not truth, so Boolean.FALSE counts as present and is
                // always written.
                output.encodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, value.maxRes);
            }
            if (output.shouldEncodeElementDefault(desc, 3) || value.jpegQuality != null) {
                // Likewise, an Integer of 0 is non-null and is written. Only null is treated as
                // omittable.
                output.encodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, value.jpegQuality);
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.shutterSound != null) {
                output.encodeNullableSerializableElement(desc, 4, BooleanSerializer.INSTANCE, value.shutterSound);
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.grid != null) {
                output.encodeNullableSerializableElement(desc, 5, BooleanSerializer.INSTANCE, value.grid);
            }
            if (output.shouldEncodeElementDefault(desc, 6) || value.timer != null) {
                output.encodeNullableSerializableElement(desc, 6, IntSerializer.INSTANCE, value.timer);
            }
            if (output.shouldEncodeElementDefault(desc, 7) || value.volumeShutter != null) {
                output.encodeNullableSerializableElement(desc, 7, BooleanSerializer.INSTANCE, value.volumeShutter);
            }
            if (output.shouldEncodeElementDefault(desc, 8) || value.flash != null) {
                output.encodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, value.flash);
            }
            if (output.shouldEncodeElementDefault(desc, 9) || value.bracket != null) {
                output.encodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, value.bracket);
            }
            if (output.shouldEncodeElementDefault(desc, 10) || value.zsl != null) {
                output.encodeNullableSerializableElement(desc, 10, BooleanSerializer.INSTANCE, value.zsl);
            }
            if (output.shouldEncodeElementDefault(desc, 11) || value.ultraHdr != null) {
                output.encodeNullableSerializableElement(desc, 11, BooleanSerializer.INSTANCE, value.ultraHdr);
            }
            if (output.shouldEncodeElementDefault(desc, 12) || value.closeUpSwitch != null) {
                output.encodeNullableSerializableElement(desc, 12, BooleanSerializer.INSTANCE, value.closeUpSwitch);
            }
            if (output.shouldEncodeElementDefault(desc, 13) || value.histogram != null) {
                output.encodeNullableSerializableElement(desc, 13, BooleanSerializer.INSTANCE, value.histogram);
            }
            if (output.shouldEncodeElementDefault(desc, 14) || value.peaking != null) {
                output.encodeNullableSerializableElement(desc, 14, BooleanSerializer.INSTANCE, value.peaking);
            }
            if (output.shouldEncodeElementDefault(desc, 15) || value.level != null) {
                output.encodeNullableSerializableElement(desc, 15, BooleanSerializer.INSTANCE, value.level);
            }
            if (output.shouldEncodeElementDefault(desc, 16) || value.videoUhd != null) {
                output.encodeNullableSerializableElement(desc, 16, BooleanSerializer.INSTANCE, value.videoUhd);
            }
            if (output.shouldEncodeElementDefault(desc, 17) || value.videoFps != null) {
                output.encodeNullableSerializableElement(desc, 17, IntSerializer.INSTANCE, value.videoFps);
            }
            if (output.shouldEncodeElementDefault(desc, 18) || value.hevc != null) {
                output.encodeNullableSerializableElement(desc, 18, BooleanSerializer.INSTANCE, value.hevc);
            }
            if (output.shouldEncodeElementDefault(desc, 19) || value.stabilization != null) {
                output.encodeNullableSerializableElement(desc, 19, BooleanSerializer.INSTANCE, value.stabilization);
            }
            if (output.shouldEncodeElementDefault(desc, 20) || value.hdrVideo != null) {
                output.encodeNullableSerializableElement(desc, 20, BooleanSerializer.INSTANCE, value.hdrVideo);
            }
            if (output.shouldEncodeElementDefault(desc, 21) || value.nightPreset != null) {
                output.encodeNullableSerializableElement(desc, 21, StringSerializer.INSTANCE, value.nightPreset);
            }
            if (output.shouldEncodeElementDefault(desc, 22) || value.intervalSeconds != null) {
                output.encodeNullableSerializableElement(desc, 22, IntSerializer.INSTANCE, value.intervalSeconds);
            }
            if (output.shouldEncodeElementDefault(desc, 23) || value.intervalStop != null) {
                output.encodeNullableSerializableElement(desc, 23, StringSerializer.INSTANCE, value.intervalStop);
            }
            if (output.shouldEncodeElementDefault(desc, 24) || value.intervalVideo != null) {
                // Last element, index 24. Its index must stay equal to its position in the
                // descriptor and in childSerializers.
                output.encodeNullableSerializableElement(desc, 24, BooleanSerializer.INSTANCE, value.intervalVideo);
            }
            // Reached after all 25 checks, since none of them returns early. It pairs with the
            // beginStructure call at the top of the method.
            output.endStructure(desc);
        }

        /**
         * Untyped bridge required by GeneratedSerializer. A value that is not a BackupSettings
         * fails the cast with ClassCastException before anything is encoded.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (BackupSettings) value);
        }

        /**
         * Reads elements in whatever order the input yields them, collecting each into a local and
         * marking its bit. The object is built only after the structure ends, so an exception
         * partway through produces no result object at all.
         */
        @Override
        public final BackupSettings deserialize(Decoder decoder) {
            // Uses the same descriptor that serialize writes with, so the indexes from
            // decodeElementIndex line up with the case labels below.
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            int index;
            boolean isRunning;
            // One bit per element index, set when that element was read.
            int bitMask0;
            String format;
            String rawProfile;
            Boolean maxRes;
            Integer jpegQuality;
            Boolean shutterSound;
            Boolean grid;
            Integer timer;
            Boolean volumeShutter;
            String flash;
            String bracket;
            Boolean zsl;
            Boolean ultraHdr;
            Boolean closeUpSwitch;
            Boolean histogram;
            Boolean peaking;
            Boolean level;
            Boolean videoUhd;
            Integer videoFps;
            Boolean hevc;
            Boolean stabilization;
            Boolean hdrVideo;
            String nightPreset;
            Integer intervalSeconds;
            String intervalStop;
            Boolean intervalVideo;
            // Every local starts at null. That null is the previous value passed on the first read
            // of an element, and it is also the value left behind when an element never appears.
            format = null;
            bitMask0 = 0;
            isRunning = true;
            rawProfile = null;
            maxRes = null;
            jpegQuality = null;
            shutterSound = null;
            grid = null;
            timer = null;
            volumeShutter = null;
            flash = null;
            bracket = null;
            zsl = null;
            ultraHdr = null;
            closeUpSwitch = null;
            histogram = null;
            peaking = null;
            level = null;
            videoUhd = null;
            videoFps = null;
            hevc = null;
            stabilization = null;
            hdrVideo = null;
            nightPreset = null;
            intervalSeconds = null;
            intervalStop = null;
            intervalVideo = null;
            // Runs until the decoder signals the end. The input supplies each index, so elements
            // can arrive in any order and any number of times.
            while (isRunning) {
                index = input.decodeElementIndex(desc);
                switch (index) {
                    // -1 marks the end of the structure. Apart from an exception, it is the only
                    // way out of the loop.
                    case -1:
                        isRunning = false;
                        break;
                    // Index n sets bit 1 << n. Here index 0 gives 0x1, and index 3 below gives 1
                    // << 3 = 0x8. The 25 elements use bits 0 to 24, up to 0x1000000, so a single
                    // int is enough.
                    case 0:
                        bitMask0 |= 0x1;
                        // The current local is passed as the previous value. If the same key
                        // appears twice, the decoder receives the first result, and this
                        // assignment keeps the second.
                        String stringValue = (String) input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, format);
                        format = stringValue;
                        break;
                    case 1:
                        bitMask0 |= 0x2;
                        stringValue = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, rawProfile);
                        rawProfile = stringValue;
                        break;
                    case 2:
                        bitMask0 |= 0x4;
                        // boolValue, stringValue and intValue are declared in the first case that
                        // uses each one. Later cases reuse them, because all cases share the scope
                        // of the switch block.
                        Boolean boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, maxRes);
                        maxRes = (Boolean) boolValue;
                        break;
                    case 3:
                        bitMask0 |= 0x8;
                        Integer intValue = (Integer) input.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, jpegQuality);
                        jpegQuality = (Integer) intValue;
                        break;
                    case 4:
                        bitMask0 |= 0x10;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 4, BooleanSerializer.INSTANCE, shutterSound);
                        shutterSound = (Boolean) boolValue;
                        break;
                    case 5:
                        bitMask0 |= 0x20;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 5, BooleanSerializer.INSTANCE, grid);
                        grid = (Boolean) boolValue;
                        break;
                    case 6:
                        bitMask0 |= 0x40;
                        intValue = (Integer) input.decodeNullableSerializableElement(desc, 6, IntSerializer.INSTANCE, timer);
                        timer = (Integer) intValue;
                        break;
                    case 7:
                        bitMask0 |= 0x80;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 7, BooleanSerializer.INSTANCE, volumeShutter);
                        volumeShutter = (Boolean) boolValue;
                        break;
                    case 8:
                        bitMask0 |= 0x100;
                        stringValue = (String) input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, flash);
                        flash = stringValue;
                        break;
                    case 9:
                        bitMask0 |= 0x200;
                        stringValue = (String) input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, bracket);
                        bracket = stringValue;
                        break;
                    case 10:
                        bitMask0 |= 0x400;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 10, BooleanSerializer.INSTANCE, zsl);
                        zsl = (Boolean) boolValue;
                        break;
                    case 11:
                        bitMask0 |= 0x800;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 11, BooleanSerializer.INSTANCE, ultraHdr);
                        ultraHdr = (Boolean) boolValue;
                        break;
                    case 12:
                        bitMask0 |= 0x1000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 12, BooleanSerializer.INSTANCE, closeUpSwitch);
                        closeUpSwitch = (Boolean) boolValue;
                        break;
                    case 13:
                        bitMask0 |= 0x2000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 13, BooleanSerializer.INSTANCE, histogram);
                        histogram = (Boolean) boolValue;
                        break;
                    case 14:
                        bitMask0 |= 0x4000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 14, BooleanSerializer.INSTANCE, peaking);
                        peaking = (Boolean) boolValue;
                        break;
                    case 15:
                        bitMask0 |= 0x8000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 15, BooleanSerializer.INSTANCE, level);
                        level = (Boolean) boolValue;
                        break;
                    case 16:
                        bitMask0 |= 0x10000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 16, BooleanSerializer.INSTANCE, videoUhd);
                        videoUhd = (Boolean) boolValue;
                        break;
                    case 17:
                        bitMask0 |= 0x20000;
                        intValue = (Integer) input.decodeNullableSerializableElement(desc, 17, IntSerializer.INSTANCE, videoFps);
                        videoFps = (Integer) intValue;
                        break;
                    case 18:
                        bitMask0 |= 0x40000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 18, BooleanSerializer.INSTANCE, hevc);
                        hevc = (Boolean) boolValue;
                        break;
                    case 19:
                        bitMask0 |= 0x80000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 19, BooleanSerializer.INSTANCE, stabilization);
                        stabilization = (Boolean) boolValue;
                        break;
                    case 20:
                        bitMask0 |= 0x100000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 20, BooleanSerializer.INSTANCE, hdrVideo);
                        hdrVideo = (Boolean) boolValue;
                        break;
                    case 21:
                        bitMask0 |= 0x200000;
                        stringValue = (String) input.decodeNullableSerializableElement(desc, 21, StringSerializer.INSTANCE, nightPreset);
                        nightPreset = stringValue;
                        break;
                    case 22:
                        bitMask0 |= 0x400000;
                        intValue = (Integer) input.decodeNullableSerializableElement(desc, 22, IntSerializer.INSTANCE, intervalSeconds);
                        intervalSeconds = (Integer) intValue;
                        break;
                    case 23:
                        bitMask0 |= 0x800000;
                        stringValue = (String) input.decodeNullableSerializableElement(desc, 23, StringSerializer.INSTANCE, intervalStop);
                        intervalStop = stringValue;
                        break;
                    case 24:
                        // Highest bit in use, 1 << 24. The mask is an int, so it has room for
                        // elements up to index 31 at most.
                        bitMask0 |= 0x1000000;
                        boolValue = (Boolean) input.decodeNullableSerializableElement(desc, 24, BooleanSerializer.INSTANCE, intervalVideo);
                        intervalVideo = (Boolean) boolValue;
                        break;
                    // Any index that is not -1 and falls outside 0 to 24 aborts the read with
                    // UnknownFieldException carrying that index, before any object is created.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Called once the loop has seen -1. The result object is constructed only after this
            // returns.
            input.endStructure(desc);
            // The int constructor assigns nothing, so every field starts null. Each of the 25
            // fields is then set explicitly below.
            BackupSettings backupSettings = new BackupSettings(0);
            // A clear bit means the element never appeared, so the field is set to null. A set bit
            // copies the decoded value, which may itself be null if the input held an explicit
            // null. An absent setting and an explicitly null one therefore end up identical.
            if ((bitMask0 & 0x1) == 0) {
                backupSettings.format = null;
            } else {
                backupSettings.format = format;
            }
            if ((bitMask0 & 0x2) == 0) {
                backupSettings.rawProfile = null;
            } else {
                backupSettings.rawProfile = rawProfile;
            }
            if ((bitMask0 & 0x4) == 0) {
                backupSettings.maxRes = null;
            } else {
                backupSettings.maxRes = maxRes;
            }
            if ((bitMask0 & 0x8) == 0) {
                backupSettings.jpegQuality = null;
            } else {
                backupSettings.jpegQuality = jpegQuality;
            }
            if ((bitMask0 & 0x10) == 0) {
                backupSettings.shutterSound = null;
            } else {
                backupSettings.shutterSound = shutterSound;
            }
            if ((bitMask0 & 0x20) == 0) {
                backupSettings.grid = null;
            } else {
                backupSettings.grid = grid;
            }
            if ((bitMask0 & 0x40) == 0) {
                backupSettings.timer = null;
            } else {
                backupSettings.timer = timer;
            }
            if ((bitMask0 & 0x80) == 0) {
                backupSettings.volumeShutter = null;
            } else {
                backupSettings.volumeShutter = volumeShutter;
            }
            if ((bitMask0 & 0x100) == 0) {
                backupSettings.flash = null;
            } else {
                backupSettings.flash = flash;
            }
            if ((bitMask0 & 0x200) == 0) {
                backupSettings.bracket = null;
            } else {
                backupSettings.bracket = bracket;
            }
            if ((bitMask0 & 0x400) == 0) {
                backupSettings.zsl = null;
            } else {
                backupSettings.zsl = zsl;
            }
            if ((bitMask0 & 0x800) == 0) {
                backupSettings.ultraHdr = null;
            } else {
                backupSettings.ultraHdr = ultraHdr;
            }
            if ((bitMask0 & 0x1000) == 0) {
                backupSettings.closeUpSwitch = null;
            } else {
                backupSettings.closeUpSwitch = closeUpSwitch;
            }
            if ((bitMask0 & 0x2000) == 0) {
                backupSettings.histogram = null;
            } else {
                backupSettings.histogram = histogram;
            }
            if ((bitMask0 & 0x4000) == 0) {
                backupSettings.peaking = null;
            } else {
                backupSettings.peaking = peaking;
            }
            if ((bitMask0 & 0x8000) == 0) {
                backupSettings.level = null;
            } else {
                backupSettings.level = level;
            }
            if ((bitMask0 & 0x10000) == 0) {
                backupSettings.videoUhd = null;
            } else {
                backupSettings.videoUhd = videoUhd;
            }
            if ((bitMask0 & 0x20000) == 0) {
                backupSettings.videoFps = null;
            } else {
                backupSettings.videoFps = videoFps;
            }
            if ((bitMask0 & 0x40000) == 0) {
                backupSettings.hevc = null;
            } else {
                backupSettings.hevc = hevc;
            }
            if ((bitMask0 & 0x80000) == 0) {
                backupSettings.stabilization = null;
            } else {
                backupSettings.stabilization = stabilization;
            }
            if ((bitMask0 & 0x100000) == 0) {
                backupSettings.hdrVideo = null;
            } else {
                backupSettings.hdrVideo = hdrVideo;
            }
            if ((bitMask0 & 0x200000) == 0) {
                backupSettings.nightPreset = null;
            } else {
                backupSettings.nightPreset = nightPreset;
            }
            if ((bitMask0 & 0x400000) == 0) {
                backupSettings.intervalSeconds = null;
            } else {
                backupSettings.intervalSeconds = intervalSeconds;
            }
            if ((bitMask0 & 0x800000) == 0) {
                backupSettings.intervalStop = null;
            } else {
                backupSettings.intervalStop = intervalStop;
            }
            // Final check. After it, each of the 25 fields has been assigned exactly once.
            if ((bitMask0 & 0x1000000) == 0) {
                backupSettings.intervalVideo = null;
            } else {
                backupSettings.intervalVideo = intervalVideo;
            }
            // Stops the field stores above from being reordered after later stores by this thread,
            // such as the store that publishes the returned reference.
            VarHandle.storeStoreFence();
            return backupSettings;
        }

        /**
         * Returns the descriptor that serialize and deserialize pass to the encoder and decoder,
         * so element names and indexes agree wherever the serializer is used.
         */
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * The class has no type parameters, so there are no argument serializers to report.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // The serial name is the fully qualified class name, and the element count of 25 must
            // equal the number of addElement calls below.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.raldevex.cameractrl.data.settings.BackupSettings", INSTANCE, 25);
            // Elements are added in index order, so format is 0 and intervalVideo is 24. Each is
            // added with true, which matches deserialize: it accepts input that omits any element
            // and leaves that field null.
            serialDesc.addElement("format", true);
            serialDesc.addElement("rawProfile", true);
            serialDesc.addElement("maxRes", true);
            serialDesc.addElement("jpegQuality", true);
            serialDesc.addElement("shutterSound", true);
            serialDesc.addElement("grid", true);
            serialDesc.addElement("timer", true);
            serialDesc.addElement("volumeShutter", true);
            serialDesc.addElement("flash", true);
            serialDesc.addElement("bracket", true);
            serialDesc.addElement("zsl", true);
            serialDesc.addElement("ultraHdr", true);
            serialDesc.addElement("closeUpSwitch", true);
            serialDesc.addElement("histogram", true);
            serialDesc.addElement("peaking", true);
            serialDesc.addElement("level", true);
            serialDesc.addElement("videoUhd", true);
            serialDesc.addElement("videoFps", true);
            serialDesc.addElement("hevc", true);
            serialDesc.addElement("stabilization", true);
            serialDesc.addElement("hdrVideo", true);
            serialDesc.addElement("nightPreset", true);
            serialDesc.addElement("intervalSeconds", true);
            serialDesc.addElement("intervalStop", true);
            serialDesc.addElement("intervalVideo", true);
            // The field is assigned only after all 25 elements are added, so no method can see a
            // partly built descriptor.
            descriptor = serialDesc;
        }

        /**
         * Returns one serializer per element in descriptor order, so slot i describes element i.
         * For example, slot 17 pairs videoFps with the int serializer, and so does index 17 in
         * serialize and deserialize.
         */
        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[25];
            // Each serializer is wrapped through Equality.nullable because every field of the
            // class can hold null.
            serializers[0] = Equality.nullable(StringSerializer.INSTANCE);
            serializers[1] = Equality.nullable(StringSerializer.INSTANCE);
            serializers[2] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[3] = Equality.nullable(IntSerializer.INSTANCE);
            serializers[4] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[5] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[6] = Equality.nullable(IntSerializer.INSTANCE);
            serializers[7] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[8] = Equality.nullable(StringSerializer.INSTANCE);
            serializers[9] = Equality.nullable(StringSerializer.INSTANCE);
            serializers[10] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[11] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[12] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[13] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[14] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[15] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[16] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[17] = Equality.nullable(IntSerializer.INSTANCE);
            serializers[18] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[19] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[20] = Equality.nullable(BooleanSerializer.INSTANCE);
            serializers[21] = Equality.nullable(StringSerializer.INSTANCE);
            serializers[22] = Equality.nullable(IntSerializer.INSTANCE);
            serializers[23] = Equality.nullable(StringSerializer.INSTANCE);
            serializers[24] = Equality.nullable(BooleanSerializer.INSTANCE);
            return serializers;
        }

    }

    /**
     * Stateless holder, reached through the static Companion field.
     */
    public static final class Companion {

        /**
         * Always returns the same singleton, so callers may cache it.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

    }

    /**
     * Compares the 25 settings pairwise in declaration order with Equality.areEqual and returns
     * false at the first pair it rejects. The remaining fields are not examined after that.
     */
    @Override
    public boolean equals(Object other) {
        // Identity check first, so an object equals itself without any field comparison.
        if (this == other) {
           return true;
        } else if (!(other instanceof BackupSettings)) {
           return false;
        } else {
           if (!Equality.areEqual(this.format, ((BackupSettings) other).format)) {
              return false;
           } else if (!Equality.areEqual(this.rawProfile, ((BackupSettings) other).rawProfile)) {
              return false;
           } else if (!Equality.areEqual(this.maxRes, ((BackupSettings) other).maxRes)) {
              return false;
           } else if (!Equality.areEqual(this.jpegQuality, ((BackupSettings) other).jpegQuality)) {
              return false;
           } else if (!Equality.areEqual(this.shutterSound, ((BackupSettings) other).shutterSound)) {
              return false;
           } else if (!Equality.areEqual(this.grid, ((BackupSettings) other).grid)) {
              return false;
           } else if (!Equality.areEqual(this.timer, ((BackupSettings) other).timer)) {
              return false;
           } else if (!Equality.areEqual(this.volumeShutter, ((BackupSettings) other).volumeShutter)) {
              return false;
           } else if (!Equality.areEqual(this.flash, ((BackupSettings) other).flash)) {
              return false;
           } else if (!Equality.areEqual(this.bracket, ((BackupSettings) other).bracket)) {
              return false;
           } else if (!Equality.areEqual(this.zsl, ((BackupSettings) other).zsl)) {
              return false;
           } else if (!Equality.areEqual(this.ultraHdr, ((BackupSettings) other).ultraHdr)) {
              return false;
           } else if (!Equality.areEqual(this.closeUpSwitch, ((BackupSettings) other).closeUpSwitch)) {
              return false;
           } else if (!Equality.areEqual(this.histogram, ((BackupSettings) other).histogram)) {
              return false;
           } else if (!Equality.areEqual(this.peaking, ((BackupSettings) other).peaking)) {
              return false;
           } else if (!Equality.areEqual(this.level, ((BackupSettings) other).level)) {
              return false;
           } else if (!Equality.areEqual(this.videoUhd, ((BackupSettings) other).videoUhd)) {
              return false;
           } else if (!Equality.areEqual(this.videoFps, ((BackupSettings) other).videoFps)) {
              return false;
           } else if (!Equality.areEqual(this.hevc, ((BackupSettings) other).hevc)) {
              return false;
           } else if (!Equality.areEqual(this.stabilization, ((BackupSettings) other).stabilization)) {
              return false;
           } else if (!Equality.areEqual(this.hdrVideo, ((BackupSettings) other).hdrVideo)) {
              return false;
           } else if (!Equality.areEqual(this.nightPreset, ((BackupSettings) other).nightPreset)) {
              return false;
           } else if (!Equality.areEqual(this.intervalSeconds, ((BackupSettings) other).intervalSeconds)) {
              return false;
           } else if (!Equality.areEqual(this.intervalStop, ((BackupSettings) other).intervalStop)) {
              return false;
           } else {
              // Every earlier pair matched, so the comparison of the last field is the result
              // itself.
              return Equality.areEqual(this.intervalVideo, ((BackupSettings) other).intervalVideo);
           }
        }
     }

     /**
      * Folds the 25 fields in declaration order with multiplier 31, counting a null field as 0.
      * Example: with every field null except intervalVideo set to Boolean.TRUE, the first 24 steps
      * stay at 0, and the result is Boolean.TRUE.hashCode(), which is 1231.
      */
     @Override
     public int hashCode() {
        // The first field's hash ends up multiplied by 31 once for each later field, 24 times in
        // all. The int arithmetic wraps on overflow instead of failing.
        int result = this.format == null ? 0 : this.format.hashCode();
        result = result * 31 + (this.rawProfile == null ? 0 : this.rawProfile.hashCode());
        result = result * 31 + (this.maxRes == null ? 0 : this.maxRes.hashCode());
        result = result * 31 + (this.jpegQuality == null ? 0 : this.jpegQuality.hashCode());
        result = result * 31 + (this.shutterSound == null ? 0 : this.shutterSound.hashCode());
        result = result * 31 + (this.grid == null ? 0 : this.grid.hashCode());
        result = result * 31 + (this.timer == null ? 0 : this.timer.hashCode());
        result = result * 31 + (this.volumeShutter == null ? 0 : this.volumeShutter.hashCode());
        result = result * 31 + (this.flash == null ? 0 : this.flash.hashCode());
        result = result * 31 + (this.bracket == null ? 0 : this.bracket.hashCode());
        result = result * 31 + (this.zsl == null ? 0 : this.zsl.hashCode());
        result = result * 31 + (this.ultraHdr == null ? 0 : this.ultraHdr.hashCode());
        result = result * 31 + (this.closeUpSwitch == null ? 0 : this.closeUpSwitch.hashCode());
        result = result * 31 + (this.histogram == null ? 0 : this.histogram.hashCode());
        result = result * 31 + (this.peaking == null ? 0 : this.peaking.hashCode());
        result = result * 31 + (this.level == null ? 0 : this.level.hashCode());
        result = result * 31 + (this.videoUhd == null ? 0 : this.videoUhd.hashCode());
        result = result * 31 + (this.videoFps == null ? 0 : this.videoFps.hashCode());
        result = result * 31 + (this.hevc == null ? 0 : this.hevc.hashCode());
        result = result * 31 + (this.stabilization == null ? 0 : this.stabilization.hashCode());
        result = result * 31 + (this.hdrVideo == null ? 0 : this.hdrVideo.hashCode());
        result = result * 31 + (this.nightPreset == null ? 0 : this.nightPreset.hashCode());
        result = result * 31 + (this.intervalSeconds == null ? 0 : this.intervalSeconds.hashCode());
        result = result * 31 + (this.intervalStop == null ? 0 : this.intervalStop.hashCode());
        result = result * 31 + (this.intervalVideo == null ? 0 : this.intervalVideo.hashCode());
        return result;
     }

     /**
      * Copies each field into a local, then prints all of them in declaration order as name=value
      * pairs inside BackupSettings(...). StringBuilder.append writes a null field as the text
      * null.
      */
     @Override
     public String toString() {
        String format = this.format;
        String rawProfile = this.rawProfile;
        Boolean maxRes = this.maxRes;
        Integer jpegQuality = this.jpegQuality;
        Boolean shutterSound = this.shutterSound;
        Boolean grid = this.grid;
        Integer timer = this.timer;
        Boolean volumeShutter = this.volumeShutter;
        String flash = this.flash;
        String bracket = this.bracket;
        Boolean zsl = this.zsl;
        Boolean ultraHdr = this.ultraHdr;
        Boolean closeUpSwitch = this.closeUpSwitch;
        Boolean histogram = this.histogram;
        Boolean peaking = this.peaking;
        Boolean level = this.level;
        Boolean videoUhd = this.videoUhd;
        Integer videoFps = this.videoFps;
        Boolean hevc = this.hevc;
        Boolean stabilization = this.stabilization;
        Boolean hdrVideo = this.hdrVideo;
        String nightPreset = this.nightPreset;
        Integer intervalSeconds = this.intervalSeconds;
        String intervalStop = this.intervalStop;
        Boolean intervalVideo = this.intervalVideo;
        StringBuilder builder = new StringBuilder();
        // An object with only timer set to 3 prints as BackupSettings(format=null,
        // rawProfile=null, ..., timer=3, ...), with every other setting shown as null.
        builder.append("BackupSettings(format=").append(format).append(", rawProfile=").append(rawProfile).append(", maxRes=").append(maxRes).append(", jpegQuality=").append(jpegQuality).append(", shutterSound=").append(shutterSound).append(", grid=").append(grid).append(", timer=").append(timer).append(", volumeShutter=").append(volumeShutter).append(", flash=").append(flash).append(", bracket=").append(bracket).append(", zsl=").append(zsl).append(", ultraHdr=").append(ultraHdr).append(", closeUpSwitch=").append(closeUpSwitch).append(", histogram=").append(histogram).append(", peaking=").append(peaking).append(", level=").append(level).append(", videoUhd=").append(videoUhd).append(", videoFps=").append(videoFps).append(", hevc=").append(hevc).append(", stabilization=").append(stabilization).append(", hdrVideo=").append(hdrVideo).append(", nightPreset=").append(nightPreset).append(", intervalSeconds=").append(intervalSeconds).append(", intervalStop=").append(intervalStop).append(", intervalVideo=").append(intervalVideo).append(")");
        return builder.toString();
     }
}
