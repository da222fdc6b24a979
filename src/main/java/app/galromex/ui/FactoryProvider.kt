/*
 * Supplies the host activity's default view-model factory, looked up only when invoked, so it
 * throws if the fragment is detached.
 */
package app.galromex.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        val ownerProducer = {
            fragment.requireActivity()
        }
        return ownerProducer().defaultViewModelProviderFactory
    }
}
