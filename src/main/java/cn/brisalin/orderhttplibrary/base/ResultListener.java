/*
 * Result hooks that HttpCallback calls with the raw response text and its parsed object.
 */
package cn.brisalin.orderhttplibrary.base;

/**
 * 应用对Http的一些回调
 */
public interface ResultListener<T> {
    void onResultSuccess(Object data, T resultEntity);

    void onResultFailure(Object data, T resultEntity);
}
