/*
 * Maps a Jackson AnnotatedMember to a resolved object.
 */
package com.walletconnect;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

public interface MemberResolver {
    Object resolve(AnnotatedMember annotatedMember);
}
