/*
 * A parser of protobuf-lite messages under its short name; tg0, the one StringList makes, holds
 * the library's Parser.
 */
package unnamed;

public interface ic1 {
}
