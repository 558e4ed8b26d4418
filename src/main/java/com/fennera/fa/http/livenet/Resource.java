/*
 * Immutable holder pairing a Status with optional data and a numeric code for UI consumers.
 */
package com.fennera.fa.http.livenet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @name Resource
 */
public class Resource<T> {
    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    public final int code;

    public Resource(@NonNull Status status, @Nullable T data, int code) {
        this.status = status;
        this.data = data;
        this.code = code;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        // Success always carries code 0 and loading carries -1, while errors take the caller's
        // code.
        return new Resource<>(Status.SUCCESS, data, 0);
    }

    public static <T> Resource<T> error(int code, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, code);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, -1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The code field is not included in the text form.
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
