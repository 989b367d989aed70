/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvilin.arizto.movita.activity;

public class LiveStreamActivity {
}
