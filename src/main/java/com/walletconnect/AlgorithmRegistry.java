/*
 * Holds three static lookup tables, filled once in the static initializer with two parameter sets,
 * along with a helper that turns a hex string into a non-negative BigInteger. The tables are raw
 * Hashtables, so each single get or put is synchronized, but nothing ties a group of puts
 * together.
 */
package com.walletconnect;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class AlgorithmRegistry {
    public static final Hashtable nameToKey;
    public static final Hashtable keyToParams;
    public static final Hashtable keyToName;

    static {
        ParamSet firstParams = new ParamSet(1);
        ParamSet secondParams = new ParamSet(2);
        nameToKey = new Hashtable<>();
        keyToParams = new Hashtable<>();
        keyToName = new Hashtable<>();
        // Each identifier is entered into all three tables so that name, key and parameter lookups
        // agree with one another.
        AlgorithmRegistry.nameToKey.put(ByteStrings.normalize(""), AlgorithmIds.paramSetTwoId);
        AlgorithmRegistry.keyToName.put(AlgorithmIds.paramSetTwoId, "");
        AlgorithmRegistry.keyToParams.put(AlgorithmIds.paramSetTwoId, secondParams);
        AlgorithmRegistry.nameToKey.put(ByteStrings.normalize(""), AlgorithmIds.paramSetOneId);
        AlgorithmRegistry.keyToName.put(AlgorithmIds.paramSetOneId, "");
        AlgorithmRegistry.keyToParams.put(AlgorithmIds.paramSetOneId, firstParams);
    }

    public static BigInteger decodeBigInteger(String hex) {
        // Signum 1 reads the decoded bytes as an unsigned magnitude, so a single byte 0xFF gives
        // 255 rather than -1.
        return new BigInteger(1, HexCodec.decodeAll(hex));
    }
}
