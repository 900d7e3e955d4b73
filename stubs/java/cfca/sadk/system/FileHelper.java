/*
 * Stand-in for the CFCA SADK class of the same name, which no public registry serves.
 */
package cfca.sadk.system;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileHelper {

  private FileHelper() {
  }

  /**
   * @return the file, when it exists and is a readable file
   * @throws FileNotFoundException naming the path otherwise
   */
  public static File checkFileExist(String path) throws FileNotFoundException {
    File file = new File(path);
    if (!file.isFile() || !file.canRead()) {
      throw new FileNotFoundException("file not exist or not readable: " + path);
    }
    return file;
  }
}
