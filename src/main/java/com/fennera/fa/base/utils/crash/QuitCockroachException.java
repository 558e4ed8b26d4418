/*
 * Unchecked exception that passes only its message to RuntimeException.
 */
package com.fennera.fa.base.utils.crash;

/**
 * 退出Cockroach接管的子线程
 */
public class QuitCockroachException extends RuntimeException {

        public QuitCockroachException(String message) {
            super(message);
        }
}
