/*
 * Runs a UI action chosen by kind with the context set on the instance: kind 0 cancels the
 * timelapse job, kind 1 opens network settings, and kinds 2 to 4 and every other kind each open a
 * fixed web link through LinkOpener.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlinx.coroutines.Job;

// Actions selected by kind: 0 cancels the running job, 1 opens network settings, the rest open links.
public final class AboutLinkAction implements Producer {
	public final byte kind;
	
	public Context context;
	
	public AboutLinkAction(byte kind) { this.kind = kind; }
	
	@Override
	public Object produce() {
		Unit value = Unit.INSTANCE;
		switch (kind) {
			case 0: {
				// The recorder is a lazy value held by the holder for this context; a null job
				// means nothing is running, so nothing is cancelled.
				Job job = ((TimelapseRecorder) ((LazyValue) TypeChecks.from(context).lazyRecorder).getValue()).scope;
				if (job != null) {
					job.cancel(null);
				}
				return value;
			}
			case 1: {
				// Only this kind returns the callee's result instead of Unit.
				return NetworkMapper.openNetworkSettings(context);
			}
			case 2: {
				LinkOpener.open(context, "https://github.com/sponsors/example-dev");
				return value;
			}
			case 3: {
				LinkOpener.open(context, "https://github.com/example-dev/CameraCtrl/issues");
				return value;
			}
			case 4: {
				LinkOpener.open(context, "https://github.com/example-dev/CameraCtrl");
				return value;
			}
			default: {
				LinkOpener.open(context, "https://www.gnu.org/licenses/gpl-3.0.html");
				return value;
			}
		}
	}
}
