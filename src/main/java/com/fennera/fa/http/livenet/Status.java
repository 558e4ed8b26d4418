/*
 * States a Resource can report: success, error, or still loading.
 */
package com.fennera.fa.http.livenet;

/**
 * @name Status
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
