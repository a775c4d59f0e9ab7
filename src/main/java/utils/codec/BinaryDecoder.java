/*
 * Declares a Decoder that turns a byte array into decoded bytes, or throws DecoderException.
 */
package utils.codec;

public interface BinaryDecoder extends Decoder {

    byte[] decode(byte[] data) throws DecoderException;
}
