package callback;

/**
 * Hands an int back to the screen.
 */
public interface BackListener {
    void back(int data);
}
