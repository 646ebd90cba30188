/*
 * Produces a value chosen by kind: kind 0 maps a requested flash mode to the one to apply and
 * launches a coroutine that hands it to a SetupState, while kind 1 bundles its stored values into
 * a hidden FlashControlState. Both constructors fill the same untyped fields, and produce casts
 * them back to the types its kind expects.
 */
package unnamed;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

// Producer selected by kind: 0 applies a flash mode, 1 builds the flash control state.
public final class FlashModeTask implements Producer {
	public final byte kind;
	
	public Object mode;
	public boolean autoFlash;
	public Object scope;
	public Object sink;
	
	public FlashModeTask() { this.kind = 1; }
	
	public FlashModeTask(FlashMode mode, boolean autoFlash, CoroutineScope scope, SetupState sink) {
		this.kind = 0;
		this.mode = mode;
		this.autoFlash = autoFlash;
		this.scope = scope;
		this.sink = sink;
	}
	
	@Override
	public Object produce() {
		switch (kind) {
			case 0: {
				FlashMode mode = (FlashMode) this.mode;
				boolean autoFlash = this.autoFlash;
				CoroutineScope scope = (CoroutineScope) this.scope;
				SetupState sink = (SetupState) this.sink;
				
				FlashMode flashMode;
				// Ordinal 0 resolves to AUTO when autoFlash is set and to ON otherwise; ordinal 1
				// is ON, ordinal 2 is OFF, and any other ordinal goes to ErrorHandler.unreachable.
				switch (mode.ordinal()) {
					case 0: {
						if (autoFlash) {
							flashMode = FlashMode.AUTO;
						} else {
							flashMode = FlashMode.ON;
						}
						break;
					}
					case 1: {
						flashMode = FlashMode.ON;
						break;
					}
					case 2: {
						flashMode = FlashMode.OFF;
						break;
					}
					default: {
						ErrorHandler.unreachable();
						return null;
					}
				}
				
				
				// The launch does not wait: produce returns Unit at once, before the setter runs.
				CoroutineBuilders.launch(scope, null, new FlashModeSetter(sink, flashMode, null, (byte) 13), 3);
				Object invoke = Unit.INSTANCE;
				return invoke;
			}
			default: {
				// The no-argument constructor sets no fields, so they must be assigned before
				// produce; here mode and scope hold producers and sink holds the content
				// invokable.
				Producer discriminator = (Producer) mode;
				Producer isFrontFacing = (Producer) scope;
				Invokable content = (Invokable) sink;
				SheetState flashControlState = new SheetState(autoFlash, (Function0) discriminator, (Function0) isFrontFacing, SheetValue.Hidden, (Function1) content, false);
				return flashControlState;
			}
		}
	}
}
