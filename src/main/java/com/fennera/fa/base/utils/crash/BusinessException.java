/*
 * Unchecked exception for business errors, built from a message, a code and a map.
 */
package com.fennera.fa.base.utils.crash;

import java.util.Map;

/**
 * 业务异常
 *
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String msg, String code, Map<?, ?> map) {
    }
}
