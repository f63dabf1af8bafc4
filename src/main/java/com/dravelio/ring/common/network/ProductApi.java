package com.dravelio.ring.common.network;

import com.dravelio.ring.common.ble.config.BandConfig;
import com.dravelio.ring.user.customer.model.CustomerServiceStateEntity;

import io.reactivex.Observable;

import annotations.c;
import annotations.e_2;
import annotations.f_2;
import annotations.o_2;
import annotations.t_2;

/**
 * Service interface for band configuration and warranty upload. Instances come from
 * PhactApiClient.getPhactApi, so relative paths here resolve against that client's base URL.
 */
public interface ProductApi {
    /**
     * The version goes out as an int under the name "v", together with the app name.
     */
    @f_2("init-settings")
    Observable<BandConfig> getBandConfig(@t_2("v") int version, @t_2("app_name")String appName);

    /**
     * Each argument is sent under the name in its annotation. The two statuses are ints; the
     * active and expiry times are strings, passed as given.
     */
    @e_2
    @o_2("warranty")
    Observable<CustomerServiceStateEntity> uploadWarrantyInformation(@c("mac") String mac,
                                                                     @c("firmware_name") String firmwareName,
                                                                     @c("code_hash") String codeHash,
                                                                     @c("color") String color,
                                                                     @c("size") String size,
                                                                     @c("active_status") int activeStatus,
                                                                     @c("active_time") String activeTime,
                                                                     @c("expired_time") String expiredTime,
                                                                     @c("repair_status") int repairStatus);
}
