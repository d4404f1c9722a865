/*
 * Stand-in for the app's image and media hosts (img.example, mmm.shop.example, media.example ...,
 * endpoints.tsv 'images / media'): a file uploaded to the stand-in is served back under the path it
 * was given; any other image path gets a plain grey placeholder PNG made here.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {
    static final byte[] PLACEHOLDER = png(64, 64, 0xC8C8C8);

    private Media() {
    }

    /** The bytes for a GET of this path, or null (answered 404). */
    static byte[] get(Store store, String path) {
        byte[] data = store.upload(path);
        if (data == null) {
            // the app adds thumbnail suffixes to image paths: /a/b.jpg_s.jpg, /a/b.jpg_m.jpg
            data = store.upload(path.replaceAll("_[sm]\\.jpg$", ""));
        }
        if (data == null && path.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
            data = PLACEHOLDER;
        }
        return data;
    }

    static String type(byte[] data) {
        if (data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length > 1 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
            for (int y = 0; y < height; y++) {
                deflate.write(0); // no filter
                for (int x = 0; x < width; x++) {
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
            deflate.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes("ISO-8859-1");
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
