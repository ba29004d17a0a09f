/*
 * A read-only ListIterator over the items list of one of nine list types. Each constructor picks
 * the list and stores a kind number, and every method switches on that kind. All navigation
 * methods hand off to the wrapped list iterator whatever the kind, casting elements to String.
 * add, set and remove throw UnsupportedOperationException for every kind, so the wrapped list is
 * never changed through this iterator.
 */
package com.walletconnect;

import java.util.ListIterator;

public final class TaggedListIterator implements ListIterator<String> {
    /**
     * The kinds are 0 string, 1 segment, 2 key, 3 path, 4 tag, 5 route, 6 name, 7 value and 8
     * label list. Kind 8 has no case of its own, so it takes the default branch in every switch.
     * Kinds 1 to 5 have cases only in add, set, hasNext, hasPrevious, nextIndex, previousIndex and
     * remove; next and previous read them directly.
     */
    public final int kind;
    /**
     * Made from items.listIterator(index), so index is the position of the element that the first
     * next returns, and this iterator's cursor is that iterator's cursor.
     */
    public final ListIterator iterator;

    /**
     * Each constructor fixes kind and opens its list at index. Example: a path list opened at 2
     * gets kind 3, and its first next returns items element 2.
     */
    public TaggedListIterator(ReadOnlyStringList readOnlyStringList, int index) {
        kind = 0;
        this.iterator = readOnlyStringList.items.listIterator(index);
    }

    public TaggedListIterator(ReadOnlyLabelList readOnlyLabelList, int index) {
        kind = 8;
        this.iterator = readOnlyLabelList.items.listIterator(index);
    }

    public TaggedListIterator(ReadOnlyNameList readOnlyNameList, int index) {
        kind = 6;
        this.iterator = readOnlyNameList.items.listIterator(index);
    }

    public TaggedListIterator(ReadOnlyValueList readOnlyValueList, int index) {
        kind = 7;
        this.iterator = readOnlyValueList.items.listIterator(index);
    }

    public TaggedListIterator(SegmentList segmentList, int index) {
        kind = 1;
        this.iterator = segmentList.items.listIterator(index);
    }

    public TaggedListIterator(KeyList keyList, int index) {
        kind = 2;
        this.iterator = keyList.items.listIterator(index);
    }

    public TaggedListIterator(PathList pathList, int index) {
        kind = 3;
        this.iterator = pathList.items.listIterator(index);
    }

    public TaggedListIterator(TagList tagList, int index) {
        kind = 4;
        this.iterator = tagList.items.listIterator(index);
    }

    public TaggedListIterator(RouteList routeList, int index) {
        kind = 5;
        this.iterator = routeList.items.listIterator(index);
    }

    /**
     * Every branch throws UnsupportedOperationException, so control never returns to the caller.
     * add relies on it for kinds 0, 6, 7 and 8.
     */
    public final void throwUnsupported() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 6:
                throw new UnsupportedOperationException();
            case 7:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The same all-throwing switch, used by set for kinds 0, 6, 7 and 8.
     */
    public final void throwUnsupportedEdit() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 6:
                throw new UnsupportedOperationException();
            case 7:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.ListIterator
    public void add(String str) {
        switch (kind) {
            case 0:
                throwUnsupported();
                throw null;
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                throw new UnsupportedOperationException();
            case 4:
                throw new UnsupportedOperationException();
            case 5:
                throw new UnsupportedOperationException();
            case 6:
                throwUnsupported();
                throw null;
            case 7:
                throwUnsupported();
                throw null;
            default:
                throwUnsupported();
                throw null;
        }
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public String next() {
        // Kinds 0, 6 and 7 go through nextString, and the others read the iterator directly. Both
        // paths call the wrapped next once and cast to String, so a non-String element gives
        // ClassCastException. At the end, whatever the wrapped next throws reaches the caller.
        return kind != 0 ? kind != 6 ? kind != 7 ? (String) this.iterator.next() : nextString() : nextString() : nextString();
    }

    /**
     * All four branches make the same single read; the kind only picks the branch.
     */
    public final String nextString() {
        switch (kind) {
            case 0:
                return (String) this.iterator.next();
            case 6:
                return (String) this.iterator.next();
            case 7:
                return (String) this.iterator.next();
            default:
                return (String) this.iterator.next();
        }
    }

    @Override // java.util.ListIterator
    public String previous() {
        // Mirrors next, with kinds 0, 6 and 7 going through previousString. Stepping back returns
        // the element just passed, so calling next and then previous returns the same element
        // twice.
        return kind != 0 ? kind != 6 ? kind != 7 ? (String) this.iterator.previous() : previousString() : previousString() : previousString();
    }

    /**
     * Each branch steps the wrapped iterator back once and casts the element to String.
     */
    public final String previousString() {
        switch (kind) {
            case 0:
                return (String) this.iterator.previous();
            case 6:
                return (String) this.iterator.previous();
            case 7:
                return (String) this.iterator.previous();
            default:
                return (String) this.iterator.previous();
        }
    }

    @Override // java.util.ListIterator
    public void set(String str) {
        switch (kind) {
            case 0:
                throwUnsupportedEdit();
                throw null;
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                throw new UnsupportedOperationException();
            case 4:
                throw new UnsupportedOperationException();
            case 5:
                throw new UnsupportedOperationException();
            case 6:
                throwUnsupportedEdit();
                throw null;
            case 7:
                throwUnsupportedEdit();
                throw null;
            default:
                throwUnsupportedEdit();
                throw null;
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        switch (kind) {
            case 0:
                return this.iterator.hasNext();
            case 1:
                return this.iterator.hasNext();
            case 2:
                return this.iterator.hasNext();
            case 3:
                return this.iterator.hasNext();
            case 4:
                return this.iterator.hasNext();
            case 5:
                return this.iterator.hasNext();
            case 6:
                return this.iterator.hasNext();
            case 7:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override // java.util.ListIterator
    public boolean hasPrevious() {
        switch (kind) {
            case 0:
                return this.iterator.hasPrevious();
            case 1:
                return this.iterator.hasPrevious();
            case 2:
                return this.iterator.hasPrevious();
            case 3:
                return this.iterator.hasPrevious();
            case 4:
                return this.iterator.hasPrevious();
            case 5:
                return this.iterator.hasPrevious();
            case 6:
                return this.iterator.hasPrevious();
            case 7:
                return this.iterator.hasPrevious();
            default:
                return this.iterator.hasPrevious();
        }
    }

    @Override // java.util.ListIterator
    public int nextIndex() {
        switch (kind) {
            case 0:
                return this.iterator.nextIndex();
            case 1:
                return this.iterator.nextIndex();
            case 2:
                return this.iterator.nextIndex();
            case 3:
                return this.iterator.nextIndex();
            case 4:
                return this.iterator.nextIndex();
            case 5:
                return this.iterator.nextIndex();
            case 6:
                return this.iterator.nextIndex();
            case 7:
                return this.iterator.nextIndex();
            default:
                return this.iterator.nextIndex();
        }
    }

    @Override // java.util.ListIterator
    public int previousIndex() {
        switch (kind) {
            case 0:
                return this.iterator.previousIndex();
            case 1:
                return this.iterator.previousIndex();
            case 2:
                return this.iterator.previousIndex();
            case 3:
                return this.iterator.previousIndex();
            case 4:
                return this.iterator.previousIndex();
            case 5:
                return this.iterator.previousIndex();
            case 6:
                return this.iterator.previousIndex();
            case 7:
                return this.iterator.previousIndex();
            default:
                return this.iterator.previousIndex();
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                throw new UnsupportedOperationException();
            case 4:
                throw new UnsupportedOperationException();
            case 5:
                throw new UnsupportedOperationException();
            case 6:
                throw new UnsupportedOperationException();
            case 7:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
