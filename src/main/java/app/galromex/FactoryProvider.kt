/*
 * Hands ViewModelLazy the activity's default view-model factory, read each time the function is
 * invoked.
 */
package app.galromex

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
