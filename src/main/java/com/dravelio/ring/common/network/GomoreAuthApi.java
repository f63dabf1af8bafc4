package com.dravelio.ring.common.network;

import com.dravelio.ring.common.network.entity.GomoreAuthCodeEntity;

import io.reactivex.Observable;

import annotations.c;
import annotations.e_2;
import annotations.o_2;

/**
 * Service for the create-pkey call. Instances come from ToolApiClient.getToolApi.
 */
public interface GomoreAuthApi {

    /**
     * Interface fields are implicitly public static final, but any caller can still overwrite the
     * elements of these arrays.
     */
    String[] appIds = {"YOUR_APP_ID_1","YOUR_APP_ID_2"};
    String[] secretHashes = {"YOUR_SECRET_1","YOUR_SECRET_2"};
    String[] authTypes = {"1","8"};

    @e_2
    @o_2("create-pkey")
    Observable<GomoreAuthCodeEntity> getGomoreAuthCode(@c("auth_type") String auth_type,
                                                       @c("auth_platform") String auth_platform,
                                                       @c("bite_number") String bite_number,
                                                       @c("euid") String euid);
}
