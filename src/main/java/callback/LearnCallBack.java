package callback;

/**
 * Called by LearnAdapter when a learning item asks its screen to act.
 */
public interface LearnCallBack {
    void learn();
}
