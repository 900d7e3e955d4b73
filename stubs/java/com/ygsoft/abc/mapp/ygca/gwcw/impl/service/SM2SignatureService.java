/*
 * Stand-in for the vendor class com.ygsoft.abc.mapp.ygca.gwcw.impl.service.SM2SignatureService,
 * which no public registry serves. It verifies a PKCS#7 SignedData (SM2 included) with BouncyCastle.
 */
package com.ygsoft.abc.mapp.ygca.gwcw.impl.service;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.encoders.Base64;

public class SM2SignatureService {

    /**
     * @param signedText      签名原文, 按UTF-8取字节
     * @param signatureBase64 Base64编码的PKCS#7 SignedData
     * @return 每个签名者都能用其自身证书验证通过时为true
     */
    public boolean verify(String signedText, String signatureBase64) {
        try {
            CMSSignedData signedData = new CMSSignedData(
                    new CMSProcessableByteArray(signedText.getBytes(StandardCharsets.UTF_8)),
                    Base64.decode(signatureBase64));
            Store<X509CertificateHolder> certs = signedData.getCertificates();
            Collection<SignerInformation> signers = signedData.getSignerInfos().getSigners();
            if (signers.isEmpty()) {
                return false;
            }
            for (SignerInformation signer : signers) {
                @SuppressWarnings("unchecked")
                Collection<X509CertificateHolder> matches = certs.getMatches(signer.getSID());
                if (matches.isEmpty() || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder()
                        .setProvider(new BouncyCastleProvider()).build(matches.iterator().next()))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
