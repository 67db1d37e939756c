package app.coroutines;

public interface Element extends Context2 {
}
