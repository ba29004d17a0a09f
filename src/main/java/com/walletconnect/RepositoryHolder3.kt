/*
 * Holds a single SessionStore reference, exposed as a Java field.
 */
package com.walletconnect

class RepositoryHolder3(@JvmField val repository: SessionStore)
