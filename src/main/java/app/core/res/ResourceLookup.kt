package app.core.res

import android.content.Context

/**
 * Finds the app's resources by name, for labels and pictures chosen by a key at run time.
 */
object ResourceLookup {

    /**
     * The id of the resource of this name and type ("string", "drawable", ...) in the app's package;
     * 0 when there is none.
     */
    fun getIdentifier(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
