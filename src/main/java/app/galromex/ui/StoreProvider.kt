/*
 * Supplies the host activity's ViewModelStore when invoked, so fragments share the activity's view
 * models; throws when detached.
 */
package app.galromex.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class StoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        val ownerProducer = {
            fragment.requireActivity()
        }
        return ownerProducer().viewModelStore
    }
}
