package utils;
import bean.KfqInfo;
import bean.KfqLvInfo;
import bean.LoginDataInfo;
import bean.LoginFangWenInfo;
import bean.LoginJiLuInfo;
import bean.MgInfo;
import bean.MgLvInfo;
import bean.MgdInfo;
import bean.NewSgListInfo;
import bean.NewSgListLvInfo;
import bean.NewVideoInfo;
import bean.NewVideoLvInfo;
import bean.SgClassInfo;
import bean.TgInfo;
import bean.TgLvInfo;
import bean.VideoListInfo;
import bean.VideoListLvInfo;
import bean.VideoPersonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every parser here returns a raw List holding at most one bean, the top-level info object, never
 * the items themselves. Callers take element 0 and cast it to the matching bean type. An empty
 * list means the response could not be parsed at all.
 */
public class JSONUtils {
    /**
     * Parses a paged list response into one MgInfo, reading err, then page, allpage and the info
     * array of MgLvInfo items. Every key read is required, since getString and getInt throw when
     * it is missing.
     */
    private List getMgList(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            MgInfo info = new MgInfo();
            info.err = json.getInt("err");
            // When err is non-zero only err is set. Page, allpage and list keep the bean's
            // defaults, so callers must check err before touching list.
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                List<MgLvInfo> list_lv = new ArrayList<MgLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    // This cast is outside the JSONException handler. An array element that is not
                    // an object throws ClassCastException, which leaves the method instead of
                    // yielding an empty list.
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    MgLvInfo info_lv = new MgLvInfo();
                    info_lv.goodsId = json_lv.getString("goodsId");
                    info_lv.from = json_lv.getString("from");
                    info_lv.price = json_lv.getString("price");
                    info_lv.total = json_lv.getString("total");
                    info_lv.num_shouChu = json_lv.getString("num_shouChu");
                    info_lv.state = json_lv.getInt("state");
                    info_lv.img = json_lv.getString("img");
                    info_lv.title = json_lv.getString("title");
                    list_lv.add(info_lv);
                }
                // An empty info array gives an empty list, not null. The list is null only when
                // err is non-zero.
                info.list = list_lv;
            }
            // This add runs only after every field has been read. Any JSONException above, such as
            // one missing key in a single item, drops the whole response and leaves the list empty
            // rather than returning a partly filled bean.
            list.add(info);
        } catch (JSONException e) {
            // The exception is only printed. The caller gets nothing but the empty list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a single detail response into one MgdInfo, including the imgs string array and the
     * nested category array.
     */
    private List getMgd(String string) {
        List list = new ArrayList();
        List<List<String>> list_category = new ArrayList<List<String>>();
        try {
            JSONObject json = new JSONObject(string);
            MgdInfo info = new MgdInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                List<String> list_img = new ArrayList<>();
                JSONArray jsonArray_img = json.getJSONArray("imgs");
                for (int i = 0; i < jsonArray_img.length(); i++) {
                    // An element of imgs that is not a string throws ClassCastException here, and
                    // the catch below does not handle it.
                    String img = (String) jsonArray_img.get(i);
                    list_img.add(img);
                }
                info.imgs = list_img;
                info.state = json.getInt("state");
                info.videoUrl = json.getString("videoUrl");
                info.coverImg = json.getString("coverImg");
                info.reason = json.getString("reason");
                info.endTime = json.getString("endTime");
                info.from = json.getString("from");
                info.total = json.getString("total");
                info.num_shouChu = json.getString("num_shouChu");
                info.startTime = json.getString("startTime");
                info.title = json.getString("title");
                info.price = json.getString("price");
                info.endTime = json.getString("endTime");
                info.xiaJiaTime = json.getString("xiaJiaTime");
                info.shangJiaTime = json.getString("shangJiaTime");
                info.shenHeTime = json.getString("shenHeTime");
                info.chuangJianTime = json.getString("chuangJianTime");
                info.value = json.getString("value");
                info.keJianId = json.getString("keJianId");
                info.officalPrice = json.getString("officalPrice");
                info.categoryValue = json.getString("categoryValue");
                // Category is an array of arrays. Each inner array becomes its own List<String>,
                // and order is kept at both levels. For example, [["a","b"],["c"]] gives two lists
                // of sizes 2 and 1.
                JSONArray jsonArray_category = json.getJSONArray("category");
                for (int i = 0; i < jsonArray_category.length(); i++) {
                    List<String> list_category_lv = new ArrayList<>();
                    JSONArray jsonArray_category_lv = jsonArray_category.getJSONArray(i);
                    for (int j = 0; j < jsonArray_category_lv.length(); j++) {
                        list_category_lv.add(jsonArray_category_lv.getString(j));
                    }
                    list_category.add(list_category_lv);
                }
                info.category = list_category;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the login record response into one LoginJiLuInfo with three string arrays, plain
     * profile strings and two arrays of objects.
     */
    private List getLr(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            LoginJiLuInfo info = new LoginJiLuInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                List<String> list_gouMai = new ArrayList<>();
                // Keys and fields do not share names here. img_gouMai fills gouMai, img_guanZhu
                // fills guangZhu, loginData fills data, and info fills fangWen.
                JSONArray jsonArray_gouMai = json.getJSONArray("img_gouMai");
                for (int i = 0; i < jsonArray_gouMai.length(); i++) {
                    // Each of these casts throws ClassCastException, not JSONException, when an
                    // element is not a string, so that failure reaches the caller.
                    list_gouMai.add((String) jsonArray_gouMai.get(i));
                }
                info.gouMai = list_gouMai;
                List<String> list_guanZhu = new ArrayList<>();
                JSONArray jsonArray_guanZhu = json.getJSONArray("img_guanZhu");
                for (int i = 0; i < jsonArray_guanZhu.length(); i++) {
                    list_guanZhu.add((String) jsonArray_guanZhu.get(i));
                }
                info.guangZhu = list_guanZhu;
                List<String> list_times = new ArrayList<>();
                JSONArray jsonArray_times = json.getJSONArray("times");
                for (int i = 0; i < jsonArray_times.length(); i++) {
                    list_times.add((String) jsonArray_times.get(i));
                }
                info.times = list_times;
                info.date = json.getString("date");
                info.headImg = json.getString("headImg");
                info.loginArea = json.getString("loginArea");
                info.loginTime = json.getString("loginTime");
                info.name = json.getString("name");
                info.search = json.getString("search");
                info.vipName = json.getString("vipName");
                List<LoginDataInfo> list_data = new ArrayList<LoginDataInfo>();
                JSONArray jsonArray_data = json.getJSONArray("loginData");
                // ShiChang is taken as an int next to its display string shiChang_show. Both are
                // stored as sent, with no conversion between them.
                for (int j = 0; j < jsonArray_data.length(); j++) {
                    JSONObject json_data = (JSONObject) jsonArray_data.get(j);
                    LoginDataInfo info_data = new LoginDataInfo();
                    info_data.shiChang = json_data.getInt("shiChang");
                    info_data.shiChang_show = json_data.getString("shiChang_show");
                    info_data.time = json_data.getString("time");
                    info_data.time_show = json_data.getString("time_show");
                    list_data.add(info_data);
                }
                info.data = list_data;
                List<LoginFangWenInfo> list_fangWen = new ArrayList<LoginFangWenInfo>();
                JSONArray jsonArray_fangWen = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_fangWen.length(); i++) {
                    JSONObject json_fangWen = (JSONObject) jsonArray_fangWen.get(i);
                    LoginFangWenInfo info_fangWen = new LoginFangWenInfo();
                    info_fangWen.fangWen = json_fangWen.getString("fangWen");
                    info_fangWen.fangWen_from = json_fangWen.getString("fangWen_from");
                    info_fangWen.time = json_fangWen.getString("time");
                    info_fangWen.month = json_fangWen.getString("month");
                    list_fangWen.add(info_fangWen);
                }
                info.fangWen = list_fangWen;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a paged video response. VideoId is read at the top level and again in each item.
     */
    private List getNewVideo(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            NewVideoInfo info = new NewVideoInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                info.videoId = json.getString("videoId");
                List<NewVideoLvInfo> list_lv = new ArrayList<NewVideoLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    NewVideoLvInfo info_lv = new NewVideoLvInfo();
                    info_lv.miniprogramPath = json_lv.getString("miniprogramPath");
                    info_lv.headImg = json_lv.getString("headImg");
                    info_lv.img = json_lv.getString("img");
                    info_lv.isCollect = json_lv.getString("isCollect");
                    info_lv.name = json_lv.getString("name");
                    info_lv.shareId = json_lv.getString("shareId");
                    info_lv.shareImg = json_lv.getString("shareImg");
                    info_lv.zan = json_lv.getInt("zan");
                    info_lv.shareValue = json_lv.getString("shareValue");
                    info_lv.shareTitle = json_lv.getString("shareTitle");
                    info_lv.title = json_lv.getString("title");
                    info_lv.url = json_lv.getString("url");
                    info_lv.isZan = json_lv.getInt("isZan");
                    info_lv.videoId = json_lv.getString("videoId");
                    info_lv.url_mp4 = json_lv.getString("url_mp4");
                    info_lv.personId = json_lv.getString("personId");
                    list_lv.add(info_lv);
                }
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a paged video list with share data at the top level and again in each item.
     */
    private List getVideoList(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            VideoListInfo info = new VideoListInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                info.shareId = json.getString("shareId");
                info.shareImg = json.getString("shareImg");
                info.shareTitle = json.getString("shareTitle");
                info.shareValue = json.getString("shareValue");
                info.miniprogramPath = json.getString("miniprogramPath");
                List<VideoListLvInfo> list_lv = new ArrayList<VideoListLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    VideoListLvInfo info_lv = new VideoListLvInfo();
                    info_lv.headImg = json_lv.getString("headImg");
                    info_lv.img = json_lv.getString("img");
                    info_lv.name = json_lv.getString("name");
                    info_lv.shareId = json_lv.getString("shareId");
                    info_lv.shareImg = json_lv.getString("shareImg");
                    info_lv.style = json_lv.getInt("style");
                    info_lv.shareValue = json_lv.getString("shareValue");
                    info_lv.shareTitle = json_lv.getString("shareTitle");
                    info_lv.title = json_lv.getString("title");
                    info_lv.url = json_lv.getString("url");
                    // ZanNum, imgHeight and imgWidth are read as doubles, but seeNum and duanKou
                    // go through getInt, which drops any fraction. A seeNum of 12.7 would be
                    // stored as 12.
                    info_lv.zanNum = json_lv.getDouble("zanNum");
                    info_lv.videoId = json_lv.getString("videoId");
                    info_lv.addNum = json_lv.getString("addNum");
                    info_lv.duanKou = json_lv.getInt("duanKou");
                    info_lv.address = json_lv.getString("address");
                    info_lv.huiFangId = json_lv.getString("huiFangId");
                    info_lv.roomId = json_lv.getString("roomId");
                    info_lv.seeNum = json_lv.getInt("seeNum");
                    info_lv.imgHeight = json_lv.getDouble("imgHeight");
                    info_lv.imgWidth = json_lv.getDouble("imgWidth");
                    info_lv.miniprogramPath = json_lv.getString("miniprogramPath");
                    list_lv.add(info_lv);
                }
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses one person's page, with profile counts at the top level and then their videos in
     * info.
     */
    private List getVideoPerson(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            VideoPersonInfo info = new VideoPersonInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                info.shareId = json.getString("shareId");
                info.miniprogramPath = json.getString("miniprogramPath");
                info.shareImg = json.getString("shareImg");
                info.shareTitle = json.getString("shareTitle");
                info.shareValue = json.getString("shareValue");
                info.headImg = json.getString("headImg");
                info.name = json.getString("name");
                info.num_live = json.getString("num_live");
                info.num_video = json.getString("num_video");
                // At this level seeNum and zanNum are both doubles, unlike the per-item seeNum,
                // which is read with getInt below.
                info.seeNum = json.getDouble("seeNum");
                info.total = json.getString("total");
                info.zanNum = json.getDouble("zanNum");
                // Items reuse VideoListLvInfo, the same item type that getVideoList fills.
                List<VideoListLvInfo> list_lv = new ArrayList<VideoListLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    VideoListLvInfo info_lv = new VideoListLvInfo();
                    info_lv.headImg = json_lv.getString("headImg");
                    info_lv.img = json_lv.getString("img");
                    info_lv.name = json_lv.getString("name");
                    info_lv.shareId = json_lv.getString("shareId");
                    info_lv.shareImg = json_lv.getString("shareImg");
                    info_lv.style = json_lv.getInt("style");
                    info_lv.shareValue = json_lv.getString("shareValue");
                    info_lv.shareTitle = json_lv.getString("shareTitle");
                    info_lv.title = json_lv.getString("title");
                    info_lv.url = json_lv.getString("url");
                    info_lv.zanNum = json_lv.getDouble("zanNum");
                    info_lv.videoId = json_lv.getString("videoId");
                    info_lv.addNum = json_lv.getString("addNum");
                    info_lv.duanKou = json_lv.getInt("duanKou");
                    info_lv.address = json_lv.getString("address");
                    info_lv.huiFangId = json_lv.getString("huiFangId");
                    info_lv.roomId = json_lv.getString("roomId");
                    info_lv.seeNum = json_lv.getInt("seeNum");
                    info_lv.imgHeight = json_lv.getDouble("imgHeight");
                    info_lv.imgWidth = json_lv.getDouble("imgWidth");
                    list_lv.add(info_lv);
                }
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a flat list of title and value pairs. No page or allpage is read here.
     */
    private List getKfq(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            KfqInfo info = new KfqInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                List<KfqLvInfo> list_lv = new ArrayList<KfqLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    KfqLvInfo info_lv = new KfqLvInfo();
                    info_lv.value = json_lv.getString("value");
                    info_lv.title = json_lv.getString("title");
                    list_lv.add(info_lv);
                }
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the paged list with a share block, then per-item images and classes. Unlike the
     * parsers above, this method is public.
     */
    public List getZongChouList(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            NewSgListInfo info = new NewSgListInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                info.onShelfCount = json.getInt("onShelfCount");
                info.navTitle = json.getString("navTitle");
                // Share fields for the list come from the nested listShareInfo object, not the top
                // level. A missing listShareInfo, or any missing key inside it, fails the whole
                // parse.
                JSONObject json_share = json.getJSONObject("listShareInfo");
                info.shareTitle = json_share.getString("shareTitle");
                info.shareId = json_share.getString("shareId");
                info.shareImg = json_share.getString("shareImg");
                info.shareValue = json_share.getString("shareValue");
                info.qrCodeUrl = json_share.getString("qrCodeUrl");
                info.miniprogramPath = json_share.getString("miniprogramPath");
                // Created before reading, so after a successful parse imgs is never null, even
                // when the server sends an empty array.
                info.imgs = new ArrayList<>();
                JSONArray jsonArray_imgs = json_share.getJSONArray("imgs");
                for (int j = 0; j < jsonArray_imgs.length(); j++) {
                    info.imgs.add(jsonArray_imgs.getString(j));
                }
                List<NewSgListLvInfo> list_lv = new ArrayList<NewSgListLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    NewSgListLvInfo info_lv = new NewSgListLvInfo();
                    info_lv.isTiXing = json_lv.getInt("isTiXing");
                    // ChooseFlag and play are not in the response. Every parsed item starts
                    // unselected and not playing, so replacing the list with a fresh parse resets
                    // any selection held in these beans.
                    info_lv.chooseFlag = false;
                    info_lv.id = json_lv.getString("id");
                    info_lv.isOnShelf = json_lv.getString("isOnShelf");
                    info_lv.kaiChangTime = json_lv.getString("kaiChangTime");
                    info_lv.endTime = json_lv.getString("endTime");
                    info_lv.kuCunLiang = json_lv.getInt("kuCunLiang");
                    info_lv.productDetail = json_lv.getString("productDetail");
                    info_lv.productName = json_lv.getString("productName");
                    info_lv.productStatus = json_lv.getString("productStatus");
                    info_lv.shanGouJia = json_lv.getString("shanGouJia");
                    info_lv.shareTitle = json_lv.getString("shareTitle");
                    info_lv.shareId = json_lv.getString("shareId");
                    info_lv.shareImg = json_lv.getString("shareImg");
                    info_lv.shareValue = json_lv.getString("shareValue");
                    info_lv.ping = json_lv.getString("ping");
                    info_lv.name = json_lv.getString("name");
                    info_lv.headImg = json_lv.getString("headImg");
                    info_lv.roomId = json_lv.getString("roomId");
                    info_lv.yiShouLiang = json_lv.getInt("yiShouLiang");
                    info_lv.yongShi = json_lv.getInt("yongShi");
                    info_lv.backNum = json_lv.getString("backNum");
                    info_lv.videoUrl = json_lv.getString("videoUrl");
                    info_lv.videoImg = json_lv.getString("videoImg");
                    info_lv.style = json_lv.getInt("style");
                    info_lv.play = false;
                    info_lv.person = json_lv.getString("person");
                    info_lv.price_muBiao = json_lv.getString("price_muBiao");
                    info_lv.price_renChou = json_lv.getString("price_renChou");
                    info_lv.address = json_lv.getString("address");
                    info_lv.duanKou = json_lv.getInt("duanKou");
                    // ProductImgs is stored as ImgList and classes as l, each in the server's
                    // order. Both arrays are required on every item.
                    JSONArray jsonArray_lv_imgs = json_lv.getJSONArray("productImgs");
                    List<String> list_imgs = new ArrayList<String>();
                    for (int j = 0; j < jsonArray_lv_imgs.length(); j++) {
                        list_imgs.add(jsonArray_lv_imgs.getString(j));
                    }
                    info_lv.ImgList = list_imgs;
                    List<SgClassInfo> list_class = new ArrayList<SgClassInfo>();
                    JSONArray jsonArray_class = json_lv.getJSONArray("classes");
                    for (int j = 0; j < jsonArray_class.length(); j++) {
                        JSONObject json_class = (JSONObject) jsonArray_class.get(j);
                        SgClassInfo info_class = new SgClassInfo();
                        info_class.flag = json_class.getInt("flag");
                        info_class.title = json_class.getString("title");
                        info_class.value = json_class.getString("value");
                        list_class.add(info_class);
                    }
                    info_lv.l = list_class;
                    list_lv.add(info_lv);
                }
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the paged group list. The share block layout is the same as in getZongChouList.
     */
    public List getTuanList(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            TgInfo info = new TgInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                // IsTongZhi, and each item's state and state_one, are stored as raw ints. This
                // parser gives their values no meaning.
                info.isTongZhi = json.getInt("isTongZhi");
                info.title = json.getString("title");
                info.value = json.getString("value");
                info.onShelfCount = json.getInt("onShelfCount");
                info.navTitle = json.getString("navTitle");
                JSONObject json_share = json.getJSONObject("listShareInfo");
                info.shareTitle = json_share.getString("shareTitle");
                info.shareId = json_share.getString("shareId");
                info.shareImg = json_share.getString("shareImg");
                info.shareValue = json_share.getString("shareValue");
                info.qrCodeUrl = json_share.getString("qrCodeUrl");
                info.miniprogramPath = json_share.getString("miniprogramPath");
                info.imgs = new ArrayList<>();
                JSONArray jsonArray_imgs = json_share.getJSONArray("imgs");
                for (int j = 0; j < jsonArray_imgs.length(); j++) {
                    info.imgs.add(jsonArray_imgs.getString(j));
                }
                List<TgLvInfo> list_lv = new ArrayList<TgLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    TgLvInfo info_lv = new TgLvInfo();
                    info_lv.isOnShelf = json_lv.getString("isOnShelf");
                    info_lv.title = json_lv.getString("title");
                    info_lv.person = json_lv.getString("person");
                    info_lv.id = json_lv.getString("id");
                    info_lv.img = json_lv.getString("img");
                    info_lv.num = json_lv.getInt("num");
                    info_lv.isOne = json_lv.getInt("isOne");
                    info_lv.price = json_lv.getString("price");
                    info_lv.price_tuan = json_lv.getString("price_tuan");
                    info_lv.shareTitle = json_lv.getString("shareTitle");
                    info_lv.shareImg = json_lv.getString("shareImg");
                    info_lv.shareValue = json_lv.getString("shareValue");
                    info_lv.shareId = json_lv.getString("shareId");
                    info_lv.state = json_lv.getInt("state");
                    info_lv.state_one = json_lv.getInt("state_one");
                    info_lv.name_win = json_lv.getString("name_win");
                    info_lv.phone_win = json_lv.getString("phone_win");
                    list_lv.add(info_lv);
                }
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
