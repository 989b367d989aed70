/*
 * Extends Socket with timeout-controlled reads, writes that turn IOException into
 * TcpSocketWriteException, and background readers that report to a BaseTcpSocketListener. init
 * must run before any read or write because it fills the in and out streams; the connecting
 * constructor calls it, and TcpServer.accept calls it on every accepted socket. readTo sets the
 * timeout for readBytes and writeAndRead, and foreverTo sets it for readBytesForeverAsync(),
 * readForeverAsync and readAsBytes callers. Each async reader's Runnable performs one read and one
 * callback, and readerThread holds the most recent one so that secureClose can stop it.
 */
package org.mivaro.core.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.mivaro.core.exception.TcpSocketNothingToReadException;
import org.mivaro.core.exception.TcpSocketWriteException;
import org.mivaro.core.interfaces.ICloseable;
import org.mivaro.core.log.LogManager;
import org.mivaro.core.log.Logger;
import org.mivaro.core.thread.XThread;

public class TcpSocket extends Socket implements ICloseable {
	
	private Logger log = LogManager.getLogger(this.getClass()
			.getName());
	private XThread readerThread;
	private BaseTcpSocketListener listener;
	private InputStream in;
	private OutputStream out;
	/**
	 * Timeout in ms for readBytes and writeAndRead; 0 means wait forever.
	 */
	private int readTo;
	/**
	 * Timeout in ms for the reads made by readBytesForeverAsync() and readForeverAsync.
	 */
	private int foreverTo;

	public TcpSocket() {

	}

	public TcpSocket(String address, int port) throws IOException {
		this(address, port, null, 0, 0);
	}

	public TcpSocket(String address, int port, BaseTcpSocketListener listener,
			int readTo, int foreverTo) throws IOException {
		super(address, port);
		// A false result means fetching the streams failed, which surfaces here as an IOException
		// with no message.
		if (!init(listener, readTo, foreverTo)) {
			throw new IOException();
		}
	}

	/**
	 * Calling this again replaces the listener and timeouts and fetches the streams afresh.
	 */
	public boolean init(BaseTcpSocketListener listener, int readTo, int foreverTo) {
		try {
			setReadTo(readTo);
			setForeverTo(foreverTo);
			setListener(listener);
			out = getOutputStream();
			in = getInputStream();
		} catch (IOException e) {
			log.error(e);
			return false;
		}
		return true;
	}

	public int readBytes(byte[] buffer) throws TcpSocketNothingToReadException {
		try {
			setSoTimeout(readTo);
			// A timeout throws SocketTimeoutException, which is an IOException, so it is logged
			// and returns -1 with readTo still set on the socket. The nothing-to-read exception
			// covers only end of stream (-1) or a zero-length buffer (0).
			int r = in.read(buffer);
			setSoTimeout(0);
			if (r <= 0) {
				throw new TcpSocketNothingToReadException(
						"Can`t read anything. InputStream.read method returned value: "
								+ r);
			}
			return r;
		} catch (IOException e) {
			log.error(e);
			return -1;
		}
	}

	public int readBytes(byte[] buffer, int off, int len)
			throws TcpSocketNothingToReadException {
		try {
			setSoTimeout(readTo);
			int r = 0;
			// Reads until len bytes arrive or the stream ends, so a short count means end of
			// stream. Example: len 100 with 60 bytes then end of stream returns 60. End of stream
			// before any byte leaves r at 0 and throws, and len 0 throws too.
			while (r != len) {
				int n = in.read(buffer, off + r, len - r);
				// end of stream
				if (n < 0) {
					break;
				}
				r = r + n;
			}
			setSoTimeout(0);
			if (r <= 0) {
				throw new TcpSocketNothingToReadException(
						"Can`t read anything. InputStream.read method returned value: "
								+ r);
			}
			return r;
		} catch (IOException e) {
			log.error(e);
			return -1;
		}
	}

	public String read(int timeout) throws TcpSocketNothingToReadException {
		// Each call reads at most 2048 bytes and decodes them with the platform charset. A longer
		// message takes several reads, and a multi-byte character split at the boundary decodes
		// wrongly.
		byte[] buffer = new byte[2048];
		try {
			setSoTimeout(timeout);
			int r = in.read(buffer);
			setSoTimeout(0);
			if (r <= 0) {
				throw new TcpSocketNothingToReadException(
						"Can`t read anything. InputStream.read method returned value: "
								+ r);
			}
			return new String(buffer, 0, r);
		} catch (IOException e) {
			log.error(e);
			// Any IOException, timeout included, gives null rather than an exception.
			return null;
		}
	}

	/**
	 * Returns the raw read count: -1 at end of stream or on any IOException, including a timeout,
	 * and never throws.
	 */
	public int readAsBytes(byte[] buffer, int timeout) {
		try {
			setSoTimeout(timeout);
			int r = in.read(buffer);
			setSoTimeout(0);
			return r;
		} catch (IOException e) {
			log.error(e);
			return -1;
		}
	}

	public String read() throws TcpSocketNothingToReadException {
		// Timeout 0 blocks until data arrives or the stream ends.
		return read(0);
	}

	public String writeAndRead(String message)
			throws TcpSocketNothingToReadException, TcpSocketWriteException {
		write(message);
		// The reply is a single read of up to 2048 bytes bounded by readTo, so a reply split
		// across segments can come back partial.
		return read(readTo);
	}

	/**
	 * Null out or null message is ignored. Uses the platform charset and, unlike the byte variant, does
	 * not flush.
	 */
	public void write(String message) throws TcpSocketWriteException {
		if(out != null && message != null){
			try {
				out.write(message.getBytes());
			} catch (IOException e) {
				log.error(e);
				throw new TcpSocketWriteException(
						"Couldn`t write to socket output stream");
			}
		}
	}
	
	public void write(byte[] bytes, int len) throws TcpSocketWriteException {
		// Only bytes.length is checked, so len must fit the array. A null stream, a null array or
		// an empty array makes the call do nothing.
		if(out != null && bytes != null && bytes.length!=0){
			try {
				out.write(bytes,0,len);
				out.flush();
			} catch (IOException e) {
				log.error(e);
				throw new TcpSocketWriteException(
						"Couldn`t write to socket output stream");
			}
		}
	}

	public XThread readBytesForeverAsync() {
		readerThread = XThread.createAndStart(new Runnable() {

			public void run() {
				// A new buffer is allocated on each run, so a listener may keep the array it is
				// given.
				byte[] buffer = new byte[10000];
				int r = readAsBytes(buffer, TcpSocket.this.foreverTo);
				// r below 1 covers end of stream, timeout and I/O errors alike, and all of them
				// are reported as one nothing-to-read failure.
				if (r < 1) {
					if (TcpSocket.this.listener != null)
						TcpSocket.this.listener.onTcpFailure(TcpSocket.this,
								new TcpSocketNothingToReadException(
										"Can`t read anything."));
				} else {
					// Data goes only to raw listeners; a text listener set on this socket receives
					// nothing from this reader.
					if (TcpSocket.this.listener != null
							&& TcpSocket.this.listener instanceof ITcpSocketRawListener)
						((ITcpSocketRawListener) TcpSocket.this.listener)
								.onMessageReceived(TcpSocket.this, buffer, r);
				}
			}
		}, true);

		return readerThread;
	}

	public XThread readBytesForeverAsync(final int bufferSize) {
		readerThread = XThread.createAndStart(new Runnable() {

			public void run() {
				byte[] buffer = new byte[bufferSize];
				try {
					// readBytes uses readTo rather than foreverTo. It returns -1 on I/O errors,
					// and the r < 1 check turns that into the same failure callback as an empty
					// read.
					int r = TcpSocket.this.readBytes(buffer);
					if (r < 1)
						throw new TcpSocketNothingToReadException("Can`t read anything.");
					if (TcpSocket.this.listener != null
							&& TcpSocket.this.listener instanceof ITcpSocketRawListener)
						((ITcpSocketRawListener) TcpSocket.this.listener)
								.onMessageReceived(TcpSocket.this, buffer, r);
				} catch (TcpSocketNothingToReadException e) {
					if (TcpSocket.this.listener != null)
						TcpSocket.this.listener.onTcpFailure(TcpSocket.this, e);
				}
			}
		}, true);

		return readerThread;
	}

	/**
	 * After a failed read, onTcpFailure runs and text listeners still get onMessageReceived with
	 * null.
	 */
	public XThread readForeverAsync() {
		readerThread = XThread.createAndStart(new Runnable() {

			public void run() {
				String read = null;
				try {
					// foreverTo bounds this read. An IOException, timeout included, makes read
					// return null without reaching onTcpFailure, so the text listener just
					// receives null.
					read = TcpSocket.this.read(TcpSocket.this.foreverTo);
				} catch (TcpSocketNothingToReadException e) {
					log.error(e);
					if (TcpSocket.this.listener != null)
						TcpSocket.this.listener.onTcpFailure(TcpSocket.this, e);
				}
				if (TcpSocket.this.listener != null
						&& TcpSocket.this.listener instanceof ITcpSocketListener)
					((ITcpSocketListener) TcpSocket.this.listener)
							.onMessageReceived(TcpSocket.this, read);
			}
		}, true);

		return readerThread;
	}

	public OutputStream getOut() {
		return out;
	}

	public void setOut(OutputStream out) {
		this.out = out;
	}

	public InputStream getIn() {
		return in;
	}

	public void setIn(InputStream in) {
		this.in = in;
	}

	public XThread getReaderThread() {
		return readerThread;
	}

	public void setReaderThread(XThread readerThread) {
		this.readerThread = readerThread;
	}

	public boolean secureClose() {
		// The reader thread is stopped before the streams are closed. Under Socket's contract,
		// closing either stream also closes the socket.
		if (readerThread != null)
			readerThread.secureClose();
		try {
			out.close();
			in.close();
			close();
		} catch (IOException e) {
			log.error(e);
			return false;
		}
		return true;
	}

	public int getReadTo() {
		return readTo;
	}

	public void setReadTo(int readTo) {
		this.readTo = readTo;
	}

	public int getForeverTo() {
		return foreverTo;
	}

	public void setForeverTo(int foreverTo) {
		this.foreverTo = foreverTo;
	}

	public void setListener(BaseTcpSocketListener listener) {
		this.listener = listener;
	}

}
