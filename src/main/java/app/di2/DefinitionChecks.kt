package app.di2

import errors.DefinitionException
import factories.DefinitionFactory

/**
 * Always throws DefinitionException naming the clashing definition and its mapping.
 */
public fun throwDuplicate(factory: DefinitionFactory<*>, mapping: String) {
    throw DefinitionException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
