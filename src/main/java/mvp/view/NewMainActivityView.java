/*
 * NewMainActivityModel calls one of these three methods per request code, passing the unparsed
 * string.
 */
package mvp.view;

import contract.IContract;

public interface NewMainActivityView extends IContract.View {
    void getLeftDrawLayoutData(String data);
    void getGongGaoData(String data);
    void getNewDex(String data);


}
