/*
 * Cache key for a URL given as a URL or a non-empty string, paired with the default header
 * provider. Equality and hashCode use the string form plus the headers. The disk-cache digest
 * bytes, the encoded string and the parsed URL are each computed once on demand and stored in
 * fields.
 */
package com.walletconnect;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public final class GlideUrlKey implements CacheKey {

    public String encodedUrl;
    /**
     * Volatile so a thread can see bytes another thread stored; two threads may both compute them,
     * giving equal results.
     */
    public volatile byte[] cacheKeyBytes;
    public final String stringUrl;
    public final URL url;
    public final HeaderProvider headers;
    /**
     * 0 means not yet computed, so a key whose real hash is 0 recomputes on every call.
     */
    public int hash;
    public URL parsedUrl;

    public GlideUrlKey(URL url) {
        DefaultHeaderProvider defaultHeaders = HeaderProvider.DEFAULT;
        Preconditions.checkNotNull(url);
        this.url = url;
        this.stringUrl = null;
        Preconditions.checkNotNull(defaultHeaders);
        this.headers = defaultHeaders;
    }

    public GlideUrlKey(String url) {
        DefaultHeaderProvider defaultHeaders = HeaderProvider.DEFAULT;
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = url;
        Preconditions.checkNotNull(defaultHeaders);
        this.headers = defaultHeaders;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = toStringUrl().getBytes(CacheKey.CHARSET);
        }
        messageDigest.update(cacheKeyBytes);
    }

    public final String toStringUrl() {
        String result = stringUrl;
        if (result == null) {
            Preconditions.checkNotNull(url);
            result = url.toString();
        }
        return result;
    }

    /**
     * Uri.encode leaves the listed characters, including '%', untouched, so escapes already
     * present survive. For example "a b%20" becomes "a%20b%20" rather than being escaped twice.
     */
    public final URL toUrl() throws MalformedURLException {
        if (parsedUrl == null) {
            if (TextUtils.isEmpty(encodedUrl)) {
                String unescapedUrl = stringUrl;
                if (TextUtils.isEmpty(unescapedUrl)) {
                    Preconditions.checkNotNull(url);
                    unescapedUrl = url.toString();
                }
                encodedUrl =
                        Uri.encode(unescapedUrl, "@#&=*+-_.,:!?()/~'%;$");
            }
            parsedUrl = new URL(encodedUrl);
        }
        return parsedUrl;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof GlideUrlKey) {
            GlideUrlKey other = (GlideUrlKey) o;
            return toStringUrl().equals(other.toStringUrl()) && headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (hash == 0) {
            hash = toStringUrl().hashCode();
            hash = 31 * hash + headers.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        return toStringUrl();
    }
}
