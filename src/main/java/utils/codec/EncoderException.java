/*
 * Checked exception carrying only a message, thrown by the encode methods declared here.
 */
package utils.codec;

public class EncoderException extends Exception {
    private static final long serialVersionUID = 639276068312354225L;

    public EncoderException(String message) {
        super(message);
    }
}
