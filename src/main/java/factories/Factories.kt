/*
 * Shorter names for the instance factory types, interchangeable with them.
 */
package factories

import koin.definition.InstanceFactory
import koin.definition.SingleInstanceFactory

typealias DefinitionFactory<T> = InstanceFactory<T>

typealias SingletonFactory<T> = SingleInstanceFactory<T>
