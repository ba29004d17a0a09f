/*
 * Value holder identified solely by creatorId: equality, hash code and string form all derive from
 * that one int, so two instances with the same id are interchangeable as map keys.
 */
package com.walletconnect;

public final class LaunchCreatorProfile extends LaunchProfile {

    public final int creatorId;

    public LaunchCreatorProfile(int creatorId) {
        super();
        this.creatorId = creatorId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LaunchCreatorProfile)) {
            return false;
        } else {
            LaunchCreatorProfile profile = (LaunchCreatorProfile) other;
            return this.creatorId == profile.creatorId;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.creatorId);
    }

    @Override
    public final String toString() {
        return RemoteConfigPrefsHelper.appendAndBuild(new StringBuilder("LaunchCreatorProfile(creatorId="), this.creatorId, ')');
    }
}
