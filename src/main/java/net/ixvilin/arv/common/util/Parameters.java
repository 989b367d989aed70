/*
 * Holds string constants shared across the program: two error texts and a set of request names.
 * Nothing here validates or parses them, so callers must use these exact strings wherever a
 * request is named or an error is matched.
 */
package net.ixvilin.arv.common.util;

public class Parameters {
	public static final String ERR_DEVICE = "DEVICE CONNECTION TIMEOUT";
	public static final String ERR_REQ = "BAD REQUEST";
	public static final String REQ_GET_CONTENT = "file_content";
	public static final String REQ_SETTINGS = "settings";
	public static final String REQ_SET_SETTINGS = "setSettings";
	public static final String REQ_RECS = "records";
	public static final String REQ_DAYS = "days";
	public static final String REQ_CAMS = "cameras";
	public static final String REQ_LIVE = "livecams";
	public static final String REQ_RUN_SCRIPT = "run";
	public static final String REQ_PLAY = "play";
	public static final String REQ_SHUTDOWN = "shutdown";
	public static final String REQ_RESTART_REC = "restartRec";
}
