/*
 * Resolves a ViewModel of the given class from the Koin root scope for any ComponentCallbacks
 * host. It passes the qualifier, a lazily supplied store-owner holder and optional parameters
 * through to scopedViewModel.
 */
package app.viewmodel.component

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.viewmodel.store.ViewModelStoreOwnerHolder
import kotlin.reflect.KClass
import viewmodel.scopedViewModel

@OptIn(KoinInternalApi::class)
fun <T : ViewModel> ComponentCallbacks.resolveViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    owner: () -> ViewModelStoreOwnerHolder,
    parameters: (() -> ParametersHolder)?
): T {
    return getKoin().scopeRegistry.rootScope.scopedViewModel(
        qualifier = qualifier,
        owner = owner,
        clazz = clazz,
        parameters = parameters,
    )
}
