package responses

import org.json.JSONObject
import java.io.Reader

object JsonReader {
    class LogResponse(val delay: Long)

    // Reads the next-request wait (ms) from the JSON body.
    fun parse(reader: Reader) = LogResponse(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
}
