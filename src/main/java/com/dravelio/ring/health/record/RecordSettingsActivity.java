/*
 * Settings screen for recordings: auto-record with its duration limit, auto transcription, the
 * transcription and translation languages, and the summary scene. Switch states and the duration
 * come from LiveData in RecordSettingsViewModel, which the screen observes and writes back to.
 * Languages and the scene are read from and saved to RecordLanguageUtil directly. Tapping the
 * summary row asks the shared TranscriptionRequester for scenes, and the scene dialog opens when
 * that result arrives. initViewModel must run before initBinding, which uses both the view model
 * and the requester.
 */
package com.dravelio.ring.health.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.databinding.ActivityRecordSettingsBinding;
import com.dravelio.ring.health.record.client.bean.SummaryScenesInfo;
import com.dravelio.ring.health.record.dialog.RecordingTranscriptionSettingDialog;
import com.dravelio.ring.health.record.dialog.scene.SelectSceneDialog;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.util.RecordUtil;
import com.dravelio.ring.health.record.viewmodel.RecordSettingsViewModel;
import com.dravelio.ring.health.record.viewmodel.TranscriptionRequester;

import java.util.List;

import app.dialogs.UserInfoPickerDialog;

import logging.AppLogger;

public class RecordSettingsActivity extends BaseGrayStatusBarDbActivity<ActivityRecordSettingsBinding> {
    /**
     * Set in initViewModel and null until then.
     */
    RecordSettingsViewModel viewModel;
    /**
     * Stays false until updateAutoSwitch first runs, so onAutoSwitchChecked ignores switch changes
     * made before a stored value has been applied.
     */
    private boolean settingsReady = false;
    private int recordDuration = 30;
    /**
     * Cached codes, empty until the dialog first loads them from RecordLanguageUtil or the user
     * makes a selection.
     */
    private String languageCode;
    private String translationLanguageCode;
    private TranscriptionRequester transcriptionRequester;

    /**
     * Shows the duration row only while auto-record is on, and reloads the record time when it is
     * on so the row shows the current value. setChecked runs before settingsReady is set, so on
     * the first call any check-change callback it causes is still ignored.
     */
    private void updateAutoSwitch(boolean update) {
       binding.rlRecordDuration.setVisibility(update ? View.VISIBLE : View.GONE);
       binding.ivRecordAutoSwitch.setChecked(update);
       settingsReady = true;
       if(update) {
          viewModel.loadRecordTime();
       }
    }

    private void initView() {
        // A missing LiveData value is treated as false.
        updateAutoSwitch(viewModel.getAutoTranscriptionData().getValue() != null ? viewModel.getAutoTranscriptionData().getValue() : false);
    }

    private void setTitle() {
        binding.bar.tvTitle.setText(R.string.recording_management_title);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    // 总结模式
    private void showSceneDialog(List<SummaryScenesInfo.DataBean> sceneList) {
        // With no saved key, the fallback reads the first entry, so sceneList must have at least
        // one entry.
        String scene_key = RecordLanguageUtil.querySummaryScene();
        if(scene_key.isEmpty()) {
            // 默认列表第一项
            scene_key = sceneList.get(0).getScene_key();
        }

        SelectSceneDialog selectSceneDialog = new SelectSceneDialog(this);
        selectSceneDialog.setScenes(sceneList, scene_key);
        String saveVal = getString(R.string.recording_confirm_settings);
        selectSceneDialog.setConfirmText(saveVal);
        // The picked key is saved as soon as it is confirmed, and nothing else on this screen
        // changes.
        selectSceneDialog.setOnSelectSceneListener((sceneKey) -> {
            AppLogger.log("RecordSettingsActivity onSelectScene: " + sceneKey);
            RecordLanguageUtil.saveSummaryScene(sceneKey);
        });
        selectSceneDialog.show();
    }

    private void showTranscriptionDialog() {
        RecordingTranscriptionSettingDialog dialog = new RecordingTranscriptionSettingDialog(this);
        // Cached codes take priority, and only empty ones are refilled from the saved settings. A
        // choice made earlier in this session is therefore kept between dialog openings.
        if(TextUtils.isEmpty(languageCode)) {
            // 上次的设置
            languageCode = RecordLanguageUtil.queryLanguageCode();
        }
        if(TextUtils.isEmpty(translationLanguageCode)) {
            translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
        }
        // Codes are turned back into positions in their code arrays so the dialog preselects the
        // current language.
        int languageIndex = RecordLanguageUtil.queryCheckedLanguageIndex(RecordLanguageUtil.getTranscriptionLanguageCodes(), languageCode);
        int languageTranslationIndex = RecordLanguageUtil.queryCheckedLanguageIndex(RecordLanguageUtil.getTranslationLanguageCodes(), translationLanguageCode);
        dialog.setLanguageIndex(languageIndex);
        dialog.setTranslationLanguage(languageTranslationIndex);
        String saveVal = getString(R.string.recording_confirm_settings);
        dialog.setConfirmText(saveVal);
        dialog.setOnTranscriptionListener((index, tslIndex)->{
            onLanguageSelected(index, tslIndex);
        });
        dialog.show();
    }

    /**
     * transcriptionIndex selects from the transcription codes and translationIndex from the
     * translation codes. Both are saved immediately.
     */
    private void onLanguageSelected(int transcriptionIndex, int translationIndex) {
        // The chosen codes also update the cached fields, so reopening the dialog preselects them
        // without another lookup.
        languageCode = RecordLanguageUtil.getTranscriptionLanguageCodes()[transcriptionIndex];
        translationLanguageCode = RecordLanguageUtil.getTranslationLanguageCodes()[translationIndex];
        AppLogger.log("RecordSettingsActivity onTranscriptionSetting: languageCode = " + languageCode + "; translationLanguageCode = " + translationLanguageCode);
        RecordLanguageUtil.saveLanguageCode(languageCode);
        // This save pairs with the queryTranscriptionLanguageCode call that reads the translation
        // code back in showTranscriptionDialog.
        RecordLanguageUtil.saveTranscriptionLanguageCode(translationLanguageCode);
    }


    /**
     * Options come from the record_settings_limit_time array, shown with the minute unit. The
     * listener receives the option text and an integer, which onLimitTimeSelected passes on to the
     * view model.
     */
    private void showRecordTimePicker(int selectedIndex, UserInfoPickerDialog.OnUserInfoSelectedListener listener) {
        String[] options = getResources().getStringArray(R.array.record_settings_limit_time);
        String unit = getResources().getString(R.string.unit_minute);
        new UserInfoPickerDialog(this, options, unit)
                .setSelectedIndex(selectedIndex)
                .setListener(listener)
                .show();
    }

    @Override
    protected void initBinding() {
        setTitle();
        initView();
        binding.setViewModel(viewModel);
        // Each scene-list result opens the scene dialog, and a null result is ignored in
        // onScenesLoaded.
        transcriptionRequester.getScenesListResult().observe(this, result -> {
            onScenesLoaded(result);
        });
        binding.rlSummaryMode.setOnClickListener(v -> {
            transcriptionRequester.requestScene();
        });
        binding.rlRecordTranscript.setOnClickListener(v -> {
            showTranscriptionDialog();
        });

        // Each observer is registered before its load call, so the loaded value reaches it.
        viewModel.getAutoTranscriptionData().observe(this, result -> {
            updateAutoTranscriptionSwitch(result);
        });
        viewModel.loadAutoTranscription();

        viewModel.getAutoRecordData().observe(this, result -> {
            onAutoSwitchChanged(result);
        });
        viewModel.loadAutoRecord();
        viewModel.getRecordTimeData().observe(this, recordTime -> {
            showRecordDuration(recordTime);
        });
        // The record time is also reloaded by updateAutoSwitch whenever auto-record is on.
        viewModel.loadRecordTime();
    }

    private void onScenesLoaded(SummaryScenesInfo response) {
        if (response != null) {
            showSceneDialog(response.getData());
        }
    }

    private void updateAutoTranscriptionSwitch(Boolean autoGeneration) {
        // Once loadData has attached its listener, setting the switch here can call
        // onTranscriptionSwitchChanged, which writes the same value back to the view model.
        binding.ivRecordAutoTranscriptionSwitch.setChecked(autoGeneration);
    }

    private void onAutoSwitchChanged(Boolean result) {
        updateAutoSwitch(result);
    }

    private void showRecordDuration(String recordTime) {
        String unit = getResources().getString(R.string.unit_minute);
        // The unit is appended with no space, so "30" and a unit of "min" give "30min".
        String display = recordTime + unit;
        binding.tvRecordDuration.setText(display);
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModelProvider().get(RecordSettingsViewModel.class);
        transcriptionRequester = TranscriptionRequester.getInstance();
    }

    @Override
    protected void loadData() {
        binding.ivRecordAutoTranscriptionSwitch.setOnCheckedChangeListener(this::onTranscriptionSwitchChanged);
        binding.rlRecordDuration.setOnClickListener(this::onDurationClick);
        binding.ivRecordAutoSwitch.setOnCheckedChangeListener(this::onAutoSwitchChecked);
    }

    private void onTranscriptionSwitchChanged(CompoundButton buttonView, boolean open) {
        viewModel.setAutoTranscriptionEnable(open);
    }

    private void onDurationClick(View v) {
        // The saved record-time value is passed as the picker's selected index, so it must be a
        // position in record_settings_limit_time.
        int index = RecordUtil.getRecordTime();
        showRecordTimePicker(index, this::onLimitTimeSelected);
    }

    private void onLimitTimeSelected(String option, int time) {
        viewModel.setRecordTime(time, option);
    }

    private void onAutoSwitchChecked(CompoundButton buttonView, boolean onChecked) {
        // Changes made before settingsReady is set are dropped, so applying the stored value does
        // not write it back.
        if(!settingsReady) return;
        AppLogger.log("RecordSettingsActivity: ivRecordAutoSwitch " + onChecked);
        viewModel.setAutoRecordEnable(onChecked);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_record_settings;
    }

    @Override
    protected void setActionBar() {
        this.setSupportActionBar(binding.bar.toolbar);
        // The toolbar arrow goes through onBackPressed, so it acts like the system back button.
        binding.bar.ivTitleBack.setOnClickListener(this::onBackClicked);
        int colorResId = R.color.main_bg_f7;
        int color = ContextCompat.getColor(this, colorResId);
        binding.bar.toolbar.setBackgroundColor(color);
        binding.bar.appbar.setBackgroundColor(color);
    }
    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
