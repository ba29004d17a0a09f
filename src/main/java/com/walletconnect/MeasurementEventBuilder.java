/*
 * Edits a message of type t held in the inherited message field. Each mutator calls ensureMutable
 * and then passes message and its argument to one static t method, while getName and
 * getDescription read message without that call. Nested builders for settings and entries are
 * built at the moment they are set, and the results are cast to x and o before they are passed on.
 */
package com.walletconnect;

import com.google.android.gms.internal.measurement.o;
import com.google.android.gms.internal.measurement.t;
import com.google.android.gms.internal.measurement.x;

import java.util.ArrayList;

public final class MeasurementEventBuilder extends MeasurementSpecBase {
    public MeasurementEventBuilder() {
        super(t.E1());
    }

    public final void setEntries(ArrayList entries) {
        // A new mutator should keep this order, calling ensureMutable before any static t call
        // touches message.
        ensureMutable();
        t.K((t) message, entries);
    }

    public final void setSettings(MeasurementSettingsBuilder settings) {
      ensureMutable();
      t.z0((t) message, (x) settings.build());
    }

    public final void clearEvents() {
      ensureMutable();
      t.i0((t) message);
    }

    public final void clearTags() {
      ensureMutable();
      t.e0((t) message);
    }

  public final void clearKey() {
    ensureMutable();
    t.Y((t) message);
  }

  public final void clearValue() {
    ensureMutable();
    t.H0((t) message);
  }

  public final void clearName() {
    ensureMutable();
    t.F0((t) message);
  }

    public final void clearParams() {
      ensureMutable();
      t.W((t) message);
    }

  public final void clearAll() {
    ensureMutable();
    t.m0((t) message);
  }

    public final void setCount(int count) {
      ensureMutable();
      t.x0((t) message, count);
    }

    public final void setTimestamp(long timestamp) {
      ensureMutable();
      t.N((t) message, timestamp);
    }

    public final void setEntry(int index, MeasurementEntryBuilder entry) {
      ensureMutable();
      // index is passed to t.I unchecked here. The cast of entry.build() to o throws
      // ClassCastException if build yields another type.
      t.I((t) message, index, (o) entry.build());
    }

  public final void setKey(String key) {
    ensureMutable();
    t.d0((t) message, key);
  }

  public final void setStatus(int status) {
    ensureMutable();
    t.H((t) message, status);
  }

  public final String getName() {
    return ((t) message).H1();
  }

  public final String getDescription() {
    return ((t) message).w();
  }

  public final void setValues(ArrayList values) {
    ensureMutable();
    t.q0((t) message, values);
  }
}
