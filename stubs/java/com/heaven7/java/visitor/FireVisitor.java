// Stand-in for the heaven7 visitor library: FireVisitor is run on every element; its result is not used.
package com.heaven7.java.visitor;

public interface FireVisitor<T> extends PredicateVisitor<T> {
}
