package koin.definition

import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Koin resolution context
 */
class ResolutionContext(
    val koin: Koin,
    val scope: Scope,
    val qualifier: Qualifier? = null
)
