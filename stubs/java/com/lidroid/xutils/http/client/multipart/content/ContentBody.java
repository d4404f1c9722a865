// Stand-in for xUtils 2's multipart ContentBody (com.lidroid.xutils.http.client.multipart.content),
// which no registry serves. Each body hands on to its httpmime counterpart.
package com.lidroid.xutils.http.client.multipart.content;

public interface ContentBody {

    org.apache.http.entity.mime.content.ContentBody toHttpMime();
}
