// Stand-in for the heaven7 visitor library: ListVisitService is the list form of CollectionVisitService, which can also pile (fold) its elements.
package com.heaven7.java.visitor.collection;

import com.heaven7.java.visitor.PileVisitor;
import com.heaven7.java.visitor.ResultVisitor;

import java.util.List;

public class ListVisitService<T> extends CollectionVisitService<T> {

    ListVisitService(List<T> list) {
        super(list);
    }

    @Override
    public <R> ListVisitService<R> map(ResultVisitor<? super T, R> visitor) {
        return new ListVisitService<>(mapList(visitor));
    }

    /** Folds the elements from the first on: result = visitor(null, result, next). Null when empty. */
    public T pile(PileVisitor<T> visitor) {
        T result = null;
        for (int i = 0, size = mList.size(); i < size; i++) {
            result = i == 0 ? mList.get(0) : visitor.visit(null, result, mList.get(i));
        }
        return result;
    }
}
