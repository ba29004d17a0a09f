/*
 * Reports a registration as failed to NsdServiceRegistry under registrationTag, either when the
 * system rejects it or when it is registered under a name other than the one requested.
 * Unregistration events are ignored.
 */
package com.walletconnect

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener(
    val serviceName: String?,
    val registrationTag: String?
) : NsdManager.RegistrationListener {

    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        // A different name means the requested one was not granted
        if (serviceName != serviceInfo.serviceName) {
            NsdServiceRegistry.registrationFailed(registrationTag)
        }
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        // errorCode is not passed on, so every failure cause is reported the same way.
        NsdServiceRegistry.registrationFailed(registrationTag)
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
}
