/*
 * Checked exception for initialization failures, with the four usual constructors that pass a
 * message, a cause, both, or neither to Exception.
 */
package com.beltetec.game.common.exception;

public class InitException extends Exception {

	private static final long serialVersionUID = -2093899570445780753L;

	public InitException() {
	}

	public InitException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public InitException(String detailMessage) {
		super(detailMessage);
	}

	public InitException(Throwable throwable) {
		super(throwable);
	}

}
