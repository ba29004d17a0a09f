// Stand-in for play-services-measurement's collection flags interface, which the tree's MeasurementFlags implements (no caller calls a member).
package com.walletconnect

interface CollectionFlags
