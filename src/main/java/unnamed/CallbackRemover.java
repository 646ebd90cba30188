/*
 * Disposing through a() unschedules the stored callback from host.f with removeCallbacks.
 */
package unnamed;

public final class CallbackRemover implements DisposableHandleAdapter
{
    public HandlerHost host;
    public Runnable callback;

    @Override
    public final void a() {
        this.host.f.removeCallbacks(this.callback);
    }

}
