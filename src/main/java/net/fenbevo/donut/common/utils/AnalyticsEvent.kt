/*
 * Defines the app's analytics events and sends each one to three backends: AnalyticsCore, Firebase
 * Analytics and Mixpanel. The companion holds the Firebase and Mixpanel handles shared by every
 * constant, so initialize must run before any track, setUserId or setMembershipStatus call. Until
 * then, reading those lateinit fields throws UninitializedPropertyAccessException. initialize also
 * blocks its caller while it reads the stored account id, identifies a non-blank id, and registers
 * device_type on all three backends. The two track overloads then record an event either with
 * typed parameters or with at most one string parameter named value.
 */
package net.fenbevo.donut.common.utils

import analytics.AnalyticsCore
import analytics.EventBuilder
import analytics.GlobalProperties
import android.content.Context
import android.os.Bundle
import com.amplifyframework.AmplifyException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import tech.cylato.AppConfig

/**
 * Constants are grouped by screen or flow. The constant's name is the event string sent, except
 * where eventName is overridden and the single-value track is used.
 */
enum class AnalyticsEvent {
    User_signup,

    Sidebar_help,

    Settings_switchgpt4,
    /**
     * A dot cannot appear in a Kotlin identifier, so the dotted event string comes from this
     * override. Only track(value) reads eventName, so track with pairs still sends
     * Settings_switchgpt35.
     */
    Settings_switchgpt35 {
        override fun eventName() = "Settings_switchgpt3.5"
    },
    Settings_accountdelete,
    Settings_subscribe,
    Settings_themelight,
    Settings_themedark,
    Settings_themeauto,

    Chat_websearch,
    Chat_websearchlink,
    Chat_websearchfailed,
    Chat_websearchcomplete,

    Save_image,
    Save_svg,
    Save_markdown,
    Save_fenbevo,
    Save_pdf,

    Contextmenu_moreideas,
    Contextmenu_tellmemore,
    Contextmenu_generateimage,
    Contextmenu_subtopic,
    Contextmenu_siblingtopic,
    Contextmenu_delete,

    EditMindMap_text,
    Toolbar_subtopic,
    Toolbar_siblingtopic,

    Contact_clicked,
    New_clicked,

    GenerateMindMap_firsttime,
    GenerateMindMap_firstandroid,
    GenerateMindMap_suggestionclicked,
    GenerateMindMap_moretemplateclicked,
    GenerateMindMap_stop,
    GenerateMindMap_regenerate,
    GenerateMindMap_complete,
    GenerateMindMap_timemorethan30,

    Chat_clicked,
    Chat_sendmessage,
    Chat_empty,
    Chat_function,
    Chat_retryclicked,
    Chat_cancelclicked,
    Chat_clear,
    Chat_summary,
    Chat_add,

    Suggestion_clicked,
    Suggestion_websearch,
    Suggestion_question,
    Suggestion_generatemore,

    // Entry Screen
    homepage_exposure,
    homepage_click,

    // All Maps Page
    all_maps_page_exposure,
    click_back_button,
    click_map_list_item,
    click_menu_button,
    click_delete_button,
    click_confirm_delete_button,
    click_toggle_view_button,
    stop_file_generation,
    file_generation_failed,
    click_report_issue,
    click_delete_file,

    // Prompt Page
    prompt_page_exposure,
    input_description_text,
    click_action_button_prompt_page,
    generation_result_prompt,

    // Long Text Page
    long_text_page_exposure,
    input_long_text,
    click_action_button_long_text_page,
    generation_result_long_text_page,

    // Website Link Page
    website_page_exposure,
    link_type_identification,
    click_action_button_website_page,
    generation_result_website_page,

    // PDF Document Page
    pdf_document_page_exposure,
    upload_file,
    click_action_button_pdf_document_page,
    generation_result_pdf_document_page,

    // YouTube Page
    youtube_page_exposure,
    input_video_link,
    click_action_button_youtube_page,
    generation_result_youtube_page,

    // Image Page
    image_page_exposure,
    upload_image,
    click_action_button_image_page,
    generation_result_image_page,

    // Audio Page
    audio_page_exposure,
    upload_audio_file,
    click_action_button_audio_page,
    generation_result_audio_page,

    generation_result_ai_search_page,
    generation_result_summarize_text_page,
    generation_result_import_page,
    generation_result_pdf_page,
    generation_result_research_paper_page,
    generation_result_power_point_page,
    generation_result_spreadsheet_page,
    generation_result_blog_post_page,
    generation_result_social_media_page,
    generation_result_long_emails_page,
    generation_result_video_file_page,
    generation_result_podcast_page,
    ai_search_page_exposure,
    summarize_text_page_exposure,
    import_page_exposure,
    pdf_page_exposure,
    research_paper_page_exposure,
    power_point_page_exposure,
    spreadsheet_page_exposure,
    blog_post_page_exposure,
    social_media_page_exposure,
    long_emails_page_exposure,
    video_file_page_exposure,
    podcast_page_exposure,

    // PayWall (Subscription Page)
    paywall_exposure,
    click_subscription_plan,
    click_purchase_button,
    purchase_result,
    close_paywall,
    click_restore_purchase,
    paywall_time_spent,

    // Mid Page
    mid_page_exposure,
    generate_in_background_exposure,
    click_generate_in_background,
    click_stop_button,
    insufficient_credits_popup,
    click_get_more_credits_button,
    click_cancel_button,

    // Generation Page
    large_file_popup_exposure,
    click_large_file_popup_button,
    click_continue_generation,
    click_cancel_generation,

    // Trial Flow Events
    Trial_TryitfreeClicked,
    Trial_SubscribeClicked,
    Trial_StartedDialogShow,
    Trial_CreditNotEnoughShow,
    Trial_SubscriptionStart,

    // Coupon Events
    AppAddCoupon_Clicked,
    PayConfirm_AddCouponApplied,
    PayConfirm_AddCouponCanceled;

    companion object: Logging {
        /**
         * Assigned only in initialize. Both fields stay unset until that call completes.
         */
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var mixpanel: MixpanelAPI

        @Throws(AmplifyException::class)
        fun initialize(context: Context) {
            AnalyticsCore.initialize(context)
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mixpanel = MixpanelAPI.getInstance(
                context,
                AppConfig.apiKey, true)
            // Mixpanel's own logging follows the same AppConfig.isEnabled flag that gates the
            // local logger lines in both track overloads.
            mixpanel.setEnableLogging(AppConfig.isEnabled)
            val accountId = PreferenceKeys.accountId
            val key = accountId.key
            val defaultValue = accountId.default
            // Reads the stored account id synchronously, falling back to the default on failure
            val storedId = runBlocking {
                // runBlocking holds the calling thread until Preference.data emits. first() takes
                // only the current snapshot and does not keep collecting. A missing key yields
                // defaultValue, and an exception is logged and also turned into defaultValue.
                runCatching {
                    Preference.data.first()[key] ?: defaultValue
                }.onFailure {
                    Logging.getLogger("Preference").error("Failed to get ${key.name}", it)
                }.getOrDefault(defaultValue)
            }
            // A blank or empty id skips setUserId, so none of the three backends gets an identify
            // call here.
            storedId.takeIf { it.isNotBlank() }?.let {
                setUserId(it)
            }
            // device_type is set three ways: as a global property on AnalyticsCore events, as a
            // Firebase user property, and on the Mixpanel people profile.
            val commonSuperProperties = GlobalProperties.builder().apply {
                add("device_type", "android")
            }.build()
            AnalyticsCore.registerGlobalProperties(commonSuperProperties)
            firebaseAnalytics.setUserProperty("device_type", "android")
            mixpanel.people.set("device_type", "android")
        }

        /**
         * Sends the same id to all three backends. initialize calls this itself only after the
         * handles are assigned, and any other caller depends on initialize having run.
         */
        fun setUserId(userId: String) {
            AnalyticsCore.identifyUser(userId)
            firebaseAnalytics.setUserId(userId)
            mixpanel.identify(userId)
        }

        /**
         * Registers membership_status in the same three places that initialize uses for
         * device_type.
         */
        fun setMembershipStatus(status: String) {
            // Register to Analytics Core
            AnalyticsCore.registerGlobalProperties(
                GlobalProperties.builder()
                    .apply { add("membership_status", status) }
                    .build()
            )

            // Register to Firebase
            firebaseAnalytics.setUserProperty("membership_status", status)

            // Register to Mixpanel
            mixpanel.people.set("membership_status", status)
        }
    }

    /**
     * Defaults to the constant's name. Only track(value) consults it.
     */
    open fun eventName() = name

    /**
     * Logs locally only when AppConfig.isEnabled is true, then records the event under name on
     * each backend. Mixpanel receives every value as a string. It gets params.toMap(), so with a
     * duplicate key the last pair's value is the one kept.
     */
    fun track(vararg params: Pair<String, Any>) {
        if (AppConfig.isEnabled) {
            logger.info("logEvent $name with '${params.toList()}'")
        }

        // Log to AnalyticsCore
        val eventBuilder = EventBuilder.newBuilder()
        // Int is widened to Long and Float to Double; any other non-String type is stringified.
        // For example, "count" to 3 becomes putLong("count", 3L), and "ok" to true becomes
        // putString("ok", "true").
        params.forEach { (key, value) ->
            when (value) {
                is String -> eventBuilder.putString(key, value)
                is Int -> eventBuilder.putLong(key, value.toLong())
                is Long -> eventBuilder.putLong(key, value)
                is Float -> eventBuilder.putDouble(key, value.toDouble())
                is Double -> eventBuilder.putDouble(key, value)
                else -> eventBuilder.putString(key, value.toString())
            }
        }
        // The event is named with name, not eventName().
        AnalyticsCore.recordEvent(eventBuilder.name(name).build())

        // Log to Firebase
        firebaseAnalytics.logEvent(name) {
            // Applies the same type mapping as the AnalyticsCore builder. Because the params go
            // into a Bundle, a repeated key keeps its last value here.
            params.forEach { (key, value) ->
                when (value) {
                    is String -> param(key, value)
                    is Int -> param(key, value.toLong())
                    is Long -> param(key, value)
                    is Float -> param(key, value.toDouble())
                    is Double -> param(key, value)
                    else -> param(key, value.toString())
                }
            }
        }

        // Log to Mixpanel
        mixpanel.trackMap(name, params.toMap().mapValues { it.value.toString() })
    }

    /**
     * With an empty value, each backend gets the bare event with no parameters. Otherwise it gets
     * a single "value" parameter. For example, Settings_switchgpt35.track("on") sends
     * "Settings_switchgpt3.5" with value "on".
     */
    fun track(value: String = "") {
        val event = eventName()
        if (value.isNotEmpty()) {
            // Log to AnalyticsCore
            AnalyticsCore.recordEvent(
                EventBuilder.newBuilder()
                    .putString("value", value)
                    .name(event)
                    .build()
            )

            // Log to Firebase
            firebaseAnalytics.logEvent(
                event,
                Bundle().apply {
                    putString("value", value)
                }
            )

            // Log to Mixpanel
            mixpanel.trackMap(event, mapOf("value" to value))
        } else {
            // Log to AnalyticsCore
            AnalyticsCore.recordEventByName(event)

            // Log to Firebase
            firebaseAnalytics.logEvent(event, null)

            // Log to Mixpanel
            mixpanel.track(event)
        }

        // The local log line prints name, so for an overridden constant the log shows the constant
        // name while the backends received eventName().
        if (AppConfig.isEnabled) {
            val loggedValue = if (value.isNotEmpty()) {
                " with '$value'"
            } else {
                ""
            }
            logger.info("logEvent $name$loggedValue")
        }
    }
}
