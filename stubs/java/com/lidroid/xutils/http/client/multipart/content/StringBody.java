// Stand-in for xUtils 2's multipart StringBody (com.lidroid.xutils.http.client.multipart.content),
// which no registry serves: a text part, handed on to httpmime's StringBody.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody implements ContentBody {

    private final String text;
    private final Charset charset;

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        if (text == null) {
            throw new IllegalArgumentException("Text may not be null");
        }
        this.text = text;
        this.charset = charset;
    }

    @Override
    public org.apache.http.entity.mime.content.ContentBody toHttpMime() {
        return new org.apache.http.entity.mime.content.StringBody(text,
                ContentType.create("text/plain", charset));
    }
}
