package com.dravelio.ring.common.network.entity;

/**
 * Answer of create-pkey: status 0 carries the key that is written to the ring.
 */
public class GomoreAuthCodeEntity {
    private int status;
    private String key;

    public int getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }
}
