// Stand-in for the heaven7 visitor library: PredicateVisitor tests one element (Boolean.TRUE matches).
package com.heaven7.java.visitor;

public interface PredicateVisitor<T> extends ResultVisitor<T, Boolean> {
}
