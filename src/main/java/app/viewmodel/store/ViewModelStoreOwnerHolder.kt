/*
 * Pairs a ViewModelStore with an optional saved-state owner. create reads the owner's store when
 * called, and keeps that store rather than the owner.
 */
package app.viewmodel.store

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelStoreOwnerHolder(
    val store: ViewModelStore,
    val savedStateRegistryOwner: SavedStateRegistryOwner?,
) {
    companion object {
        fun create(
            storeOwner: ViewModelStoreOwner,
            owner: SavedStateRegistryOwner?
        ): ViewModelStoreOwnerHolder {
            return ViewModelStoreOwnerHolder(storeOwner.viewModelStore, owner)
        }
    }
}
