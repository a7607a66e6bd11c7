package viewmodelstore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.store.ViewModelParameters
import org.koin.core.scope.Scope

/**
 * Creates view models from a Koin scope for a ViewModelProvider, and reads them back from it.
 */
object ViewModelResolver {

    fun <T : ViewModel> createFactory(scope: Scope, parameters: ViewModelParameters<T>): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                scope.get(parameters.clazz, parameters.qualifier, parameters.parameters) as VM
        }
    }

    /**
     * A qualified view model is stored under the qualifier's value, so it lives beside an
     * unqualified one of the same class.
     */
    fun <T : ViewModel> resolve(provider: ViewModelProvider, parameters: ViewModelParameters<T>): T {
        val qualifier = parameters.qualifier
        return if (qualifier != null) {
            provider.get(qualifier.value, parameters.clazz.java)
        } else {
            provider.get(parameters.clazz.java)
        }
    }
}
