/*
 * Abstract key over a type node whose equality and hash rest on that node: keys with a normal node
 * compare by hash, parameter count and matchesKey, while an error or primitive node makes a key
 * equal only to itself.
 */
package com.walletconnect;

public abstract class TypeKey implements ParameterizedKey {
    public int cachedHash;

    @Override // com.walletconnect.ParameterizedKey
    public abstract TypeNode getKey();

    public abstract boolean matchesKey(TypeNode typeNode);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParameterizedKey) || o.hashCode() != hashCode()) {
            return false;
        }
        ParameterizedKey parameterizedKey = (ParameterizedKey) o;
        if (parameterizedKey.getParameters().size() != getParameters().size()) {
            return false;
        }
        TypeNode key = getKey();
        TypeNode key2 = parameterizedKey.getKey();
        return key2 != null && !ErrorTypeUtils.hasError(key) && !TypeHelper.isPrimitive(key) && !ErrorTypeUtils.hasError(key2) && !TypeHelper.isPrimitive(key2) && matchesKey(key2);
    }

    @Override
    public final int hashCode() {
        int identityHashCode;
        int i = this.cachedHash;
        // 0 marks an uncomputed hash; a key whose real hash is 0 recomputes it on every call, with
        // the same result.
        if (i != 0) {
            return i;
        }
        TypeNode key = getKey();
        // Error and primitive nodes fall back to the identity hash, matching equals, which treats
        // such keys as equal only to themselves.
        if (ErrorTypeUtils.hasError(key) || TypeHelper.isPrimitive(key)) {
            identityHashCode = System.identityHashCode(this);
        } else {
            identityHashCode = TypeHelper.qualifiedName(key).hashCode();
        }
        this.cachedHash = identityHashCode;
        return identityHashCode;
    }
}
