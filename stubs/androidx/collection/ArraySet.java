// Stand-in for androidx.collection.ArraySet: a set kept in insertion order, with its ElementIterator.
package androidx.collection;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Keeps insertion order, not the library's hash-code order, and removing an element it holds
 * throws UnsupportedOperationException here.
 */
public class ArraySet<E> extends AbstractSet<E> {
  private final ArrayList<E> items = new ArrayList<>();

  @Override
  public boolean add(E element) {
    return !items.contains(element) && items.add(element);
  }

  @Override
  public Iterator<E> iterator() {
    return new ElementIterator();
  }

  @Override
  public int size() {
    return items.size();
  }

  public class ElementIterator implements Iterator<E> {
    private int index;

    @Override
    public boolean hasNext() {
      return index < items.size();
    }

    @Override
    public E next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      return items.get(index++);
    }
  }
}
