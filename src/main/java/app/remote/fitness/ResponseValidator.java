/*
 * Shared check for the fitness repositories: data passes only with code 2000 and a non-null
 * payload, and otherwise an IOException names the label.
 */
package app.remote.fitness;

import java.io.IOException;

final class ResponseValidator {
    private ResponseValidator() {}

    static Object checkResponse(int code, Object data, String label)
            throws IOException {
        if (code != 2000 || data == null) {
            throw new IOException(label + " response invalid");
        }
        return data;
    }
}
