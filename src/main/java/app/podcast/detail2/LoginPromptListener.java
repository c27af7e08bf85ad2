/*
 * Dialog listener that, on the positive button, opens LoginAct through ProgramDetailFragment's
 * result launcher, so the fragment receives the login result. Cancel and negative clicks do
 * nothing.
 */
package app.podcast.detail2;

import android.content.Intent;

import com.selrelix.zenneto.ui.member.LoginAct;
import app.dialog.DialogListener;

// ==========================================================================
// 로그인 팝업 리스너 → LoginAct.
// ==========================================================================
public final class LoginPromptListener implements DialogListener {
    public final ProgramDetailFragment owner;

    public LoginPromptListener(ProgramDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClicked(Object data) {
        ProgramDetailFragment fragment = owner;
        // Both extras are sent as empty strings, and the positive-click data is not used.
        Intent intent = new Intent(fragment.getContext(), LoginAct.class);
        intent.putExtra("message", "");
        intent.putExtra("changeEmoticon", "");
        fragment.getLoginActivityResultLauncher().launch(intent);
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onNegativeClicked() {
    }
}
