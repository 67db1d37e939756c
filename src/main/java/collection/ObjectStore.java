/*
 * A plain holder: values starts empty and size at 0, with no methods keeping them in step.
 */
package collection;

public final class ObjectStore {

    public int size;
    public Object[] values = new Object[0];
}
