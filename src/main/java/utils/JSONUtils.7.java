package utils;

import bean.AdverstInfo;
import bean.DdGuanLianInfo;
import bean.DdGuanLianLvInfo;
import bean.DdoInfo;
import bean.DdoLvInfo;
import bean.FenLeiInfo;
import bean.FragLiveInfo;
import bean.FragLiveLvInfo;
import bean.KflInfo;
import bean.KflLvInfo;
import bean.LeiXingInfo;
import bean.LhsInfo;
import bean.LhsLvInfo;
import bean.LiveGoodsInfo;
import bean.LiveGoodsLvInfo;
import bean.LiveSqInfo;
import bean.NewSgAdvInfo;
import bean.NewSgDetailsInfo;
import bean.NewSgListInfo;
import bean.NewSgListLvInfo;
import bean.NsdLvInfo;
import bean.OnlineFeiLeiInfo;
import bean.OnlineFeiLeiLvInfo;
import bean.OnlineListInfo;
import bean.OnlineListLvInfo;
import bean.PinLeiInfo;
import bean.SetMainInfo;
import bean.SetMainLvInfo;
import bean.SgClassInfo;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser turns one JSON response into a list holding at most one info object. If the
 * top-level "err" is non-zero, that object carries only err and its other fields keep their
 * defaults. Any JSONException (malformed text, a missing key, a wrong type) is printed and an
 * empty list is returned. A partly filled object is never returned, because it is added only after
 * every read has succeeded.
 */
public class JSONUtils {

    /**
     * Parses the response into a KflInfo. On success, list holds one KflLvInfo per "info" element,
     * in order. An empty array gives an empty list, not null.
     */
    private List getKfList(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            KflInfo info = new KflInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                JSONArray info_a = j.getJSONArray("info");
                List<KflLvInfo> listLv =new ArrayList<>();
                for(int k=0;k<info_a.length();k++){
                    // Every element must be a JSON object. Otherwise the cast throws
                    // ClassCastException, which the catch below does not handle, so it reaches the
                    // caller.
                    JSONObject o=(JSONObject)info_a.get(k);
                    KflLvInfo o_i = new KflLvInfo();
                    o_i.head=o.getString("head");
                    o_i.name=o.getString("name");
                    o_i.kf_id=o.getString("kf_id");
                    listLv.add(o_i);
                }
                info.list=listLv;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Parses a paged response into a DdoInfo. The page totals, "extraProfit" and every row field
     * are required when err is 0.
     */
    private List getDdo(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            DdoInfo info = new DdoInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.allpage=j.getInt("allpage");
                info.page=j.getInt("page");
                info.extraProfit=j.getString("extraProfit");
                List<DdoLvInfo> listLv = new ArrayList<>();
                // Here "info" is read as text and parsed again as its own JSON array. Text that
                // does not parse as an array throws JSONException and empties the result.
                String inf = j.getString("info");
                List<String> str_l= new ArrayList<>();
                JSONArray info_a = new JSONArray(inf);
                for(int k=0;k<info_a.length();k++){
                    JSONObject p = (JSONObject) info_a.get(k);
                    DdoLvInfo info_lv =new DdoLvInfo();
                    info_lv.id = p.getString("id");
                    info_lv.duDaoFenCheng = p.getString("duDaoFenCheng");
                    info_lv.dudao_price = p.getString("dudao_price");
                    info_lv.date = p.getString("date");
                    info_lv.shuLiang = p.getString("shuLiang");
                    info_lv.quit = p.getString("quit");
                    info_lv.title = p.getString("title");
                    info_lv.time = p.getString("time");
                    info_lv.ord_price = p.getString("ord_price");
                    info_lv.orderFrom = p.getString("orderFrom");
                    info_lv.orderNum = p.getString("orderNum");
                    info_lv.state = p.getInt("state");
                    info_lv.time_js = p.getString("time_js");
                    listLv.add(info_lv);
                    // "num" goes into a separate list at the same index as the row just added. If
                    // this read throws, the whole parse is dropped, so a returned object always
                    // has str and list of equal length and matching order.
                    str_l.add(p.getString("num"));
                }
                // str holds the "num" values in row order, so str.get(k) belongs to list.get(k).
                info.str=str_l;
                info.list=listLv;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * Parses the nested category response. Each "pinLei" entry must contain its own "leiXing"
     * array, and one missing inner array fails the whole response.
     */
    private List getFenLei(String str) {
        List l= new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            FenLeiInfo info = new FenLeiInfo();
            info.err=j.getInt("err");
            // "num" is read before err is checked, so even an error response must carry it.
            // Without it the caller gets an empty list instead of an object carrying the error
            // code.
            info.num=j.getInt("num");
            if(info.err==0){
                info.searchTxt=j.getString("searchTxt");
                info.newNum=j.getString("newNum");
                ArrayList<PinLeiInfo> l1= new ArrayList<>();
                JSONArray pin = j.getJSONArray("pinLei");
                for(int i=0;i<pin.length();i++){
                    JSONObject p = (JSONObject) pin.get(i);
                    PinLeiInfo info_p = new PinLeiInfo();
                    info_p.title = p.getString("title");
                    info_p.value = p.getString("value");
                    List<LeiXingInfo> l1_p = new ArrayList<LeiXingInfo>();
                    JSONArray lei = p.getJSONArray("leiXing");
                    for(int k=0;k<lei.length();k++){
                        JSONObject lei_o = (JSONObject) lei.get(k);
                        LeiXingInfo info_lei = new LeiXingInfo();
                        info_lei.img = lei_o.getString("img");
                        info_lei.title = lei_o.getString("title");
                        info_lei.value = lei_o.getString("value");
                        l1_p.add(info_lei);
                    }
                    info_p.list = l1_p;
                    l1.add(info_p);
                }
                info.list=l1;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Parses the settings response. "flag" must be a JSON boolean and "num" and "bianhao"
     * integers, or the parse fails.
     */
    private List getSetMain(String s){
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(s);
            SetMainInfo info = new SetMainInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                List<SetMainLvInfo> lv_l=new ArrayList<>();
                JSONArray info_j = j.getJSONArray("info");
                for(int i=0;i<info_j.length();i++){
                    JSONObject o = (JSONObject) info_j.get(i);
                    SetMainLvInfo lv_i = new SetMainLvInfo();
                    lv_i.flag=o.getBoolean("flag");
                    lv_i.num=o.getInt("num");
                    lv_i.title=o.getString("title");
                    lv_i.bianhao=o.getInt("bianhao");
                    lv_l.add(lv_i);
                }
                info.list=lv_l;

            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Parses the live status response. All top-level fields are required when err is 0, whatever
     * the state.
     */
    private List getLiveState(String s){
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(s);
            LiveSqInfo info = new LiveSqInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.ping=j.getString("ping");
                info.state=j.getInt("state");
                info.time=j.getString("time");
                info.url=j.getString("url");
                info.value=j.getString("value");
                info.address=j.getString("address");
                info.duanKou=j.getInt("duanKou");
                // "shareInfo" is required only when state is 2. For any other state it is not
                // read, and the share fields keep their defaults.
                if(info.state==2){
                    JSONObject info_2 = j.getJSONObject("shareInfo");
                    info.shareImg=info_2.getString("shareImg");
                    // shareId arrives as a number and is stored as text, for example 15 becomes
                    // "15". A non-numeric value throws JSONException.
                    info.shareId=info_2.getInt("shareId")+"";
                    info.shareTitle=info_2.getString("shareTitle");
                    info.shareValue=info_2.getString("shareValue");
                    info.miniprogramPath=info_2.getString("miniprogramPath");
                }
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }



    /**
     * Parses a paged response like getDdo but without "extraProfit", and each row has a single
     * "price".
     */
    private List getDdGuanLianOrder(String str) {
        List l = new ArrayList();
        try {
            JSONObject j= new JSONObject(str);
            DdGuanLianInfo info = new DdGuanLianInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.allpage=j.getInt("allpage");
                info.page=j.getInt("page");
                List<DdGuanLianLvInfo> listLv = new ArrayList<>();
                String inf = j.getString("info");
                List<String> str_l= new ArrayList<>();
                // As in getDdo, "info" is read as text and parsed a second time as a JSON array.
                JSONArray info_a = new JSONArray(inf);
                for(int k=0;k<info_a.length();k++){
                    JSONObject p = (JSONObject) info_a.get(k);
                    DdGuanLianLvInfo info_lv =new DdGuanLianLvInfo();
                    info_lv.id = p.getString("id");
                    info_lv.date = p.getString("date");
                    info_lv.shuLiang = p.getString("shuLiang");
                    info_lv.quit = p.getString("quit");
                    info_lv.title = p.getString("title");
                    info_lv.time = p.getString("time");
                    info_lv.price = p.getString("price");
                    info_lv.orderFrom = p.getString("orderFrom");
                    listLv.add(info_lv);
                    // Parallel to listLv. Both lists grow together, and any failure discards both,
                    // so index k matches in str and list.
                    str_l.add(p.getString("num"));
                }
                info.str=str_l;
                info.list=listLv;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * url selects the response shape. Only HttpModel.live_goods_listUrl carries paging and the
     * per-row "isAdd" flag. A null url throws NullPointerException at the first equals call, which
     * the JSONException catch does not handle.
     */
    private List getLiveGoodsList(String str,String url){
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            LiveGoodsInfo info = new LiveGoodsInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                // "total" is required for every url, unlike page and allpage.
                info.total=j.getInt("total");
                // For other urls, page and allpage are not read and keep their defaults.
                if(url.equals(HttpModel.live_goods_listUrl)){
                    info.page=j.getInt("page");
                    info.allpage=j.getInt("allpage");
                }
                List<LiveGoodsLvInfo> lv_l = new ArrayList<>();
                JSONArray j_a = j.getJSONArray("info");
                for(int i=0;i<j_a.length();i++){
                    JSONObject j_o = (JSONObject) j_a.get(i);
                    LiveGoodsLvInfo info_lv =new LiveGoodsLvInfo();
                    info_lv.id=j_o.getString("id");
                    info_lv.img=j_o.getString("img");
                    // Rows from other urls leave isAdd at its default.
                    if(url.equals(HttpModel.live_goods_listUrl)){
                        info_lv.isAdd=j_o.getInt("isAdd");
                    }
                    info_lv.num=j_o.getInt("num");
                    info_lv.title=j_o.getString("title");
                    info_lv.price=j_o.getString("price");
                    info_lv.isYiJieYuan=j_o.getInt("isYiJieYuan");
                    info_lv.from=j_o.getInt("from");
                    lv_l.add(info_lv);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * Parses the advert response. A missing "advImgs" array fails the parse, while an empty one
     * gives an empty list.
     */
    private List getNewSgAdv(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            NewSgAdvInfo info = new NewSgAdvInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.isTongZhi=j.getInt("isTongZhi");
                List<AdverstInfo> list = new ArrayList<>();
                JSONArray jArray = j.getJSONArray("advImgs");
                for(int i=0;i<jArray.length();i++){
                    JSONObject j_i =(JSONObject) jArray.get(i);
                    AdverstInfo info_a = new AdverstInfo();
                    info_a.img=j_i.getString("img");
                    info_a.imgUrl=j_i.getString("imgUrl");
                    list.add(info_a);
                }
                info.advImgs=list;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * Parses one page of the list. Every row must carry all listed keys plus the "productImgs" and
     * "classes" arrays, and a single incomplete row empties the result.
     */
    private List getNewSgList(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            NewSgListInfo info = new NewSgListInfo();
            info.err = j.getInt("err");
            if (info.err == 0) {
                info.page = j.getInt("page");
                info.allpage = j.getInt("allpage");
                List<NewSgListLvInfo> lv_l = new ArrayList<>();
                JSONArray j_a =j.getJSONArray("info");
                for(int i=0;i<j_a.length();i++){
                    JSONObject j_i = (JSONObject) j_a.get(i);
                    NewSgListLvInfo info_lv = new NewSgListLvInfo();
                    info_lv.isTiXing=j_i.getInt("isTiXing");
                    // chooseFlag and play are set locally to false on every parse and are not read
                    // from the response.
                    info_lv.chooseFlag=false;
                    info_lv.id=j_i.getString("id");
                    info_lv.kaiChangTime=j_i.getString("kaiChangTime");
                    info_lv.endTime=j_i.getString("endTime");
                    info_lv.kuCunLiang=j_i.getInt("kuCunLiang");
                    info_lv.productDetail=j_i.getString("productDetail");
                    info_lv.productName=j_i.getString("productName");
                    info_lv.productStatus=j_i.getString("productStatus");
                    info_lv.shanGouJia=j_i.getString("shanGouJia");
                    info_lv.shareTitle=j_i.getString("shareTitle");
                    info_lv.shareId=j_i.getString("shareId");
                    info_lv.shareImg=j_i.getString("shareImg");
                    info_lv.shareValue=j_i.getString("shareValue");
                    info_lv.ping=j_i.getString("ping");
                    info_lv.name=j_i.getString("name");
                    info_lv.headImg=j_i.getString("headImg");
                    info_lv.roomId=j_i.getString("roomId");
                    info_lv.yiShouLiang=j_i.getInt("yiShouLiang");
                    info_lv.yongShi=j_i.getInt("yongShi");
                    info_lv.backNum=j_i.getString("backNum");
                    info_lv.videoUrl=j_i.getString("videoUrl");
                    info_lv.videoImg=j_i.getString("videoImg");
                    info_lv.style=j_i.getInt("style");
                    info_lv.play=false;
                    info_lv.person=j_i.getString("person");
                    info_lv.price_muBiao=j_i.getString("price_muBiao");
                    info_lv.price_renChou=j_i.getString("price_renChou");
                    info_lv.address=j_i.getString("address");
                    info_lv.duanKou=j_i.getInt("duanKou");
                    // "productImgs" must be an array. Each entry is read as a string and kept in
                    // server order.
                    JSONArray j_a_l = j_i.getJSONArray("productImgs");
                    List<String> list = new ArrayList<>();
                    for(int l_i=0;l_i<j_a_l.length();l_i++){
                        list.add(j_a_l.getString(l_i));
                    }
                    info_lv.ImgList=list;
                    // l_ is this row's own class list. It is separate from l, the result list
                    // returned by the method.
                    List<SgClassInfo> l_ = new ArrayList<>();
                    // Every row must carry a "classes" array, even an empty one. A missing key
                    // throws JSONException and drops the whole page.
                    JSONArray j_a_c = j_i.getJSONArray("classes");
                    for(int c_i=0;c_i<j_a_c.length();c_i++){
                        JSONObject j_o = (JSONObject) j_a_c.get(c_i);
                        SgClassInfo info_c = new SgClassInfo();
                        info_c.flag=j_o.getInt("flag");
                        info_c.title=j_o.getString("title");
                        info_c.value=j_o.getString("value");
                        l_.add(info_c);
                    }
                    info_lv.l=l_;
                    lv_l.add(info_lv);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * Parses the detail response. All fields, "shareImgs" and "info" are required when err is 0.
     */
    private List getNewSgDetails(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            NewSgDetailsInfo info = new NewSgDetailsInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.endTime=j.getString("endTime");
                info.miniprogramPath=j.getString("miniprogramPath");
                info.img=j.getString("img");
                info.kaiChangTime=j.getString("kaiChangTime");
                info.person=j.getString("person");
                info.price_muBiao=j.getString("price_muBiao");
                info.price_qiShi=j.getString("price_qiShi");
                info.price_renChou=j.getString("price_renChou");
                info.state=j.getInt("state");
                info.title=j.getString("title");
                info.valueUrl=j.getString("valueUrl");
                info.videoUrl=j.getString("videoUrl");
                info.shareTitle=j.getString("shareTitle");
                info.shareId=j.getString("shareId");
                info.shareImg=j.getString("shareImg");
                info.shareValue=j.getString("shareValue");
                info.qrCodeUrl=j.getString("qrCodeUrl");
                // shareImgs is created before the array is read. If a later read throws, the
                // object is discarded anyway, so callers never see a half-filled list.
                info.shareImgs = new ArrayList<>();
                // "shareImgs" entries are read as strings in array order.
                JSONArray j_a =j.getJSONArray("shareImgs");
                for(int k=0;k<j_a.length();k++){
                    info.shareImgs.add(j_a.getString(k));
                }
                List<NsdLvInfo> lv_l = new ArrayList<>();
                // Each "info" row is one item of this detail. kuCunLiang and yiShouLiang must be
                // integers here, while price and backNum are read as strings.
                JSONArray js = j.getJSONArray("info");
                for(int i=0;i<js.length();i++){
                    JSONObject o = (JSONObject) js.get(i);
                    NsdLvInfo o_info = new NsdLvInfo();
                    o_info.img=o.getString("img");
                    o_info.id=o.getString("id");
                    o_info.title=o.getString("title");
                    o_info.price=o.getString("price");
                    o_info.backNum=o.getString("backNum");
                    o_info.kuCunLiang=o.getInt("kuCunLiang");
                    o_info.yiShouLiang=o.getInt("yiShouLiang");
                    lv_l.add(o_info);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Parses the category header and its "info" rows of title and value pairs.
     */
    private List getOnlineFenLei(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            OnlineFeiLeiInfo info = new OnlineFeiLeiInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.isTongZhi=j.getInt("isTongZhi");
                info.title=j.getString("title");
                info.value=j.getString("value");
                info.shareTitle=j.getString("shareTitle");
                info.shareId=j.getString("shareId");
                info.shareImg=j.getString("shareImg");
                info.shareValue=j.getString("shareValue");
                List<OnlineFeiLeiLvInfo> lv_l = new ArrayList<>();
                JSONArray j_a = j.getJSONArray("info");
                for(int i=0;i<j_a.length();i++){
                    JSONObject lj = (JSONObject) j_a.get(i);
                    OnlineFeiLeiLvInfo info_lv=new OnlineFeiLeiLvInfo();
                    info_lv.title=lj.getString("title");
                    info_lv.value=lj.getString("value");
                    lv_l.add(info_lv);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * Parses one page of the list. "state", "isShouCang" and "duanKou" must be integers, and all
     * other row fields are read as strings.
     */
    private List getOnlineList(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            OnlineListInfo info = new OnlineListInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.page=j.getInt("page");
                info.allpage=j.getInt("allpage");
                List<OnlineListLvInfo> lv_l =new ArrayList<>();
                JSONArray j_a = j.getJSONArray("info");
                for(int i=0;i<j_a.length();i++){
                    JSONObject j_ = (JSONObject) j_a.get(i);
                    OnlineListLvInfo info_lv = new OnlineListLvInfo();
                    info_lv.title=j_.getString("title");
                    info_lv.addNum=j_.getString("addNum");
                    info_lv.headImg=j_.getString("headImg");
                    info_lv.huiFangId=j_.getString("huiFangId");
                    info_lv.img=j_.getString("img");
                    info_lv.name=j_.getString("name");
                    info_lv.onlineNum=j_.getString("onlineNum");
                    info_lv.roomId=j_.getString("roomId");
                    info_lv.seeNum=j_.getString("seeNum");
                    info_lv.shareId=j_.getString("shareId");
                    info_lv.shareImg=j_.getString("shareImg");
                    info_lv.shareTitle=j_.getString("shareTitle");
                    info_lv.shareValue=j_.getString("shareValue");
                    info_lv.startTime=j_.getString("startTime");
                    info_lv.videoUrl=j_.getString("videoUrl");
                    info_lv.state=j_.getInt("state");
                    info_lv.id=j_.getString("id");
                    info_lv.isShouCang=j_.getInt("isShouCang");
                    info_lv.address=j_.getString("address");
                    info_lv.duanKou=j_.getInt("duanKou");
                    lv_l.add(info_lv);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Parses one page of rows with title, images, id, name and an integer state.
     */
    private List getLhs(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            LhsInfo info = new LhsInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.page=j.getInt("page");
                info.allpage=j.getInt("allpage");
                List<LhsLvInfo> lv_l = new ArrayList<>();
                JSONArray j_a =j.getJSONArray("info");
                for(int i=0;i<j_a.length();i++){
                    JSONObject j_ = (JSONObject) j_a.get(i);
                    LhsLvInfo info_lv = new LhsLvInfo();
                    info_lv.title=j_.getString("title");
                    info_lv.headImg=j_.getString("headImg");
                    info_lv.id=j_.getString("id");
                    info_lv.img=j_.getString("img");
                    info_lv.name=j_.getString("name");
                    info_lv.state=j_.getInt("state");
                    lv_l.add(info_lv);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * Parses one page of rows. These carry the same base fields as getLhs plus share, video,
     * address and port-style fields, all required.
     */
    private List getFragLive(String str) {
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            FragLiveInfo info = new FragLiveInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.page=j.getInt("page");
                info.allpage=j.getInt("allpage");
                List<FragLiveLvInfo> lv_l = new ArrayList<>();
                JSONArray j_a = j.getJSONArray("info");
                for(int i=0;i<j_a.length();i++){
                    JSONObject j_ = (JSONObject) j_a.get(i);
                    FragLiveLvInfo info_lv =new FragLiveLvInfo();
                    info_lv.title=j_.getString("title");
                    info_lv.headImg=j_.getString("headImg");
                    info_lv.id=j_.getString("id");
                    info_lv.img=j_.getString("img");
                    info_lv.name=j_.getString("name");
                    info_lv.state=j_.getInt("state");
                    info_lv.addNum=j_.getString("addNum");
                    info_lv.huiFangId=j_.getString("huiFangId");
                    info_lv.roomId=j_.getString("roomId");
                    info_lv.seeNum=j_.getString("seeNum");
                    info_lv.shareId=j_.getString("shareId");
                    info_lv.shareImg=j_.getString("shareImg");
                    info_lv.shareTitle=j_.getString("shareTitle");
                    info_lv.shareValue=j_.getString("shareValue");
                    info_lv.videoUrl=j_.getString("videoUrl");
                    info_lv.address=j_.getString("address");
                    info_lv.duanKou=j_.getInt("duanKou");
                    info_lv.miniprogramPath=j_.getString("miniprogramPath");
                    lv_l.add(info_lv);
                }
                info.list=lv_l;
            }
            l.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

}
