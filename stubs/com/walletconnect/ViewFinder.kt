// Stands in for part of img.ly's editor SDK, written from its caller (StateHandler's callback
// registry): a callback registered for some of the editor's events. No member is called.
package com.walletconnect

interface ViewFinder
