package app.device

import android.app.Activity
import android.content.Context
import app.adapter.SwitchDispatcher
import app.analytics.Analytics
import app.deferred.DeferredCompleter
import app.deferred.DeferredTask
import app.deferred.Tasks
import properties.AdvertisingProperties
import app.properties.AppProperties
import properties.DeviceProperties
import java.util.concurrent.atomic.AtomicBoolean

object SdkRuntime {
  var settings: AppProperties = ApplicationProperties()
  lateinit var appContext: Context
  var options: DeviceProperties = DevicePropertiesImpl()
  var config: AdvertisingProperties = AdSystem2.companion.advertisingProperties()

  private val initialized = AtomicBoolean(false)

  @JvmStatic
  fun initialize(context: Context) {
    // Only the first call initializes; later calls, even with another context, are ignored.
    if (initialized.compareAndSet(false, true)) {
      // appContext must be set before the other modules start, since they and loadConfigAsync read
      // it.
      appContext = context
      settings = ApplicationProperties.factory.create(appContext)
      Analytics.initialize(context)
      // The returned task is discarded here; config only changes if onConfigLoaded is called with
      // it.
      loadConfigAsync()
      FlagStore.initialize(context)
      NeloReporter.initialize(appContext)
      SdkInitializer.initialize(
        appContext,
        FlagStore.userIdFlag.getValue(),
        NeloReporter.getEventHub(),
      )
    }
  }

  fun clearSdkState() {
    NeloReporter.closeModules()
  }

  fun loadConfigAsync(): DeferredTask<AdvertisingProperties?> {
    // Before initialization this returns an already completed task holding default properties
    // instead of loading.
    return if (initialized.get()) {
      Tasks.transform(
        AdSystem2.companion.advertisingProperties(appContext),
        SwitchDispatcher(8),
      )
    } else {
      val completer = DeferredCompleter<AdvertisingProperties?>()
      completer.setResult(AdSystem2.companion.advertisingProperties())
      completer.deferred
    }
  }

  @JvmStatic
  fun onConfigLoaded(task: DeferredTask<AdvertisingProperties?>) {
    // A failed task or a null result leaves the current config unchanged.
    if (task.isSuccessful) {
      task.getResult()?.let {
        config = it
      }
    }
  }

  @JvmStatic
  val applicationContext: Context?
    get() = if (::appContext.isInitialized) appContext else null

  @JvmStatic
  val currentActivity: Activity?
    get() = NeloReporter.applicationModule?.activity

  /**
   * Throws if called before initialize, since appContext is lateinit.
   */
  fun getDeviceToken(): String = SdkInitializer.getUserAgent(appContext)

  fun resolveOptions(): DeviceProperties {
    val context = applicationContext
    return if (context != null) {
      // Rebuilt on every call while a context exists; otherwise the last built or default options
      // are returned.
      options = DevicePropertiesImpl.create(context)
      options
    } else {
      options
    }
  }
}
