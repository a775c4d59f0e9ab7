/*
 * Declares the general decode contract from any Object to an Object, with a checked failure.
 */
package utils.codec;

public interface Decoder {

    Object decode(Object source) throws DecoderException;
}
