/*
 * Holds an immutable snapshot of sixteen values: the ready, busy and recording flags, recordStart,
 * an optional error code, the last Uri and whether it was video, the saving string, night frame
 * counters, scanned text, bracket progress, videoExtras and openKey. A changed snapshot is built
 * through copy, whose mask picks the fields that carry over from the old state. equals and
 * hashCode cover every field, so two snapshots with the same values are equal and hash alike.
 */
package unnamed;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class CamState {
    public final boolean ready;
    public final boolean busy;
    public final boolean recording;
    public final long recordStart;
    public final Integer error;
    public final Uri lastUri;
    public final boolean lastIsVideo;
    public final String saving;
    public final int nightFrames;
    public final byte nightTotal;
    public final int lastNightMerged;
    public final ScannedText scanned;
    public final int bracketDone;
    public final int bracketTotal;
    public final String videoExtras;
    public final String openKey;

    /**
     * The arguments follow field declaration order, and the constructor only assigns them without
     * checking them.
     */
    public CamState(boolean ready, boolean busy, boolean recording, long recordStart, Integer error, Uri lastUri,
                     boolean lastIsVideo, String saving, int nightFrames, int nightTotal, int lastNightMerged, ScannedText scanned,
                     int bracketDone, int bracketTotal, String videoExtras, String openKey) {
        this.ready = ready;
        this.busy = busy;
        this.recording = recording;
        this.recordStart = recordStart;
        this.error = error;
        this.lastUri = lastUri;
        this.lastIsVideo = lastIsVideo;
        this.saving = saving;
        this.nightFrames = nightFrames;
        // The narrowing keeps only the low eight bits as a signed byte, so totals above 127 wrap:
        // 200 is stored as -56 and 300 as 44.
        this.nightTotal = (byte) nightTotal;
        this.lastNightMerged = lastNightMerged;
        this.scanned = scanned;
        this.bracketDone = bracketDone;
        this.bracketTotal = bracketTotal;
        this.videoExtras = videoExtras;
        this.openKey = openKey;
    }

    /**
     * Each set mask bit keeps the matching field from state and each clear bit takes the argument,
     * from bit 1 for ready up to bit 32768 for openKey in declaration order. For example, mask
     * 65534 replaces only ready and keeps the other fifteen fields.
     */
    public static CamState copy(CamState state, boolean ready, boolean busy, boolean recording, long recordStart, Integer error, Uri lastUri, boolean lastIsVideo, String saving, int nightFrames, int nightTotal, int lastNightMerged, ScannedText scanned, int bracketDone, int bracketTotal, String videoExtras, String openKey, int mask) {
        boolean newReady = (1 & mask) != 0 ? state.ready : ready;
        boolean newBusy = (2 & mask) != 0 ? state.busy : busy;
        boolean newRecording = (4 & mask) != 0 ? state.recording : recording;
        long newRecordStart = (8 & mask) != 0 ? state.recordStart : recordStart;
        Integer newError = (16 & mask) != 0 ? state.error : error;
        Uri newLastUri = (32 & mask) != 0 ? state.lastUri : lastUri;
        boolean newLastIsVideo = (64 & mask) != 0 ? state.lastIsVideo : lastIsVideo;
        state.getClass();
        String newSaving = (128 & mask) != 0 ? state.saving : saving;
        int newNightFrames = (256 & mask) != 0 ? state.nightFrames : nightFrames;
        // Reading state.nightTotal widens the stored byte back to an int, so a value that already
        // wrapped stays wrapped in the copy.
        int newNightTotal = (512 & mask) != 0 ? state.nightTotal : nightTotal;
        int newLastNightMerged = (1024 & mask) != 0 ? state.lastNightMerged : lastNightMerged;
        ScannedText newScanned = (2048 & mask) != 0 ? state.scanned : scanned;
        int newBracketDone = (4096 & mask) != 0 ? state.bracketDone : bracketDone;
        int newBracketTotal = (8192 & mask) != 0 ? state.bracketTotal : bracketTotal;
        String newVideoExtras = (16384 & mask) != 0 ? state.videoExtras : videoExtras;
        String newOpenKey = (32768 & mask) != 0 ? state.openKey : openKey;
        // Throws NullPointerException when the chosen saving value is null, before any instance is
        // built.
        newSaving.getClass();
        return new CamState(newReady, newBusy, newRecording, newRecordStart, newError, newLastUri, newLastIsVideo, newSaving, newNightFrames, newNightTotal, newLastNightMerged, newScanned, newBracketDone, newBracketTotal, newVideoExtras, newOpenKey);
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once; otherwise every field must match, checked in
        // declaration order and stopping at the first difference.
        if (this != other) {
            if (!(other instanceof CamState)) {
                return false;
            }
            CamState state = (CamState) other;
            if (this.ready != state.ready || this.busy != state.busy || this.recording != state.recording) {
                return false;
            }
            if (this.recordStart != state.recordStart) {
                return false;
            } else if (!Intrinsics.areEqual(this.error, state.error)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastUri, state.lastUri)) {
                return false;
            } else if (this.lastIsVideo != state.lastIsVideo) {
                return false;
            } else if (!this.saving.equals(state.saving)) {
                return false;
            } else if (this.nightFrames != state.nightFrames) {
                return false;
            } else if (this.nightTotal != state.nightTotal) {
                return false;
            } else if (this.lastNightMerged != state.lastNightMerged) {
                return false;
            } else if (!Intrinsics.areEqual(this.scanned, state.scanned)) {
                return false;
            } else if (this.bracketDone != state.bracketDone) {
                return false;
            } else if (this.bracketTotal != state.bracketTotal) {
                return false;
            } else if (!this.videoExtras.equals(state.videoExtras)) {
                return false;
            } else if (!Intrinsics.areEqual(this.openKey, state.openKey)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // Folds each field in declaration order with multiplier 31 and uses 0 for a null error,
        // lastUri, scanned or openKey, which keeps hashes consistent with equals.
        int result = Boolean.hashCode(this.ready);
        result = (result * 31) + Boolean.hashCode(this.busy);
        result = (result * 31) + Boolean.hashCode(this.recording);
        result = (result * 31) + Long.hashCode(this.recordStart);

        result = (result * 31) + (this.error == null ? 0 : this.error.hashCode());
        result = (result * 31) + (this.lastUri == null ? 0 : this.lastUri.hashCode());
        result = (result * 31) + Boolean.hashCode(this.lastIsVideo);
        result = (result * 31) + this.saving.hashCode();
        result = (result * 31) + Integer.hashCode(this.nightFrames);
        // The byte is added as its signed value, the same value that equals compares.
        result = (result * 31) + this.nightTotal;
        result = (result * 31) + Integer.hashCode(this.lastNightMerged);
        result = (result * 31) + (this.scanned == null ? 0 : this.scanned.hashCode());
        result = (result * 31) + Integer.hashCode(this.bracketDone);
        result = (result * 31) + Integer.hashCode(this.bracketTotal);
        result = (result * 31) + this.videoExtras.hashCode();
        return (result * 31) + (this.openKey != null ? this.openKey.hashCode() : 0);
    }


    @Override
    public final String toString() {
        // Prints every field as name=value, in declaration order.
        return "CamState(ready=" + this.ready + ", busy=" + this.busy + ", recording=" + this.recording + ", recordStart=" + this.recordStart + ", error=" + this.error + ", lastUri=" + this.lastUri + ", lastIsVideo=" + this.lastIsVideo + ", saving=" + this.saving + ", nightFrames=" + this.nightFrames + ", nightTotal=" + this.nightTotal + ", lastNightMerged=" + this.lastNightMerged + ", scanned=" + this.scanned + ", bracketDone=" + this.bracketDone + ", bracketTotal=" + this.bracketTotal + ", videoExtras=" + this.videoExtras + ", openKey=" + this.openKey + ")";
    }
}
