/*
 * Contract for writing a value out into a view and reading one back in.
 */
package com.ixvilin.arizto.common.adapter;

import android.view.View;

public interface BindAdapter<T, E> {
    void onBindOut(T from, E to, boolean format, View view);
    T onBindIn(E from, View view, boolean required);
}
