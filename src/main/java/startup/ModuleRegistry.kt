package startup

import app.di.DefinitionRegistry
import app.di.throwDuplicate
import factories.DefinitionFactory
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Logger

/**
 * The container ModuleBuilder loads DefinitionRegistry modules into: their factories by mapping.
 */
class ModuleRegistry {
    val logger: Logger = EmptyLogger()

    val definitionRegistry = HashMap<String, DefinitionFactory<*>>()

    fun clear() {
        definitionRegistry.clear()
    }

    /**
     * A mapping already loaded is replaced only when allowOverride is set; otherwise it throws.
     */
    fun loadModules(modules: List<DefinitionRegistry>, allowOverride: Boolean) {
        modules.forEach { module ->
            module.factories.forEach { (mapping, factory) ->
                if (allowOverride || !definitionRegistry.containsKey(mapping)) definitionRegistry[mapping] = factory
                else throwDuplicate(factory, mapping)
            }
        }
    }
}
