/*
 * Reply to an invoice signature check: a numeric code, a message, the pass flag, the original text
 * and the detailed Result.
 */
package com.meltavan.ofd.signature.bean.signature;

import com.meltavan.ofd.signature.bean.result.Result;

/**
 * 验签应答, signature()将其转为JSON
 */
public class RspInvoiceVerify {
    private int code;
    private String msg;
    private boolean signCheck;
    private String original;
    private Result result;

    /**
     * Leaves every field at its default: code 0, signCheck false and the rest null.
     */
    public RspInvoiceVerify() {
    }

    /**
     * signCheck is copied once from result, so later changes to that Result do not update it. A
     * null result throws NullPointerException.
     */
    public RspInvoiceVerify(int code, Result result) {
        this.code = code;
        this.result = result;
        this.signCheck = result.isSignCheck();
    }

    public int getCode() {
        return code;
    }

    /**
     * Every setter except setResult returns this, so calls can be chained.
     */
    public RspInvoiceVerify setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public RspInvoiceVerify setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSignCheck() {
        return signCheck;
    }

    public RspInvoiceVerify setSignCheck(boolean signCheck) {
        this.signCheck = signCheck;
        return this;
    }

    public String getOriginal() {
        return original;
    }

    public RspInvoiceVerify setOriginal(String original) {
        this.original = original;
        return this;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
