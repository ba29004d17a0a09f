/*
 * Holds a message's default instance, an encoded info string and its object table, and decodes a
 * flags integer from the start of the string at construction. getSyntax derives a syntax number
 * from those flags.
 */
package com.walletconnect;

public final class ProtoMessageInfo implements MessageSchemaInfo {

    public final LiteMessage messageDefault;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public ProtoMessageInfo(com.google.android.gms.internal.play_billing.e defaultInstance, String info, Object[] objects) {
        this.messageDefault = defaultInstance;
        this.info = info;
        this.objects = objects;
        // info must be non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
        char first = info.charAt(0);
        // A first char below 0xD800 is the whole value; for example, a first char with code 3
        // gives flags 3.
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Values of 0xD800 and above carry 13 bits each and continue into the next char
        int value = first & 8191;
        int shift = 13;
        int index = 1;
        char ch;
        // The string must contain a char below 0xD800 after the run of larger ones, or charAt runs
        // past the end and throws. For example, chars 0xE001 then 0x0002 give 1 | (2 << 13) =
        // 16385.
        while (true) {
            int next = index + 1;
            ch = info.charAt(index);
            if (ch < 55296) {
                break;
            }
            value |= (ch & 8191) << shift;
            shift += 13;
            index = next;
        }
        this.flags = value | (ch << shift);
    }

    public final LiteMessage getDefaultInstance() {
        return this.messageDefault;
    }

    /**
     * Bit 0 set gives 1 and takes precedence, otherwise bit 2 set gives 3, otherwise 2. For
     * example, flags 5 gives 1, flags 4 gives 3 and flags 0 gives 2.
     */
    public final int getSyntax() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        }
        if ((flags & 4) == 4) {
            return 3;
        }
        return 2;
    }

    public final String getStringInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }
}
