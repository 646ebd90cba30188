/*
 * The continuation of SettingsWriter.updateSettings: holds its label and the resumed result, and on resume
 * re-enters updateSettings with the sign bit of the label set.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSettingsContinuation extends ContinuationImpl {
    public final SettingsWriter owner;
    public Object result;
    public int label;

    public UpdateSettingsContinuation(SettingsWriter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The resumed state only collects the write's result, so the transform is not used again.
        return owner.updateSettings(input -> input, this);
    }
}
