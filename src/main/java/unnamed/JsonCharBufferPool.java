/*
 * The pool of char buffers that JSON string writers (JsonStringWriter kind 4) borrow and give back: a holds the
 * spare buffers, b their total length in chars. A writer takes the last buffer under the pool's
 * lock (SettingsBackupCodec.encodeBackup does this inline) and release puts it back, unless the
 * pool already holds MAX chars.
 */
package unnamed;

public final class JsonCharBufferPool {
    public static final int MAX = 2 * 1024 * 1024;
    public static final JsonCharBufferPool c = new JsonCharBufferPool();
    public final sd a = new sd();
    public int b;

    public synchronized void release(char[] buffer) {
        if (this.b + buffer.length < MAX) {
            this.b += buffer.length;
            this.a.addLast(buffer);
        }
    }
}
