/*
 * Full-screen onboarding activity that styles the status bar on the window before inflating its
 * data-bound layout, and keeps no state or binding of its own.
 */
package com.selrelix.zenneto.ui.activities

import app.podcast2.fullScreenStatusBarFromWindow
import app.podcast2.transparentStatusBarFromWindow

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.selrelix.zenneto.R

class OnboardingAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFromWindow(window, false)
        fullScreenStatusBarFromWindow(window)
        // The returned binding is not stored, so nothing in this class touches the layout's views
        // after inflation.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.act_onboarding)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
