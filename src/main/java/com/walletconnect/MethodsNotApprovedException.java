package com.walletconnect;

/**
 * Some method in some namespace is not approved.
 */
public final class MethodsNotApprovedException extends AppException {
    /**
     * The message never varies, so this one shared instance can be thrown everywhere.
     */
    public static final MethodsNotApprovedException INSTANCE = new MethodsNotApprovedException();

    public MethodsNotApprovedException() {
        super("All required namespaces must be approved: not all methods are approved");
    }
}
