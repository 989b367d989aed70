/*
 * A class with no fields and no methods of its own.
 */
package com.ixvilin.arizto.common.fragment;

public class FragmentManager {
}
