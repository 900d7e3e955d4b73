package com.quarivel.certServer.api;

import XiZangCertServicesEndPoint.services.client.hxra.meltavan.com.XiZangCertServicesBeanProxy;

import com.quarivel.certServer.common.Constants;
import com.quarivel.certServer.common.config.ConfigHelper;
import com.quarivel.certServer.domain.Cert;
import com.quarivel.certServer.domain.OperatorCert;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.ArrayUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state is static, so every CertApi instance shares one web service proxy, one certificate map
 * and one current operator. Switching the operator changes the signer for every caller.
 */
public class CertApi {

	private static final Logger LOG = LoggerFactory.getLogger(CertApi.class);
	
	private static XiZangCertServicesBeanProxy xcs;

	private static volatile CertApi certApi;

	/**
	 * This is set only after init_common returns without throwing. While it is false, each
	 * getInstance call retries the config-driven init. Once it is true, init returns at once and
	 * ignores any new arguments.
	 */
	private static boolean isInit = false;

	/**
	 * This stays null until a successful init. Every signing, verification and operator serial
	 * lookup dereferences it, so those calls throw NullPointerException before that point.
	 */
	private static OperatorCert operatorCert; // 当前操作员证书信息
	
	/**
	 * Entries are keyed by exact, case-sensitive name. "default" holds the certificate from init,
	 * and loading under an existing name replaces that entry.
	 */
	private static Map<String, OperatorCert> operatorCertMap = new HashMap<String, OperatorCert>(); // 存储操作员证书map集合
	
	/**
	 * 私有构造方法,不能被其他类new
	 */
	private CertApi() {
	}
	
	/**
	 * 获取CertApi实例,使用DoubleCheckedLocking单例模式; 方法同步, 配置文件初始化不会并发进行
	 * @return
	 * @throws IllegalStateException 配置文件初始化失败
	 */
	public static synchronized CertApi getInstance(){
		LOG.info("------>>>开始获取CertApi实例<<<------");
		if (!isInit) {
			LOG.info("------>>>未进行init初始化,开始进行配置文件初始化<<<------");
			// 调用配置文件初始化方法
			try {
				// A failure here is thrown to the caller and no instance is returned. isInit stays
				// false, so the next getInstance call tries again.
				init_common(
						ConfigHelper.getValue(Constants.ProFile.P_IP),
						ConfigHelper.getValue(Constants.ProFile.P_PORT),
						ConfigHelper.getValue(Constants.ProFile.P_USE_HTTPS),
						ConfigHelper.getValue(Constants.ProFile.P_JKS_PATH),
						ConfigHelper.getValue(Constants.ProFile.P_CERT_PATH),
						ConfigHelper.getValue(Constants.ProFile.P_CERT_PASSWORD)
						);
				isInit = true;
				LOG.info("------>>>配置文件初始化成功<<<------");
			} catch (Exception e) {
				LOG.info("------>>>配置文件初始化失败<<<------");
				throw new IllegalStateException("配置文件初始化失败", e);
			}
		}
		if (null == certApi) {
			synchronized (CertApi.class) {
				if (null == certApi) {
					certApi = new CertApi();
				}
			}
		}
		return certApi;
	}

	/**
	 * 初始化
	 * @param ip
	 * @param port
	 * @param useHTTPS 是否使用https访问
	 * @param jksPath	jks证书路径,https访问时,必填,http访问可以不填,直接置空
	 * @param certPath		operator证书文件路径
	 * @param certPassword	operator证书密码
	 * @return
	 */
	public static synchronized boolean init(String ip, String port, String useHTTPS, String jksPath, String certPath, String certPassword) {
		LOG.info("------>>>开始调用init初始化<<<------");
		try {
			if (isInit) {
				LOG.info("------>>>init已初始化，不需要重复初始化<<<------");
				return isInit;
			}
			init_common(ip, port, useHTTPS, jksPath, certPath, certPassword);
			// init replaces the instance even if getInstance already created one.
			certApi = new CertApi();
			isInit = true;
			LOG.info("------>>>init初始化成功<<<------");
			return isInit;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		LOG.info("------>>>init初始化失败<<<------");
		return isInit;
	}
	
	/**
	 * 公共初始化信息方法
	 * @param ip
	 * @param port
	 * @param useHTTPS 是否使用https访问
	 * @param jksPath	jks证书路径,https访问时,必填,http访问可以不填,直接置空
	 * @param ctPath	operator证书文件路径
	 * @param ctPassword	operator证书密码
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws CertificateException
	 * @throws NoSuchAlgorithmException
	 */
	private static void init_common(String ip, String port, String useHTTPS, String jksPath, String ctPath, String ctPassword) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException{
		
		// The proxy is replaced before the certificate is loaded. If loadCert then throws, the new
		// proxy stays in place and operatorCert keeps its previous value.
		xcs = new XiZangCertServicesBeanProxy(useHTTPS,ip,port);
		
		// 设置jks证书信息,https情况下需填写相关信息
		if (Constants.Env.USE_HTTPS.equals(useHTTPS)){
			// This system property is JVM-wide. It affects default SSL contexts created afterwards
			// and is set only when useHTTPS is exactly "1".
			System.setProperty("javax.net.ssl.trustStore", jksPath);
		}
		
		// 加载并存储证书信息
		loadCert(ctPath, ctPassword, "default");
		
		// The current operator is reset to the "default" entry, even if another operator was
		// selected before.
		operatorCert = operatorCertMap.get("default");
	}
	
	/**
	 * 加载证书,并放入operatorCertMap
	 * @param ctPath
	 * @param ctPassword
	 * @param name
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws CertificateException
	 * @throws NoSuchAlgorithmException
	 */
	private static void loadCert(String ctPath, String ctPassword, String name) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException{
		OperatorCert opc = new OperatorCert();
		
		BufferedInputStream bis = null;		
		try{
			bis = new BufferedInputStream(new FileInputStream(ctPath));
			// A null password throws NullPointerException at toCharArray(). Only the first alias
			// is used, and an empty store throws NoSuchElementException from nextElement().
			KeyStore adminKs = KeyStore.getInstance("PKCS12");
			// 加载证书信息
			adminKs.load(bis, ctPassword.toCharArray());

			// 获取证书SN
			Certificate certificate = adminKs.getCertificate(adminKs.aliases().nextElement());
			// A non-X.509 entry throws ClassCastException here, before anything is stored.
			X509Certificate x = (X509Certificate) certificate;
			// 操作员证书序列号
			String operatorSn = x.getSerialNumber().toString(16).toUpperCase();
			
			opc.setCertPath(ctPath);
			opc.setCertPassword(ctPassword);
			opc.setOperatorSn(operatorSn);
			// Later signing uses this loaded key store, not the file, so replacing the file on
			// disk does not change signatures until it is reloaded.
			opc.setAdminKs(adminKs);
			// The map is written only after every earlier step succeeded, so a failed load leaves
			// any existing entry under this name untouched.
			operatorCertMap.put(name, opc);
		}finally{
			try{
				if(bis != null){
					bis.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加操作员
	 * @param ctPath
	 * @param ctPassword
	 * @param name
	 * @return
	 */
	public static boolean addOperator(String ctPath, String ctPassword, String name){
		LOG.info("------>>>开始添加操作员<<<------");
		boolean flag = false;
		try{
			// The check ignores case, so "Default" is rejected too, although map lookups are
			// case-sensitive.
			if ("default".equalsIgnoreCase(name)) {
				LOG.info("------>>>添加操作员结束,名称不能为default<<<------");
				return false;
			}
			// Adding an operator does not make it current; switchOperator must be called for that.
			loadCert(ctPath, ctPassword, name);
			flag = true;
		}catch(Exception e){
			flag = false;
			e.printStackTrace();
		}
		LOG.info("------>>>添加操作员结束,结果: " + flag + "<<<------");
		return flag;
	}
	
	/**
	 * 切换操作员
	 * @param name
	 * @return
	 */
	public static boolean switchOperator(String name){
		LOG.info("------>>>开始切换操作员 : " + name + "<<<------");
		boolean flag = false;
		try{
			// The lookup uses the exact name; "default" switches back to the certificate loaded by
			// init.
			OperatorCert opc = operatorCertMap.get(name);
			if (null == opc) {
				LOG.info("------>>>切换操作员结束,没有找到操作员 : " + name + "<<<------");
				return flag;
			}	
			operatorCert = opc;
			flag = true;
		}catch(Exception e){
			flag = false;
			e.printStackTrace();
		}
		LOG.info("------>>>切换操作员结束,结果:" + flag + "<<<------");
		return flag;
	}

	/**
	 * 基础签发证书方法
	 * @param doubleFlag 单双证
	 * @param p10String: p10,String类型
	 * @param dn: dn
	 * @param ctId: 证书模版ID
	 * @param validity 证书有效期
	 * @param userType: 用户类型
	 * @param name: user/company 用户名字/企业名称
	 * @param credentialType: 证件类型
	 * @param credentialId: 相应证件类型的号码
	 * @param phone: 电话号码
	 * @param email: 邮箱
	 * @param postcode 邮政编码
	 * @param address 用户地址
	 * @param registeredAddress 注册地址
	 * @param contactAddress 联系地址
	 * @param linkmanName 联系人姓名
	 * @param contactPhone 联系电话
	 * @param transactorName 经办人姓名
	 * @param transactorPhone 经办人电话
	 * @param transactorAddress 经办人地址
	 * @param transactorCredentialType 经办人证件类型
	 * @param transactorCredentialId 经办人证件类型号码
	 * @param tempPubKey 临时公钥
	 * @return 
	 */
	public String se_generateCertBasic(
			String doubleFlag,
			String p10String,
			String dn,
			String ctId,
			String validity,
			String userType,
			String name,
			String credentialType,
			String credentialId,
			String phone,
			String email,
			String postcode,
			String address,
			String registeredAddress,
			String contactAddress,
			String linkmanName,
			String contactPhone,
			String transactorName,
			String transactorPhone,
			String transactorAddress,
			String transactorCredentialType,
			String transactorCredentialId,
			String tempPubKey) throws RemoteException{
		// 获取当前操作员证书序列号
		String sn = operatorCert.getOperatorSn();
		
		// 获取证书
		String result = xcs.generateCert(
				sn,
				doubleFlag,
				p10String,
				dn,
				ctId,
				validity,
				userType,
				name,
				credentialType,
				credentialId,
				phone,
				email,
				postcode,
				address,
				registeredAddress,
				contactAddress,
				linkmanName,
				contactPhone,
				transactorName,
				transactorPhone,
				transactorAddress,
				transactorCredentialType,
				transactorCredentialId,
				tempPubKey
				);
		return result;
	}
	
	/**
	 * 基础变更证书方法
	 * @param p10String : p10数据
	 * @param sn 待变更的证书sn
	 * @param tempPubKey 临时公钥
	 * @return
	 */
	public String se_updateCertBasic(
			String p10String,
			String sn,
			String tempPubKey
			) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IOException, DocumentException, UnrecoverableKeyException, KeyStoreException, CertificateException{
		// 转换sn为大写
		sn = sn.toUpperCase();
		// 获取dn
		String subject = xcs.getSubject(sn); // 获取待变更的证书信息
		// The reply must be XML whose root has a Msg child. Without one, getText() throws
		// NullPointerException.
		Document dmt = DocumentHelper.parseText(subject);
		String dn = dmt.getRootElement().element("Msg").getText();
		// 添加安全Provider到Java Cryptography Architecture (JCA).
		Security.addProvider(new BouncyCastleProvider());
		// The signed text is "xzca||<SN>||<p10>", with the SN already uppercased: sn "a1" gives
		// "xzca||A1||<p10>".
		String data="xzca"+"||"+sn+"||"+p10String; // 按照规则拼接签名原文
		// getBytes() uses the JVM default charset, so the signed bytes depend on it for any
		// non-ASCII content.
		String sig = new String(Base64.encode(adminCertSign(data.getBytes()))); // Base64编码的签名
		String updateCert = xcs.updateCert(p10String, sn, dn, tempPubKey, sig);
		return updateCert;
	}
	
	/**
	 * 撤销证书By Operator
	 * @param certSn
	 * @param reason
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws UnrecoverableKeyException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 */
	public String se_revokeCertByOper(String certSn, int reason) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, UnrecoverableKeyException, InvalidKeyException, SignatureException{
		String operSn = operatorCert.getOperatorSn();
		certSn = certSn.toUpperCase(); // xzra需要大写证书序列号
		// The signed text is "xzra||<certSn>||<operSn>": "1a2b" signed by operator "3C4D" gives
		// "xzra||1A2B||3C4D".
		String data="xzra"+"||"+certSn+"||"+operSn; // 按照规则拼接签名原文
		String sig = new String(Base64.encode(adminCertSign(data.getBytes()))); // Base64编码的签名
		String revokeCertByOper = xcs.revokeCertByOper(certSn, reason, operSn, sig);
		return revokeCertByOper;
	}
	
	/**
	 * 查询变更状态
	 * @param sn
	 * @return
	 * @throws RemoteException
	 */
	public String se_checkUpdateStatus(String sn) throws RemoteException {
		// 转换sn为大写
		sn = sn.toUpperCase();
		String checkUpdateStatus = xcs.checkUpdateStatus(sn);
		return checkUpdateStatus;
	}
	
	/**
	 * 修改变更状态
	 * @param sn 证书序列号(十六进制)
	 * @param status 0:待审批;1:批准;2:拒绝
	 * @return 接口返回True/False
	 * @throws RemoteException
	 * @throws UnrecoverableKeyException
	 * @throws InvalidKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws SignatureException
	 */
	private boolean se_modifyUpdateStatus(String sn, String status) throws RemoteException, UnrecoverableKeyException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, SignatureException {
		// 转换sn为大写
		sn = sn.toUpperCase();
		// This signed text is only "xzra||<SN>" and carries no operator serial.
		String data = "xzra"+"||"+sn;
		String sig = new String(Base64.encode(adminCertSign(data.getBytes()))); // Base64编码的签名
		boolean modifyUpdateStatus = xcs.modifyUpdateStatus(sn, status, sig);
		return modifyUpdateStatus;
	}
	
	/**
	 * 修改变更状态V2
	 * @param sn 序列号
	 * @param status 0:待审批;1:批准;2:拒绝(原单拒绝)
	 * @return
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 */
	public String se_modifyUpdateStatusV2(String sn, String status) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, InvalidKeyException, SignatureException {
		// 转换sn为大写
		sn = sn.toUpperCase();
		String operSn = operatorCert.getOperatorSn(); // 执行人证书
		// This is the same layout as revocation, "xzra||<SN>||<operator SN>", and the operator
		// serial is also sent as its own argument.
		String data = "xzra"+"||"+sn+"||"+operSn;
		String sig = new String(Base64.encode(adminCertSign(data.getBytes()))); // Base64编码的签名
		String result = xcs.modifyUpdateStatusV2(sn, status, operSn, sig);
		return result;
	}
	
	/**
	 * 获取证书信息(版本号和序列号)
	 * @param certPath
	 * @param password
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static Cert getCert(String certPath, String password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException{
		BufferedInputStream bis = null;	
		Cert cert;
		try{
			bis =  new BufferedInputStream(new FileInputStream(new File(certPath)));
			// 获取指定在*.p12文件的密钥库类型
			KeyStore kst = KeyStore.getInstance("PKCS12");
			// 加载证书信息
			kst.load(bis, password.toCharArray());

			// 获取证书SN
			Certificate certificate = kst.getCertificate(kst.aliases().nextElement());
			X509Certificate x = (X509Certificate) certificate;
			// 证书版本
			int version = x.getVersion();
			// 证书序列号
			String sn = x.getSerialNumber().toString(16).toUpperCase();

			cert = new Cert();
			
			
			cert.setVersion(version);
			cert.setSn(sn);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return cert;
	}

	/**
	 * 获取操作员证书信息
	 * @return 
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static Cert getAdminCert() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException {
		// This rereads the current operator's file from disk, not the key store held in memory, so
		// it reflects the file as it is now.
		Cert cert = getCert(operatorCert.getCertPath(), operatorCert.getCertPassword());
		return cert;
	}

	/**
	 * 使用operator证书签名
	 * @param dataArr 待签名的数据
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws UnrecoverableKeyException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 */
	public static byte[] adminCertSign(byte[] dataArr) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, UnrecoverableKeyException, InvalidKeyException, SignatureException {
		String password = operatorCert.getCertPassword();
		
		// The key is taken from the first alias and unlocked with the store password, so both
		// passwords must match.
		PrivateKey prk = (PrivateKey) operatorCert.getAdminKs().getKey(operatorCert.getAdminKs().aliases().nextElement(), password.toCharArray());
		// 返回第一个别名对应的证书
		X509Certificate x509Certificate = (X509Certificate) operatorCert.getAdminKs().getCertificate(operatorCert.getAdminKs().aliases().nextElement());
		// 签名初始化
		Signature sig = Signature.getInstance(x509Certificate.getSigAlgName());
		// 初始化证书私钥
		sig.initSign(prk);
		// 待签名的数据
		sig.update(dataArr);

		return sig.sign();
	}
	
	/**
	 *	使用operator证书验签
	 * @param data 待验证的源数据
	 * @param sign 签名数据
	 * @return
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 */
	public static boolean adminCertVerify(byte[] data, byte[] sign) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		// 返回第一个别名对应的证书
		X509Certificate x509Certificate = (X509Certificate) operatorCert.getAdminKs().getCertificate(operatorCert.getAdminKs().aliases().nextElement());
		// 签名初始化
		Signature sig = Signature.getInstance(x509Certificate.getSigAlgName());
		// 获取公钥
		PublicKey publicKey = x509Certificate.getPublicKey();
		// 初始化证书公钥
		sig.initVerify(publicKey);
		// 待验签的数据
		sig.update(data);

		// Only signatures made with the current operator's key verify; after switchOperator, older
		// signatures from another operator fail.
		return sig.verify(sign);
	}
	
	/**
	 * 可变数组合并工具 
	 * @param arrbyte
	 * @return
	 */
	public static byte[] addArray(byte[]... arrbyte) {
		// With no arguments the result is an empty array. Null elements are skipped by
		// ArrayUtils.addAll, so {1,2}, null, {3} gives {1,2,3}.
		byte[] result = new byte[] {};
		for (byte[] bs : arrbyte) {
			result = ArrayUtils.addAll(result, bs);
		}
		return result;
	}
	
	/**
	 * 获取版本号
	 * @return
	 */
	public String getVersion(){
		return Constants.ProFile.P_VERSION;
	}
	
}
