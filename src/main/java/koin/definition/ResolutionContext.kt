package koin.definition

import ma.Qualifier
import scope.Scope
import startup.Koin

/**
 * Koin resolution context
 */
class ResolutionContext(
    val koin: Koin,
    val scope: Scope,
    val qualifier: Qualifier? = null
)
