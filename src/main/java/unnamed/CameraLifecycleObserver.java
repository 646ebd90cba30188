/*
 * Ties a coroutine to lifecycle events. On createEvent it launches a coroutine over cameraState
 * and cameraJob and keeps the Job in holder. On destroyEvent it cancels that Job and drops it. On
 * ON_DESTROY it also sends Unit on channel.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;

public final class CameraLifecycleObserver implements LifecycleEventObserver {
    
    public CoroutineScope scope;
    public Mutex cameraState;
    public EventChannel channel;
    public Function2 cameraJob;
    public Lifecycle.Event destroyEvent;
    public Lifecycle.Event createEvent;
    public ScopeHolder holder;

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        ScopeHolder holder = this.holder;
        if (lifecycleEvent == this.createEvent) {
            holder.job = CoroutineBuilders.launch(this.scope, null, new CoroutineBlock(this.cameraState, this.cameraJob, null, (byte) 5), 3);
            return;
        }
        // There is no early return here, so when destroyEvent is ON_DESTROY one call both cancels
        // the job and signals the channel.
        if (lifecycleEvent == this.destroyEvent) {
            Job job = (Job) holder.job;
            if (job != null) {
                job.cancel(null);
            }
            holder.job = null;
        }
        if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
            this.channel.send(Unit.INSTANCE);
        }
    }
}
