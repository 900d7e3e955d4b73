/*
 * Verifies signatures through two JNA-bound native libraries without a registration check, and
 * returns only true or false. verifyNoReg sends types 1 and 2 to one library and type 3 to the
 * other, then maps the integer result to pass or fail.
 */
package com.meltavan.ofd.signature.natives;

import com.meltavan.ofd.signature.bean.signature.dat.CertInfoList;
import com.meltavan.ofd.signature.bean.signature.xml.SignatureInfo;
import com.sun.jna.Library;
import com.sun.jna.Native;
import org.bouncycastle.util.encoders.Base64;

public class JnaSignLoad {

	private interface SignVerify extends Library {
		SignVerify instance = Native.load(SignatureInfo.anyValidIdentifierName(""),
				SignVerify.class);

		/**
		 * These method names are C++-mangled symbols, and JNA needs these exact names to find the
		 * functions in the library.
		 */
		int _Z13P7Sign_verifyPhiS_i(String pSrcData, int iSrcDataLen, String pSign, int iSignLen);

		int _Z14MOFSign_verifyPhiS_i(String pSrcData, int iSrcDataLen, String pSign, int iSignLen);

	}

	private interface AiSESeal extends Library {
		AiSESeal instance = Native.load(CertInfoList.anyValidIdentifierName(""), AiSESeal.class);

		int SEF_OfdESealSign_Verify(byte pSrcData[], int iSrcDataLen, byte pSign[], int iSignLen,
				String pSignCertSha1Str);
	}

	public static boolean verifyNoReg(int type, String data, String signature) {

		int result = -1000;
		switch (type) {
		case 1:
			result = SignVerify.instance._Z13P7Sign_verifyPhiS_i(data, data.length(), signature, signature.length());
			break;
		case 2:
			result = SignVerify.instance._Z14MOFSign_verifyPhiS_i(data, data.length(), signature, signature.length());
			break;
		case 3:
			byte[] bSign = Base64.decode(signature);
			byte[] bData = Base64.decode(data);
			result = AiSESeal.instance.SEF_OfdESealSign_Verify(bData, bData.length, bSign, bSign.length, null);
			break;
		default:
			// An unknown type leaves result at -1000, which matches neither success code, so the
			// method returns false.
			break;
		}
		if (3 == type) {// 电子印模验证结果
			if (0 == result) {
				return true;
			} else {
				return false;
			}
		} else {// 其它结果
			if (1 == result) {
				return true;
			} else {
				return false;
			}
		}
	}
	
}
