/*
 * Lets the user edit profile entries shown as a list: birthday, nickname and the values picked in
 * UserInfoChoiceDialog. Each edit goes through ProfileViewModel and then reloads the list;
 * birthday and picker edits also push user info to the ring. The fromSplash field comes from the
 * "first_open_app" preference, not from the intent. When the intent extra is also true, the screen
 * syncs units and runs the privacy check. When the field is true, back is hidden, Done is shown,
 * and leaving opens FunctionGuideActivity. Avatar upload and profile sync report status codes
 * through LiveData: 0 refreshes the screen and 401 shows a re-login dialog.
 */
package com.dravelio.ring.user.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.common.component.dialog.NickNameEditTextDialog;
import com.dravelio.ring.databinding.ActivityProfileBinding;
import com.dravelio.ring.user.account.avatar.AvatarSelectActivity;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.firstguide.FunctionGuideActivity;
import com.dravelio.ring.user.profile.ProfileBean.InfoType;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;

import java.util.Date;

import analytics.Analytics;
import app.dialogs.DateSelectDialog;
import app.dialogs.PrivacyDialog;
import app.dialogs.UserInfoChoiceDialog;
import app.health.timing.ConfigPreferences;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.MeasurementSystemSettings;
import app.prefs.PrivacyPolicy;
import app.prefs.StepLength;
import app.prefs.TemperatureUnit;
import app.prefs.UserBirthday;
import app.prefs.Weight;
import statusbar.StatusBarHelper;
import app.util.LocaleUtils;

public class ProfileActivity extends BaseDbActivity<ActivityProfileBinding>
    implements View.OnClickListener, OnItemClickListener {

  private ProfileViewModel viewModel;

  /**
   * Created with the activity and reused; each reload replaces its list through setList.
   */
  private final ProfileAdapter adapter = new ProfileAdapter();

  /**
   * Set in initBinding before setActionBar reads it; it drives the back and Done buttons and where
   * onClick navigates.
   */
  private boolean fromSplash;

  /**
   * The key "form_splash" must match the key read in initBinding.
   */
  public static Intent createIntent(Context context, boolean fromSplash) {
    Intent intent = new Intent(context, ProfileActivity.class);
    intent.putExtra("form_splash", fromSplash);
    return intent;
  }

  /**
   * Called again after every edit, so the rows show values saved by the view model.
   */
  private void loadProfileList() {
    viewModel.getProfileInfoList(this).observe(this, adapter::setList);
  }

  private void setupRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    binding.rcvProfile.setLayoutManager(linearLayoutManager);
    binding.rcvProfile.setHasFixedSize(true);
    binding.rcvProfile.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
  }

  /**
   * The status must not be null, because == 0 unboxes it. Codes other than 0 and 401 are ignored.
   */
  private void handleUserInfoStatus(Integer integer) {
    if (integer == 0) {
      viewModel.applyPendingAvatar();
      showAvatarAndEmail();
    } else if (integer == 401) {
      showSecurityDialog();
    }
  }

  /**
   * Same codes as the avatar result, but 0 reloads the list instead of the avatar row.
   */
  private void handleProfileLoadStatus(Integer integer) {
    if (integer == 0) {
      loadProfileList();
    } else if (integer == 401) {
      showSecurityDialog();
    }
  }

  private void openAvatarSelect(View v) {
    Intent intent = new Intent(this, AvatarSelectActivity.class);
    startActivityForResult(intent, 0x65);
  }

  private void showStrideLength(String stepLength) {
    binding.tvRecommendStepLength.setText(
        getString(R.string.profile_recommend_stride, stepLength));
  }

  /**
   * Clears the login, then opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes any
   * activities above an existing MainActivity instance. This activity is not finished explicitly,
   * unlike in navigateToLogin.
   */
  private void navigateToMain() {
    AccountUtil.clearLoginInfo();
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void navigateToLogin() {
    AccountUtil.clearLoginInfo();
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
    finish();
  }

  private void setDoneButtonVisible(boolean fromSplash) {
    if (fromSplash) {
      binding.btnDone.setVisibility(View.VISIBLE);
    } else {
      binding.btnDone.setVisibility(View.GONE);
    }
  }

  private void updateBirthday(Date birthday) {
    viewModel.updateBirthday(birthday);
    loadProfileList();
  }

  private void updateInfo(InfoType type, int value, int unitIndex) {
    viewModel.updateInfo(type, value, unitIndex);
    loadProfileList();
  }

  @Override
  protected void initBinding() {
    // The local fromSplash, from the extra, hides the field, which holds only the preference. Both
    // must be true for the first-run setup below, but the field alone controls the buttons and
    // navigation.
    boolean fromSplash = getIntent().getBooleanExtra("form_splash", false);
    this.fromSplash = ConfigPreferences.getInstance().getBoolean("first_open_app", true);
    if (fromSplash && this.fromSplash) {
      MeasurementSystemSettings.syncMeasurementSystem();
      TemperatureUnit.resetTemperatureSystem();
      checkPrivacyPolicy();
    }

    setActionBar();
    setTitle();
    setupRecyclerView();
    bindClickListeners();
  }

  @Override
  protected void initViewModel() {
    viewModel = getViewModelProvider().get(ProfileViewModel.class);
  }

  @Override
  protected void loadData() {
    // The step-length observer is attached before refreshStepLength so that the refreshed text
    // reaches the stride label.
    loadProfileList();

    observeStrideLength();

    viewModel.refreshStepLength(this);

    viewModel.createNicknameInfo();

    UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();
    // The avatar row stays hidden unless a login with an email exists; the avatar upload result
    // with code 0 can also show it later.
    if (loginInfo != null && loginInfo.getEmail() != null) {
      showAvatarAndEmail();
    }

    viewModel.getAvatarUploadResult().observe(this, this::handleUserInfoStatus);

    viewModel.getSyncResult().observe(this, this::handleProfileLoadStatus);
  }

  /**
   * In first-run mode only Done has a listener; otherwise only the back icon has one, so each mode
   * takes its own branch.
   */
  @Override
  @SuppressLint("NonConstantResourceId")
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.btn_done:
      case R.id.iv_title_back:
        if (fromSplash) {
          navigateToFunctionGuide();
        } else {
          onBackPressed();
        }
        // Runs after navigation has started. It only reads stored preferences, so finishing the
        // activity first does not affect it.
        saveProfileSettings();
        break;
      default:
        break;
    }
  }

  private void observeStrideLength() {
    viewModel.getStepLengthText().observe(this, stepLength -> showStrideLength(stepLength));
  }

  private void bindClickListeners() {
    binding.btnDone.setOnClickListener(this);
    binding.rlProfileAvatar.setOnClickListener(this::openAvatarSelect);
  }

  /**
   * The androidx SplashScreen API must be installed before super.onCreate.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.installSplashScreen(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    // The avatar upload runs on every resume. Its status arrives through the getAvatarUploadResult
    // observer registered in loadData.
    super.onResume();

    Analytics.getInstance().setUserProperty("ProfileActivity", "信息设置页");

    //头像同步
    viewModel.uploadAvatar();
  }

  public void showAvatarAndEmail() {

    binding.rlProfileAvatar.setVisibility(View.VISIBLE);

    // Loads the account avatar for tvProfileInfo through AccountUtil.
    AccountUtil.loadAvatar(this, binding.tvProfileInfo, false);
  }

  /**
   * The picker opens on the stored birthday. On confirm, the view model saves the date and reloads
   * the list before the user info is sent to the ring.
   */
  private void showBirthdayPicker() {
    Date birthday = UserBirthday.getBirthday();

    new DateSelectDialog(this)
        .setSelectedDate(birthday)
        .setType("birthday")
        .setListener(new DateSelectDialog.OnDateSelectedListener() {
          @Override
          public void onDateConfirmed(Date date) {
            updateBirthday(date);
            BleConnectionManager.getInstance().sendUserInfo();
          }
        }).show();
  }

  public void showNickNameDialog() {
    // Stays empty when nobody is logged in; a logged-in user's nickname is passed through as
    // returned.
    String nickname = "";

    UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();

    if (loginInfo != null) {
      nickname = loginInfo.getNickname();
    }

    new NickNameEditTextDialog(this)
        .setInitialText(nickname)
        .setListener(new NickNameEditTextDialog.InputListener() {
          @Override
          public void onInputConfirmed(String text) {
            viewModel.updateNickname(text);
            loadProfileList();
          }
        })
        .show();
  }

  /**
   * Both choices clear the stored login: cancel returns to MainActivity and OK opens the login
   * screen.
   */
  public void showSecurityDialog() {

    BaseCustomConfirmDialog dialog = new BaseCustomConfirmDialog(this);
    dialog.setTitleTxt(R.string.account_manager_security_title);
    dialog.setContentTxt(R.string.account_manager_security_hint);
    dialog.setCancelTxt(R.string.account_manager_security_know);
    dialog.setOkTxt(R.string.account_manager_security_login_again);
    dialog.setOkTxtColor(getResources().getColor(R.color.main_main));
    dialog.show();
    dialog.setOnCancelClick(this::navigateToMain);
    dialog.setOnOkClick(this::navigateToLogin);
  }


  /**
   * Outside the Chinese mainland the policy is accepted automatically and reported to AMap. Inside
   * it, a dialog appears only until the policy is accepted, and it cannot be dismissed by back or
   * an outside touch.
   */
  private void checkPrivacyPolicy() {
    if (!LocaleUtils.isChineseMainland()) {
      PrivacyPolicy.acceptPrivacyPolicy();
      AMapLocationClient.updatePrivacyShow(this, true, true);
      AMapLocationClient.updatePrivacyAgree(this, true);
      return;
    }

    if (!PrivacyPolicy.isPrivacyPolicyAccepted()) {
      PrivacyDialog privacyDialog = new PrivacyDialog(this);
      privacyDialog.setClickListener(new PrivacyDialog.ClickListener() {
        @Override
        public void onCancelClick(PrivacyDialog dialog) {
          // Declining closes this screen, and nothing is stored or reported to AMap.
          dialog.dismiss();
          finish();
        }

        @Override
        public void onConfirmClick(PrivacyDialog dialog) {
          dialog.dismiss();
          PrivacyPolicy.acceptPrivacyPolicy();

          AMapLocationClient.updatePrivacyShow(ProfileActivity.this, true, true);
          AMapLocationClient.updatePrivacyAgree(ProfileActivity.this, true);
        }
      });
      privacyDialog.setCancelable(false);
      privacyDialog.setCanceledOnTouchOutside(false);
      privacyDialog.show();
    }
  }

  /**
   * The dialog returns the chosen value and unit index for the given type. They are saved and the
   * list is reloaded before the user info is sent to the ring.
   */
  private void showInfoPicker(InfoType type) {
    new UserInfoChoiceDialog(this, type)
        .setListener(new UserInfoChoiceDialog.OnUserInfoChosenListener() {
          @Override
          public void onInfoChosen(InfoType type, int value, int unitIndex) {
            updateInfo(type, value, unitIndex);
            BleConnectionManager.getInstance().sendUserInfo();
          }
        }).show();
  }


  /**
   * Birthday and nickname have their own dialogs; every other row type goes to the generic picker.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter,
      View view,
      int position
  ) {
    ProfileBean item = (ProfileBean) adapter.getData().get(position);
    InfoType infoType = item.getType();
    if (infoType == InfoType.BIRTHDAY) {
      showBirthdayPicker();
    } else if (infoType == InfoType.NICKNAME) {
      showNickNameDialog();
    } else {
      showInfoPicker(infoType);
    }
  }

  private void navigateToFunctionGuide() {
    startActivity(new Intent(ProfileActivity.this, FunctionGuideActivity.class));
    finish();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_profile;
  }

  @Override
  protected void setActionBar() {
    AppBarLinkage appBarLinkage = new AppBarLinkage(binding.barTitle.appbar);
    appBarLinkage.bindOffsetListener(binding.barTitle.tvTitle, binding.barTitle.tvExpandedTitle);
    setSupportActionBar(binding.barTitle.toolbar);
    // INVISIBLE rather than GONE keeps the icon's space in the toolbar. The icon gets no listener
    // in first-run mode.
    if (fromSplash) {
      binding.barTitle.ivTitleBack.setVisibility(View.INVISIBLE);
    } else {
      binding.barTitle.ivTitleBack.setOnClickListener(this);
    }
    setDoneButtonVisible(fromSplash);
    StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
    int backgroundColor = ContextCompat.getColor(this, R.color.main_bg_ff);
    binding.barTitle.appbar.setBackgroundColor(backgroundColor);
    binding.barTitle.toolbarLayout.setBackgroundColor(backgroundColor);
    binding.barTitle.toolbar.setBackgroundColor(backgroundColor);
  }

  private void setTitle() {
    binding.barTitle.tvTitle.setText(R.string.info_setting_title);
    binding.barTitle.tvExpandedTitle.setText(R.string.info_setting_title);
    binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
  }

  private void saveProfileSettings() {
    // Only gender 0 gives the female label; any other stored value, for example 2, counts as male.
    boolean isMale = Gender.getGender() != 0;
    String genderDesc = getString(R.string.unit_male);
    if (!isMale) {
      genderDesc = getString(R.string.unit_female);
    }
    int age = UserBirthday.getAge();
    int weight = Weight.getWeightKg();
    int height = Height.getHeightCm();
    int stepLength = StepLength.getStepLengthCm();
    // Each number is joined directly to its unit string, so 70 becomes 70 followed by the unit_kg
    // text.
    String weightDesc = weight + getString(R.string.unit_kg);
    String heightDesc = height + getString(R.string.unit_cm);
    String stepLengthDesc = stepLength + getString(R.string.unit_cm);
    Analytics.getInstance().setSessionTag("user_age", String.valueOf(age));
    Analytics.getInstance().setSessionTag("user_gender", genderDesc);
    Analytics.getInstance().setSessionTag("user_weight", weightDesc);
    Analytics.getInstance().setSessionTag("user_height", heightDesc);
    Analytics.getInstance().setSessionTag("user_step_size", stepLengthDesc);
  }
}
