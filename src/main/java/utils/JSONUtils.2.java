package utils;
import bean.AdverstInfo;
import bean.FindInfo;
import bean.FindLvInfo;
import bean.NewSgListInfo;
import bean.NewSgListLvInfo;
import bean.PmAdverstInfo;
import bean.PmInfo;
import bean.PmProductInfo;
import bean.PmTimeInfo;
import bean.PmdInfo;
import bean.SgAdverstInfo;
import bean.SgClassInfo;
import bean.SgInfo;
import bean.SgProductInfo;
import bean.SgTimeInfo;
import bean.SgdInfo;
import bean.SgdListInfo;
import bean.VideoListInfo;
import bean.VideoListLvInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON response text into bean objects and returns them in a raw List, so callers cast the
 * elements back. Each method catches only JSONException, prints it and returns what the list holds
 * at that point.
 */
@SuppressWarnings("ALL")
public class JSONUtils {

    /**
     * Returns a list with one VideoListInfo, or an empty list if any required key is missing or
     * has the wrong type. A single bad item discards the whole page.
     */
    private List getNewVideoList(String strr) {

        List mList = new ArrayList();
        try {
            JSONObject object = new JSONObject(strr);
            VideoListInfo info = new VideoListInfo();
            info.err = object.getInt("err");
            // Only a zero err makes the remaining keys required. For any other err, the returned
            // bean has only err set and every other field keeps its default.
            if (info.err == 0) {
                info.page = object.getInt("page");
                info.allpage = object.getInt("allpage");
                info.onShelfCount = object.getInt("onShelfCount");
                List<VideoListLvInfo> list = new ArrayList<>();
                JSONObject object2 = object.getJSONObject("listShareInfo");
                info.shareId = object2.getString("shareId");
                info.shareImg = object2.getString("shareImg");
                info.shareTitle = object2.getString("shareTitle");
                info.shareValue = object2.getString("shareValue");
                info.miniprogramPath = object2.getString("miniprogramPath");
                JSONArray array = object.getJSONArray("info");
                for (int i = 0; i < array.length(); i++) {
                    // The cast is unchecked. A non-object element throws ClassCastException, which
                    // the JSONException handler does not catch, so it reaches the caller.
                    JSONObject object3 = (JSONObject) array.get(i);
                    VideoListLvInfo lvInfo = new VideoListLvInfo();

                    lvInfo.headImg = object3.getString("headImg");
                    lvInfo.img = object3.getString("img");
                    lvInfo.isOnShelf = object3.getString("isOnShelf");
                    lvInfo.name = object3.getString("name");
                    lvInfo.shareId = object3.getString("shareId");
                    lvInfo.shareImg = object3.getString("shareImg");
                    lvInfo.style = object3.getInt("style");
                    lvInfo.shareValue = object3.getString("shareValue");
                    lvInfo.shareTitle = object3.getString("shareTitle");
                    lvInfo.title = object3.getString("title");
                    lvInfo.url = object3.getString("url");
                    lvInfo.videoId = object3.getString("videoId");
                    // getDouble also accepts integer JSON numbers, so 300 arrives as 300.0.
                    lvInfo.imgHeight = object3.getDouble("imgHeight");
                    lvInfo.imgWidth = object3.getDouble("imgWidth");

                    list.add(lvInfo);
                }
                info.list = list;

            }
            // The bean is added only after every read has succeeded, so a JSONException leaves the
            // list empty rather than holding a half-filled bean.
            mList.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Same layout as getNewVideoList, plus the live fields from addNum to miniprogramPath. Every
     * item must carry all of them, or the whole result is empty.
     */
    private List getNewLiveList(String string) {

        List mList = new ArrayList();
        try {
            JSONObject object = new JSONObject(string);
            VideoListInfo info = new VideoListInfo();
            info.err = object.getInt("err");
            if (info.err == 0) {
                info.page = object.getInt("page");
                info.allpage = object.getInt("allpage");
                info.onShelfCount = object.getInt("onShelfCount");
                JSONObject object2 = object.getJSONObject("listShareInfo");
                info.shareId = object2.getString("shareId");
                info.shareImg = object2.getString("shareImg");
                info.shareTitle = object2.getString("shareTitle");
                info.shareValue = object2.getString("shareValue");
                info.miniprogramPath = object2.getString("miniprogramPath");
                List<VideoListLvInfo> list = new ArrayList<>();
                JSONArray array = object.getJSONArray("info");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object3 = (JSONObject) array.get(i);
                    VideoListLvInfo lvInfo = new VideoListLvInfo();
                    lvInfo.headImg = object3.getString("headImg");
                    lvInfo.img = object3.getString("img");
                    lvInfo.isOnShelf = object3.getString("isOnShelf");
                    lvInfo.name = object3.getString("name");
                    lvInfo.shareId = object3.getString("shareId");
                    lvInfo.shareImg = object3.getString("shareImg");
                    lvInfo.style = object3.getInt("style");
                    lvInfo.shareValue = object3.getString("shareValue");
                    lvInfo.shareTitle = object3.getString("shareTitle");
                    lvInfo.title = object3.getString("title");
                    lvInfo.url = object3.getString("url");
                    lvInfo.videoId = object3.getString("videoId");
                    lvInfo.addNum = object3.getString("addNum");
                    lvInfo.duanKou = object3.getInt("duanKou");
                    lvInfo.address = object3.getString("address");
                    lvInfo.huiFangId = object3.getString("huiFangId");
                    lvInfo.roomId = object3.getString("roomId");
                    lvInfo.seeNum = object3.getInt("seeNum");
                    lvInfo.imgHeight = object3.getDouble("imgHeight");
                    lvInfo.imgWidth = object3.getDouble("imgWidth");
                    lvInfo.miniprogramPath = object3.getString("miniprogramPath");
                    list.add(lvInfo);
                }
                // The list is assigned only on the err 0 path, so callers must check err before
                // using it.
                info.list = list;
            }
            mList.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Returns one NewSgListInfo. With err 0, every item needs its productImgs and classes arrays,
     * even when they are empty.
     */
    private List getUpdataNewSgList(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            NewSgListInfo nli = new NewSgListInfo();
            nli.err = object.getInt("err");
            if (nli.err == 0) {
                nli.page = object.getInt("page");
                nli.allpage = object.getInt("allpage");
                nli.onShelfCount = object.getInt("onShelfCount");
                nli.navTitle = object.getString("navTitle");
                List<NewSgListLvInfo> lvInfos = new ArrayList<>();
                JSONObject object2 = object.getJSONObject("listShareInfo");
                nli.shareTitle = object2.getString("shareTitle");
                nli.shareId = object2.getString("shareId");
                nli.shareImg = object2.getString("shareImg");
                nli.shareValue = object2.getString("shareValue");
                nli.qrCodeUrl = object2.getString("qrCodeUrl");
                nli.miniprogramPath = object2.getString("miniprogramPath");
                // These images come from inside listShareInfo, not from the top level or from the
                // items in "info".
                JSONArray arrayy = object2.getJSONArray("imgs");
                nli.imgs = new ArrayList<>();
                for (int i = 0; i < arrayy.length(); i++) {
                    nli.imgs.add(arrayy.getString(i));
                }
                JSONArray array = object.getJSONArray("info");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object3 = (JSONObject) array.get(i);
                    NewSgListLvInfo info = new NewSgListLvInfo();
                    info.isTiXing = object3.getInt("isTiXing");
                    // chooseFlag and play are not in the payload. Every parse starts them at
                    // false, which resets any selection or playback state held on earlier beans.
                    info.chooseFlag = false;
                    info.id = object3.getString("id");
                    info.kaiChangTime = object3.getString("kaiChangTime");
                    info.endTime = object3.getString("endTime");
                    info.kuCunLiang = object3.getInt("kuCunLiang");
                    info.productDetail = object3.getString("productDetail");
                    info.productName = object3.getString("productName");
                    info.isOnShelf = object3.getString("isOnShelf");
                    info.productStatus = object3.getString("productStatus");
                    info.shanGouJia = object3.getString("shanGouJia");
                    info.shareTitle = object3.getString("shareTitle");
                    info.shareId = object3.getString("shareId");
                    info.shareImg = object3.getString("shareImg");
                    info.shareValue = object3.getString("shareValue");
                    info.ping = object3.getString("ping");
                    info.name = object3.getString("name");
                    info.headImg = object3.getString("headImg");
                    info.roomId = object3.getString("roomId");
                    info.yiShouLiang = object3.getInt("yiShouLiang");
                    info.yongShi = object3.getInt("yongShi");
                    info.backNum = object3.getString("backNum");
                    info.videoUrl = object3.getString("videoUrl");
                    info.videoImg = object3.getString("videoImg");
                    info.style = object3.getInt("style");
                    info.play = false;
                    info.person = object3.getString("person");
                    info.price_muBiao = object3.getString("price_muBiao");
                    info.price_renChou = object3.getString("price_renChou");
                    info.address = object3.getString("address");
                    info.duanKou = object3.getInt("duanKou");
                    JSONArray imgs = object3.getJSONArray("productImgs");
                    List<String> listImg = new ArrayList<>();
                    for (int j = 0; j < imgs.length(); j++) {
                        listImg.add(imgs.getString(j));
                    }
                    info.ImgList = listImg;
                    // Each item gets its own list, so the class entries of one product are never
                    // shared with another.
                    List<SgClassInfo> list = new ArrayList<>();
                    JSONArray specs = object3.getJSONArray("classes");

                    for (int k = 0; k < specs.length(); k++) {
                        JSONObject object4 = (JSONObject) specs.get(k);
                        SgClassInfo classInfo = new SgClassInfo();
                        classInfo.flag = object4.getInt("flag");
                        classInfo.title = object4.getString("title");
                        classInfo.value = object4.getString("value");
                        list.add(classInfo);
                    }
                    info.l = list;
                    lvInfos.add(info);
                }
                nli.list = lvInfos;
            }
            // With a non-zero err, nli is returned with only err set; imgs and list stay at their
            // defaults.
            list2.add(nli);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * This response has no err field. isTongZhi, title, value, advImgs and info are always
     * required.
     */
    private List getPmadverst(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            PmAdverstInfo info = new PmAdverstInfo();
            info.isTongZhi = object.getInt("isTongZhi");
            info.title = object.getString("title");
            info.value = object.getString("value");
            String advImgs = object.getString("advImgs");
            List<AdverstInfo> lc = new ArrayList<>();
            // advImgs is read as a string and parsed again, so its string form must itself be JSON
            // array text or the whole result is lost.
            JSONArray advArr = new JSONArray(advImgs);
            for (int i = 0; i < advArr.length(); i++) {
                JSONObject advObj = (JSONObject) advArr.get(i);
                AdverstInfo adverstInfo = new AdverstInfo();
                adverstInfo.img = advObj.getString("img");
                adverstInfo.imgUrl = advObj.getString("imgUrl");
                lc.add(adverstInfo);
            }
            info.adverst = lc;
            String ListImg = object.getString("info");
            // "info" goes through the same string round trip as advImgs and must also yield array
            // text.
            JSONArray array = new JSONArray(ListImg);
            List<PmTimeInfo> list3 = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                JSONObject object2 = (JSONObject) array.get(j);
                PmTimeInfo timeInfo = new PmTimeInfo();
                timeInfo.changID = object2.getString("changID");
                timeInfo.changStatus = object2.getString("changStatus");
                timeInfo.changTime = object2.getString("changTime");
                timeInfo.kaiChangTime = object2.getString("kaiChangTime");
                timeInfo.endTime = object2.getString("endTime");
                list3.add(timeInfo);
                // info.list is assigned inside the loop, so an empty "info" array never assigns it
                // and it keeps whatever value PmAdverstInfo starts with, not an empty list.
                info.list = list3;
            }
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * There is no err check here, so allpage and page must be present on every response. A missing
     * key returns an empty list instead of a bean carrying an error code.
     */
    private List getPmProduct(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            PmInfo info = new PmInfo();

            int allpage = object.getInt("allpage");
            int page = object.getInt("page");
            info.allpage = allpage;
            info.page = page;
            String productList = object.getString("info");
            JSONArray array = new JSONArray(productList);
            List<PmProductInfo> pmProductInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object2 = (JSONObject) array.get(i);
                PmProductInfo productInfo = new PmProductInfo();
                productInfo.canYuCount = object2.getString("canYuCount");
                productInfo.huibi = object2.getString("huibi");
                productInfo.id = object2.getString("id");
                productInfo.jiePaiJia = object2.getString("jiePaiJia");
                productInfo.productImgUrl = object2.getString("productImgUrl");
                productInfo.productName = object2.getString("productName");
                productInfo.productStatus = object2.getInt("productStatus");
                productInfo.qiJia = object2.getString("qiJia");
                productInfo.shengYuTime = object2.getString("shengYuTime");
                productInfo.yuanJia = object2.getString("yuanJia");
                productInfo.userStatus = object2.getInt("userStatus");
                // flag is local state, not a payload value. Each parse resets it to false.
                productInfo.flag = false;
                productInfo.jianLou = object2.getInt("jianLou");
                productInfo.vipFlag = object2.getInt("vipFlag");

                pmProductInfos.add(productInfo);
            }
            // An empty "info" array still assigns an empty list here, unlike getPmadverst.
            info.list = pmProductInfos;
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Same advImgs and info string round trip as getPmadverst, but changStatus is read as an int
     * here rather than a string.
     */
    private List getSgadverst(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            SgAdverstInfo info = new SgAdverstInfo();
            String advImgs = object.getString("advImgs");
            List<AdverstInfo> lc = new ArrayList<>();
            JSONArray advArr = new JSONArray(advImgs);
            for (int i = 0; i < advArr.length(); i++) {
                JSONObject advObj = (JSONObject) advArr.get(i);
                AdverstInfo adverstInfo = new AdverstInfo();
                adverstInfo.img = advObj.getString("img");
                adverstInfo.imgUrl = advObj.getString("imgUrl");
                lc.add(adverstInfo);
            }
            info.advImgs = lc;
            String ListImg = object.getString("info");
            JSONArray array = new JSONArray(ListImg);
            List<SgTimeInfo> list3 = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                JSONObject object2 = (JSONObject) array.get(j);
                SgTimeInfo SgTimeInfo = new SgTimeInfo();
                SgTimeInfo.kaiChangTime = object2.getString("kaiChangTime");
                SgTimeInfo.changStatus = object2.getInt("changStatus");
                SgTimeInfo.kaiChangTime2 = object2.getString("kaiChangTime2");
                list3.add(SgTimeInfo);
            }
            // Assigned after the loop, so an empty array yields an empty list.
            info.list = list3;
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Paged like getPmProduct, without an err check. Each item must carry productImgs and classes
     * arrays.
     */
    private List getSgProduct(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            SgInfo info = new SgInfo();
            int allpage = object.getInt("allpage");
            int page = object.getInt("page");
            info.allpage = allpage;
            info.page = page;
            String productList = object.getString("info");
            JSONArray array = new JSONArray(productList);
            List<SgProductInfo> sgProductInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object3 = (JSONObject) array.get(i);
                SgProductInfo info1 = new SgProductInfo();
                // The "isTiXing" value is stored in flag, not in a field of the same name as in
                // getUpdataNewSgList.
                info1.flag = object3.getInt("isTiXing");
                info1.chooseFlag = false;
                info1.id = object3.getString("id");
                info1.kaiChangTime = object3.getString("kaiChangTime");
                info1.endTime = object3.getString("endTime");
                info1.kuCunLiang = object3.getInt("kuCunLiang");
                info1.productDetail = object3.getString("productDetail");
                info1.productName = object3.getString("productName");
                info1.productStatus = object3.getString("productStatus");
                info1.shanGouJia = object3.getString("shanGouJia");
                info1.shareTitle = object3.getString("shareTitle");
                info1.shareId = object3.getString("shareId");
                info1.shareImg = object3.getString("shareImg");
                info1.shareValue = object3.getString("shareValue");
                info1.ping = object3.getString("ping");
                info1.name = object3.getString("name");
                info1.headImg = object3.getString("headImg");
                info1.roomId = object3.getString("roomId");
                info1.yiShouLiang = object3.getInt("yiShouLiang");
                info1.yongShi = object3.getInt("yongShi");
                info1.backNum = object3.getString("backNum");
                info1.videoUrl = object3.getString("videoUrl");
                info1.style = object3.getInt("style");
                info1.play = false;
                // isHtml is read only when videoUrl is not the empty string, so items without a
                // video may omit the key and keep the bean's default value.
                if (!info1.videoUrl.equals(""))
                    info1.isHtml=object3.getInt("isHtml");
                JSONArray imgs = object3.getJSONArray("productImgs");
                List<String> listImg = new ArrayList<>();
                for (int j = 0; j < imgs.length(); j++) {
                    listImg.add(imgs.getString(j));
                }
                info1.ImgList = listImg;
                List<SgClassInfo> list = new ArrayList<>();
                JSONArray specs = object3.getJSONArray("classes");
                for (int k = 0; k < specs.length(); k++) {
                    JSONObject object4 = (JSONObject) specs.get(k);
                    SgClassInfo classInfo = new SgClassInfo();
                    classInfo.flag = object4.getInt("flag");
                    classInfo.title = object4.getString("title");
                    classInfo.value = object4.getString("value");
                    list.add(classInfo);
                }
                info1.l = list;
                sgProductInfos.add(info1);
            }
            info.list = sgProductInfos;
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Detail for a single item. With err 0, all scalar keys plus the ProductImgs and classes
     * arrays are required, and one missing key empties the result.
     */
    private List getsgd(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            SgdInfo sgdInfo = new SgdInfo();
            sgdInfo.err = object.getInt("err");
            if (sgdInfo.err == 0) {
                sgdInfo.arrue = object.getString("arrue");
                sgdInfo.endTime = object.getString("endTime");
                sgdInfo.kaiChangTime = object.getString("kaiChangTime");
                sgdInfo.kuCunLiang = object.getInt("kuCunLiang");
                sgdInfo.qrCodeUrl = object.getString("qrCodeUrl");
                sgdInfo.productStatus = object.getString("productStatus");
                sgdInfo.shangoujia = object.getString("shangoujia");
                sgdInfo.title = object.getString("title");
                sgdInfo.vipjia = object.getString("vipjia");
                sgdInfo.yiShouLiang = object.getInt("yiShouLiang");
                sgdInfo.yongShi = object.getInt("yongShi");
                sgdInfo.url = object.getString("url");
                sgdInfo.backNum = object.getString("backNum");
                // xiangou, tiaoZhuan, style and isTiXing are read as ints. A value with no integer
                // form throws and empties the result.
                sgdInfo.xiangou = object.getInt("xiangou");
                sgdInfo.tiaoZhuan = object.getInt("tiaoZhuan");
                sgdInfo.shareValue = object.getString("shareValue");
                sgdInfo.tianMao_id = object.getString("tianMao_id");
                sgdInfo.style = object.getInt("style");
                sgdInfo.isTiXing = object.getInt("isTiXing");
                sgdInfo.quan_url = object.getString("quan_url");
                sgdInfo.miniprogramPath = object.getString("miniprogramPath");
                List<String> imgList = new ArrayList<>();
                // This key starts with a capital P, unlike "productImgs" in the other methods.
                // JSON keys are case-sensitive, so the two spellings cannot be swapped.
                JSONArray imgs = object.getJSONArray("ProductImgs");
                for (int i = 0; i < imgs.length(); i++) {
                    imgList.add(imgs.getString(i));
                }
                sgdInfo.imgList = imgList;
                List<SgClassInfo> list = new ArrayList<>();
                JSONArray specs = object.getJSONArray("classes");
                for (int k = 0; k < specs.length(); k++) {
                    SgClassInfo classInfo = new SgClassInfo();
                    JSONObject object4 = (JSONObject) specs.get(k);
                    classInfo.flag = object4.getInt("flag");
                    classInfo.title = object4.getString("title");
                    classInfo.value = object4.getString("value");
                    list.add(classInfo);
                }
                sgdInfo.l = list;
            }
            // Same all-or-nothing rule: the bean is added only after all reads succeed, or right
            // away when err is not zero.
            list2.add(sgdInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Unlike the other methods, items are added as each one is read, so a JSONException partway
     * through returns the items parsed before the bad entry instead of an empty list.
     */
    private List getsgdSale(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(string);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                SgdListInfo info = new SgdListInfo();
                info.img = object.getString("img");
                info.name = object.getString("name");
                info.num = object.getString("num");
                info.time = object.getString("time");
                // shengYu is read with getInt, while num and time stay strings.
                info.shengYu = object.getInt("shengYu");
                list2.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Detail with conditional keys. Which keys are required depends on isVideo and productStatus,
     * which are read first.
     */
    private List getPmd(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            PmdInfo pmInfo = new PmdInfo();
            pmInfo.err = object.getInt("err");
            if (pmInfo.err == 0) {
                pmInfo.finalJia = object.getString("finalJia");
                pmInfo.huiBiCount = object.getInt("huiBiCount");
                pmInfo.id = object.getString("id");

                // isVideo must be read before the isHtml check below, which depends on its value.
                pmInfo.isVideo = object.getInt("isVideo");
                // isHtml is required only when isVideo is 1; any other value leaves it at the
                // bean's default even if the key is present.
                if(pmInfo.isVideo==1)
                    pmInfo.isHtml = object.getInt("isHtml");

                pmInfo.vipFlag = object.getInt("vipFlag");
                pmInfo.jiePaiTime = object.getString("jiePaiTime");
                pmInfo.kaiPaiTime = object.getString("kaiPaiTime");
                pmInfo.myChuJia = object.getString("myChuJia");
                pmInfo.myChuJiaTime = object.getString("myChuJiaTime");
                pmInfo.productInfo = object.getString("productInfo");
                pmInfo.productName = object.getString("productName");
                pmInfo.backNum = object.getString("backNum");
                pmInfo.dj = object.getInt("dj");
                pmInfo.shareValue = object.getString("shareValue");
                // productStatus is read before the status-dependent blocks at the end, which
                // branch on it.
                pmInfo.productStatus = object.getInt("productStatus");
                pmInfo.qiJia = object.getString("qiJia");
                pmInfo.userfukuanStatus = object.getInt("userfukuanStatus");
                pmInfo.userLevel = object.getInt("userLevel");
                pmInfo.userXinYongHuiBi = object.getInt("userXinYongHuiBi");
                pmInfo.xianJia = object.getString("xianJia");
                List<String> listImg = new ArrayList<>();
                JSONArray imgs = object.getJSONArray("productImgs");
                for (int i = 0; i < imgs.length(); i++) {
                    listImg.add(imgs.getString(i));
                }
                pmInfo.imgList = listImg;
                List<SgClassInfo> list = new ArrayList<>();
                JSONArray specs = object.getJSONArray("classes");
                for (int k = 0; k < specs.length(); k++) {
                    SgClassInfo classInfo = new SgClassInfo();
                    JSONObject object4 = (JSONObject) specs.get(k);
                    classInfo.flag = object4.getInt("flag");
                    classInfo.title = object4.getString("title");
                    classInfo.value = object4.getString("value");
                    list.add(classInfo);
                }
                pmInfo.l = list;
                // The video fields are read only for isVideo 1, matching the isHtml rule above;
                // other responses may leave both keys out.
                if(pmInfo.isVideo==1) {
                    pmInfo.productVideo = object.getString("productVideo");
                    pmInfo.productVideoImg = object.getString("productVideoImg");
                }
                // userChuJiaStatus is required only for productStatus 3, 4 or 5. For any other
                // status the key is ignored and the field keeps its default.
                if (pmInfo.productStatus == 3 || pmInfo.productStatus == 4 || pmInfo.productStatus == 5) {
                    pmInfo.userChuJiaStatus = object.getInt("userChuJiaStatus");
                }
                // The first and second entries are read only for status 3 and 4. Status 5 reads
                // userChuJiaStatus above but none of these six keys.
                if (pmInfo.productStatus == 3 || pmInfo.productStatus == 4) {
                    pmInfo.firstName = object.getString("firstName");
                    pmInfo.firstPrice = object.getString("firstPrice");
                    pmInfo.firstTime = object.getString("firstTime");
                    pmInfo.secondName = object.getString("secondName");
                    pmInfo.secondPrice = object.getString("secondPrice");
                    pmInfo.secondTime = object.getString("secondTime");
                }
            }
            // Reached with a fully filled bean, or with err set and everything else at defaults. A
            // JSONException skips this line and the list stays empty.
            list2.add(pmInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * With err 0, each item supplies productId rather than id, and canYuCount, huiBi, qiJia and
     * yuanJia are kept as strings.
     */
    private List getFindList(String string) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            FindInfo findListInfo = new FindInfo();
            findListInfo.err = object.getInt("err");
            if (findListInfo.err == 0) {
                String listImg = object.getString("info");
                // "info" is read as a string and parsed again, so its string form must be array
                // text.
                JSONArray array = new JSONArray(listImg);
                List<FindLvInfo> findLvInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    FindLvInfo info = new FindLvInfo();
                    JSONObject object3 = (JSONObject) array.get(i);
                    info.canYuCount = object3.getString("canYuCount");
                    info.huiBi = object3.getString("huiBi");
                    info.productId = object3.getString("productId");
                    info.productImgUrl = object3.getString("productImgUrl");
                    info.productName = object3.getString("productName");
                    info.productStatus = object3.getInt("productStatus");
                    info.qiJia = object3.getString("qiJia");
                    info.yuanJia = object3.getString("yuanJia");
                    findLvInfos.add(info);
                }
                findListInfo.list = findLvInfos;
            }
            // With a non-zero err, the list holds one FindInfo whose list field was never
            // assigned.
            list.add(findListInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
