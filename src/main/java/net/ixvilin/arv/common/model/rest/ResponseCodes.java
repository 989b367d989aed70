/*
 * Sequential integer result codes for REST responses, each one greater than the one before.
 */
package net.ixvilin.arv.common.model.rest;

public class ResponseCodes {
    public static final int SUCCESS = 0;
    public static final int DEV_NOT_FOUND = SUCCESS + 1;
    public static final int NOT_AUTH = DEV_NOT_FOUND + 1;
    public static final int DEV_CON_ERROR = NOT_AUTH + 1;
    public static final int UNKNOWN_OP = DEV_CON_ERROR + 1;
    /**
     * The chain gives SUCCESS 0 through UNKNOWN_ERROR 5; inserting a constant mid-chain shifts
     * every later value.
     */
    public static final int UNKNOWN_ERROR = UNKNOWN_OP + 1;
}
