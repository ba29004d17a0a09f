/*
 * Holds one SessionStore instance, exposed as the read-only repository property.
 */
package com.walletconnect

class RepositoryHolder2(val repository: SessionStore)
