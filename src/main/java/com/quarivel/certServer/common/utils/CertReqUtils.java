/*
 * Turns PKCS#10 certificate requests into bare Base64 text and reads their subject DN. A static
 * block loads suffix-to-marker rules from configuration once, on first use of the class.
 * parseP10File then reads a request file, picks marker strings by the file's suffix and strips
 * them. getP10Dn decodes such Base64 text to read the subject.
 */
package com.quarivel.certServer.common.utils;

import com.quarivel.certServer.common.Constants;
import com.quarivel.certServer.common.config.ConfigHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.jce.PKCS10CertificationRequest;

import org.bouncycastle.util.encoders.Base64;

public class CertReqUtils {

    /**
     * Maps a lowercased file suffix to its begin and end markers joined by a comma; filled only by
     * the static block.
     */
    private static Map<String, String> certReqType = null;

    static {
        certReqType = new HashMap<>();
        // Reads certRequest.0 upward and stops at the first blank value, so the numbering must
        // have no gaps, and at most ten entries load. Each value needs three comma-separated
        // parts: "p10,BEGIN,END" stores key "p10" with "BEGIN,END". Fewer parts throw while the
        // class initialises.
        for (int i = 0; i < 10; i++) {
            String n = Constants.ProFile.P_CERT_REQUEST + "." + i;
            String res = ConfigHelper.getValue(n);

            if (StringUtils.isBlank(res)) {
                break;
            }

            String splitRes[] = res.split(",");
            String key = splitRes[0].toLowerCase();
            String value = splitRes[1] + "," + splitRes[2];

            certReqType.put(key, value);
        }
    }


    /**
     * 返回p10 dn
     *
     * @param p10
     * @return
     * @throws IOException
     */
    public static String getP10Dn(String p10) throws IOException {
        if (StringUtils.isBlank(p10)) {
            return null;
        }

        // Expects the DER request as Base64 without PEM markers, as parseP10File returns it.
        PKCS10CertificationRequest p10cert = new PKCS10CertificationRequest(Base64.decode(p10));
        String dn = p10cert.getCertificationRequestInfo().getSubject().toString();

        return dn;
    }


    /**
     * 解析p10请求文件
     *
     * @param p10Path
     * @return
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public static String parseP10File(String p10Path) throws IOException, IllegalArgumentException {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer sb = null;
        String rd = null;
        File file = null;

        try {
            file = new File(p10Path);
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            sb = new StringBuffer();

            while ((rd = br.readLine()) != null) {
                sb.append(rd);
            }

            String res = sb.toString();
            res = res.replace("\r\n", "");
            System.out.println(res);

            String fileName = file.getName();
            // Takes the text after the last dot, lowercased: "req.P10" gives "p10". A name without
            // a dot yields the whole name.
            String fileSuffx = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

            // Once any rule is configured, an unknown suffix is rejected. Only when no rules
            // loaded are the default request markers removed.
            if (certReqType.size() > 0) {
                String fileSuffxRes = certReqType.get(fileSuffx);

                if (StringUtils.isBlank(fileSuffxRes)) {
                    throw new IllegalArgumentException("配置文件没有配置该类型的文件!");
                }

                String[] fileSuffxResSplit = fileSuffxRes.split(",");
                String result = res.replace(fileSuffxResSplit[0], "").replace(fileSuffxResSplit[1], "");
                return result;
            } else {
                String result = res.replace("-----BEGIN NEW CERTIFICATE REQUEST-----", "").replace("-----END NEW CERTIFICATE REQUEST-----", "");
                return result;
            }
        } finally {
            // Closing the reader also closes the wrapped streams. If opening the file failed, br
            // is still null and nothing is closed.
            if (null != br) {
                br.close();
            }
        }
    }
}
