/*
 * Maps this module's data binding layouts to their generated binding classes, so the data binding
 * runtime can build a binding for an inflated view. layoutIndexById turns a layout resource id
 * into an index from 1 to 98. getDataBinder picks one of two switch methods by (index - 1) / 50,
 * checks the root view's tag against the exact "layout/<name>_0" string and constructs the
 * matching BindingImpl. getLayoutId maps a tag back to a layout id through LayoutTagMap, and
 * convertBrIdToString maps a variable id to its name through BrIdNameMap. The tables and the
 * switches share one numbering, so a layout must be added to all of them together.
 */
package com.dravelio.ring;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ActivityAboutUsBindingImpl;
import com.dravelio.ring.databinding.ActivityAccountManagementBindingImpl;
import com.dravelio.ring.databinding.ActivityAvatarSelectBindingImpl;
import com.dravelio.ring.databinding.ActivityBandDataStatisticsBindingImpl;
import com.dravelio.ring.databinding.ActivityBloodPressureStatisticsBindingImpl;
import com.dravelio.ring.databinding.ActivityChangePasswordBindingImpl;
import com.dravelio.ring.databinding.ActivityZenneVikDetailBindingImpl;
import com.dravelio.ring.databinding.ActivityDebugHealthSimulationBindingImpl;
import com.dravelio.ring.databinding.ActivityDisplayCustomFunctionBindingImpl;
import com.dravelio.ring.databinding.ActivityDisplaySettingsBindingImpl;
import com.dravelio.ring.databinding.ActivityEmailVerificationBindEmailBindingImpl;
import com.dravelio.ring.databinding.ActivityEmailVerificationToVerifyBindingImpl;
import com.dravelio.ring.databinding.ActivityEmailVerificationVerifyCodeBindingImpl;
import com.dravelio.ring.databinding.ActivityFirmwareBindingImpl;
import com.dravelio.ring.databinding.ActivityFirmwareInformationBindingImpl;
import com.dravelio.ring.databinding.ActivityHealthconnectBindingImpl;
import com.dravelio.ring.databinding.ActivityLoginBindingImpl;
import com.dravelio.ring.databinding.ActivityOtherBindingImpl;
import com.dravelio.ring.databinding.ActivityPlayRecordBindingImpl;
import com.dravelio.ring.databinding.ActivityPrivacyDataManagementBindingImpl;
import com.dravelio.ring.databinding.ActivityProfileBindingImpl;
import com.dravelio.ring.databinding.ActivityRecordLearnMoreBindingImpl;
import com.dravelio.ring.databinding.ActivityRecordMindMapBindingImpl;
import com.dravelio.ring.databinding.ActivityRecordSettingsBindingImpl;
import com.dravelio.ring.databinding.ActivityRegisterBindingImpl;
import com.dravelio.ring.databinding.ActivitySetPasswordBindingImpl;
import com.dravelio.ring.databinding.ActivitySetSuccessBindingImpl;
import com.dravelio.ring.databinding.ActivitySettingDebugBindingImpl;
import com.dravelio.ring.databinding.ActivityStatisticsBindingImpl;
import com.dravelio.ring.databinding.ActivityGarviBexEditBindingImpl;
import com.dravelio.ring.databinding.ActivityGarviBexListBindingImpl;
import com.dravelio.ring.databinding.ActivityWarrantyInformationBindingImpl;
import com.dravelio.ring.databinding.ActivityWorkoutGoalSettingBindingImpl;
import com.dravelio.ring.databinding.CardSleepBloodOxygenBindingImpl;
import com.dravelio.ring.databinding.CardSleepBodyClockBindingImpl;
import com.dravelio.ring.databinding.CardSleepChronotypeBindingImpl;
import com.dravelio.ring.databinding.CardSleepFallWakeBindingImpl;
import com.dravelio.ring.databinding.CardSleepMusicBindingImpl;
import com.dravelio.ring.databinding.CardSleepNapBindingImpl;
import com.dravelio.ring.databinding.CardSleepRatioBindingImpl;
import com.dravelio.ring.databinding.CardSleepStageMergedBindingImpl;
import com.dravelio.ring.databinding.ZenneVikShowMoreBindingImpl;
import com.dravelio.ring.databinding.DialogRecordTranscriptionSettingBindingImpl;
import com.dravelio.ring.databinding.DialogRenameBindingImpl;
import com.dravelio.ring.databinding.DialogSelectLanguageBindingImpl;
import com.dravelio.ring.databinding.DialogSelectListBindingImpl;
import com.dravelio.ring.databinding.DialogSelectSceneBindingImpl;
import com.dravelio.ring.databinding.DialogTranslationLanguageSettingBindingImpl;
import com.dravelio.ring.databinding.DialogTranslationModeSelectBindingImpl;
import com.dravelio.ring.databinding.FragmentActivityBindingImpl;
import com.dravelio.ring.databinding.FragmentActivityDayStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentActivityStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentActivityWeekStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentBloodOxygenStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentBloodPressureDayBindingImpl;
import com.dravelio.ring.databinding.FragmentBloodPressureStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentBloodPressureWeekBindingImpl;
import com.dravelio.ring.databinding.FragmentZenneVikDetailBindingImpl;
import com.dravelio.ring.databinding.FragmentHomeSleepBindingImpl;
import com.dravelio.ring.databinding.FragmentHrvOnceStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentMeBindingImpl;
import com.dravelio.ring.databinding.FragmentOnceHeartRateBindingImpl;
import com.dravelio.ring.databinding.FragmentRecordMainBindingImpl;
import com.dravelio.ring.databinding.FragmentRecoveryBindingImpl;
import com.dravelio.ring.databinding.FragmentRecoveryDetailBindingImpl;
import com.dravelio.ring.databinding.FragmentRecoveryExertionDetailBindingImpl;
import com.dravelio.ring.databinding.FragmentSleepDayStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentSleepDetailBindingImpl;
import com.dravelio.ring.databinding.FragmentSleepPeriodStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentTempOnceStatisticsBindingImpl;
import com.dravelio.ring.databinding.FragmentTodayBindingImpl;
import com.dravelio.ring.databinding.HeaderDeviceBindBindingImpl;
import com.dravelio.ring.databinding.HeaderDeviceUnbindBindingImpl;
import com.dravelio.ring.databinding.HeaderSmartTouchBindingImpl;
import com.dravelio.ring.databinding.IncludeSleepStageScrubberBubbleBindingImpl;
import com.dravelio.ring.databinding.ItemAccountManagementBindingImpl;
import com.dravelio.ring.databinding.ItemRecordingBindingImpl;
import com.dravelio.ring.databinding.ItemRecordingSegmentSummaryBindingImpl;
import com.dravelio.ring.databinding.ItemRecordingTranscriptionBindingImpl;
import com.dravelio.ring.databinding.ItemRecoveryActivityBindingImpl;
import com.dravelio.ring.databinding.ItemRecoverySleepBindingImpl;
import com.dravelio.ring.databinding.ItemRecoverySleepDurationBindingImpl;
import com.dravelio.ring.databinding.ItemRecoverySleepRatioBindingImpl;
import com.dravelio.ring.databinding.ItemSelectLanguageBindingImpl;
import com.dravelio.ring.databinding.ItemSelectSceneBindingImpl;
import com.dravelio.ring.databinding.ItemStressRatioBindingImpl;
import com.dravelio.ring.databinding.ItemUserSettingBindingImpl;
import com.dravelio.ring.databinding.LayoutLoginInfoBindingImpl;
import com.dravelio.ring.databinding.LayoutTodayFooterBindingImpl;
import com.dravelio.ring.databinding.SleepAnalysisBindingImpl;
import com.dravelio.ring.databinding.SleepHeartRateBindingImpl;
import com.dravelio.ring.databinding.SleepHrvBindingImpl;
import com.dravelio.ring.databinding.SleepRatioBindingImpl;
import com.dravelio.ring.databinding.SleepTemperatureBindingImpl;
import com.dravelio.ring.databinding.ViewBloodPressureAverageBindingImpl;
import com.dravelio.ring.databinding.ViewBloodPressureLearnAboutBindingImpl;
import com.dravelio.ring.databinding.ViewBloodPressureWeekPopupBindingImpl;
import com.dravelio.ring.databinding.ViewMediaImportBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the runtime's DataBinderMapper. All of its state is static and is written only in static
 * initializers, so every instance answers the same way. That is why new instances can be created
 * freely, as collectDependencies does for the mappers of other packages.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Dense index per layout resource id, from 1 to 98, filled by the static block below when this
     * class is initialized. SparseIntArray.get returns 0 for an id that was never put, and
     * numbering starts at 1, so 0 always means "not a layout of this mapper"; getDataBinder relies
     * on that with its <= 0 test. The capacity 98 equals the number of entries put.
     */
    private static final SparseIntArray layoutIndexById = new SparseIntArray(98);

    /**
     * Keeps the tag-to-layout table in its own nested class. Under Java's class initialization
     * rules, its 98 puts then run only the first time getLayoutId reads tagToLayoutId, not when
     * the outer mapper is loaded or when getDataBinder is called.
     */
    private static class LayoutTagMap {
        /**
         * Keys are root view tag strings of the form "layout/<layout name>_0", and values are the
         * R.layout ids. The same strings are compared with equals in the two switch methods, so a
         * key here and the tag check for that layout must match character for character. The
         * initial capacity is set to the entry count of 98.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap(98);

        static {
            // Activity layouts come first and hold indices 1 to 33 in layoutIndexById. All of them
            // are built by createFirstLayoutBinding, since the highest gives (33 - 1) / 50 = 0.
            tagToLayoutId.put("layout/activity_about_us_0", Integer.valueOf(R.layout.activity_about_us));
            tagToLayoutId.put("layout/activity_account_management_0", Integer.valueOf(R.layout.activity_account_management));
            tagToLayoutId.put("layout/activity_avatar_select_0", Integer.valueOf(R.layout.activity_avatar_select));
            tagToLayoutId.put("layout/activity_band_data_statistics_0", Integer.valueOf(R.layout.activity_band_data_statistics));
            tagToLayoutId.put("layout/activity_blood_pressure_statistics_0", Integer.valueOf(R.layout.activity_blood_pressure_statistics));
            tagToLayoutId.put("layout/activity_change_password_0", Integer.valueOf(R.layout.activity_change_password));
            // This tag names activity_daily_tag_detail. The case for index 7 checks this same
            // string and constructs an ActivityZenneVikDetailBindingImpl, so the tag and the class
            // name do not share a stem.
            tagToLayoutId.put("layout/activity_daily_tag_detail_0", Integer.valueOf(R.layout.activity_daily_tag_detail));
            tagToLayoutId.put("layout/activity_debug_health_simulation_0", Integer.valueOf(R.layout.activity_debug_health_simulation));
            tagToLayoutId.put("layout/activity_display_custom_function_0", Integer.valueOf(R.layout.activity_display_custom_function));
            tagToLayoutId.put("layout/activity_display_settings_0", Integer.valueOf(R.layout.activity_display_settings));
            tagToLayoutId.put("layout/activity_email_verification_bind_email_0", Integer.valueOf(R.layout.activity_email_verification_bind_email));
            tagToLayoutId.put("layout/activity_email_verification_to_verify_0", Integer.valueOf(R.layout.activity_email_verification_to_verify));
            tagToLayoutId.put("layout/activity_email_verification_verify_code_0", Integer.valueOf(R.layout.activity_email_verification_verify_code));
            tagToLayoutId.put("layout/activity_firmware_0", Integer.valueOf(R.layout.activity_firmware));
            tagToLayoutId.put("layout/activity_firmware_information_0", Integer.valueOf(R.layout.activity_firmware_information));
            tagToLayoutId.put("layout/activity_healthconnect_0", Integer.valueOf(R.layout.activity_healthconnect));
            tagToLayoutId.put("layout/activity_login_0", Integer.valueOf(R.layout.activity_login));
            tagToLayoutId.put("layout/activity_other_0", Integer.valueOf(R.layout.activity_other));
            tagToLayoutId.put("layout/activity_play_record_0", Integer.valueOf(R.layout.activity_play_record));
            tagToLayoutId.put("layout/activity_privacy_data_management_0", Integer.valueOf(R.layout.activity_privacy_data_management));
            tagToLayoutId.put("layout/activity_profile_0", Integer.valueOf(R.layout.activity_profile));
            tagToLayoutId.put("layout/activity_record_learn_more_0", Integer.valueOf(R.layout.activity_record_learn_more));
            tagToLayoutId.put("layout/activity_record_mind_map_0", Integer.valueOf(R.layout.activity_record_mind_map));
            tagToLayoutId.put("layout/activity_record_settings_0", Integer.valueOf(R.layout.activity_record_settings));
            tagToLayoutId.put("layout/activity_register_0", Integer.valueOf(R.layout.activity_register));
            tagToLayoutId.put("layout/activity_set_password_0", Integer.valueOf(R.layout.activity_set_password));
            tagToLayoutId.put("layout/activity_set_success_0", Integer.valueOf(R.layout.activity_set_success));
            tagToLayoutId.put("layout/activity_setting_debug_0", Integer.valueOf(R.layout.activity_setting_debug));
            tagToLayoutId.put("layout/activity_statistics_0", Integer.valueOf(R.layout.activity_statistics));
            // The two activity_voice_memo tags get indices 30 and 31, whose cases construct
            // ActivityGarviBexEditBindingImpl and ActivityGarviBexListBindingImpl.
            tagToLayoutId.put("layout/activity_voice_memo_edit_0", Integer.valueOf(R.layout.activity_voice_memo_edit));
            tagToLayoutId.put("layout/activity_voice_memo_list_0", Integer.valueOf(R.layout.activity_voice_memo_list));
            tagToLayoutId.put("layout/activity_warranty_information_0", Integer.valueOf(R.layout.activity_warranty_information));
            tagToLayoutId.put("layout/activity_workout_goal_setting_0", Integer.valueOf(R.layout.activity_workout_goal_setting));
            // Card layouts hold indices 34 to 41. With (41 - 1) / 50 = 0, they are also handled by
            // the first switch method.
            tagToLayoutId.put("layout/card_sleep_blood_oxygen_0", Integer.valueOf(R.layout.card_sleep_blood_oxygen));
            tagToLayoutId.put("layout/card_sleep_body_clock_0", Integer.valueOf(R.layout.card_sleep_body_clock));
            tagToLayoutId.put("layout/card_sleep_chronotype_0", Integer.valueOf(R.layout.card_sleep_chronotype));
            tagToLayoutId.put("layout/card_sleep_fall_wake_0", Integer.valueOf(R.layout.card_sleep_fall_wake));
            tagToLayoutId.put("layout/card_sleep_music_0", Integer.valueOf(R.layout.card_sleep_music));
            tagToLayoutId.put("layout/card_sleep_nap_0", Integer.valueOf(R.layout.card_sleep_nap));
            tagToLayoutId.put("layout/card_sleep_ratio_0", Integer.valueOf(R.layout.card_sleep_ratio));
            tagToLayoutId.put("layout/card_sleep_stage_merged_0", Integer.valueOf(R.layout.card_sleep_stage_merged));
            // daily_tag_show_more sits alone between the card and dialog entries at index 42, and
            // its case constructs ZenneVikShowMoreBindingImpl.
            tagToLayoutId.put("layout/daily_tag_show_more_0", Integer.valueOf(R.layout.daily_tag_show_more));
            // Dialog layouts hold indices 43 to 49, all still inside the first group of fifty.
            tagToLayoutId.put("layout/dialog_record_transcription_setting_0", Integer.valueOf(R.layout.dialog_record_transcription_setting));
            tagToLayoutId.put("layout/dialog_rename_0", Integer.valueOf(R.layout.dialog_rename));
            tagToLayoutId.put("layout/dialog_select_language_0", Integer.valueOf(R.layout.dialog_select_language));
            tagToLayoutId.put("layout/dialog_select_list_0", Integer.valueOf(R.layout.dialog_select_list));
            tagToLayoutId.put("layout/dialog_select_scene_0", Integer.valueOf(R.layout.dialog_select_scene));
            tagToLayoutId.put("layout/dialog_translation_language_setting_0", Integer.valueOf(R.layout.dialog_translation_language_setting));
            tagToLayoutId.put("layout/dialog_translation_mode_select_0", Integer.valueOf(R.layout.dialog_translation_mode_select));
            // Fragment layouts hold indices 50 to 71 and straddle the group boundary.
            // fragment_activity at 50 gives (50 - 1) / 50 = 0 and is built by
            // createFirstLayoutBinding. fragment_activity_day_statistics at 51 gives (51 - 1) / 50
            // = 1 and is built by createSecondLayoutBinding.
            tagToLayoutId.put("layout/fragment_activity_0", Integer.valueOf(R.layout.fragment_activity));
            tagToLayoutId.put("layout/fragment_activity_day_statistics_0", Integer.valueOf(R.layout.fragment_activity_day_statistics));
            tagToLayoutId.put("layout/fragment_activity_statistics_0", Integer.valueOf(R.layout.fragment_activity_statistics));
            tagToLayoutId.put("layout/fragment_activity_week_statistics_0", Integer.valueOf(R.layout.fragment_activity_week_statistics));
            tagToLayoutId.put("layout/fragment_blood_oxygen_statistics_0", Integer.valueOf(R.layout.fragment_blood_oxygen_statistics));
            tagToLayoutId.put("layout/fragment_blood_pressure_day_0", Integer.valueOf(R.layout.fragment_blood_pressure_day));
            tagToLayoutId.put("layout/fragment_blood_pressure_statistics_0", Integer.valueOf(R.layout.fragment_blood_pressure_statistics));
            tagToLayoutId.put("layout/fragment_blood_pressure_week_0", Integer.valueOf(R.layout.fragment_blood_pressure_week));
            // fragment_daily_tag_detail maps to index 58, whose case constructs
            // FragmentZenneVikDetailBindingImpl.
            tagToLayoutId.put("layout/fragment_daily_tag_detail_0", Integer.valueOf(R.layout.fragment_daily_tag_detail));
            tagToLayoutId.put("layout/fragment_home_sleep_0", Integer.valueOf(R.layout.fragment_home_sleep));
            tagToLayoutId.put("layout/fragment_hrv_once_statistics_0", Integer.valueOf(R.layout.fragment_hrv_once_statistics));
            tagToLayoutId.put("layout/fragment_me_0", Integer.valueOf(R.layout.fragment_me));
            tagToLayoutId.put("layout/fragment_once_heart_rate_0", Integer.valueOf(R.layout.fragment_once_heart_rate));
            tagToLayoutId.put("layout/fragment_record_main_0", Integer.valueOf(R.layout.fragment_record_main));
            tagToLayoutId.put("layout/fragment_recovery_0", Integer.valueOf(R.layout.fragment_recovery));
            tagToLayoutId.put("layout/fragment_recovery_detail_0", Integer.valueOf(R.layout.fragment_recovery_detail));
            tagToLayoutId.put("layout/fragment_recovery_exertion_detail_0", Integer.valueOf(R.layout.fragment_recovery_exertion_detail));
            tagToLayoutId.put("layout/fragment_sleep_day_statistics_0", Integer.valueOf(R.layout.fragment_sleep_day_statistics));
            tagToLayoutId.put("layout/fragment_sleep_detail_0", Integer.valueOf(R.layout.fragment_sleep_detail));
            tagToLayoutId.put("layout/fragment_sleep_period_statistics_0", Integer.valueOf(R.layout.fragment_sleep_period_statistics));
            tagToLayoutId.put("layout/fragment_temp_once_statistics_0", Integer.valueOf(R.layout.fragment_temp_once_statistics));
            tagToLayoutId.put("layout/fragment_today_0", Integer.valueOf(R.layout.fragment_today));
            // Header layouts take indices 72 to 74, and the include entry below takes 75, so all
            // of them are dispatched to the second switch method.
            tagToLayoutId.put("layout/header_device_bind_0", Integer.valueOf(R.layout.header_device_bind));
            tagToLayoutId.put("layout/header_device_unbind_0", Integer.valueOf(R.layout.header_device_unbind));
            tagToLayoutId.put("layout/header_smart_touch_0", Integer.valueOf(R.layout.header_smart_touch));
            tagToLayoutId.put("layout/include_sleep_stage_scrubber_bubble_0", Integer.valueOf(R.layout.include_sleep_stage_scrubber_bubble));
            // Item layouts take indices 76 to 87, a contiguous run in the second group.
            tagToLayoutId.put("layout/item_account_management_0", Integer.valueOf(R.layout.item_account_management));
            tagToLayoutId.put("layout/item_recording_0", Integer.valueOf(R.layout.item_recording));
            tagToLayoutId.put("layout/item_recording_segment_summary_0", Integer.valueOf(R.layout.item_recording_segment_summary));
            tagToLayoutId.put("layout/item_recording_transcription_0", Integer.valueOf(R.layout.item_recording_transcription));
            tagToLayoutId.put("layout/item_recovery_activity_0", Integer.valueOf(R.layout.item_recovery_activity));
            tagToLayoutId.put("layout/item_recovery_sleep_0", Integer.valueOf(R.layout.item_recovery_sleep));
            tagToLayoutId.put("layout/item_recovery_sleep_duration_0", Integer.valueOf(R.layout.item_recovery_sleep_duration));
            tagToLayoutId.put("layout/item_recovery_sleep_ratio_0", Integer.valueOf(R.layout.item_recovery_sleep_ratio));
            tagToLayoutId.put("layout/item_select_language_0", Integer.valueOf(R.layout.item_select_language));
            tagToLayoutId.put("layout/item_select_scene_0", Integer.valueOf(R.layout.item_select_scene));
            tagToLayoutId.put("layout/item_stress_ratio_0", Integer.valueOf(R.layout.item_stress_ratio));
            tagToLayoutId.put("layout/item_user_setting_0", Integer.valueOf(R.layout.item_user_setting));
            // Entries whose layout name itself starts with layout_ take indices 88 and 89. The tag
            // still carries the full layout name after the "layout/" prefix, so this key reads
            // "layout/layout_login_info_0".
            tagToLayoutId.put("layout/layout_login_info_0", Integer.valueOf(R.layout.layout_login_info));
            tagToLayoutId.put("layout/layout_today_footer_0", Integer.valueOf(R.layout.layout_today_footer));
            // sleep_ layouts take indices 90 to 94.
            tagToLayoutId.put("layout/sleep_analysis_0", Integer.valueOf(R.layout.sleep_analysis));
            tagToLayoutId.put("layout/sleep_heart_rate_0", Integer.valueOf(R.layout.sleep_heart_rate));
            tagToLayoutId.put("layout/sleep_hrv_0", Integer.valueOf(R.layout.sleep_hrv));
            tagToLayoutId.put("layout/sleep_ratio_0", Integer.valueOf(R.layout.sleep_ratio));
            tagToLayoutId.put("layout/sleep_temperature_0", Integer.valueOf(R.layout.sleep_temperature));
            // view_ layouts take indices 95 to 98. view_media_import is the last entry and gets
            // the highest index, so both this map and layoutIndexById end with 98 entries.
            tagToLayoutId.put("layout/view_blood_pressure_average_0", Integer.valueOf(R.layout.view_blood_pressure_average));
            tagToLayoutId.put("layout/view_blood_pressure_learn_about_0", Integer.valueOf(R.layout.view_blood_pressure_learn_about));
            tagToLayoutId.put("layout/view_blood_pressure_week_popup_0", Integer.valueOf(R.layout.view_blood_pressure_week_popup));
            tagToLayoutId.put("layout/view_media_import_0", Integer.valueOf(R.layout.view_media_import));
        }
    }

    static {
        // Fills layoutIndexById during outer class initialization, which completes before any
        // getDataBinder call can read it. Indices follow the same order as the tag map, and each
        // number must equal the case label that constructs that layout's binding. If a number
        // pointed at another layout's case, that case's tag check would throw
        // IllegalArgumentException for this layout's views.
        layoutIndexById.put(R.layout.activity_about_us, 1);
        layoutIndexById.put(R.layout.activity_account_management, 2);
        layoutIndexById.put(R.layout.activity_avatar_select, 3);
        layoutIndexById.put(R.layout.activity_band_data_statistics, 4);
        layoutIndexById.put(R.layout.activity_blood_pressure_statistics, 5);
        layoutIndexById.put(R.layout.activity_change_password, 6);
        layoutIndexById.put(R.layout.activity_daily_tag_detail, 7);
        layoutIndexById.put(R.layout.activity_debug_health_simulation, 8);
        layoutIndexById.put(R.layout.activity_display_custom_function, 9);
        layoutIndexById.put(R.layout.activity_display_settings, 10);
        layoutIndexById.put(R.layout.activity_email_verification_bind_email, 11);
        layoutIndexById.put(R.layout.activity_email_verification_to_verify, 12);
        layoutIndexById.put(R.layout.activity_email_verification_verify_code, 13);
        layoutIndexById.put(R.layout.activity_firmware, 14);
        layoutIndexById.put(R.layout.activity_firmware_information, 15);
        layoutIndexById.put(R.layout.activity_healthconnect, 16);
        layoutIndexById.put(R.layout.activity_login, 17);
        layoutIndexById.put(R.layout.activity_other, 18);
        layoutIndexById.put(R.layout.activity_play_record, 19);
        layoutIndexById.put(R.layout.activity_privacy_data_management, 20);
        layoutIndexById.put(R.layout.activity_profile, 21);
        layoutIndexById.put(R.layout.activity_record_learn_more, 22);
        layoutIndexById.put(R.layout.activity_record_mind_map, 23);
        layoutIndexById.put(R.layout.activity_record_settings, 24);
        layoutIndexById.put(R.layout.activity_register, 25);
        layoutIndexById.put(R.layout.activity_set_password, 26);
        layoutIndexById.put(R.layout.activity_set_success, 27);
        layoutIndexById.put(R.layout.activity_setting_debug, 28);
        layoutIndexById.put(R.layout.activity_statistics, 29);
        layoutIndexById.put(R.layout.activity_voice_memo_edit, 30);
        layoutIndexById.put(R.layout.activity_voice_memo_list, 31);
        layoutIndexById.put(R.layout.activity_warranty_information, 32);
        layoutIndexById.put(R.layout.activity_workout_goal_setting, 33);
        // Index 34 opens the card_sleep run that ends at 41. The puts keep the same order as the
        // tag map, so a layout's position in one table gives its number in the other.
        layoutIndexById.put(R.layout.card_sleep_blood_oxygen, 34);
        layoutIndexById.put(R.layout.card_sleep_body_clock, 35);
        layoutIndexById.put(R.layout.card_sleep_chronotype, 36);
        layoutIndexById.put(R.layout.card_sleep_fall_wake, 37);
        layoutIndexById.put(R.layout.card_sleep_music, 38);
        layoutIndexById.put(R.layout.card_sleep_nap, 39);
        layoutIndexById.put(R.layout.card_sleep_ratio, 40);
        layoutIndexById.put(R.layout.card_sleep_stage_merged, 41);
        layoutIndexById.put(R.layout.daily_tag_show_more, 42);
        layoutIndexById.put(R.layout.dialog_record_transcription_setting, 43);
        layoutIndexById.put(R.layout.dialog_rename, 44);
        layoutIndexById.put(R.layout.dialog_select_language, 45);
        layoutIndexById.put(R.layout.dialog_select_list, 46);
        layoutIndexById.put(R.layout.dialog_select_scene, 47);
        layoutIndexById.put(R.layout.dialog_translation_language_setting, 48);
        layoutIndexById.put(R.layout.dialog_translation_mode_select, 49);
        // Index 50 is the last one handled by createFirstLayoutBinding, because (50 - 1) / 50 = 0.
        layoutIndexById.put(R.layout.fragment_activity, 50);
        // Index 51 is the first one sent to createSecondLayoutBinding, because (51 - 1) / 50 = 1.
        layoutIndexById.put(R.layout.fragment_activity_day_statistics, 51);
        layoutIndexById.put(R.layout.fragment_activity_statistics, 52);
        layoutIndexById.put(R.layout.fragment_activity_week_statistics, 53);
        layoutIndexById.put(R.layout.fragment_blood_oxygen_statistics, 54);
        layoutIndexById.put(R.layout.fragment_blood_pressure_day, 55);
        layoutIndexById.put(R.layout.fragment_blood_pressure_statistics, 56);
        layoutIndexById.put(R.layout.fragment_blood_pressure_week, 57);
        layoutIndexById.put(R.layout.fragment_daily_tag_detail, 58);
        layoutIndexById.put(R.layout.fragment_home_sleep, 59);
        layoutIndexById.put(R.layout.fragment_hrv_once_statistics, 60);
        layoutIndexById.put(R.layout.fragment_me, 61);
        layoutIndexById.put(R.layout.fragment_once_heart_rate, 62);
        layoutIndexById.put(R.layout.fragment_record_main, 63);
        layoutIndexById.put(R.layout.fragment_recovery, 64);
        layoutIndexById.put(R.layout.fragment_recovery_detail, 65);
        layoutIndexById.put(R.layout.fragment_recovery_exertion_detail, 66);
        layoutIndexById.put(R.layout.fragment_sleep_day_statistics, 67);
        layoutIndexById.put(R.layout.fragment_sleep_detail, 68);
        layoutIndexById.put(R.layout.fragment_sleep_period_statistics, 69);
        layoutIndexById.put(R.layout.fragment_temp_once_statistics, 70);
        layoutIndexById.put(R.layout.fragment_today, 71);
        // Indices 72 to 75 cover the header_ layouts and the include_ layout, all dispatched to
        // the second method.
        layoutIndexById.put(R.layout.header_device_bind, 72);
        layoutIndexById.put(R.layout.header_device_unbind, 73);
        layoutIndexById.put(R.layout.header_smart_touch, 74);
        layoutIndexById.put(R.layout.include_sleep_stage_scrubber_bubble, 75);
        // Indices 76 to 87 cover the item_ layouts.
        layoutIndexById.put(R.layout.item_account_management, 76);
        layoutIndexById.put(R.layout.item_recording, 77);
        layoutIndexById.put(R.layout.item_recording_segment_summary, 78);
        layoutIndexById.put(R.layout.item_recording_transcription, 79);
        layoutIndexById.put(R.layout.item_recovery_activity, 80);
        layoutIndexById.put(R.layout.item_recovery_sleep, 81);
        layoutIndexById.put(R.layout.item_recovery_sleep_duration, 82);
        layoutIndexById.put(R.layout.item_recovery_sleep_ratio, 83);
        layoutIndexById.put(R.layout.item_select_language, 84);
        layoutIndexById.put(R.layout.item_select_scene, 85);
        layoutIndexById.put(R.layout.item_stress_ratio, 86);
        layoutIndexById.put(R.layout.item_user_setting, 87);
        layoutIndexById.put(R.layout.layout_login_info, 88);
        layoutIndexById.put(R.layout.layout_today_footer, 89);
        // Indices 90 to 94 cover the sleep_ layouts.
        layoutIndexById.put(R.layout.sleep_analysis, 90);
        layoutIndexById.put(R.layout.sleep_heart_rate, 91);
        layoutIndexById.put(R.layout.sleep_hrv, 92);
        layoutIndexById.put(R.layout.sleep_ratio, 93);
        layoutIndexById.put(R.layout.sleep_temperature, 94);
        layoutIndexById.put(R.layout.view_blood_pressure_average, 95);
        layoutIndexById.put(R.layout.view_blood_pressure_learn_about, 96);
        layoutIndexById.put(R.layout.view_blood_pressure_week_popup, 97);
        // 98 is the highest index, and (98 - 1) / 50 = 1 keeps it in the second group. A 101st
        // layout would give (101 - 1) / 50 = 2, which getDataBinder answers with null. Layouts
        // numbered past 100 therefore need a third switch method and a matching branch in
        // getDataBinder.
        layoutIndexById.put(R.layout.view_media_import, 98);
    }

    /**
     * Returns the name for a binding variable id, looked up in BrIdNameMap; the first call
     * triggers that nested class's initialization. SparseArray.get gives null for a key that was
     * never put, so an id outside 0 to 26, such as 27, returns null rather than throwing.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        return BrIdNameMap.brIdToName.get(i);
    }

    /**
     * Supplies the mappers of five other packages, one fresh instance each, so that layouts and
     * variables defined there can also be resolved through them. This class itself answers only
     * for the 98 layouts listed above. The list capacity of 5 equals the number of mappers added.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(5);
        // This first entry is the mapper of the androidx data binding base adapters library.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
        arrayList.add(new com.dylanc.viewbinding.base.DataBinderMapperImpl());
        arrayList.add(new com.dravelio.frame.DataBinderMapperImpl());
        arrayList.add(new com.wynsbin.vciv.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Builds the binding for a single inflated root view. An unknown layout id returns null at
     * once, before the view's tag is read, so layouts owned by other mappers pass through without
     * error. A known layout whose root view has no tag throws RuntimeException. Otherwise the
     * index picks a switch method by groups of fifty, and that method checks the tag and
     * constructs the binding.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // A layout id that was never put reads as 0 from the SparseIntArray, and the next test
        // turns that into null.
        int layoutIndex = layoutIndexById.get(i);
        // Stored indices start at 1, so this test rejects exactly the ids that were never put; no
        // stored index is negative.
        if (layoutIndex <= 0) {
            return null;
        }
        // The tag is read only after the layout is known to belong to this mapper. It is passed
        // unchanged to the switch method, which compares it with String.equals against the one
        // expected string.
        Object tag = view.getTag();
        if (tag == null) {
            // Unlike an unknown layout, a known layout without a tag throws instead of returning
            // null, so this case surfaces as an exception at binding time.
            throw new RuntimeException("view must have a tag");
        }
        // Layouts are split into groups of 50 per factory method
        int groupIndex = (layoutIndex - 1) / 50;
        // Example: index 7 gives (7 - 1) / 50 = 0 and goes to createFirstLayoutBinding, while
        // index 58 gives 57 / 50 = 1 and goes to createSecondLayoutBinding.
        if (groupIndex == 0) {
            return createFirstLayoutBinding(dataBindingComponent, view, layoutIndex, tag);
        }
        // Only groups 0 and 1 exist for indices 1 to 98. Any other group returns null, though none
        // of the stored indices reaches it.
        if (groupIndex != 1) {
            return null;
        }
        return createSecondLayoutBinding(dataBindingComponent, view, layoutIndex, tag);
    }

    /**
     * Answers the reverse question: which layout resource carries a given root view tag string. A
     * null tag and a tag missing from LayoutTagMap both give 0, so 0 is the "unknown" answer. For
     * example, "layout/fragment_me_0" returns R.layout.fragment_me, while "layout/fragment_me_1"
     * returns 0. The first call initializes LayoutTagMap.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // The null check runs first, so the map is never queried with a null key. The lookup
        // result is assigned inside the condition so that a missing entry and a null tag share the
        // single return of 0.
        if (str == null || (num = LayoutTagMap.tagToLayoutId.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * Handles the case where the runtime passes several root views for one layout. It never
     * constructs a binding. It returns null for a null or empty array, for a layout index of 0, or
     * when the first view carries a tag. It throws RuntimeException only when the layout belongs
     * to this mapper and the first view has no tag.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The conditions are evaluated left to right with short-circuiting, so viewArr[0] is read
        // only after the array is known to hold at least one element. Only the first view's tag is
        // inspected; the other views are not looked at.
        if (viewArr == null || viewArr.length == 0 || layoutIndexById.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Builds bindings for indices 1 to 50. Each case requires the tag to equal that layout's
     * "layout/<name>_0" string. Any other value, including a tag object of another type, fails
     * String.equals and throws IllegalArgumentException, whose message includes the received tag.
     * Only on a match does it construct the BindingImpl with the given component and view. The tag
     * is never null here, because getDataBinder throws before calling this method.
     */
    private final ViewDataBinding createFirstLayoutBinding(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            // Case 1 shows the pattern every case in both switch methods repeats: one index, one
            // expected tag string, one binding class. The message names the layout without the
            // "layout/" prefix and "_0" suffix, next to the tag that was actually received.
            case 1:
                if (!"layout/activity_about_us_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + obj);
                }
                // The binding is constructed only after the tag check passes, so a view with a
                // mismatched tag never gets a binding object from this method.
                return new ActivityAboutUsBindingImpl(dataBindingComponent, view);
            case 2:
                if (!"layout/activity_account_management_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_account_management is invalid. Received: " + obj);
                }
                return new ActivityAccountManagementBindingImpl(dataBindingComponent, view);
            case 3:
                if (!"layout/activity_avatar_select_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_avatar_select is invalid. Received: " + obj);
                }
                return new ActivityAvatarSelectBindingImpl(dataBindingComponent, view);
            case 4:
                if (!"layout/activity_band_data_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_band_data_statistics is invalid. Received: " + obj);
                }
                return new ActivityBandDataStatisticsBindingImpl(dataBindingComponent, view);
            case 5:
                if (!"layout/activity_blood_pressure_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_blood_pressure_statistics is invalid. Received: " + obj);
                }
                return new ActivityBloodPressureStatisticsBindingImpl(dataBindingComponent, view);
            case 6:
                if (!"layout/activity_change_password_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + obj);
                }
                return new ActivityChangePasswordBindingImpl(dataBindingComponent, view);
            case 7:
                if (!"layout/activity_daily_tag_detail_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_daily_tag_detail is invalid. Received: " + obj);
                }
                return new ActivityZenneVikDetailBindingImpl(dataBindingComponent, view);
            case 8:
                if (!"layout/activity_debug_health_simulation_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_debug_health_simulation is invalid. Received: " + obj);
                }
                return new ActivityDebugHealthSimulationBindingImpl(dataBindingComponent, view);
            case 9:
                if (!"layout/activity_display_custom_function_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_display_custom_function is invalid. Received: " + obj);
                }
                return new ActivityDisplayCustomFunctionBindingImpl(dataBindingComponent, view);
            case 10:
                if (!"layout/activity_display_settings_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_display_settings is invalid. Received: " + obj);
                }
                return new ActivityDisplaySettingsBindingImpl(dataBindingComponent, view);
            case 11:
                if (!"layout/activity_email_verification_bind_email_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_email_verification_bind_email is invalid. Received: " + obj);
                }
                return new ActivityEmailVerificationBindEmailBindingImpl(dataBindingComponent, view);
            case 12:
                if (!"layout/activity_email_verification_to_verify_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_email_verification_to_verify is invalid. Received: " + obj);
                }
                return new ActivityEmailVerificationToVerifyBindingImpl(dataBindingComponent, view);
            case 13:
                if (!"layout/activity_email_verification_verify_code_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_email_verification_verify_code is invalid. Received: " + obj);
                }
                return new ActivityEmailVerificationVerifyCodeBindingImpl(dataBindingComponent, view);
            // activity_firmware (14) and activity_firmware_information (15) are separate cases.
            // equals compares whole strings, so the shorter tag "layout/activity_firmware_0" never
            // satisfies the longer layout's check, nor the reverse.
            case 14:
                if (!"layout/activity_firmware_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_firmware is invalid. Received: " + obj);
                }
                return new ActivityFirmwareBindingImpl(dataBindingComponent, view);
            case 15:
                if (!"layout/activity_firmware_information_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_firmware_information is invalid. Received: " + obj);
                }
                return new ActivityFirmwareInformationBindingImpl(dataBindingComponent, view);
            case 16:
                if (!"layout/activity_healthconnect_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_healthconnect is invalid. Received: " + obj);
                }
                return new ActivityHealthconnectBindingImpl(dataBindingComponent, view);
            case 17:
                if (!"layout/activity_login_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + obj);
                }
                return new ActivityLoginBindingImpl(dataBindingComponent, view);
            case 18:
                if (!"layout/activity_other_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_other is invalid. Received: " + obj);
                }
                return new ActivityOtherBindingImpl(dataBindingComponent, view);
            case 19:
                if (!"layout/activity_play_record_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_play_record is invalid. Received: " + obj);
                }
                return new ActivityPlayRecordBindingImpl(dataBindingComponent, view);
            case 20:
                if (!"layout/activity_privacy_data_management_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_privacy_data_management is invalid. Received: " + obj);
                }
                return new ActivityPrivacyDataManagementBindingImpl(dataBindingComponent, view);
            case 21:
                if (!"layout/activity_profile_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + obj);
                }
                return new ActivityProfileBindingImpl(dataBindingComponent, view);
            case 22:
                if (!"layout/activity_record_learn_more_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_record_learn_more is invalid. Received: " + obj);
                }
                return new ActivityRecordLearnMoreBindingImpl(dataBindingComponent, view);
            case 23:
                if (!"layout/activity_record_mind_map_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_record_mind_map is invalid. Received: " + obj);
                }
                return new ActivityRecordMindMapBindingImpl(dataBindingComponent, view);
            case 24:
                if (!"layout/activity_record_settings_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_record_settings is invalid. Received: " + obj);
                }
                return new ActivityRecordSettingsBindingImpl(dataBindingComponent, view);
            case 25:
                if (!"layout/activity_register_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + obj);
                }
                return new ActivityRegisterBindingImpl(dataBindingComponent, view);
            case 26:
                if (!"layout/activity_set_password_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + obj);
                }
                return new ActivitySetPasswordBindingImpl(dataBindingComponent, view);
            case 27:
                if (!"layout/activity_set_success_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_set_success is invalid. Received: " + obj);
                }
                return new ActivitySetSuccessBindingImpl(dataBindingComponent, view);
            case 28:
                if (!"layout/activity_setting_debug_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_setting_debug is invalid. Received: " + obj);
                }
                return new ActivitySettingDebugBindingImpl(dataBindingComponent, view);
            case 29:
                if (!"layout/activity_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + obj);
                }
                return new ActivityStatisticsBindingImpl(dataBindingComponent, view);
            case 30:
                if (!"layout/activity_voice_memo_edit_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_voice_memo_edit is invalid. Received: " + obj);
                }
                return new ActivityGarviBexEditBindingImpl(dataBindingComponent, view);
            case 31:
                if (!"layout/activity_voice_memo_list_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_voice_memo_list is invalid. Received: " + obj);
                }
                return new ActivityGarviBexListBindingImpl(dataBindingComponent, view);
            case 32:
                if (!"layout/activity_warranty_information_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_warranty_information is invalid. Received: " + obj);
                }
                return new ActivityWarrantyInformationBindingImpl(dataBindingComponent, view);
            case 33:
                if (!"layout/activity_workout_goal_setting_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for activity_workout_goal_setting is invalid. Received: " + obj);
                }
                return new ActivityWorkoutGoalSettingBindingImpl(dataBindingComponent, view);
            case 34:
                if (!"layout/card_sleep_blood_oxygen_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_blood_oxygen is invalid. Received: " + obj);
                }
                return new CardSleepBloodOxygenBindingImpl(dataBindingComponent, view);
            case 35:
                if (!"layout/card_sleep_body_clock_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_body_clock is invalid. Received: " + obj);
                }
                return new CardSleepBodyClockBindingImpl(dataBindingComponent, view);
            case 36:
                if (!"layout/card_sleep_chronotype_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_chronotype is invalid. Received: " + obj);
                }
                return new CardSleepChronotypeBindingImpl(dataBindingComponent, view);
            case 37:
                if (!"layout/card_sleep_fall_wake_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_fall_wake is invalid. Received: " + obj);
                }
                return new CardSleepFallWakeBindingImpl(dataBindingComponent, view);
            case 38:
                if (!"layout/card_sleep_music_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_music is invalid. Received: " + obj);
                }
                return new CardSleepMusicBindingImpl(dataBindingComponent, view);
            case 39:
                if (!"layout/card_sleep_nap_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_nap is invalid. Received: " + obj);
                }
                return new CardSleepNapBindingImpl(dataBindingComponent, view);
            case 40:
                if (!"layout/card_sleep_ratio_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_ratio is invalid. Received: " + obj);
                }
                return new CardSleepRatioBindingImpl(dataBindingComponent, view);
            case 41:
                if (!"layout/card_sleep_stage_merged_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for card_sleep_stage_merged is invalid. Received: " + obj);
                }
                return new CardSleepStageMergedBindingImpl(dataBindingComponent, view);
            case 42:
                if (!"layout/daily_tag_show_more_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for daily_tag_show_more is invalid. Received: " + obj);
                }
                return new ZenneVikShowMoreBindingImpl(dataBindingComponent, view);
            // Cases 43 to 49 cover the dialog layouts. Like every case, each is reached only when
            // layoutIndexById has mapped the incoming layout id to that number.
            case 43:
                if (!"layout/dialog_record_transcription_setting_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_record_transcription_setting is invalid. Received: " + obj);
                }
                return new DialogRecordTranscriptionSettingBindingImpl(dataBindingComponent, view);
            case 44:
                if (!"layout/dialog_rename_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + obj);
                }
                return new DialogRenameBindingImpl(dataBindingComponent, view);
            case 45:
                if (!"layout/dialog_select_language_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_select_language is invalid. Received: " + obj);
                }
                return new DialogSelectLanguageBindingImpl(dataBindingComponent, view);
            case 46:
                if (!"layout/dialog_select_list_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_select_list is invalid. Received: " + obj);
                }
                return new DialogSelectListBindingImpl(dataBindingComponent, view);
            case 47:
                if (!"layout/dialog_select_scene_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_select_scene is invalid. Received: " + obj);
                }
                return new DialogSelectSceneBindingImpl(dataBindingComponent, view);
            case 48:
                if (!"layout/dialog_translation_language_setting_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_translation_language_setting is invalid. Received: " + obj);
                }
                return new DialogTranslationLanguageSettingBindingImpl(dataBindingComponent, view);
            case 49:
                if (!"layout/dialog_translation_mode_select_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for dialog_translation_mode_select is invalid. Received: " + obj);
                }
                return new DialogTranslationModeSelectBindingImpl(dataBindingComponent, view);
            // Case 50 is the last one this method handles, matching (50 - 1) / 50 = 0 in
            // getDataBinder. fragment_activity is the only fragment layout in this method; the
            // other fragment layouts are in createSecondLayoutBinding.
            case 50:
                if (!"layout/fragment_activity_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + obj);
                }
                return new FragmentActivityBindingImpl(dataBindingComponent, view);
            // Reached only for an index without a case in this switch. Every index from 1 to 50
            // has a case, so this null appears only if the index table and the case labels drift
            // apart.
            default:
                return null;
        }
    }

    /**
     * Builds bindings for indices 51 to 98, the second group of getDataBinder's (index - 1) / 50
     * split. It uses the same tag check and exception as createFirstLayoutBinding. The case labels
     * continue the numbering instead of restarting at 1, so the index from layoutIndexById is used
     * directly, without subtracting 50.
     */
    private final ViewDataBinding createSecondLayoutBinding(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            // Case 51 is the first index of this group, since (51 - 1) / 50 = 1.
            case 51:
                if (!"layout/fragment_activity_day_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_activity_day_statistics is invalid. Received: " + obj);
                }
                return new FragmentActivityDayStatisticsBindingImpl(dataBindingComponent, view);
            case 52:
                if (!"layout/fragment_activity_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_activity_statistics is invalid. Received: " + obj);
                }
                return new FragmentActivityStatisticsBindingImpl(dataBindingComponent, view);
            case 53:
                if (!"layout/fragment_activity_week_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_activity_week_statistics is invalid. Received: " + obj);
                }
                return new FragmentActivityWeekStatisticsBindingImpl(dataBindingComponent, view);
            case 54:
                if (!"layout/fragment_blood_oxygen_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_blood_oxygen_statistics is invalid. Received: " + obj);
                }
                return new FragmentBloodOxygenStatisticsBindingImpl(dataBindingComponent, view);
            case 55:
                if (!"layout/fragment_blood_pressure_day_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_blood_pressure_day is invalid. Received: " + obj);
                }
                return new FragmentBloodPressureDayBindingImpl(dataBindingComponent, view);
            case 56:
                if (!"layout/fragment_blood_pressure_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_blood_pressure_statistics is invalid. Received: " + obj);
                }
                return new FragmentBloodPressureStatisticsBindingImpl(dataBindingComponent, view);
            case 57:
                if (!"layout/fragment_blood_pressure_week_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_blood_pressure_week is invalid. Received: " + obj);
                }
                return new FragmentBloodPressureWeekBindingImpl(dataBindingComponent, view);
            case 58:
                if (!"layout/fragment_daily_tag_detail_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_daily_tag_detail is invalid. Received: " + obj);
                }
                return new FragmentZenneVikDetailBindingImpl(dataBindingComponent, view);
            case 59:
                if (!"layout/fragment_home_sleep_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_home_sleep is invalid. Received: " + obj);
                }
                return new FragmentHomeSleepBindingImpl(dataBindingComponent, view);
            case 60:
                if (!"layout/fragment_hrv_once_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_hrv_once_statistics is invalid. Received: " + obj);
                }
                return new FragmentHrvOnceStatisticsBindingImpl(dataBindingComponent, view);
            case 61:
                if (!"layout/fragment_me_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + obj);
                }
                return new FragmentMeBindingImpl(dataBindingComponent, view);
            case 62:
                if (!"layout/fragment_once_heart_rate_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_once_heart_rate is invalid. Received: " + obj);
                }
                return new FragmentOnceHeartRateBindingImpl(dataBindingComponent, view);
            case 63:
                if (!"layout/fragment_record_main_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_record_main is invalid. Received: " + obj);
                }
                return new FragmentRecordMainBindingImpl(dataBindingComponent, view);
            case 64:
                if (!"layout/fragment_recovery_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_recovery is invalid. Received: " + obj);
                }
                return new FragmentRecoveryBindingImpl(dataBindingComponent, view);
            case 65:
                if (!"layout/fragment_recovery_detail_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_recovery_detail is invalid. Received: " + obj);
                }
                return new FragmentRecoveryDetailBindingImpl(dataBindingComponent, view);
            case 66:
                if (!"layout/fragment_recovery_exertion_detail_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_recovery_exertion_detail is invalid. Received: " + obj);
                }
                return new FragmentRecoveryExertionDetailBindingImpl(dataBindingComponent, view);
            case 67:
                if (!"layout/fragment_sleep_day_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_sleep_day_statistics is invalid. Received: " + obj);
                }
                return new FragmentSleepDayStatisticsBindingImpl(dataBindingComponent, view);
            case 68:
                if (!"layout/fragment_sleep_detail_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_sleep_detail is invalid. Received: " + obj);
                }
                return new FragmentSleepDetailBindingImpl(dataBindingComponent, view);
            case 69:
                if (!"layout/fragment_sleep_period_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_sleep_period_statistics is invalid. Received: " + obj);
                }
                return new FragmentSleepPeriodStatisticsBindingImpl(dataBindingComponent, view);
            // Cases 70 and 71 close the fragment range that began with case 50 in the other switch
            // method.
            case 70:
                if (!"layout/fragment_temp_once_statistics_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_temp_once_statistics is invalid. Received: " + obj);
                }
                return new FragmentTempOnceStatisticsBindingImpl(dataBindingComponent, view);
            case 71:
                if (!"layout/fragment_today_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for fragment_today is invalid. Received: " + obj);
                }
                return new FragmentTodayBindingImpl(dataBindingComponent, view);
            case 72:
                if (!"layout/header_device_bind_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for header_device_bind is invalid. Received: " + obj);
                }
                return new HeaderDeviceBindBindingImpl(dataBindingComponent, view);
            case 73:
                if (!"layout/header_device_unbind_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for header_device_unbind is invalid. Received: " + obj);
                }
                return new HeaderDeviceUnbindBindingImpl(dataBindingComponent, view);
            case 74:
                if (!"layout/header_smart_touch_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for header_smart_touch is invalid. Received: " + obj);
                }
                return new HeaderSmartTouchBindingImpl(dataBindingComponent, view);
            case 75:
                if (!"layout/include_sleep_stage_scrubber_bubble_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for include_sleep_stage_scrubber_bubble is invalid. Received: " + obj);
                }
                return new IncludeSleepStageScrubberBubbleBindingImpl(dataBindingComponent, view);
            // Cases 76 to 87 cover the item_ layouts. Each one fails fast with
            // IllegalArgumentException if the view's tag names a different layout.
            case 76:
                if (!"layout/item_account_management_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_account_management is invalid. Received: " + obj);
                }
                return new ItemAccountManagementBindingImpl(dataBindingComponent, view);
            case 77:
                if (!"layout/item_recording_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recording is invalid. Received: " + obj);
                }
                return new ItemRecordingBindingImpl(dataBindingComponent, view);
            case 78:
                if (!"layout/item_recording_segment_summary_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recording_segment_summary is invalid. Received: " + obj);
                }
                return new ItemRecordingSegmentSummaryBindingImpl(dataBindingComponent, view);
            case 79:
                if (!"layout/item_recording_transcription_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recording_transcription is invalid. Received: " + obj);
                }
                return new ItemRecordingTranscriptionBindingImpl(dataBindingComponent, view);
            case 80:
                if (!"layout/item_recovery_activity_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recovery_activity is invalid. Received: " + obj);
                }
                return new ItemRecoveryActivityBindingImpl(dataBindingComponent, view);
            case 81:
                if (!"layout/item_recovery_sleep_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recovery_sleep is invalid. Received: " + obj);
                }
                return new ItemRecoverySleepBindingImpl(dataBindingComponent, view);
            case 82:
                if (!"layout/item_recovery_sleep_duration_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recovery_sleep_duration is invalid. Received: " + obj);
                }
                return new ItemRecoverySleepDurationBindingImpl(dataBindingComponent, view);
            case 83:
                if (!"layout/item_recovery_sleep_ratio_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_recovery_sleep_ratio is invalid. Received: " + obj);
                }
                return new ItemRecoverySleepRatioBindingImpl(dataBindingComponent, view);
            case 84:
                if (!"layout/item_select_language_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_select_language is invalid. Received: " + obj);
                }
                return new ItemSelectLanguageBindingImpl(dataBindingComponent, view);
            case 85:
                if (!"layout/item_select_scene_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_select_scene is invalid. Received: " + obj);
                }
                return new ItemSelectSceneBindingImpl(dataBindingComponent, view);
            case 86:
                if (!"layout/item_stress_ratio_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_stress_ratio is invalid. Received: " + obj);
                }
                return new ItemStressRatioBindingImpl(dataBindingComponent, view);
            case 87:
                if (!"layout/item_user_setting_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for item_user_setting is invalid. Received: " + obj);
                }
                return new ItemUserSettingBindingImpl(dataBindingComponent, view);
            // The expected tag here is "layout/" followed by the full name "layout_login_info_0",
            // so the word layout appears twice in the string.
            case 88:
                if (!"layout/layout_login_info_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for layout_login_info is invalid. Received: " + obj);
                }
                return new LayoutLoginInfoBindingImpl(dataBindingComponent, view);
            case 89:
                if (!"layout/layout_today_footer_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for layout_today_footer is invalid. Received: " + obj);
                }
                return new LayoutTodayFooterBindingImpl(dataBindingComponent, view);
            case 90:
                if (!"layout/sleep_analysis_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for sleep_analysis is invalid. Received: " + obj);
                }
                return new SleepAnalysisBindingImpl(dataBindingComponent, view);
            case 91:
                if (!"layout/sleep_heart_rate_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for sleep_heart_rate is invalid. Received: " + obj);
                }
                return new SleepHeartRateBindingImpl(dataBindingComponent, view);
            case 92:
                if (!"layout/sleep_hrv_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for sleep_hrv is invalid. Received: " + obj);
                }
                return new SleepHrvBindingImpl(dataBindingComponent, view);
            case 93:
                if (!"layout/sleep_ratio_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for sleep_ratio is invalid. Received: " + obj);
                }
                return new SleepRatioBindingImpl(dataBindingComponent, view);
            case 94:
                if (!"layout/sleep_temperature_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for sleep_temperature is invalid. Received: " + obj);
                }
                return new SleepTemperatureBindingImpl(dataBindingComponent, view);
            case 95:
                if (!"layout/view_blood_pressure_average_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for view_blood_pressure_average is invalid. Received: " + obj);
                }
                return new ViewBloodPressureAverageBindingImpl(dataBindingComponent, view);
            case 96:
                if (!"layout/view_blood_pressure_learn_about_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for view_blood_pressure_learn_about is invalid. Received: " + obj);
                }
                return new ViewBloodPressureLearnAboutBindingImpl(dataBindingComponent, view);
            case 97:
                if (!"layout/view_blood_pressure_week_popup_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for view_blood_pressure_week_popup is invalid. Received: " + obj);
                }
                return new ViewBloodPressureWeekPopupBindingImpl(dataBindingComponent, view);
            // Case 98 is the highest index stored in layoutIndexById, and (98 - 1) / 50 = 1 keeps
            // it in this method.
            case 98:
                if (!"layout/view_media_import_0".equals(obj)) {
                    throw new IllegalArgumentException("The tag for view_media_import is invalid. Received: " + obj);
                }
                return new ViewMediaImportBindingImpl(dataBindingComponent, view);
            // Returns null for an index without a case in this switch. getDataBinder sends only
            // indices from 51 up to this method, and none of the stored indices exceeds 98.
            default:
                return null;
        }
    }

    /**
     * Keeps the id-to-name table for binding variables in its own nested class. By Java's class
     * initialization rules, its 27 puts then run only when convertBrIdToString first reads
     * brIdToName.
     */
    private static class BrIdNameMap {
        /**
         * Ids run densely from 0 to 26, one name each, and the capacity 27 equals that count.
         */
        static final SparseArray<String> brIdToName = new SparseArray<>(27);

        static {
            // Id 0 is "_all", which the data binding library uses to signal that every property
            // changed, rather than one named variable.
            brIdToName.put(0, "_all");
            // The remaining names are sorted alphabetically and numbered in that order, from
            // "activityClick" at 1 to "vm" at 26. The comparison is case-sensitive, so
            // "sleepDayViewModel" at 18 comes before "sleepViewModel" at 19.
            brIdToName.put(1, "activityClick");
            brIdToName.put(2, "adapter");
            brIdToName.put(3, "bindEmailViewModel");
            brIdToName.put(4, "calculate");
            brIdToName.put(5, "canSelect");
            brIdToName.put(6, "changePasswordViewModel");
            brIdToName.put(7, "click");
            brIdToName.put(8, "detailStatisticsViewModel");
            brIdToName.put(9, "heartRateViewModel");
            brIdToName.put(10, "isDialog");
            brIdToName.put(11, "isTranscribing");
            // The name is stored exactly as "loginViewmodel", with a lowercase m, and id 12
            // returns it with that spelling.
            brIdToName.put(12, "loginViewmodel");
            brIdToName.put(13, "record");
            brIdToName.put(14, "registerViewModel");
            brIdToName.put(15, "resetPasswordViewModel");
            brIdToName.put(16, "segmentedAdapter");
            brIdToName.put(17, "setSuccessViewModel");
            brIdToName.put(18, "sleepDayViewModel");
            brIdToName.put(19, "sleepViewModel");
            brIdToName.put(20, "stressViewModel");
            brIdToName.put(21, "todayViewModel");
            brIdToName.put(22, "transcriptionSummary");
            brIdToName.put(23, "user");
            brIdToName.put(24, "verifyCodeViewModel");
            brIdToName.put(25, "viewModel");
            // 26 is the highest id. convertBrIdToString returns null for any id above it or below
            // 0.
            brIdToName.put(26, "vm");
        }
    }
}
