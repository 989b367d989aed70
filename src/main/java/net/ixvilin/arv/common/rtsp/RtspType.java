/*
 * RTSP methods recognised, mapped to and from names by Constants.
 */
package net.ixvilin.arv.common.rtsp;

public enum RtspType {
	OPTIONS,
	DESCRIBE,
	SETUP,
	PLAY,
	TEARDOWN,
	PAUSE,
	GET_PARAMETER,
	SET_PARAMETER
}
