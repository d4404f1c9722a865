// Stand-in for xUtils 2's MultipartEntity (com.lidroid.xutils.http.client.multipart), which no
// registry serves: a multipart/form-data body whose parts and encoding are httpmime's (served).
// The boundary is fixed when the entity is made, so the content type stays the same as parts are
// added.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class MultipartEntity {

    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
            .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
            .setCharset(Charset.forName("UTF-8"))
            .setBoundary(UUID.randomUUID().toString().replace("-", ""));

    public void addPart(String name, ContentBody body) {
        builder.addPart(name, body.toHttpMime());
    }

    private HttpEntity build() {
        return builder.build();
    }

    public long getContentLength() {
        return build().getContentLength();
    }

    public Header getContentType() {
        return build().getContentType();
    }

    public void writeTo(OutputStream out) throws IOException {
        build().writeTo(out);
    }
}
