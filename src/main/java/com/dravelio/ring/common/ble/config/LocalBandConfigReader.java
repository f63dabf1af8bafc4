package com.dravelio.ring.common.ble.config;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/**
 * Reads the band configuration list shipped with the app (assets/band_config.json), the same
 * shape as the server's init-settings answer.
 */
public class LocalBandConfigReader {

    private static final String FILE_NAME = "band_config.json";

    public Observable<BandConfig> readBandConfig(Context context) {
        return Observable.fromCallable(() -> readBandConfigNow(context));
    }

    public BandConfig readBandConfigNow(Context context) throws IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, BandConfig.class);
        }
    }
}
