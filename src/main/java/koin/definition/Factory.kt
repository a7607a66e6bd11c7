/*
 * Builds a new instance on every get by calling create, never caching one.
 */
package koin.definition

import org.koin.core.definition.BeanDefinition

class Factory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun get(context: ResolutionContext): T {
        return create(context)
    }
}
