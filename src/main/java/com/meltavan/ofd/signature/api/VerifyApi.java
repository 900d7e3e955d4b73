package com.meltavan.ofd.signature.api;

import com.meltavan.ofd.signature.natives.JnaSign7RegLoad;
import com.meltavan.ofd.signature.natives.JnaSignLoad;

public class VerifyApi {

  private VerifyApi() {
  }

  /**
   * 没有注册,直接调用本地库验证
   *
   * @param type          类型
   * @param inputFilePath 输入文件路径
   * @param signFilePath  签名文件路径
   * @return true 验证通过
   */
  public static boolean verify(int type, String inputFilePath, String signFilePath) {
    return JnaSignLoad.verifyNoReg(type, inputFilePath, signFilePath);
  }

  /**
   * 带注册调用本地库验证
   *
   * @param type 类型
   * @param inputFilePath 输入文件路径
   * @param signFilePath 签名文件路径
   * @return true 验证通过
   */
  public static boolean verify7Reg(int type, String inputFilePath, String signFilePath) {
    return JnaSign7RegLoad.verifyWithReg(type, inputFilePath, signFilePath);
  }

}
