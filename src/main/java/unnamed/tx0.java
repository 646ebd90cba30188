/*
 * The owner of an he1 node (he1.e), with only the fields and methods RuleDispatcher kinds 9 and 10
 * use: u gives the entry of a key; kind 10 tells t the key, then calls F0 and the entry's b.
 */
package unnamed;

public abstract class tx0 {
    public g31 u;
    public v41 t;
    public boolean r;
    public Object k;
    public Object l;
    public Function1Bridge j;

    public abstract void F0(h31 entry);

    public abstract void H0();

    public abstract void q0(he1 node, long a, long b);
}
