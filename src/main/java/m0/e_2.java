package m0;

public final class e_2 {

    public static void f(String name, Object value) {
    }
}
