/*
 * Abstract subclass of BaseModel that declares no members of its own.
 */
package com.walletconnect;

public abstract class AbstractBaseModel extends BaseModel {
}
