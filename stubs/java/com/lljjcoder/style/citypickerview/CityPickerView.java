// Stand-in for the lljjcoder city picker's CityPickerView (not served). showCityPicker() opens a
// dialog at the bottom of the screen with three lists, provinces, their cities and the chosen
// city's districts, starting on the CityConfig's defaults; confirming hands the choice to the
// OnCityItemClickListener, cancelling calls its onCancel. The places come from city_data.json,
// a Java resource beside this class (every province, city and district; entries marked "gat"
// are listed only with setShowGAT(true)).
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * init(context) must come before showCityPicker(), which builds its views with that context; the
 * places are read only on the first init of an instance, since mainland is no longer empty
 * afterwards. showCityPicker() resolves the start in order (province, then its city, then that
 * city's district), because each lookup reads the index found before it, and a name not found
 * falls back to the first entry. The three indices and adapters are shared between fillLists, the
 * row click handlers and the confirm button. A click on a province resets the city and district to
 * the first entry, and a click on a city resets the district.
 */
public class CityPickerView {

    private static final String DATA_FILE = "city_data.json";

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private final List<ProvinceBean> mainland = new ArrayList<>();
    private final List<ProvinceBean> gat = new ArrayList<>();

    private List<ProvinceBean> provinces;
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private NameAdapter provinceAdapter;
    private NameAdapter cityAdapter;
    private NameAdapter districtAdapter;

    public void init(Context context) {
        this.context = context;
        if (mainland.isEmpty()) {
            loadData();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void loadData() {
        try {
            InputStream in = CityPickerView.class.getResourceAsStream(DATA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.getString("name"));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean(c.getString("name"));
                    JSONArray areas = c.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        city.getDistrictList().add(new DistrictBean(areas.getString(k)));
                    }
                    province.getCityList().add(city);
                }
                if (p.optBoolean("gat")) {
                    gat.add(province);
                } else {
                    mainland.add(province);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    public void showCityPicker() {
        if (config == null) {
            config = new CityConfig.Builder().build();
        }
        provinces = new ArrayList<>(mainland);
        if (config.isShowGAT()) {
            provinces.addAll(gat);
        }
        provinceIndex = indexOfProvince(config.getDefaultProvinceName());
        cityIndex = indexOfCity(config.getDefaultCityName());
        districtIndex = indexOfDistrict(config.getDefaultDistrict());

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        TextView cancel = barText(config.getCancelText(), config.getCancelTextColor(), config.getCancelTextSize());
        TextView title = barText(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(config.getConfirmText(), config.getConfirmTextColor(), config.getConfirmTextSize());
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(titleBar);

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        provinceAdapter = new NameAdapter();
        cityAdapter = new NameAdapter();
        districtAdapter = new NameAdapter();
        final ListView provinceList = newList(provinceAdapter);
        final ListView cityList = newList(cityAdapter);
        final ListView districtList = newList(districtAdapter);
        int height = config.getVisibleItems() * dp(40);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(districtList, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(lists);
        fillLists();
        scrollTo(provinceList, provinceIndex);
        scrollTo(cityList, cityIndex);
        scrollTo(districtList, districtIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fillLists();
                cityList.setSelection(0);
                districtList.setSelection(0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fillLists();
                districtList.setSelection(0);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
                fillLists();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(selectedProvince(), selectedCity(), selectedDistrict());
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.isShowBackground()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private ProvinceBean selectedProvince() {
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
    }

    private CityBean selectedCity() {
        ProvinceBean province = selectedProvince();
        return province != null && cityIndex < province.getCityList().size() ? province.getCityList().get(cityIndex) : null;
    }

    private DistrictBean selectedDistrict() {
        CityBean city = selectedCity();
        return city != null && districtIndex < city.getDistrictList().size() ? city.getDistrictList().get(districtIndex) : null;
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private int indexOfCity(String name) {
        ProvinceBean province = selectedProvince();
        if (province != null) {
            for (int i = 0; i < province.getCityList().size(); i++) {
                if (province.getCityList().get(i).getName().equals(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int indexOfDistrict(String name) {
        CityBean city = selectedCity();
        if (city != null) {
            for (int i = 0; i < city.getDistrictList().size(); i++) {
                if (city.getDistrictList().get(i).getName().equals(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Puts the current names and choices into the three lists. */
    private void fillLists() {
        List<String> names = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            names.add(province.getName());
        }
        provinceAdapter.set(names, provinceIndex);
        names = new ArrayList<>();
        ProvinceBean province = selectedProvince();
        if (province != null) {
            for (CityBean city : province.getCityList()) {
                names.add(city.getName());
            }
        }
        cityAdapter.set(names, cityIndex);
        names = new ArrayList<>();
        CityBean city = selectedCity();
        if (city != null) {
            for (DistrictBean district : city.getDistrictList()) {
                names.add(district.getName());
            }
        }
        districtAdapter.set(names, districtIndex);
    }

    private ListView newList(NameAdapter adapter) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setDivider(new ColorDrawable(Color.parseColor(config.getLineColor())));
        list.setDividerHeight(config.getLineHeigh());
        list.setVerticalScrollBarEnabled(false);
        return list;
    }

    /** Scrolls so that the chosen row sits near the middle. */
    private void scrollTo(ListView list, int index) {
        list.setSelection(Math.max(0, index - config.getVisibleItems() / 2));
    }

    private TextView barText(String text, String color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One list's names; the chosen row is drawn dark, the others grey. */
    private class NameAdapter extends BaseAdapter {

        private List<String> names = new ArrayList<>();
        private int selected;

        void set(List<String> names, int selected) {
            this.names = names;
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            TextView text;
            if (config.getCustomItemLayout() != 0) {
                if (row == null) {
                    row = LayoutInflater.from(context).inflate(config.getCustomItemLayout(), parent, false);
                }
                text = (TextView) row.findViewById(config.getCustomItemTextViewId());
            } else {
                if (row == null) {
                    text = new TextView(context);
                    text.setGravity(Gravity.CENTER);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    text.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
                    row = text;
                }
                text = (TextView) row;
            }
            text.setText(names.get(position));
            text.setTextColor(position == selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            return row;
        }
    }
}
