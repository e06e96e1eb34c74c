/*
 * Tests PersistentLoader's companion: the loader factory, which needs init first, and its JSON,
 * property, hex and string helpers. createLoader maps each known key to a typed loader with a
 * matching serializer, all sharing the one load task made by init, and returns null for unknown
 * keys. The other tests pin down the exact output of each helper, including empty and invalid
 * input.
 */
package app.persist

import app.persist.PersistentLoader.Companion as P
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import store.DistinctIdSerializer
import util.DateFormatter

@RunWith(RobolectricTestRunner::class)
class PersistentLoaderTest {
    @Test fun createLoader() {
        P.instance = null
        // Without init, createLoader throws whatever the key is.
        val e = assertThrows(RuntimeException::class.java) { P.createLoader("first_day") }
        assertEquals("you should call 'PersistentLoader.initLoader(Context)' first", e.message)
        val app = getApplication()
        P.init(app)
        val t = P.loaderTask
        val i = P.instance
        // A second init keeps the first load task and instance.
        P.init(app)
        assertSame(t, P.loaderTask)
        assertSame(i, P.instance)
        ("events_distinct_id:DistinctId events_login_id:LoginId first_start:FirstStart first_day:FirstDay super_properties:SuperProperties " +
            "visual_properties:VisualProperties app_start_time:AppStartTime app_end_time:AppEndTime first_track_installation:FirstTrackInstallation " +
            "first_track_installation_with_callback:FirstTrackInstallationWithCallback app_end_data:AppEndData " +
            "sensorsdata_sdk_configuration:SdkConfiguration sub_process_flush_data:FlushData").split(" ").forEach {
            val (k, n) = it.split(":")
            val v = P.createLoader(k)!!
            // Class, serializer class and key all follow from the pair: Persistent plus the name,
            // the name plus Serializer, and the key itself.
            assertEquals("Persistent$n ${n}Serializer $k", "${v.javaClass.simpleName} ${v.serializer.javaClass.simpleName} ${v.key}")
            assertSame(t, v.loadTask)
        }
        assertSame(app, (P.createLoader("events_distinct_id")!!.serializer as DistinctIdSerializer).context)
        // Null, empty and unknown keys all give null.
        for (k in listOf(null, "", "x")) assertNull(P.createLoader(k))
    }

    @Test fun formatJson() {
        assertEquals("{\n\t\"a\":1,\n\t\"b\":[\n\t\t2,\n\t\t3\n\t],\n\t\"c\":\"x,y\"\n}", P.formatJson("{\"a\":1,\"b\":[2,3],\"c\":\"x,y\"}"))
        // An empty object still gets a tab-indented blank line.
        assertEquals("{\n\t\n}", P.formatJson("{}"))
        // The escaped quote comes out without its backslash.
        assertEquals("[\n\t\"q\"r\"\n]", P.formatJson("[\"q\\\"r\"]"))
        // Null formats to an empty string.
        assertEquals("", P.formatJson(null))
    }

    @Test fun mergeProperties() {
        val d = Date(0)
        val src = JSONObject(mapOf("a" to 1, "b" to 2, "d" to 0, "\$time" to 0, "n" to Double.NaN, "z" to 3)).put("d", d).put("\$time", d)
        val desc = JSONObject().put("b", 9)
        P.mergeProperties(src, desc)
        // Dates become strings via DateFormatter and the existing b is overwritten; n and z are
        // both missing afterwards.
        assertEquals("1 9 ${DateFormatter.format(d)} false false", desc.run { "${get("a")} ${get("b")} ${get("d")} ${has("n")} ${has("z")}" })
        // The $time value stays the same Date object.
        assertSame(d, desc.get("\$time"))
    }

    @Test fun hex() {
        assertEquals("05ff1f", P.bytesToHex(byteArrayOf(5, -1, 31)))
        assertEquals("", P.bytesToHex(null))
        // ABC keeps only the first two digits: 0xAB is 171, which is -85 as a signed byte.
        for ((s, b) in listOf("1F" to 31, "ff" to -1, "ABC" to -85)) assertArrayEquals(byteArrayOf(b.toByte()), P.hexToBytes(s))
        // Invalid digits and null both give an empty array.
        assertEquals(0, P.hexToBytes("ZZ").size + P.hexToBytes(null).size)
        val x = byteArrayOf(0, 127, -128, 16)
        assertArrayEquals(x, P.hexToBytes(P.bytesToHex(x)))
    }

    @Test fun interleaveAndFlags() {
        // Characters alternate, starting with the first string: ace and bd give abcde.
        assertEquals("abcde acbd", "${P.interleave("ace", "bd")} ${P.interleave("ab", "cd")}")
        // If the first string is shorter, or more than one longer, IllegalArgumentException is
        // thrown.
        for ((a, b) in listOf("a" to "bc", "abc" to "d")) assertEquals("Invalid input received", assertThrows(IllegalArgumentException::class.java) { P.interleave(a, b) }.message)
        assertEquals("(  )", P.buildFlagClause(0))
        assertEquals("( priority = 1 OR priority = 2 )", P.buildFlagClause(5))
        // 5 gives priorities 1 and 2, and 7 gives 1 to 3; 0 leaves the parentheses empty.
        assertEquals("( priority = 1 OR priority = 2 OR priority = 3 )", P.buildFlagClause(7))
    }
}
