/*
 * Builds and posts an ongoing, low-priority notification with a custom layout for screen capture.
 * showNotification drives the flow: it registers the channel, then builds the notification through
 * buildNotification, which attaches tap actions through setClickIntents. It then posts the
 * notification under a fixed id and returns that id with the notification. On Android 8.0 and
 * later a notification needs its channel to exist before it is posted, which is why the channel is
 * created first on every call.
 */
package app.screencapture

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Pair
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.ActivityUtils
import com.ld.playstream.R

object ScreenCaptureNotifier {
    const val CHANNEL_ID = "com.prinono.cloud.ScreenCaptureService"
    const val CHANNEL_NAME = "无界趣连"
    const val NOTIFICATION_ID = 1337

    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel2(context: Context) {
        // NotificationChannel exists only from API 26, so older devices skip this step; creating a
        // channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                // VISIBILITY_PRIVATE keeps the notification's content hidden on a secure lock
                // screen.
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun setClickIntents(context: Context, remoteViews: RemoteViews) {
        val intent1 = Intent()
        intent1.apply {
            this.action = "ScreenCaptureService"
            putExtra("ACTION_NAME", "ACTION_STOP")
        }
        // Tapping ll_state sends a broadcast with action ScreenCaptureService and ACTION_NAME set
        // to ACTION_STOP; the two flags are distinct bits, so adding them gives the same value as
        // combining them with or.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            intent1,
            PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.ll_state, pendingIntent)
        // The root view opens the first running MainActivity found.
        val iterator = ActivityUtils.getActivityList().iterator()
        // If no matching activity is found, the loop returns without setting any click action on
        // rl_root.
        while (true) {
            if (!iterator.hasNext()) {
                return
            }
            val activity = iterator.next()
            val className = activity.componentName.className
            // This is a substring test, so any activity whose class name contains MainActivity
            // matches, and the first one in list order wins.
            if (className.contains("MainActivity")) {
                val activity2 = PendingIntent.getActivity(
                    context,
                    0, Intent(
                        context,
                        activity.javaClass
                    ), PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
                )
                remoteViews.setOnClickPendingIntent(R.id.rl_root, activity2)
                return
            }
        }
    }

    fun buildNotification(context: Context): Notification {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        val style = NotificationCompat.DecoratedCustomViewStyle()
        RemoteViews(context.packageName, R.layout.layout_screencapture_notific)
        val remoteViews =
            RemoteViews(context.packageName, R.layout.layout_screencapture_notific_collapsed)
        setClickIntents(context, remoteViews)
        // The collapsed layout is used for both the collapsed and the expanded view, so the click
        // actions set once apply to both.
        builder.setCustomContentView(remoteViews)
        builder.setCustomBigContentView(remoteViews)
        builder.setSmallIcon(R.drawable.ic_launcher_wj)
        // An ongoing notification cannot be swiped away by the user.
        builder.setOngoing(true)
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        builder.setStyle(style)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setShowWhen(true)
        return builder.build()
    }

    fun showNotification(
        context: Context
    ): Pair<Int, Notification> {
        createNotificationChannel2(context)
        val buildNotification = buildNotification(context)
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again under the same id replaces the earlier notification instead of adding
        // another.
        systemService.notify(NOTIFICATION_ID, buildNotification)
        return Pair(NOTIFICATION_ID, buildNotification)
    }

}
