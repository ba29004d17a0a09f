/*
 * Immutable pair of a Jackson AnnotatedMember and the boolean held in required.
 */
package com.walletconnect;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

public final class MemberInfo {
    public final AnnotatedMember member;
    public final boolean required;

    public MemberInfo(AnnotatedMember am, boolean r) {
        member = am;
        required = r;
    }
}
