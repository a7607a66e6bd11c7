package app.viewmodel.component

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import app.di.getKoin
import app.di.parameter.InjectionParameters
import app.di.qualifier.DependencyQualifier
import app.viewmodel.store.ViewModelStoreOwnerHolder
import kotlin.reflect.KClass
import viewmodel.scopedViewModel

/**
 * The owner and parameters are passed on as lambdas, not evaluated here, and resolution uses the
 * global Koin instance.
 */
fun <T : ViewModel> ComponentCallbacks.resolveViewModel(
    qualifier: DependencyQualifier?,
    clazz: KClass<T>,
    owner: () -> ViewModelStoreOwnerHolder,
    parameters: (() -> InjectionParameters)?
): T {
    return scopedViewModel(
        getKoin(),
        qualifier = qualifier,
        owner = owner,
        clazz = clazz,
        parameters = parameters,
    )
}
