package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle.MutableLiveData: holds one value and hands it on. The app
 * (CartModel) only declares a field of this type.
 */
public class MutableLiveData<T> {
    private T mValue;

    public void setValue(T value) {
        mValue = value;
    }

    public T getValue() {
        return mValue;
    }
}
