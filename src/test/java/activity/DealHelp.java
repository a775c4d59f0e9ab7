package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import support.AppTest;

import static org.junit.Assert.assertTrue;

/** Sign-in, list reading and screen waiting shared by the deal tests. */
final class DealHelp {

    private DealHelp() {
    }

    /** Writes what the app keeps after a login of this user of data.json. */
    static void signIn(String userId, String name, String vip, String dailijibie) {
        AppTest.signInAs(userId, name, "201564", vip, vip, dailijibie);
    }

    /** The texts of each row of a list, joined by "|", as its adapter draws them. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.join("|", AppTest.texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** The first row that contains this text, -1 when none. */
    static int row(AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static Intent awaitScreen() throws Exception {
        final Intent[] next = new Intent[1];
        assertTrue(AppTest.waitFor(() -> (next[0] = AppTest.nextScreen()) != null));
        return next[0];
    }

    /** Whether the row's view and each of its containers up to the row are visible. */
    static boolean shown(View row, int id) {
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
