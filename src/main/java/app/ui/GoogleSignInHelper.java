/*
 * Wraps the Credential Manager to obtain a Google ID token. signIn first asks for an already
 * authorized account with auto-select. On NoCredentialException it repeats the request through
 * requestFallbackSignIn without that filter, so the full account picker appears. Both paths pass
 * the response to handleCredential, which unpacks a GoogleIdTokenCredential into a SignInResult or
 * reports a numeric error code. The single instance holds one CredentialManager that init must set
 * before signIn or signOut do any work; every callback runs on the main executor of the given
 * context.
 */
package app.ui;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.security.SecureRandom;

import logging.AppLogger;

/**
 * GoogleSignInHelper - Google 账号登录管理类
 */
public class GoogleSignInHelper {

    /**
     * Holder idiom: the JVM creates the instance once, on the first call to getInstance, under its
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static final GoogleSignInHelper instance = new GoogleSignInHelper();

        static GoogleSignInHelper getInstance() {
            return InstanceHolder.instance;
        }
    }
    /**
     * Both the first and the fallback request send this as the server client ID, which the issued
     * ID token carries as its audience.
     */
    private static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID";

    public static GoogleSignInHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Null until init runs; while null, signIn fails with code -1 and signOut completes at once.
     * Calling init again replaces it with a manager created from the newer activity.
     */
    private CredentialManager credentialManager;
    public void init(AppCompatActivity activity) {
        credentialManager = CredentialManager.create(activity);
    }

    /**
     * Codes passed to onFailure here: 1 cancelled by the user, -1 not initialized or another
     * first-attempt error, -2 fallback error, -3 token parse failure, -4 unexpected custom
     * credential type, -5 non-custom credential.
     */
    public interface SignInCallback {
        void onSuccess(SignInResult result);

        void onFailure(int errorCode, String message);
    }

    /**
     * Invoked once per signOut whether clearing succeeded or failed, so callers never get an error
     * path.
     */
    public interface SignOutCallback {
        void onComplete();
    }

    /**
     * 先使用已授权的账号登录，没有已授权账号时改为弹出完整的账号选择器
     *
     * @param context  context
     * @param callback callback
     */
    public void signIn(Context context, SignInCallback callback) {
        if (credentialManager == null) {
            AppLogger.error("GoogleSignInHelper GoogleSignInHelper not initialized!");
            if (callback != null) {
                callback.onFailure(-1, "GoogleSignInHelper not initialized");
            }
            return;
        }

        // First attempt: only accounts that have already authorized this app, with auto-select so
        // a single match can sign in without user interaction. Each request carries a freshly
        // generated nonce.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(true)
                .setServerClientId(SERVER_CLIENT_ID)
                .setAutoSelectEnabled(true)
                .setNonce(generateNonce())
                .build();

        GetCredentialRequest getCredentialRequest =
                new GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build();

        // The null cancellation signal means this request cannot be cancelled from this class.
        credentialManager.getCredentialAsync(
                context,
                getCredentialRequest,
                null,
                ContextCompat.getMainExecutor(context),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        handleCredential(result, callback);
                    }

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        // Only the no-credential case triggers the second attempt; cancellation
                        // maps to 1 and any other error to -1, with no retry.
                        if (e instanceof NoCredentialException) {
                            AppLogger.info("GoogleSignInHelper No authorized account found. Falling back to full account picker.");
                            requestFallbackSignIn(context, callback);
                        } else if (e instanceof GetCredentialCancellationException) {
                            AppLogger.info("GoogleSignInHelper User cancelled the sign-in flow.");
                            if (callback != null) callback.onFailure(1, e.getMessage());
                        } else {
                            AppLogger.error("GoogleSignInHelper getCredentialAsync failed: " + e.getMessage());
                            if (callback != null) callback.onFailure(-1, e.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Asks the Credential Manager to clear its stored credential state; without a prior init it
     * skips that and completes immediately.
     */
    public void signOut(Context context, SignOutCallback callback) {
        if (credentialManager == null) {
            if (callback != null) callback.onComplete();
            return;
        }
        ClearCredentialStateRequest request = new ClearCredentialStateRequest();
        credentialManager.clearCredentialStateAsync(request,
                null,
                ContextCompat.getMainExecutor(context),
                new CredentialManagerCallback<Void, ClearCredentialException>() {
                    @Override
                    public void onResult(Void result) {
                        AppLogger.info("GoogleSignInHelper clearCredentialState success");
                        if (callback != null) callback.onComplete();
                    }

                    @Override
                    public void onError(@NonNull ClearCredentialException e) {
                        AppLogger.error("GoogleSignInHelper clearCredentialState failed: " + e.getMessage());
                        if (callback != null) callback.onComplete();
                    }
                });
    }

    /**
     * Accepts only a CustomCredential whose type is the Google ID token type. Any exception thrown
     * while parsing its data maps to -3, and other credential shapes map to -4 or -5.
     */
    private void handleCredential(@NonNull GetCredentialResponse response, @Nullable SignInCallback callback) {
        Credential credential = response.getCredential();

        if (credential instanceof CustomCredential) {
            CustomCredential customCredential = (CustomCredential) credential;
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(customCredential.getType())) {
                try {
                    GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                    String idToken = googleIdTokenCredential.getIdToken();
                    String displayName = googleIdTokenCredential.getDisplayName();

                    AppLogger.info("GoogleSignInHelper signIn success, email: " + googleIdTokenCredential.getId());

                    if (callback != null) {
                        callback.onSuccess(new SignInResult(idToken, displayName));
                    }
                } catch (Exception e) {
                    AppLogger.error("GoogleSignInHelper GoogleIdTokenCredential create failed: " + e.getMessage());
                    if (callback != null) callback.onFailure(-3, "ID Token 解析失败");
                }
            } else {
                AppLogger.error("GoogleSignInHelper Unexpected custom credential type: " + customCredential.getType());
                if (callback != null) callback.onFailure(-4, "未知的凭证类型");
            }
        } else {
            AppLogger.error("GoogleSignInHelper Unexpected credential type");
            if (callback != null) callback.onFailure(-5, "未知的授权响应");
        }
    }

    /**
     * Second attempt, reached only from signIn's NoCredentialException branch, so
     * credentialManager is already set here. Auto-select is not enabled, so the user picks an
     * account.
     */
    private void requestFallbackSignIn(Context context, SignInCallback callback) {
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                // false 允许用户选择新的/不在设备上的账号
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(SERVER_CLIENT_ID)
                .setNonce(generateNonce())
                .build();

        GetCredentialRequest getCredentialRequest =
                new GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build();

        credentialManager.getCredentialAsync(
                context,
                getCredentialRequest,
                null,
                ContextCompat.getMainExecutor(context),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        AppLogger.info("requestFallbackSignIn Fallback signIn success");
                        GoogleSignInHelper.this.handleCredential(result, callback);
                    }

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        AppLogger.error("GoogleSignInHelper Fallback getCredentialAsync failed: " + e.getMessage());
                        if (callback != null) {
                            // Cancellation keeps code 1 so callers treat a cancel on either
                            // attempt the same way; every other fallback error is -2.
                            if (e instanceof GetCredentialCancellationException) {
                                callback.onFailure(1, e.getMessage()); // 复用原来的 cancel 错误码
                            } else {
                                callback.onFailure(-2, e.getMessage());
                            }
                        }
                    }
                }
        );
    }

    /**
     * Each call yields a new value: 32 random bytes encode to 43 URL-safe Base64 characters, with
     * no padding or line breaks.
     */
    private String generateNonce() {
        byte[] nonceBytes = new byte[32];
        new SecureRandom().nextBytes(nonceBytes);
        return Base64.encodeToString(nonceBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private GoogleSignInHelper() {
    }


    /**
     * Immutable pair of the ID token and display name returned on success; the display name can be
     * null when the account provides none.
     */
    public static class SignInResult {
        private final String idToken;
        private final String displayName;

        public SignInResult(String idToken, String displayName) {
            this.idToken = idToken;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIdToken() {
            return idToken;
        }
    }
}
