/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package app.viewmodel;

public final class StoreViewModelFactory {
}
