package callback;

/**
 * Reports a selection toggle from the drawer filter lists: whether the item was selected, its position or type, and its value.
 */
public interface BackSelectListener {
    void BackData(boolean isSelect, String position, String value);
}
