/*
 * Contract for a channel that sends text or byte ranges to a source or to consumers by port and
 * answers RTSP requests for a given consumer. It also extends the library's closeable and UDP
 * socket listener interfaces, so implementations take part in both.
 */
package net.ixvilin.arv.common.interfaces;

import net.ixvilin.arv.common.abstracts.ConsumerConnection;
import net.ixvilin.arv.common.exception.ConnectionException;
import net.ixvilin.arv.common.rtsp.RtspRequest;
import net.ixvilin.arv.common.rtsp.RtspResponse;

import org.mivaro.core.interfaces.ICloseable;
import org.mivaro.core.network.IUdpSocketListener;

public interface IChannel extends ICloseable, IUdpSocketListener {

    boolean open();
    /**
     * Unlike the no-argument form, which reports its outcome only as a boolean, this overload can
     * throw ConnectionException.
     */
    boolean open(String mediaUri) throws ConnectionException;

    void sendToSource(String message, int port);
    void sendToSource(byte[] buffer, int offset, int length, int port);

    void sendToConsumer(String message, int port);
    void sendToConsumer(byte[] buffer, int offset, int length, int port);
    void onConsumerError(ConsumerConnection consumer);

    RtspResponse rtspRequest(ConsumerConnection consumer, RtspRequest request);
}
