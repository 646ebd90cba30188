/*
 * The receiver of SettingsCopier kind 1, a library step that is handed an index.
 */
package unnamed;

public interface jd0 {
    Object P0(int value);
}
