/*
 * Function object whose kind picks one update step. Most kinds return a copy of CameraSettings
 * with the value field placed in one argument position. value is 0 unless it is set after
 * construction.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SettingsCopier implements Function1Bridge {
	public final byte kind;
	public int value;

	public SettingsCopier(byte kind) {
		this.kind = kind;
	}

	@Override
	public final Object i(Object input) {
		switch (kind) {
			case 0: {
				int value = this.value;
				CameraSettings settings = (CameraSettings)input;
				settings.getClass();
				// Places value in the 14th argument after settings, with its own trailing mask.
				return CameraSettings.copy(settings, null, null, false, 0, false, false, 0, false, false, null, false, false, null, value,
						null, false, null, false, 0, false, false, false, false, false, null, false, false, false,
						268427263);
			}
			case 1: {
				int value = this.value;
				// Passes value to P0 on the jd0 input and returns that call's result.
				return ((jd0)input).P0(value);
			}
			case 2: {
				ft0 node = (ft0)input;
				// Uses the current snapshot, or a null observer when there is none. The node is
				// only null-checked, and the result is always unit.
				Snapshot snapshot = ka1.o();
				Function1 observer;
				if (snapshot != null) {
					observer = snapshot.getReadObserver();
				} else {
					observer = null;
				}
				ka1.A(snapshot, ka1.v(snapshot), observer);
				node.getClass();
				return Unit.INSTANCE;
			}
			case 3: {
				int value = this.value;
				CameraSettings settings = (CameraSettings)input;
				settings.getClass();
				// Places value in the 7th argument.
				return CameraSettings.copy(settings, null, null, false, 0, false, false, value, false, false, null, false, false, null, 0,
						null, false, null, false, 0, false, false, false, false, false, null, false, false, false,
						268435391);
			}
			case 4: {
				int value = this.value;
				CameraSettings settings = (CameraSettings)input;
				settings.getClass();
				// Places value in the 4th argument.
				return CameraSettings.copy(settings, null, null, false, value, false, false, 0, false, false, null, false, false, null, 0,
						null, false, null, false, 0, false, false, false, false, false, null, false, false, false,
						268435447);
			}
			default: {
				int value = this.value;
				CameraSettings settings = (CameraSettings)input;
				settings.getClass();
				// Places value in the 19th argument. Any kind other than 0 to 4 ends up here.
				return CameraSettings.copy(settings, null, null, false, 0, false, false, 0, false, false, null, false, false, null, 0,
						null, false, null, false, value, false, false, false, false, false, null, false, false, false,
						268173311);
			}
		}
	}
}
