/*
 * Declares a fragment that adds nothing to the base Fragment class.
 */
package com.selrelix.zenneto.ui.onboarding

import androidx.fragment.app.Fragment

class OnboardingFragment : Fragment()
