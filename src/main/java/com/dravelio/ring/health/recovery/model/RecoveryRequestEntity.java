package com.dravelio.ring.health.recovery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a recovery workflow run: the inputs, the response mode ("blocking" for one answer) and the user it runs for.
 */
public class RecoveryRequestEntity {
    private Inputs inputs;
    @SerializedName("response_mode")
    private String responseMode;
    private String user;

    public void setInputs(Inputs inputs) {
        this.inputs = inputs;
    }

    public void setResponseMode(String responseMode) {
        this.responseMode = responseMode;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
