package com.dravelio.ring.user.account.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.model.NetResultEntity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import api.ApiManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.LocalServer;

/**
 * The account job through AccountApi against the local account server: register with a mailed
 * code, log in, write the profile and avatar and read them back; and the error paths the screens
 * rest on (codes to messages, stale tokens).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
    }

    private static <T> T await(MutableLiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    /** Gets a captcha, reads it as a user would, and has a code mailed for the given purpose. */
    private int sendCode(String email, String type) throws InterruptedException {
        MutableLiveData<String> key = new MutableLiveData<>();
        MutableLiveData<String> img = new MutableLiveData<>();
        AccountApi.getCaptcha(key, img);
        assertNotNull(await(img));
        MutableLiveData<Integer> sent = new MutableLiveData<>();
        AccountApi.sendEmailCode(email, type, server.account.captchaText(key.getValue()), key.getValue(), sent);
        return await(sent);
    }

    private String register(String email, String password) throws InterruptedException {
        assertEquals(0, sendCode(email, "register"));
        MutableLiveData<Integer> registered = new MutableLiveData<>();
        AccountApi.registerByEmail(email, password, server.account.lastMailedCode(email), "Ada", registered);
        assertEquals(Integer.valueOf(0), await(registered));
        MutableLiveData<Integer> login = new MutableLiveData<>();
        AccountApi.loginByEmail(email, password, login);
        assertEquals(Integer.valueOf(0), await(login));
        return AccountUtil.getLoginInfo().getToken();
    }

    @Test
    public void registersLogsInAndReadsProfileAndAvatarBack() throws Exception {
        String token = register("ada@example.org", "secret1");
        assertEquals("ada@example.org", AccountUtil.getLoginInfo().getEmail());

        MutableLiveData<Integer> saved = new MutableLiveData<>();
        AccountApi.uploadUserInfo(token, "Ada L", 2, "631152000", 58, 168, 70, saved);
        assertEquals(Integer.valueOf(0), await(saved));
        File avatar = File.createTempFile("avatar", ".jpg");
        byte[] picture = {1, 2, 3, 4, 5};
        Files.write(avatar.toPath(), picture);
        MutableLiveData<Integer> uploaded = new MutableLiveData<>();
        AccountApi.uploadAvatar(token, avatar, uploaded);
        assertEquals(Integer.valueOf(0), await(uploaded));

        NetResultEntity<UserLoginInfoEntity> info = ApiManager.getInstance().getApiService()
                .getUserInfo("Bearer " + token).blockingFirst();
        UserLoginInfoEntity profile = info.getData();
        assertEquals("Ada L", profile.getNickname());
        assertEquals(2, profile.getGender());
        assertEquals("631152000", profile.getBirth());
        assertEquals("168", profile.getHeight());
        assertEquals(1, profile.getPassword());
        byte[] fetched = new OkHttpClient().newCall(new Request.Builder().url(profile.getAvatar()).build())
                .execute().body().bytes();
        assertArrayEquals(picture, fetched);
    }

    @Test
    public void serverCodesBecomeTheScreensMessages() throws Exception {
        register("bob@example.org", "secret2");
        MutableLiveData<Integer> login = new MutableLiveData<>();
        AccountApi.loginByEmail("bob@example.org", "wrong9", login);
        assertEquals(Integer.valueOf(R.string.account_manager_error_login_error_account_or_password), await(login));

        // A second registration of the same address is refused before any code is mailed.
        assertEquals(Integer.valueOf(-3), Integer.valueOf(sendCode("bob@example.org", "register")));
        assertEquals(R.string.account_manager_error_mailbox_registered_error,
                AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.SEND_CODE, -3));

        assertEquals(0, sendCode("carol@example.org", "register"));
        MutableLiveData<Integer> wrongCode = new MutableLiveData<>();
        AccountApi.registerByEmail("carol@example.org", "secret3", "wrong", "Carol", wrongCode);
        assertEquals(Integer.valueOf(-4), await(wrongCode));
    }

    @Test
    public void aLoggedOutTokenIsRefusedWith401() throws Exception {
        String token = register("dan@example.org", "secret4");
        MutableLiveData<Integer> changed = new MutableLiveData<>();
        AccountApi.changePassword(token, "bad-old", "secret5", changed);
        assertEquals(Integer.valueOf(-3), await(changed));

        MutableLiveData<Integer> loggedOut = new MutableLiveData<>();
        AccountApi.logout(token, loggedOut);
        assertEquals(Integer.valueOf(0), await(loggedOut));
        MutableLiveData<Integer> refused = new MutableLiveData<>();
        AccountApi.changePassword(token, "secret4", "secret5", refused);
        assertEquals(Integer.valueOf(401), await(refused));
    }
}
