package app.menu.callbacks

import androidx.activity.OnBackPressedCallback
import com.selrelix.zenneto.ui.menu.MenuSettingFragment

/** Back on the settings screen goes to the menu home, as its close button does. */
class SettingBackCallback(private val fragment: MenuSettingFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.navigateHome()
    }
}
