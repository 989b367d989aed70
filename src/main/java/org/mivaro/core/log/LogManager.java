/*
 * Builds a new Logger for the given name on every call, with no caching.
 */
package org.mivaro.core.log;

public class LogManager {
	public static Logger getLogger(String name){
		return new Logger(name);
	}
}
