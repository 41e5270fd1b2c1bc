/*
 * Holds one shared AudioManager and the latest AudioFocusRequest in static fields, and maps audio
 * focus changes onto the volume of either an ExoPlayer or a Bitmovin Player. setAudioManager must
 * be called and createAudioFocusRequest must build a request before requestAudioFocus or
 * abandonAudioFocus do anything. Both return silently while either field is null. The listener
 * captures the player, the mute flag and the flipper when the request is built, so a later change
 * to muting is not seen until a new request is built. Each build replaces the stored request, so
 * abandoning releases only the latest one.
 */
package com.sollerio.ui.custom;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Log;
import android.widget.ViewFlipper;

import androidx.media3.exoplayer.ExoPlayer;

import com.bitmovin.player.api.Player;
import com.sollerio.util.Util;

public class AudioFocusUtils {
    private static AudioManager audioManager;
    /**
     * Replaced by every createAudioFocusRequest call; the Bitmovin loss handler also requests
     * focus again with it.
     */
    private static AudioFocusRequest audioFocusRequest;

    public static void setAudioManager(AudioManager manager) {
        audioManager = manager;
    }

    public static AudioFocusRequest createAudioFocusRequest(Object player, boolean isAudioMuted, ViewFlipper audioManagementFlipper) {
        // Asks for transient focus. The listener picks a handler by the runtime type of player,
        // and a player of any other type gets no reaction to focus changes.
        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(focusChange -> {
                    if (player instanceof ExoPlayer) {
                        handleAudioFocusChange((ExoPlayer) player, focusChange, isAudioMuted, audioManagementFlipper);
                    } else if (player instanceof Player) {
                        handleAudioFocusChange((Player) player, focusChange, isAudioMuted);
                    }
                })
                .build();
        return audioFocusRequest;
    }

    /**
     * ExoPlayer volume runs from 0f to 1f. Gain restores full volume and shows flipper child 1,
     * and permanent loss silences the player and shows child 0. Both transient losses halve the
     * volume to 0.5f without touching the icon. Nothing changes while isAudioMuted is true.
     */
    private static void handleAudioFocusChange(ExoPlayer exoPlayer, int focusChange, boolean isAudioMuted, ViewFlipper audioManagementFlipper) {
        try {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!isAudioMuted) {
                        exoPlayer.setVolume(1f);
                        if (audioManagementFlipper != null) {
                            audioManagementFlipper.setDisplayedChild(1); // Update icon
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (!isAudioMuted) {
                        exoPlayer.setVolume(0f);
                        if (audioManagementFlipper != null) {
                            audioManagementFlipper.setDisplayedChild(0); // Update icon
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (!isAudioMuted) {
                        exoPlayer.setVolume(0.5f); // Lower volume
                    }
                    break;
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Bitmovin volume is on a 0 to 100 scale, so 100 and 50 correspond to the 1f and 0.5f used for
     * ExoPlayer.
     */
    private static void handleAudioFocusChange(Player player, int focusChange, boolean isAudioMuted) {
        try {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!isAudioMuted) player.setVolume(100);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // On permanent loss this player asks for focus again instead of going quiet,
                    // and sets full volume only if the system grants it. This needs
                    // setAudioManager to have run first; otherwise the call throws and the catch
                    // below logs it.
                    int result = audioManager.requestAudioFocus(audioFocusRequest);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && !isAudioMuted) {
                        player.setVolume(100);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (!isAudioMuted) player.setVolume(50);
                    break;
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    public static void requestAudioFocus() {
        if (audioManager != null && audioFocusRequest != null) {
            audioManager.requestAudioFocus(audioFocusRequest);
        }
    }

    public static void abandonAudioFocus() {
        if (audioManager != null && audioFocusRequest != null) {
            Log.d("AudioFocusUtils", "Abandoning audio focus...");
            // The result is only logged; the stored request is kept, so requestAudioFocus can
            // reuse it afterwards.
            int result = audioManager.abandonAudioFocusRequest(audioFocusRequest);
            Log.d("AudioFocusUtils", "Audio focus abandon result: " + result);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d("AudioFocusUtils", "Audio focus abandoned successfully.");
            }
        }
    }

}
