/*
 * Lists the property categories of a listing, one row each. Each row has a label for the current
 * choice and a hidden panel of that category's options, parsed from the JSON set with
 * setJsonObject. Every bind reports the row's current choice to the listener, with the row
 * position as a string. A choice made in the panel is stored in `picked` so later binds keep it.
 * The label source is chosen in order: a stored pick, then the preset keys and values from
 * setAssList, then the category's first option. restAll clears the picks and switches the labels
 * to the "请选择" prompt.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bean.SelectEntitiy;

import callback.BackDataListener;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newview.MyRecycleView;
import newview.RecycleAdapter;
import newview.ViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布货源，选择类别页适配器
 */
public class IteamContentAdapter extends RecycleAdapter<SelectEntitiy.PinleiBean> {

    private boolean flag = true;
    private JSONObject jsonObject;
    private RecyclerView recySelect;
    private Context context;
    private BackDataListener listener;
    /**
     * Only restAll sets this, and nothing in this class clears it, so once set, every later bind
     * shows the prompt.
     */
    private boolean isRest = false;
    /**
     * The preset labels and values are indexed by row position and filled by setAssList. An empty
     * keys list means there is no preset.
     */
    private List<String> keys = new ArrayList<>();
    private String[] values;
    /**
     * Title and value the user picked, by row position, kept across rebinds.
     */
    private Map<Integer, String[]> picked = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.item_select;
    }

    public IteamContentAdapter(Context context) {
        super(context);
        this.context = context;

    }

    public void setListener(BackDataListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before rows are bound, since getList reads every category's options from this
     * object.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(final ViewHolder viewHolder, final SelectEntitiy.PinleiBean data, final int postion) {
        // Only the latest bound row's option list is kept in this field, because each bind
        // overwrites it.
        recySelect = (MyRecycleView) viewHolder.getView(R.id.z_recy_select);
        viewHolder.setText(R.id.z_txt_type, data.title);

        if (picked.containsKey(postion)) {
            String[] pick = picked.get(postion);
            viewHolder.setText(R.id.txt_secllet, pick[0]);
            listener.backData(pick[0], pick[1], postion + "");
        } else if (keys.size() != 0) {

            // With presets, each bound position needs an entry in both keys and values. For
            // example, setAssList([红, 大], "1,2") makes row 1 show 大 and report value 2.
            viewHolder.setText(R.id.txt_secllet, keys.get(postion));
            listener.backData(keys.get(postion), values[postion], postion + "");
        } else {
            // This fallback needs at least one option in the category, because get(0) on an empty
            // list throws.
            viewHolder.setText(R.id.txt_secllet, getList(viewHolder, data.value).get(0).title);
            listener.backData(getList(viewHolder, data.value).get(0).title, getList(viewHolder, data.value).get(0).value, postion + "");
        }


        // This runs after the label choice above, so the listener has already received the row's
        // choice when the prompt replaces the label.
        if (isRest) {
            viewHolder.setText(R.id.txt_secllet, "请选择");
            viewHolder.getView(R.id.z_rl_right_select).setVisibility(View.GONE);
            flag = true;
        }

        // A fresh options adapter is built on every bind and wired to this row's holder and
        // position.
        final IteamRightAdapter iteamRightAdapter = new IteamRightAdapter(context);
        recySelect.setLayoutManager(new LinearLayoutManager(context));
        recySelect.setAdapter(iteamRightAdapter);
        iteamRightAdapter.setListener(new BackDataListener() {
            @Override
            public void backData(String title, String value, String postion1) {
                // 选择的内容
                viewHolder.setText(R.id.txt_secllet, title);
                viewHolder.getView(R.id.z_rl_right_select).setVisibility(View.GONE);
                flag = !flag;
                // Storing the pick by position lets the next rebind show it instead of the preset
                // or the first option.
                picked.put(postion, new String[]{title, value});
                listener.backData(title, value, postion + "");
                iteamRightAdapter.restAll();

            }
        });
        iteamRightAdapter.setList(getList(viewHolder, data.value));
        viewHolder.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类别选择
                if (viewHolder.getView(R.id.z_rl_right_select).getVisibility() != View.VISIBLE) {
                    viewHolder.getView(R.id.z_rl_right_select).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.z_rl_right_select).setVisibility(View.GONE);
                    notifyItemChanged(postion);
                    viewHolder.setText(R.id.txt_secllet, "请选择");

                }

                flag = !flag;
            }
        }, R.id.z_rl_select);

    }

    /**
     * Parses propertyDetail[value] into title/value pairs. A JSONException stops parsing and
     * returns the pairs read so far, possibly none. Each call also hides the row's options panel,
     * so every bind leaves it closed.
     */
    public List<SelectEntitiy.PinleiBean> getList(ViewHolder viewHolder, String value) {
        List<SelectEntitiy.PinleiBean> list = new ArrayList<>();

        try {
            JSONArray jsonArray = jsonObject.getJSONObject("propertyDetail").getJSONArray(value);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                SelectEntitiy.PinleiBean pinleiBean = new SelectEntitiy.PinleiBean();
                pinleiBean.title = object.getString("title");
                pinleiBean.value = object.getString("value");
                list.add(pinleiBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        viewHolder.getView(R.id.z_rl_right_select).setVisibility(View.GONE);
        return list;
    }

    /**
     * Clears the stored picks and rebinds every row in prompt mode.
     */
    public void restAll() {
        isRest = true;
        picked.clear();
        notifyDataSetChanged();

    }

    /**
     * values is a comma-separated string split by position, so "1,2" gives values[1] = "2".
     */
    public void setAssList(List<String> keys, String values) {
        this.keys = keys;
        this.values = values.split(",");

    }
}
