/*
 * Receives GoodsSelectActivityModel's response string through getHortData as raw text.
 */
package mvp.view;

import contract.IContract;

public interface GoodsSelectActivityView extends IContract.View {
    void getHortData(String data);
}
