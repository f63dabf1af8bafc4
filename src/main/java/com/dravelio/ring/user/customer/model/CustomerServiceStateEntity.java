package com.dravelio.ring.user.customer.model;

/**
 * Answer of the customer-service and warranty calls: a status code (0 is success), its message, and
 * for the ticket queries the count the query asks for (bound tickets, unread replies).
 */
public class CustomerServiceStateEntity {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
