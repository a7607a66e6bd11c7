package callback;

/**
 * Run once when an engagement (such as an install referrer connection) has finished.
 */
public interface ReleaseCallback {

    void onRelease();
}
