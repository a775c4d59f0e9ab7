/*
 * Two callbacks through which SerchDetailsActivityModel delivers the select and search response
 * strings.
 */
package mvp.view;

import contract.IContract;

public interface SerchDetailsActivityView extends IContract.View {
    void backSelectData(String data);
    void backSerchData(String data);
}
