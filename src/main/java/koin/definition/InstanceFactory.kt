package koin.definition

import org.koin.core.definition.BeanDefinition
import org.koin.core.parameter.emptyParametersHolder

/**
 * Builds the instances of one definition; subclasses decide in get when create runs.
 */
abstract class InstanceFactory<T>(val beanDefinition: BeanDefinition<T>) {

    abstract fun get(context: ResolutionContext): T

    /**
     * Runs the definition in the context's scope, without parameters.
     */
    open fun create(context: ResolutionContext): T =
        beanDefinition.definition(context.scope, emptyParametersHolder())
}
