// Stands in for part of img.ly's editor SDK, written from its callers: the base of the editor's
// worker tasks (ThreadTaskBase), which the tree lacks.
package com.walletconnect

/**
 * A unit of work run by the editor's worker (LockingThreadPoolExecutor).
 */
abstract class ThreadTask : Runnable
