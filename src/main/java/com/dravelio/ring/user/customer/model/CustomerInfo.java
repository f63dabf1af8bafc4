package com.dravelio.ring.user.customer.model;

/**
 * Who is asking, handed to the customer-service page as JSON.
 */
public class CustomerInfo {
    private String app_name;
    private String device_id;
    private int question_type;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }
}
