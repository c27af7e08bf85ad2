/*
 * Holds process-wide SDK state: the application context plus settings, device options and
 * advertising config, all of which keep default values until initialize runs. Initialization
 * happens once and sets up consent flags, the advertising-ID load, flag storage, reporting and the
 * SDK initializer in a fixed order. The advertising config arrives later, through onConfigLoaded.
 */
package app.device

import android.app.Activity
import android.content.Context
import app.adapter.SwitchDispatcher
import app.deferred.DeferredCompleter
import app.deferred.DeferredTasks
import app.deferred.Deferred
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consent.NasConsentFlags
import properties.AdvertisingProperties
import properties.ApplicationProperties
import properties.DeviceProperties
import java.util.concurrent.atomic.AtomicBoolean

object SdkRuntime {
  private var settings: ApplicationProperties = ApplicationPropertiesImpl()
  lateinit var appContext: Context
  private var options: DeviceProperties = DevicePropertiesImpl()
  private var config: AdvertisingProperties = AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES

  private val initialized = AtomicBoolean(false)

  @JvmStatic
  fun initialize(context: Context) {
    // Only the first call does anything; later calls are ignored, even if they pass another
    // context.
    if (initialized.compareAndSet(false, true)) {
      // Assigned first because loadConfigAsync and the later steps read appContext.
      appContext = context
      settings = ApplicationPropertiesImpl.create(appContext)
      NasConsentFlags.initialize(context)
      // The returned task is not kept here; config changes when the load completes, through
      // onConfigLoaded.
      loadConfigAsync()
      // FlagStore and NeloReporter must be ready before their values are passed to SdkInitializer.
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

  @JvmStatic
  fun getSettings(): ApplicationProperties = settings

  @JvmStatic
  fun getConfig(): AdvertisingProperties = config

  @JvmStatic
  fun getOptions(): DeviceProperties = options

  fun loadConfigAsync(): Deferred<AdvertisingProperties> {
    // Before initialize, this returns an already finished task that holds the empty properties and
    // never touches appContext.
    return if (initialized.get()) {
      DeferredTasks.callInBackground {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
        AdvertisingProperties(info.id, info.isLimitAdTrackingEnabled)
      }.addCompleteCallbackInBackground(SwitchDispatcher(8))
    } else {
      val completer = DeferredCompleter<AdvertisingProperties>()
      completer.setResult(AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES)
      completer.deferred
    }
  }

  @JvmStatic
  fun onConfigLoaded(task: Deferred<AdvertisingProperties>) {
    // A failed task or a null result leaves the previous config in place.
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
  fun getCurrentActivity(): Activity? = NeloReporter.applicationModule?.activity

  /**
   * Throws if called before initialize, because appContext is a lateinit property.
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
