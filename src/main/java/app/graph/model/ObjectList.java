package app.graph.model;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list of {@link ListCell}s. Its cursors stay usable when their current element
 * is removed: they then move on to the element that followed it.
 */
public class ObjectList extends AbstractCollection {
    private ListCell first;
    private ListCell last;
    private int size;

    public ObjectList() {
    }

    /**
     * Appends the object; always returns true.
     */
    public boolean add(Object o) {
        addLast(o);
        return true;
    }

    /**
     * Appends the object.
     */
    public void addLast(Object o) {
        appendCell(new ListCell(o));
    }

    /**
     * Inserts the object at the front.
     */
    public void insert(Object o) {
        insertCell(new ListCell(o));
    }

    /**
     * Removes the first element that equals o.
     *
     * @return whether an element was removed
     */
    public boolean remove(Object o) {
        ListCell c = findCell(o);
        if (c == null) {
            return false;
        }
        removeCell(c);
        return true;
    }

    public void clear() {
        for (ListCell c = first; c != null; c = c.next) {
            c.list = null;
        }
        first = null;
        last = null;
        size = 0;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Returns the first element, or null if the list is empty.
     */
    public Object first() {
        return first == null ? null : first.getInfo();
    }

    public ListCell firstCell() {
        return first;
    }

    public ListCell lastCell() {
        return last;
    }

    /**
     * Unlinks the cell from this list. The cell keeps its element and may be inserted again.
     */
    public void removeCell(ListCell c) {
        if (c.prev == null) {
            first = c.next;
        } else {
            c.prev.next = c.next;
        }
        if (c.next == null) {
            last = c.prev;
        } else {
            c.next.prev = c.prev;
        }
        c.list = null;
        size--;
    }

    /**
     * Inserts the cell at the front.
     */
    public void insertCell(ListCell c) {
        insertBefore(c, first);
    }

    /**
     * Returns a cursor that starts at the first element.
     */
    public Cursor cursor() {
        return new ListCursor(this);
    }

    public Iterator iterator() {
        return new Iterator() {
            private ListCell nextCell = first;

            public boolean hasNext() {
                return nextCell != null;
            }

            public Object next() {
                if (nextCell == null) {
                    throw new NoSuchElementException();
                }
                Object info = nextCell.getInfo();
                nextCell = nextCell.next;
                return info;
            }
        };
    }

    ListCell findCell(Object o) {
        for (ListCell c = first; c != null; c = c.next) {
            if (o == null ? c.getInfo() == null : o.equals(c.getInfo())) {
                return c;
            }
        }
        return null;
    }

    void appendCell(ListCell c) {
        c.list = this;
        c.next = null;
        c.prev = last;
        if (last == null) {
            first = c;
        } else {
            last.next = c;
        }
        last = c;
        size++;
    }

    /**
     * Inserts c before ref; a null ref appends.
     */
    void insertBefore(ListCell c, ListCell ref) {
        if (ref == null) {
            appendCell(c);
            return;
        }
        c.list = this;
        c.next = ref;
        c.prev = ref.prev;
        if (ref.prev == null) {
            first = c;
        } else {
            ref.prev.next = c;
        }
        ref.prev = c;
        size++;
    }

    /**
     * Inserts c after ref.
     */
    void insertAfter(ListCell c, ListCell ref) {
        insertBefore(c, ref.next);
    }

    /**
     * The cursor of an ObjectList. It serves as node cursor, edge cursor or plain cursor.
     */
    public static class ListCursor implements EdgeCursor, EdgeIterator {
        private final ObjectList list;
        private ListCell cell;

        public ListCursor(ObjectList list) {
            this.list = list;
            this.cell = list.first;
        }

        /**
         * Tells whether there is a current element. An element that was removed while it was
         * current stays current until the cursor moves.
         */
        public boolean ok() {
            return cell != null;
        }

        public Object current() {
            return cell.getInfo();
        }

        public Node node() {
            return (Node) cell.getInfo();
        }

        public Edge edge() {
            return (Edge) cell.getInfo();
        }

        /**
         * Moves to the next element that is still in the list.
         */
        public void next() {
            ListCell c = cell.next;
            while (c != null && c.list != list) {
                c = c.next;
            }
            cell = c;
        }

        public void toFirst() {
            cell = list.first;
        }

        public int size() {
            return list.size;
        }
    }
}
