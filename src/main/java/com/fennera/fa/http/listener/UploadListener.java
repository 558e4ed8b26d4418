/*
 * Adds upload progress reporting, with total and progress values, to the base result callbacks.
 */
package com.fennera.fa.http.listener;

import com.fennera.fa.http.model.AbstractModel;

/**
 * @name UploadListener
 */
public interface UploadListener<T extends AbstractModel> extends HttpBaseResult<T> {

    void onRequestProgress(long total, long progress);

}
