// Stands in for Web3Modal's colour ramp of its theme (no registry serves Web3Modal), as ModalColorMapping builds and reads it: nine shades, from 100 to 300 in steps of 25.
package com.walletconnect;

public final class ColorShades {
    public final long shade100;
    public final long shade125;
    public final long shade150;
    public final long shade175;
    public final long shade200;
    public final long shade225;
    public final long shade250;
    public final long shade275;
    public final long shade300;

    /** The shades in rising order, each a colour packed into a long. */
    public ColorShades(long shade100, long shade125, long shade150, long shade175, long shade200,
            long shade225, long shade250, long shade275, long shade300) {
        this.shade100 = shade100;
        this.shade125 = shade125;
        this.shade150 = shade150;
        this.shade175 = shade175;
        this.shade200 = shade200;
        this.shade225 = shade225;
        this.shade250 = shade250;
        this.shade275 = shade275;
        this.shade300 = shade300;
    }
}
