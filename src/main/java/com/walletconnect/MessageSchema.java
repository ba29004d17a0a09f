/*
 * Operations on a message that is handed in as a plain Object, so a schema acts on the messages it
 * is given rather than on itself. It covers creation and lifecycle, comparison, and both writing
 * and parsing of the serialized form.
 */
package com.walletconnect;

import java.io.IOException;

public interface MessageSchema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    boolean equals(Object message, Object other);

    int hashCode(Object message);

    Object newInstance();

    int getSerializedSize(Object message);

    void writeTo(Object message, FieldStream stream, ExtensionLookup extensions);

    void parseFrom(Object message, byte[] data, int offset, int limit, ParseState state);

    void writeToStream(Object message, com.google.crypto.tink.shaded.protobuf.r writer) throws IOException;
}
