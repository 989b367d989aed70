package com.ixvilin.arizto.movita.fragment.dummy;

/**
 * Placeholder content for list fragments. Only the item type is used, by the fragments' listener
 * interfaces.
 */
public class DummyContent {

    /**
     * A placeholder list item.
     */
    public static class DummyItem {
    }
}
