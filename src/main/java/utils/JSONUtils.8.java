package utils;
import bean.BsInfo;
import bean.LoginInfo;
import bean.MtInfo;
import bean.MtLvInfo;
import bean.MtdInfo;
import bean.PpInfo;
import bean.PpLvInfo;
import bean.SellListInfo;
import bean.SellListLvInfo;
import bean.SodInfo;
import bean.SqdInfo;
import bean.SqdLvInfo;
import bean.StoreInfo;
import bean.StoreLvInfo;
import bean.TgInfo;
import bean.TgLvInfo;
import bean.TgdInfo;
import bean.TgdLvInfo;
import bean.TpInfo;
import bean.TpLvInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server responses into beans. Each getter takes one JSON object text with an integer "err"
 * at the top level. On success it returns a list holding exactly one bean. On a JSONException it
 * returns an empty list, after printing the stack trace. Callers should check for an empty list
 * before taking element 0.
 */
public class JSONUtils {

    /**
     * Parses a paged list of TgLvInfo rows plus header fields. When err is not 0, only err is set
     * on the bean. Every key below is read with a get* call, so a row missing any single key
     * throws and the whole result becomes an empty list.
     */
    private List getTg(String json){
        List list = new ArrayList();
        try {
            // Text that is not a JSON object fails here with JSONException, which the catch below
            // handles.
            JSONObject obj = new JSONObject(json);
            TgInfo mt = new TgInfo();
            mt.err = obj.getInt("err");
            // Only err is guaranteed to be filled. For any non-zero code, the rest of the bean
            // keeps its field defaults, and list stays unset instead of becoming an empty list.
            if (mt.err == 0){
                mt.page = obj.getInt("page");
                mt.allpage = obj.getInt("allpage");
                mt.isTongZhi = obj.getInt("isTongZhi");
                mt.title = obj.getString("title");
                mt.value = obj.getString("value");
                List<TgLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    // A non-object entry in "info" fails this cast with ClassCastException, not
                    // JSONException. The catch below does not handle it, so it reaches the caller.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    TgLvInfo mtLv = new TgLvInfo();
                    mtLv.title = jsonObject.getString("title");
                    mtLv.person = jsonObject.getString("person");
                    mtLv.id = jsonObject.getString("id");
                    mtLv.img = jsonObject.getString("img");
                    // getInt also accepts a numeric string such as "3". A value like "3.5" is
                    // truncated to 3, and non-numeric text throws.
                    mtLv.num = jsonObject.getInt("num");
                    mtLv.isOne = jsonObject.getInt("isOne");
                    mtLv.price = jsonObject.getString("price");
                    mtLv.price_tuan = jsonObject.getString("price_tuan");
                    mtLv.shareTitle = jsonObject.getString("shareTitle");
                    mtLv.shareImg = jsonObject.getString("shareImg");
                    mtLv.shareValue = jsonObject.getString("shareValue");
                    mtLv.shareId = jsonObject.getString("shareId");
                    mtLv.state = jsonObject.getInt("state");
                    mtLv.state_one = jsonObject.getInt("state_one");
                    mtLv.name_win = jsonObject.getString("name_win");
                    mtLv.phone_win = jsonObject.getString("phone_win");
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            // The bean is added only after every read above succeeded. A failure anywhere drops
            // the partly filled bean, never returning half a result.
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a single detail object with image URLs, scalar fields and a list of TgdLvInfo rows
     * under "info". The all-or-nothing rule applies: one missing key empties the returned list.
     */
    private List getTgd(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            TgdInfo mt = new TgdInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
                // The "img" array must exist even when empty. A missing array throws, while an
                // empty one yields an empty list.
                JSONArray jsonArrayImg = obj.getJSONArray("img");
                for (int i = 0; i < jsonArrayImg.length(); i++){
                    // Each element must be a JSON string. A number or JSON null here throws
                    // ClassCastException, which is not caught below.
                    img.add((String) jsonArrayImg.get(i));
                }
                mt.img = img;
                mt.isOne = obj.getInt("isOne");
                mt.miniprogramPath = obj.getString("miniprogramPath");
                mt.num = obj.getInt("num");
                mt.title = obj.getString("title");
                mt.price = obj.getString("price");
                mt.price_tuan = obj.getString("price_tuan");
                mt.tuan_text = obj.getString("tuan_text");
                mt.person = obj.getString("person");
                mt.play_time = obj.getString("play_time");
                mt.play = obj.getString("play");
                mt.guoqi = obj.getInt("guoqi");
                mt.url = obj.getString("url");
                mt.videoUrl = obj.getString("videoUrl");
                mt.backNum = obj.getString("backNum");
                mt.shareTitle = obj.getString("shareTitle");
                mt.shareImg = obj.getString("shareImg");
                mt.shareValue = obj.getString("shareValue");
                mt.qrCodeUrl = obj.getString("qrCodeUrl");
                mt.shareId = obj.getString("shareId");
                mt.state = obj.getInt("state");
                mt.state_one = obj.getInt("state_one");
                mt.name_win = obj.getString("name_win");
                mt.phone_win = obj.getString("phone_win");
                mt.head_win = obj.getString("head_win");
                List<TgdLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    TgdLvInfo mtLv = new TgdLvInfo();
                    mtLv.headImg = jsonObject.getString("headImg");
                    mtLv.person = jsonObject.getString("person");
                    mtLv.endTime = jsonObject.getString("endTime");
                    mtLv.name = jsonObject.getString("name");
                    mtLv.tuanzuId = jsonObject.getString("tuanzuId");
                    mtLv.pId = jsonObject.getString("pId");
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a detail object whose rows under "info" are TpLvInfo. The same row shape is reused
     * for the "goods" array in getMtd.
     */
    private List getTp(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            TpInfo mt = new TpInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
                // The key is "headImg", but it fills the field named img. Renaming either side
                // must keep this mapping.
                JSONArray jsonArrayImg = obj.getJSONArray("headImg");
                for (int i = 0; i < jsonArrayImg.length(); i++){
                    img.add((String) jsonArrayImg.get(i));
                }
                mt.img = img;
                mt.isOne = obj.getInt("isOne");
                mt.num = obj.getInt("num");
                mt.title = obj.getString("title");
                mt.miniprogramPath = obj.getString("miniprogramPath");
                mt.endTime = obj.getString("endTime");
                mt.tuanzuId = obj.getString("tuanzuId");
                mt.pId = obj.getString("pId");
                // isTuanZhang is read as an integer, so a JSON boolean here would throw.
                mt.isTuanZhang = obj.getInt("isTuanZhang");
                mt.play_time = obj.getString("play_time");
                mt.play = obj.getString("play");
                mt.shareTitle = obj.getString("shareTitle");
                mt.shareImg = obj.getString("shareImg");
                mt.shareValue = obj.getString("shareValue");
                mt.shareId = obj.getString("shareId");
                List<TpLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    TpLvInfo mtLv = new TpLvInfo();
                    mtLv.id = jsonObject.getString("id");
                    mtLv.img = jsonObject.getString("img");
                    mtLv.isOne = jsonObject.getInt("isOne");
                    mtLv.num = jsonObject.getInt("num");
                    mtLv.title = jsonObject.getString("title");
                    mtLv.price = jsonObject.getString("price");
                    mtLv.price_tuan = jsonObject.getString("price_tuan");
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a paged list of MtLvInfo rows. page and allpage are copied as sent. Nothing here
     * checks that page does not exceed allpage.
     */
    private List getMt(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            MtInfo mt = new MtInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                mt.page = obj.getInt("page");
                mt.allpage = obj.getInt("allpage");
                List<MtLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    MtLvInfo mtLv = new MtLvInfo();
                    mtLv.title = jsonObject.getString("title");
                    mtLv.time = jsonObject.getString("time");
                    mtLv.id = jsonObject.getString("id");
                    mtLv.img = jsonObject.getString("img");
                    mtLv.price = jsonObject.getString("price");
                    // isOne, state and state_one must be numeric in every row. A single row with
                    // text in these fields empties the whole result.
                    mtLv.isOne = jsonObject.getInt("isOne");
                    mtLv.price = jsonObject.getString("price");
                    mtLv.price_tuan = jsonObject.getString("price_tuan");
                    mtLv.shareTitle = jsonObject.getString("shareTitle");
                    mtLv.shareImg = jsonObject.getString("shareImg");
                    mtLv.shareValue = jsonObject.getString("shareValue");
                    mtLv.shareId = jsonObject.getString("shareId");
                    mtLv.endTime = jsonObject.getString("endTime");
                    mtLv.state = jsonObject.getInt("state");
                    mtLv.state_one = jsonObject.getInt("state_one");
                    mtLv.tuanzuId = jsonObject.getString("tuanzuId");
                    mtLv.orderId = jsonObject.getString("orderId");
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a detail object that carries two lists. "info" is parsed into TgdLvInfo rows, the
     * same shape as in getTgd. "goods" is parsed into TpLvInfo rows, the same shape as in getTp.
     */
    private List getMtd(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            MtdInfo mt = new MtdInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
                // This array feeds the list field headImg. The separate string key "img" below
                // feeds the scalar img field.
                JSONArray jsonArrayImg = obj.getJSONArray("headImg");
                for (int i = 0; i < jsonArrayImg.length(); i++){
                    img.add((String) jsonArrayImg.get(i));
                }
                mt.headImg = img;
                mt.isOne = obj.getInt("isOne");
                mt.num = obj.getInt("num");
                mt.title = obj.getString("title");
                mt.miniprogramPath = obj.getString("miniprogramPath");
                mt.endTime = obj.getString("endTime");
                mt.price = obj.getString("price");
                mt.price_tuan = obj.getString("price_tuan");
                mt.tuan_text = obj.getString("tuan_text");
                mt.person = obj.getString("person");
                mt.img = obj.getString("img");
                mt.pId = obj.getString("pId");
                mt.state = obj.getInt("state");
                mt.state_one = obj.getInt("state_one");
                mt.isTuan = obj.getInt("isTuan");
                mt.head_tuan = obj.getString("head_tuan");
                mt.head_win = obj.getString("head_win");
                mt.name_win = obj.getString("name_win");
                mt.phone_win = obj.getString("phone_win");
                mt.play_time = obj.getString("play_time");
                mt.play = obj.getString("play");
                mt.str = obj.getString("str");
                mt.shareTitle = obj.getString("shareTitle");
                mt.shareImg = obj.getString("shareImg");
                mt.shareValue = obj.getString("shareValue");
                mt.shareId = obj.getString("shareId");
                // Only six keys are read per row here. TgdLvInfo fields not listed stay at their
                // defaults.
                List<TgdLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    TgdLvInfo mtLv = new TgdLvInfo();
                    mtLv.headImg = jsonObject.getString("headImg");
                    mtLv.endTime = jsonObject.getString("endTime");
                    mtLv.tuanzuId = jsonObject.getString("tuanzuId");
                    mtLv.person = jsonObject.getString("person");
                    mtLv.name = jsonObject.getString("name");
                    mtLv.pId = jsonObject.getString("pId");
                    lvList.add(mtLv);
                }
                mt.list = lvList;
                List<TpLvInfo> lvList2 = new ArrayList<>();
                // "goods" is required alongside "info". If it is absent, the already parsed "info"
                // rows are discarded as well.
                JSONArray jsonArray2 = obj.getJSONArray("goods");
                for (int i = 0; i < jsonArray2.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray2.get(i);
                    TpLvInfo mtLv = new TpLvInfo();
                    mtLv.id = jsonObject.getString("id");
                    mtLv.img = jsonObject.getString("img");
                    mtLv.isOne = jsonObject.getInt("isOne");
                    mtLv.num = jsonObject.getInt("num");
                    mtLv.title = jsonObject.getString("title");
                    mtLv.price = jsonObject.getString("price");
                    mtLv.price_tuan = jsonObject.getString("price_tuan");
                    lvList2.add(mtLv);
                }
                // The "goods" rows end up in the field named hot.
                mt.hot = lvList2;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a record with two image lists and a history of SqdLvInfo entries. Each entry in the
     * history carries its own image list.
     */
    private List getBs(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            BsInfo mt = new BsInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
                // Key "imgs" fills buy_imgs, and key "jj_imgs" below fills sell_imgs. The JSON
                // names and field names differ.
                JSONArray jsonArrayImg = obj.getJSONArray("imgs");
                for (int i = 0; i < jsonArrayImg.length(); i++){
                    img.add((String) jsonArrayImg.get(i));
                }
                mt.buy_imgs = img;
                mt.state = obj.getInt("state");
                mt.style = obj.getInt("style");
                mt.state_time = obj.getString("state_time");
                mt.endTime = obj.getString("endTime");
                mt.str = obj.getString("str");
                mt.money = obj.getString("money");
                mt.time = obj.getString("time");
                mt.name = obj.getString("name");
                mt.phone = obj.getString("phone");
                mt.address = obj.getString("address");
                mt.name_kd = obj.getString("name_kd");
                mt.num_kd = obj.getString("num_kd");
                mt.long_orderId = obj.getString("long_orderId");
                mt.jj_str = obj.getString("jj_str");
                // num is kept as a string here, while other getters read a num key with getInt.
                mt.num = obj.getString("num");
                List<String> img2 = new ArrayList<>();
                JSONArray jsonArrayImg2 = obj.getJSONArray("jj_imgs");
                for (int i = 0; i < jsonArrayImg2.length(); i++){
                    img2.add((String) jsonArrayImg2.get(i));
                }
                mt.sell_imgs = img2;

                // The row shape matches the "info" rows in getSqd, so a change to SqdLvInfo
                // affects both parsers.
                List<SqdLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    SqdLvInfo mtLv = new SqdLvInfo();
                    mtLv.jiLu = jsonObject.getString("jiLu");
                    mtLv.str = jsonObject.getString("str");
                    List<String> img3 = new ArrayList<>();
                    // Every history entry must carry an "imgs" array, even an empty one. Without
                    // it the whole result is lost.
                    JSONArray jsonArrayImg3 = jsonObject.getJSONArray("imgs");
                    for (int j = 0; j < jsonArrayImg3.length(); j++){
                        img3.add((String) jsonArrayImg3.get(j));
                    }
                    mtLv.imgs = img3;
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a paged list of orders. Each order embeds its own "goodsInfo" array of
     * SellListLvInfo.GoodsInfo items.
     */
    private List getSellList(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            SellListInfo mt = new SellListInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0) {
                mt.page = obj.getInt("page");
                mt.allpage = obj.getInt("allpage");
                List<SellListLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    SellListLvInfo mtLv = new SellListLvInfo();
                    mtLv.title = jsonObject.getString("title");
                    mtLv.orderBuyCount = jsonObject.getString("orderBuyCount");
                    mtLv.time = jsonObject.getString("time");
                    mtLv.orderId = jsonObject.getString("orderId");
                    mtLv.img = jsonObject.getString("img");
                    mtLv.price = jsonObject.getString("price");
                    mtLv.style = jsonObject.getInt("style");
                    mtLv.price = jsonObject.getString("price");
                    mtLv.total = jsonObject.getString("total");
                    mtLv.num = jsonObject.getString("num");
                    mtLv.goodsId = jsonObject.getString("goodsId");
                    // max_price is the only double here. getDouble also accepts a numeric string,
                    // while the price fields stay as strings.
                    mtLv.max_price = jsonObject.getDouble("max_price");
                    mtLv.price_xg = jsonObject.getString("price_xg");
                    mtLv.style_tk = jsonObject.getInt("style_tk");
                    mtLv.orderSourceid = jsonObject.getInt("orderSourceid");
                    mtLv.isShouHou = jsonObject.getInt("isShouHou");
                    // goodsInfos is always a new list for each row, so it is empty, not null, when
                    // "goodsInfo" is an empty array.
                    JSONArray jsonArray2 = jsonObject.getJSONArray("goodsInfo");
                    mtLv.goodsInfos = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                        SellListLvInfo.GoodsInfo mtLv2 = new SellListLvInfo.GoodsInfo();
                        mtLv2.goodsId = jsonObject2.getString("goodsId");
                        mtLv2.title = jsonObject2.getString("title");
                        mtLv2.img = jsonObject2.getString("img");
                        mtLv2.num = jsonObject2.getString("num");
                        mtLv2.price = jsonObject2.getString("price");
                        mtLv.goodsInfos.add(mtLv2);
                    }
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses one order. Unlike the list getters, "info" is a JSON object here, and its "goodsInfo"
     * array provides the items.
     */
    private List getSod(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            SodInfo mt = new SodInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0) {
                mt.msg = obj.getString("msg");
                mt.style = obj.getInt("style");
                mt.goodsId = obj.getString("goodsId");
                mt.endTime = obj.getString("endTime");
                mt.img = obj.getString("img");
                mt.title = obj.getString("title");
                mt.time = obj.getString("time");
                mt.name = obj.getString("name");
                mt.phone = obj.getString("phone");
                mt.address = obj.getString("address");
                mt.name_kd = obj.getString("name_kd");
                mt.num_kd = obj.getString("num_kd");
                mt.long_orderId = obj.getString("long_orderId");
                mt.price = obj.getString("price");
                mt.oldTotal = obj.getString("oldTotal");
                mt.num = obj.getString("num");
                mt.kd_price = obj.getString("kd_price");
                mt.youHui = obj.getString("youHui");
                mt.total = obj.getString("total");
                mt.pay = obj.getString("pay");
                mt.orderSourceid = obj.getInt("orderSourceid");
                mt.max_price = obj.getDouble("max_price");
                mt.endTime = obj.getString("endTime");
                mt.price_xg = obj.getString("price_xg");
                // getJSONObject throws if "info" is an array or missing. The response shape must
                // match exactly.
                JSONObject jsonObject = obj.getJSONObject("info");
                JSONArray jsonArray2 = jsonObject.getJSONArray("goodsInfo");
                // goodsInfos is created only on the err == 0 path. For other codes it keeps its
                // default.
                mt.goodsInfos = new ArrayList<>();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                    SodInfo.GoodsInfo mtLv2 = new SodInfo.GoodsInfo();
                    mtLv2.goodsId = jsonObject2.getString("goodsId");
                    mtLv2.title = jsonObject2.getString("title");
                    mtLv2.img = jsonObject2.getString("img");
                    mtLv2.num = jsonObject2.getString("num");
                    mtLv2.price = jsonObject2.getString("price");
                    mt.goodsInfos.add(mtLv2);
                }
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a record with an image list, scalar fields and SqdLvInfo history entries. Those
     * entries have the same structure as in getBs.
     */
    private List getSqd(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            SqdInfo mt = new SqdInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
                // Key "imgs" fills the list field imgs, and key "img" below fills the scalar img
                // field.
                JSONArray jsonArrayImg = obj.getJSONArray("imgs");
                for (int i = 0; i < jsonArrayImg.length(); i++){
                    img.add((String) jsonArrayImg.get(i));
                }
                mt.imgs = img;
                mt.state = obj.getInt("state");
                mt.style = obj.getInt("style");
                mt.goodsId = obj.getString("goodsId");
                mt.endTime = obj.getString("endTime");
                mt.str = obj.getString("str");
                mt.money = obj.getString("money");
                mt.time = obj.getString("time");
                mt.img = obj.getString("img");
                mt.title = obj.getString("title");
                mt.price = obj.getString("price");
                mt.name_kd = obj.getString("name_kd");
                mt.num_kd = obj.getString("num_kd");
                mt.long_orderId = obj.getString("long_orderId");
                mt.id = obj.getString("id");
                mt.num = obj.getString("num");
                mt.str = obj.getString("str");
                mt.num_th = obj.getString("num_th");
                mt.money = obj.getString("money");
                // orderSourceid must be an integer here, as it is in getSellList and getSod.
                mt.orderSourceid = obj.getInt("orderSourceid");
                List<SqdLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    SqdLvInfo mtLv = new SqdLvInfo();
                    mtLv.jiLu = jsonObject.getString("jiLu");
                    mtLv.str = jsonObject.getString("str");
                    List<String> img3 = new ArrayList<>();
                    JSONArray jsonArrayImg3 = jsonObject.getJSONArray("imgs");
                    for (int j = 0; j < jsonArrayImg3.length(); j++){
                        img3.add((String) jsonArrayImg3.get(j));
                    }
                    mtLv.imgs = img3;
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses groups under "info". Each group holds a name, an image and a "person" array that is
     * parsed into LoginInfo entries.
     */
    private List getPp(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            PpInfo mt = new PpInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                mt.str = obj.getString("str");
                List<PpLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    PpLvInfo mtLv = new PpLvInfo();
                    mtLv.name = jsonObject.getString("name");
                    mtLv.img = jsonObject.getString("img");
                    // "person" is required in every group, even when it is empty.
                    JSONArray jsonArray2 = jsonObject.getJSONArray("person");
                    List<LoginInfo> lvList2 = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); j++){
                        // Each person object must carry all nine keys, including token and
                        // passport. A single incomplete person makes the whole result empty.
                        JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                        LoginInfo mtLv2 = new LoginInfo();
                        mtLv2.name = jsonObject2.getString("name");
                        mtLv2.userId = jsonObject2.getString("userId");
                        mtLv2.headImg = jsonObject2.getString("headImg");
                        mtLv2.passport = jsonObject2.getString("passport");
                        mtLv2.kf_yu = jsonObject2.getString("kf_yu");
                        mtLv2.VIP = jsonObject2.getInt("VIP");
                        mtLv2.token = jsonObject2.getString("token");
                        mtLv2.dailijibie = jsonObject2.getInt("dailijibie");
                        // The JSON key is "oldVIP" in upper case, while the field is oldVip.
                        mtLv2.oldVip = jsonObject2.getInt("oldVIP");
                        lvList2.add(mtLv2);
                        mtLv.list = lvList2;
                    }
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a count plus StoreLvInfo rows. The rows combine user fields with an img and a title.
     */
    private List getStore(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            StoreInfo mt = new StoreInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                // num is read as a separate integer. It is not derived from the length of "info",
                // so the two may differ.
                mt.num = obj.getInt("num");
                List<StoreLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    StoreLvInfo mtLv = new StoreLvInfo();
                    mtLv.name = jsonObject.getString("name");
                    mtLv.userId = jsonObject.getString("userId");
                    mtLv.headImg = jsonObject.getString("headImg");
                    mtLv.passport = jsonObject.getString("passport");
                    mtLv.kf_yu = jsonObject.getString("kf_yu");
                    mtLv.VIP = jsonObject.getInt("VIP");
                    mtLv.token = jsonObject.getString("token");
                    mtLv.dailijibie = jsonObject.getInt("dailijibie");
                    // The key case differs from the field name here as well: "oldVIP" in the JSON,
                    // oldVip on the bean.
                    mtLv.oldVip = jsonObject.getInt("oldVIP");
                    mtLv.img = jsonObject.getString("img");
                    mtLv.title = jsonObject.getString("title");
                    lvList.add(mtLv);
                }
                mt.list = lvList;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
