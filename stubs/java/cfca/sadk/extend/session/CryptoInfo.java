/*
 * Stand-in for the CFCA SADK class of the same name, which no public registry serves.
 * It only holds the crypto-card pool settings that CryptoInfoFactory builds.
 */
package cfca.sadk.extend.session;

/**
 * 扩展加密卡连接池配置信息
 */
public final class CryptoInfo {

  private final int cardEnableType;
  private final String sdfLibPath;
  private final int warningTimeThreshold;
  private final int warningLongTimeThreshold;
  private final int sessionNumber;
  private final int sessionTimeout;
  private final boolean supportIdleTest;

  public CryptoInfo(int cardEnableType, String sdfLibPath, int warningTimeThreshold,
      int warningLongTimeThreshold, int sessionNumber, int sessionTimeout, boolean supportIdleTest) {
    this.cardEnableType = cardEnableType;
    this.sdfLibPath = sdfLibPath;
    this.warningTimeThreshold = warningTimeThreshold;
    this.warningLongTimeThreshold = warningLongTimeThreshold;
    this.sessionNumber = sessionNumber;
    this.sessionTimeout = sessionTimeout;
    this.supportIdleTest = supportIdleTest;
  }

  public int getCardEnableType() {
    return cardEnableType;
  }

  public String getSdfLibPath() {
    return sdfLibPath;
  }

  public int getWarningTimeThreshold() {
    return warningTimeThreshold;
  }

  public int getWarningLongTimeThreshold() {
    return warningLongTimeThreshold;
  }

  public int getSessionNumber() {
    return sessionNumber;
  }

  public int getSessionTimeout() {
    return sessionTimeout;
  }

  public boolean isSupportIdleTest() {
    return supportIdleTest;
  }
}
