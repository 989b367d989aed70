/*
 * Base checked exception for TCP errors, carrying only a message.
 */
package org.mivaro.core.exception;

public class TcpException extends Exception {
	public TcpException(String message){
		super(message);
	}
}
