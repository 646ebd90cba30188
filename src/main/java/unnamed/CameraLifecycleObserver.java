/*
 * Ties a coroutine to lifecycle events. On createEvent it launches a coroutine over cameraState
 * and cameraJob and keeps the Job in holder. On destroyEvent it cancels that Job and drops it. On
 * ON_DESTROY it also sends Unit on channel.
 */
package unnamed;

public final class CameraLifecycleObserver implements LifecycleObserver2 {
    
    public Continuation2 scope;
    public CameraStateHandler cameraState;
    public EventChannel channel;
    public CameraJob cameraJob;
    public LifecycleEvent destroyEvent;
    public LifecycleEvent createEvent;
    public ScopeHolder holder;

    @Override
    public final void onStateChanged(LifecycleOwner1 lifecycleOwner, LifecycleEvent lifecycleEvent) {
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
        if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
            this.channel.send(Unit.INSTANCE);
        }
    }
}
