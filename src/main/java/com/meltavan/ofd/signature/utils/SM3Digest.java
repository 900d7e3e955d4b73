/*
 * Computes the SM3 hash of a whole byte array with Bouncy Castle, returning 32 bytes.
 */
package com.meltavan.ofd.signature.utils;

/**
 * 国密SM3摘要
 */
public class SM3Digest {

    public byte[] digest(byte[] data) {
        // A new engine per call, so no state carries over between calls.
        org.bouncycastle.crypto.digests.SM3Digest sm3 = new org.bouncycastle.crypto.digests.SM3Digest();
        sm3.update(data, 0, data.length);
        byte[] hash = new byte[sm3.getDigestSize()];
        sm3.doFinal(hash, 0);
        return hash;
    }
}
