/*
 * HeadActivityFragmentModel hands its response string to backData, unparsed.
 */
package mvp.view;

import contract.IContract;

public interface HeadActivityFragmentView extends IContract.View {
    void backData(String data);
}
