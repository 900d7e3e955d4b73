/*
 * Produces CryptoInfo settings, either all from the fixed defaults or from a properties file whose
 * ExtendLib.* keys override them one by one. buildWithConfigFile locates and loads the file, then
 * reads each key through getInt or getString, and both of those use isBlank to treat a missing or
 * whitespace-only value as absent. Both build paths share the constants, so a key left out of the
 * file gets the same value the default build uses.
 */
package cfca.sadk.extend.session;

import cfca.sadk.system.FileHelper;
import cfca.sadk.system.PropertiesReader;
import cfca.sadk.system.logging.LoggerManager;

import java.io.File;
import java.util.Properties;

/**
 * 扩展加密卡连接池配置信息，工厂方法
 *
 */
public final class CryptoInfoFactory {

  private CryptoInfoFactory() {
  }

  private static final int DEFAULT_CARD_ENABLE_TYPE = 7;
  private static final String DEFAULT_SDFLIBPATH = "/lib64/libsdfcommon.so";
  private static final int DEFAULT_WARNING_TIME_THRESHOLD = 500;
  private static final int DEFAULT_WARNING_LONGTIME_THRESHOLD = 5000;
  private static final int DEFAULT_SESSION_NUMBER = 60;
  private static final int DEFAULT_SESSION_TIMEOUT = 500;

  public static CryptoInfo buildDefaultCryptoInfo() {
    int cardEnableType = DEFAULT_CARD_ENABLE_TYPE;
    String sdfLibPath = DEFAULT_SDFLIBPATH;
    int warningTimeThreshold = DEFAULT_WARNING_TIME_THRESHOLD;
    int warningLongTimeThreshold = DEFAULT_WARNING_LONGTIME_THRESHOLD;
    int sessionNumber = DEFAULT_SESSION_NUMBER;
    int sessionTimeout = DEFAULT_SESSION_TIMEOUT;
    // Same fallback as ExtendLib.supportIdleTest in buildWithConfigFile, so both build paths agree
    // when the key is absent.
    boolean supportIdleTest = true;
    return new CryptoInfo(cardEnableType, sdfLibPath, warningTimeThreshold,
        warningLongTimeThreshold, sessionNumber, sessionTimeout, supportIdleTest);
  }

  /**
   * 创建配置信息
   *
   * @param configFilePath file path，配置文件绝对路径
   * @return CryptoInfo 配置信息实体
   * @throws CryptoException 从配置文件创建配置信息时可能发生的各种异常，如：文件不可读，文件不正确
   */
  public static CryptoInfo buildWithConfigFile(String configFilePath)
      throws CryptoException {
    try {
      File configFile = FileHelper.checkFileExist(configFilePath);
      Properties properties = PropertiesReader.loadPropertiesFile(configFile);
      int cardEnableType = getInt(properties, "ExtendLib.cardEnableType",
          DEFAULT_CARD_ENABLE_TYPE);
      String sdfLibPath = getString(properties, "ExtendLib.sdfLibPath",
          DEFAULT_SDFLIBPATH);
      int warningTimeThreshold = getInt(properties,
          "ExtendLib.warningTimeThreshold",
          DEFAULT_WARNING_TIME_THRESHOLD);
      int warningLongTimeThreshold = getInt(properties,
          "ExtendLib.warningLongTimeThreshold",
          DEFAULT_WARNING_LONGTIME_THRESHOLD);
      int sessionNumber = getInt(properties,
          "ExtendLib.sessionNumber", DEFAULT_SESSION_NUMBER);
      int sessionTimeout = getInt(properties,
          "ExtendLib.sessionTimeout", DEFAULT_SESSION_TIMEOUT);
      // Only "true" in any letter case enables it; a missing or blank key falls back to "true",
      // and other text such as "yes" gives false.
      boolean supportIdleTest = "true".equalsIgnoreCase(getString(properties, "ExtendLib.supportIdleTest", "true"));
      return new CryptoInfo(cardEnableType, sdfLibPath, warningTimeThreshold,
          warningLongTimeThreshold, sessionNumber, sessionTimeout, supportIdleTest);
    } catch (Exception e) {
      // Any failure from the path check or loading leaves as one CryptoException that carries the
      // path and the original cause.
      throw new CryptoException("buildWithConfigFile fialure: " + configFilePath, e);
    }
  }

  /**
   * Integer.parseInt does not trim, so " 60" fails, as does an out-of-range "3000000000"; either
   * one is logged as a warning and the default is returned rather than failing the whole build.
   */
  private static int getInt(Properties props, String key, int defaultValue) {
    String value = props.getProperty(key);
    int val = defaultValue;
    if (!isBlank(value)) {
      try {
        val = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        LoggerManager.exceptionLogger.warn(
            "CryptoInfoConfig properties convert to int failed: {}={}",
            key, value, e);
      }
    }
    return val;
  }

  /**
   * A non-blank value is returned exactly as stored, surrounding spaces included.
   */
  private static String getString(Properties props, String key,
                                  String defaultValue) {
    String value = props.getProperty(key);
    if (isBlank(value)) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * True for null or when every character passes Character.isWhitespace; the loop exits at the
   * first other character.
   */
  private static boolean isBlank(CharSequence s) {
    boolean isBlank = true;
    if (s != null) {
      for (int i = 0; i < s.length(); i++) {
        if (!Character.isWhitespace(s.charAt(i))) {
          isBlank = false;
          break;
        }
      }
    }
    return isBlank;
  }
}
