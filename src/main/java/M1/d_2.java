package M1;

import java.util.AbstractList;

public abstract class d_2 extends AbstractList {

    public abstract int a();

    @Override
    public int size() {
        return a();
    }
}
