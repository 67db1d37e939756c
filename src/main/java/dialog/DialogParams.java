package dialog;

public final class DialogParams {
    public boolean cancelable = true;
}
