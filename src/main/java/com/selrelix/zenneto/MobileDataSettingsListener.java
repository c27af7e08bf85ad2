package com.selrelix.zenneto;

/** OnairAt's advice to allow mobile data: its button opens the mobile data settings. */
public class MobileDataSettingsListener extends SettingsClickListener {

    public MobileDataSettingsListener(OnairAt activity) {
        super(activity);
    }
}
