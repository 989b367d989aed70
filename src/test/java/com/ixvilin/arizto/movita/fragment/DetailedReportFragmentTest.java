/*
 * Checks the request time text that DetailedReportFragment builds from a date and a time string.
 */
package com.ixvilin.arizto.movita.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request times the detailed report's spinner ranges build.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailedReportFragmentTest {

    @Test
    public void buildReqTimeTakesAZeroBasedMonthAndPadsNothing() {
        DetailedReportFragment fragment = new DetailedReportFragment();
        // Month 0 comes out as 1, the day 5 stays "5" with no zero padding, and the time string
        // follows after one space.
        assertEquals("2026-1-5 08:00", fragment.buildReqTime(2026, 0, 5, "08:00"));
    }
}
