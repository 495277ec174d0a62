// Stand-in for the heaven7 visitor library: VisitServices wraps a collection or array in a CollectionVisitService.
package com.heaven7.java.visitor.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class VisitServices {

    public static <T> CollectionVisitService<T> from(Collection<T> collection) {
        return new CollectionVisitService<>(new ArrayList<>(collection));
    }

    public static <T> CollectionVisitService<T> from(T[] array) {
        return new CollectionVisitService<>(new ArrayList<>(Arrays.asList(array)));
    }
}
