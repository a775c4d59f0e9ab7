package activity;

import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import support.AppTest;
import utils.ShareUtils;

/** Sign-in and list reading shared by the store, supply, stock and sales tests. */
final class StoreHelp {

    private StoreHelp() {
    }

    /** Writes what the app keeps after a login of this user of data.json. */
    static void signIn(String userId, String vip, String dailijibie) {
        ShareUtils share = new ShareUtils(MyApplication.getAppContext());
        share.writeXML("userId", userId);
        share.writeXML("token", "t" + userId);
        share.writeXML("kf_yu", "201564");
        share.writeXML("VIP", vip);
        share.writeXML("oldVip", vip);
        share.writeXML("dailijibie", dailijibie);
        share.writeXML("isInShop", "1");
        MyApplication.userId = userId;
        // on a device the installed package names its version; this build's manifest gives none
        MyApplication.versionName = "1.0";
    }

    /** The texts of every row of a list, as its adapter draws them. */
    static List<String> rows(AdapterView<?> lv) {
        List<String> out = new ArrayList<>();
        Adapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.addAll(AppTest.texts(a.getView(i, null, lv)));
        }
        return out;
    }
}
