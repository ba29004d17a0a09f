/*
 * Reads an HTTP URL's response body as characters in the default charset; a non-HTTP URL makes the
 * cast throw ClassCastException.
 */
package com.walletconnect;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlReader
        extends InputStreamReader {
    public UrlReader(URL object) throws IOException {
        super(((HttpURLConnection)object.openConnection()).getInputStream());
    }
}
