package graph.io.codec;

import java.util.Base64;

/**
 * Turns bytes into text and back (Base64).
 */
public class TextCodec {

    private TextCodec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * @throws IllegalArgumentException if the text is not Base64
     */
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
