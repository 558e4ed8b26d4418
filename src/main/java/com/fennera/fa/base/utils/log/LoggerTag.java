/*
 * Tag strings for API and view-model logging, with their uses given in the comments.
 */
package com.fennera.fa.base.utils.log;

public interface LoggerTag {

    //请求api的tag
    String TAG_API = "ICT_API";

    //渲染viewmodel的tag
    String TAG_VIEWMODEL = "ICT_VIEWMODEL";
}
