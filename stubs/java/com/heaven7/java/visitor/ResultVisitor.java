// Stand-in for the heaven7 visitor library: ResultVisitor maps one element (with the call's param) to a result.
package com.heaven7.java.visitor;

public interface ResultVisitor<T, R> {

    R visit(T t, Object param);
}
