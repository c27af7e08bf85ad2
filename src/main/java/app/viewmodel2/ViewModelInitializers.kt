/*
 * Helpers for obtaining view models: they build initializer-based factories, form the store key
 * for a class, pick an owner's default factory and extras, and find the matching initializer for a
 * class.
 */
package app.viewmodel2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactory
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

internal object ViewModelInitializers {
  /**
   * Both overloads wrap the given initializers in an InitializerViewModelFactory; the collection
   * form copies them into an array first.
   */
  fun createInitializerFactory(vararg initializers: ViewModelInitializer<*>): ViewModelProvider.Factory =
    InitializerViewModelFactory(*initializers)

  fun createInitializerFactory(initializers: Collection<ViewModelInitializer<*>>): ViewModelProvider.Factory =
    InitializerViewModelFactory(*initializers.toTypedArray<ViewModelInitializer<*>>())

  /**
   * For HomeViewModel this yields
   * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.selrelix.zenneto.viewmodels.HomeViewModel".
   */
  fun <T : ViewModel> getDefaultKey(modelClass: KClass<T>): String {
    // Fails with IllegalArgumentException when the class has no qualified name.
    val canonicalName = requireNotNull(modelClass.getCanonicalName()) {
      "Local and anonymous classes can not be ViewModels"
    }

    return "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
  }

  /**
   * Owners without their own default factory get ViewModelFactory.
   */
  fun getDefaultFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory {
    return if (owner is HasDefaultViewModelProviderFactory) {
      owner.defaultViewModelProviderFactory
    } else {
      ViewModelFactory
    }
  }

  /**
   * Owners without default extras get CreationExtras.Empty.
   */
  fun getDefaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
    return if (owner is HasDefaultViewModelProviderFactory) {
      owner.defaultViewModelCreationExtras
    } else {
      CreationExtras.Empty
    }
  }

  fun <VM : ViewModel> createViewModelFromInitializers(
    modelClass: kotlin.reflect.KClass<VM>,
    extras: CreationExtras,
    vararg initializers: ViewModelInitializer<*>
  ): VM {
    // The first initializer whose clazz equals modelClass wins, so later duplicates are ignored.
    // It is invoked with the given extras, and when nothing matches the result is null, which
    // requireNotNull turns into IllegalArgumentException.
    val initializer = initializers.firstOrNull { it.clazz == modelClass }?.initializer?.invoke(extras)
    requireNotNull(initializer) {
      "No initializer set for given class ${modelClass.getCanonicalName()}"
    }
    @Suppress("UNCHECKED_CAST")
    return initializer as VM
  }

  /**
   * Always throws; the generic VM return type is satisfied because a throw has type Nothing.
   */
  fun <VM : ViewModel> unsupportedCreateViewModel(): VM =
    throw UnsupportedOperationException(
      "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the " +
        "method and provide a custom implementation. Note that using `Factory.create(String)` is " +
        "not supported and considered an error."
    )
}
