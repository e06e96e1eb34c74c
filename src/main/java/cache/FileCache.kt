/*
 * A cache that maps keys to files, can be told of data changes, and can be cleared.
 */
package cache

import java.io.File
import keys.CacheKey
import operations.DataOperation

interface FileCache {
    fun onDataChanged(data: CacheKey, operation: DataOperation)

    fun clear()

    fun getFile(key: CacheKey): File?
}
