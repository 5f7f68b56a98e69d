/*
 * Static helpers that each forward one call to an Android platform API with fixed arguments. They
 * cover notification channels, one-shot vibration, audio focus request builders, broadcast
 * receiver registration and media seeking. No state is kept: each method either changes the object
 * passed in or returns a newly built one. The two channel factories produce channels that the
 * channel setters here can then adjust. The builder helpers return the builder so the calls can be
 * chained before build().
 */
package com.bytedance.pangle.wrapper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;

import com.kwad.sdk.api.loader.DynamicInstallReceiver;

public abstract class NotificationWrapper {

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static NotificationChannel createDownloadChannel() {
        // The first constructor argument is the channel id, which identifies the channel to
        // NotificationManager; the second is the user-visible name.
        return new NotificationChannel("download_channel", "ksad", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static VibrationEffect createOneShotVibration(long milliseconds) {
        // DEFAULT_AMPLITUDE leaves the vibration strength to the device.
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static AudioFocusRequest.Builder disableDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // Returns the same builder, so this chains after either new...FocusRequestBuilder factory.
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static AudioFocusRequest.Builder newTransientFocusRequestBuilder() {
        // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short time, while
        // newDefaultFocusRequestBuilder asks with AUDIOFOCUS_GAIN for an open-ended period.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void clearSound(NotificationChannel channel) {
        // Null sound and null attributes make the channel silent.
        channel.setSound(null, null);
    }

    public static void registerInstallReceiver(Context context, DynamicInstallReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void seekToClosest(MediaPlayer player, long timeMs) {
        // SEEK_CLOSEST goes to the frame nearest timeMs even when it is not a sync frame.
        player.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
    }

    public static NotificationChannel createAppDownloadChannel() {
        return new NotificationChannel("111111", "channel_appdownloader", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static AudioFocusRequest.Builder enableDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static AudioFocusRequest.Builder newDefaultFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }
}
