/*
 * Certificate and key helpers for PKCS#12 work. getCerChain turns Base64 certificate data into an
 * ordered chain. DecKey recovers encrypted private key bytes with an RSA key, and BytPrivate
 * parses PKCS#8 bytes into an RSA key. WritePfx stores a key and chain as a new PKCS#12 file, and
 * adminsn reads the first certificate serial from such a file. The methods keep no state, so they
 * can be called in any order.
 */
package com.quarivel.certServer.common.utils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.apache.commons.lang.ArrayUtils;
import org.bouncycastle.util.encoders.Base64;

public class JksUtils {

    /**
     * 得到证书
     *
     * @param pcert
     * @return
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public Certificate[] getCerChain(String pcert) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

        // Decodes Base64 first. The certificate factory then reads every certificate in the bytes,
        // and their order is kept in the returned chain.
        byte[] byt = Base64.decode(pcert);

        InputStream bais = null;

        Certificate[] certChain;

        try {

            bais = new ByteArrayInputStream(byt);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            Collection<X509Certificate> certs = (Collection<X509Certificate>) cf.generateCertificates(bais);
            Iterator<X509Certificate> certIter = certs.iterator();
            certChain = new Certificate[0];

            // 按顺序保留链上的每一张证书
            while (certIter.hasNext()) {
                X509Certificate cert = certIter.next();
                // ArrayUtils.add returns a new array one element longer that has the input array's
                // component type, which is why the cast to Certificate[] holds.
                certChain = (Certificate[]) ArrayUtils.add(certChain, cert);
            }

        } finally {
            bais.close();
        }
        return certChain;
    }


    /**
     * 写入pfx
     *
     * @param alias
     * @param priv
     * @param password
     * @param certChain
     * @param path
     * @return
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     */
    public int WritePfx(String alias, PrivateKey priv, String password, Certificate[] certChain, String path) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

        FileOutputStream out = null;

        try {

            KeyStore outputKeyStore = KeyStore.getInstance("pkcs12");
            // Loading with null initialises an empty store; setKeyEntry throws KeyStoreException
            // on a store that was never loaded.
            outputKeyStore.load(null, null);

            // The same password protects both the key entry and the whole file.
            outputKeyStore.setKeyEntry(alias, priv, password.toCharArray(), certChain);

            // Replaces any existing file at path. The method returns 0 on success, and failures
            // surface only as exceptions.
            out = new FileOutputStream(path);
            outputKeyStore.store(out, password.toCharArray());

        } finally {
            if (out != null) {
                out.close();
            }
        }
        return 0;
    }


    /**
     * 解出私钥
     *
     * @param EncryptedPrivateKey
     * @param EncryptedSessionKey
     * @param priv
     * @return
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public byte[] DecKey(String EncryptedPrivateKey, String EncryptedSessionKey, PrivateKey priv) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        byte[] encKeyBytes = Base64.decode(EncryptedPrivateKey);
        byte[] encSessionBytes = Base64.decode(EncryptedSessionKey);

        // Raw RSA without padding. The whole decrypted block, as returned, is hashed below, so the
        // session value must match it byte for byte.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, priv);

        byte[] plainSession = cipher.doFinal(encSessionBytes);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(plainSession);
        byte[] md5Value = md5.digest();
        // Derives a 128-bit RC4 key from a SHA1PRNG seeded with the MD5 of the session block
        // before any output is drawn. Recreating the same key depends on the generator giving the
        // same output for that seed.
        KeyGenerator gen = KeyGenerator.getInstance("RC4");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(md5Value);
        gen.init(128, random);
        SecretKey key = gen.generateKey();

        Cipher ci = Cipher.getInstance("RC4");
        ci.init(Cipher.DECRYPT_MODE, key);
        // Returns the plain key bytes. BytPrivate parses bytes of this kind as PKCS#8 DER.
        byte[] enckey = ci.doFinal(encKeyBytes);

        return enckey;
    }

    /**
     * 得到私钥
     *
     * @param key
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws NoSuchProviderException
     */
    public PrivateKey BytPrivate(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException {

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
        // Requires the BouncyCastle provider registered under "BC"; otherwise
        // NoSuchProviderException is thrown.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
        PrivateKey pri = keyFactory.generatePrivate(pkcs8KeySpec);

        return pri;
    }

    /**
     * 得到证书序列号
     *
     * @param path
     * @param password
     * @return
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String adminsn(String path, String password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException {

        KeyStore pfx = KeyStore.getInstance("PKCS12");

        try (FileInputStream in = new FileInputStream(path)) {
            pfx.load(in, password.toCharArray());
        }

        // Uses whichever alias the store enumerates first. An empty store makes nextElement throw
        // NoSuchElementException.
        Certificate certificate = pfx.getCertificate(pfx.aliases().nextElement());

        // Hex serial in upper case without leading zeros: serial 255 becomes "FF".
        String opertatorSn = ((X509Certificate) certificate).getSerialNumber().toString(16).toUpperCase();


        return opertatorSn;
    }

    /**
     * @param chars char[]数组
     * @return byte[]数组
     */
    public byte[] ChartoByt(final char[] chars) {

        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        cb.flip();
        // The encoder's backing array can be longer than its content, so only bytes up to limit
        // are copied. For example, "é" yields two bytes.
        ByteBuffer bb = cs.encode(cb);

        // 只取编码后的有效字节
        return Arrays.copyOf(bb.array(), bb.limit());

    }

}
