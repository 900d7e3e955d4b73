/*
 * Stand-in for the CFCA SADK exception of the same name, which no public registry serves.
 */
package cfca.sadk.extend.session;

public class CryptoException extends Exception {

  private static final long serialVersionUID = 1L;

  public CryptoException(String message, Throwable cause) {
    super(message, cause);
  }
}
