/*
 * Models a signature as an ASN.1 object and encodes it as a DER sequence. The sequence holds the
 * to-be-signed data, the certificate, the algorithm identifier, the signature value and an
 * optional timestamp. Fields are filled through the setters and read back only when
 * toASN1Primitive runs, so the required ones should be set before encoding. The main method reads
 * a file of DER data and prints each top-level object and, for sequences, each direct element.
 */
package com.meltavan.ofd.signature.bean.signature.asn1;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.signature.xml.SignatureInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERSequence;

public class SES_Signature_Asn1 extends ASN1Object {

	private ASN1Sequence toSign;
	private ASN1OctetString cert;
	private ASN1ObjectIdentifier signatureAlgID;
	private ASN1String signature;
	private ASN1String timeStamp;

	public ASN1Sequence getToSign() {
		return toSign;
	}

	public void setToSign(ASN1Sequence toSign) {
		this.toSign = toSign;
	}

	public ASN1OctetString getCert() {
		return cert;
	}

	public void setCert(ASN1OctetString cert) {
		this.cert = cert;
	}

	public ASN1ObjectIdentifier getSignatureAlgID() {
		return signatureAlgID;
	}

	public void setSignatureAlgID(ASN1ObjectIdentifier signatureAlgID) {
		this.signatureAlgID = signatureAlgID;
	}

	public ASN1String getSignature() {
		return signature;
	}

	public void setSignature(ASN1String signature) {
		this.signature = signature;
	}

	public ASN1String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(ASN1String timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(toSign);
		vector.add(cert);
		vector.add(signatureAlgID);
		vector.add((ASN1Encodable) signature);
		// 时间戳可选
		if (timeStamp != null) {
			vector.add((ASN1Encodable) timeStamp);
		}
		return new DERSequence(vector);
	}

	@Override
	public String toString() {
		// Labels come from the string helper in SignatureInfo and Cert. Fields are appended as
		// they stand, so an unset timeStamp prints as "null".
		StringBuffer sbf = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
		sbf.append(Cert.anyValidIdentifierName("")).append(this.toSign);
		sbf.append(SignatureInfo.anyValidIdentifierName("")).append(this.cert);
		sbf.append(Cert.anyValidIdentifierName("")).append(this.signatureAlgID);
		sbf.append(SignatureInfo.anyValidIdentifierName("")).append(this.signature);
		sbf.append(Cert.anyValidIdentifierName("")).append(this.timeStamp);
		sbf.append('}');
		return sbf.toString();
	}

	/**
	 * 提取ASN1数据用工具类
	 */
	public static void main(String[] args) throws IOException {
		// The input path itself comes from the string helper.
		Path path = Paths.get(SignatureInfo.anyValidIdentifierName(""));
		byte[] array = Files.readAllBytes(path);
		// readObject returns null once the byte array is used up, which ends the outer loop.
		ASN1InputStream dis = new ASN1InputStream(array);
		ASN1Primitive obj = null;
		try {
			while ((obj = dis.readObject()) != null) {
				System.out.println(Cert.anyValidIdentifierName("") + obj);

				if (obj instanceof ASN1Sequence) {
					ASN1Sequence seq = (ASN1Sequence) obj;
					// Only direct children are printed; a nested sequence prints whole and is not
					// walked. Reassigning obj here does not affect the outer loop, which reads
					// afresh from dis.
					ASN1SequenceParser p = seq.parser();
					ASN1Encodable e = null;
					while ((e = p.readObject()) != null) {
						obj = e.toASN1Primitive();
						System.out.println(SignatureInfo.anyValidIdentifierName("") + obj);
					}
				}
			}
		} catch (Exception ex) {
			// Any parse error stops all further reading, and the finally block still closes the
			// stream.
			ex.printStackTrace();
		} finally {
			try {
				dis.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
