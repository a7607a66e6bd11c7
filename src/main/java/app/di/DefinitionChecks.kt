package app.di

import org.koin.core.error.DefinitionOverrideException
import factories.DefinitionFactory

/**
 * Always throws DefinitionOverrideException naming the clashing definition and its mapping.
 */
public fun throwDuplicate(factory: DefinitionFactory<*>, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
