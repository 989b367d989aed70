/*
 * Runtime-visible marker annotation with no members, found through reflection.
 */
package com.ixvilin.arizto.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BindObject {}
