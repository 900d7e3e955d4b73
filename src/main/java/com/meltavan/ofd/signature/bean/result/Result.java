/*
 * Holds the outcome of checking one signature: a pass flag, a message, and what was read about the
 * seal and about the signer's certificate. The fields are plain properties with no checks.
 * RspInvoiceVerify's two-argument constructor copies signCheck from here.
 */
package com.meltavan.ofd.signature.bean.result;

/**
 * 验签结果
 */
public class Result {
    private boolean signCheck;
    private String signMsg;
    private SignSeal sealInfo;
    private SignTureCert signInfo;

    public boolean isSignCheck() {
        return signCheck;
    }

    public void setSignCheck(boolean signCheck) {
        this.signCheck = signCheck;
    }

    public String getSignMsg() {
        return signMsg;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }

    public SignSeal getSealInfo() {
        return sealInfo;
    }

    public void setSealInfo(SignSeal sealInfo) {
        this.sealInfo = sealInfo;
    }

    public SignTureCert getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignTureCert signInfo) {
        this.signInfo = signInfo;
    }
}
