// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ListChangeListener2;
import com.walletconnect.ObservableList;
import com.walletconnect.ParcelableCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The list that feeds the editor's item lists. It parcels as a plain list (Parcel.writeList) and
 * tells its callbacks (addCallback) of what is added, changed and removed.
 */
public class DataSourceArrayList<T> extends ArrayList<T> implements Parcelable, ObservableList {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<DataSourceArrayList<?>> CREATOR = (Parcelable.Creator) new ParcelableCreator(1);

    private final CopyOnWriteArrayList<ListChangeListener2> callbacks = new CopyOnWriteArrayList<>();

    public DataSourceArrayList() {
        super();
    }

    /** [lockable] asks for a list its users guard with a lock of their own; the list itself is the same. */
    public DataSourceArrayList(boolean lockable) {
        super();
    }

    @SuppressWarnings("unchecked")
    public DataSourceArrayList(Parcel parcel) {
        super();
        ArrayList<?> items = parcel.readArrayList(DataSourceArrayList.class.getClassLoader());
        // ArrayList's own addAll: a subclass's override (DataSourceIdItemList indexing ids) would run before its fields exist.
        if (items != null) super.addAll((Collection<T>) items);
    }

    public DataSourceArrayList(Collection<T> c) {
        super(c);
    }

    public DataSourceArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    /** Reads a list that Parcel.writeList wrote; null when null was written. */
    @SuppressWarnings("unchecked")
    public static <T> DataSourceArrayList<T> createTypedDataSourceArrayList(Parcel parcel, ClassLoader classLoader) {
        ArrayList<?> items = parcel.readArrayList(classLoader);
        if (items == null) return null;
        DataSourceArrayList<T> list = new DataSourceArrayList<>();
        list.addAll((Collection<T>) items);
        return list;
    }

    @Override
    public void addCallback(ListChangeListener2 callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void removeCallback(ListChangeListener2 callback) {
        callbacks.remove(callback);
    }

    /** Replaces the contents by [list]. */
    public void set(List<T> list) {
        super.clear();
        super.addAll(list);
        for (ListChangeListener2 callback : callbacks) callback.listInvalid(this);
    }

    @Override
    public boolean add(T element) {
        boolean added = super.add(element);
        int index = size() - 1;
        for (ListChangeListener2 callback : callbacks) callback.listItemAdded(this, index);
        return added;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        for (ListChangeListener2 callback : callbacks) callback.listItemAdded(this, index);
    }

    @Override
    public boolean addAll(Collection<? extends T> elements) {
        int from = size();
        boolean added = super.addAll(elements);
        if (added) {
            int to = size();
            for (ListChangeListener2 callback : callbacks) callback.listItemsAdded(this, from, to);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> elements) {
        boolean added = super.addAll(index, elements);
        if (added) {
            int to = index + elements.size();
            for (ListChangeListener2 callback : callbacks) callback.listItemsAdded(this, index, to);
        }
        return added;
    }

    @Override
    public T set(int index, T element) {
        T old = super.set(index, element);
        for (ListChangeListener2 callback : callbacks) callback.listItemChanged(this, index);
        return old;
    }

    @Override
    public T remove(int index) {
        for (ListChangeListener2 callback : callbacks) callback.beforeListItemRemoved(this, index);
        T old = super.remove(index);
        for (ListChangeListener2 callback : callbacks) callback.listItemRemoved(this, index);
        return old;
    }

    @Override
    public boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) return false;
        remove(index);
        return true;
    }

    @Override
    public void clear() {
        if (isEmpty()) return;
        int count = size();
        for (ListChangeListener2 callback : callbacks) callback.beforeListItemsRemoved(this, 0, count);
        super.clear();
        for (ListChangeListener2 callback : callbacks) callback.listItemsRemoved(this, 0, count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this);
    }
}
