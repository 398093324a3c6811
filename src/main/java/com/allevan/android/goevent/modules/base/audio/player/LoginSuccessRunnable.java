/*
 * Runs after a Deezer login succeeds. It shows the player's loading state, refreshes the audio
 * session, and reloads the track list with forceReload set so playback restarts on the new
 * session. The login button is then made a plain icon, and the first-login store dialog is shown
 * unless the result status is 2 or the Deezer app is installed.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.app.AlertDialog;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.links.ExternalApps;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;

final class LoginSuccessRunnable implements Runnable {
    private DeezerLoginCallback holder;
    private Bundle result;

    LoginSuccessRunnable(final DeezerLoginCallback holder, final Bundle result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void run() {
        this.holder.listener.fragment.onLoadingChanged(true, Bundle.EMPTY);
        AudioManager.refreshSession(this.holder.listener.fragment.getSherlockActivity());
        // forceReload has to be set before refresh so the track list that refresh brings back goes
        // through playList in onNewItemsChanged.
        this.holder.listener.fragment.forceReload = true;
        this.holder.listener.fragment.refresh();
        // Matches the look onCreateView gives a ready Deezer session.
        this.holder.listener.button.setClickable(false);
        this.holder.listener.button.setBackgroundDrawable(null);
        this.holder.listener.button.setText(null);

        // The dialog is skipped when either condition holds; otherwise the user is offered the
        // store page.
        if (!((this.result.getInt("status") == 2) || ExternalApps.isPackageInstalled(this.holder.listener.fragment.getActivity(),
                "deezer.android.app"))) {
            final AlertDialog mDialog = AudioHelper.createFirstLoginDialog(this.holder.listener.fragment.getActivity());
            mDialog.show();
        }
    }
}
