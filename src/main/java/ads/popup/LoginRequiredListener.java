package ads.popup;

import android.content.Intent;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.member.LoginAct;

/**
 * Opens login when the user confirms the login prompt shown by ResearchPopupSheet; negative and cancel
 * do nothing.
 */
public final class LoginRequiredListener implements DialogListener {

    public final ResearchPopupSheet sheet;

    public LoginRequiredListener(ResearchPopupSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onPositiveClicked(Object obj) {
        // Launched through the sheet's registered launcher so the result comes back to that
        // sheet's UserResultCallback.
        Intent intent = new Intent(sheet.getContext(), LoginAct.class);
        intent.putExtra("message", "");
        intent.putExtra("changeEmoticon", "");
        sheet.loginLauncher.launch(intent);
    }

    @Override
    public void onNegativeClicked() {
    }

    @Override
    public void onCanceled() {
    }
}
