/*
 * Groups RxJava Disposables under a string tag so that requests started for one caller can be
 * cancelled together. addRequest appends to the tag's list and creates the list on first use.
 * cancelRequest disposes one tag's entries and drops the tag, and cancelAllRequest does the same
 * for every tag and then empties the map. The one instance comes from a holder class that is
 * initialised on the first getInstance call.
 */
package com.fennera.fa.http;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpRequestPool {

    /**
     * Tags are matched by equal text, and an entry stays until its tag is cancelled.
     */
    private HashMap<String, List<Disposable>> pool;

    private HttpRequestPool() {
        pool = new HashMap<>();
    }

    /**
     * The JVM runs class initialisation once, on first access to SingleHelper, so INSTANCE is
     * created lazily and only once.
     */
    private static class SingleHelper {
        private static final HttpRequestPool INSTANCE = new HttpRequestPool();
    }

    public static HttpRequestPool getInstance() {
        return SingleHelper.INSTANCE;
    }

    /**
     * 添加请求
     *
     * @param tag      请求对应的tag，类名或者自定义
     * @param disposable
     */
    public void addRequest(String tag, Disposable disposable) {
        // Example: addRequest("Main", a) then addRequest("Main", b) leaves one list [a, b] under
        // "Main"; adding the same disposable twice stores it twice.
        if (pool.get(tag) != null) {
            pool.get(tag).add(disposable);
        } else {
            List<Disposable> disposables = new ArrayList<>();
            disposables.add(disposable);
            pool.put(tag, disposables);
        }
    }

    /**
     * 按照tag来取消请求
     *
     * @param tag
     */
    public void cancelRequest(String tag) {
        if (pool.containsKey(tag)) {
            List<Disposable> disposables = pool.get(tag);
            if (disposables != null) {
                for (Disposable disposable : disposables) {
                    // Entries that are already disposed are skipped, so dispose is called at most
                    // once per entry in this pass.
                    if (!disposable.isDisposed())
                        disposable.dispose();
                }
            }
            // The tag is removed even when its list was null, so the next addRequest for that tag
            // starts a fresh list.
            pool.remove(tag);
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequest() {
        Iterator<Map.Entry<String, List<Disposable>>> iterator = pool.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Disposable>> item = iterator.next();
            List<Disposable> disposables = item.getValue();
            if (disposables == null)
                continue;
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed())
                    disposable.dispose();
            }
        }
        // The whole map is cleared in one step after the loop instead of removing entries while
        // iterating.
        pool.clear();
    }

}
