/*
 * Writers by kind. Kind 4 is the JSON string writer of kotlinx.serialization: the JSON encoder
 * writes into the char buffer c (d chars used, grown as needed), toString gives the text, and e
 * gives the buffer back to the JsonCharBufferPool pool it was taken from.
 */
package unnamed;

import java.util.Arrays;

import kotlinx.serialization.json.internal.InternalJsonWriter;
import kotlinx.serialization.json.internal.StringOpsKt;

public final class JsonStringWriter implements InternalJsonWriter {
    public final byte kind;
    public char[] c;
    public int d;

    public JsonStringWriter(byte kind) {
        this.kind = kind;
    }

    private void ensure(int more) {
        if (this.d + more > this.c.length) {
            this.c = Arrays.copyOf(this.c, Math.max(this.d + more, this.c.length * 2));
        }
    }

    @Override
    public void writeLong(long value) {
        write(String.valueOf(value));
    }

    @Override
    public void writeChar(char ch) {
        ensure(1);
        this.c[this.d++] = ch;
    }

    @Override
    public void write(String text) {
        int length = text.length();
        ensure(length);
        text.getChars(0, length, this.c, this.d);
        this.d += length;
    }

    @Override
    public void writeQuoted(String text) {
        StringBuilder quoted = new StringBuilder(text.length() + 2);
        StringOpsKt.printQuoted(quoted, text);
        write(quoted.toString());
    }

    @Override
    public void release() {
        e();
    }

    public void e() {
        JsonCharBufferPool.c.release(this.c);
    }

    @Override
    public String toString() {
        return new String(this.c, 0, this.d);
    }
}
