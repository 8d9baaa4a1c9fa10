/*
 * Implements ResourcesProvider around an Android Context given at construction.
 */
package app.paste

import android.content.Context

class AndroidResourcesProvider(private val context: Context) : ResourcesProvider
