package com.quarivel.certServer.api;

import com.quarivel.certServer.domain.Cert;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.dom4j.DocumentException;

/**
 * Every method here ignores its arguments and returns a fixed value: null for objects, false for
 * booleans.
 */
public class DocApi {


	/**
	 * 获取DocApi实例
	 * 
	 * @return
	 */
	public static DocApi getInstance() {
		// This always returns null, so a call chained on the result throws NullPointerException.
		return null;
	}

	/**
	 * 初始化
	 * 
	 * @param ip
	 * @param port
	 * @param useHTTPS 是否使用https访问
	 * @param jksPath jks证书路径
	 * @param certPath operator证书文件路径
	 * @param certPassword operator证书密码
	 * @return
	 */
	public static boolean init(String ip, String port, String useHTTPS,
	        String jksPath, String certPath, String certPassword) {
		// This always returns false, whatever the arguments.
		return false;
	}

	/**
	 * 公共初始化信息方法
	 * 
	 * @param ip
	 * @param port
	 * @param useHTTPS 是否使用https访问
	 * @param jksPath jks证书路径
	 * @param ctPath operator证书文件路径
	 * @param ctPassword operator证书密码
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws CertificateException
	 * @throws NoSuchAlgorithmException
	 */
	private static void init_common(String ip, String port, String useHTTPS,
	        String jksPath, String ctPath, String ctPassword)
	        throws IOException, KeyStoreException, CertificateException,
	        NoSuchAlgorithmException {
	}

	/**
	 * 加载证书
	 * 
	 * @param ctPath
	 * @param ctPassword
	 * @param name
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws CertificateException
	 * @throws NoSuchAlgorithmException
	 */
	private static void loadCert(String ctPath, String ctPassword, String name)
	        throws IOException, KeyStoreException, CertificateException,
	        NoSuchAlgorithmException {
	}

	/**
	 * 添加操作员
	 * 
	 * @param ctPath
	 * @param ctPassword
	 * @param name
	 * @return
	 */
	private static boolean addOperator(String ctPath, String ctPassword,
	        String name) {
		return false;
	}

	/**
	 * 切换操作员
	 * 
	 * @param name
	 * @return
	 */
	private static boolean switchOperator(String name) {
		return false;
	}

	/**
	 * 基础签发证书方法
	 * 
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
	private String se_generateCertBasic(String doubleFlag, String p10String,
	        String dn, String ctId, String validity, String userType,
	        String name, String credentialType, String credentialId,
	        String phone, String email, String postcode, String address,
	        String registeredAddress, String contactAddress,
	        String linkmanName, String contactPhone, String transactorName,
	        String transactorPhone, String transactorAddress,
	        String transactorCredentialType, String transactorCredentialId,
	        String tempPubKey) throws RemoteException {
		return null;
	}

	/**
	 * 基础变更证书方法
	 * 
	 * @param p10String : p10数据
	 * @param sn 待变更的证书sn
	 * @param tempPubKey 临时公钥
	 * @return
	 */
	private String se_updateCertBasic(String p10String,String sn, String tempPubKey) throws InvalidKeyException,
	        NoSuchAlgorithmException, NoSuchProviderException,
	        SignatureException, NoSuchPaddingException,
	        IllegalBlockSizeException, BadPaddingException, IOException,
	        DocumentException, UnrecoverableKeyException, KeyStoreException,
	        CertificateException {
		return null;
	}
	
	/**
	 * RSA证书变更
	 * 
	 * @param p10String : p10数据
	 * @param sn 待变更的证书sn
	 * @param ecbIsPadding: 是否采用补位加密
	 * @return
	 */
	public String se_updateCert2RSARes(String p10String, String sn, boolean ecbIsPadding) throws InvalidKeyException,
	        NoSuchAlgorithmException, NoSuchProviderException,
	        SignatureException, NoSuchPaddingException,
	        IllegalBlockSizeException, BadPaddingException, IOException,
	        DocumentException, UnrecoverableKeyException, KeyStoreException,
	        CertificateException {
		return null;
	}

	/**
	 * SM2证书变更
	 * 
	 * @param p10String
	 *            : p10数据
	 * @param sn
	 *            待变更的证书sn
	 * @param ecbIsPadding: 是否采用补位加密
	 * @return
	 */
	public String se_updateCert2SM2Res(String p10String, String sn, boolean ecbIsPadding) throws InvalidKeyException,
	        NoSuchAlgorithmException, NoSuchProviderException,
	        SignatureException, NoSuchPaddingException,
	        IllegalBlockSizeException, BadPaddingException, IOException,
	        DocumentException, UnrecoverableKeyException, KeyStoreException,
	        CertificateException {
		return null;
	}

	/**
	 * 撤销证书By Operator
	 * 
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
	public String se_revokeCertByOper(String certSn, int reason)
	        throws KeyStoreException, NoSuchAlgorithmException,
	        CertificateException, FileNotFoundException, IOException,
	        UnrecoverableKeyException, InvalidKeyException, SignatureException {
		return null;
	}
	
	/**
	 * 查询变更状态
	 * 
	 * @param sn
	 * @return
	 * @throws RemoteException
	 */
	public String se_checkUpdateStatus(String sn) throws RemoteException {
		return null;
	}

	/**
	 * 修改变更状态
	 * 
	 * @param sn 证书序列号(十六进制)
	 * @param status 0:待审批;1:批准;2:拒绝
	 * @return
	 * @throws RemoteException
	 * @throws UnrecoverableKeyException
	 * @throws InvalidKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws SignatureException
	 */
	private boolean se_modifyUpdateStatus(String sn, String status)
	        throws RemoteException, UnrecoverableKeyException,
	        InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
	        CertificateException, FileNotFoundException, SignatureException {
		return false;
	}

	/**
	 * 修改变更状态V2
	 * 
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
	public String se_modifyUpdateStatusV2(String sn, String status)
	        throws UnrecoverableKeyException, KeyStoreException,
	        NoSuchAlgorithmException, CertificateException,
	        FileNotFoundException, IOException, InvalidKeyException,
	        SignatureException {
		return null;
	}

	/**
	 * 获取证书信息
	 * 
	 * @param certPath
	 * @param password
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 */
	private static Cert getCert(String certPath, String password)
	        throws KeyStoreException, NoSuchAlgorithmException,
	        CertificateException, IOException {
		return null;
	}

	/**
	 * 获取操作员证书信息
	 * 
	 * @return
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static Cert getAdminCert() throws KeyStoreException,
	        NoSuchAlgorithmException, CertificateException,
	        FileNotFoundException, IOException {
		return null;
	}

	/**
	 * 使用operator证书签名
	 * 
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
	private static byte[] adminCertSign(byte[] dataArr)
	        throws KeyStoreException, NoSuchAlgorithmException,
	        CertificateException, FileNotFoundException,
	        UnrecoverableKeyException, InvalidKeyException, SignatureException {
		return null;
	}

	/**
	 * 使用operator证书验签
	 * 
	 * @param data 待验证的源数据
	 * @param sign 签名数据
	 * @return
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 */
	private static boolean adminCertVerify(byte[] data, byte[] sign)
	        throws UnrecoverableKeyException, KeyStoreException,
	        NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		return false;
	}

	/**
	 * 可变数组合并工具
	 * 
	 * @param arrbyte
	 * @return
	 */
	private static byte[] addArray(byte[]... arrbyte) {
		return null;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	public String getVersion() {
		return null;
	}

}
