/*
 * Activity that shows a form for adding a new shipping address or editing an existing one. The
 * form holds a name, a phone number, a province/city/district chosen on a wheel picker, a detail
 * address and a default-address flag. The intent extras "list", "p" and "style" fill the form and
 * choose between add and edit. Submitting validates the fields, builds form pairs and runs an
 * HttpHThread on the application pool; the reply comes back to the handler hand, where arg1 tells
 * add from edit. A separate recognition button posts free text to a parse URL through HttpHelper,
 * and Success copies the parsed parts into the fields.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.AddressLvInfo;
import bean.AddressRecoEntity;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.HttpModel;

import net.HttpHelper;

import okhttp3.FormBody;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.DbUtils;
import utils.ShareUtils;

/**添加收货地址*/
public class AddAddressActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, HttpHelper.HttpListener{
    private RelativeLayout add_backRel;
    private EditText add_nameEdt;
    private EditText edit_addresstext;
    private EditText add_phoneEdt;
    private TextView add_phoneLine;

    private RelativeLayout add_provinceRel;
    private TextView add_provinceTv;
    private TextView add_cityTv;
    private TextView add_areaTv;
    private RelativeLayout add_cityRel;
    private RelativeLayout add_areaRel;
    private TextView add_addrssLine;
    private EditText add_addressEdt;

    private Button add_Btn;
    /**
     * Set only from the "index" extra in onActivityResult, with 1 when the extra is missing;
     * nothing else in this class reads them.
     */
    private double cityindex=1;
    private double areaindex=1;
    /**
     * Default-address flag, always 0 or 1, sent as the "moren" form value. It starts at 1 when p
     * is 0, and each tap on add_defaultImg flips it.
     */
    private int flag=0;
    /**
     * initView overwrites this with the "list" extra, so it is null when the activity starts
     * without one. In edit mode its shouHuoInfoID is sent.
     */
    private AddressLvInfo addressInfo=new AddressLvInfo();
    /**
     * Read from the "p" extra, defaulting to -1; only the value 0 is acted on, which marks the
     * address as default.
     */
    private int p=-1;

    private ShareUtils share;

    private ImageView add_defaultImg;
    /**
     * From the "style" extra: 0 submits to the add URL and 1 to the edit URL. Any other value lets
     * validation pass but sends nothing.
     */
    private int style=-1;
    private DbUtils db;
    /**
     * Current region selection. The picker callback, onActivityResult and initView write it, and
     * onClick feeds it back to the picker as the starting position.
     */
    private String province,city,area;
    /**
     * Created with the field, bound to this activity in initView, and given its config and
     * callback in initList.
     */
    private CityPickerView mPicker=new CityPickerView();
    private CityConfig cityConfig;
    /**
     * Underline views under the inputs; onFocusChange switches them between add_line (focused) and
     * lv_line.
     */
    private TextView add_nameLine;
    private TextView mAddressTextLine;
    @Override
    protected void initView() {
        super.initView();
        this.create(R.layout.activity_add);
        mPicker.init(this);

        Intent intent = getIntent();
        // getSerializableExtra gives null when no "list" extra was passed, and that selects the
        // fixed-default branch below.
        addressInfo=(AddressLvInfo) intent.getSerializableExtra("list");
        p=intent.getIntExtra("p", -1);
        style=intent.getIntExtra("style", -1);

        add_backRel=(RelativeLayout) this.f(R.id.add_backRel);
        add_backRel.setOnClickListener(this);
        add_nameEdt=(EditText) this.f(R.id.add_nameEdt);
        mAddressTextLine = (TextView) this.f(R.id.address_text_line);
        edit_addresstext = (EditText) this.f(R.id.edit_addresstext);
        add_phoneEdt=(EditText) this.f(R.id.add_phoneEdt);
        add_addressEdt=(EditText) this.f(R.id.add_addressEdt);

        add_provinceRel=(RelativeLayout) this.f(R.id.add_provinceRel);
        add_provinceRel.setOnClickListener(this);
        add_cityRel=(RelativeLayout) this.f(R.id.add_cityRel);
        add_cityRel.setOnClickListener(this);
        add_areaRel=(RelativeLayout) this.f(R.id.add_areaRel);
        add_areaRel.setOnClickListener(this);
        add_Btn=(Button) this.f(R.id.add_Btn);
        add_Btn.setOnClickListener(this);

        add_provinceTv=(TextView) this.f(R.id.add_provinceTv);
        add_cityTv=(TextView) this.f(R.id.add_cityTv);
        add_areaTv=(TextView) this.f(R.id.add_areaTv);

        f(R.id.text_rcog).setOnClickListener(this);

        add_nameEdt.setOnFocusChangeListener(this);
        add_phoneEdt.setOnFocusChangeListener(this);
        add_addressEdt.setOnFocusChangeListener(this);
        edit_addresstext.setOnFocusChangeListener(this);
        add_nameLine=(TextView) this.f(R.id.add_nameLine);
        add_phoneLine=(TextView) this.f(R.id.add_phoneLine);
        add_addrssLine=(TextView) this.f(R.id.add_addrssLine);

        add_defaultImg=(ImageView) this.f(R.id.add_defaultImg);
        add_defaultImg.setOnClickListener(this);

        share=new ShareUtils(this);

        // A p of 0 shows the checked image and sets flag to 1, so "moren" is sent as 1 unless the
        // user taps the image again.
        if(p==0){
            add_defaultImg.setImageResource(R.drawable.btn_right);
            flag=1;
        }else{
            add_defaultImg.setImageResource(R.drawable.btn_left);
        }
        // Prefills the form from the passed address. The same three region strings also seed the
        // picker's starting wheels in initList.
        if (addressInfo!=null) {
            add_nameEdt.setText(addressInfo.shouHuoName);
            add_phoneEdt.setText(addressInfo.shouHuoTel);
            add_addressEdt.setText(addressInfo.shouHuoAddress);
            province = addressInfo.shouHuoSheng;
            city = addressInfo.shouHuoShi;
            area = addressInfo.shouHuoQu;
            add_provinceTv.setText(addressInfo.shouHuoSheng);
            add_cityTv.setText(addressInfo.shouHuoShi);
            add_areaTv.setText(addressInfo.shouHuoQu);
        }else {
            province = "北京市";
            city = "北京市";
            area = "海淀区";
        }
    }
    @Override
    protected void initList() {
        super.initList();
        if (add_nameEdt.getText().toString().length()>0&&add_phoneEdt.getText().toString().length()>0&&(!add_provinceTv.getText().toString().equals("省份")||
                !add_cityTv.getText().toString().equals("城市")||
                !add_areaTv.getText().toString().equals("地区"))&&add_addressEdt.getText().toString().length()>0&&add_provinceTv.getText().toString()!=null
                &&add_cityTv.getText().toString()!=null
                &&add_areaTv.getText().toString()!=null) {
            add_Btn.setBackgroundResource(R.drawable.pmr_btn1);
        }else {
            add_Btn.setBackgroundResource(R.drawable.add_btnimg);
        }

        // Both watchers save the text before each change and log the before and after values; they
        // change no state.
        add_provinceTv.addTextChangedListener(new TextWatcher() {

            String before;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                this.before=s.toString();
                Log.e("", "before"+before);
            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.e("", "after"+s.toString());
                if(s.toString().equals(before)){

                }
            }
        });

        add_cityTv.addTextChangedListener(new TextWatcher() {

            String before;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                this.before=s.toString();
                Log.e("", "before"+before);
            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.e("", "after"+s.toString());
                if(s.toString().equals(before)){

                }
            }
        });

        // Built from the current province/city/area, so the wheels open on the prefilled or
        // default region. onClick calls setters on cityConfig, so this must run before any row can
        // be tapped.
        cityConfig=new CityConfig.Builder().title("选择地区").titleTextSize(18)
                .titleTextColor("#585858").titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858").confirmText("确认").confirmTextSize(16)
                .cancelTextColor("#585858").cancelText("取消").cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true).visibleItemsCount(5)
                .province(province)
                .city(city)
                .district(area)
                .provinceCyclic(true).cityCyclic(true).districtCyclic(true)
                .setCustomItemLayout(R.layout.item_city).setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true).setLineColor("#919191").setLineHeigh(1).setShowGAT(true)
                .build();

        mPicker.setConfig(cityConfig);

        // The parameters shadow the fields of the same name, hence the AddAddressActivity.this
        // qualifier. A null part keeps its previous field value and label.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (null != province) {
                    AddAddressActivity.this.province = province.getName();
                    add_provinceTv.setText(AddAddressActivity.this.province);
                }
                if (null != city) {
                    AddAddressActivity.this.city = city.getName();
                    add_cityTv.setText(AddAddressActivity.this.city);
                }
                if (null != district) {
                    AddAddressActivity.this.area = district.getName();
                    add_areaTv.setText(AddAddressActivity.this.area);
                }

            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(AddAddressActivity.this, "已取消");
            }
        });
    }
    /**
     * Does nothing when the input method is not active, no view has focus or the focused view has
     * no window token.
     */
    private void hideKeyboard() {
        InputMethodManager immManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (immManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                immManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The province, city and district rows all open the same three-level picker. Each first
        // resets its defaults from the region fields, so it reopens on the last choice. Success
        // changes only the labels, so after recognition the picker still starts at the earlier
        // field values.
        if (v.getId()==R.id.add_backRel) {
            finish();
        }else if (v.getId()==R.id.add_provinceRel) {
            hideKeyboard();
            cityConfig.setDefaultProvinceName(province);
            cityConfig.setDefaultCityName(city);
            cityConfig.setDefaultDistrict(area);
            mPicker.showCityPicker();
        }else if (v.getId()==R.id.add_cityRel) {
            hideKeyboard();
            cityConfig.setDefaultProvinceName(province);
            cityConfig.setDefaultCityName(city);
            cityConfig.setDefaultDistrict(area);
            mPicker.showCityPicker();
        }else if (v.getId()==R.id.add_areaRel) {
            hideKeyboard();
            cityConfig.setDefaultProvinceName(province);
            cityConfig.setDefaultCityName(city);
            cityConfig.setDefaultDistrict(area);
            mPicker.showCityPicker();
        }else if (v.getId()==R.id.add_Btn) {
            // Every text must be non-empty and every region label must differ from its
            // placeholder. After a recognition reply with no province, the province label is ""
            // and fails the length test, so the "incomplete" toast shows.
            if (add_nameEdt.getText().toString().length()>0&&add_phoneEdt.getText().toString().length()>0&&
                    !add_provinceTv.getText().toString().equals("省份")&&
                    !add_cityTv.getText().toString().equals("城市")&&
                    !add_areaTv.getText().toString().equals("地区")&&add_addressEdt.getText().toString().length()>0&&
                    add_provinceTv.getText().toString().length() > 0 &&
                    add_cityTv.getText().toString().length() > 0 &&
                    add_areaTv.getText().toString().length() > 0) {
                // The pattern needs a "1", one more digit, then nine digits: 11 digits in all.
                // "13800138000" passes; "23800138000" fails and shows the phone-number toast.
                if (add_phoneEdt.getText().toString().length()==11&&isMobileNO(add_phoneEdt.getText().toString())) {

                    // The shared parameters from HttpModel.initList come first, then the form
                    // values. The region values are taken from the labels, not from the
                    // province/city/area fields.
                    List<BasicNameValuePair> PostPramase=new ArrayList<BasicNameValuePair>();
                    PostPramase.addAll(HttpModel.initList(this));
                    PostPramase.add(new BasicNameValuePair("shouHuoName", add_nameEdt.getText().toString()));
                    PostPramase.add(new BasicNameValuePair("shouHuoTel", add_phoneEdt.getText().toString()));
                    PostPramase.add(new BasicNameValuePair("shouHuoSheng",add_provinceTv.getText().toString()));
                    PostPramase.add(new BasicNameValuePair("shouHuoShi", add_cityTv.getText().toString()));
                    PostPramase.add(new BasicNameValuePair("shouHuoQu", add_areaTv.getText().toString()));
                    PostPramase.add(new BasicNameValuePair("shouHuoAddress",add_addressEdt.getText().toString()));
                    PostPramase.add(new BasicNameValuePair("moren", flag+""));
                    // arg1 is echoed back in the reply message, and hand uses it to tell add (1)
                    // from edit (2). The edit request also carries shouHuoInfoID from addressInfo.
                    if(style==0){
                        NetStrInfo netinfo=new NetStrInfo();
                        netinfo.arg1=1;
                        netinfo.ctx=AddAddressActivity.this;
                        netinfo.hand=hand;
                        netinfo.interfaceStr=HttpModel.addUrl;
                        netinfo.netFlag=1;
                        netinfo.PostPramase=PostPramase;
                        // The request runs on the application's pool, off the UI thread. Its
                        // outcome returns only through hand, so onClick itself never waits.
                        MyApplication app = (MyApplication) getApplicationContext();
                        app.pool.execute(new HttpThread(netinfo));
                    }else if(style==1){
                        PostPramase.add(new BasicNameValuePair("shouHuoInfoID",addressInfo.shouHuoInfoID+""));
                        NetStrInfo netinfo=new NetStrInfo();
                        netinfo.arg1=2;
                        netinfo.ctx=AddAddressActivity.this;
                        netinfo.hand=hand;
                        netinfo.interfaceStr=HttpModel.edtUrl;
                        netinfo.netFlag=1;
                        netinfo.PostPramase=PostPramase;
                        MyApplication app = (MyApplication) getApplicationContext();
                        app.pool.execute(new HttpThread(netinfo));
                    }

                }else {
                    Toast.makeText(this, "手机号码输入不正确", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "请输入完整信息", Toast.LENGTH_SHORT).show();
            }

        }else if (v.getId()==R.id.add_defaultImg) {
            // Flips between 0 and 1 and keeps the image in step: btn_right for 1, btn_left for 0.
            if (flag==0) {
                add_defaultImg.setImageResource(R.drawable.btn_right);
                flag=1;
            }else if (flag==1) {
                add_defaultImg.setImageResource(R.drawable.btn_left);
                flag=0;
            }

        } else if (v.getId() == R.id.text_rcog) {
            // Empty recognition text shows a toast and sends nothing.
            if (edit_addresstext.getText().toString().equals("")) {
                Toast("请输入地址信息");
                return;
            }
            // The free text goes as the single form field "adressInfo". GET_RCOG_DATA is passed
            // with the request, and result(this) routes the reply to Success or Error.
            FormBody postdata = new FormBody.Builder().add("adressInfo", edit_addresstext.getText().toString()).build();
            HttpHelper.getInstents(this).post(GET_RCOG_DATA,postdata, HttpModel.addres_parse_post,true).result(this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if (requestCode==1) {
                province=data.getStringExtra("str");
                cityindex=data.getDoubleExtra("index", 1);
                add_provinceTv.setText(province);
            }else if (requestCode==2) {
                city=data.getStringExtra("str");
                areaindex=data.getDoubleExtra("index", 1);
                add_cityTv.setText(city);
            }else if (requestCode==3) {
                area=data.getStringExtra("str");
                add_areaTv.setText(area);
            }
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId()==R.id.add_nameEdt) {
            if (hasFocus) {
                add_nameLine.setBackgroundResource(R.drawable.add_line);
            }else {
                add_nameLine.setBackgroundResource(R.drawable.lv_line);
            }
        }else if (v.getId()==R.id.edit_addresstext) {
            if (hasFocus) {
                mAddressTextLine.setBackgroundResource(R.drawable.add_line);
            }else {
                mAddressTextLine.setBackgroundResource(R.drawable.lv_line);
            }
        }else if (v.getId()==R.id.add_phoneEdt) {
            if (hasFocus) {
                add_phoneLine.setBackgroundResource(R.drawable.add_line);
            }else {
                add_phoneLine.setBackgroundResource(R.drawable.lv_line);
            }
        }else if (v.getId()==R.id.add_addressEdt) {
            if (hasFocus) {
                add_addrssLine.setBackgroundResource(R.drawable.add_line);
            }else {
                add_addrssLine.setBackgroundResource(R.drawable.lv_line);
            }
            if (add_nameEdt.getText().toString().length()>0&&add_phoneEdt.getText().toString().length()>0
                    &&(!add_provinceTv.getText().toString().equals("省份")||
                    !add_cityTv.getText().toString().equals("城市")||
                    !add_areaTv.getText().toString().equals("地区"))) {
                add_Btn.setBackgroundResource(R.drawable.pmr_btn1);
            }else {
                add_Btn.setBackgroundResource(R.drawable.add_btnimg);
            }
        }
    }
    /**
     * Compiles the pattern on every call. matches() needs the whole string to fit, so extra
     * characters or spaces fail.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * Only messages with what 200 are handled. obj is cast to a list of strings, and a first
     * element of "1" means success. After an add it shows the toast and then finishes; after an
     * edit it finishes and then shows the toast. On failure the activity stays open.
     */
    BaseHandler hand=new BaseHandler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what==200) {
                if (msg.arg1==1) {
                    @SuppressWarnings("unchecked")
                    List<String> isSuccess=(List<String>) msg.obj;
                    if (isSuccess.get(0).equals("1")) {
                        Toast.makeText(AddAddressActivity.this,"地址添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(AddAddressActivity.this, "地址添加失败", Toast.LENGTH_SHORT).show();
                    }
                }else if (msg.arg1==2) {
                    @SuppressWarnings("unchecked")
                    List<String> isEdt=(List<String>) msg.obj;
                    if (isEdt.get(0).equals("1")) {
                        finish();
                        Toast.makeText(AddAddressActivity.this,"修改地址成功",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(AddAddressActivity.this, "修改地址失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    private AddressRecoEntity addressRecoEntity;
    /**
     * Request code sent with the recognition post; Success gets a code but does not check it.
     */
    private int GET_RCOG_DATA = 291;
    @Override
    public void Success(String result, int code) {
        // When the body starts with "(" and ends with ")", its first and last characters are
        // dropped before parsing. For example, "({"err":"0"})" becomes {"err":"0"}. Any other body
        // is parsed as it is.
        if (result.startsWith("(") && result.endsWith(")")) {
            String jsonStr = result.substring(1, result.length() - 1);
            addressRecoEntity = new Gson().fromJson(jsonStr, AddressRecoEntity.class);
        } else {
            addressRecoEntity = new Gson().fromJson(result, AddressRecoEntity.class);
        }
        // Only an err of "0" changes the form; any other value leaves every field as it was. Each
        // part that is null clears its view instead of keeping the old text. The free-text box is
        // then emptied and the button set to its active background.
        if (addressRecoEntity.getErr().equals("0")) {
            if (addressRecoEntity.getInfo().getName() != null) {
                add_nameEdt.setText(addressRecoEntity.getInfo().getName());
            } else {
                add_nameEdt.setText("");
            }
            if (addressRecoEntity.getInfo().getTel() != null) {
                add_phoneEdt.setText(addressRecoEntity.getInfo().getTel());
            } else {
                add_phoneEdt.setText("");
            }
            if (addressRecoEntity.getInfo().getSheng() != null) {
                add_provinceTv.setText(addressRecoEntity.getInfo().getSheng());
            } else {
                add_provinceTv.setText("");
            }
            if (addressRecoEntity.getInfo().getShi() != null) {
                add_cityTv.setText(addressRecoEntity.getInfo().getShi());
            } else {
                add_cityTv.setText("");
            }
            if (addressRecoEntity.getInfo().getQu() != null) {
                add_areaTv.setText(addressRecoEntity.getInfo().getQu());
            } else {
                add_areaTv.setText("");
            }
            if (addressRecoEntity.getInfo().getDetail() != null) {
                add_addressEdt.setText(addressRecoEntity.getInfo().getDetail());
            } else {
                add_addressEdt.setText("");
            }
            edit_addresstext.setText("");
            add_Btn.setBackgroundResource(R.drawable.pmr_btn1);
        }
    }

    @Override
    public void Error(String msg) {

    }
}
