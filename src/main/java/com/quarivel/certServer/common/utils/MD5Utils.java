/*
 * Hashes text with MD5 after wrapping it in a fixed prefix and suffix, and returns 32 lowercase
 * hex characters. main only prints sample results.
 */
package com.quarivel.certServer.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 使用md5的算法进行加密
     *
     * @param plainText
     * @return
     */
    public static String md5(String plainText) {
        byte[] secretBytes = null;
        // Outputs match only values made by this same method, because the wrapping strings are
        // part of the hashed input.
        plainText = "1qaz" + plainText + "2wsx";

        try {
            // 生成一个MD5加密计算摘要
            MessageDigest instance = MessageDigest.getInstance("md5");
            // 对字符串进行加密
            instance.update(plainText.getBytes());
            // 获得加密后的数据
            secretBytes = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }

        //将加密后的数据转换为16进制数字
        String md5code = new BigInteger(1, secretBytes).toString(16);// 16进制数字
        // 如果生成数字未满32位，需要前面补0
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    public static void main(String[] args) {
        System.out.println(md5("22").equals(md5("22")));
        System.out.println(md5("22").length());
        System.out.println(md5("admin"));

    }

}
