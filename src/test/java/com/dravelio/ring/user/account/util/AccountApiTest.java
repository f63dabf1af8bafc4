/*
 * Drives AccountApi against LocalServer, which setUp starts before each test. Each API call
 * delivers its result code later into a MutableLiveData, and await pumps the main looper until
 * that value arrives. sendCode and register chain captcha, mailed code, registration and login,
 * reading the captcha text and the mailed code back from server.account. The tests then check the
 * codes returned: -3 for a reused address or wrong old password, -4 for a wrong code, 401 for a
 * logged-out token, and -2 or -1 when the server is unreachable.
 */
package com.dravelio.ring.user.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import api.ApiManager;
import network.NetConfig;
import stubs.server.LocalServer;

/**
 * The error paths that the account screens rest on, through AccountApi against the local account
 * server: codes that become messages, and stale tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * Its account part lets the tests read captcha answers and mailed codes as a user would see
     * them.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so posted results are delivered. A last idle flushes anything posted after the final
     * check, and null is returned if nothing arrived.
     */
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
        // Only the image is awaited, and the key is read afterwards, so the captcha call must have
        // set both by the time the image appears.
        AccountApi.getCaptcha(key, img);
        assertNotNull(await(img));
        MutableLiveData<Integer> sent = new MutableLiveData<>();
        AccountApi.sendEmailCode(email, type, server.account.captchaText(key.getValue()), key.getValue(), sent);
        // The result is unboxed to int, so a timeout's null would throw here rather than return.
        return await(sent);
    }

    /**
     * Registers with the mailed code and nickname "Ada", then logs in. It returns the token that
     * loginByEmail stored in AccountUtil's login info.
     */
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
    public void serverCodesBecomeTheScreensMessages() throws Exception {
        register("bob@example.org", "secret2");
        // A second registration of the same address is refused before any code is mailed.
        assertEquals(Integer.valueOf(-3), Integer.valueOf(sendCode("bob@example.org", "register")));
        // For SEND_CODE, -3 maps to the mailbox-already-registered message.
        assertEquals(R.string.account_manager_error_mailbox_registered_error,
                AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.SEND_CODE, -3));

        assertEquals(0, sendCode("carol@example.org", "register"));
        MutableLiveData<Integer> wrongCode = new MutableLiveData<>();
        // Any code other than the one mailed, here "wrong", makes registration return -4.
        AccountApi.registerByEmail("carol@example.org", "secret3", "wrong", "Carol", wrongCode);
        assertEquals(Integer.valueOf(-4), await(wrongCode));
    }

    @Test
    public void aLoggedOutTokenIsRefusedWith401() throws Exception {
        String token = register("dan@example.org", "secret4");
        MutableLiveData<Integer> changed = new MutableLiveData<>();
        // While the token is still valid, a wrong old password gives -3.
        AccountApi.changePassword(token, "bad-old", "secret5", changed);
        assertEquals(Integer.valueOf(-3), await(changed));

        MutableLiveData<Integer> loggedOut = new MutableLiveData<>();
        AccountApi.logout(token, loggedOut);
        assertEquals(Integer.valueOf(0), await(loggedOut));
        MutableLiveData<Integer> refused = new MutableLiveData<>();
        AccountApi.changePassword(token, "secret4", "secret5", refused);
        // After logout the same token gets 401, passed through unchanged as the result.
        assertEquals(Integer.valueOf(401), await(refused));
    }

    @Test
    public void thirdPartySignInThatCannotReachTheServerReportsAFailure() throws Exception {
        // The account client is rebuilt against a port where nothing listens, then put back.
        ReflectionHelpers.setField(ApiManager.getInstance(), "apiService", null);
        System.setProperty(NetConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        try {
            MutableLiveData<Integer> login = new MutableLiveData<>();
            AccountApi.thirdLogin("google-id-token", "google", login);
            // An unreachable server gives -2 for thirdLogin but -1 for thirdRegister.
            assertEquals(Integer.valueOf(-2), await(login));
            MutableLiveData<Integer> registered = new MutableLiveData<>();
            AccountApi.thirdRegister("google-id-token", "google", "eve@example.org", "123456", registered);
            assertEquals(Integer.valueOf(-1), await(registered));
        } finally {
            // Runs even when an assertion fails, so later tests do not keep the client built for
            // the unreachable address.
            ReflectionHelpers.setField(ApiManager.getInstance(), "apiService", null);
            LocalServer.start();
        }
    }
}
