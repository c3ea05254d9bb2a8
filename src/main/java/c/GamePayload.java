/*
 * Trims the reply string, decodes it from Base64 and reads the bytes as text; input that is not
 * valid Base64 makes the decoder throw IllegalArgumentException.
 */
package c;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

// Game reply decoding: the "data" string is standard Base64 of UTF-8 JSON text (see GetAuth).
public class GamePayload {
    public static String decode(String payload) {
        return new String(Base64.getDecoder().decode(payload.trim()), StandardCharsets.UTF_8);
    }
}
