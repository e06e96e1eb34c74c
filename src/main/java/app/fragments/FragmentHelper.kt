/*
 * Holds a migrated flag that the companion's migrate function sets true.
 */
package app.fragments

class FragmentHelper {
    var migrated = false

    companion object {
        fun migrate(helper: FragmentHelper) {
            helper.migrated = true
        }
    }
}
