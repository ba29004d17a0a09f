/*
 * Parameter spec with no members; loading the class calls BinaryFieldOps.compute with 5 and then
 * 6.
 */
package com.walletconnect;

import java.security.spec.AlgorithmParameterSpec;

public final class CipherParamSpec implements AlgorithmParameterSpec {
    static {
        BinaryFieldOps.compute(5);
        BinaryFieldOps.compute(6);
    }
}
