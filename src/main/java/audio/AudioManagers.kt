/*
 * Fetches the platform AudioManager from a context's system services.
 */
package audio

import android.content.Context
import android.media.AudioManager

object AudioManagers {
    @JvmStatic
    fun getAudioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
