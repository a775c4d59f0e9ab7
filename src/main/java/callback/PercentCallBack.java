package callback;

import bean.PercentLvInfo;

import java.util.List;

/**
 * Hands the edited percentage rows back from PercentAdapter to its screen.
 */
public interface PercentCallBack {
    void getList(List<PercentLvInfo> list);
}
