/*
 * Runtime annotation carrying a single int, read back through value().
 */
package com.ixvilin.arizto.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int value();
}
