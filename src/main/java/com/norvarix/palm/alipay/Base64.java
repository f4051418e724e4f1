/*
 * decoderBase64File decodes the whole text in memory before opening the file, so invalid Base64
 * throws IllegalArgumentException and leaves an existing file untouched.
 */
package com.norvarix.palm.alipay;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 for the payment and voice data (the standard alphabet, line breaks ignored on decode).
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    /**
     * Decodes the Base64 text into the file at savePath, replacing it.
     */
    public static void decoderBase64File(String base64Code, String savePath) throws IOException {
        byte[] buffer = decode(base64Code);
        // try-with-resources closes the stream even when write throws.
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            out.write(buffer);
        }
    }
}
