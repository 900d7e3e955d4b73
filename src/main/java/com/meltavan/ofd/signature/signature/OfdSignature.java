/*
 * Verifies a Base64-encoded signed document and returns a JSON response with the check outcome and
 * the embedded business data, Base64-encoded, either as XML or converted to JSON by XbrlApi.
 * signature validates the inputs, sniffs the real file type from the decoded bytes, checks that
 * type against the declared fileType, and then takes one of four paths: PDF main-XML extraction,
 * the PDF signature path, plain XBRL conversion, or OFD verification. The OFD path unzips the
 * package and reads seal data from ASN.1 signature bytes. It then checks SM3 digests of the
 * signature XML and of each referenced file, and only after that checks the seal signature. The
 * PDF path verifies either an iText PKCS#7 signature or a detached signature through VerifyApi,
 * then reads the first embedded file from the PDF name tree.
 */
package com.meltavan.ofd.signature.signature;

import com.meltavan.ofd.signature.api.VerifyApi;
import com.meltavan.ofd.signature.bean.OfdZip;
import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.result.Result;
import com.meltavan.ofd.signature.bean.signature.Attachment;
import com.meltavan.ofd.signature.bean.signature.Attachments;
import com.meltavan.ofd.signature.bean.signature.RspInvoiceVerify;
import com.meltavan.ofd.signature.bean.signature.xml.Reference;
import com.meltavan.ofd.signature.bean.signature.xml.SignatureValue;
import com.meltavan.ofd.signature.exception.CustomException;
import com.meltavan.ofd.signature.exception.PreviewException;
import com.meltavan.ofd.signature.utils.ASN1Util;
import com.meltavan.ofd.signature.utils.FileTypeUtil;
import com.meltavan.ofd.signature.utils.JaxbUtil;
import com.meltavan.ofd.signature.utils.SM3Digest;
import com.meltavan.ofd.signature.utils.ZipUtil;
import com.meltavan.xbrl.util.GsonUtil;
import com.meltavan.xbrl.util.XbrlApi;
import com.bosssoft.tool.util.PdfExtractor;
import com.itextpdf.text.io.RASInputStream;
import com.itextpdf.text.io.RandomAccessSource;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.ygsoft.abc.mapp.ygca.gwcw.impl.service.SM2SignatureService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.dom4j.DocumentException;

/**
 * Holds only static methods and no fields, so calls share nothing but the arguments they pass to
 * each other.
 */
public class OfdSignature {

	/**
	 * 验签
	 * @param fileBase64 需要验签的文件 BASE64格式
	 * @param fileType 文件类型
	 * @param outputType 输出类型
	 * @return 包含验签信息和结构化数据的JSON串
	 * @throws Exception 验签过程中的异常
	 */
	public static String signature(String fileBase64, String fileType, String outputType) throws Exception {
		// Each blank input is rejected with a CustomException before any decoding; fileBase64 and
		// outputType share code 1909 but carry different messages.
		if (null == fileType || fileType.trim().isEmpty()) {
			throw new CustomException(1901, Cert.anyValidIdentifierName(""));
		}

		if (fileBase64 == null || fileBase64.trim().isEmpty()) {
			throw new CustomException(1909, PDFTest.anyValidIdentifierName(""));
		}

		if (outputType == null || outputType.trim().isEmpty()) {
			throw new CustomException(1909, Cert.anyValidIdentifierName(""));
		}
		String fpwjType = "";
		// The sniffed type comes from the decoded bytes, not from fileType, so a mislabelled file
		// is caught by the cross-checks below. Any Throwable raised while decoding or sniffing
		// becomes code 1911 with the cause's message embedded.
		try {
			// 文件类型预判
			fpwjType = FileTypeUtil.getFpwjType(new Base64().decode(fileBase64.getBytes()));
		} catch (Throwable e) {
			throw new CustomException(1911,
					PDFTest.anyValidIdentifierName("") + e.getMessage() + Cert.anyValidIdentifierName(""));
		}

		// outputType must match the value from PDFTest.anyValidIdentifierName, or code 1913 is
		// thrown.
		if (!"".equals(outputType) && !PDFTest.anyValidIdentifierName("").equals(outputType)) {
			throw new CustomException(1913, Cert.anyValidIdentifierName(""));
		}

		Result result = null;
		if (StringUtils.isBlank(fileType)) {
			throw new CustomException(1912, PDFTest.anyValidIdentifierName(""));
		}
		// When the sniffed type is this kind, fileType must match one of the listed comparisons.
		// Any other declaration is a mismatch, reported as 1910 with fileType embedded in the
		// message.
		if (Cert.anyValidIdentifierName("").equals(fpwjType) && !PDFTest.anyValidIdentifierName("").equals(fileType)
				&& !Cert.anyValidIdentifierName("").equals(fileType)
				&& !PDFTest.anyValidIdentifierName("").equals(fileType)
				&& !Cert.anyValidIdentifierName("").equals(fileType)
				&& !PDFTest.anyValidIdentifierName("").equals(fileType)
				&& !Cert.anyValidIdentifierName("").equals(fileType)
				&& !PDFTest.anyValidIdentifierName("").equals(fileType)
				&& !Cert.anyValidIdentifierName("").equals(fileType)) {
			throw new CustomException(1910,
					PDFTest.anyValidIdentifierName("") + fileType + Cert.anyValidIdentifierName(""));
		}
		// Same cross-check for the second sniffed kind, which passes only fileType values matching
		// one of its two comparisons.
		if (PDFTest.anyValidIdentifierName("").equals(fpwjType) && !Cert.anyValidIdentifierName("").equals(fileType)
				&& !PDFTest.anyValidIdentifierName("").equals(fileType)) {
			throw new CustomException(1910,
					Cert.anyValidIdentifierName("") + fileType + PDFTest.anyValidIdentifierName(""));
		}
		// This branch pulls the main XML out of PDF bytes with PdfExtractor and reports signCheck
		// true without checking any signature; only an extraction or conversion failure changes
		// the outcome.
		if (fileType.equals(Cert.anyValidIdentifierName(""))) {
			result = new Result();
			result.setSignCheck(true);
			RspInvoiceVerify rsp = new RspInvoiceVerify(1000, result);
			String original = "";
			try {
				byte[] verifyBytes = new Base64().decode(fileBase64.getBytes(StandardCharsets.UTF_8));
				byte[] mainXml = PdfExtractor.mainXml(verifyBytes);
				// The JSON output type converts the XML with XbrlApi; otherwise the raw XML text
				// is kept. Both new String calls use the platform default charset.
				if (outputType.equals(PDFTest.anyValidIdentifierName(""))) {
					original = XbrlApi.xbrl2JSON(new String(mainXml));
				} else {
					original = new String(mainXml);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Failure returns at once with code 1915 and signCheck false, so no original is
				// attached.
				rsp.setCode(1915).setSignCheck(false).setMsg(Cert.anyValidIdentifierName(""));
				return GsonUtil.objectToJson(rsp);
			}
			rsp.setMsg(PDFTest.anyValidIdentifierName(""));
			// original is Base64-encoded again so the JSON carries it as ASCII; getBytes uses the
			// platform default charset.
			rsp.setOriginal(Base64.encodeBase64String(original.getBytes()));
			return GsonUtil.objectToJson(rsp);
		} else if (fileType.equals(Cert.anyValidIdentifierName(""))) {
			// The PDF signature path builds the whole response itself, including code, message and
			// original.
			RspInvoiceVerify rsp = signature_nx(fileBase64, fileType, outputType);
			return GsonUtil.objectToJson(rsp);
		} else if (PDFTest.anyValidIdentifierName("").equals(fileType)) {
			result = new Result();
			result.setSignCheck(true);
			RspInvoiceVerify rsp = new RspInvoiceVerify(1000, result);
			// original starts as the input Base64 string itself and is replaced by the JSON only
			// for the JSON output type.
			String original = fileBase64;
			String xbrlXmlStr = new String(Base64.decodeBase64(original));
			String json = "";
			try {
				// Conversion runs even when XML output is requested, so malformed XBRL fails with
				// 1915 whatever outputType is.
				json = XbrlApi.xbrl2JSON(xbrlXmlStr);
			} catch (Exception e) {
				e.printStackTrace();
				rsp.setCode(1915).setSignCheck(false).setMsg(Cert.anyValidIdentifierName(""));
				return GsonUtil.objectToJson(rsp);
			}
			if (outputType.equals(PDFTest.anyValidIdentifierName(""))) {
				original = json;
			}
			rsp.setMsg(Cert.anyValidIdentifierName(""));
			rsp.setOriginal(Base64.encodeBase64String(original.getBytes()));
			return GsonUtil.objectToJson(rsp);
		} else {
			// Every other fileType goes to OFD verification; xbrlExtract runs only when that check
			// passed.
			result = signature_ofd(fileBase64, fileType);
			if (result.isSignCheck()) {
				RspInvoiceVerify rsp = new RspInvoiceVerify(1000, result).setMsg(result.getSignMsg());
				String original = "";
				try {
					Map<String, String> map = xbrlExtract(fileBase64, outputType);
					// A single extracted entry is returned as its own text; any other size,
					// including an empty map, is serialized as a JSON object keyed by entry or
					// attachment name.
					if (map.size() == 1) {
						for (String key : map.keySet()) {
							original = map.get(key);
						}
					} else {
						original = GsonUtil.objectToJson(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On extraction failure the response is downgraded to 1915 with signCheck
					// false but still returned, with original as the Base64 of an empty string.
					rsp.setCode(1915).setSignCheck(false).setMsg(PDFTest.anyValidIdentifierName(""));
				}

				rsp.setOriginal(Base64.encodeBase64String(original.getBytes()));
				return GsonUtil.objectToJson(rsp);
			} else {
				// A failed OFD check returns 1915 with the message that signature_ofd set.
				return GsonUtil.objectToJson(new RspInvoiceVerify(1915, result).setMsg(result.getSignMsg()));
			}
		}
	}

	/**
	 * Walks catalog, then Names, then EmbeddedFiles, then that node's Names array. Any missing
	 * level gives a null and an exception, which signature_nx maps to code 1918.
	 */
	private static String extractXbrl(PdfReader pdfReader) throws IOException {
		PdfDictionary catalog = pdfReader.getCatalog();
		PdfDictionary names = catalog.getAsDict(PdfName.NAMES);
		PdfDictionary efDict = names.getAsDict(PdfName.EMBEDDEDFILES);
		PdfArray filesArray = efDict.getAsArray(PdfName.NAMES);
		// In a name-tree Names array, names and values alternate, so index 1 is the file
		// specification paired with the first name at index 0; only that first embedded file is
		// read.
		PdfDictionary fileSpec = filesArray.getAsDict(1);
		PdfDictionary ef = fileSpec.getAsDict(PdfName.EF);
		PdfIndirectReference refer = ef.getAsIndirectObject(PdfName.F);

		PRStream stream = (PRStream) PdfReader.getPdfObject(refer);

		byte[] originBytes = PdfReader.getStreamBytes(stream);
		// getStreamBytes returns the decoded stream; new String uses the platform default charset.
		String originFile = new String(originBytes);

		return originFile;
	}

	/**
	 * Unzips the package into a map from entry name to Base64 content. With exactly two entries it
	 * converts every entry whose name lacks the excluded suffix and keys the result by entry name.
	 * Otherwise it reads an attachment index XML under a fixed key and resolves each listed
	 * attachment, keying the result by attachment name.
	 */
	private static Map<String, String> xbrlExtract(String fileBase64, String outputType) throws Exception {

		Map<String, String> result = new HashMap<>();

		Map<String, String> xbrlZipMap = ZipUtil.unzipCompress(Base64.decodeBase64(fileBase64));

		if (xbrlZipMap.size() == 2) {
			for (String name : xbrlZipMap.keySet()) {
				if (name.endsWith(Cert.anyValidIdentifierName(""))) {
					continue;
				}
				String desrc = "";
				String base64Desrc = xbrlZipMap.get(name);
				String xbrlXmlStr = getDecodeStr(base64Desrc);
				if (PDFTest.anyValidIdentifierName("").equals(outputType)) {
					try {
						desrc = XbrlApi.xbrl2JSON(xbrlXmlStr);
						System.out.println(Cert.anyValidIdentifierName(""));
					} catch (DocumentException e) {
						// XBRL parse errors become CustomException 1001 naming the failing entry;
						// other exceptions propagate to signature, which maps them to 1915.
						throw new CustomException(1001, name + PDFTest.anyValidIdentifierName(""));
					}
				} else {
					desrc = xbrlXmlStr;
				}
				// Each entry that is not skipped is added, so this branch can yield one or two
				// results.
				result.put(name, desrc);
			}
		} else {
			String xmlStr = xbrlZipMap.get(Cert.anyValidIdentifierName(""));
			xmlStr = getDecodeStr(xmlStr);
			Attachments obeject = JaxbUtil.xmlToBean(xmlStr, Attachments.class);
			List<Attachment> items = obeject.getAttachments();
			for (Attachment attachment : items) {
				String fileName = "";
				// An explicit file location takes precedence; otherwise the path is the attachment
				// name and format joined by the value from PDFTest.anyValidIdentifierName.
				if (!StringUtils.isBlank(attachment.getFileLoc())) {
					fileName = attachment.getFileLoc();
				} else {
					fileName = attachment.getName() + PDFTest.anyValidIdentifierName("") + attachment.getFormat();
				}

				// The zip key is that path behind a fixed prefix from Cert.anyValidIdentifierName.
				String base64Desrc = xbrlZipMap.get(Cert.anyValidIdentifierName("") + fileName);
				String xbrlXmlStr = getDecodeStr(base64Desrc);

				String itemName = attachment.getName();
				String itemDesrc = "";
				if (PDFTest.anyValidIdentifierName("").equals(outputType)) {
					try {
						itemDesrc = XbrlApi.xbrl2JSON(xbrlXmlStr);
					} catch (DocumentException e) {
						throw new CustomException(1001, fileName + Cert.anyValidIdentifierName(""));
					}
				} else {
					itemDesrc = xbrlXmlStr;
				}
				// Results go into a HashMap, so a later attachment with the same name replaces an
				// earlier one.
				result.put(itemName, itemDesrc);
			}
		}
		return result;
	}

	/**
	 * base64解码
	 */
	private static String getDecodeStr(String s) throws Exception {
		// The bytes are decoded with the charset named by PDFTest.anyValidIdentifierName; an
		// unknown charset name makes the String constructor throw UnsupportedEncodingException.
		byte[] b = Base64.decodeBase64(s);
		String str = new String(b, PDFTest.anyValidIdentifierName(""));
		return str;
	}

	/**
	 * ofd验签
	 * 
	 * @param fileBase64 需要验签的文件 BASE64格式
	 * @param signType 文件类型
	 */
	protected static Result signature_ofd(String fileBase64, String signType) throws Exception {
		// Verifies an OFD package in order: unzip, read seal data, check integrity, then check the
		// seal signature. The result's signCheck is true only if every step passes.
		Result result = new Result();
		boolean resultVerify = false;
		OfdZip ofdZip = new OfdZip();
		if (StringUtils.isEmpty(signType)) {
			throw new PreviewException(1002, Cert.anyValidIdentifierName(""));
		}
		try {
			// An unreadable package returns at once with signCheck false and no message set.
			ofdZip = ZipUtil.unzipCompressOFD(fileBase64);
		} catch (PreviewException e) {
			result.setSignCheck(false);
			return result;
		}
		// Seal data must be read first, because VerifyTamperedWith compares digests against
		// result.getSealInfo().getPropertyInfo(), which this step fills in.
		result = signResultExtracted(ofdZip, signType, result);
		resultVerify = VerifyTamperedWith(ofdZip, signType, result, resultVerify, fileBase64);
		if (resultVerify) {
			// The seal signature is checked only after integrity succeeds; at this point
			// resultVerify is true.
			resultVerify = VerifySignatureSeal(ofdZip, signType, result, resultVerify, fileBase64);
			result.setSignCheck(resultVerify);
			// 移除印章属性信息
			if (null != result.getSealInfo()) {
				// Property info is cleared only here, after VerifyTamperedWith has already read
				// it.
				result.getSealInfo().setPropertyInfo(null);
			}
			if (result.isSignCheck()) {
				result.setSignMsg(Cert.anyValidIdentifierName(""));
			} else if (StringUtils.isEmpty(result.getSignMsg())) {
				result.setSignMsg(PDFTest.anyValidIdentifierName(""));
			}
			return result;
		} else {
			result.setSignCheck(false);
			result.setSignMsg(PDFTest.anyValidIdentifierName(""));
			return result;
		}
	}

	/**
	 * NX验签
	 * 
	 * @param fileBase64 需要验签的文件
	 * @param fileType   文件类型
	 * @param outputType 输出类型
	 */
	protected static RspInvoiceVerify signature_nx(String fileBase64, String fileType, String outputType)
			throws Exception {
		// Verifies the PDF's signature and then extracts the embedded XBRL. Code 1000 is returned
		// only when the signature passed and extraction succeeded.
		RspInvoiceVerify rsp = new RspInvoiceVerify();
		Result result = new Result();
		PdfReader pdfReader = null;

		boolean nx = false;
		String xbrlXmlStr = "";
		String original = "";
		byte[] bytes = Base64.decodeBase64(fileBase64);

		try {
			// Unparseable PDF bytes return signCheck false with a message; no code is set on this
			// path.
			pdfReader = new PdfReader(bytes);
		} catch (Exception e) {
			rsp.setMsg(Cert.anyValidIdentifierName(""));
			rsp.setSignCheck(false);
			return rsp;
		}

		AcroFields fields = pdfReader.getAcroFields();
		ArrayList<String> names = fields.getSignatureNames();
		// 没有签名域的PDF按验签不通过应答
		if (names.isEmpty()) {
			return rsp.setCode(1917).setSignCheck(false);
		}
		// Only the first signature name decides which verification route is taken.
		String name = names.get(0);
		PdfDictionary pdfDictionary = fields.getSignatureDictionary(name);

		PdfString contents = pdfDictionary.getAsString(PdfName.CONTENTS);
		// Contents whose text starts with the given prefix go to the detached check through
		// VerifyApi. All others go through iText, which checks every signature field.
		if (contents.toString().startsWith(PDFTest.anyValidIdentifierName(""))) {
			try {
				nx = verifyVourcher(pdfReader);
			} catch (Exception e) {
				e.printStackTrace();
				rsp.setMsg(Cert.anyValidIdentifierName(""));
				rsp.setSignCheck(false);
				return rsp;
			}
		} else {
			try {
				nx = verifySignature(bytes);
			} catch (Exception e) {
				e.printStackTrace();
				rsp.setMsg(PDFTest.anyValidIdentifierName(""));
				rsp.setSignCheck(false);
				return rsp;
			}
		}

		try {

			// Extraction runs even when verification failed, so a failed check still carries the
			// embedded data.
			xbrlXmlStr = extractXbrl(pdfReader);
			if (Cert.anyValidIdentifierName("").equals(outputType)) {
				try {
					original = XbrlApi.xbrl2JSON(xbrlXmlStr);
				} catch (DocumentException e) {
					// XBRL parse errors give 1919; any other extraction error, such as a PDF with
					// no embedded file, gives 1918. In both cases original is left unset.
					return rsp.setCode(1919).setMsg(PDFTest.anyValidIdentifierName(""));
				}
			} else {
				original = xbrlXmlStr;
			}
			original = Base64.encodeBase64String(original.getBytes());

		} catch (Exception e) {
			return rsp.setCode(1918).setMsg(Cert.anyValidIdentifierName(""));
		}

		rsp.setOriginal(original);

		// A passing check gives code 1000 with signCheck true; a failing one gives 1917 with
		// signCheck false.
		if (nx) {
			rsp.setMsg(PDFTest.anyValidIdentifierName(""));
			rsp.setSignCheck(nx);
			rsp.setCode(1000);

			return rsp;
		} else {
			rsp.setMsg(Cert.anyValidIdentifierName(""));
			rsp.setSignCheck(nx);
			rsp.setCode(1917);

			return rsp;
		}
	}

	/**
	 * Registers Bouncy Castle, which Security.addProvider ignores if a provider of that name is
	 * already installed, and then requires every signature field to verify. The first failure
	 * returns false.
	 */
	public static boolean verifySignature(byte[] pdfBytes) throws GeneralSecurityException, IOException {
		Security.addProvider(new BouncyCastleProvider());
		PdfReader pdfReader = new PdfReader(pdfBytes);
		AcroFields acroFields = pdfReader.getAcroFields();
		ArrayList<String> names = acroFields.getSignatureNames();
		for (String name : names) {
			// The second argument names the security provider that iText uses for the
			// cryptographic check.
			PdfPKCS7 pkcs7 = acroFields.verifySignature(name, PDFTest.anyValidIdentifierName(""));
			if (!pkcs7.verify()) {
				return false;
			}
		}
		// 最后一个签名须覆盖整个文档: 无签名或签名后追加了内容均不通过
		return !names.isEmpty() && acroFields.signatureCoversWholeDocument(names.get(names.size() - 1));
	}

	/**
	 * Combines the first signature's Contents text with the bytes its ByteRange covers, and hands
	 * both to VerifyApi.verify7Reg with first argument 2. signature_nx calls this only after
	 * checking that the signature list is not empty, so names.get(0) has an element.
	 */
	protected static boolean verifyVourcher(PdfReader reader) throws IOException {

		AcroFields fields = reader.getAcroFields();
		ArrayList<String> names = fields.getSignatureNames();
		String name = names.get(0);
		PdfDictionary pdfDictionary = fields.getSignatureDictionary(name);
		PdfString contents = pdfDictionary.getAsString(PdfName.CONTENTS);
		PdfArray signRangeArray = pdfDictionary.getAsArray(PdfName.BYTERANGE);
		String p7bHex = contents.toString();
		byte[] yw = getYwsjBySeafFile(reader, signRangeArray);

		// 签名范围内的字节以Base64传给本地库, 不经字符集解码
		String sj = Base64.encodeBase64String(yw);

		// The boolean from VerifyApi is returned as is; exceptions propagate to signature_nx,
		// which turns them into a failed response.
		return VerifyApi.verify7Reg(2, sj, p7bHex);
	}

	/**
	 * Reads the signed byte ranges from the PDF. ByteRange is a flat list of offset and length
	 * pairs, and createRanged concatenates the slices. For [0, 100, 300, 50] the result is 150
	 * bytes: offsets 0 to 99, then 300 to 349, skipping the gap between them.
	 */
	protected static byte[] getYwsjBySeafFile(PdfReader pdfReader, PdfArray signRangeArray) throws IOException {

		RandomAccessFileOrArray seafFile = pdfReader.getSafeFile();
		RandomAccessSource source = seafFile.createSourceView();
		RandomAccessSourceFactory factory = new RandomAccessSourceFactory();
		InputStream ris = new RASInputStream(factory.createRanged(source, signRangeArray.asLongArray()));
		// 读取数据到字节数组流
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int i;
		// read with a non-zero length returns -1 only at the end of data, so the loop copies the
		// whole range in 8 KB chunks.
		while ((i = ris.read(buf, 0, buf.length)) > 0) {
			out.write(buf, 0, i);
		}

		return out.toByteArray();

	}

	/**
	 * 印章验签
	 */
	private static boolean VerifySignatureSeal(OfdZip ofdZip, String signType, Result result, boolean resultVerify,
			String fileBase64) throws Exception {
		// For the first type group, SM2SignatureService checks the added-value signature against
		// the added-value sign file. Every other type hashes the signature XML with SM3 and passes
		// the digest and the signed value to VerifyApi.
		if (signType.equals(Cert.anyValidIdentifierName("")) || signType.equals(PDFTest.anyValidIdentifierName(""))) {
			String verifyFile = ofdZip.getAddedValueSignFileStr();
			String digSign = ofdZip.getAddedValueSignatureFileStr();
			SM2SignatureService service = new SM2SignatureService();
			return service.verify(digSign, verifyFile);
		} else {
			String signatureFileStr = ofdZip.getSignatureStr();
			byte[] signValueBytes = ofdZip.getSignedValueStr();
			// 国密方式
			SM3Digest sm3Digest = new SM3Digest();
			// getBytes uses the platform default charset, so the digest depends on that charset
			// matching the one the signer used.
			byte[] hashBytes = sm3Digest.digest(signatureFileStr.getBytes());

			// The first argument to verify7Reg, 3 or 1, depends on which group signType falls in.
			if (Cert.anyValidIdentifierName("").equals(signType) || PDFTest.anyValidIdentifierName("").equals(signType)
					|| signType.equals(Cert.anyValidIdentifierName(""))) {
				resultVerify = VerifyApi.verify7Reg(3, Base64.encodeBase64String(hashBytes),
						Base64.encodeBase64String(signValueBytes));
			} else if (PDFTest.anyValidIdentifierName("").equals(signType)
					|| Cert.anyValidIdentifierName("").equals(signType)) {
				resultVerify = VerifyApi.verify7Reg(1, Base64.encodeBase64String(hashBytes),
						Base64.encodeBase64String(signValueBytes));
			}
			// A type matching neither group returns the resultVerify passed in, which
			// signature_ofd always passes as true.
			return resultVerify;
		}
	}

	/**
	 * Splits the text into fields on one pattern and each field into key and value on another;
	 * both patterns are regular expressions, as String.split takes them. Fields without a second
	 * part are dropped, parts after the second are ignored, and a repeated key keeps its last
	 * value.
	 */
	private static Map<String, String> getFormatMapStr(String sfsj) {
		Map<String, String> map = new HashMap<String, String>();
		String[] fieldArr = sfsj.split(PDFTest.anyValidIdentifierName(""));
		if (fieldArr != null) {
			for (String field : fieldArr) {
				String[] oneArr = field.split(Cert.anyValidIdentifierName(""));
				if (oneArr != null && oneArr.length > 1) {
					map.put(oneArr[0], oneArr[1]);
				}
			}
		}
		return map;
	}

	/**
	 * 完整性校验
	 */
	private static boolean VerifyTamperedWith(OfdZip ofdZip, String signType, Result result, boolean resultVerify,
			String fileBase64) {
		// Checks integrity by hashing the signature XML with SM3 and comparing it with the seal's
		// property info. A match leads on to checking each referenced file's digest. It returns
		// false when the signed value or the signature XML is missing.
		String propertyInfo = "";
		String signatureFileStr = "";
		byte[] hashBytes = null;
		if (signType.equals(PDFTest.anyValidIdentifierName("")) || signType.equals(Cert.anyValidIdentifierName(""))
				|| signType.equals(PDFTest.anyValidIdentifierName(""))
				|| signType.equals(Cert.anyValidIdentifierName(""))
				|| signType.equals(PDFTest.anyValidIdentifierName(""))) {

			if (ofdZip.getSignedValueStr() != null && !"".equals(ofdZip.getSignedValueStr())
					&& null != ofdZip.getSignatureStr()) {
				signatureFileStr = ofdZip.getSignatureStr();
				SignatureValue signatureValue = JaxbUtil.xmlToBean(signatureFileStr, SignatureValue.class);
				// 国密方式
				SM3Digest sm3Digest = new SM3Digest();
				hashBytes = sm3Digest.digest(signatureFileStr.getBytes());

				boolean hashMatched = false;
				String mwhl = "";
				if (signType.equals(Cert.anyValidIdentifierName(""))
						|| signType.equals(PDFTest.anyValidIdentifierName(""))
						|| signType.equals(Cert.anyValidIdentifierName(""))
						|| signType.equals(PDFTest.anyValidIdentifierName(""))) {
					// This group compares uppercase hex with property info from index 7. An SM3
					// digest is 32 bytes, or 64 hex characters, so property info must be 71
					// characters for a match.
					mwhl = bytesToHex(hashBytes).toUpperCase();
					propertyInfo = result.getSealInfo().getPropertyInfo().substring(7);
					hashMatched = propertyInfo.equals(mwhl);
					System.out.println(Cert.anyValidIdentifierName("") + hashMatched);
				} else if (signType.equals(PDFTest.anyValidIdentifierName(""))
						|| signType.equals(Cert.anyValidIdentifierName(""))) {
					// This group compares lowercase hex, as bytesToHex produces it, with property
					// info from index 1; a match needs 65 characters.
					mwhl = bytesToHex(hashBytes);
					propertyInfo = result.getSealInfo().getPropertyInfo().substring(1);
					hashMatched = propertyInfo.equals(mwhl);
				}
				// Only a matching seal hash leads to the per-file digest check; a mismatch falls
				// through to false.
				if (hashMatched) {
					Map<String, String> xbrlZipMap = ZipUtil.unzipCompress(Base64.decodeBase64(fileBase64));
					return signatureValueGenerate(xbrlZipMap, signatureValue);
				}
			}
		} else if (signType.equals(PDFTest.anyValidIdentifierName(""))
				|| signType.equals(Cert.anyValidIdentifierName(""))) {
			// These types skip the integrity check and go straight to seal verification.
			return true;
		}
		return false;
	}

	/**
	 * 提取result
	 */
	private static Result signResultExtracted(OfdZip ofdZip, String signType, Result result) {
		// Fills a Result from ASN.1 data. The added-value types decode the added-value sign file;
		// the other listed types decode the signed value with one of two ASN.1 readers, chosen by
		// type.
		if (signType.equals(PDFTest.anyValidIdentifierName("")) || signType.equals(Cert.anyValidIdentifierName(""))) {
			if (StringUtils.isNotEmpty(ofdZip.getAddedValueSignFileStr())
					&& StringUtils.isNotEmpty(ofdZip.getAddedValueSignatureFileStr())) {
				String verifyFile = ofdZip.getAddedValueSignFileStr();

				// Both added-value strings must be present; if either is empty, the caller's
				// Result comes back unchanged.
				result = ASN1Util.read_AddedValueAsn1SignData(Base64.decodeBase64(verifyFile));
				return result;
			}
		} else {

			if ((signType.equals(PDFTest.anyValidIdentifierName("")) || signType.equals(Cert.anyValidIdentifierName(""))
					|| signType.equals(PDFTest.anyValidIdentifierName(""))
					|| signType.equals(Cert.anyValidIdentifierName(""))
					|| signType.equals(PDFTest.anyValidIdentifierName("")))
					&& ofdZip.getSignedValueStr() != null && !"".equals(ofdZip.getSignedValueStr())
					&& ofdZip.getSignatureStr() != null) {
				byte[] signValueBytes = ofdZip.getSignedValueStr();
				// A type that passes the outer check but matches neither inner group returns the
				// caller's Result unchanged.
				if (signType.equals(Cert.anyValidIdentifierName("")) || signType.equals(PDFTest.anyValidIdentifierName(""))
						|| signType.equals(Cert.anyValidIdentifierName(""))) {
					result = ASN1Util.read_Asn1SignData(signValueBytes);
				} else if (signType.equals(PDFTest.anyValidIdentifierName(""))
						|| signType.equals(Cert.anyValidIdentifierName(""))) {
					result = ASN1Util.read_SuwellAsn1SignData(signValueBytes);
				}
				return result;
			}
		}

		return result;

	}

	/**
	 * 引用文件摘要校验
	 * 
	 * @param xbrlZipMap 解压后的文件内容
	 * @param signatureValue 签名描述
	 * @return 全部摘要一致时返回true
	 */
	private static boolean signatureValueGenerate(Map<String, String> xbrlZipMap, SignatureValue signatureValue) {

		// Each Reference names a zip entry and an expected digest. The first missing entry or
		// mismatched digest returns false; an empty reference list returns true.
		List<Reference> referenceList = signatureValue.getSignatureInfo().getReferences().getReferences();
		String fileDesrc = "";
		String base64Txt = "";
		SM3Digest sm3Digest = new SM3Digest();
		byte[] hashBytes = null;
		for (int i = 0; i < referenceList.size(); i++) {
			Reference temp = referenceList.get(i);
			// substring(1) drops the leading character of FileRef so it matches the map keys; for
			// example "/a/b.xml" becomes "a/b.xml".
			fileDesrc = xbrlZipMap.get(temp.getFileRef().substring(1));
			if (fileDesrc == null) {
				return false;
			}
			// The entry's Base64 content is decoded to raw bytes, hashed with SM3 and
			// Base64-encoded, because CheckValue is compared as Base64 text.
			hashBytes = sm3Digest.digest(new Base64().decode(fileDesrc.getBytes()));
			base64Txt = new String(new Base64().encode(hashBytes));
			System.out.println(PDFTest.anyValidIdentifierName("") + base64Txt + Cert.anyValidIdentifierName("")
					+ temp.getCheckValue());
			if (!base64Txt.equals(temp.getCheckValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Converts each byte to two lowercase hex characters. For example {-1, 10} gives "ff0a": -1
	 * becomes 255, which is "ff", and 10 is padded to "0a".
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuffer hex = new StringBuffer();
		// 每个字节转成两位16进制
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Java bytes are signed, so adding 256 maps -128..-1 onto 128..255.
			if (digital < 0) {
				digital += 256;
			}
			// Values below 16 give a single hex digit, so a leading zero keeps every byte two
			// characters wide.
			if (digital < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(digital));
		}
		return hex.toString();
	}
}
