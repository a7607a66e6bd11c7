/*
 * Holds a strict flag and sets of definitions, factories and extensions, all created empty in
 * init. register stores a factory under a string mapping and throws on a repeated mapping unless
 * override is set.
 */
package app.di

import extensions.Extension
import factories.DefinitionFactory
import factories.SingletonFactory

public class DefinitionRegistry(isStrict :Boolean= false) {
    public val isStrict: Boolean
    public var definitions: HashSet<SingletonFactory<*>>
    public val factories: HashMap<String, DefinitionFactory<*>>
    public val extensions: HashSet<Extension>

    /**
     * Declare a definition
     *
     * @param mapping
     * @param factory
     * @param override - can override previous definition
     */
    internal fun register(mapping: String, factory: DefinitionFactory<*>, override: Boolean = false) {
        // A repeated mapping gets through only with override true, and then put replaces the
        // earlier factory.
        if (override || !this.factories.containsKey(mapping)) {
            this.factories.put(mapping, factory)
        }
        else {
            throwDuplicate(factory, mapping)
        }
    }

    init {
        this.isStrict = isStrict
        this.definitions = HashSet()
        this.factories = HashMap()
        this.extensions = HashSet()
    }

}
