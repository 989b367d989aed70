package com.ixvilin.arizto.common.component;

/**
 * A view exposing one value object that binding reads and writes.
 */
public interface IBinderView {
    Object getValue();
    void setValue(Object value);
}
