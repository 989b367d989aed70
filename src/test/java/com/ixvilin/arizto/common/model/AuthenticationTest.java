package com.ixvilin.arizto.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixvilin.arizto.common.exception.AuthenticationException;

import org.junit.Test;

public class AuthenticationTest {

    @Test
    public void namesTheFirstMissingValue() {
        assertCause("username", null, "s1", "Org", "admin", "t1", "f1");
        assertCause("sessionId", "ali", "", "Org", "admin", "t1", "f1");
        assertCause("organizationName", "ali", "s1", null, "admin", "t1", null);
        assertCause("role", "ali", "s1", "Org", "", "t1", "f1");
        assertCause("token", "ali", "s1", "Org", "admin", null, "f1");
        assertCause("filoId", "ali", "s1", "Org", "admin", "t1", "");
    }

    private void assertCause(String field, String... values) {
        try {
            new Authentication(values[0], values[1], values[2], values[3], values[4], values[5]);
            fail("accepted a missing " + field);
        } catch (AuthenticationException e) {
            assertEquals(field, e.getCausedField());
        }
    }
}
