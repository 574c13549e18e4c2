/*
 * Wraps an ArrayList so that every read and write on it happens under one private lock object,
 * letting threads share the list. The copy constructor and copyList copy nested List elements into
 * new ArrayLists, while other elements are shared by reference. Neither copying nor addAll from
 * another container holds two containers' locks at once.
 */
package com.system.o2o.express.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class O2OListContainer<T> {

    private int index = 0;
    /**
     * Guards arrayList; the copy constructor and addAll also take another container's lock through
     * this field.
     */
    private Object mArrayListLock = new Object();
    private ArrayList<T> arrayList = new ArrayList<T>();

    public O2OListContainer() {
    }


    public O2OListContainer(O2OListContainer<T> list) {
        synchronized (list.mArrayListLock) {
        	copy(list.arrayList,this.arrayList);
		}
    }

    /**
     * Recursive copy: each element that is a List becomes a new ArrayList filled by this same
     * method, so a list of lists of strings gets fresh inner lists but the same string objects.
     * result must start empty, since result.get(i) assumes position i was just added.
     */
    private void copy(List src,List result){
    	for(int i = 0 ; i < src.size() ; i ++){
    		Object o = src.get(i);
    		if(o instanceof List){
    			result.add(new ArrayList());
    			copy((List)o,(List) result.get(i));
    		}else{
    			result.add(o);
    		}
    		
    	}
    }
    
    public void add(int index, T o) {
        synchronized (mArrayListLock) {
            arrayList.add(index, o);
        }
    }

    public void add(T o) {
        synchronized (mArrayListLock) {
            arrayList.add(o);
        }
    }

    /**
     * Does nothing when o is absent; only the first equal element is removed.
     */
    public void remove(T o) {
        synchronized (mArrayListLock) {
            if (arrayList.contains(o)) {
                arrayList.remove(o);
            }
        }
    }

    /**
     * Out-of-range indexes, negative or at least size(), are ignored instead of throwing.
     */
    public void remove(int iIndex) {
        synchronized (mArrayListLock) {
            if (iIndex >= 0 && iIndex < arrayList.size()) {
                arrayList.remove(iIndex);
            }
        }
    }

    /**
     * Unlike remove(int), set and get pass bad indexes to ArrayList, which throws
     * IndexOutOfBoundsException.
     */
    public void set(int iIndex, T o) {
        synchronized (mArrayListLock) {
            arrayList.set(iIndex, o);
        }
    }

    public void clear() {
        synchronized (mArrayListLock) {
            arrayList.clear();
        }
    }

    /**
     * Same effect as clear().
     */
    public void removeAll() {
        synchronized (mArrayListLock) {
            arrayList.clear();
        }
    }

    public int size() {
        synchronized (mArrayListLock) {
            return arrayList.size();
        }
    }

    public boolean addAll(ArrayList<T> items) {
        synchronized (mArrayListLock) {
            return arrayList.addAll(items);
        }
    }

    /**
     * The source is snapshotted under its own lock, then appended under this container's lock,
     * so the two locks are never held together.
     */
    public boolean addAll(O2OListContainer<T> items) {
        List<T> snapshot;
        synchronized (items.mArrayListLock) {
            snapshot = new ArrayList<T>(items.arrayList);
        }
        synchronized (mArrayListLock) {
            return arrayList.addAll(snapshot);
        }
    }

    public Iterator<T> iterator() {
        synchronized (mArrayListLock) {
            return arrayList.iterator();
        }
    }

    public T get(int iIndex) {
        synchronized (mArrayListLock) {
            return arrayList.get(iIndex);
        }
    }

    /**
     * 返回一个新的list对象.
     */
    public List<T> copyList() {
        // The new list is created outside the lock; only reading arrayList needs it.
        List<T> list = new ArrayList<T>();
        synchronized (mArrayListLock) {
        	copy(arrayList,list);
        }
        return list;
    }
}
