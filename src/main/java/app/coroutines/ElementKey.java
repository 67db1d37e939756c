/*
 * An Element subtype whose only addition is the constant DEFAULT, equal to 0.
 */
package app.coroutines;

public interface ElementKey extends Element {
    int DEFAULT = 0;
}
