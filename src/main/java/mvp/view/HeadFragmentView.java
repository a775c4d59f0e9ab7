/*
 * Three callbacks, one per HeadFragmentModel request code, each given the raw response string.
 */
package mvp.view;

import contract.IContract;

public interface HeadFragmentView extends IContract.View {
    void getSelectDate(String data);
    void getSerchDate(String data);
    void getTopData(String data);

}
