/*
 * Stand-in for the app backend's request parsing: one request as the backend stand-in sees it
 * (host, path, query and form or multipart fields, uploaded files), with the app's encoded user id
 * read back as the backend would.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final String host;
    final String path;
    final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    /** Uploaded files: [field name, file name] and the bytes, in request order. */
    final List<String[]> fileNames = new ArrayList<String[]>();
    final List<byte[]> files = new ArrayList<byte[]>();

    Req(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        method = ex.getRequestMethod();
        // Through a proxy the URI is absolute (http://api.example/path?q=1); asked directly, the
        // Host header names the host.
        String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        path = uri.getPath() == null ? "/" : uri.getPath();
        addPairs(uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", ""));
        } else {
            addPairs(new String(body, "UTF-8"));
        }
    }

    /** The first value of a field, or null. */
    String p(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value of a repeated field. */
    List<String> all(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    /**
     * The user id the app sends encoded under a per-endpoint name (SerialCodeGenerator.encodeValue:
     * a digit f, f digits, id - 20, s digits, a digit s), or null when absent or unreadable.
     */
    Long uid(String name) {
        String code = p(name);
        try {
            int f = Integer.parseInt(code.substring(0, 1));
            int s = Integer.parseInt(code.substring(code.length() - 1));
            return Long.parseLong(code.substring(f + 1, code.length() - s - 1)) + 20;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A 1-based page number (1 when absent). */
    int page(String name) {
        try {
            return Math.max(1, Integer.parseInt(p(name)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(name, values);
        }
        values.add(value);
    }

    private void addPairs(String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s; // the app does not encode the values it puts in URLs
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void readMultipart(byte[] body, String boundary) throws IOException {
        byte[] mark = ("--" + boundary).getBytes("ISO-8859-1");
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            String head = new String(body, start, headEnd - start, "UTF-8");
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            int from = headEnd + 4;
            int to = next - 2; // the CRLF before the next boundary
            byte[] data = new byte[Math.max(0, to - from)];
            System.arraycopy(body, from, data, 0, data.length);
            if (fileName != null) {
                fileNames.add(new String[] {name, fileName});
                files.add(data);
            } else if (name != null) {
                add(name, new String(data, "UTF-8"));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
