/*
 * Delegates signing of a Base64 file straight to OfdSignature.signature with the same three
 * arguments.
 */
package com.meltavan.ofd.signature.signature;

public class Signature {
	/**
	 * 签内签章
	 */
	public static String signature(String fileBase64, String fileType, String outputType) throws Exception {
		return OfdSignature.signature(fileBase64, fileType, outputType);
	}
}
