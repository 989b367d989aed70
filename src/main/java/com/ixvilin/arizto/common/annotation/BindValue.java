/*
 * Runtime annotation naming a binding id, whether the value is required, which BindAdapter
 * converts it, and whether it is formatted.
 */
package com.ixvilin.arizto.common.annotation;

import com.ixvilin.arizto.common.adapter.BindAdapter;
import com.ixvilin.arizto.common.adapter.DefaultBindAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BindValue {
    String id();
    boolean required() default false;
    Class<? extends  BindAdapter> adapter() default DefaultBindAdapter.class;
    boolean formatted() default false;
}
