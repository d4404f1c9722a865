/*
 * Stand-in for the app backend's database: the in-memory store that the backend stand-in
 * (StandInServer) answers from. Seeded from stubs/server/data.json: one array of records a table,
 * field names as in the app's beans, dates as epoch milliseconds. Besides the tables it keeps the
 * uploaded files, the SMS codes it sent and the orders a test marked paid.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

public final class Store {
    private final File seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> paidOrders = new HashSet<String>();
    private final Random random = new Random();

    Store(File seed) throws IOException {
        this.seed = seed;
        reload();
    }

    /** Forgets everything and reads the seed file again. */
    public synchronized void reload() throws IOException {
        tables.clear();
        uploads.clear();
        smsCodes.clear();
        paidOrders.clear();
        Reader in = new InputStreamReader(new FileInputStream(seed), "UTF-8");
        try {
            for (Entry<String, JsonElement> t : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (!t.getValue().isJsonArray()) {
                    continue; // "about"
                }
                List<JsonObject> rows = table(t.getKey());
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        } finally {
            in.close();
        }
    }

    /** The rows of a table, live (an unknown table starts empty). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose field holds the value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (value != null && String.valueOf(value).equals(str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field holds the value, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the highest id in the table. */
    public synchronized long nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, num(row, idField));
        }
        return max + 1;
    }

    /** Keeps an uploaded file and returns the path it is served back under (on any host). */
    public synchronized String keepUpload(String fileName, byte[] data) {
        String path = "/upload/standin/" + (uploads.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, data);
        return path;
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** Makes an SMS code for a phone, keeps it and prints it to the log (no SMS is sent). */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** The last code sent to a phone (what its owner would read), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Payments are billing: every order is unpaid until a test marks it paid. */
    public synchronized boolean isPaid(String orderId) {
        return paidOrders.contains(orderId);
    }

    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** True when the dotted path lies under the dotted prefix ("2.3622.3636." under "2."). */
    static boolean under(String path, String prefix) {
        if (path == null || prefix == null) {
            return false;
        }
        return path.startsWith(prefix.endsWith(".") ? prefix : prefix + ".");
    }
}
