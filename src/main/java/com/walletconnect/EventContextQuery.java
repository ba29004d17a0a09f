/*
 * Database function applied to an SQLiteDatabase for one TransportContext, with mode choosing the
 * query. Mode 0 reports whether the events table holds any row for the context. Every other mode
 * loads a batch of persisted events, tops it up from the context's other priorities, reads the
 * event_metadata rows for the loaded ids and merges them into the events before returning the
 * list.
 */
package com.walletconnect;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

public final class EventContextQuery implements StoreFunction {
  public final int mode;
  public final CursorQuery store;
  public final TransportContext context;

  public EventContextQuery(CursorQuery store, TransportContext context, int i) {
    this.mode = i;
    this.store = store;
    this.context = context;
  }

  @Override
  public final Object apply(Object obj) {
    int mode = this.mode;
    CursorQuery store2 = this.store;
    TransportContext context2 = this.context;
    int i = 0;
    switch (mode) {
            case 0: {
            SQLiteDatabase database = (SQLiteDatabase) obj;
            Long contextId = CursorQuery.getTransportContextId(database, context2);
            // An unknown context has no id, so the answer is FALSE without querying; otherwise
            // LIMIT 1 stops at the first matching event.
            return contextId == null ? Boolean.FALSE : (Boolean) CursorQuery.tryWithCursor(store2.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), new CursorResultCallback(4));
            }
      default:
        SQLiteDatabase database2 = (SQLiteDatabase) obj;
        EventStoreConfig config = store2.config;
        // The first pass takes up to loadBatchSize events at the context's own priority.
        ArrayList<PersistedEvent> events = store2.loadEvents(database2, context2, config.loadBatchSize);
        Priority[] values = Priority.values();
        int length = values.length;
        int index = 0;
        // fill up the batch with events of the other priorities
        while (true) {
          if (index >= length) {
            break;
          }
          Priority priority = values[index];
          if (priority == context2.priority) {
            index++;
          } else {
            int size = events.size();
            int limit = config.loadBatchSize;
            // Stops as soon as the batch is full; e.g. with loadBatchSize 10 and 7 events loaded,
            // the next other priority is asked for 3, and if those fill the batch the loop ends at
            // the following check.
            if (limit - size <= 0) {
              break;
            }
            events.addAll(store2.loadEvents(database2, context2.withPriority(priority), limit - events.size()));
            index++;
          }
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("event_id IN (");
        // Builds the id list with a comma after each id except the last, so ids 5 and 9 give
        // event_id IN (5,9).
        while (true) {
          if (i >= events.size()) {
            sb.append(')');
            // The callback fills hashMap, which the merge below reads as a Set of Metadata per
            // event id.
            CursorQuery.tryWithCursor(
              database2.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new IndexedCallback(hashMap, 18));
            ListIterator<PersistedEvent> listIterator = events.listIterator();
            while (listIterator.hasNext()) {
              PersistedEvent next = listIterator.next();
              if (hashMap.containsKey(Long.valueOf(next.id))) {
                FileStore builder = next.event.toBuilder();
                long eventId = next.id;
                for (Metadata metadata : (Set<Metadata>) hashMap.get(Long.valueOf(eventId))) {
                  builder.addMetadata(metadata.key, metadata.value);
                }
                // Replacing through listIterator.set keeps the list order; events without metadata
                // rows stay as loaded.
                listIterator.set(new PersistedEvent(eventId, next.transportContext, builder.build()));
              }
            }
            return events;
          }
          sb.append(events.get(i).id);
          if (i < events.size() - 1) {
            sb.append(',');
          }
          i++;
        }
    }
  }
}
