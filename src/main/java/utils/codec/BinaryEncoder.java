/*
 * Declares an Encoder that turns a byte array into encoded bytes, or throws EncoderException.
 */
package utils.codec;

public interface BinaryEncoder extends Encoder {

    byte[] encode(byte[] data) throws EncoderException;
}
