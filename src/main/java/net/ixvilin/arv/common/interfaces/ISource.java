/*
 * Exposes a media source's URI, auth string, IP address and port.
 */
package net.ixvilin.arv.common.interfaces;

public interface ISource {
    String getMediaUri();
    String getAuth();
    String getIP();
    int getPort();
}
