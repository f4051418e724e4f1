/*
 * Only status equal to SUCCESS counts as success; 0 and every other value fail.
 */
package com.elvelio.networklibrary.util;

public class ErrorCodeUtil {
    /**
     * 服务器返回成功
     */
    public static final int SUCCESS = 1;

    public static boolean isSuccess(int status) {
        return status == SUCCESS;
    }
}
