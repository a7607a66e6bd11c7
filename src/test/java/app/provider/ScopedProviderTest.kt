package app.provider

import javax.inject.Provider
import org.junit.Assert.assertThrows
import org.junit.Test

class ScopedProviderTest {

    @Test
    fun reentrantGetBuildingAnotherInstanceIsRefused() {
        lateinit var scoped: Provider<Any>
        var calls = 0
        // The first build calls back into get(), which builds and caches a second instance.
        scoped = ScopedProvider.provider(Provider {
            if (++calls == 1) scoped.get()
            Any()
        })
        assertThrows(IllegalStateException::class.java) { scoped.get() }
    }
}
