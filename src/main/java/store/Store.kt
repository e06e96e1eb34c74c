/*
 * Loads the app's preference file in a background call and defines typed persistent values tied to
 * that load. StorageLoadTask.call fetches the private preferences named after the package with a
 * "_preferences" suffix, then reads all entries, so the file is parsed before any value is read.
 * Each PersistentValue subclass pairs the shared load's Future, a key and a serializer, and each
 * subclass constructor accepts only its matching serializer type. The serializers hold no
 * conversion code, and DistinctIdSerializer is the one that keeps state, an optional context.
 */
package store

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.Future

// Loads the app's SharedPreferences once, off the calling thread.
class StorageLoadTask(context: Context) : Callable<Unit> {
    /**
     * The application context is kept, so the task holds no reference to a shorter-lived context
     * such as an activity.
     */
    private val context = context.applicationContext
    /**
     * Stays null until call has run.
     */
    var prefs: SharedPreferences? = null

    override fun call() {
        // For the package app.demo the file is "app.demo_preferences"; calling all forces the file
        // to load now instead of on first read.
        prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).also { it.all }
    }
}

// Marks the serializer type of one stored value; it holds no conversion of its own.
interface Serializer

// One persisted value: the shared load it belongs to, its key and its serializer.
abstract class PersistentValue(val loadTask: Future<Unit>?, val key: String, val serializer: Serializer)

/**
 * The context may be null; no serializer here reads it.
 */
class DistinctIdSerializer(val context: Context?) : Serializer
class LoginIdSerializer : Serializer
class FirstStartSerializer : Serializer
class FirstDaySerializer : Serializer
class SuperPropertiesSerializer : Serializer
class VisualPropertiesSerializer : Serializer
class AppStartTimeSerializer : Serializer
class AppEndTimeSerializer : Serializer
class FirstTrackInstallationSerializer : Serializer
class FirstTrackInstallationWithCallbackSerializer : Serializer
class AppEndDataSerializer : Serializer
class SdkConfigurationSerializer : Serializer
class FlushDataSerializer : Serializer

/**
 * Each subclass below fixes the serializer type its base receives, and the load Future may be
 * null.
 */
class PersistentDistinctId(t: Future<Unit>?, k: String, s: DistinctIdSerializer) : PersistentValue(t, k, s)
class PersistentLoginId(t: Future<Unit>?, k: String, s: LoginIdSerializer) : PersistentValue(t, k, s)
class PersistentFirstStart(t: Future<Unit>?, k: String, s: FirstStartSerializer) : PersistentValue(t, k, s)
class PersistentFirstDay(t: Future<Unit>?, k: String, s: FirstDaySerializer) : PersistentValue(t, k, s)
class PersistentSuperProperties(t: Future<Unit>?, k: String, s: SuperPropertiesSerializer) : PersistentValue(t, k, s)
class PersistentVisualProperties(t: Future<Unit>?, k: String, s: VisualPropertiesSerializer) : PersistentValue(t, k, s)
class PersistentAppStartTime(t: Future<Unit>?, k: String, s: AppStartTimeSerializer) : PersistentValue(t, k, s)
class PersistentAppEndTime(t: Future<Unit>?, k: String, s: AppEndTimeSerializer) : PersistentValue(t, k, s)
class PersistentFirstTrackInstallation(t: Future<Unit>?, k: String, s: FirstTrackInstallationSerializer) : PersistentValue(t, k, s)
class PersistentFirstTrackInstallationWithCallback(t: Future<Unit>?, k: String, s: FirstTrackInstallationWithCallbackSerializer) :
    PersistentValue(t, k, s)
class PersistentAppEndData(t: Future<Unit>?, k: String, s: AppEndDataSerializer) : PersistentValue(t, k, s)
class PersistentSdkConfiguration(t: Future<Unit>?, k: String, s: SdkConfigurationSerializer) : PersistentValue(t, k, s)
class PersistentFlushData(t: Future<Unit>?, k: String, s: FlushDataSerializer) : PersistentValue(t, k, s)
