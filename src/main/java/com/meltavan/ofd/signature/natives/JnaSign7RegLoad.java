/*
 * Verifies signatures through a native library bound with JNA, where each native call also checks
 * a registration code. Class initialization reads a directory path from SystemConfig and hands it
 * to the library before any verification runs; a failure there is printed and swallowed.
 * verifyWithReg picks one of three native entry points by type and then inspects the three result
 * fields of the returned struct.
 */
package com.meltavan.ofd.signature.natives;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.signature.xml.SignatureInfo;
import com.meltavan.ofd.signature.config.SystemConfig;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;
import org.bouncycastle.util.encoders.Base64;

public class JnaSign7RegLoad {
	private interface Sign4Regist extends Library {
		/**
		 * Native.load binds the interface to the shared library when the interface is first
		 * initialized, so a missing library shows up as an error at that point.
		 */
		Sign4Regist instance = Native.load(SignatureInfo.anyValidIdentifierName(""),
				Sign4Regist.class);

		void set_regfile_dir(String pDir);

		/**
		 * FieldOrder must match the member order of the native struct, because JNA lays out and
		 * copies the fields in exactly this order.
		 */
		@Structure.FieldOrder({ "vest_result", "regcheck_result", "outmost_result" })
		public class SignWithRegResponse extends Structure {
			public int vest_result;
			public int regcheck_result;
			public int outmost_result;

			// The ByValue marker makes JNA treat the struct as returned by value rather than
			// through a pointer.
			public static class SignWithRegByValue extends SignWithRegResponse implements Structure.ByValue {
			}
		}

		SignWithRegResponse.SignWithRegByValue P7Sign_verify_regcodewithsign(String pSrcData, int iSrcDataLen, String pSign, int iSignLen);

		SignWithRegResponse.SignWithRegByValue MOFSign_verify_regcodewithsign(String pSrcData, int iSrcDataLen, String pSign, int iSignLen);

		SignWithRegResponse.SignWithRegByValue SEF_OfdESealSign_Verify_regcodewithsign(byte[] pSrcData, int iSrcDataLen, byte[] pSign,
				int iSignLen, String pSignCertSha1Str);
	}

	/**
	 * Keeps its empty default if reading the property throws; otherwise it holds whatever
	 * getProperty returned, including null.
	 */
	private static String regFilePath = "";
	static {
		try {
			regFilePath = SystemConfig.getProperty(SignatureInfo.anyValidIdentifierName(""));
			initRegist(regFilePath);
			System.out.println(Cert.anyValidIdentifierName("") + regFilePath
					+ SignatureInfo.anyValidIdentifierName(""));
		} catch (Exception e) {
			System.out.println(Cert.anyValidIdentifierName(""));
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 */
	public static void initRegist(String pDir) {
		// Also called once from the static block; calling it again points the library at another
		// directory.
		Sign4Regist.instance.set_regfile_dir(pDir);
	}

	/**
	 * 带注册码校验的验签
	 * 
	 * @param type    1：P7；2：MOF；3：OFD电子印章
	 * @return 验签是否通过
	 */
	public static boolean verifyWithReg(int type, String data, String signature) {
		Sign4Regist.SignWithRegResponse.SignWithRegByValue jnaResp = null;
		int result = -1000;
		switch (type) {
		// Types 1 and 2 pass the text as given, with its char count as the length; type 3
		// Base64-decodes both inputs and passes byte lengths.
		case 1:
			jnaResp = Sign4Regist.instance.P7Sign_verify_regcodewithsign(data, data.length(), signature,
					signature.length());
			break;
		case 2:
			jnaResp = Sign4Regist.instance.MOFSign_verify_regcodewithsign(data, data.length(), signature,
					signature.length());
			break;
		case 3:
			byte[] bSign = Base64.decode(signature);
			byte[] bData = Base64.decode(data);
			System.out.println(Cert.anyValidIdentifierName("")
					+ bSign + SignatureInfo.anyValidIdentifierName("")
					+ bSign.length + Cert.anyValidIdentifierName(""));
			System.out.println(SignatureInfo.anyValidIdentifierName("")
					+ bData + Cert.anyValidIdentifierName("")
					+ bData.length + SignatureInfo.anyValidIdentifierName(""));
			jnaResp = Sign4Regist.instance.SEF_OfdESealSign_Verify_regcodewithsign(bData, bData.length, bSign,
					bSign.length, null);
			System.out.println(Cert.anyValidIdentifierName("")
					+ jnaResp.toString());
			break;
		// An unknown type leaves jnaResp null, so the method falls through to the final print and
		// returns false.
		default:
			System.out.println(SignatureInfo.anyValidIdentifierName("")
					+ type + Cert.anyValidIdentifierName(""));
			break;
		}

		if (null != jnaResp) {
			// A non-zero vest_result or regcheck_result throws a RuntimeException carrying that
			// code, so callers get an exception rather than false for these failures.
			if (jnaResp.vest_result != 0) {
				throw new RuntimeException(jnaResp.vest_result + Cert.anyValidIdentifierName(""));
			}
			if (jnaResp.regcheck_result == 0) {
				System.out.println(SignatureInfo.anyValidIdentifierName("")
						+ jnaResp.regcheck_result);
			} else {
				throw new RuntimeException(jnaResp.regcheck_result + Cert.anyValidIdentifierName(""));
			}

			result = jnaResp.outmost_result;
			// The success codes differ: type 3 passes only when outmost_result is 0, and types 1
			// and 2 only when it is 1. For example, type 2 with outmost_result 0 returns false.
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

		System.out.println(SignatureInfo.anyValidIdentifierName(""));
		return false;
	}

}
