/*
 * Reads files from the cache directory through file URIs with BackgroundJob kind 2 on
 * Dispatchers.IO and checks the size boundary. A document of exactly 262,144 bytes comes back
 * whole, while one byte more throws TooLargeException.
 */
package unnamed

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BackgroundJob kind 2, run as the settings screen runs it: reads a picked document as text. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobTest {
    private val context = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun read(uri: Uri): String = runBlocking {
        // BackgroundJob is handed to withContext as its suspend block, and the block's result is
        // cast to the text read.
        withContext(Dispatchers.IO, BackgroundJob(context, uri, null, 2) as suspend CoroutineScope.() -> Any?) as String
    }

    private fun document(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    @Test
    fun readsASmallDocumentAndRefusesOneByteOverTheLimit() {
        // The é is two bytes in the UTF-8 that toByteArray uses, so this checks that multi-byte
        // text is decoded back unchanged.
        assertEquals("{\"format\":\"cameractrl\"} é", read(document("small.json", "{\"format\":\"cameractrl\"} é".toByteArray())))
        assertEquals(262_144, read(document("limit.json", ByteArray(262_144) { 'a'.code.toByte() })).length)
        assertThrows(TooLargeException::class.java) { read(document("large.json", ByteArray(262_145) { 'a'.code.toByte() })) }
    }
}
