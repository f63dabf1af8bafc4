package com.dravelio.ring.user.account.model;

/**
 * One row of the account management menu: what a tap on it does and the name it shows.
 */
public class AccountItemModel {

    public enum FunctionType {
        CHANGE_PASSWORD,
        BIND_SOCIAL_ACCOUNTS,
        CANCEL_ACCOUNT
    }

    private final FunctionType functionType;
    private final int nameRes;

    public AccountItemModel(FunctionType functionType, int nameRes) {
        this.functionType = functionType;
        this.nameRes = nameRes;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }

    public int getNameRes() {
        return nameRes;
    }
}
