/*
 * Looks up the channel that serves a given media URI.
 */
package net.ixvilin.arv.common.interfaces;

public interface IManager {
    IChannel getChannel(String mediaUri);
}
