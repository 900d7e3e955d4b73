/*
 * Stand-in for the CFCA SADK class of the same name, which no public registry serves.
 */
package cfca.sadk.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertiesReader {

  private PropertiesReader() {
  }

  public static Properties loadPropertiesFile(File file) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      properties.load(in);
    }
    return properties;
  }
}
