/*
 * Callback a view implements to receive DingFragmentModel's raw response string.
 */
package mvp.view;

import contract.IContract;

public interface DingFragmentView extends IContract.View {
     void getData(String data);
}
