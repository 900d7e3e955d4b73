/*
 * Stand-in for the CFCA SADK class of the same name, which no public registry serves.
 */
package cfca.sadk.system.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerManager {

  public static final Logger exceptionLogger = LoggerFactory.getLogger("cfca.sadk.exception");

  private LoggerManager() {
  }
}
