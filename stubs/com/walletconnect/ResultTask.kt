// Stands in for part of img.ly's editor SDK, written from its subclasses (ExportResultTask,
// GalleryResultTask, WorkerEventsTask): a task of the editor's worker, named by its group, that
// may always run.
package com.walletconnect

abstract class ResultTask(groupId: String) : ThreadTaskBase(groupId) {
    override fun isRunnable(): Boolean = true
}
