package activity;

import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import support.AppTest;

/** Sign-in and list reading shared by the store, supply, stock and sales tests. */
final class StoreHelp {

    private StoreHelp() {
    }

    /** Writes what the app keeps after a login of this user of data.json. */
    static void signIn(String userId, String vip, String dailijibie) {
        AppTest.signInAs(userId, "", "201564", vip, vip, dailijibie);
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
