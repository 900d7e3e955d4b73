package com.meltavan.ofd.signature.signature;

public class Signature {
	/**
	 * 签内签章
	 */
	public static String signature(String filePath, String outputDir, String sealIdentityCode) throws Exception {
		return OfdSignature.signature(filePath, outputDir, sealIdentityCode);
	}
}
