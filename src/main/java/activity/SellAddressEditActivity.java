/*
 * Screen for editing a seller's default shipping or return address, chosen by the "flag" extra.
 * initView binds the views and copies the address fields from the launching Intent, and initList,
 * which depends on those copies, fills the form and builds the province/city/district wheel
 * picker. Picker selections and onActivityResult results both update the shared province, city and
 * area fields and their TextViews. On submit the fields are URL-encoded and sent on the
 * application's thread pool, and the handler closes the screen when the server answers with "0".
 */
package activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DbUtils;

public class SellAddressEditActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout sae_backRel;
    private TextView sae_title;
    private TextView sae_redTv;
    private TextView sae_one;
    private TextView sae_two;
    private TextView sae_three;

    private EditText sae_name_edt;
    private EditText sae_phone_edt;
    private EditText sae_address_edt;

    private Button sae_btn;

    /**
     * Default region, shown until initView replaces it with Intent extras; an absent extra comes
     * back as null from getStringExtra.
     */
    private String province = "北京市";
    private String city = "北京市";
    /**
     * Set from the "index" extra returned by request code 1; read nowhere in this class.
     */
    private double cityindex = 1;
    private String area = "海淀区";
    private double areaindex = 1;

    /**
     * 1 labels the screen as the shipping address, and any other value as the return address; 2
     * makes every region field open the picker; also sent as the "style" parameter.
     */
    private int flag = 0;

    private String name;
    private String phone;
    private String address;
    private DbUtils db;
    /**
     * Created with the activity but usable only after init(this) in initView.
     */
    private CityPickerView mPicker=new CityPickerView();

    private CityConfig cityConfig;
    @Override
    protected void initView() {
        super.initView();
        // The picker is initialised with this activity before the layout is set.
        mPicker.init(this);
        create(R.layout.activity_sae);

        sae_backRel=(RelativeLayout)f(R.id.sae_backRel);
        sae_backRel.setOnClickListener(this);

        sae_title=(TextView)f(R.id.sae_title);
        sae_redTv=(TextView)f(R.id.sae_redTv);
        sae_one=(TextView)f(R.id.sae_one);
        sae_one.setOnClickListener(this);
        sae_two=(TextView)f(R.id.sae_two);
        sae_two.setOnClickListener(this);
        sae_three=(TextView)f(R.id.sae_three);
        sae_three.setOnClickListener(this);

        sae_name_edt=(EditText)f(R.id.sae_name_edt);
        sae_phone_edt=(EditText)f(R.id.sae_phone_edt);
        sae_address_edt=(EditText)f(R.id.sae_address_edt);

        sae_btn=(Button)f(R.id.sae_btn);
        sae_btn.setOnClickListener(this);

        // Each extra overwrites its field, including the region defaults above, before initList
        // copies them into the views.
        if (getIntent()!=null){
            flag=getIntent().getIntExtra("flag",0);
            province=getIntent().getStringExtra("sheng");
            city=getIntent().getStringExtra("shi");
            area=getIntent().getStringExtra("qu");
            name=getIntent().getStringExtra("name");
            phone=getIntent().getStringExtra("phone");
            address=getIntent().getStringExtra("address");
        }
    }

    @Override
    protected void initList() {
        super.initList();

        sae_name_edt.setText(name);
        sae_phone_edt.setText(phone);
        sae_address_edt.setText(address);
        sae_one.setText(province);
        sae_two.setText(city);
        sae_three.setText(area);

        // Only the title and the region text colours differ between flag 1 and the other values.
        if (flag==1){
            sae_title.setText("默认发货地址");
            sae_one.setTextColor(getResources().getColor(R.color.mp_bg));
            sae_two.setTextColor(getResources().getColor(R.color.mp_bg));
            sae_three.setTextColor(getResources().getColor(R.color.mp_bg));
        }else {
            sae_title.setText("默认退货地址");
            sae_one.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
            sae_two.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
            sae_three.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
        }

        // Opens on the current province, city and area, with three cyclic wheels drawn with the
        // custom item_city layout.
        cityConfig = new CityConfig.Builder()
                .title("选择地区")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("ok")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("cancel")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province(province)
                .city(city)
                .district(area)
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setLineColor("#919191")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();

        mPicker.setConfig(cityConfig);

        // Each level is updated separately, so a null bean keeps the previous value for that
        // level.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                if (provinceBean!=null){
                    province=provinceBean.getName();
                    sae_one.setText(province);
                }
                if (cityBean!=null){
                    city=cityBean.getName();
                    sae_two.setText(city);
                }
                if (districtBean!=null){

                    area=districtBean.getName();
                    sae_three.setText(area);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(SellAddressEditActivity.this, "已取消");
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sae_backRel:
                finish();
                break;

            case R.id.sae_one:
                if (flag==2){
                    // The defaults are refreshed on every click so the picker reopens at the
                    // latest selection, not at the values the config was built with.
                    cityConfig.setDefaultProvinceName(province);
                    cityConfig.setDefaultCityName(city);
                    cityConfig.setDefaultDistrict(area);
                    mPicker.showCityPicker();
                }
                break;

            case R.id.sae_two:
                if (flag==2){
                    // Opens the picker for the city only once a province is shown.
                    if (sae_one.getText().toString()!=null && sae_one.getText().toString().length()>0){
                        cityConfig.setDefaultProvinceName(province);
                        cityConfig.setDefaultCityName(city);
                        cityConfig.setDefaultDistrict(area);
                        mPicker.showCityPicker();
                    }
                }
                break;

            case R.id.sae_three:
                if (flag==2){
                    cityConfig.setDefaultProvinceName(province);
                    cityConfig.setDefaultCityName(city);
                    cityConfig.setDefaultDistrict(area);
                    mPicker.showCityPicker();
                }else {
                    // When flag is not 2, the district field still opens the picker, but only once
                    // province and city are both shown.
                    if (sae_one.getText().toString()!=null && sae_one.getText().toString().length()>0
                            && sae_two.getText().toString()!=null && sae_two.getText().toString().length()>0){
                        cityConfig.setDefaultProvinceName(province);
                        cityConfig.setDefaultCityName(city);
                        cityConfig.setDefaultDistrict(area);
                        mPicker.showCityPicker();
                    }
                }

                break;

            case R.id.sae_btn:

                // Rejects the form when any field is empty or when city or district still hold the
                // "市" / "区" placeholders set in onActivityResult after a higher level changed.
                if (sae_name_edt.getText().toString().length()<=0 ||sae_phone_edt.getText().toString().length()<=0 ||
                        sae_one.getText().toString().length()<=0 || sae_two.getText().toString().length()<=0 ||
                        sae_three.getText().toString().length()<=0 || sae_address_edt.getText().toString().length()<=0 ||
                        sae_two.getText().toString().equals("市") || sae_three.getText().toString().equals("区")){
                    Toast.makeText(SellAddressEditActivity.this,"请填写完整信息",Toast.LENGTH_SHORT).show();
                    return;
                }

                String names=sae_name_edt.getText().toString();
                String phones=sae_phone_edt.getText().toString();
                String ones=sae_one.getText().toString();
                String twos=sae_two.getText().toString();
                String threes=sae_three.getText().toString();
                String addresss=sae_address_edt.getText().toString();

                // Encoding is needed because the values go straight into a query string; for
                // example, a space becomes "+" and each Chinese character becomes percent-encoded
                // UTF-8 bytes. UTF-8 is a charset every Java platform must support, so the catch
                // is not expected to run.
                try {
                    names= URLEncoder.encode(names,"utf-8");
                    phones= URLEncoder.encode(phones,"utf-8");
                    ones= URLEncoder.encode(ones,"utf-8");
                    twos= URLEncoder.encode(twos,"utf-8");
                    threes=URLEncoder.encode(threes,"utf-8");
                    addresss=URLEncoder.encode(addresss,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                NetStrInfo netStrInfo1=new NetStrInfo();
                // arg1 = 1 tags this request; the handler only acts on replies whose arg1 is 1.
                netStrInfo1.arg1=1;
                netStrInfo1.ctx=this;
                // Appends the form fields and the flag as "style" to the common parameters from
                // HttpModel.GetPramas.
                netStrInfo1.GetPramase= HttpModel.GetPramas(this)+"&name="+names+"&phone="+phones+"&sheng="+ones+"&shi="+twos+"&qu="+threes+"&address="+addresss+"&style="+flag;
                // Hands the reply back to this activity's handler, which processes it on the main
                // thread.
                netStrInfo1.hand=hand;
                netStrInfo1.interfaceStr= HttpModel.sell_address_editUrl;
                netStrInfo1.netFlag=2;

                // Assumes the application class is MyApplication; the request runs on its shared
                // pool, not on the UI thread.
                MyApplication myApplication1 = (MyApplication) getApplicationContext();
                myApplication1.pool.execute(new HttpThread(netStrInfo1));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each level resets the levels below it. Request 1 sets the province and resets city and
        // district to the placeholders, request 2 sets the city and resets the district, and
        // request 3 sets only the district.
        if (resultCode== Activity.RESULT_OK){
            if (requestCode==1){
                province=data.getStringExtra("str");
                // A result without "index" stores 0.
                cityindex=data.getDoubleExtra("index",0);

                sae_one.setText(province);
                sae_two.setText("市");
                sae_three.setText("区");

            }else if (requestCode==2){
                city=data.getStringExtra("str");
                areaindex=data.getDoubleExtra("index",0);

                sae_two.setText(city);
                sae_three.setText("区");

            }else if (requestCode==3){
                area=data.getStringExtra("str");

                sae_three.setText(area);

            }
        }
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a 200 reply for the arg1 = 1 request is handled; obj is then taken to be a list
            // of strings.
            if (msg.what==200){
                if (msg.arg1==1){
                    List<String> strings=(List<String>)msg.obj;
                    // A first element of "0" means success; the activity closes only then, so
                    // after a failure the form stays open for another try.
                    if (strings.get(0).equals("0")){
                        Toast.makeText(SellAddressEditActivity.this,"地址修改成功",Toast.LENGTH_SHORT).show();

                        finish();
                    }else {
                        Toast.makeText(SellAddressEditActivity.this,"地址修改失败",Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    };
}
