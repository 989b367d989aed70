package org.mivaro.core.log;

import java.util.logging.Level;

/**
 * Named logger of the core library, made by LogManager; writes through java.util.logging.
 */
public class Logger {
	private final java.util.logging.Logger logger;

	public Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	public void error(Throwable e) {
		logger.log(Level.SEVERE, e.getMessage(), e);
	}

	public void error(String message, Throwable e) {
		logger.log(Level.SEVERE, message, e);
	}

	public void info(String message) {
		logger.info(message);
	}

	public void debug(String message) {
		logger.fine(message);
	}
}
