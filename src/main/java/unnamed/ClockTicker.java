/*
 * The running view's ticker, launched as a LaunchedEffect: it sets clock to
 * SystemClock.elapsedRealtime() at once and then every 500 ms until the effect leaves the
 * composition. Each resume after the delay enters invokeSuspend again and ticks. kind is copied
 * into each fresh instance and changes nothing. PollingCoroutine.kt (not in the build yet) is the
 * same loop under other names.
 */
package unnamed;

import android.os.SystemClock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

public final class ClockTicker extends SuspendBlock implements Function2<Object, Object, Object> {
    public final TickingClock clock;
    public final byte kind;

    public ClockTicker(TickingClock clock, Continuation<Object> completion, byte kind) {
        super(2, completion);
        this.clock = clock;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ClockTicker) (Object) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new ClockTicker(clock, (Continuation<Object>) completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        do {
            clock.onTick(SystemClock.elapsedRealtime());
        } while (DelayKt.delay(500L, this) != suspended);
        return suspended;
    }
}
