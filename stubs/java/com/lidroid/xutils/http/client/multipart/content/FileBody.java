// Stand-in for xUtils 2's multipart FileBody (com.lidroid.xutils.http.client.multipart.content),
// which no registry serves: a file part, handed on to httpmime's FileBody.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody implements ContentBody {

    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    @Override
    public org.apache.http.entity.mime.content.ContentBody toHttpMime() {
        return new org.apache.http.entity.mime.content.FileBody(file);
    }
}
