package viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import app.viewmodel.store.ViewModelParameters
import viewmodelstore.ViewModelResolver
import app.viewmodel.store.ViewModelStoreOwnerHolder

/**
 * android specific getViewModel
 * return a ViewModel(T) instance
 * @param viewModelParameters - ViewModelParameters
 * @return T : extends ViewModel
 */
fun <T : ViewModel> Scope.viewModel(
    viewModelParameters: ViewModelParameters<T> ,
): T {
    // ViewModelProvider calls this factory only when the store has no instance for the key. An
    // existing ViewModel is returned unchanged.
    val provider = ViewModelProvider(
        viewModelParameters.viewModelStore,
        ViewModelResolver.createFactory(this, viewModelParameters),
    )

    return ViewModelResolver.resolve(provider, viewModelParameters)
}

/**
 * android specific getViewModel
 * return a ViewModel(T) instance, using the store supplied by [owner]
 * @param clazz - class of the ViewModel
 * @return T : extends ViewModel
 */
fun <T : ViewModel> Scope.scopedViewModel(
    qualifier: Qualifier? = null ,
    owner: () -> ViewModelStoreOwnerHolder ,
    clazz: KClass<T> ,
    parameters: (() -> ParametersHolder)? = null,
    defaultArguments: (() -> Bundle)? = null,
): T {
    // owner is invoked once, so the store and saved-state owner come from the same holder.
    val holder = owner()
    return viewModel(
        ViewModelParameters(
            clazz = clazz,
            qualifier = qualifier ,
            defaultArguments = defaultArguments,
            parameters = parameters,
            viewModelStore = holder.store,
            savedStateRegistryOwner = holder.savedStateRegistryOwner ,
        )
    )
}
