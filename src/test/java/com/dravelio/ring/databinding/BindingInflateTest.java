/*
 * Checks in one Robolectric test that each layout inflates into its generated binding, collecting
 * every failure before a single assertion. The first pass calls each view-binding class's static
 * inflate through the Inflate array. The second pass reads, by reflection, the layout ids that
 * DataBinderMapperImpl registers. It inflates each of those through DataBindingUtil, runs its
 * bindings once and checks that every public field of the generated base class was set. Both
 * passes share one themed LayoutInflater and one failure list, and describe turns each caught
 * throwable into a one-line entry.
 */
package com.dravelio.ring.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.DataBinderMapperImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates each layout through its binding class: a view missing from a layout, or declared there
 * with another type than the binding casts to, makes its bind throw. Each data-binding layout that
 * the app's mapper knows is inflated through DataBindingUtil and bound once: a wrong type or a
 * missing "binding_N" tag throws, a missing root tag fails the mapper's check, and a missing id or
 * include leaves its field null. Layouts that hold a NavHostFragment (activity_main,
 * activity_band_data_statistics) inflate only inside their activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * Has the shape of the generated static inflate(LayoutInflater) methods, so their method
     * references fit in one array; that one-argument form inflates the layout without a parent.
     */
    private interface Inflate {
        ViewBinding inflate(LayoutInflater inflater);
    }

    /**
     * One entry per view-binding class for the first pass. An entry whose binding class does not
     * exist stops the test from compiling, and a layout missing here is checked only if the
     * data-binding mapper registers it.
     */
    private static final Inflate[] BINDINGS = {
            ActivityAlarmAddBinding::inflate,
            ActivityAlarmSetBinding::inflate,
            ActivityAvatarCameraBinding::inflate,
            ActivityBindSocialAccountsBinding::inflate,
            ActivityBloodOxygenDataStatisticsBinding::inflate,
            ActivityBloodOxygenRecordsBinding::inflate,
            ActivityBloodOxygenSettingBinding::inflate,
            ActivityCalendarHistoryBinding::inflate,
            ActivityCoachCategoryListBinding::inflate,
            ActivityCoachCourseDetailBinding::inflate,
            ActivityCoachCourseDoneBinding::inflate,
            ActivityCoachCoursePlayingBinding::inflate,
            ActivityCoachCourseRestBinding::inflate,
            ActivityCoachHistoryBinding::inflate,
            ActivityCycleSettingBinding::inflate,
            ActivityDeviceConnectReminderBinding::inflate,
            ActivityDeviceScanBinding::inflate,
            ActivityFindRingBinding::inflate,
            ActivityFirmwareUpgradeBinding::inflate,
            ActivityFunctionGuideBinding::inflate,
            ActivityGestureCameraBinding::inflate,
            ActivityGestureCameraDescriptionBinding::inflate,
            ActivityGoalSettingBinding::inflate,
            ActivityGoodixBootloaderRepairBinding::inflate,
            ActivityGpsWorkoutBinding::inflate,
            ActivityGpsWorkoutReminderBinding::inflate,
            ActivityGpsWorkoutStatisticsBinding::inflate,
            ActivityHealthMeasureRecordsBinding::inflate,
            ActivityHeartRateSettingBinding::inflate,
            ActivityHeartrateDataStatisticsBinding::inflate,
            ActivityHrvDataStatisticsBinding::inflate,
            ActivityHrvMeasureRecordsBinding::inflate,
            ActivityHrvSettingBinding::inflate,
            ActivityIndicatorLightBinding::inflate,
            ActivityInsightsBinding::inflate,
            ActivityLearnAboutHeartRateBinding::inflate,
            ActivityLiveRecordingBinding::inflate,
            ActivityMeditationHistoryBinding::inflate,
            ActivityMeditationLocalClassDoneBinding::inflate,
            ActivityMeditationLocalClassPlayBinding::inflate,
            ActivityMeditationOnlineClassDoneBinding::inflate,
            ActivityMeditationOnlineClassPlayBinding::inflate,
            ActivityPhysiologcalCalendarBinding::inflate,
            ActivityPhysiologcalReminderBinding::inflate,
            ActivityPhysiologicalGuideBinding::inflate,
            ActivityPopularWorkoutBinding::inflate,
            ActivityPopularWorkoutDetailsBinding::inflate,
            ActivityPrivacyDeleteBinding::inflate,
            ActivityPrivacyExportBinding::inflate,
            ActivityRecordingResultEditBinding::inflate,
            ActivityRecordsBinding::inflate,
            ActivityRequestLocationBinding::inflate,
            ActivityResetBinding::inflate,
            ActivityScanHelpBinding::inflate,
            ActivitySkinTempDataStatisticsBinding::inflate,
            ActivitySleepDataStatisticsBinding::inflate,
            ActivitySleepHeartRatePatternsBinding::inflate,
            ActivitySosBinding::inflate,
            ActivitySplashBinding::inflate,
            ActivityStravaMainBinding::inflate,
            ActivityStravaOauthBinding::inflate,
            ActivityStressDataStatisticsBinding::inflate,
            ActivityStressSettingBinding::inflate,
            ActivityTouchGuideBinding::inflate,
            ActivityWearReminderBinding::inflate,
            ActivityWebBinding::inflate,
            ActivityWorkoutDetectedMainBinding::inflate,
            ActivityWorkoutListSelectBinding::inflate,
            BoDisplayViewBinding::inflate,
            CardGpsWorkoutTopDataShareBinding::inflate,
            CardWorkoutTopDataBinding::inflate,
            DetectedDeleteDialogBinding::inflate,
            DetectedDialogTimeSelectBinding::inflate,
            DetectedDialogWorkoutBinding::inflate,
            DialogActivityCalendarHistoryBinding::inflate,
            DialogAddZenneVikBinding::inflate,
            DialogAgreePrivacyPolicyBinding::inflate,
            DialogBatteryReminderBinding::inflate,
            DialogBloodOxygenCalendarHistoryBinding::inflate,
            DialogBloodPressureCalendarHistoryBinding::inflate,
            DialogBloodPressureLearnBinding::inflate,
            DialogCaptchaInputBinding::inflate,
            DialogCoachActionDetailBinding::inflate,
            DialogCoachActionTypeBinding::inflate,
            DialogCoachCourseDescriptionBinding::inflate,
            DialogCoachCoursePausedBinding::inflate,
            DialogCoachCourseTooShortBinding::inflate,
            DialogCountDownBinding::inflate,
            DialogDailyGoalsReachedBinding::inflate,
            DialogDateSelectBinding::inflate,
            DialogDisplayCustomSelectorBinding::inflate,
            DialogEditCardSavedBinding::inflate,
            DialogEditTextInputBinding::inflate,
            DialogFirmwareResteBinding::inflate,
            DialogHealthCalendarHistoryBinding::inflate,
            DialogHealthMeasurementFailureBinding::inflate,
            DialogHealthMeasurementWearHelpBinding::inflate,
            DialogHeartRateCalendarHistoryBinding::inflate,
            DialogHrReminderBinding::inflate,
            DialogHrvCalendarHistoryBinding::inflate,
            DialogImageRemindBinding::inflate,
            DialogMaxhrSelectBinding::inflate,
            DialogOnlineBinding::inflate,
            DialogPeriodSelectBinding::inflate,
            DialogPhysiologicalReminderBinding::inflate,
            DialogPrivacyConfirmBinding::inflate,
            DialogPrivacyDeleteLoadingBinding::inflate,
            DialogPrivacyExportLoadingBinding::inflate,
            DialogProfileChangeNicknameBinding::inflate,
            DialogRecordDurationSelectBinding::inflate,
            DialogRecoveryReminderBinding::inflate,
            DialogSedentaryReminderBinding::inflate,
            DialogSelectZenneVikBinding::inflate,
            DialogSmartTouchBinding::inflate,
            DialogStressLearnBinding::inflate,
            DialogTipsDetectedTipsBinding::inflate,
            DialogTipsExertionBinding::inflate,
            DialogTipsFallingAsleepBinding::inflate,
            DialogTipsInsightsBinding::inflate,
            DialogTipsRecoveryBinding::inflate,
            DialogTipsRestHeartBinding::inflate,
            DialogTipsSleepBloodOxygenBinding::inflate,
            DialogTipsSleepBodyClockBinding::inflate,
            DialogTipsSleepChronotypeBinding::inflate,
            DialogTipsSleepHeartRateBinding::inflate,
            DialogTipsSleepNapBinding::inflate,
            DialogTipsSleepQualityBinding::inflate,
            DialogTipsSleepStageBinding::inflate,
            DialogTipsSleepTemperatureBinding::inflate,
            DialogTipsStressedBinding::inflate,
            DialogTodayCardEditBinding::inflate,
            DialogTouchTipsBinding::inflate,
            DialogTrainingPathGpsShareBinding::inflate,
            DialogTrainingPathShareBinding::inflate,
            DialogUnderstandingExerciseBinding::inflate,
            DialogUnderstandingValidActivityBinding::inflate,
            DialogUnitFormatSelectBinding::inflate,
            DialogUserInfoChooceBinding::inflate,
            DialogWhiteNoiseBinding::inflate,
            DialogWorkoutGoalsReachedBinding::inflate,
            FooterAlarmMaxHintBinding::inflate,
            FooterDeviceScanBinding::inflate,
            FragmentBloodOxygenChartStatisticsBinding::inflate,
            FragmentBloodPressurePeriodPlaceholderBinding::inflate,
            FragmentClassContainerBinding::inflate,
            FragmentCoachMainBinding::inflate,
            FragmentHeartRateBinding::inflate,
            FragmentHeartRateChartStatisticsBinding::inflate,
            FragmentHrvChartStatisticsBinding::inflate,
            FragmentHrvDayChartStatisticsBinding::inflate,
            FragmentHrvMonthChartStatisticsBinding::inflate,
            FragmentHrvWeekChartStatisticsBinding::inflate,
            FragmentMeditationBinding::inflate,
            FragmentMeditationOnlineBinding::inflate,
            FragmentPagerBinding::inflate,
            FragmentPhysiologicalGuideFirstBinding::inflate,
            FragmentPhysiologicalGuideSettingBinding::inflate,
            FragmentPopularWorkoutStatisticsDataBinding::inflate,
            FragmentSkinTempChartStatisticsBinding::inflate,
            FragmentStressChartStatisticsBinding::inflate,
            FragmentStressStatisticsBinding::inflate,
            HeartRateZoneBinding::inflate,
            IncludeSleepHrPatternsContentBinding::inflate,
            InsightDialogTimeSelectBinding::inflate,
            ItemActivityDayRecordBinding::inflate,
            ItemBloodOxygenDayMeasureRecordBinding::inflate,
            ItemBloodPressureLearnCategoryBinding::inflate,
            ItemDeviceScanBinding::inflate,
            ItemEditCardActivityPreviewBinding::inflate,
            ItemEditCardNewBinding::inflate,
            ItemEditCardSectionHeaderBinding::inflate,
            ItemEditCardToolbarBinding::inflate,
            ItemGarviBexBinding::inflate,
            ItemHealthMeasureDateBinding::inflate,
            ItemHealthMeasureRecordBinding::inflate,
            ItemHeartRateHistoryCalendarBinding::inflate,
            ItemHeartRateHistoryDayBinding::inflate,
            ItemHistoryActivityDataMonthBinding::inflate,
            ItemHistoryDataCalendarBinding::inflate,
            ItemHistoryDataMonthBinding::inflate,
            ItemHrMeasureDateBinding::inflate,
            ItemHrMeasureRecordBinding::inflate,
            ItemHrMeasureRecordsBinding::inflate,
            ItemHrvDayMeasureRecordBinding::inflate,
            ItemHrvMeasureDateBinding::inflate,
            ItemHrvMeasureRecordBinding::inflate,
            ItemSkinTemperatureDayMeasureRecordBinding::inflate,
            ItemSkinTemperatureHistoryRecordBinding::inflate,
            ItemSleepMusicPlaceholderBinding::inflate,
            ItemStressDayMeasurementBinding::inflate,
            ItemToday24HourBandBloodOxygenBinding::inflate,
            ItemToday24HourBandStressBinding::inflate,
            ItemTodayAddSmartDeviceBinding::inflate,
            ItemTodayBandHeartRateBinding::inflate,
            ItemTodayBandHrvBinding::inflate,
            ItemTodayBandSingleBloodOxygenBinding::inflate,
            ItemTodayBandSingleStressBinding::inflate,
            ItemTodayBandSkinTemperatureBinding::inflate,
            ItemTodayBandSleepBinding::inflate,
            ItemTodayBandStressBinding::inflate,
            ItemTodayBandWorkoutRecordsBinding::inflate,
            ItemTodayCoreDataHeaderBinding::inflate,
            ItemTodayInsightsBinding::inflate,
            ItemTodayInsightsReminderBinding::inflate,
            ItemTodayMoreDataHeaderBinding::inflate,
            ItemTodayRecoveryBinding::inflate,
            ItemTodayRecoveryClickBinding::inflate,
            ItemTodayRecoveryExertionBinding::inflate,
            ItemTodaySleepNapBinding::inflate,
            ItemTodayZennevikBinding::inflate,
            ItemWorkoutBinding::inflate,
            ItemWorkoutDetectedBinding::inflate,
            ItemWorkoutGoalSettingBinding::inflate,
            ItemWorkoutRecordsBinding::inflate,
            LayoutActivityDayAchievementBinding::inflate,
            LayoutActivityDayActiveBinding::inflate,
            LayoutActivityDayGoalRingsBinding::inflate,
            LayoutActivityDayGoalsBinding::inflate,
            LayoutActivityDayMetricsBinding::inflate,
            LayoutActivityDayStepsBinding::inflate,
            LayoutActivityDayStepsChartBinding::inflate,
            LayoutActivityDayStepsSummaryBinding::inflate,
            LayoutActivityDayWorkoutsBinding::inflate,
            LayoutActivityImportantDataBinding::inflate,
            LayoutActivityWorkoutEmptyBinding::inflate,
            LayoutAppbarBinding::inflate,
            LayoutAppbarRecoveryDBinding::inflate,
            LayoutAvgHeartRateBinding::inflate,
            LayoutDailyGoalSettingBinding::inflate,
            LayoutHeartRateZoneBinding::inflate,
            LayoutIndicatorLightBinding::inflate,
            LayoutItemHeadTopDataBinding::inflate,
            LayoutMeditationCardviewBinding::inflate,
            LayoutMeditationHeaderBinding::inflate,
            LayoutMeditationImgMainBinding::inflate,
            LayoutPhysiologicalGuideAppbarBinding::inflate,
            LayoutRecoveryTodayReportCardBinding::inflate,
            LayoutRefreshHeadBinding::inflate,
            LayoutSmartTouchHintBinding::inflate,
            LayoutStatisticsDataOnDateBinding::inflate,
            LayoutTapMotionBinding::inflate,
            LayoutTrainingGoalSettingBinding::inflate,
            LayoutUserAppbarBinding::inflate,
            LayoutVideoHandlePortBinding::inflate,
            RecordBottomSheetDialogBinding::inflate,
            RecordExportBottomSheetDialogBinding::inflate,
            RecordMoreBottomSheetDialogBinding::inflate,
            SleepActivityStatusBinding::inflate,
            SleepLastWeekSleepTrendBinding::inflate,
            SleepQualityViewBinding::inflate,
            SleepViewEarlyChartBinding::inflate,
            SleepViewGetUpEarlyChartBinding::inflate,
            SleepViewSleepLessChartBinding::inflate,
            StreedAlertdialogBinding::inflate,
            ViewDataFieldMainDataBinding::inflate,
            ViewDayAxisTimeBinding::inflate,
            ViewEmptyRecordBinding::inflate,
            ViewEmptyScanDeviceBinding::inflate,
            ViewHealthSingleMeasurementEmptyBinding::inflate,
            ViewHrvLearnAboutBinding::inflate,
            ViewLastSevenTimeRecordBinding::inflate,
            ViewLoadingProgressBinding::inflate,
            ViewMarkerStepSameGroupBinding::inflate,
            ViewPrivacyBlockingLoadingBinding::inflate,
            ViewPrivacyDeleteSuccessToastBinding::inflate,
            ViewPrivacyExportSuccessToastBinding::inflate,
            ViewTodayRecoveryMetricsBinding::inflate,
            ViewWheelDatePickerEnBinding::inflate,
    };

    /**
     * Neither pass stops at the first error, so a single run lists every layout that fails; the
     * final assertion fails when the list holds anything.
     */
    @Test
    public void everyLayoutInflatesIntoItsBinding() throws ReflectiveOperationException {
        // Wraps the application in the app's theme so that attributes the layouts resolve from the
        // theme have values during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Dahalo);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each entry is one line of the final message: the binding class or layout name, followed
        // by what went wrong.
        List<String> failures = new ArrayList<>();
        for (Inflate binding : BINDINGS) {
            // Each inflate gets its own try, so an exception from one binding is recorded and the
            // loop goes on to the next.
            try {
                // A binding that inflated without throwing but has a null root is still recorded.
                if (binding.inflate(inflater).getRoot() == null) {
                    failures.add("no root");
                }
            } catch (RuntimeException | LinkageError e) {
                // LinkageError is caught as well. Errors such as NoClassDefFoundError or
                // ExceptionInInitializerError, raised while a class loads, are not
                // RuntimeExceptions and would otherwise end the loop.
                failures.add(describe(e));
            }
        }
        // The generated mapper keeps its known layouts in a private static field, so reflection is
        // the only way to read them; get(null) works because the field is static.
        Field indexField = DataBinderMapperImpl.class.getDeclaredField("layoutIndexById");
        indexField.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) indexField.get(null);
        // SparseIntArray has no iterator, so keys are walked by index. Each key is a layout
        // resource id, and the values stored with it are not used here.
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            // Skipping this layout is why the total in the final message subtracts one.
            if (layout == R.layout.activity_band_data_statistics) {
                continue;
            }
            // The layout's resource entry name labels its failures, since this pass has no binding
            // class name at hand.
            String name = context.getResources().getResourceEntryName(layout);
            try {
                // A null parent with attachToParent false inflates the layout on its own; the
                // mapper then picks the binding class for the layout's root tag.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
                // Runs the binding expressions once with no variables set, so an expression that
                // throws on those defaults fails here.
                binding.executePendingBindings();
                // DataBindingUtil returns the generated implementation class, while the public
                // view and include fields are declared on its abstract superclass, so that class's
                // fields are the ones checked.
                for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                    // Only public fields are checked, and a null value means the inflated layout
                    // had no view for that field's id or include.
                    if (Modifier.isPublic(field.getModifiers()) && field.get(binding) == null) {
                        failures.add(name + ": no " + field.getName());
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                // Exceptions in this pass are prefixed with the layout name, because describe
                // finds a class name only when the stack passes through generated binding code.
                failures.add(name + ": " + describe(e));
            }
        }
        // The total is the array's bindings plus the mapper's layouts minus the one skipped, so
        // the message reads, for example, "2 of N failed: [...]".
        assertTrue(failures.size() + " of " + (BINDINGS.length + layouts.size() - 1) + " failed: " + failures,
                failures.isEmpty());
    }

    /** The failing binding class where the stack names it, the message and the first cause. */
    private static String describe(Throwable e) {
        // Follows getCause to its end, so the reported cause is the innermost throwable rather
        // than a wrapper around it.
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        // Stays empty when no frame of the outer exception lies in the databinding package, and
        // the line then starts with the message alone.
        String where = "";
        // Scans from the top of the stack, so the frame nearest the throw wins. The matched prefix
        // is 30 characters long, so substring(30) leaves the simple class name, for example
        // ActivityAlarmAddBinding.
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().startsWith("com.dravelio.ring.databinding.")) {
                where = element.getClassName().substring(30) + ": ";
                break;
            }
        }
        // Gives a line like "ActivityAlarmAddBinding: message <- cause". A null message appears as
        // "null", and when the exception has no cause it is listed after the arrow as well.
        return where + e.getMessage() + " <- " + cause;
    }
}
