// Stand-in for the heaven7 visitor library: PileVisitor folds the result so far with the next element.
package com.heaven7.java.visitor;

public interface PileVisitor<T> {

    T visit(Object param, T pileResult, T current);
}
