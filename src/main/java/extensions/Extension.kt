package extensions

/**
 * Marker for what a DefinitionRegistry holds beside its definitions.
 */
interface Extension
