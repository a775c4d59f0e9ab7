/*
 * Declares the general encode contract from any Object to an Object, with a checked failure.
 */
package utils.codec;

public interface Encoder {

    Object encode(Object source) throws EncoderException;
}
