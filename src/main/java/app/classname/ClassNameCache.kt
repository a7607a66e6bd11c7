package app.classname

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

/** Process-wide cache of names, keyed by KClass. */
private val cache: MutableMap<KClass<*>, String> =
    KoinPlatformTools.safeHashMap()

/** Returns the cached name for the class, or computes and caches it. */
fun KClass<*>.cachedName(): String =
    cache[this] ?: computeName()

/** Computes the name for the class and stores it in the cache. */
fun KClass<*>.computeName(): String =
    KoinPlatformTools.getClassName(this).also { cache[this] = it }
