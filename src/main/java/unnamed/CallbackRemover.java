package unnamed;

public final class CallbackRemover implements a40
{
    public uh0 host;
    public Runnable callback;

    @Override
    public final void a() {
        this.host.f.removeCallbacks(this.callback);
    }

}
