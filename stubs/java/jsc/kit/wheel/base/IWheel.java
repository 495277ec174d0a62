// Stand-in for the jsc.kit.wheel library: an item a wheel column can show.
package jsc.kit.wheel.base;

public interface IWheel {

    String getShowText();
}
