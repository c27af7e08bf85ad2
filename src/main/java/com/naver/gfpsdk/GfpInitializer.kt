/*
 * Bridges the host SDK to the internal SDK. The create method sets the log level and then starts
 * initialization, and the getters return report options and the user-agent factory held by the
 * internal SDK.
 */
package com.naver.gfpsdk

import ad.config.BuildConfig
import ads.sdk.ExtrasCallback
import ads.sdk.LogLevel
import logging.Logger
import ads.sdk.NeloReportOptions
import ads.sdk.SdkBridge
import android.content.Context
import app.concurrent.UserAgentFactory
import com.naver.gfpsdk.internal.InternalGfpSdk
import events.EventHub

class GfpInitializer : SdkBridge {

    override fun create(
        context: Context,
        userId: String,
        eventHub: EventHub,
        initializerListener: ExtrasCallback
    ) {
        // Release builds log nothing, and other builds log at debug level.
        Logger.setLogLevel(if (BuildConfig.RELEASE) LogLevel.NONE else LogLevel.DEBUG)
        InternalGfpSdk.initializeSdk(context, userId, eventHub, initializerListener)
    }

    override fun getNeloReportOptions(): NeloReportOptions? = InternalGfpSdk.neloReportOptions

    override fun getUserAgentFactory(): UserAgentFactory {
        return InternalGfpSdk.userProperties.userAgentFactory
    }
}
