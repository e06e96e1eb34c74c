package view

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Selection
import android.view.ContentInfo
import android.view.View
import android.widget.TextView

// Content offered to a view: clip, source, link and extras.
class ContentPayload(val clip: ClipData, val source: Int, val linkUri: Uri?, val extras: Bundle?) {
    abstract class Builder {
        var clip: ClipData? = null
        var source = 0
        private var link: Uri? = null
        private var bundle: Bundle? = null

        fun setLinkUri(uri: Uri?) { link = uri }

        fun setExtras(extras: Bundle?) { bundle = extras }

        fun build() = ContentPayload(clip!!, source, link, bundle)
    }

    class CompatBuilder : Builder()

    class PlatformBuilder(clip: ClipData, source: Int) : Builder() {
        init {
            this.clip = clip
            this.source = source
        }
    }
}

object ViewSupport {
    // Returns the part the view did not consume, or null when it took all.
    fun performReceiveContent(view: View, payload: ContentPayload): ContentPayload? {
        // Below API 31 an editable TextView takes the clip's text in place of its selection; other views leave it.
        if (Build.VERSION.SDK_INT < 31) {
            val text = (view as? TextView)?.editableText ?: return payload
            val clip = payload.clip
            val start = maxOf(0, Selection.getSelectionStart(text))
            val end = maxOf(0, Selection.getSelectionEnd(text))
            text.replace(minOf(start, end), maxOf(start, end),
                (0 until clip.itemCount).joinToString("") { clip.getItemAt(it).coerceToText(view.context) })
            return null
        }
        val info = ContentInfo.Builder(payload.clip, payload.source).setLinkUri(payload.linkUri).setExtras(payload.extras).build()
        val rest = view.performReceiveContent(info) ?: return null
        return ContentPayload(rest.clip, rest.source, rest.linkUri, rest.extras)
    }
}
