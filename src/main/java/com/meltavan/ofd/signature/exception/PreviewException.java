/*
 * Checked exception built the same way as the operation exception: a message, an optional cause
 * and an integer code returned by getCode.
 */
package com.meltavan.ofd.signature.exception;

/**
 * 预览异常
 */
public class PreviewException extends Exception{

	private static final long serialVersionUID = 1L;

	private int code;

	public PreviewException(int code, String message){
		super(message);
		this.code = code;
	}

	public PreviewException(int code, String message, Exception e){
		super(message, e);
		this.code = code;
	}

	public int getCode(){
		return code;
	}
}
