/*
 * Runnable that carries one deferred step chosen by kind. Kind 0 applies arg to a side sheet
 * through its view reference. Kind 1 reacts to an audio focus change code for a player. Any other
 * kind passes arg to an IntHandler. The payload's runtime type must match the kind, or the cast in
 * run throws ClassCastException.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import audio.FocusChangeListener;
import audio.FocusController;
import audio.PlayerControl;
import audio.PlayerCore;

import callbacks.IntHandler;

import logging.LogUtils;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object payload;
    public final int arg;

    /**
     * Argument order differs from field order: the first int becomes arg and the second becomes
     * kind. So new DeferredAction(5, 0, behavior) has kind 0 and arg 5.
     */
    public DeferredAction(int i, int i2, Object obj) {
        this.kind = i2;
        this.payload = obj;
        this.arg = i;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.payload;
                View view = (View) sideSheetBehavior.o.get();
                // When the reference yields null, the step is dropped silently.
                if (view != null) {
                    sideSheetBehavior.u(view, this.arg, false);
                    return;
                }
                return;
            case 1:
                FocusController focusController = ((FocusChangeListener) this.payload).controller;
                int i = this.arg;
                // Codes -3 and -2 are grouped here and split again below. Codes -1 and 1 have
                // their own branches, and any other value is only logged.
                if (i != -3 && i != -2) {
                    if (i != -1) {
                        if (i != 1) {
                            LogUtils.logValue(i, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        }
                        focusController.setFocusState(1);
                        PlayerControl playerControl = focusController.playerControl;
                        if (playerControl != null) {
                            PlayerCore player = playerControl.player;
                            player.updatePlayState(1, 1, player.isPlayRequested());
                            return;
                        }
                        return;
                    }
                    // For -1 the player is updated before focus is abandoned. The second argument
                    // is 2 if play was requested, else 1.
                    PlayerControl playerControl = focusController.playerControl;
                    if (playerControl != null) {
                        PlayerCore player = playerControl.player;
                        boolean playRequested = player.isPlayRequested();
                        player.updatePlayState(-1, !playRequested ? 1 : 2, playRequested);
                    }
                    focusController.abandonFocus();
                    return;
                }
                // For -2 the second argument is likewise 2 or 1, chosen by the play request, and
                // focus state 2 follows. For -3, only focus state 3 is set and the player is not
                // touched.
                if (i == -2) {
                    PlayerControl playerControl = focusController.playerControl;
                    if (playerControl != null) {
                        PlayerCore player = playerControl.player;
                        boolean playRequested = player.isPlayRequested();
                        player.updatePlayState(0, playRequested ? 2 : 1, playRequested);
                    }
                    focusController.setFocusState(2);
                    return;
                }
                focusController.setFocusState(3);
                return;
            default:
                ((IntHandler) this.payload).handle(this.arg);
                return;
        }
    }
}
