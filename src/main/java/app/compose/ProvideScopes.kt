package app.compose

import androidx.compose.runtime.Composable
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.androidx.compose.scope.KoinActivityScope

/** Lets the content resolve from the Koin scope of the activity it runs in. */
@Composable
fun ProvideScopes(content: @Composable () -> Unit) {
    KoinAndroidContext {
        KoinActivityScope {
            content()
        }
    }
}
