package startup

import app.di.DefinitionRegistry
import org.koin.core.logger.Level
import org.koin.core.time.measureDuration

/**
 * Holds the main container instance and loads module definitions into it
 */
class ModuleBuilder private constructor() {

    /**
     * Modules registry
     */
    val registry: ModuleRegistry = ModuleRegistry()

    /**
     * This is never reassigned, so loadModules always receives true.
     */
    private var allowOverride: Boolean = true

    fun reset() {
        registry.clear()
    }

    /**
     * Load definitions to current(s) instance
     * @param modules - modules definition list to load
     */
    fun loadModules(modules: List<DefinitionRegistry>): ModuleBuilder {
        // Timing and counting run only when INFO logging is enabled. Otherwise modules load
        // without measurement.
        if (registry.logger.isAt(Level.INFO)) {

            val time = measureDuration {
                registerModules(modules)
            }
            val count = registry.definitionRegistry.count()
            registry.logger.info("loaded $count definitions - $time ms")

        } else registerModules(modules)

        // Returning this lets calls chain after create().
        return this
    }

    private fun registerModules(modules: List<DefinitionRegistry>) = registry.loadModules(modules, allowOverride)

    companion object {
        /**
         * Build a new instance of ModuleBuilder
         * Encapsulate main instance creation
         */
        fun create() = ModuleBuilder()
    }

}
