/*
 * Checked exception for authentication failures that can carry, besides its message, the name of
 * the field that caused it; the two-argument constructor sets both, the one-argument constructor
 * leaves the field null.
 */
package com.ixvilin.arizto.common.exception;

public class AuthenticationException extends Exception {

    private String causedField;

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, String causedField) {
        this(message);
        setCausedField(causedField);
    }

    public String getCausedField() {
        return causedField;
    }

    public void setCausedField(String causedField) {
        this.causedField = causedField;
    }
}
