/*
 * Runs SimpleTaskRunnable under Robolectric, with one target and one kind number per call, and
 * checks the effect each kind has on its target. Kinds 1 and 2 send credential errors to a
 * recorder, either directly or through a CallbackContext. Kind 0 feeds a Pipeline, and kinds 3 to
 * 6 act on a listener holder, a surface listener, a Toolbar and an Action. Kind 7 works through a
 * SqfliteDatabase's pending commands.
 */
package app.runnables

import androidx.appcompat.widget.Toolbar
import app.bridge.TaskRunner
import app.errors.CreateCredentialConfigurationException
import app.errortypes.CodedErrorType
import app.exceptions.CredentialProviderException
import app.functions.Action
import app.player.Pipeline
import app.requests.CredentialRequest
import app.video.ListenerOwner
import app.video.VideoSink
import database.SqfliteDatabase
import io.flutter.plugin.common.MethodCall
import java.io.File
import operations.CursorRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import requests.CallbackContext

@RunWith(RobolectricTestRunner::class)
class SimpleTaskRunnableTest {
    private fun run(t: Any, k: Int) = SimpleTaskRunnable(t, k).run()

    @Test fun errors() {
        val r = Rec()
        run(r, 1)
        run(CallbackContext(r), 2)
        // Both errors land in one list in call order: first kind 1's configuration error, then
        // kind 2's provider error.
        val a = r.got[0] as CreateCredentialConfigurationException
        assertEquals("androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", a.type)
        assertEquals("createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", a.message)
        val b = r.got[1] as CredentialProviderException
        assertEquals(3, (b.type as CodedErrorType).code)
        assertEquals("Upon handling create public key credential response, fido module giving null bytes indicating internal error", b.message)
    }

    @Test fun handOn() {
        val ev = ArrayList<Any>()
        // Each of the two callbacks runs once, in order, with flag -1 and a request of kind 6,
        // which gives [-1, 6, -1, 6].
        run(Pipeline(List(2) { { f: Int, e: Any -> ev += f; ev += (e as CredentialRequest).kind } }), 0)
        assertEquals(listOf(-1, 6, -1, 6), ev)
        val l = ListenerOwner.Listener()
        l.pending += Runnable {}
        run(ListenerOwner.ListenerHolder(ListenerOwner(l)), 3)
        assertTrue(l.released && l.pending.isEmpty())
        val s = VideoSink.SurfaceListener()
        run(s, 4)
        assertTrue(s.surfaceAvailable)
        val tb = Toolbar()
        run(tb, 5)
        assertEquals(1, tb.calls)
        var n = 0
        run(Action { n++ }, 6)
        assertEquals(1, n)
    }

    @Test fun queue() {
        val db = SqfliteDatabase(File(getApplication().cacheDir, "q.db").path, 0)
        val r = Rec()
        fun cmd(sql: String, tx: Boolean?) = SqfliteDatabase.Command(TaskRunner(13, db, CursorRequest(MethodCall("execute", mapOf("sql" to sql, "inTransaction" to tx)), r)))
        db.database.execSQL("CREATE TABLE t(x)")
        val q = db.pendingCommands
        // The first kind 7 run reports only transaction id 1, and the second run still leaves one
        // command queued, so the unflagged INSERT waits while the transaction is open.
        q += cmd("BEGIN IMMEDIATE", true)
        q += cmd("INSERT INTO t VALUES(1)", null)
        run(db, 7)
        assertEquals(listOf(mapOf("transactionId" to 1)), r.got)
        run(db, 7)
        assertEquals(1, q.size)
        // After this COMMIT, which runs outside the queue, kind 7 empties the queue, and r.got
        // gains one null for the COMMIT and one for the INSERT.
        cmd("COMMIT", false).runnable.run()
        run(db, 7)
        assertTrue(q.isEmpty())
        assertEquals(listOf(mapOf("transactionId" to 1), null, null), r.got)
        db.database.rawQuery("SELECT x FROM t", null).use { assertEquals(1, it.count) }
        db.database.close()
        // A command that throws makes kind 7 rethrow, and that command is left in the queue.
        q += SqfliteDatabase.Command { throw IllegalStateException() }
        assertThrows(IllegalStateException::class.java) { run(db, 7) }
        assertEquals(1, q.size)
    }
}
