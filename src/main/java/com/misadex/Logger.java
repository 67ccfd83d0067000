/*
 * Logging abstraction that takes java.util.logging levels. One implementation prints to standard
 * output; the other writes to the Android log under a fixed tag. AndroidLogger maps each level
 * onto an Android priority and drops Level.OFF.
 */
package com.misadex;

import android.util.Log;

import java.util.logging.Level;

public interface Logger {
	void logWithThrowable(Level level, String message, Throwable throwable);
	void log(Level level, String message);

	static class ConsoleLogger implements Logger {
		@Override public void logWithThrowable(Level level, String message, Throwable throwable) {
			System.out.println("[" + level + "] " + message);
			throwable.printStackTrace(System.out);
		}

		@Override public void log(Level level, String message) {
			System.out.println("[" + level + "] " + message);
		}
	}

	static class AndroidLogger implements Logger {
		/**
		 * Set once in the static block by probing for android.util.Log, and exposed through
		 * isAvailable.
		 */
		public static final boolean available;

		public final String tag;

		static {
			boolean hasAndroidLog;
			try {
				hasAndroidLog = Class.forName("android.util.Log") != null;
			} catch (ClassNotFoundException ignored) {
				hasAndroidLog = false;
			}
			available = hasAndroidLog;
		}

		public AndroidLogger(String tag) {
			this.tag = tag;
		}

		public static boolean isAvailable() {
			return available;
		}

		@Override public void logWithThrowable(Level level, String message, Throwable throwable) {
			if (level == Level.OFF) { return; }
			// The stack trace is appended after a newline, inside the same log message.
			Log.println(toAndroidPriority(level), tag, message + '\n' + Log.getStackTraceString(throwable));
		}

		@Override public void log(Level level, String message) {
			if (level == Level.OFF) { return; }
			Log.println(toAndroidPriority(level), tag, message);
		}

		/**
		 * Maps by the level's integer value: FINEST and FINER go to VERBOSE, FINE and CONFIG to
		 * DEBUG, INFO to INFO, WARNING to WARN, and SEVERE to ERROR.
		 */
		public int toAndroidPriority(Level level) {

			  int intValue = level.intValue();
			  if (intValue < Level.INFO.intValue()) {
				  // below INFO
				  if (intValue < Level.FINE.intValue()) {
					  // below FINE
					  return Log.VERBOSE;
				  } else {
					  return Log.DEBUG;
				  }
			  } else {
				  // INFO or above
				  if (intValue < Level.WARNING.intValue()) {
					  // INFO up to WARNING
					  return Log.INFO;
				  } else if (intValue < Level.SEVERE.intValue()) {
					  // WARNING up to SEVERE
					  return Log.WARN;
				  } else {
					  // SEVERE and up
					  return Log.ERROR;
				  }
			  }
		}
	}

}
