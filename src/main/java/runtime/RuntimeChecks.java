package runtime;

import java.util.Objects;

public final class RuntimeChecks {

    public static void checkNotNullValue(String name, Object value) {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
