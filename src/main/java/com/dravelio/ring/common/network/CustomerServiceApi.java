package com.dravelio.ring.common.network;

import com.dravelio.ring.user.customer.model.CustomerServiceStateEntity;

import io.reactivex.Observable;

import annotations.f_2;
import annotations.t_2;

/**
 * Customer service ticket queries. Instances come from PolluxApiClient.getPolluxApi.
 */
public interface CustomerServiceApi
{
    /**
     * questionType is an int. The other arguments are strings sent under the names in their
     * annotations.
     */
    @f_2("api/ticket/isBound")
    Observable<CustomerServiceStateEntity> getCustomServiceState(@t_2("device_id") String deviceId,
                                                                 @t_2("firmware") String firmware,
                                                                 @t_2("question_type") int questionType, @t_2("app_name") String app_name);

    @f_2("api/ticket/unread")
    Observable<CustomerServiceStateEntity> getCustomServiceUnread(@t_2("device_id") String deviceId,
                                                                  @t_2("app_name") String app_name);
}
