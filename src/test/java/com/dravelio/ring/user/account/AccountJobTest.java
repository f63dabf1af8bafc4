package com.dravelio.ring.user.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.user.account.accountManagement.AccountManagementViewModel;
import com.dravelio.ring.user.account.avatar.AvatarSelectActivity;
import com.dravelio.ring.user.account.avatar.ProfileUCropActivity;
import com.dravelio.ring.user.account.changePassword.ChangePasswordViewModel;
import com.dravelio.ring.user.account.emailVerification.BindEmailViewModel;
import com.dravelio.ring.user.account.emailVerification.VerifyCodeViewModel;
import com.dravelio.ring.user.account.login.LoginViewModel;
import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.register.RegisterViewModel;
import com.dravelio.ring.user.account.setPassword.ResetPasswordViewModel;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.profile.ProfileViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Objects;

import api.ApiManager;
import app.db.proxy.UserRepository;
import db.TestDatabase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.LocalServer;

/**
 * Job 24 through the screens' view models against the local account server: register with the
 * e-mailed code, log in and get the profile back into the local database, reset and change the
 * password, log out and delete the account, with the messages shown for bad input on the way; and
 * job 25, the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        TestDatabase.open();
        AccountUtil.clearLoginInfo();
    }

    /** Runs the main looper until the value differs from the one it held when asked. */
    private static <T> T awaitChange(LiveData<T> data, T before) throws InterruptedException {
        for (int i = 0; i < 500 && Objects.equals(data.getValue(), before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    /** The captcha key that a screen keeps in one of its private holders. */
    private static String held(Object viewModel, String field) throws Exception {
        Field f = viewModel.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((MutableLiveData<?>) f.get(viewModel)).getValue().toString();
    }

    private int logIn(String email, String password) throws InterruptedException {
        LoginViewModel login = new LoginViewModel();
        login.policyAgreed.setValue(true);
        login.email.setValue(email);
        login.password.setValue(password);
        login.login();
        return awaitChange(login.getErrorCode(), -1);
    }

    private String mailedCodeFor(String email, String type) throws Exception {
        BindEmailViewModel bind = new BindEmailViewModel();
        bind.setEmail(email);
        bind.setCodeType(type);
        bind.setAppName("Da Halo");
        bind.requestCode();
        assertNotNull(awaitChange(bind.getCaptchaImage(), null));
        bind.getCaptchaInput().setValue(server.account.captchaText(held(bind, "password")));
        bind.verifyAndRegister();
        assertEquals(Integer.valueOf(0), awaitChange(bind.getResultCode(), null));
        return server.account.lastMailedCode(email);
    }

    @Test
    public void registersLogsInAndReadsTheProfileBack() throws Exception {
        String email = "eve@example.org";
        RegisterViewModel register = new RegisterViewModel();
        register.nickname.setValue("Eve");
        register.firstName.setValue("Eve");
        register.lastName.setValue("Moss");
        register.account.setValue(email);
        register.password.setValue("secret1");
        register.validateAndRegister();
        assertEquals(Integer.valueOf(-1), register.getErrorMessage().getValue());
        assertNotNull(awaitChange(register.getCaptchaImage(), null));
        register.getCaptchaCode().setValue(server.account.captchaText(held(register, "language")));
        register.sendVerificationCode();
        assertEquals(Integer.valueOf(0), awaitChange(register.getSendCodeResult(), null));

        UserRegisterEntity entity = new UserRegisterEntity();
        entity.setAccount(email);
        entity.setPassword("secret1");
        entity.setNickname("Eve");
        VerifyCodeViewModel verify = new VerifyCodeViewModel();
        verify.setRegisterEntity(entity);
        verify.getEmail().setValue(email);
        verify.getCodeType().setValue(AccountUtil.VerificationCodeType.REGISTER.getValue());
        verify.verifyCode("000000");
        int wrong = awaitChange(verify.getRegisterResult(), null);
        assertEquals(R.string.account_manager_error_code_error,
                AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.REGISTER, wrong));
        verify.getRegisterResult().setValue(null);
        verify.verifyCode(server.account.lastMailedCode(email));
        assertEquals(Integer.valueOf(0), awaitChange(verify.getRegisterResult(), null));

        assertEquals(R.string.account_manager_error_login_error_account_or_password, logIn(email, "wrong12"));
        assertEquals(0, logIn(email, "secret1"));
        assertEquals("Eve", AccountUtil.getLoginInfo().getNickname());

        // The profile that the profile screen uploads comes back into the local user on the next login.
        MutableLiveData<Integer> saved = new MutableLiveData<>();
        AccountApi.uploadUserInfo(AccountUtil.getLoginInfo().getToken(), "Eve", 0, "631152000", 58, 168, 70, saved);
        assertEquals(Integer.valueOf(0), awaitChange(saved, null));
        assertEquals(0, logIn(email, "secret1"));
        UserEntity user = new UserRepository().findUser();
        assertEquals(Integer.valueOf(168), user.getHeightCm());
        assertEquals(Integer.valueOf(58), user.getWeightKg());
        assertEquals(Integer.valueOf(70), user.getStepLengthCm());
        assertEquals(631152000000L, user.getBirthday().getTime());
    }

    @Test
    public void resetsAndChangesThePasswordThenLogsOutAndDeletes() throws Exception {
        String email = "finn@example.org";
        MutableLiveData<Integer> registered = new MutableLiveData<>();
        AccountApi.registerByEmail(email, "secret1", mailedCodeFor(email, "register"), "Finn", registered);
        assertEquals(Integer.valueOf(0), awaitChange(registered, null));

        String code = mailedCodeFor(email, AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue());
        VerifyCodeViewModel verify = new VerifyCodeViewModel();
        verify.getEmail().setValue(email);
        verify.getCodeType().setValue(AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue());
        verify.verifyCode(code);
        assertEquals(Integer.valueOf(0), awaitChange(verify.getVerifyResult(), null));
        ResetPasswordViewModel reset = new ResetPasswordViewModel();
        reset.setEmail(email);
        reset.setVerificationCode(code);
        reset.newPassword.setValue("secret2");
        reset.confirmPassword.setValue("secret3");
        reset.resetPassword();
        assertEquals(Integer.valueOf(R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match),
                reset.getResetResult().getValue());
        reset.getResetResult().setValue(null);
        reset.confirmPassword.setValue("secret2");
        reset.resetPassword();
        assertEquals(Integer.valueOf(0), awaitChange(reset.getResetResult(), null));
        assertEquals(0, logIn(email, "secret2"));

        ChangePasswordViewModel change = new ChangePasswordViewModel();
        change.oldPassword.setValue("secret1");
        change.newPassword.setValue("secret4");
        change.confirmPassword.setValue("secret4");
        change.submitChangePassword();
        int refused = awaitChange(change.getResultCode(), null);
        assertEquals(R.string.account_manager_error_old_password_error,
                AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.CHANGE_PASSWORD, refused));
        change.getResultCode().setValue(null);
        change.oldPassword.setValue("secret2");
        change.submitChangePassword();
        assertEquals(Integer.valueOf(0), awaitChange(change.getResultCode(), null));

        AccountManagementViewModel management = new AccountManagementViewModel();
        management.logout();
        assertEquals(Integer.valueOf(0), awaitChange(management.getLogoutResult(), null));
        assertEquals(0, logIn(email, "secret4"));
        management.deregister();
        assertEquals(Integer.valueOf(0), awaitChange(management.getDeregisterResult(), null));
        assertEquals(R.string.account_manager_error_login_error_account_logout, logIn(email, "secret4"));
    }

    /** Job 25: a gallery picture is cropped on the app's crop screen, uploaded from the profile and served back. */
    @Test
    public void picksCropsAndUploadsAnAvatar() throws Exception {
        String email = "gus@example.org";
        MutableLiveData<Integer> registered = new MutableLiveData<>();
        AccountApi.registerByEmail(email, "secret1", mailedCodeFor(email, "register"), "Gus", registered);
        assertEquals(Integer.valueOf(0), awaitChange(registered, null));
        assertEquals(0, logIn(email, "secret1"));
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AvatarSelectActivity select = Robolectric.buildActivity(AvatarSelectActivity.class).setup().get();
        select.findViewById(R.id.rl_avatar_photo).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = null;
        for (int i = 0; i < 500 && crop == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            crop = shadowOf(select).getNextStartedActivity();
        }
        assertEquals(ProfileUCropActivity.class.getName(), crop.getComponent().getClassName());
        ProfileUCropActivity cropper = Robolectric.buildActivity(ProfileUCropActivity.class, crop).setup().get();
        // The crop screen's bar: cancel, a gap, then the tick that writes the crop.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(select).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(select.isFinishing());
        File cropped = AccountUtil.getAvatarFile();
        assertTrue(cropped.length() > 0);

        ProfileViewModel profile = new ProfileViewModel(app);
        profile.uploadAvatar();
        assertEquals(Integer.valueOf(0), awaitChange(profile.getAvatarUploadResult(), null));
        profile.applyPendingAvatar();
        assertEquals(Uri.fromFile(cropped).toString(), AccountUtil.getLoginInfo().getAvatar());
        String served = ApiManager.getInstance().getApiService()
                .getUserInfo("Bearer " + AccountUtil.getLoginInfo().getToken()).blockingFirst().getData().getAvatar();
        byte[] fetched = new OkHttpClient().newCall(new Request.Builder().url(served).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetched);
    }
}
