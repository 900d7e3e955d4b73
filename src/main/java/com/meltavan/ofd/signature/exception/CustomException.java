/*
 * Checked exception that carries an integer code beside its message and optional cause, which
 * callers read back through getCode.
 */
package com.meltavan.ofd.signature.exception;

/**
 * 操作异常
 */
public class CustomException extends Exception {
	private static final long serialVersionUID = 1L;

	private int code;

	public CustomException(int code, String message) {
		super(message);
		this.code = code;
	}

	public CustomException(int code, String message, Exception e) {
		super(message, e);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
