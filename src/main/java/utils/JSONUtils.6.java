package utils;

import android.util.Log;
import bean.AdverstInfo;
import bean.DddLvInfo;
import bean.DuDaoDetailsInfo;
import bean.DuDaoInfo;
import bean.DuDaoListInfo;
import bean.DuDaoListLvInfo;
import bean.GddInfo;
import bean.GddLvInfo;
import bean.GongDanInfo;
import bean.GongDanLvInfo;
import bean.GoodsInfo;
import bean.GoodsLvInfo;
import bean.HuoYuanDetailsInfo;
import bean.HuoYuanLvInfo;
import bean.HyDialogInfo;
import bean.LearnInfo;
import bean.LearnPersonInfo;
import bean.NewGoodsGuangGaoInfo;
import bean.PlInfo;
import bean.SgClassInfo;
import bean.ShaiXuanInfo;
import bean.ShaiXuanLvInfo;
import bean.ShaiXuanXiaoLvInfo;
import bean.TuiJianInfo;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser turns one server response into a single bean and returns it wrapped in a raw List,
 * so callers read element 0 and cast it. The field "err" is always read first. Body fields are
 * read only when err is 0, so a non-zero err yields a bean with just err set. A missing key or a
 * wrong value type throws JSONException, which is caught and printed. The list then holds the bean
 * only if the failure came after the add call. A non-object array element makes the (JSONObject)
 * casts throw ClassCastException, which is not caught here.
 */
public class JSONUtils {
    //筛选
    private List getShaiXuan(String json) {
        // Filter options: "pinLei" and "pinPai" become flat lists, and each "info" entry carries a
        // nested "in" list of the same item type. All three arrays must be present when err is 0,
        // or nothing is returned.
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            ShaiXuanInfo shaiXuanInfo = new ShaiXuanInfo();
            shaiXuanInfo.err = json_allLv.getInt("err");
            if (shaiXuanInfo.err==0){
                JSONArray jsonArray2 = json_allLv.getJSONArray("pinLei");
                List<ShaiXuanLvInfo> lvLists1 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    ShaiXuanLvInfo lvInfo = new ShaiXuanLvInfo();
                    lvInfo.flag = jsonObject2.getInt("flag");
                    lvInfo.title = jsonObject2.getString("title");
                    lvInfo.value = jsonObject2.getString("value");
                    lvLists1.add(lvInfo);
                }
                shaiXuanInfo.pinLei = lvLists1;

                JSONArray jsonArray3 = json_allLv.getJSONArray("pinPai");
                List<ShaiXuanLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray3.length(); j++) {
                    JSONObject jsonObject3 = (JSONObject) jsonArray3.get(j);
                    ShaiXuanLvInfo lvInfo = new ShaiXuanLvInfo();
                    lvInfo.flag = jsonObject3.getInt("flag");
                    lvInfo.title = jsonObject3.getString("title");
                    lvInfo.value = jsonObject3.getString("value");
                    lvLists2.add(lvInfo);
                }
                shaiXuanInfo.pinPai = lvLists2;

                // "info" entries hold title and value but no flag; only their nested "in" entries
                // read "flag".
                JSONArray jsonArray4 = json_allLv.getJSONArray("info");
                List<ShaiXuanXiaoLvInfo> lvLists3 = new ArrayList();
                for (int j = 0; j < jsonArray4.length(); j++) {
                    JSONObject jsonObject4 = (JSONObject) jsonArray4.get(j);
                    ShaiXuanXiaoLvInfo lvInfo = new ShaiXuanXiaoLvInfo();
                    lvInfo.title = jsonObject4.getString("title");
                    lvInfo.value = jsonObject4.getString("value");
                    JSONArray jsonArray5 = jsonObject4.getJSONArray("in");
                    List<ShaiXuanLvInfo> lvLists4 = new ArrayList();
                    for (int k = 0; k < jsonArray5.length(); k++) {
                        JSONObject jsonObject5 = (JSONObject) jsonArray5.get(k);
                        ShaiXuanLvInfo lvInfo2 = new ShaiXuanLvInfo();
                        lvInfo2.flag = jsonObject5.getInt("flag");
                        lvInfo2.title = jsonObject5.getString("title");
                        lvInfo2.value = jsonObject5.getString("value");
                        lvLists4.add(lvInfo2);
                    }
                    lvInfo.info = lvLists4;
                    lvLists3.add(lvInfo);
                }
                shaiXuanInfo.info = lvLists3;
            }
            // This runs only after all three arrays parse, so any parse failure leaves the
            // returned list empty rather than holding a half-filled bean.
            lvLists.add(shaiXuanInfo);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }

    /**
     * 热销推荐
     */

    private List getTuiJian(String json) {
        // Hot-sale recommendation page. getInt also accepts numeric strings, but an absent or
        // non-numeric value on any item fails the whole page.
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            TuiJianInfo tuiJianInfo = new TuiJianInfo();
            tuiJianInfo.err = json_allLv.getInt("err");
            Log.e("", "err");
            if (tuiJianInfo.err == 0) {
                tuiJianInfo.allpage = json_allLv.getInt("allpage");
                tuiJianInfo.page = json_allLv.getInt("page");

                // Items are parsed only when allpage is non-zero. With allpage 0 the bean carries
                // err, allpage and page, and its list is not assigned here.
                if (tuiJianInfo.allpage != 0) {
                    // Reading "info" as a string and parsing it again accepts either a JSON array
                    // or a string holding array text. The Android org.json getString turns a
                    // nested array into its JSON text.
                    String info = json_allLv.getString("info");
                    JSONArray jsonArray2 = new JSONArray(info);
                    List<HuoYuanLvInfo> lvLists2 = new ArrayList();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                        HuoYuanLvInfo lvInfo = new HuoYuanLvInfo();
                        lvInfo.id = jsonObject2.getString("id");
                        lvInfo.title = jsonObject2.getString("title");
                        lvInfo.img = jsonObject2.getString("img");
                        lvInfo.price = jsonObject2.getString("price");
                        lvInfo.new_backNum = jsonObject2.getString("new_backNum");
                        lvInfo.style = jsonObject2.getInt("style");
                        lvInfo.flag = jsonObject2.getInt("flag");
                        lvInfo.isBiao = jsonObject2.getInt("isBiao");
                        lvInfo.daili = jsonObject2.getString("daili");
                        lvInfo.duDao_shouYi = jsonObject2.getString("duDao_shouYi");
                        lvInfo.jieYuanTime = jsonObject2.getString("jieYuanTime");
                        lvLists2.add(lvInfo);
                    }
                    tuiJianInfo.list=lvLists2;

                }
            }
            lvLists.add(tuiJianInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }

    /**
     * Same shape as getTuiJian, but each item reads "zhiDing" instead of "flag". A response
     * lacking "zhiDing" on any item fails the whole page.
     */
    private List getHuoYuanYiZhuanRu(String json) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            TuiJianInfo tuiJianInfo = new TuiJianInfo();
            tuiJianInfo.err = json_allLv.getInt("err");
            Log.e("", "err");
            if (tuiJianInfo.err == 0) {
                tuiJianInfo.allpage = json_allLv.getInt("allpage");
                tuiJianInfo.page = json_allLv.getInt("page");
                if (tuiJianInfo.allpage != 0) {
                    String info = json_allLv.getString("info");
                    JSONArray jsonArray2 = new JSONArray(info);
                    List<HuoYuanLvInfo> lvLists2 = new ArrayList();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                        HuoYuanLvInfo lvInfo = new HuoYuanLvInfo();
                        lvInfo.id = jsonObject2.getString("id");
                        lvInfo.title = jsonObject2.getString("title");
                        lvInfo.img = jsonObject2.getString("img");
                        lvInfo.price = jsonObject2.getString("price");
                        lvInfo.new_backNum = jsonObject2.getString("new_backNum");
                        lvInfo.zhiDing = jsonObject2.getInt("zhiDing");
                        lvInfo.style = jsonObject2.getInt("style");
                        lvInfo.isBiao = jsonObject2.getInt("isBiao");
                        lvInfo.daili = jsonObject2.getString("daili");
                        lvInfo.duDao_shouYi = jsonObject2.getString("duDao_shouYi");
                        lvInfo.jieYuanTime = jsonObject2.getString("jieYuanTime");
                        lvLists2.add(lvInfo);
                    }

                    tuiJianInfo.list=lvLists2;
                }
            }
            lvLists.add(tuiJianInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }

    /**
     * 货源详情页
     */

    private List gethyd(String json) {
        // Goods-source detail. The order of steps matters: the bean is added to the result before
        // "goods" is parsed.
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            HuoYuanDetailsInfo hyInfo = new HuoYuanDetailsInfo();
            hyInfo.err = json_allLv.getInt("err");
            if (hyInfo.err == 0) {
                hyInfo.miniprogramPath = json_allLv.getString("miniprogramPath");
                hyInfo.isFollow = json_allLv.getInt("isFollow");
                hyInfo.isVideo = json_allLv.getInt("isVideo");
                hyInfo.isHtml = json_allLv.getInt("isHtml");
                hyInfo.qrCodeUrl = json_allLv.getString("qrCodeUrl");
                hyInfo.title = json_allLv.getString("title");
                hyInfo.source_mid = json_allLv.getString("source_mid");
                hyInfo.new_backNum = json_allLv.getString("new_backNum");
                hyInfo.productVideo = json_allLv.getString("productVideo");
                hyInfo.productVideoImg = json_allLv.getString("productVideoImg");
                hyInfo.price = json_allLv.getString("price");
                hyInfo.freeShippingText = json_allLv.getString("freeShippingText");
                hyInfo.value = json_allLv.getString("value");
                hyInfo.carNum = json_allLv.getInt("carNum");
                hyInfo.activityId = json_allLv.getString("activityId");
                hyInfo.activityText = json_allLv.getString("activityText");
                hyInfo.flag = json_allLv.getInt("flag");
                hyInfo.priceFlag = json_allLv.getInt("priceFlag");

                hyInfo.daili = json_allLv.getString("daili");
                hyInfo.style = json_allLv.getInt("style");
                hyInfo.duDao_shouYi = json_allLv.getString("duDao_shouYi");
                hyInfo.jieYuanTime = json_allLv.getString("jieYuanTime");
                hyInfo.isBiao = json_allLv.getInt("isBiao");
                hyInfo.directShareContent=json_allLv.getString("directShareContent");
                hyInfo.shareValue=json_allLv.getString("shareValue");

                // "directShareImg" and "imgs" must be arrays of values readable as strings;
                // getString turns numbers into their text. An empty array gives an empty list,
                // never null.
                List<String>list6=new ArrayList<>();
                JSONArray jsonArray8 = json_allLv.getJSONArray("directShareImg");
                for (int k = 0; k < jsonArray8.length(); k++) {
                    list6.add(jsonArray8.getString(k));
                }
                hyInfo.shareList=list6;

                List<String>list5=new ArrayList<>();
                JSONArray jsonArray7 = json_allLv.getJSONArray("imgs");
                for (int k = 0; k < jsonArray7.length(); k++) {
                    list5.add(jsonArray7.getString(k));
                }
                hyInfo.imgs=list5;

                // Each "classes" entry needs flag, title and value, and is read in array order.
                List<SgClassInfo>list4=new ArrayList<>();
                JSONArray jsonArray6 = json_allLv.getJSONArray("classes");
                for (int j = 0; j < jsonArray6.length(); j++) {
                    SgClassInfo sgClassInfo=new SgClassInfo();
                    JSONObject jsonObject6 = (JSONObject) jsonArray6.get(j);

                    sgClassInfo.flag=jsonObject6.getInt("flag");
                    sgClassInfo.title=jsonObject6.getString("title");
                    sgClassInfo.value=jsonObject6.getString("value");

                    list4.add(sgClassInfo);
                }
                hyInfo.classes=list4;
            }
            // From here on, a failure still returns the bean with goods not assigned. No other
            // parser here keeps its bean after a later parse error.
            lvLists.add(hyInfo);

            // goods are parsed regardless of err
            JSONArray jsonArray5 = json_allLv.getJSONArray("goods");
            // When err is non-zero, a response without a "goods" array throws here after the add.
            // The caller then still gets the bean with only err set.
            List<HyDialogInfo> list1245=new ArrayList<>();
            for (int j = 0; j < jsonArray5.length(); j++) {
                JSONObject jsonObject5 = (JSONObject) jsonArray5.get(j);
                HyDialogInfo hyDialogInfo = new HyDialogInfo();
                hyDialogInfo.id = jsonObject5.getString("id");
                hyDialogInfo.title = jsonObject5.getString("title");
                hyDialogInfo.img = jsonObject5.getString("img");
                hyDialogInfo.total = jsonObject5.getString("total");
                hyDialogInfo.size = jsonObject5.getString("size");

                hyDialogInfo.daili = jsonObject5.getString("daili");
                hyDialogInfo.style = jsonObject5.getInt("style");
                hyDialogInfo.price = jsonObject5.getString("price");
                list1245.add(hyDialogInfo);
            }
            hyInfo.goods=list1245;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }

    /**
     * Goods list page. Unlike getTuiJian, "info" is parsed whenever err is 0, even if allpage is
     * 0, so an array (possibly empty) must be present there.
     */
    private List getnewGoodsLv(String json) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            GoodsInfo goodsInfo= new GoodsInfo();
            goodsInfo.err = json_allLv.getInt("err");
            if (goodsInfo.err == 0) {
                goodsInfo.allpage = json_allLv.getInt("allpage");
                goodsInfo.page = json_allLv.getInt("page");
                goodsInfo.pinLei = json_allLv.getString("pinLei");
                String info = json_allLv.getString("info");
                JSONArray jsonArray2 = new JSONArray(info);
                List<GoodsLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    GoodsLvInfo goodsLvInfo = new GoodsLvInfo();
                    goodsLvInfo.byFlag = jsonObject2.getString("byFlag");

                    goodsLvInfo.goodsId = jsonObject2.getString("goodsId");
                    goodsLvInfo.hasVideo = jsonObject2.getString("hasVideo");
                    goodsLvInfo.goodsImg = jsonObject2.getString("goodsImg");
                    goodsLvInfo.new_jiaGe = jsonObject2.getString("new_jiaGe");
                    goodsLvInfo.new_backNum = jsonObject2.getString("new_backNum");
                    goodsLvInfo.title = jsonObject2.getString("title");
                    goodsLvInfo.new_vipJiaGe = jsonObject2.getString("new_vipJiaGe");
                    goodsLvInfo.isUp = jsonObject2.getInt("isUp");
                    goodsLvInfo.isBiao = jsonObject2.getInt("isBiao");
                    goodsLvInfo.jieYuanTime = jsonObject2.getString("jieYuanTime");
                    goodsLvInfo.vipFlag = jsonObject2.getInt("vipFlag");

                    goodsLvInfo.style = jsonObject2.getInt("style");

                    // flag is not read from the response. Every parse resets it to false on each
                    // item.
                    goodsLvInfo.flag = false;
                    lvLists2.add(goodsLvInfo);
                }
                goodsInfo.list=lvLists2;
            }
            lvLists.add(goodsInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }



    /**
     * Advert response: a single img/url pair plus an "imgs" array whose entries each need both
     * "imgUrl" and "img". The "imgs" array is required when err is 0, though it may be empty.
     */
    private List getnewGoodsGuangGao(String json) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            NewGoodsGuangGaoInfo newGoodsGuangGaoInfo=new NewGoodsGuangGaoInfo();
            newGoodsGuangGaoInfo.err = json_allLv.getInt("err");
            if (newGoodsGuangGaoInfo.err == 0) {
                newGoodsGuangGaoInfo.img = json_allLv.getString("img");
                newGoodsGuangGaoInfo.url =json_allLv.getString("url");
                newGoodsGuangGaoInfo.isTongZhi = json_allLv.getInt("isTongZhi");
                newGoodsGuangGaoInfo.title = json_allLv.getString("title");
                newGoodsGuangGaoInfo.value = json_allLv.getString("value");

                JSONArray jsonArray2 = json_allLv.getJSONArray("imgs");
                List<AdverstInfo> adverstInfoList=new ArrayList<>();
                for (int k = 0; k < jsonArray2.length(); k++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(k);
                    AdverstInfo adverstInfo=new AdverstInfo();
                    adverstInfo.imgUrl=jsonObject2.getString("imgUrl");
                    adverstInfo.img=jsonObject2.getString("img");
                    adverstInfoList.add(adverstInfo);
                }

                newGoodsGuangGaoInfo.list=adverstInfoList;
            }
            lvLists.add(newGoodsGuangGaoInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }




    /**
     * One person's learning feed with paging and profile header fields. Each post carries its own
     * comment list and image list, and every listed key is required on every post.
     */
    private List getLp(String json) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            LearnPersonInfo learnPersonInfo=new LearnPersonInfo();
            learnPersonInfo.err = json_allLv.getInt("err");
            if (learnPersonInfo.err == 0) {
                learnPersonInfo.allpage = json_allLv.getInt("allpage");
                learnPersonInfo.page = json_allLv.getInt("page");

                learnPersonInfo.background = json_allLv.getString("background");
                learnPersonInfo.headImg = json_allLv.getString("headImg");
                learnPersonInfo.name=json_allLv.getString("name");
                learnPersonInfo.value = json_allLv.getString("value");

                String info = json_allLv.getString("info");
                JSONArray jsonArray2 = new JSONArray(info);
                List<LearnInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    LearnInfo learnInfo = new LearnInfo();
                    learnInfo.fabumid = jsonObject2.getString("fabumid");
                    learnInfo.headImg = jsonObject2.getString("headImg");
                    learnInfo.id = jsonObject2.getString("id");
                    learnInfo.isVideo = jsonObject2.getString("isVideo");
                    // isHtml is read only for posts whose isVideo text is "0"; for other posts the
                    // key may be absent and isHtml keeps its default. The comparison is on text,
                    // and a numeric 0 comes through getString as "0".
                    if (learnInfo.isVideo.equals("0")){
                        learnInfo. isHtml=jsonObject2.getInt("isHtml");
                    }

                    learnInfo.name = jsonObject2.getString("name");
                    learnInfo. id=jsonObject2.getString("id");
                    // choose is not read from the response. Every parse resets it to false.
                    learnInfo.choose=false;
                    learnInfo.style=jsonObject2.getString("style");
                    // This reads the key "tilte"; the response must use that exact spelling or the
                    // page fails.
                    learnInfo.tilte = jsonObject2.getString("tilte");
                    learnInfo.time = jsonObject2.getString("time");
                    learnInfo.value = jsonObject2.getString("value");
                    learnInfo.videoImg = jsonObject2.getString("videoImg");
                    learnInfo.videoTime = jsonObject2.getString("videoTime");
                    learnInfo.videoUrl = jsonObject2.getString("videoUrl");

                    learnInfo. shareValue = jsonObject2.getString("shareValue");
                    learnInfo.isZan=jsonObject2.getInt("isZan");
                    learnInfo. zanNum=jsonObject2.getInt("zanNum");
                    learnInfo. pingLunNum=jsonObject2.getInt("pingLunNum");
                    learnInfo. isShouCang=jsonObject2.getInt("isShouCang");
                    learnInfo. shouCangNum=jsonObject2.getInt("shouCangNum");

                    // "pingLun" and "imgs" are required on every post, though either may be empty.
                    // An empty "imgs" gives an empty imgList, never null.
                    JSONArray jsonArray3 = jsonObject2.getJSONArray("pingLun");
                    List<PlInfo> plInfoList=new ArrayList<>();
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        JSONObject jsonObject3 = (JSONObject) jsonArray3.get(k);
                        PlInfo plInfo=new PlInfo();
                        plInfo.head=jsonObject3.getString("head");
                        plInfo.huiFu=jsonObject3.getString("huiFu");
                        plInfo.name=jsonObject3.getString("name");
                        plInfo.time=jsonObject3.getString("time");
                        plInfo.value=jsonObject3.getString("value");
                        plInfoList.add(plInfo);
                    }
                    learnInfo.list=plInfoList;

                    JSONArray jsonArray1 = jsonObject2.getJSONArray("imgs");
                    List<String>imgList=new ArrayList<>();
                    if (jsonArray1.length()>0){
                        for (int k = 0; k < jsonArray1.length(); k++) {
                           imgList.add(jsonArray1.getString(k));
                        }

                    }
                    learnInfo.imgList=imgList;
                    lvLists2.add(learnInfo);
                }
                learnPersonInfo.list=lvLists2;
            }
            lvLists.add(learnPersonInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }


    /**
     * 工单列表
     */

    private List getGongDanList(String json) {
        // Work order list. "info" is required whenever err is 0, even when allpage is 0.
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            GongDanInfo gongDanInfo=new GongDanInfo();
            gongDanInfo.err = json_allLv.getInt("err");
            if (gongDanInfo.err == 0) {
                gongDanInfo.page = json_allLv.getInt("page");
                gongDanInfo.allpage = json_allLv.getInt("allpage");

                JSONArray jsonArray2 = json_allLv.getJSONArray("info");
                List<GongDanLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    GongDanLvInfo lvInfo = new GongDanLvInfo();
                    lvInfo.id = jsonObject2.getString("id");
                    lvInfo.title = jsonObject2.getString("title");
                    lvInfo.time = jsonObject2.getString("time");
                    // state must be numeric; the other item fields are read as text.
                    lvInfo.state = jsonObject2.getInt("state");
                    lvLists2.add(lvInfo);
                }

                gongDanInfo.list=lvLists2;
            }
            lvLists.add(gongDanInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }


    /**
     * 工单详情
     */

    private List getGongDanDetails(String json) {
        // Work order details: top-level images plus a reply list in "info", each reply with its
        // own required "imgs" array. Empty image arrays give empty lists, never null.
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            GddInfo gddInfo=new GddInfo();
            gddInfo.err = json_allLv.getInt("err");
            if (gddInfo.err == 0) {
                gddInfo.state = json_allLv.getInt("state");
                gddInfo.time= json_allLv.getString("time");
                gddInfo.title = json_allLv.getString("title");
                gddInfo.value = json_allLv.getString("value");
                JSONArray jsonArray3 = json_allLv.getJSONArray("imgs");
                List<String>list5=new ArrayList<>();
                if (jsonArray3.length()>0){
                    for (int j = 0; j < jsonArray3.length(); j++) {
                        list5.add(jsonArray3.getString(j));
                    }

                }
                gddInfo.imgs=list5;

                JSONArray jsonArray2 = json_allLv.getJSONArray("info");
                List<GddLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    GddLvInfo lvInfo = new GddLvInfo();
                    lvInfo.value = jsonObject2.getString("value");
                    lvInfo.time = jsonObject2.getString("time");

                    JSONArray jsonArray4 = jsonObject2.getJSONArray("imgs");
                    List<String>list4=new ArrayList<>();
                    if (jsonArray4.length()>0){
                        for (int k = 0; k < jsonArray4.length(); k++) {
                            list4.add(jsonArray4.getString(k));
                        }

                    }
                    lvInfo.imgs=list4;
                    lvLists2.add(lvInfo);

                }

                gddInfo.list=lvLists2;
            }
            lvLists.add(gddInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }

    /**
     * url decides whether "isUpgradeAgent" is read: only when it equals
     * HttpModel.duDao_list_getUrl, so other list endpoints need not send it. url must not be null,
     * since equals is called on it and a NullPointerException is not caught here.
     */
    private List getDuDaoList(String json,String url) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            DuDaoListInfo duDaoListInfo=new DuDaoListInfo();
            duDaoListInfo.err = json_allLv.getInt("err");
            if (duDaoListInfo.err == 0) {
                duDaoListInfo.page = json_allLv.getInt("page");
                duDaoListInfo.allpage = json_allLv.getInt("allpage");
                duDaoListInfo.title= json_allLv.getString("title");
                if (url.equals(HttpModel.duDao_list_getUrl)){
                    duDaoListInfo.isUpgradeAgent = json_allLv.getString("isUpgradeAgent");
                }

                JSONArray jsonArray2 = json_allLv.getJSONArray("info");
                List<DuDaoListLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);

                    DuDaoListLvInfo duDaoList = new DuDaoListLvInfo();
                    duDaoList.uid = jsonObject2.getString("uid");
                    duDaoList.head = jsonObject2.getString("head");
                    duDaoList.name = jsonObject2.getString("name");
                    duDaoList.beiZhu = jsonObject2.getString("beiZhu");
                    duDaoList.phone= jsonObject2.getString("phone");
                    duDaoList.level = jsonObject2.getString("level");
                    duDaoList.chengHao = jsonObject2.getString("chengHao");
                    duDaoList.jieShao = jsonObject2.getString("jieShao");

                    lvLists2.add(duDaoList);

                }

                duDaoListInfo.list=lvLists2;
            }
            lvLists.add(duDaoListInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }


    /**
     * Supervisor details: a header of left, center and right title/value pairs plus "info" rows of
     * title, first and second. All header keys are required when err is 0.
     */
    private List getDuDaoDetails(String json) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            DuDaoDetailsInfo duDaoDetailsInfo=new DuDaoDetailsInfo();
            duDaoDetailsInfo.err = json_allLv.getInt("err");
            if (duDaoDetailsInfo.err == 0) {
                duDaoDetailsInfo.title = json_allLv.getString("title");
                duDaoDetailsInfo.head = json_allLv.getString("head");
                duDaoDetailsInfo.time= json_allLv.getString("time");
                duDaoDetailsInfo.name = json_allLv.getString("name");
                duDaoDetailsInfo.level = json_allLv.getString("level");

                duDaoDetailsInfo.leftTitle = json_allLv.getString("leftTitle");
                duDaoDetailsInfo.leftValue = json_allLv.getString("leftValue");
                duDaoDetailsInfo.centerTitle= json_allLv.getString("centerTitle");
                duDaoDetailsInfo.centerValue = json_allLv.getString("centerValue");
                duDaoDetailsInfo.rightTitle = json_allLv.getString("rightTitle");
                duDaoDetailsInfo. rightValue = json_allLv.getString("rightValue");
                duDaoDetailsInfo.title2 = json_allLv.getString("title2");

                JSONArray jsonArray2 = json_allLv.getJSONArray("info");
                List<DddLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    DddLvInfo lvInfo = new DddLvInfo();
                    lvInfo.title = jsonObject2.getString("title");
                    lvInfo.first = jsonObject2.getString("first");
                    lvInfo.second = jsonObject2.getString("second");
                    lvLists2.add(lvInfo);
                }

                duDaoDetailsInfo.list=lvLists2;
            }
            lvLists.add(duDaoDetailsInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }


    /**
     * Supervisor summary. "levels" is a plain string array stored in str. The "info" rows use the
     * same DddLvInfo shape as getDuDaoDetails.
     */
    private List getDuDao(String json) {
        List lvLists = new ArrayList();
        try {
            JSONObject json_allLv = new JSONObject(json);
            DuDaoInfo duDaoInfo = new DuDaoInfo();
            duDaoInfo.err = json_allLv.getInt("err");
            if (duDaoInfo.err == 0) {

                duDaoInfo.isDuDao = json_allLv.getInt("isDuDao");
                duDaoInfo.isGuanLian = json_allLv.getInt("isGuanLian");
                // levelNum must be numeric while level is read as text; both are required.
                duDaoInfo.levelNum =json_allLv.getInt("levelNum");
                duDaoInfo.head = json_allLv.getString("head");
                duDaoInfo.name=json_allLv.getString("name");
                duDaoInfo.level = json_allLv.getString("level");

                duDaoInfo.leftTitle = json_allLv.getString("leftTitle");
                duDaoInfo.leftValue = json_allLv.getString("leftValue");
                duDaoInfo.centerTitle= json_allLv.getString("centerTitle");
                duDaoInfo.centerValue = json_allLv.getString("centerValue");
                duDaoInfo.rightTitle = json_allLv.getString("rightTitle");
                duDaoInfo.rightValue=json_allLv.getString("rightValue");
                duDaoInfo.btnName = json_allLv.getString("btnName");
                duDaoInfo.title = json_allLv.getString("title");

                duDaoInfo.tiShi = json_allLv.getString("tiShi");
                duDaoInfo.date = json_allLv.getString("date");

                List<String>list1=new ArrayList<>();
                JSONArray jsonArray5 = json_allLv.getJSONArray("levels");
                for (int j = 0; j < jsonArray5.length(); j++) {
                    list1.add(jsonArray5.getString(j));
                }
                duDaoInfo.str = list1;

                JSONArray jsonArray2 = json_allLv.getJSONArray("info");
                List<DddLvInfo> lvLists2 = new ArrayList();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    DddLvInfo duDaoList = new DddLvInfo();
                    duDaoList.title = jsonObject2.getString("title");
                    duDaoList.first = jsonObject2.getString("first");
                    duDaoList.second = jsonObject2.getString("second");
                    lvLists2.add(duDaoList);
                }
                duDaoInfo.list = lvLists2;
            }
            lvLists.add(duDaoInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lvLists;
    }

}
