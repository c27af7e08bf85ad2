/*
 * Fallback view model factory. The Class-based overloads defer to ViewModelProvider.Factory's
 * defaults, and only the KClass overload builds a model, through AdSystem2.createViewModel on the
 * Java class.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal object ViewModelFactory : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return super.create(modelClass)
  }

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    return super.create(modelClass, extras)
  }

  override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
    return AdSystem2.createViewModel(modelClass.java)
  }
}
