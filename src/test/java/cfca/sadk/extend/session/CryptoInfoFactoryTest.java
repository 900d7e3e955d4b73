/*
 * Checks CryptoInfoFactory's two ways of building a CryptoInfo: built-in defaults, and a
 * properties file whose ExtendLib keys override them. Each test gets a fresh JUnit temporary
 * directory, so no test sees another's file. The tests fix the default values. They also show that
 * every key of the file is read, that an unparsable or blank number keeps its default, and that a
 * missing file fails with its path in the message.
 */
package cfca.sadk.extend.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptoInfoFactoryTest {

  @TempDir
  Path dir;

  /**
   * Written as ISO-8859-1. Every call in a test overwrites the same crypto.properties and returns
   * its path.
   */
  private String config(String text) throws Exception {
    Path file = dir.resolve("crypto.properties");
    Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
    return file.toString();
  }

  @Test
  void defaults() {
    CryptoInfo info = CryptoInfoFactory.buildDefaultCryptoInfo();
    // Defaults: card type 7, thresholds 500 and 5000, 60 sessions, timeout 500, idle test on.
    assertEquals(7, info.getCardEnableType());
    assertEquals("/lib64/libsdfcommon.so", info.getSdfLibPath());
    assertEquals(500, info.getWarningTimeThreshold());
    assertEquals(5000, info.getWarningLongTimeThreshold());
    assertEquals(60, info.getSessionNumber());
    assertEquals(500, info.getSessionTimeout());
    assertTrue(info.isSupportIdleTest());
  }

  @Test
  void everyKeyOfTheFileComesThrough() throws Exception {
    CryptoInfo info = CryptoInfoFactory.buildWithConfigFile(config("ExtendLib.cardEnableType=3\n"
        + "ExtendLib.sdfLibPath=/opt/sdf/libsdf.so\nExtendLib.warningTimeThreshold=100\n"
        + "ExtendLib.warningLongTimeThreshold=1000\nExtendLib.sessionNumber=8\n"
        + "ExtendLib.sessionTimeout=30\nExtendLib.supportIdleTest=FALSE\n"));
    assertEquals(3, info.getCardEnableType());
    assertEquals("/opt/sdf/libsdf.so", info.getSdfLibPath());
    assertEquals(100, info.getWarningTimeThreshold());
    assertEquals(1000, info.getWarningLongTimeThreshold());
    assertEquals(8, info.getSessionNumber());
    assertEquals(30, info.getSessionTimeout());
    assertFalse(info.isSupportIdleTest());
  }

  @Test
  void aValueThatIsNoNumberKeepsTheDefault() throws Exception {
    // Neither the word many nor a value of only a space parses, so 60 and 500 stay in place.
    CryptoInfo info = CryptoInfoFactory.buildWithConfigFile(config("ExtendLib.sessionNumber=many\n"
        + "ExtendLib.sessionTimeout= \n"));
    assertEquals(60, info.getSessionNumber());
    assertEquals(500, info.getSessionTimeout());
  }

  @Test
  void aMissingFileIsACryptoExceptionNamingThePath() {
    String path = dir.resolve("missing.properties").toString();
    // The path is asserted inside the message so that a failure names the file it looked for.
    CryptoException e = assertThrows(CryptoException.class, () -> CryptoInfoFactory.buildWithConfigFile(path));
    assertTrue(e.getMessage().contains(path));
  }
}
