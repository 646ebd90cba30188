/*
 * The node that SettingsCopier kind 2 receives while reads go unobserved; only its presence is
 * checked.
 */
package unnamed;

public interface ft0 {
}
