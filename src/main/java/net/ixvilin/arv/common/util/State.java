/*
 * Lists five connection and playback states; the enum has no fields or transition rules.
 */
package net.ixvilin.arv.common.util;

public enum State {
	CONNECTED, SETUP, PLAYING, STOPPED, DISCONNECTED
}
