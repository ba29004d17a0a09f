/*
 * Mutable record of a saved draft project's metadata; getTitle substitutes a numbered placeholder
 * when the display name is empty.
 */
package com.walletconnect;

public final class DraftProject {
    public final String displayName;
    public String displayMedia = "";
    public float playbackSpeed = 1.0f;
    public long updatedAt;
    public String progressionState = "";
    public long untitledNumber;
    public String draftDir;
    public long createdAt;

    /**
     * Rejects a null name, thumb, dir or type. number becomes createdAt and ratio becomes
     * playbackSpeed, while untitledNumber is left at 0.
     */
    public DraftProject(long number, String name, String thumb, String dir, float ratio, long lastModifiedTime, String type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "displayName"); kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thumb, "displayMedia"); kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dir, "draftDir"); kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "progressionState");
        this.displayName = name;
        this.displayMedia = thumb;
        this.playbackSpeed = ratio;
        this.createdAt = number;
        this.updatedAt = lastModifiedTime;
        this.progressionState = type;
        this.draftDir = dir;
    }

    /**
     * For example, an empty displayName with untitledNumber 3 gives "Untitled #3".
     */
    public final String getTitle() {
        if (!(displayName.length() == 0)) return displayName;
        return "Untitled #" + untitledNumber;
    }
}
