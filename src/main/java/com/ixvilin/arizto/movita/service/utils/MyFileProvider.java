/*
 * Subclass of the androidx FileProvider that adds no behaviour of its own.
 */
package com.ixvilin.arizto.movita.service.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

    public MyFileProvider() {

    }
}
