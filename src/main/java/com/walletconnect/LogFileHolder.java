/*
 * Holds the current LogSink for a FileStore, starting with the shared no-op sink, and swaps in a
 * file-backed sink per named log.
 */
package com.walletconnect;

import java.io.File;

public final class LogFileHolder {
   public static final NoOpLogSink NO_OP_SINK = new NoOpLogSink();
   public final FileStore directories;
   public LogSink sink;

   public LogFileHolder(FileStore directories) {
      this.directories = directories;
      this.sink = NO_OP_SINK;
   }

   public LogFileHolder(FileStore directories, String logName) {
      this(directories);
      this.setLogFile(logName);
   }

   public final void setLogFile(String logName) {
      // A null name, or a failure while creating the new sink, leaves the no-op sink in place
      // rather than the closed one.
      this.sink.closeLogFile();
      this.sink = NO_OP_SINK;
      if (logName == null) {
         return;
      }

      File logFile = this.directories.resolveFile(logName, "userlog");
      this.sink = new FileLogSink(logFile);
   }
}
