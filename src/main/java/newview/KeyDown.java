/*
 * Shows a twelve-key numeric pad in a grid, built from a fixed list of labels, plus separate OK
 * and clear buttons. Grid taps and button clicks are translated into calls on a
 * BackKeyDownListener. Every handler calls that listener without a null check, so setListener must
 * be called before any user input.
 */
package newview;

import adapter.KeyDownAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

public class KeyDown extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    //密码九宫格
    private KeyDownAdapter keyDownAdapter;
    /**
     * The order of entries is the key mapping: positions 0 to 8 hold 1 to 9, position 9 holds "k",
     * position 10 holds "0", and position 11 holds the delete label.
     */
    private List<String> list = new ArrayList<>();
    private BackKeyDownListener listener;

    public KeyDown(Context context) {
        super(context);
        init(context);
    }

    public KeyDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(BackKeyDownListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_key_layout, null);
        // The list is filled before it is handed to the adapter below, so the grid starts with all
        // twelve keys.
        initData();
        addView(view);
        GridView gridView = (GridView) view.findViewById(R.id.key_grid);
        view.findViewById(R.id.txt_ok).setOnClickListener(this);
        view.findViewById(R.id.txt_remove).setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        keyDownAdapter = new KeyDownAdapter(context);
        gridView.setAdapter(keyDownAdapter);
        keyDownAdapter.setList(list);
    }

    private void initData() {
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("k");
        list.add("0");
        list.add("删除");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 8 and 10 send their label, so tapping position 10 gives backNum("0").
        // Position 9 has no case and is ignored. Position 11 calls delete.
        if ((position > 8 && position != 10)) {
            switch (position) {
                case 11:
                    listener.delete();
                    break;
            }
        } else {
            listener.backNum(list.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than these two buttons are ignored.
        switch (v.getId()) {
            case R.id.txt_remove:
                listener.clear();
                break;
            case R.id.txt_ok:
                listener.ok();
                break;
        }
    }

    /**
     * Receives a digit label from backNum, a single-key removal from delete, and the results of
     * the clear and OK buttons.
     */
    public interface BackKeyDownListener {
        void backNum(String num);//数字

        void clear();

        void delete();//删除

        void ok();//确认
    }
}
