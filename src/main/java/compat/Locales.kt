/*
 * Wraps the platform LocaleList and keeps a shared EMPTY wrapper around the empty list.
 * Versions.isAtLeastT checks for API level 33 or higher.
 */
package compat

import android.os.Build
import android.os.LocaleList

class PlatformLocaleList(val localeList: LocaleList)

class LocaleListWrapper(val impl: PlatformLocaleList) {
    companion object {
        @JvmField
        val EMPTY = LocaleListWrapper(PlatformLocaleList(LocaleList.getEmptyLocaleList()))
    }
}

object Versions {
    fun isAtLeastT() = Build.VERSION.SDK_INT >= 33
}
