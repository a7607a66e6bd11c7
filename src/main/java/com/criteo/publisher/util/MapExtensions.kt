package com.criteo.publisher.util

import java.util.concurrent.ConcurrentMap

/**
 * Null values count as absent. If another thread stores a value first, putIfAbsent returns it and
 * the computed default is dropped.
 */
internal inline fun <K, V> ConcurrentMap<K, V>.getOrCompute(
    key: K,
    defaultValue: () -> V
): V = get(key) ?: defaultValue().let { default -> putIfAbsent(key, default) ?: default }

/**
 * Returns a new map containing only the entries of the original map whose value is not null.
 */
internal fun <K, V: Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val destination = mutableMapOf<K, V>()
    entries.forEach { entry -> entry.value?.let { destination[entry.key] = it } }
    return destination
}
