// Stand-in for the heaven7 visitor library: CollectionVisitService maps, filters, queries and joins a snapshot of a collection (visitors get a null param).
package com.heaven7.java.visitor.collection;

import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.ResultVisitor;

import java.util.ArrayList;
import java.util.List;

public class CollectionVisitService<T> {

    final List<T> mList;

    CollectionVisitService(List<T> list) {
        this.mList = list;
    }

    /** One result per element, in order; null results are kept. */
    public <R> CollectionVisitService<R> map(ResultVisitor<? super T, R> visitor) {
        return new CollectionVisitService<>(mapList(visitor));
    }

    public CollectionVisitService<T> filter(PredicateVisitor<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (T t : mList) {
            if (Boolean.TRUE.equals(predicate.visit(t, null))) {
                out.add(t);
            }
        }
        return new CollectionVisitService<>(out);
    }

    /** @return the first element the predicate matches, or null */
    public T query(PredicateVisitor<? super T> predicate) {
        KeyValuePair<Integer, T> pair = queryIndex(null, predicate);
        return pair != null ? pair.value : null;
    }

    /** @return the index and element of the first match, or null */
    public KeyValuePair<Integer, T> queryIndex(Object param, PredicateVisitor<? super T> predicate) {
        for (int i = 0, size = mList.size(); i < size; i++) {
            T t = mList.get(i);
            if (Boolean.TRUE.equals(predicate.visit(t, param))) {
                return new KeyValuePair<>(i, t);
            }
        }
        return null;
    }

    public CollectionVisitService<T> fire(FireVisitor<? super T> visitor) {
        for (T t : mList) {
            visitor.visit(t, null);
        }
        return this;
    }

    public String joinToString(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = mList.size(); i < size; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(mList.get(i));
        }
        return sb.toString();
    }

    public List<T> getAsList() {
        return new ArrayList<>(mList);
    }

    public ListVisitService<T> asListService() {
        return new ListVisitService<>(mList);
    }

    <R> List<R> mapList(ResultVisitor<? super T, R> visitor) {
        List<R> out = new ArrayList<>(mList.size());
        for (T t : mList) {
            out.add(visitor.visit(t, null));
        }
        return out;
    }
}
