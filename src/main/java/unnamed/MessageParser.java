/*
 * A parser of protobuf-lite messages under its short name; DefaultInstanceParser, the one StringList makes, holds
 * the library's Parser.
 */
package unnamed;

public interface MessageParser {
}
