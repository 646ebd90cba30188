package unnamed;

public final class DelegatingState implements m31, qx
{
    public final m31 delegate;
    public final gx context;

    public DelegatingState(final m31 delegate, final gx context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final gx f() {
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final void setValue(final Object value) {
        this.delegate.setValue(value);
    }

}
