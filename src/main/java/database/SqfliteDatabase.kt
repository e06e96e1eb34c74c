package database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import core.Operation

// One open SQLite database with its transaction state, open cursors and queued commands.
class SqfliteDatabase(val path: String, val logLevel: Int) {
    val database: SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(path, null)
    var transactionCounter = 0
    var transactionId: Int? = null
    val cursors = HashMap<Int, CursorHolder>()
    val pendingCommands = ArrayList<Command>()

    class CursorHolder(val id: Int, val cursor: Cursor, val pageSize: Int)

    class Command(val runnable: Runnable)

    fun logPrefix() = "[$path] "

    // Runs the request's sql with its arguments; a failure is reported to the request and gives false.
    fun execute(request: Operation): Boolean = try {
        val args = request.argument("arguments") as List<*>? ?: emptyList<Any?>()
        database.execSQL(request.argument("sql") as String, args.toTypedArray())
        true
    } catch (e: Exception) {
        handleException(e, request)
        false
    }

    fun closeCursor(holder: CursorHolder) {
        cursors.remove(holder.id)
        holder.cursor.close()
    }

    fun handleException(e: Exception, request: Operation) = request.error("sqlite_error", e.message, request.argument("sql"))

    companion object {
        // Reads up to pageSize rows from the cursor's position on.
        fun cursorToResults(cursor: Cursor, pageSize: Int): MutableMap<String, Any?> {
            val rows = ArrayList<List<Any?>>()
            while (rows.size < pageSize && cursor.moveToNext()) {
                rows.add((0 until cursor.columnCount).map {
                    when (cursor.getType(it)) {
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(it)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(it)
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(it)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(it)
                        else -> null
                    }
                })
            }
            return hashMapOf("columns" to cursor.columnNames.asList(), "rows" to rows)
        }
    }
}
