/*
 * Acts as a file cache and callback registry whose instance methods do nothing, except that
 * register answers at once and getFile finds no file. The companion object holds the real
 * behaviour: init creates the single instance and starts a background StorageLoadTask, and
 * createLoader hands out key-specific PersistentValue holders that all share that task. init must
 * run before createLoader, which throws otherwise. The remaining static helpers are independent
 * utilities for asset text, JSON layout, property merging, class boxing, string interleaving, bit
 * flags, closing resources and hex conversion.
 */
package app.persist

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cache.FileCache
import config.LogConfig
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import keys.CacheKey
import kotlin.reflect.KClass
import mapping.FlagMapper
import operations.DataOperation
import org.json.JSONObject
import store.PersistentValue
import store.StorageLoadTask
import util.DateFormatter

class PersistentLoader : FileCache, CallbackRegistry {
    override fun onDataChanged(data: CacheKey, operation: DataOperation) {

    }

    override fun clear(){

    }

    /**
     * Nothing is stored; the callback is invoked synchronously, inside this call.
     */
    override fun register(saveResultCallback: SaveResultCallback) {
        saveResultCallback.onResult()
    }

    override fun onReset(saveResultCallback: SaveResultCallback) {

    }


    /**
     * Always reports that no file exists for any key.
     */
    override fun getFile(key: CacheKey): File? {
        return null
    }

    companion object {
        /**
         * Shared by every holder built in createLoader, so each holder can wait on or read the one
         * background load started by init.
         */
        @JvmField
        var loaderTask: FutureTask<Unit>? = null
        /**
         * Holds the application context rather than the caller's context, so an Activity passed to
         * init is not kept.
         */
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun init(context: Context) {
            // Only the first call while instance is null does any work; later calls leave the
            // running task and the stored context unchanged.
            if (instance == null) {
                val loader = PersistentLoader()
                appContext = context.applicationContext
                // A single-thread executor runs exactly one task here: the storage load. It runs
                // off the caller's thread, so init returns before loading finishes.
                val executorService: Executor = Executors.newSingleThreadExecutor()
                val callable = StorageLoadTask(context)
                val task = FutureTask(callable)
                executorService.execute(task)
                loaderTask = task
                instance = loader
            }
        }

        @JvmStatic
        fun readAssetText(context: Context, fileName: String): String {
            try {
                //获取输入流
                val inputStream = context.assets.open(fileName)

                //获取文件字节数
                val length = inputStream.available()
                //创建byte数组
                val buffer = ByteArray(length)
                //将文件中的数据写到字节数组中
                inputStream.read(buffer)
                inputStream.close()

                return buffer.toString(Charset.forName("UTF-8"))
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return ""
        }

        // Returns the persistent value holder stored under the given key, or null for unknown keys
        @JvmStatic
        fun createLoader(key: String?): PersistentValue? {
            // This guard enforces the call order: init must have set instance before any holder
            // can be built.
            if (instance == null) {
                throw RuntimeException("you should call 'PersistentLoader.initLoader(Context)' first")
            }
            // Null, empty and unrecognised keys all fall through to return null. Each recognised
            // key builds a new holder object on every call, paired with its own serializer, and
            // only the distinct-id serializer receives appContext.
            if (!TextUtils.isEmpty(key)) {
                when (key) {
                    "events_distinct_id" -> return store.PersistentDistinctId(loaderTask, key, store.DistinctIdSerializer(appContext))
                    "events_login_id" -> return store.PersistentLoginId(loaderTask, key, store.LoginIdSerializer())
                    "first_start" -> return store.PersistentFirstStart(loaderTask, key, store.FirstStartSerializer())
                    "first_day" -> return store.PersistentFirstDay(loaderTask, key, store.FirstDaySerializer())
                    "super_properties" -> return store.PersistentSuperProperties(loaderTask, key, store.SuperPropertiesSerializer())
                    "visual_properties" -> return store.PersistentVisualProperties(loaderTask, key, store.VisualPropertiesSerializer())
                    "app_start_time" -> return store.PersistentAppStartTime(loaderTask, key, store.AppStartTimeSerializer())
                    "app_end_time" -> return store.PersistentAppEndTime(loaderTask, key, store.AppEndTimeSerializer())
                    "first_track_installation" -> return store.PersistentFirstTrackInstallation(loaderTask, key, store.FirstTrackInstallationSerializer())
                    "first_track_installation_with_callback" -> return store.PersistentFirstTrackInstallationWithCallback(loaderTask, key, store.FirstTrackInstallationWithCallbackSerializer())
                    "app_end_data" -> return store.PersistentAppEndData(loaderTask, key, store.AppEndDataSerializer())
                    "sensorsdata_sdk_configuration" -> return store.PersistentSdkConfiguration(loaderTask, key, store.SdkConfigurationSerializer())
                    "sub_process_flush_data" -> return store.PersistentFlushData(loaderTask, key, store.FlushDataSerializer())
                }
            }

            return null
        }

        /**
         * Marked volatile so a value written by init on one thread is visible to other threads
         * that check it.
         */
        @Volatile
        @JvmField
        var instance: PersistentLoader? = null

        @JvmStatic
        fun logInfo(msg: String?) {
            if (LogConfig.showLog) {
                var message = msg
                if (message == null) {
                    message = "null"
                }
                Log.i("flutter_image_compress", message)
            }

        }

        @JvmStatic
        fun appendIndent(indent: Int, stringBuilder: StringBuilder) {
            try {
                for (i in 0 until indent) {
                    stringBuilder.append('\t')
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }

        }

        @JvmStatic
        fun formatJson(json: String?): String {
            try {
                if (json != null && json != "") {
                    var isInQuotationMarks = false
                    val stringBuilder = StringBuilder()
                    var last: Char
                    var current = 0.toChar()
                    var indentCount = 0

                    for (i in json.indices) {
                        // The previous character is kept so that an escaped quote (\") does not
                        // toggle the in-string state.
                        last = current
                        current = json[i]
                        when (current) {
                            '"' -> {
                                if (last != '\\') {
                                    isInQuotationMarks = !isInQuotationMarks
                                }
                                stringBuilder.append(current)
                            }

                            ',' -> {
                                stringBuilder.append(current)
                                // Commas inside strings stay inline; only structural commas start
                                // a new indented line.
                                if (last != '\\' && !isInQuotationMarks) {
                                    stringBuilder.append('\n')
                                    appendIndent(indentCount, stringBuilder)
                                }
                            }

                            '{', '[' -> {
                                stringBuilder.append(current)
                                if (!isInQuotationMarks) {
                                    stringBuilder.append('\n')
                                    indentCount++
                                    appendIndent(indentCount, stringBuilder)
                                }
                            }

                            '}', ']' -> {
                                // The closing bracket is appended after the newline and the
                                // reduced indent, so it lines up with the line that opened the
                                // block.
                                if (!isInQuotationMarks) {
                                    stringBuilder.append('\n')
                                    indentCount--
                                    appendIndent(indentCount, stringBuilder)
                                }
                                stringBuilder.append(current)
                            }
                            '\\' -> {}
                            else -> stringBuilder.append(current)
                        }

                    }

                    return stringBuilder.toString()
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }

            return ""
        }

        @JvmStatic
        fun mergeProperties(source: JSONObject, desc: JSONObject) {
            try {
                val keys = source.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (!desc.has(key)) {
                        val value = source.get(key)
                        if (value is Date && "\$time" != key) {
                            desc.put(key, DateFormatter.format(value))
                        } else {
                            desc.put(key, value)
                        }
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }

        }

        @JvmStatic
        fun toBoxedClass(kClass: KClass<*>): Class<*> {
            val javaClass: Class<*> = kClass.java
            return if (javaClass.isPrimitive) {
                when (javaClass.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "char" -> java.lang.Character::class.java
                    "byte" -> java.lang.Byte::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> Integer::class.java
                    "float" -> java.lang.Float::class.java
                    "long" -> java.lang.Long::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> Void::class.java
                    else -> javaClass
                }
            } else javaClass
        }


        @JvmStatic
        fun interleave(first: String, second: String): String {
            if (first.length - second.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            } else {
                return (first.withIndex()).joinToString("") {
                    if (second.length > it.index) "${first[it.index]}${second[it.index]}" else first[it.index].toString()
                }
            }
        }

        @JvmStatic
        fun hasFlag(value: Int, flags: Int): Boolean = (value and flags) == flags

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        @JvmStatic
        fun closeSafely(receiver: Closeable?, e: Throwable?) {
            if (receiver != null) {
                if (e == null) {
                    receiver.close()
                } else {
                    try {
                        receiver.close()
                    } catch (e2: Throwable) {
                        ExceptionUtils.addSuppressed(e, e2)
                    }

                }
            }
        }

        @JvmStatic
        fun buildFlagClause(priorityFlags: Int): String {
            val priorityOptionList = ArrayList<Int>()
            if (hasFlag(priorityFlags, 1)) priorityOptionList.add(1)
            if (hasFlag(priorityFlags, 4)) priorityOptionList.add(2)
            if (hasFlag(priorityFlags, 2)) priorityOptionList.add(3)
            return "( ${priorityOptionList.joinToString(" OR ", transform = FlagMapper(3))} )"
        }


        @JvmStatic
        fun bytesToHex(bytes: ByteArray?): String {
            if (bytes == null || bytes.isEmpty()) return ""
            val sb = StringBuilder()
            for (b in bytes) {
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                if (hex.length == 1) sb.append('0')
                sb.append(hex)
            }
            return sb.toString()
        }

        @JvmStatic
        fun hexToBytes(hex: String?): ByteArray {
            // Null or empty input returns an empty array, as does any later parsing failure, so
            // callers cannot tell these cases apart.
            if (TextUtils.isEmpty(hex)) return ByteArray(0)
            var newHex = ""
            try {
                newHex = hex!!.uppercase(Locale.ENGLISH)
            } catch (e: Throwable) {
                Logger.log("HexUtil", "hex string toUpperCase exception : ${e.message}")
                return ByteArray(0)
            }
            // The length is halved with integer division, so an odd final character is ignored.
            val byteLength = newHex.length / 2
            val bytes = ByteArray(byteLength)

            try {
                val chars = newHex.toByteArray(charset("UTF-8"))
                var index: Int
                // Each pair of characters becomes one byte: the high digit is shifted left by 4
                // and combined with the low digit using xor. For example, "A3" gives 10 shl 4 =
                // 160, xor 3 = 163, which is stored as the byte -93. Any character that is not a
                // hex digit throws NumberFormatException, which leads to the empty array below.
                for (i in bytes.indices) {
                    index = i * 2
                    val temp =
                        (java.lang.Byte.decode("0x" + String(byteArrayOf(chars[index]), charset("UTF-8"))).toInt() shl 4).toByte()
                    bytes[i] =
                        (temp.toInt() xor java.lang.Byte.decode("0x" + String(byteArrayOf(chars[index + 1]), charset("UTF-8")))
                            .toInt()).toByte()
                }
                return bytes
            } catch (e: UnsupportedEncodingException) {
                Logger.log("HexUtil", "hex string 2 byte array exception : ${e.message}")
                return ByteArray(0)
            } catch (e: NumberFormatException)  {
                Logger.log("HexUtil", "hex string 2 byte array exception : ${e.message}")
                return ByteArray(0)
            }
        }

    }


}
