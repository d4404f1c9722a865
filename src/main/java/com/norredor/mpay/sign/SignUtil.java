/*
 * Builds the request signature and the posted form body: the signature hashes the sorted key=value
 * pairs, leaving out signing fields and nulls, with the merchant key appended, and the form body
 * uses the same sorted join on URL-encoded pairs.
 */
package com.norredor.mpay.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUtil {


    public static String sign(Map<String, String> params, String key) {
        String link = joinSortedParams(filterParams(params));
        return Md5Util.md5(link + key);
    }

    /**
     * Drops null values and the keys sign, signType, sign_type and mercKey in any letter case, so
     * the signature never covers itself or the secret.
     */
    public static Map<String, String> filterParams(Map<String, String> params) {
        Map<String, String> paramsFilter = new HashMap<String, String>();
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object temp = params.get(key);
                if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("signType") || key.equalsIgnoreCase("sign_type") || key.equalsIgnoreCase("mercKey") || temp == null) {
                    continue;
                }
                paramsFilter.put(key, temp.toString());
            }
        }
        return paramsFilter;
    }

    /**
     * Sorts keys in case-sensitive String order, uppercase before lowercase; for example {b=2,
     * a=1} yields a=1&b=2, and an empty map yields an empty string.
     */
    public static String joinSortedParams(Map<String, String> params) {
        List<String> paramsKeys = new ArrayList<String>(params.keySet());
        Collections.sort(paramsKeys);

        String ret = "";
        for (int i = 0; i < paramsKeys.size(); i++) {
            String key = paramsKeys.get(i);
            String value = params.get(key);
            if (i == paramsKeys.size() - 1) {
                ret += key + "=" + value;
            } else {
                ret += key + "=" + value + "&";
            }
        }
        return ret;
    }

    /**
     * Keys are sorted after encoding, and a null value is joined as the text null.
     */
    public static String buildQueryString(Map<String, String> params) {
        Map<String, String> encoded = new HashMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            encoded.put(urlEncode(e.getKey()), urlEncode(e.getValue()));
        }
        return SignUtil.joinSortedParams(encoded);
    }

    private static String urlEncode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

}
