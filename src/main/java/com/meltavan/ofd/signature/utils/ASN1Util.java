/*
 * Parses DER-encoded signature data with Bouncy Castle into a Result holding seal details
 * (SignSeal) and signing-certificate details (SignTureCert). Each public reader decodes one
 * top-level object from the byte array and walks fixed element positions to reach the embedded
 * X.509 certificate. Every public reader except read_Asn1SignData2 also passes a seal section to a
 * private helper. Two shapes are handled: one where the certificate is an octet string right after
 * the seal data, and one where content sits inside a tagged object whose sequence keeps the
 * certificate at element 3 and a set of signer entries at element 4. No state is shared between
 * calls, and the public readers print any exception and return a partly filled Result instead of
 * throwing.
 */
package com.meltavan.ofd.signature.utils;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.result.Result;
import com.meltavan.ofd.signature.bean.result.SignSeal;
import com.meltavan.ofd.signature.bean.result.SignTureCert;
import com.meltavan.ofd.signature.bean.signature.asn1.SES_Signature_Asn1;
import com.meltavan.ofd.signature.bean.signature.dat.CertInfoList;
import com.meltavan.ofd.signature.bean.signature.dat.SES_Signature;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.util.ASN1Dump;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stateless holder of static readers; each call creates its own stream, formatter and result
 * objects.
 */
public class ASN1Util {

	/**
	 * Decodes one object and prints it, but copies nothing into the returned SES_Signature, so
	 * callers always get a freshly constructed instance. A top object that is not a DERSequence
	 * throws ClassCastException, which the generic catch prints.
	 */
	private static SES_Signature read_Asn1SignDataOld(byte[] asn1Data) {
		SES_Signature signData = new SES_Signature();
		ByteArrayInputStream bin = null;
		ASN1InputStream derin = null;
		try {
			bin = new ByteArrayInputStream(asn1Data);
			derin = new ASN1InputStream(bin);
			DERSequence romSequence = (DERSequence) derin.readObject();
			System.out.println(Cert.anyValidIdentifierName("") + romSequence.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Both streams are closed on every path, and an error while closing is ignored.
				if (bin != null)
					bin.close();
				if (derin != null)
					derin.close();
			} catch (IOException e) {
			}
		}

		return signData;
	}
	
	/**
	 * Loops until readObject returns null at end of input, printing top-level integers and
	 * booleans, plus the string, UTC time and NULL members of any sequence, then returns null. A
	 * sequence nested inside a sequence matches none of the inner branches, so its contents are
	 * not printed.
	 */
	private static SES_Signature read_Asn1SignData1(byte[] asn1Data) {

		try {
			ASN1InputStream derin = new ASN1InputStream(asn1Data);
			ASN1Primitive derObj = null;
			while ((derObj = derin.readObject()) != null) {
				if (derObj instanceof ASN1Integer) {
					ASN1Integer derInt = (ASN1Integer) derObj;
					System.out.println(CertInfoList.anyValidIdentifierName("") + derInt.getValue());
					
				} else if (derObj instanceof ASN1Boolean) {
					ASN1Boolean derBool = (ASN1Boolean) derObj;
					System.out.println(Cert.anyValidIdentifierName("") + derBool.isTrue());

				} else if (derObj instanceof ASN1Sequence) {// 是个序列
					ASN1Sequence romSequence = (ASN1Sequence) derObj;
					ASN1SequenceParser sequenceParser = romSequence.parser();
					ASN1Encodable derEle = null;
					while ((derEle = sequenceParser.readObject()) != null) {
						// Reusing derObj for the member does not disturb the outer loop, which
						// takes its next object from derin.
						derObj = derEle.toASN1Primitive();
						// 序列里面又可以包含boolean,string等primitive，也可能包含sequence
						if (derObj instanceof ASN1String) {
							ASN1String derStr = (ASN1String) derObj;
							System.out.println(CertInfoList.anyValidIdentifierName("") + derStr.getString());

						} else if (derObj instanceof ASN1UTCTime) {
							ASN1UTCTime derTime = (ASN1UTCTime) derObj;
							System.out.println(Cert.anyValidIdentifierName("") + derTime.getTime());
						} else if (derObj instanceof ASN1Null) {// NULL没有存值
							System.out.println(CertInfoList.anyValidIdentifierName(""));
						}
					}
				}
			}

		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

	/**
	 * Expects a top sequence whose first element is the to-be-signed seal sequence and whose
	 * second is an octet string holding the DER certificate. Empty input (readObject gives null)
	 * or a non-sequence top object yields a Result with only an empty SignTureCert. A failure
	 * partway keeps whatever seal info and certificate fields were set before it.
	 */
	public static Result read_Asn1SignData(byte[] asn1Data) {
		Result result = new Result();
		SignSeal signSeal = new SignSeal();
		SignTureCert signCert = new SignTureCert();
		SES_Signature_Asn1 signData = new SES_Signature_Asn1();
		ASN1InputStream derin = new ASN1InputStream(asn1Data);
		ASN1Primitive derObj = null;
		try {

			derObj = derin.readObject();

			if (derObj != null) {
				if (derObj instanceof ASN1Sequence) {// 是个序列
					ASN1Sequence romSequence = (ASN1Sequence) derObj;
					ASN1SequenceParser sequenceParser = romSequence.parser();
					ASN1Encodable derEle = null;

					/* 获得签章信息 */
					derEle = sequenceParser.readObject();
					// If the sequence has no elements, readObject gives null and this call throws
					// NullPointerException, which the catch below prints.
					derObj = derEle.toASN1Primitive();
					signData.setToSign((ASN1Sequence) derObj);
					// The helper receives the whole to-be-signed sequence and indexes into it
					// itself.
					signSeal = read_Asn1SignSeal((ASN1Sequence) derObj);
					result.setSealInfo(signSeal);

					/* 获得证书信息 */
					derEle = sequenceParser.readObject();
					derObj = derEle.toASN1Primitive();
					ASN1OctetString certOctets = (ASN1OctetString) derObj;
					// The certificate is nested, so the octet string's bytes are parsed again as a
					// standalone DER object before being wrapped as a certificate structure.
					ASN1Sequence certSeq = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(certOctets.getOctets()));
					X509CertificateStructure x509cs = new X509CertificateStructure(certSeq);
					signCert.setVersion(x509cs.getVersion() + "");
					// BigInteger.toString(16) gives lowercase hex with no prefix or leading zeros,
					// e.g. serial 255 becomes "ff" and 4096 becomes "1000".
					signCert.setSerialNumber(x509cs.getSerialNumber().getValue().toString(16));
					signCert.setSignatureAlgorithm(x509cs.getSignatureAlgorithm().getAlgorithm().getId());
					signCert.setIssuer(x509cs.getIssuer().toString());
					signCert.setSubject(x509cs.getSubject().toString());
					// The pattern is whatever Cert.anyValidIdentifierName("") returns; a new
					// formatter per call means no SimpleDateFormat instance is shared across
					// threads.
					SimpleDateFormat df = new SimpleDateFormat(Cert.anyValidIdentifierName(""));
					signCert.setStartDate(df.format(x509cs.getStartDate().getDate()));
					signCert.setEndDate(df.format(x509cs.getEndDate().getDate()));
					DERBitString signBinString = x509cs.getSignature();
					// Hex.encode yields two lowercase characters per byte, e.g. bytes 0x0A, 0xFF
					// become "0aff".
					String signString = new String(Hex.encode(signBinString.getBytes()));
					signCert.setSignature(signString);
					SubjectPublicKeyInfo pubkeyInfo = x509cs.getSubjectPublicKeyInfo();
					signCert.setPublicKeyAlgorithm(pubkeyInfo.getAlgorithm().getAlgorithm().getId());
					byte[] pubkey = pubkeyInfo.getPublicKeyData().getBytes();
					signCert.setPublicKeyData(new String(Hex.encode(pubkey)));
				}
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the stream whether parsing succeeded or threw.
				derin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Sign info is set on every path, even when it is still the empty object created above.
		result.setSignInfo(signCert);
		return result;
	}

	/**
	 * Prints a full ASN1Dump of the top object to standard output, then extracts only the
	 * certificate from the tagged layout, so the Result never receives seal info.
	 */
	public static Result read_Asn1SignData2(byte[] asn1Data) {
		Result result = new Result();
		SignTureCert signCert = new SignTureCert();
		ASN1InputStream derin = new ASN1InputStream(asn1Data);
		ASN1Primitive derObj = null;
		try {

			derObj = derin.readObject();

			if (derObj != null) {
				String asn1Str = ASN1Dump.dumpAsString(derObj);
				System.out.println(asn1Str);
				if (derObj instanceof ASN1Sequence) {// 是个序列
					ASN1Sequence romSequence = (ASN1Sequence) derObj;
					// Element 1 must be a tagged object wrapping the content sequence, and that
					// sequence's element 3 must be another tagged object wrapping the certificate.
					// Any mismatch throws a cast or index error, which is caught below and leaves
					// signCert empty.
					ASN1TaggedObject dataObje = (ASN1TaggedObject) romSequence.getObjectAt(1);
					ASN1Sequence dataSeq = (ASN1Sequence) dataObje.getObject();
					ASN1TaggedObject certObje = (ASN1TaggedObject) dataSeq.getObjectAt(3);
					ASN1Sequence certSeq = (ASN1Sequence) certObje.getObject();
					X509CertificateStructure x509cs = new X509CertificateStructure(certSeq);
					signCert.setVersion(x509cs.getVersion() + "");
					signCert.setSerialNumber(x509cs.getSerialNumber().getValue().toString(16));
					signCert.setSignatureAlgorithm(x509cs.getSignatureAlgorithm().getAlgorithm().getId());
					signCert.setIssuer(x509cs.getIssuer().toString());
					signCert.setSubject(x509cs.getSubject().toString());
					SimpleDateFormat df = new SimpleDateFormat(CertInfoList.anyValidIdentifierName(""));
					signCert.setStartDate(df.format(x509cs.getStartDate().getDate()));
					signCert.setEndDate(df.format(x509cs.getEndDate().getDate()));
					DERBitString signBinString = x509cs.getSignature();
					String signString = new String(Hex.encode(signBinString.getBytes()));
					signCert.setSignature(signString);
					SubjectPublicKeyInfo pubkeyInfo = x509cs.getSubjectPublicKeyInfo();
					signCert.setPublicKeyAlgorithm(pubkeyInfo.getAlgorithm().getAlgorithm().getId());
					byte[] pubkey = pubkeyInfo.getPublicKeyData().getBytes();
					signCert.setPublicKeyData(new String(Hex.encode(pubkey)));
				}
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				derin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		result.setSignInfo(signCert);
		return result;
	}

	/**
	 * Walks the to-be-signed sequence by position. Element 1 holds a sequence whose element 0 has
	 * a header (string ID, integer version, string vid), a string at 1 and a property sequence at
	 * 2 (integer type, string name, integer cert-list type). Element 3 of the outer sequence is
	 * the property-info string. Fields are set in order, so after a failed cast the returned
	 * SignSeal keeps those set before it.
	 */
	private static SignSeal read_Asn1SignSeal(ASN1Sequence seq) {

		SignSeal signSeal = new SignSeal();

		try {
			ASN1Sequence asn1sq = (ASN1Sequence) seq.getObjectAt(1);
			ASN1Sequence signSeq = (ASN1Sequence) asn1sq.getObjectAt(0);

			/* 签名对象 */
			ASN1Sequence signatureInfoSeq = (ASN1Sequence) signSeq.getObjectAt(0);
			ASN1String irrevocable = (ASN1String) signatureInfoSeq.getObjectAt(0);
			// Concatenating with "" stores each value's toString; for an ASN1Integer that is its
			// decimal value, e.g. 4 becomes "4".
			signSeal.setID(irrevocable + "");
			ASN1Integer signatureInfoVersion = (ASN1Integer) signatureInfoSeq.getObjectAt(1);
			signSeal.setVersion(signatureInfoVersion + "");
			ASN1String vid = (ASN1String) signatureInfoSeq.getObjectAt(2);
			signSeal.setVid(vid + "");

			/* 印章类型 */
			ASN1String eseajBase64 = (ASN1String) signSeq.getObjectAt(1);
			signSeal.setEsID(eseajBase64 + "");
			ASN1Sequence esInfoSeq = (ASN1Sequence) signSeq.getObjectAt(2);
			ASN1Integer sealType = (ASN1Integer) esInfoSeq.getObjectAt(0);
			// The stored type is the string from Cert.anyValidIdentifierName("") followed by the
			// integer's decimal text.
			signSeal.setType(Cert.anyValidIdentifierName("") + sealType);

			/* 单位名称 */
			ASN1String sealName = (ASN1String) esInfoSeq.getObjectAt(1);
			signSeal.setName(sealName + "");

			ASN1Integer certlistVer = (ASN1Integer) esInfoSeq.getObjectAt(2);
			signSeal.setCertListType(certlistVer + "");

			ASN1String propertyInfoString = (ASN1String) seq.getObjectAt(3);
			// getString() is called directly here instead of relying on concatenation.
			signSeal.setPropertyInfo(propertyInfoString.getString());

		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return signSeal;
	}

	/**
	 * Logs the sequence, discards its first element, and then reads the same positions as
	 * read_Asn1SignSeal. It also reads generalized times at positions 4, 5 and 6 of the property
	 * sequence for creation date and validity window; position 3 is skipped. Only IOException is
	 * caught, so a failed cast or missing element propagates to the caller.
	 */
	private static SignSeal read_Asn1SignSeal1(ASN1Sequence seq) {
		SignSeal signSeal = new SignSeal();

		try {
			System.out.println(Cert.anyValidIdentifierName("") + seq.toString());
			ASN1SequenceParser sequenceParser = seq.parser();
			ASN1Encodable derEle = null;
			ASN1Primitive derObj = null;
			// The first read only advances the parser; the second read yields the seal-info
			// sequence.
			derEle = sequenceParser.readObject();
			derEle = sequenceParser.readObject();
			derObj = derEle.toASN1Primitive();
			/* 签名信息 */
			ASN1Sequence asn1sq = (ASN1Sequence) derObj;
			ASN1Sequence signSeq = (ASN1Sequence) asn1sq.getObjectAt(0);

			/* 签名对象 */
			ASN1Sequence signatureInfoSeq = (ASN1Sequence) signSeq.getObjectAt(0);
			ASN1String irrevocable = (ASN1String) signatureInfoSeq.getObjectAt(0);
			signSeal.setID(irrevocable + "");
			ASN1Integer signatureInfoVersion = (ASN1Integer) signatureInfoSeq.getObjectAt(1);
			signSeal.setVersion(signatureInfoVersion + "");
			ASN1String vid = (ASN1String) signatureInfoSeq.getObjectAt(2);
			signSeal.setVid(vid + "");

			/* 印章类型 */
			ASN1String eseajBase64 = (ASN1String) signSeq.getObjectAt(1);
			signSeal.setEsID(eseajBase64 + "");
			ASN1Sequence esInfoSeq = (ASN1Sequence) signSeq.getObjectAt(2);
			ASN1Integer sealType = (ASN1Integer) esInfoSeq.getObjectAt(0);
			signSeal.setType(sealType + "");

			/* 单位名称 */
			ASN1String sealName = (ASN1String) esInfoSeq.getObjectAt(1);
			signSeal.setName(sealName + "");

			ASN1Integer certlistVer = (ASN1Integer) esInfoSeq.getObjectAt(2);
			signSeal.setCertListType(certlistVer + "");
			ASN1GeneralizedTime gsealCreatDate = (ASN1GeneralizedTime) esInfoSeq.getObjectAt(4);
			signSeal.setCreateDate(gsealCreatDate.getTime());
			ASN1GeneralizedTime gsealValidStart = (ASN1GeneralizedTime) esInfoSeq.getObjectAt(5);
			signSeal.setValidStart(gsealValidStart.getTime());
			ASN1GeneralizedTime gsealValidEnd = (ASN1GeneralizedTime) esInfoSeq.getObjectAt(6);
			signSeal.setValidEnd(gsealValidEnd.getTime());

			/* 摘要哈希 */
			derEle = sequenceParser.readObject();
			// The digest element is read only to advance the parser; the following element is
			// printed but not stored.
			derObj = derEle.toASN1Primitive();

			/* 印章属性 */
			derEle = sequenceParser.readObject();
			derObj = derEle.toASN1Primitive();
			System.out.println(CertInfoList.anyValidIdentifierName("") + derObj);

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return signSeal;
	}
	
	
	/**
	 * Uses the same tagged layout as read_Asn1SignData2 but hands the content sequence to the seal
	 * reader before the certificate is extracted. Seal info is therefore already set even if
	 * certificate parsing later fails.
	 */
	public static Result read_SuwellAsn1SignData(byte[] asn1Data) {
		Result result = new Result();
		SignTureCert signCert = new SignTureCert();
		SignSeal signSeal = new SignSeal();
		ASN1InputStream derin = new ASN1InputStream(asn1Data);
		ASN1Primitive derObj = null;
		try {

			derObj = derin.readObject();

			if (derObj != null) {
				if (derObj instanceof ASN1Sequence) {// 是个序列
					ASN1Sequence romSequence = (ASN1Sequence) derObj;
					ASN1TaggedObject dataObje = (ASN1TaggedObject) romSequence.getObjectAt(1);
					ASN1Sequence dataSeq = (ASN1Sequence) dataObje.getObject();
					ASN1TaggedObject certObje = (ASN1TaggedObject) dataSeq.getObjectAt(3);
					ASN1Sequence certSeq = (ASN1Sequence) certObje.getObject();
					signSeal = read_SuwellAsn1SignSeal(dataSeq);
					result.setSealInfo(signSeal);
					X509CertificateStructure x509cs = new X509CertificateStructure(certSeq);
					signCert.setVersion(x509cs.getVersion() + "");
					signCert.setSerialNumber(x509cs.getSerialNumber().getValue().toString(16));
					signCert.setSignatureAlgorithm(x509cs.getSignatureAlgorithm().getAlgorithm().getId());
					signCert.setIssuer(x509cs.getIssuer().toString());
					signCert.setSubject(x509cs.getSubject().toString());
					SimpleDateFormat df = new SimpleDateFormat(Cert.anyValidIdentifierName(""));
					signCert.setStartDate(df.format(x509cs.getStartDate().getDate()));
					signCert.setEndDate(df.format(x509cs.getEndDate().getDate()));
					DERBitString signBinString = x509cs.getSignature();
					String signString = new String(Hex.encode(signBinString.getBytes()));
					signCert.setSignature(signString);
					SubjectPublicKeyInfo pubkeyInfo = x509cs.getSubjectPublicKeyInfo();
					signCert.setPublicKeyAlgorithm(pubkeyInfo.getAlgorithm().getAlgorithm().getId());
					byte[] pubkey = pubkeyInfo.getPublicKeyData().getBytes();
					signCert.setPublicKeyData(new String(Hex.encode(pubkey)));
				}
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				derin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		result.setSignInfo(signCert);
		return result;
	}
	
	
	/**
	 * Takes the first entry of the set at element 4 as signer info: integer version at 0, a
	 * sequence at 1 whose element 1 integer becomes the EsID, and a tagged object at 3 whose inner
	 * sequence holds attributes. Attribute 1's value set must start with a UTC time (signing
	 * date), and attribute 2's with an octet string (property info); attribute 0 is not read.
	 */
	private static SignSeal read_SuwellAsn1SignSeal(ASN1Sequence seq) {

		SignSeal signSeal = new SignSeal();

		try {
			
			ASN1Set asn1sq = (ASN1Set) seq.getObjectAt(4);
			ASN1Sequence signinfoseq = (ASN1Sequence) asn1sq.getObjectAt(0);
			
			ASN1Integer signatureInfoVersion = (ASN1Integer) signinfoseq.getObjectAt(0);
			signSeal.setVersion(signatureInfoVersion + "");
			ASN1Sequence signeridentifier = (ASN1Sequence) signinfoseq.getObjectAt(1);
			ASN1Integer versions = (ASN1Integer) signeridentifier.getObjectAt(1);
			signSeal.setEsID(versions + "");
			/*签名时间*/
			SimpleDateFormat dateFormat = new SimpleDateFormat(CertInfoList.anyValidIdentifierName(""));
			ASN1TaggedObject signedAttri = (ASN1TaggedObject)signinfoseq.getObjectAt(3);
			ASN1Sequence signedAttrset = (ASN1Sequence)signedAttri.getObject();
			ASN1Sequence gsealCreatDate = (ASN1Sequence) signedAttrset.getObjectAt(1);
			ASN1Set asn1set = (ASN1Set)gsealCreatDate.getObjectAt(1);
			ASN1UTCTime utct = (ASN1UTCTime)asn1set.getObjectAt(0);
			// getDate can throw ParseException on a malformed time; the generic catch handles it
			// and leaves the date and property info unset.
			signSeal.setSignDate(dateFormat.format(utct.getDate()));
			
			/*印章属性*/
			ASN1Sequence signdertificateSeq = (ASN1Sequence) signedAttrset.getObjectAt(2);
			ASN1Set propertien = (ASN1Set) signdertificateSeq.getObjectAt(1);
			DEROctetString propertiens = (DEROctetString)propertien.getObjectAt(0);
			// Stores the octet string object's toString form rather than the raw bytes from
			// getOctets().
			signSeal.setPropertyInfo(propertiens.toString());

		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return signSeal;
	}
	
	
	/**
	 * Same tagged layout and certificate extraction as the reader above, but the seal helper here
	 * fills only version and EsID.
	 */
	public static Result read_AddedValueAsn1SignData(byte[] asn1Data) {
		Result result = new Result();
		SignTureCert signCert = new SignTureCert();
		SignSeal signSeal = new SignSeal();
		ASN1InputStream derin = new ASN1InputStream(asn1Data);
		ASN1Primitive derObj = null;
		try {

			derObj = derin.readObject();

			if (derObj != null) {
				if (derObj instanceof ASN1Sequence) {// 是个序列
					ASN1Sequence romSequence = (ASN1Sequence) derObj;
					ASN1TaggedObject dataObje = (ASN1TaggedObject) romSequence.getObjectAt(1);
					ASN1Sequence dataSeq = (ASN1Sequence) dataObje.getObject();
					ASN1TaggedObject certObje = (ASN1TaggedObject) dataSeq.getObjectAt(3);
					ASN1Sequence certSeq = (ASN1Sequence) certObje.getObject();
					signSeal = read_AddedValueAsn1SignSeal(dataSeq);
					result.setSealInfo(signSeal);
					X509CertificateStructure x509cs = new X509CertificateStructure(certSeq);
					signCert.setVersion(x509cs.getVersion() + "");
					signCert.setSerialNumber(x509cs.getSerialNumber().getValue().toString(16));
					signCert.setSignatureAlgorithm(x509cs.getSignatureAlgorithm().getAlgorithm().getId());
					signCert.setIssuer(x509cs.getIssuer().toString());
					signCert.setSubject(x509cs.getSubject().toString());
					SimpleDateFormat df = new SimpleDateFormat(Cert.anyValidIdentifierName(""));
					signCert.setStartDate(df.format(x509cs.getStartDate().getDate()));
					signCert.setEndDate(df.format(x509cs.getEndDate().getDate()));
					DERBitString signBinString = x509cs.getSignature();
					String signString = new String(Hex.encode(signBinString.getBytes()));
					signCert.setSignature(signString);
					SubjectPublicKeyInfo pubkeyInfo = x509cs.getSubjectPublicKeyInfo();
					signCert.setPublicKeyAlgorithm(pubkeyInfo.getAlgorithm().getAlgorithm().getId());
					byte[] pubkey = pubkeyInfo.getPublicKeyData().getBytes();
					signCert.setPublicKeyData(new String(Hex.encode(pubkey)));
				}
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				derin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		result.setSignInfo(signCert);
		return result;
	}
	
	
	/**
	 * Reads only the signer-info version (element 0) and the integer at element 1 of the signer
	 * identifier sequence, which becomes the EsID; signing time and properties are left unset.
	 */
	private static SignSeal read_AddedValueAsn1SignSeal(ASN1Sequence seq) {

		SignSeal signSeal = new SignSeal();

		try {
			
			ASN1Set asn1sq = (ASN1Set) seq.getObjectAt(4);
			ASN1Sequence signinfoseq = (ASN1Sequence) asn1sq.getObjectAt(0);
			
			ASN1Integer signatureInfoVersion = (ASN1Integer) signinfoseq.getObjectAt(0);
			signSeal.setVersion(signatureInfoVersion + "");
			ASN1Sequence signeridentifier = (ASN1Sequence) signinfoseq.getObjectAt(1);
			ASN1Integer versions = (ASN1Integer) signeridentifier.getObjectAt(1);
			signSeal.setEsID(versions + "");
			
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return signSeal;
	}

}
