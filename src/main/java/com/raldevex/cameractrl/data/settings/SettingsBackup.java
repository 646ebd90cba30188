/*
 * Holds a settings backup document made of a format tag, a version number, optional app-version
 * and creation-time strings, and a BackupSettings payload, with equals, hashCode and toString
 * built over those five fields. The nested $serializer converts it to and from a
 * kotlinx.serialization structure and uses field indices 0 to 4 throughout. When writing, it can
 * leave out fields equal to their defaults. When reading, deserialize restores those same
 * defaults, so a sparse document comes back complete.
 */
package com.raldevex.cameractrl.data.settings;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.HashUtil;
import kotlinx.serialization.encoding.CompositeDecoder;
import unnamed.ef1;
import unnamed.et1;
import unnamed.n20;
import unnamed.tn0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;

@et1
public final class SettingsBackup {
    public static final Companion Companion = new Companion();
    /**
     * The fields are public and mutable, and they are assigned after the no-argument constructor
     * runs. A fresh instance therefore has format, appVersion, createdAt and settings set to null
     * until something fills them.
     */
    public String format;
    public int version;
    public String appVersion;
    public String createdAt;
    public BackupSettings settings;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsBackup)) {
            return false;
        }
        SettingsBackup settingsBackup = (SettingsBackup) other;
        // Compares the same five fields that hashCode mixes, so equal backups hash alike.
        // Reference fields go through Intrinsics.areEqual and the int version uses ==.
        return Intrinsics.areEqual(this.format, settingsBackup.format) && this.version == settingsBackup.version && Intrinsics.areEqual(this.appVersion, settingsBackup.appVersion) && Intrinsics.areEqual(this.createdAt, settingsBackup.createdAt) && Intrinsics.areEqual(this.settings, settingsBackup.settings);
    }

    @Override
    public final int hashCode() {
        // Dereferences format and settings without a null check, so hashCode needs both to be set;
        // deserialize fills both with defaults when they are missing. The two optional strings
        // count as 0 when null.
        int hash = HashUtil.mixHash(this.version, this.format.hashCode() * 31, 31);
        String appVersion = this.appVersion;
        String createdAt = this.createdAt;
        return this.settings.hashCode() + ((((hash + (appVersion == null ? 0 : appVersion.hashCode())) * 31) + (createdAt != null ? createdAt.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String format = this.format;
        int version = this.version;
        String appVersion = this.appVersion;
        String createdAt = this.createdAt;
        BackupSettings backupSettings = this.settings;
        StringBuilder builder = new StringBuilder("SettingsBackup(format=");
        builder.append(format);
        builder.append(", version=");
        builder.append(version);
        builder.append(", appVersion=");
        HashUtil.appendAll(builder, appVersion, ", createdAt=", createdAt, ", settings=");
        builder.append(backupSettings);
        builder.append(")");
        return builder.toString();
    }

    @n20
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Registers the element names in the index order 0 to 4 that childSerializers,
            // deserialize and serialize all rely on. Every element gets the same true flag, and
            // each one has a default in deserialize.
            ef1 serialDescriptor = new ef1("com.raldevex.cameractrl.data.settings.SettingsBackup", INSTANCE, 5);
            serialDescriptor.l("format", true);
            serialDescriptor.l("version", true);
            serialDescriptor.l("appVersion", true);
            serialDescriptor.l("createdAt", true);
            serialDescriptor.l("settings", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Array positions must match the descriptor indices. Entries 2 and 3 are wrapped by
            // getNullable, which pairs with the nullable calls o and A used for appVersion and
            // createdAt.
            KSerializer[] serializers = new KSerializer[5];
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = IntSerializer.INSTANCE;
            serializers[2] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[3] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[4] = BackupSettings.$serializer.INSTANCE;
            return serializers;
        }

        @Override
        public final SettingsBackup deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String format = null;
            String appVersion = null;
            String createdAt = null;
            BackupSettings backupSettings = null;
            int version = 0;
            boolean reading = true;
            // One bit per field that was present in the input; missing fields get their defaults.
            int presentMask = 0;
            while (reading) {
                // k returns the next element index, or -1 once the structure ends; any index
                // outside 0 to 4 throws UnknownFieldException.
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    format = input.decodeStringElement(serialDescriptor, 0);
                    presentMask |= 1;
                } else if (index != 1) {
                    if (index == 2) {
                        appVersion = (String) input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, appVersion);
                        presentMask |= 4;
                    } else if (index != 3) {
                        if (index != 4) {
                            throw new UnknownFieldException(index);
                        }
                        backupSettings = (BackupSettings) input.decodeSerializableElement(serialDescriptor, 4, BackupSettings.$serializer.INSTANCE, backupSettings);
                        presentMask |= 16;
                    } else {
                        createdAt = (String) input.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, createdAt);
                        presentMask |= 8;
                    }
                } else {
                    version = input.decodeIntElement(serialDescriptor, 1);
                    presentMask |= 2;
                }
            }
            // Ends the structure only after the loop has seen -1 and before the object is built.
            input.endStructure(serialDescriptor);
            SettingsBackup settingsBackup = new SettingsBackup();
            // The bit values follow the indices: 1 for format, 2 for version, 4 for appVersion, 8
            // for createdAt and 16 for settings. For input holding only version 3, presentMask
            // ends as 2. The result has version 3, format cameractrl-settings, both strings null
            // and a new BackupSettings.
            if ((presentMask & 1) == 0) {
                settingsBackup.format = "cameractrl-settings";
            } else {
                settingsBackup.format = format;
            }
            if ((presentMask & 2) == 0) {
                settingsBackup.version = 1;
            } else {
                settingsBackup.version = version;
            }
            if ((presentMask & 4) == 0) {
                settingsBackup.appVersion = null;
            } else {
                settingsBackup.appVersion = appVersion;
            }
            if ((presentMask & 8) == 0) {
                settingsBackup.createdAt = null;
            } else {
                settingsBackup.createdAt = createdAt;
            }
            if ((presentMask & 16) == 0) {
                settingsBackup.settings = new BackupSettings();
            } else {
                settingsBackup.settings = backupSettings;
            }
            return settingsBackup;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, SettingsBackup value) {
            BackupSettings backupSettings = value.settings;
            String createdAt = value.createdAt;
            String appVersion = value.appVersion;
            int version = value.version;
            String format = value.format;
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Writes each field when T reports true for the descriptor or when the value differs
            // from the default that deserialize would supply. For example, version 1 is omitted
            // and read back as 1, while version 2 is written.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(format, "cameractrl-settings")) {
                output.encodeStringElement(serialDescriptor, 0, format);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || version != 1) {
                output.encodeIntElement(serialDescriptor, 1, version);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || appVersion != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, appVersion);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || createdAt != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, createdAt);
            }
            // Builds a new default BackupSettings on every call purely for comparison, so the
            // payload is skipped only when it equals a freshly constructed one.
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || !Intrinsics.areEqual(backupSettings, new BackupSettings())) {
                output.encodeSerializableElement(serialDescriptor, 4, BackupSettings.$serializer.INSTANCE, backupSettings);
            }
            // D closes the structure opened by beginStructure and has to come after all elements
            // are written.
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return tn0.v;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge; a value that is not a SettingsBackup fails the cast with
            // ClassCastException.
            serialize(encoder, (SettingsBackup) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the single shared serializer that SettingsBackupCodec uses for both encoding and
         * decoding.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
