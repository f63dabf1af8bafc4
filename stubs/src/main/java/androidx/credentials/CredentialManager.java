// Stand-in for androidx.credentials' CredentialManager (the served 1.2.0 reaches the platform's
// credential service, which never answers under Robolectric, and no sign-in provider is here):
// a credential manager with no provider behind it. Every request for a credential ends in
// NoCredentialException until a test's own call picks an account (chooseAccount); each request
// then hands that credential back, as the provider does with the account a user taps. Clearing
// the credential state succeeds. The rest of the served library (requests, responses,
// exceptions) is used as it is.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.util.concurrent.Executor;

public interface CredentialManager {
    /** The account picked in the provider's sheet: none until a test's own call picks one. */
    final class AccountSheet {
        static volatile Credential chosen;
    }

    /** Stands for the user picking an account in the provider's sheet; null picks none. */
    static void chooseAccount(Credential credential) {
        AccountSheet.chosen = credential;
    }

    static CredentialManager create(Context context) {
        return new CredentialManager() {
            @Override
            public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                           Executor executor,
                                           CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
                Credential chosen = AccountSheet.chosen;
                executor.execute(() -> {
                    if (chosen == null) {
                        callback.onError(new NoCredentialException("No credential provider"));
                    } else {
                        callback.onResult(new GetCredentialResponse(chosen));
                    }
                });
            }

            @Override
            public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                                  Executor executor,
                                                  CredentialManagerCallback<Void, ClearCredentialException> callback) {
                executor.execute(() -> callback.onResult(null));
            }
        };
    }

    void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                            Executor executor,
                            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback);

    void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<Void, ClearCredentialException> callback);
}
