package app.galromex

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Resolves the activity's store lazily, which scopes the view model to this activity.
 */
class StoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
