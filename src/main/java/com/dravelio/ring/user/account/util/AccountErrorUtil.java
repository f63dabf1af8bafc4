/*
 * Maps an account operation and a server error code to a string resource ID. A static table is
 * built once when the class loads and keys each OperationType to an array indexed by the absolute
 * value of the code. getErrorMessageRes looks up the array, then the slot, and falls back to -1
 * with a debug log when either is missing.
 */
package com.dravelio.ring.user.account.util;

import android.util.Log;

import com.dravelio.dahalo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误信息工具类
 * 根据不同的操作类型和错误码关联错误信息
 */

public class AccountErrorUtil {
    /**
     * Slot 0 of every array holds 0 rather than a resource, so a code of 0 returns 0. Arrays
     * differ in length: six entries for LOGIN, SEND_CODE, VERIFY_CODE and REGISTER, five for
     * RESET_PASSWORD and four for CHANGE_PASSWORD. Some slots repeat the same resource, for
     * example slots 1 and 3 of VERIFY_CODE.
     */
    private static final Map<OperationType, Integer[]> errorMessages = new HashMap<>();

    static {
        // LOGIN 错误信息
        errorMessages.put(OperationType.LOGIN, new Integer[]{
                0,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_parameter_error,
                R.string.account_manager_error_login_error_account_or_password,
                R.string.account_manager_error_login_error_account_logout,
                R.string.account_manager_error_login_error_not_activated
        });

        // SEND_CODE 错误信息
        errorMessages.put(OperationType.SEND_CODE, new Integer[]{
                0,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_code_error,
                R.string.account_manager_error_mailbox_registered_error,
                R.string.account_manager_error_login_error_not_activated,
                R.string.net_disconnected
        });

        // VERIFY_CODE 错误信息
        errorMessages.put(OperationType.VERIFY_CODE, new Integer[]{
                0,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_parameter_error,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_code_error,
                R.string.account_manager_error_code_expired_error
        });

        // REGISTER 错误信息
        errorMessages.put(OperationType.REGISTER, new Integer[]{
                0,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_parameter_error,
                R.string.account_manager_error_mailbox_registered_error,
                R.string.account_manager_error_code_error,
                R.string.account_manager_error_code_expired_error
        });

        // RESET_PASSWORD 错误信息
        errorMessages.put(OperationType.RESET_PASSWORD, new Integer[]{
                0,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_parameter_error,
                R.string.account_manager_error_mailbox_registered_error,
                R.string.account_manager_error_code_error
        });

        // CHANGE_PASSWORD 错误信息
        errorMessages.put(OperationType.CHANGE_PASSWORD, new Integer[]{
                0,
                R.string.account_manager_error_common_error,
                R.string.account_manager_error_parameter_error,
                R.string.account_manager_error_old_password_error
        });
    }

    /**
     * 根据操作类型和错误码，获取错误信息资源 ID
     *
     * @param type 操作类型
     * @param code 错误码
     * @return 错误信息资源 ID，未找到相应错误码时则返回 -1
     */
    public static int getErrorMessageRes(OperationType type, int code) {
        // 获取对应操作类型的错误码数组
        Integer[] errorArray = errorMessages.get(type);

        // 如果数组不为空且错误码在范围，则返回相应的资源 ID
        if (errorArray != null && Math.abs(code) < errorArray.length) {
            // The sign of the code is dropped, so -3 and 3 hit the same slot. For LOGIN either one
            // gives the wrong account or password message, while 6 fails the length check (array
            // length 6) and falls through to -1.
            Integer errorRes = errorArray[Math.abs(code)];
            if (errorRes != null) {
                return errorRes;
            }
        }

        // 如果没有匹配到返回 -1
        Log.d("AccountErrorUtil", "根据错误码获取对应的错误信息资源ID失败，错误码：" + code);
        // Callers get -1 for an operation type with no entry, including null, or for an
        // out-of-range code, and must check for it before using the value as a resource.
        return -1;
    }


    /**
     * Keys of the message table. A constant without an array in the static block always resolves
     * to -1.
     */
    public enum OperationType {
        LOGIN,
        SEND_CODE,
        VERIFY_CODE,
        REGISTER,
        RESET_PASSWORD,
        CHANGE_PASSWORD,
    }
}
