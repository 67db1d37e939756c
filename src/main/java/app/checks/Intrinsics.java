package app.checks;

import java.util.Objects;

public final class Intrinsics {

    public static void checkNotNullParameter(String name, Object value) {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
