/*
 * Runs the account flows against the local server's account service, mostly by clicking the real
 * screens and building each next activity from the intent that the previous one started. Helpers
 * cover the steps that are not the subject of a test: logIn and register drive the view models and
 * the API directly, while mailedCodeFor and answerCaptcha read the captcha text and the mailed
 * code from the server. Many steps wait on LiveData or on the main looper, because replies arrive
 * on background threads. The login, the chosen Google account and the stored id token are kept in
 * process-wide state, so they are cleared both before and after each test.
 */
package com.dravelio.ring.user.account;

import static com.dravelio.ring.user.ScreenWaits.idleUntil;
import static com.dravelio.ring.user.ScreenWaits.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.credentials.CredentialManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.user.account.accountManagement.AccountManagementActivity;
import com.dravelio.ring.user.account.avatar.AvatarSelectActivity;
import com.dravelio.ring.user.account.avatar.ProfileUCropActivity;
import com.dravelio.ring.user.account.bindSocialAccount.BindSocialAccountsActivity;
import com.dravelio.ring.user.account.changePassword.ChangePasswordActivity;
import com.dravelio.ring.user.account.emailVerification.BindEmailActivity;
import com.dravelio.ring.user.account.emailVerification.BindEmailViewModel;
import com.dravelio.ring.user.account.emailVerification.ToVerifyActivity;
import com.dravelio.ring.user.account.emailVerification.VerifyCodeActivity;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.login.LoginViewModel;
import com.dravelio.ring.user.account.register.RegisterActivity;
import com.dravelio.ring.user.account.register.RegisterViewModel;
import com.dravelio.ring.user.account.setPassword.ResetPasswordActivity;
import com.dravelio.ring.user.account.setPassword.SetSuccessActivity;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.account.util.CaptchaDialog;
import com.dravelio.ring.user.profile.ProfileActivity;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Objects;

import api.ApiManager;
import app.db.proxy.UserRepository;
import app.health.timing.ConfigPreferences;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.LocalServer;

/**
 * The account screens against the local account server: register on the screens with the captcha and the
 * e-mailed code, log in on the login screen and get the profile back into the local database, reset and change the
 * password, log out and delete the account, bind a Google account picked at the sign-in stand-in and
 * unbind it, with the messages shown for bad input on the way; and
 * the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Started anew for each test; it also reports the captcha text and the codes it mailed, which
     * the tests type in.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        // Starts logged out even if an earlier test left a login behind.
        AccountUtil.clearLoginInfo();
    }

    /** The preferences outlive the test in this process: later tests start logged out. */
    @After
    public void logOut() {
        AccountUtil.clearLoginInfo();
        // Clears the account that Google sign-in hands back, so a later test is not signed in by
        // it.
        CredentialManager.chooseAccount(null);
        ConfigPreferences.getInstance().putString("user_login_id_token", null);
    }

    /** Runs the main looper until the value differs from the one it held when asked. */
    private static <T> T awaitChange(LiveData<T> data, T before) throws InterruptedException {
        // Polls for about five seconds, 500 rounds of 10 ms, idling first so that work posted to
        // the main thread can set the value; Objects.equals lets null serve as the starting value.
        // A timeout does not fail here: the unchanged value is returned and the caller's assertion
        // fails.
        for (int i = 0; i < 500 && Objects.equals(data.getValue(), before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any observers posted by the last change before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    /** The captcha key that a screen keeps in one of its private holders. */
    private static String held(Object viewModel, String field) throws Exception {
        // getDeclaredField looks only at the view model's own class, so the field must be declared
        // there, and its value must be set or toString throws.
        Field f = viewModel.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((MutableLiveData<?>) f.get(viewModel)).getValue().toString();
    }

    private int logIn(String email, String password) throws InterruptedException {
        LoginViewModel login = new LoginViewModel();
        // Fills the fields that the login screen would fill, with the policy already agreed,
        // without building the screen.
        login.policyAgreed.setValue(true);
        login.email.setValue(email);
        login.password.setValue(password);
        login.login();
        // -1 stands for the value before the reply; the result is 0 on success, and the delete
        // test compares a failed result with a string resource id.
        return awaitChange(login.getErrorCode(), -1);
    }

    private String mailedCodeFor(String email, String type) throws Exception {
        BindEmailViewModel bind = new BindEmailViewModel();
        bind.setEmail(email);
        bind.setCodeType(type);
        bind.setAppName("Da Halo");
        bind.requestCode();
        // The captcha image comes from the server; the key behind it sits in the view model field
        // named password, and the server gives back the text for that key.
        assertNotNull(awaitChange(bind.getCaptchaImage(), null));
        bind.getCaptchaInput().setValue(server.account.captchaText(held(bind, "password")));
        bind.verifyAndRegister();
        // A result of 0 means that the captcha passed and a code was mailed, which is then read
        // from the server's record for that address.
        assertEquals(Integer.valueOf(0), awaitChange(bind.getResultCode(), null));
        return server.account.lastMailedCode(email);
    }

    /** Registers with the password secret1 and the code mailed for it. */
    private void register(String email, String name) throws Exception {
        MutableLiveData<Integer> registered = new MutableLiveData<>();
        // Goes through the API rather than the screens, for tests whose subject comes after
        // registration.
        AccountApi.registerByEmail(email, "secret1", mailedCodeFor(email, "register"), name, registered);
        assertEquals(Integer.valueOf(0), awaitChange(registered, null));
    }

    /** Waits for the captcha dialog and answers it with the text that its image shows. */
    private void answerCaptcha(Object viewModel, String keyField) throws Exception {
        // The dialog is shown only after a server reply, so the test waits for both its type and
        // its showing state.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_input)).setText(server.account.captchaText(held(viewModel, keyField)));
        captcha.findViewById(R.id.tv_ok).performClick();
    }

    /** Types into the field of the screen that shows the given hint. */
    private static void type(Activity screen, int hint, String text) {
        // Only direct children of the screen's root layout are searched, so a field nested deeper
        // is not found and the call fails with the hint in its message.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            View field = form.getChildAt(i);
            if (field instanceof EditText && screen.getString(hint).contentEquals(((EditText) field).getHint())) {
                ((EditText) field).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + screen.getString(hint));
    }

    /** Deletes the code already in the boxes first, as a user does: a full row reports every change as a code. */
    private static void typeCode(VerifyCodeActivity screen, String code) {
        ViewGroup boxes = screen.findViewById(R.id.input_code);
        // Clears the boxes from the last one back, as backspace would; the new code then fills the
        // boxes from the first, one character each, so it must not be longer than the row.
        for (int i = boxes.getChildCount() - 1; i >= 0; i--) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void registersOnTheScreensLogsInAndReadsTheProfileBack() throws Exception {
        String email = "eve@example.org";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-in link on the login screen opens registration.
        login.findViewById(R.id.tv_login_sign_in).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(login)).setup().get();
        View button = register.findViewById(R.id.btn_register);
        type(register, R.string.info_setting_nickname, "Eve");
        type(register, R.string.account_manager_register_input_firstname_placeholder, "Eve");
        type(register, R.string.account_manager_register_input_lastname_placeholder, "Moss");
        type(register, R.string.account_manager_login_input_email_placeholder, email);
        // The register button stays disabled until the password is typed as well.
        assertFalse(button.isEnabled());
        type(register, R.string.account_manager_login_input_password_placeholder, "secret1");
        assertTrue(button.isEnabled());
        button.performClick();
        // The register screen keeps its captcha key in a field named language.
        answerCaptcha(new ViewModelProvider(register).get(RegisterViewModel.class), "language");

        ToVerifyActivity toVerify = Robolectric.buildActivity(ToVerifyActivity.class, nextStarted(register)).setup().get();
        toVerify.findViewById(R.id.btn_to_verify).performClick();
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, nextStarted(toVerify)).setup().get();
        // A wrong code brings up the code error in the hint line once the server answers.
        typeCode(verify, "000000");
        TextView hint = verify.findViewById(R.id.tv_verify_error_hint);
        idleUntil(() -> hint.getText().length() > 0);
        assertEquals(verify.getString(R.string.account_manager_error_code_error), hint.getText().toString());
        // The code that the server mailed completes the registration and leads to the main screen.
        typeCode(verify, server.account.lastMailedCode(email));
        assertEquals(MainActivity.class.getName(), nextStarted(verify).getComponent().getClassName());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView error = login.findViewById(R.id.tv_error);
        ((EditText) login.findViewById(R.id.et_login_account)).setText("eve@example");
        // An address without a top-level domain, with no password yet, leaves the login button
        // disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong12");
        login.findViewById(R.id.btn_login).performClick();
        // Read right after the click with no wait, so the format error is set on the click itself,
        // before any server reply could arrive.
        assertEquals(login.getString(R.string.account_manager_error_email_is_error), error.getText().toString());
        ((EditText) login.findViewById(R.id.et_login_account)).setText(email);
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // With a valid address, the request reaches the server, and the wrong-password error
        // arrives later.
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.account_manager_error_login_error_account_or_password), error.getText().toString());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The nickname given at registration comes back with the login.
        assertEquals("Eve", AccountUtil.getLoginInfo().getNickname());

        // The profile that the profile screen uploads comes back into the local user on the next login.
        MutableLiveData<Integer> saved = new MutableLiveData<>();
        // The checks below show which argument is which: 58 is stored as weight, 168 as height and
        // 70 as step length.
        AccountApi.uploadUserInfo(AccountUtil.getLoginInfo().getToken(), "Eve", 0, "631152000", 58, 168, 70, saved);
        assertEquals(Integer.valueOf(0), awaitChange(saved, null));
        assertEquals(0, logIn(email, "secret1"));
        UserEntity user = new UserRepository().findUser();
        assertEquals(Integer.valueOf(168), user.getHeightCm());
        assertEquals(Integer.valueOf(58), user.getWeightKg());
        assertEquals(Integer.valueOf(70), user.getStepLengthCm());
        // The birthday is sent as a string of seconds and stored in milliseconds: 631152000
        // seconds times 1000 gives 631152000000.
        assertEquals(631152000000L, user.getBirthday().getTime());
    }

    @Test
    public void resetsAndChangesThePasswordThenLogsOutAndDeletesOnTheScreens() throws Exception {
        String email = "finn@example.org";
        // The account starts with the password secret1, which register sets.
        register(email, "Finn");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, nextStarted(login)).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_email)).setText(email);
        bind.findViewById(R.id.btn_send_code).performClick();
        // The forgotten-password screen keeps its captcha key in the same field as mailedCodeFor
        // reads.
        answerCaptcha(new ViewModelProvider(bind).get(BindEmailViewModel.class), "password");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, nextStarted(bind)).setup().get();
        typeCode(verify, server.account.lastMailedCode(email));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, nextStarted(verify)).setup().get();
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("secret2");
        ((EditText) reset.findViewById(R.id.et_new_password_second)).setText("secret3");
        // The two new passwords differ here.
        reset.findViewById(R.id.btn_done).performClick();
        // The mismatch is caught on the screen before any request, so no wait is needed.
        assertEquals(reset.getString(R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match),
                ((TextView) reset.findViewById(R.id.tv_error)).getText().toString());
        ((EditText) reset.findViewById(R.id.et_new_password_second)).setText("secret2");
        reset.findViewById(R.id.btn_done).performClick();
        assertEquals(SetSuccessActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
        // Logging in with the new password shows that the reset reached the server.
        assertEquals(0, logIn(email, "secret2"));

        // Account management lists change password, bound accounts and deletion, in that order.
        AccountManagementActivity manage = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // Advances the clock past the list's one-second tap guard; the first row then opens the
        // password change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) manage.findViewById(R.id.rv_account_management)).getChildAt(0).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted(manage)).setup().get();
        ((EditText) change.findViewById(R.id.et_old_password)).setText("secret1");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("secret4");
        ((EditText) change.findViewById(R.id.et_new_password_second)).setText("secret4");
        // Saving with secret1, which is no longer the password after the reset, brings back the
        // old-password error.
        change.findViewById(R.id.btn_save).performClick();
        TextView error = change.findViewById(R.id.tv_error);
        idleUntil(() -> error.getText().length() > 0);
        assertEquals(change.getString(R.string.account_manager_error_old_password_error), error.getText().toString());
        ((EditText) change.findViewById(R.id.et_old_password)).setText("secret2");
        change.findViewById(R.id.btn_save).performClick();
        // The screen finishes itself once the server accepts the change.
        idleUntil(change::isFinishing);
        assertTrue(change.isFinishing());

        // Logout asks for confirmation, which the dialog's OK button gives.
        manage.findViewById(R.id.btn_logout).performClick();
        ((BaseCustomConfirmDialog) ShadowDialog.getLatestDialog()).getOkTv().performClick();
        idleUntil(manage::isFinishing);
        assertNull(AccountUtil.getLoginInfo().getToken());
        // Logging back in with secret4 after logout shows that the password change went through.
        assertEquals(0, logIn(email, "secret4"));
        // Deletion is the third row of a fresh account management screen, and it also asks for
        // confirmation.
        manage = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // The list ignores a tap within a second of the last one, the clock start included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) manage.findViewById(R.id.rv_account_management)).getChildAt(2).performClick();
        ((BaseCustomConfirmDialog) ShadowDialog.getLatestDialog()).getOkTv().performClick();
        idleUntil(manage::isFinishing);
        assertNull(AccountUtil.getLoginInfo().getToken());
        // After deletion, the server refuses the same login with the deleted-account error.
        assertEquals(R.string.account_manager_error_login_error_account_logout, logIn(email, "secret4"));
    }

    private static String[] boundPlatforms() {
        // Asks the server directly, with a blocking call, for the platforms bound to the logged-in
        // account.
        return ApiManager.getInstance().getApiService()
                .getUserInfo("Bearer " + AccountUtil.getLoginInfo().getToken()).blockingFirst().getData().getBound_platforms();
    }

    /** Account management binds the account that the user picks at Google sign-in, confirmed by e-mail; it then signs in, and is unbound. */
    @Test
    public void bindsAGoogleAccountPickedAtSignInAndUnbindsIt() throws Exception {
        String email = "hal@example.org";
        register(email, "Hal");
        assertEquals(0, logIn(email, "secret1"));
        // Sets the account that Google sign-in hands back when a screen asks for one.
        CredentialManager.chooseAccount(new GoogleIdTokenCredential.Builder()
                .setId("hal@gmail.example").setIdToken("google-id-token-hal").setDisplayName("Hal G").build());

        AccountManagementActivity manage = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // After the tap guard's second, the second row opens the bound accounts list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) manage.findViewById(R.id.rv_account_management)).getChildAt(1).performClick();
        BindSocialAccountsActivity social = Robolectric.buildActivity(BindSocialAccountsActivity.class, nextStarted(manage)).setup().get();
        // The list is filled after the screen starts; its first row is Google, the only platform
        // later reported as bound.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) social.findViewById(R.id.rcv_social_accounts)).getChildAt(0).performClick();
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, nextStarted(social)).setup().get();
        // The binding is confirmed by a code mailed to the logged-in address, which the screen
        // fills in.
        assertEquals(email, ((EditText) bind.findViewById(R.id.et_bind_email)).getText().toString());
        bind.findViewById(R.id.btn_send_code).performClick();
        answerCaptcha(new ViewModelProvider(bind).get(BindEmailViewModel.class), "password");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, nextStarted(bind)).setup().get();
        typeCode(verify, server.account.lastMailedCode(email));
        assertEquals(MainActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertArrayEquals(new String[]{"google"}, boundPlatforms());
        // The bound account now signs in with Google.
        AccountUtil.clearLoginInfo();
        // With the login cleared, only the Google button can sign the user in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_policy)).setChecked(true);
        login.findViewById(R.id.iv_google_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The Google sign-in lands on the account registered by e-mail, which shows that the
        // binding took hold.
        assertEquals(email, AccountUtil.getLoginInfo().getEmail());

        social = Robolectric.buildActivity(BindSocialAccountsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the Google login, the row's state reads as bound.
        View row = ((RecyclerView) social.findViewById(R.id.rcv_social_accounts)).getChildAt(0);
        assertEquals(social.getString(R.string.account_manager_social_accounts_status_bound),
                ((TextView) row.findViewById(R.id.tv_bind_state)).getText().toString());
        row.performClick();
        // The confirm dialog's left button carries the unbind text.
        ((ViewGroup) ((BaseCustomConfirmDialog) ShadowDialog.getLatestDialog()).getOkTv().getParent()).getChildAt(0).performClick();
        // The local login info is updated only after the server replies, so the test waits on its
        // bound platforms.
        idleUntil(() -> AccountUtil.getLoginInfo().getBound_platforms().length == 0);
        assertEquals(0, boundPlatforms().length);
        RecyclerView rows = social.findViewById(R.id.rcv_social_accounts);
        // The unbind redraws the list; measuring and laying it out binds a fresh view holder,
        // whose state text is then read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(social.getString(R.string.account_manager_social_accounts_status_unbound),
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bind_state)).getText().toString());
    }

    /** The avatar: from the profile, a gallery picture is cropped on the app's crop screen, uploaded and served back. */
    @Test
    public void picksCropsAndUploadsAnAvatarFromTheProfile() throws Exception {
        String email = "gus@example.org";
        register(email, "Gus");
        assertEquals(0, logIn(email, "secret1"));
        Application app = RuntimeEnvironment.getApplication();
        // A 300 by 200 PNG in the cache dir gives the gallery picture its content.
        File picture = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri gallery = Uri.parse("content://media/external/images/media/7");
        // Each open of the gallery URI reads the file again, so the picture can be read more than
        // once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(gallery, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        // Android installs the manifest's providers at the start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dravelio.dahalo.com.squareup.picasso");
        // The controller is kept so that the profile can be paused and resumed after the crop.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        profile.get().findViewById(R.id.rl_profile_avatar).performClick();
        AvatarSelectActivity select = Robolectric.buildActivity(AvatarSelectActivity.class, nextStarted(profile.get())).setup().get();
        select.findViewById(R.id.rl_avatar_photo).performClick();
        // The gallery pick is started on the click itself, so the test reads it without waiting.
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the avatar screen the gallery result, as if the user had chosen that picture.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
        Intent crop = nextStarted(select);
        assertEquals(ProfileUCropActivity.class.getName(), crop.getComponent().getClassName());
        ProfileUCropActivity cropper = Robolectric.buildActivity(ProfileUCropActivity.class, crop).setup().get();
        // The crop screen's bar: cancel, a gap, then the tick that writes the crop.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(2).performClick();
        // The crop screen's result is passed back to the avatar screen, which finishes once it has
        // the cropped file.
        shadowOf(select).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(select.isFinishing());
        File cropped = AccountUtil.getAvatarFile();
        assertTrue(cropped.length() > 0);

        // Back on the profile, it uploads the avatar and shows it.
        profile.pause().resume();
        idleUntil(() -> AccountUtil.getLoginInfo().getAvatar() != null);
        // The local login info points at the cropped file, while the server hands out its own URL
        // for the uploaded copy.
        assertEquals(Uri.fromFile(cropped).toString(), AccountUtil.getLoginInfo().getAvatar());
        String served = ApiManager.getInstance().getApiService()
                .getUserInfo("Bearer " + AccountUtil.getLoginInfo().getToken()).blockingFirst().getData().getAvatar();
        byte[] fetched = new OkHttpClient().newCall(new Request.Builder().url(served).build()).execute().body().bytes();
        // The bytes served back must match the cropped file exactly.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetched);
    }
}
