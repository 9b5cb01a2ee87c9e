/*
 * Turns push display options into Android notifications with custom expanded RemoteViews layouts,
 * for content alerts, followed-topic alerts and crossword alerts. createNotification dispatches on
 * the options type, and each builder fills a layout, may download an image through Glide, and
 * attaches content, delete and action PendingIntents. Below Android 12, and only when a push
 * bundle is present, wrapIntentForUrbanAirship wraps those intents in a broadcast built by
 * getPushAlertIndirectUAIntent. notificationDismissed undoes a notification by resetting topic
 * state or dropping its id from activeContentNotifications, cancelling it and cancelling
 * PendingIntents registered under its request codes. The fixed request codes 43, 44 and 46 are
 * shared between the topic builders and that cleanup, so they must stay in step.
 */
package com.alravik.android.news.features.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.VISIBLE
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.R
import com.alravik.android.news.features.base.ActivityShare
import com.alravik.android.news.features.base.utils.CrashContext
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import com.urbanairship.push.NotificationProxyActivity
import java.util.HashSet
import java.util.UUID

class NotificationView {
    companion object {
        /**
         * Builds the Notification that matches the given display options.
         */
        fun createNotification(context: Context, options: DisplayOptions): Notification {
            // Each options subtype goes to its own builder, and every builder returns a finished
            // Notification from NotificationCompat.Builder.build().
            return when(options){
                is DisplayOptions.FollowTopics-> createFollowTopics(context, options)
                is DisplayOptions.ContentDisplayOptions->createContent(context, options)
                is DisplayOptions.CrosswordDisplayOptions->createCrossword(context,options)
            }
        }

        /**
         * Shared base for the content and topic builders; createCrossword repeats the same
         * settings inline instead. DecoratedCustomViewStyle lets the system draw its header around
         * the custom big view set later. When onlyAlertOnce is true, re-posting under an id that
         * is still showing updates it silently instead of sounding again.
         */
        private fun initNotificationBuilder(context: Context,
                                            onlyAlertOnce: Boolean,
                                            contentTitle: String?,
                                            contentText: String?
        ): NotificationCompat.Builder {
            val builder = NotificationCompat.Builder(context, "com.urbanairship.default")
                .setColor(ContextCompat.getColor(context, R.color.navigation_news_color))
                .setAutoCancel(true)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            // Without a small icon the system rejects the notification, so every builder must set
            // one.
            builder.setSmallIcon(R.drawable.notification_icon)
            builder
                .setContentTitle(contentTitle)
                .setContentText(contentText)
            return builder
        }

        private fun createContent(context: Context,
                                  options: DisplayOptions.ContentDisplayOptions): Notification {
            // Content alerts always alert only once, so an update to the same notification id
            // stays silent.
            val contentBuilder = initNotificationBuilder(context, true, options.contentTitle(), options.contentText())

            // options.bigLayout must contain the view ids used below: notif_hat, notif_headline,
            // notif_text, gradient, type_icon, notif_image and notif_image_frame.
            val content = RemoteViews(context.packageName, options.bigLayout)
            val hat = options.hat
            // The hat row is made visible only when a hat string exists.
            if (hat != null) {
                content.setViewVisibility(R.id.notif_hat, VISIBLE)
                content.setTextViewText(R.id.notif_hat, hat)
            }
            content.setTextViewText(R.id.notif_headline, options.contentTitle())
            content.setTextViewText(R.id.notif_text, options.contentText())

            val icon = options.icon()
            // The gradient and type icon are shown together, so the icon gets a backdrop behind
            // it.
            if(icon!=null) {
                val iconId = icon
                content.setViewVisibility(R.id.gradient, VISIBLE)
                content.setImageViewResource(R.id.type_icon, iconId)
                content.setViewVisibility(R.id.type_icon, VISIBLE)
            }

            val url = options.imageUrl
            if (url != null) {
                // This blocks for up to the Glide timeout. On any failure the image frame is left
                // as the layout defines it.
                val bm = fetchBitmap(context,url)
                if (bm != null) {
                    content.setImageViewBitmap(R.id.notif_image, bm)
                    content.setViewVisibility(R.id.notif_image_frame, VISIBLE)
                }
            }

            contentBuilder.setCustomBigContentView(content)
            // The segment passed to the content intent is read from the push bundle under the key
            // "segment" and is null when there is no bundle.
            contentBuilder.setContentIntent(wrapIntentForUrbanAirship(context,
                createContentPendingIntent(context, options.notificationId, options.contentId,
                    options.headline, options.alertId, options.description, null,
                    options.associatedUrl, options.category,
                    options.uaBundle?.getString("segment"), options.deepLinkUrl),
                false, options.uaBundle, options.notificationId))

            val contentId = options.contentId
            // Without a content id there is no delete intent and no save action. The dismissal
            // broadcast then never fires, so notificationDismissed is not reached through this
            // route.
            if (contentId != null) {
                // The request code is the notification id, and FLAG_CANCEL_CURRENT replaces any
                // earlier broadcast for that same id. For example, two alerts posted with id 7
                // leave only the second one's delete intent live.
                val onDelete = PendingIntent.getBroadcast(context, options.notificationId,
                    createNotificationCancelledIntent(context, options.notificationId), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                contentBuilder.setDeleteIntent(wrapIntentForUrbanAirship(context, onDelete, true, options.uaBundle, options.notificationId))

                // saving an article is only offered to logged-in users
                if (SubscriptionManager.isLoggedIn(context)) {
                    // A failure while building the save action is only printed. The notification
                    // is still built without the button.
                    try {
                        val saveIntent = createSaveArticlePendingIntent(context, contentId, options.headline,
                            options.alertId, false, options.notificationId)
                        contentBuilder.addAction(R.drawable.ic_fave_off_white,
                            context.getString(R.string.ua_notification_button_save), saveIntent)
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }
            }
            return contentBuilder.build()
        }

        private fun createFollowTopics(context: Context,
                                       options: DisplayOptions.FollowTopics): Notification {
            // Only the multi-topic state suppresses repeat alerts. Single-topic and other states
            // sound on every update.
            val builder = initNotificationBuilder(context, options.state==TopicNotificationState.MULTI_TOPIC, options.contentTitle, options.contentText)

            // MULTI_TOPIC opens the my-topics screen and SINGLE_TOPIC opens the first matching
            // topic. Any other state opens the topic content, with the first topic's id as the
            // tag. Every state except MULTI_TOPIC needs matchingTopics to be non-empty, or index 0
            // throws.
            val contentIntent = when (options.state) {
                TopicNotificationState.MULTI_TOPIC -> createMyTopicsPendingIntent(
                    context,
                    options.alertId,
                    options.contentId,
                    options.headline,
                    false
                )
                // The request code is the notification id here, whereas the my-topics intent uses
                // the fixed code 43.
                TopicNotificationState.SINGLE_TOPIC -> createTopicPendingIntent(
                    context,
                    options.notificationId,
                    options.alertId,
                    options.headline,
                    options.matchingTopics[0]
                )
                else -> createContentPendingIntent(
                    context, options.notificationId, options.topicContentId,
                    options.headline, options.alertId,
                    options.description, options.matchingTopics[0].id, "", "", null, null
                )
            }

            // The delete intent is always attached for topic notifications, unlike content ones
            // where it depends on a content id.
            val onDelete = PendingIntent.getBroadcast(context, options.notificationId,
                createNotificationCancelledIntent(context, options.notificationId), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val deleteIntent = wrapIntentForUrbanAirship(
                context,
                onDelete, true,
                options.uaBundle,
                options.notificationId
            )

            val content = RemoteViews(context.packageName, options.bigLayout)
            // Unlike createContent, the hat is shown unconditionally and the headline comes from
            // options.headline rather than the title.
            content.setViewVisibility(R.id.notif_hat, VISIBLE)
            content.setTextViewText(R.id.notif_hat, options.hat)
            content.setTextViewText(R.id.notif_headline, options.headline)
            content.setTextViewText(R.id.notif_text, options.contentText)

            val icon = options.icon()
            if(icon!=null) {
                val iconId = icon
                content.setViewVisibility(R.id.gradient, VISIBLE)
                content.setImageViewResource(R.id.type_icon, iconId)
                content.setViewVisibility(R.id.type_icon, VISIBLE)
            }

            val url = options.imageUrl
            if (url != null) {
                val bm = fetchBitmap(context,url)
                if (bm != null) {
                    // On API 31 and above the bitmap becomes the large icon and the type icon is
                    // hidden, so the two don't overlap. Older versions put the bitmap into the
                    // custom image frame.
                    if(Build.VERSION.SDK_INT>=31) {
                        builder.setLargeIcon(bm)
                        content.setViewVisibility(R.id.type_icon, View.GONE)
                    } else {
                        content.setImageViewBitmap(R.id.notif_image, bm)
                        content.setViewVisibility(R.id.notif_image_frame, VISIBLE)
                    }
                }
            }

            builder.setCustomBigContentView(content)
            builder.setContentIntent(wrapIntentForUrbanAirship(context, contentIntent, false, options.uaBundle, options.notificationId))
            builder.setDeleteIntent(deleteIntent)

            // All three actions are added only when a content id exists. If building the save
            // action throws, the two topic actions are still added.
            options.contentId?.let{ contentId ->
                try {
                    builder.addAction(R.drawable.ic_fave_off_white,
                        context.getString(R.string.ua_notification_button_save),
                        createSaveArticlePendingIntent(context, contentId, options.headline, options.alertId, true, options.notificationId))
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
                // isAction true selects request code 46. The main my-topics intent from the
                // MULTI_TOPIC branch uses 43, so FLAG_CANCEL_CURRENT on one does not replace the
                // other.
                val follow = createMyTopicsPendingIntent(context, options.alertId, contentId,
                    options.headline, true)
                val followIntent = wrapIntentForUrbanAirship(context, follow, false, options.uaBundle, options.notificationId)
                builder.addAction(R.drawable.ic_format_list_bulleted_white_24dp, context.getString(R.string.my_topics_title), followIntent)

                // This uses the fixed request code 44, so a newer topic notification's manage
                // intent replaces the older one.
                val managePending = createManageTopicsPendingIntent(context, options.alertId, options.contentId, options.headline)
                val manageIntent = wrapIntentForUrbanAirship(context, managePending, false, options.uaBundle, options.notificationId)
                builder.addAction(R.drawable.ic_format_list_bulleted_white_24dp, context.getString(R.string.manage_topics_title), manageIntent)
            }

            return builder.build()
        }

        private fun createCrossword(context: Context,
                                    options: DisplayOptions.CrosswordDisplayOptions): Notification {
            // The builder is assembled inline with the same channel, colour, style and icon as
            // initNotificationBuilder, and onlyAlertOnce is fixed to true.
            val builder = NotificationCompat.Builder(context, "com.urbanairship.default")
                .setColor(ContextCompat.getColor(context, R.color.navigation_news_color))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())

            val content = RemoteViews(context.packageName, options.bigLayout)
            content.setTextViewText(R.id.notif_headline, options.title)
            content.setTextViewText(R.id.notif_text, options.description)

            var contentIntent : PendingIntent?
            try{
                // The target activity receives the deep link as the intent data, and
                // FLAG_ACTIVITY_NEW_TASK is needed because the launch happens outside an activity.
                val crosswordsIntent = Intent(context.applicationContext, ActivityNavigation::class.java)
                crosswordsIntent.data = Uri.parse(options.deepLink)
                crosswordsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                contentIntent = PendingIntent.getActivity(context, options.notificationId, crosswordsIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }catch (ex : ClassNotFoundException){
                CrashContext.recordCrosswordsNonFatalErorr(ex)
                contentIntent = null
            }

            builder
                .setContentTitle(options.title)
                .setContentText(options.description)

            if (contentIntent != null) {
                // No push bundle is passed, so wrapIntentForUrbanAirship always returns the
                // crossword intent unchanged.
                builder.setContentIntent(wrapIntentForUrbanAirship(context, contentIntent, false, null, options.notificationId))
            }

            builder.setCustomBigContentView(content)
            builder.setSmallIcon(R.drawable.notification_icon)

            return builder.build()
        }

        private fun createManageTopicsPendingIntent(context: Context,alertId:String?, contentId:String?, pushMessageAlert: String?): PendingIntent {
            // All topic-related intents get NEW_TASK plus CLEAR_TOP, so an existing instance of
            // the target is brought forward instead of stacked.
            val manageTopics = ActivityPushAlertReceiver.getPushAlertManageTopicsIntent(context, alertId, contentId, pushMessageAlert)
            manageTopics.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return PendingIntent.getActivity(context, 44, manageTopics, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * The request code depends on isAction, so the same builder serves both the main tap and
         * the follow button without one replacing the other.
         */
        private fun createMyTopicsPendingIntent(context: Context, alertId:String?, contentId:String?, pushMessageAlert:String?, isAction:Boolean): PendingIntent {
            val myTopics = ActivityPushAlertReceiver.getPushAlertMyTopicsIntent(context, alertId, contentId, pushMessageAlert, isAction)
            myTopics.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // This pending intent is used by actions and the main notification. We need to register two different request ids.
            return PendingIntent.getActivity(context, if (isAction) 46 else 43, myTopics, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        private fun createTopicPendingIntent(context: Context,
                                             notificationId: Int,
                                             alertId: String?,
                                             alertHeadline: String?,
                                             alertTopicTag: FollowedTopic): PendingIntent {
            // The request code is the notification id, so each notification keeps its own topic
            // intent.
            val topic = ActivityPushAlertReceiver.getPushAlertTopicIntent(context, alertId, alertHeadline, alertTopicTag.id, alertTopicTag.displayName)
            topic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return PendingIntent.getActivity(context, notificationId, topic, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * submit().get() blocks the calling thread, so this must run off the main thread. The 7000
         * ms timeout bounds the wait. Every exception, including Glide's rejection of a
         * main-thread call, becomes null.
         */
        private fun fetchBitmap(context: Context, url: String): Bitmap? {
            return try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .timeout(7_000)
                    .submit()
                    .get()
            } catch (thr: Throwable) {
                null
            }
        }

        private fun createContentPendingIntent(context: Context, id: Int, contentId: String?,
                                               alertHeadline: String?, alertId:String?,alertDescription: String?,
                                               alertTopicTag: String?, associatedUrl: String?,
                                               category:String?, segment: String?,
                                               deepLinkUrl: String?): PendingIntent {
            // The associated-URL intent is chosen only when there is no content id and at least
            // one URL exists. For example, contentId null with deepLinkUrl set opens the link,
            // while contentId "a1" with a URL opens the content.
            val whichIntent =
                if (contentId==null && (associatedUrl != null || deepLinkUrl != null)) {
                    ActivityPushAlertReceiver.getPushAlertAssociatedUrlIntent(context, id, null, alertHeadline, alertId,
                        alertDescription, alertTopicTag, false,
                        associatedUrl, category, segment, deepLinkUrl)
                } else {
                    // The boolean argument is true exactly when a topic tag was supplied, which
                    // happens on the topic-notification fallback path.
                    ActivityPushAlertReceiver.getPushAlertContentIntent(context, id, contentId, alertHeadline, alertId, alertDescription, alertTopicTag, alertTopicTag != null, category)
                }
            whichIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The request code is the notification id, so a later alert with the same id replaces
            // this intent's extras.
            return PendingIntent.getActivity(context, id, whichIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        private fun createSaveArticlePendingIntent(context: Context,
                                                   contentId: String?,
                                                   pushMessageAlert: String?,
                                                   alertId:String?,
                                                   isTopicsType:Boolean,
                                                   requestCode:Int): PendingIntent {

            // The random category makes every save intent unequal to any other, so request code 0
            // never causes one notification's save action to overwrite another's extras.
            val saveArticle = Intent(context, NotificationReceiver::class.java)
                .putExtra(StringTags.ALERT_NOTIFICATION_ID, requestCode)
                .putExtra(StringTags.ARTICLE_ID, contentId)
                .putExtra("com.urbanairship.push.ALERT", pushMessageAlert)
                .putExtra(StringTags.ALERT_ID, alertId)
                .putExtra(StringTags.ALERT_IS_TOPICS_TYPE, isTopicsType)
                .addCategory(UUID.randomUUID().toString())
            return PendingIntent.getBroadcast(
                context, 0,
                saveArticle, PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * isDelete selects the dismissal form of the wrapped intent. The notification id is
         * carried along so the Urban Airship side can match it.
         */
        private fun wrapIntentForUrbanAirship(context: Context,
                                              contentIntent: PendingIntent,
                                              isDelete: Boolean,
                                              uaBundle: Bundle?,
                                              notificationId: Int): PendingIntent {
            // only routed through the Urban Airship receiver below Android 12 and when a push bundle exists
            return if (uaBundle == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent
            } else {
                val segueIntent = getPushAlertIndirectUAIntent(
                    context,
                    contentIntent,
                    uaBundle,
                    isDelete,
                    notificationId
                )
                return PendingIntent.getBroadcast(
                    context, 0, segueIntent, PendingIntent.FLAG_IMMUTABLE)
            }
        }

        /**
         * Builds an intent that hands the content or delete intent to Urban Airship's proxy activity for analytics.
         */
        fun wrapIntentForUrbanAirshipAnalytics(
            context: Context,
            contentIntent: PendingIntent,
            isDelete: Boolean,
            uaBundle: Bundle?,
            notificationId: Int): Intent {
            // Dismissals and taps use different action strings and different extra names for the
            // carried PendingIntent. For example, isDelete true yields
            // ACTION_NOTIFICATION_DISMISSED with EXTRA_NOTIFICATION_DELETE_INTENT.
            val intentAction = if (isDelete) {
                "com.urbanairship.push.ACTION_NOTIFICATION_DISMISSED"
            } else {
                "com.urbanairship.push.ACTION_NOTIFICATION_RESPONSE"
            }
            val extraName = if (isDelete) {
                "com.urbanairship.push.EXTRA_NOTIFICATION_DELETE_INTENT"
            } else {
                "com.urbanairship.push.EXTRA_NOTIFICATION_CONTENT_INTENT"
            }

            // A random category keeps each built intent distinct when compared for PendingIntent
            // reuse. NEW_TASK is needed because the activity is started from a notification rather
            // than an activity.
            return Intent(context, NotificationProxyActivity::class.java)
                .setAction(intentAction)
                .addCategory(UUID.randomUUID().toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(
                    "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE",
                    uaBundle
                )
                .putExtra("com.urbanairship.push.NOTIFICATION_ID", notificationId)
                .putExtra(extraName, contentIntent)
        }

        // ids of the content notifications that are currently active
        val activeContentNotifications: HashSet<Int> = HashSet()

        @JvmStatic
        fun notificationDismissed(context: Context, notificationId: Int){
            // the topic notification
            if (notificationId == CurrentTopicNotification.TOPIC_NOTIFICATION_ID) {
                // reset the topic alert counter
                CurrentTopicNotification.reset(context)
                // Clean up the previous pending intents to prevent stacking:
                var topicsIntent =
                    Intent(context, ActivityPushAlertReceiver::class.java )
                // Each lookup matches only a PendingIntent whose intent equals this plain
                // component intent under that request code. A non-matching lookup cancels nothing.
                cancelPendingIntent(context, 43, topicsIntent)
                topicsIntent = Intent(context, ActivityPushAlertReceiver::class.java)
                cancelPendingIntent(context, 46, topicsIntent)
                val manageTopicsIntent =
                    Intent(context, ActivityPushAlertReceiver::class.java)
                cancelPendingIntent(context, 44, manageTopicsIntent)
            } else {
                // discard from active set
                activeContentNotifications.remove(notificationId)
            }

            // FALL THROUGH: remove the notification from the display
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification is cancelled after the bookkeeping, so this also runs on the topic
            // path.
            notificationManager.cancel(notificationId)

            // clean up any PendingIntents tied to the deleted notificationId
            for (intent in listOf(
                Intent(context,  ActivityPushAlertReceiver::class.java),
                Intent(context, ActivityShare::class.java),
                Intent(context,  InvisibleNotificationUtilsActivity::class.java))) {
                // Request codes equal to the notification id are cancelled for three target
                // activities, covering content and topic intents registered with that id.
                cancelPendingIntent(context,  notificationId, intent)
            }
        }

        private fun cancelPendingIntent(context: Context, requestCode: Int, cancelIntent: Intent) {
            // FLAG_NO_CREATE returns an existing matching PendingIntent or null and never creates
            // one. That is why the cancel call below is null-guarded.
            val cancel = PendingIntent.getActivity(context, requestCode, cancelIntent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
            cancel?.cancel()
        }
    }
}
