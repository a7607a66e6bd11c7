/*
 * Platform subclass that inherits exception suppression and supplies random sources.
 */
package android

import exceptions.ThrowableSuppressor
import random.source.RandomSource
import randomimpl.DefaultRandomSource

internal open class AndroidPlatform : ThrowableSuppressor() {

    override fun createRandomSource() : RandomSource {
        // Each call builds a new instance.
        return DefaultRandomSource()
    }

}
