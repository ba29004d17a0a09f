/*
 * Reads from an ImageTypeParser and returns an int; reading may throw IOException.
 */
package com.walletconnect;

import java.io.IOException;

public interface Parser {
    int parse(ImageTypeParser reader) throws IOException;
}
