package callback;

/**
 * Told when goods were added to the cart.
 */
public interface IAddShopListener {
    void addSucess();
}
