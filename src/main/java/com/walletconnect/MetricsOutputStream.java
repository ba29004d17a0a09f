/*
 * Wraps an OutputStream and records request metrics as data passes through it. Each successful
 * write adds its byte count to a running total and pushes that total to the metric builder. close
 * stores the final size and the time to request completion, then closes the wrapped stream. A
 * failed write, flush or close records the error and rethrows the same exception.
 */
package com.walletconnect;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class MetricsOutputStream extends OutputStream {
    /**
     * -1 means nothing has been written yet. The first write counts from 0, so after no writes
     * close leaves the payload size unset.
     */
    public long bytesWritten = -1;
    public final MetricBuilder metric;
    public final Timer timer;
    public final OutputStream wrapped;

    public MetricsOutputStream(OutputStream outputStream, MetricBuilder networkRequestMetricBuilder, Timer timer) {
        this.wrapped = outputStream;
        this.metric = networkRequestMetricBuilder;
        this.timer = timer;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // The payload size is set only if at least one write succeeded.
        long j = this.bytesWritten;
        if (j != -1) {
            this.metric.setRequestPayloadBytes(j);
        }
        // The completion time is stored on the builder before the wrapped stream is closed, so it
        // is kept even if that close fails.
        long time = this.timer.a();
        com.google.protobuf.k builder = this.metric.builder;
        builder.n();
        RequestMetric.setTimeToRequestCompleted((RequestMetric) builder.b, time);
        try {
            this.wrapped.close();
        } catch (IOException e) {
            HashUtils.recordError(this.timer, this.metric, this.metric);
            throw e;
        }
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        try {
            this.wrapped.flush();
        } catch (IOException e) {
            // A flush failure sets time to response completed and logs the metric, unlike write
            // and close, which go through HashUtils.recordError.
            this.metric.setTimeToResponseCompleted(this.timer.a());
            MetricReporter.logError(this.metric);
            throw e;
        }
    }

    @Override // java.io.OutputStream
    public void write(int i) throws IOException {
        MetricBuilder networkRequestMetricBuilder = this.metric;
        try {
            this.wrapped.write(i);
            // The count moves only after the wrapped write returns. Example: after a 10-byte array
            // write the total is 10, and one single-byte write then makes it 11.
            long j = (this.bytesWritten == -1 ? 0 : this.bytesWritten) + 1;
            this.bytesWritten = j;
            networkRequestMetricBuilder.setRequestPayloadBytes(j);
        } catch (IOException e) {
            HashUtils.recordError(this.timer, this.metric, this.metric);
            throw e;
        }
    }

    @Override // java.io.OutputStream
    public void write(byte[] bytes) throws IOException {
        MetricBuilder networkRequestMetricBuilder = this.metric;
        try {
            this.wrapped.write(bytes);
            this.bytesWritten = (this.bytesWritten == -1 ? 0 : this.bytesWritten) + (long) bytes.length;
            networkRequestMetricBuilder.setRequestPayloadBytes(this.bytesWritten);
        } catch (IOException e) {
            HashUtils.recordError(this.timer, this.metric, this.metric);
            throw e;
        }
    }

    @Override // java.io.OutputStream
    public void write(byte[] bytes, int i, int i2) throws IOException {
        MetricBuilder networkRequestMetricBuilder = this.metric;
        try {
            this.wrapped.write(bytes, i, i2);
            // Adds i2, the requested length, not the array length; the offset i does not change
            // the count.
            long j = (long) i2;
            this.bytesWritten = (this.bytesWritten == -1 ? 0 : this.bytesWritten) + j;
            networkRequestMetricBuilder.setRequestPayloadBytes(this.bytesWritten);
        } catch (IOException e) {
            HashUtils.recordError(this.timer, this.metric, this.metric);
            throw e;
        }
    }
}
