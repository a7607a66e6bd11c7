/*
 * Keeps one instance per factory. The first get creates it under a lock, and later calls return
 * that same cached value.
 */
package koin.definition

import org.koin.core.definition.BeanDefinition
import org.koin.mp.KoinPlatformTools

/**
 * Single instance holder
 * create single instance if not already existing
 */
class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(beanDefinition) {

    private var instance: T? = null
    private fun requireInstance(): T {
        return instance ?: error("Single instance created couldn't return value")
    }

    override fun create(context: ResolutionContext): T {
        // Calls the parent's create only when nothing is cached yet, so a second create returns
        // the cached value.
        return if (instance == null) {
            super.create(context)
        } else {
            requireInstance()
        }
    }

    override fun get(context: ResolutionContext): T {
        KoinPlatformTools.synchronized(this) {
            // hasInstance ignores its context and only checks whether the cached field is set.
            if (!hasInstance(context)) {
                instance = create(context)
            }
        }
        return requireInstance()
    }

    fun hasInstance(context: ResolutionContext?): Boolean = instance != null
}
