package stubs.server;

import okhttp3.mockwebserver.MockResponse;

public final class StravaServer implements LocalServer.Host {
    @Override
    public MockResponse serve(LocalServer.Call call) {
        return LocalServer.Call.status(404);
    }
}
