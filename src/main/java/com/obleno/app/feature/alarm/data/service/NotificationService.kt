/*
 * Owns the app's two notification channels and builds, posts and cancels the notifications that
 * use them. Constructing the object registers both channels, so they exist before any builder
 * targets them; registering a channel id that already exists does not duplicate it. The build
 * methods return unfinished NotificationCompat.Builder objects that callers complete and build.
 * Callers then pass the result to showNotification with a NotificationId, which is also the key
 * for cancelling.
 */
package com.obleno.app.feature.alarm.data.service

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obleno.app.MainActivity
import com.obleno.app.R

class NotificationService(private val context: Context) {
    private val notificationManager by lazy {
        NotificationManagerCompat.from(context)
    }

    init {
        createAlarmServiceChannel()
        createAlarmMessageChannel()
    }

    /**
     * Low importance with vibration and lights off means the ongoing service notification makes no
     * sound and does not buzz.
     */
    private fun createAlarmServiceChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannelCompat
                .Builder(
                    ChannelId.ALARM_SERVICE.value,
                    NotificationManagerCompat.IMPORTANCE_LOW,
                )
                .setName(context.getString(R.string.notification_channel_alarm_service_name))
                .setDescription(context.getString(R.string.notification_channel_alarm_service_description))
                .setVibrationEnabled(false)
                .setLightsEnabled(false)
                .build(),
        )
    }

    /**
     * Max importance with vibration and lights on lets alarm messages appear as heads-up
     * notifications and alert the user.
     */
    private fun createAlarmMessageChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannelCompat
                .Builder(
                    ChannelId.ALARM_MESSAGE.value,
                    NotificationManagerCompat.IMPORTANCE_MAX,
                )
                .setName(context.getString(R.string.notification_channel_alarm_message_name))
                .setDescription(context.getString(R.string.notification_channel_alarm_message_description))
                .setVibrationEnabled(true)
                .setLightsEnabled(true)
                .build(),
        )
    }

    fun buildServiceNotification(title: String) =
        NotificationCompat
            .Builder(context, ChannelId.ALARM_SERVICE.value)
            .setGroup(context.packageName)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(getAppPendingIntent())
            .setContentTitle(title)
            .setOngoing(true)

    /**
     * Priority only takes effect below Android 8, where channels do not exist; on newer versions
     * the channel importance decides. DEFAULT_ALL requests the default sound, vibration and
     * lights.
     */
    fun buildMessageNotification(title: String) =
        NotificationCompat
            .Builder(context, ChannelId.ALARM_MESSAGE.value)
            .setGroup(context.packageName)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(getAppPendingIntent())
            .setContentTitle(title)
            .setDefaults(Notification.DEFAULT_ALL)
            .setOngoing(true)

    /**
     * Posts only when POST_NOTIFICATIONS is granted; otherwise the notification is dropped without
     * any error.
     */
    fun showNotification(notification: Notification, id: NotificationId) {
        if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(id.value, notification)
        }
    }

    fun cancelNotification(id: NotificationId) {
        notificationManager.cancel(id.value)
    }

    fun cancelNotifications() {
        // Cancels every NotificationId, whether or not it is showing; cancelling an id that is not
        // shown does nothing.
        NotificationId.entries.forEach { notificationManager.cancel(it.value) }
    }

    /**
     * The same request code 0 and an equal Intent give the same PendingIntent on every call.
     * FLAG_IMMUTABLE is required when targeting Android 12 or later.
     */
    private fun getAppPendingIntent() =
        PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE,
        )

    private enum class ChannelId(val value: String) {
        ALARM_SERVICE("alarm_service_channel"),
        ALARM_MESSAGE("alarm_message_channel"),
    }

    /**
     * The int values are the ids passed to notify and cancel. Posting again with the same id
     * replaces the notification already shown.
     */
    enum class NotificationId(val value: Int) {
        ALARM_SERVICE(1),
        ALARM_MESSAGE(2),
    }
}
