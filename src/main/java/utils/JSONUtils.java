/*
 * Turns JSON text returned by the server into Java lists of bean objects or plain values, picking
 * the parser from the HttpModel endpoint constant the caller names. BuildList is the one entry
 * point: an else-if chain compares typeUrl with those constants, parses short status replies
 * inline into lists of strings or integers, and passes structured replies to private getX helpers.
 * Most helpers make one bean, read its err or sucess flag first, fill the rest only on the success
 * value, and return a list holding that bean. No state carries between calls. After a
 * JSONException, inline branches mostly yield null, while helpers yield an empty or partly filled
 * list.
 */
package utils;

import android.util.Log;
import bean.AddressInfo;
import bean.AddressLvInfo;
import bean.AdverstInfo;
import bean.BsInfo;
import bean.CategoryInfo;
import bean.CategoryLvInfo;
import bean.ChatInfo;
import bean.ConfigInfo;
import bean.ConfigLvInfo;
import bean.DdGuanLianInfo;
import bean.DdGuanLianLvInfo;
import bean.DddLvInfo;
import bean.DdoInfo;
import bean.DdoLvInfo;
import bean.DisInfo;
import bean.DuDaoDetailsInfo;
import bean.DuDaoInfo;
import bean.DuDaoListInfo;
import bean.DuDaoListLvInfo;
import bean.FenLeiInfo;
import bean.FindInfo;
import bean.FindLvInfo;
import bean.FragLiveInfo;
import bean.FragLiveLvInfo;
import bean.FriendInfo;
import bean.FriendLvInfo;
import bean.GdInfo;
import bean.GdLvInfo;
import bean.GdXgInfo;
import bean.GddInfo;
import bean.GddLvInfo;
import bean.GfInfo;
import bean.GfLvInfo;
import bean.GmInfo;
import bean.GmLvInfo;
import bean.GongDanInfo;
import bean.GongDanLvInfo;
import bean.GongGaoInfo;
import bean.GoodsInfo;
import bean.GoodsLvInfo;
import bean.HotTagInfo;
import bean.HuoYuanDetailsInfo;
import bean.HuoYuanInfo;
import bean.HuoYuanLvInfo;
import bean.HyDialogInfo;
import bean.HyTuiJianInfo;
import bean.JfInfo;
import bean.JfLvInfo;
import bean.KflInfo;
import bean.KflLvInfo;
import bean.KfqInfo;
import bean.KfqLvInfo;
import bean.LearnHeadInfo;
import bean.LearnInfo;
import bean.LearnLvInfo;
import bean.LearnPersonInfo;
import bean.LeftGoodsInfo;
import bean.LeftGoodsLvInfo;
import bean.LeiXingInfo;
import bean.LfInfo;
import bean.LfLvInfo;
import bean.LhsInfo;
import bean.LhsLvInfo;
import bean.LiveGoodsInfo;
import bean.LiveGoodsLvInfo;
import bean.LiveSqInfo;
import bean.LoginDataInfo;
import bean.LoginFangWenInfo;
import bean.LoginInfo;
import bean.LoginJiLuInfo;
import bean.MainInfo;
import bean.MainLvInfo;
import bean.MessageInfo;
import bean.MgInfo;
import bean.MgLvInfo;
import bean.MgdInfo;
import bean.MpInfo;
import bean.MpLvInfo;
import bean.MtInfo;
import bean.MtLvInfo;
import bean.MtdInfo;
import bean.MyGoodsListNumInfo;
import bean.MyOrderInfo;
import bean.MyOrderLvInfo;
import bean.NewGoodsGuangGaoInfo;
import bean.NewSgAdvInfo;
import bean.NewSgDetailsInfo;
import bean.NewSgListInfo;
import bean.NewSgListLvInfo;
import bean.NewVideoInfo;
import bean.NewVideoLvInfo;
import bean.NoticeInfo;
import bean.NoticeLvInfo;
import bean.NsdLvInfo;
import bean.OdInfo;
import bean.OnlineFeiLeiInfo;
import bean.OnlineFeiLeiLvInfo;
import bean.OnlineListInfo;
import bean.OnlineListLvInfo;
import bean.OrderInfo;
import bean.OrderYzInfo;
import bean.PayDetailsInfo;
import bean.PdLvInfo;
import bean.PercentInfo;
import bean.PercentLvInfo;
import bean.PersonAdvInfo;
import bean.PersonInfo;
import bean.PersonLvInfo;
import bean.PiFaInfo;
import bean.PiFaLvInfo;
import bean.PinLeiInfo;
import bean.PkInfo;
import bean.PkLvInfo;
import bean.PlInfo;
import bean.PlLvInfo;
import bean.PmAdverstInfo;
import bean.PmInfo;
import bean.PmProductInfo;
import bean.PmTimeInfo;
import bean.PmdInfo;
import bean.PmdLvInfo;
import bean.PmkInfo;
import bean.PmkLvInfo;
import bean.PmkdInfo;
import bean.PpInfo;
import bean.PpLvInfo;
import bean.RdInfo;
import bean.RdLvInfo;
import bean.RdStrInfo;
import bean.RebateInfo;
import bean.RebateLvInfo;
import bean.RecordInfo;
import bean.RecordLvInfo;
import bean.RllInfo;
import bean.SellAddressInfo;
import bean.SellListInfo;
import bean.SellListLvInfo;
import bean.SellOrderNumInfo;
import bean.SetMainInfo;
import bean.SetMainLvInfo;
import bean.SgAdverstInfo;
import bean.SgClassInfo;
import bean.SgInfo;
import bean.SgProductInfo;
import bean.SgTimeInfo;
import bean.SgdInfo;
import bean.SgdListInfo;
import bean.ShaiXuanInfo;
import bean.ShaiXuanLvInfo;
import bean.ShaiXuanXiaoLvInfo;
import bean.ShouQuanInfo;
import bean.SizeInfo;
import bean.SmsInfo;
import bean.SmsLvInfo;
import bean.SodInfo;
import bean.SpInfo;
import bean.SpLvInfo;
import bean.SqInfo;
import bean.SqLvInfo;
import bean.SqdInfo;
import bean.SqdLvInfo;
import bean.StartInfo;
import bean.StartLvInfo;
import bean.StoreInfo;
import bean.StoreLvInfo;
import bean.TgInfo;
import bean.TgLvInfo;
import bean.TgdInfo;
import bean.TgdLvInfo;
import bean.TiHuoInfo;
import bean.TpInfo;
import bean.TpLvInfo;
import bean.TuiJianInfo;
import bean.VideoListInfo;
import bean.VideoListLvInfo;
import bean.VideoPersonInfo;
import bean.VipInfo;
import bean.VipLvInfo;
import bean.WangQiInfo;
import bean.WangQiLvInfo;
import bean.ZrInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import model.HttpModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No parsing method here reads or writes an instance field, so one instance can serve any number
 * of calls in turn. Callers normally create an instance and call BuildList with the endpoint
 * constant and the raw reply text; getZongChouList and getTuanList are also public and can be
 * called directly, and getRE is static so it needs no instance at all. Every result is a raw List,
 * so callers cast each element to the bean or value type that the matching branch stores.
 */
public class JSONUtils {
    private List zongChouList;

    /**
     * Returns the parsed form of result for the endpoint typeUrl, or null when typeUrl matches no
     * branch. The element types differ per branch: String status codes, Integer codes, or a single
     * bean, so callers must know which branch ran before casting. typeUrl must not be null because
     * it is the receiver of every equals call, and result must not be null for the branches that
     * call indexOf on the raw text before parsing it.
     */
    public List BuildList(String typeUrl, String result) {
        // Branches are tried top to bottom and the first constant equal to typeUrl wins. If two
        // HttpModel constants ever held the same text, only the earlier branch would run, so
        // moving a branch up or down can change which parser handles an endpoint.
        if (typeUrl.equals(HttpModel.pm_adverstUrl)) {
            //拍卖广告页
            return getPmadverst(result);
        } else if (typeUrl.equals(HttpModel.agent_tgList)) {
            //团购列表
            return getTuanList(result);
        } else if (typeUrl.equals(HttpModel.agent_LiveList)) {//小视频页面列表
            return getNewLiveList(result);
        } else if (typeUrl.equals(HttpModel.agent_videoList)) {
            //小视频视频列表
            return getNewVideoList(result);
        } else if (typeUrl.equals(HttpModel.pmUrl)) {
            //拍卖产品列表
            return getPmProduct(result);
        } else if (typeUrl.equals(HttpModel.sg_adverstUrl)) {//众筹广告页
            return getSgadverst(result);
        } else if (typeUrl.equals(HttpModel.sgUrl)) {
            //众筹产品页
            return getSgProduct(result);
        } else if (typeUrl.equals(HttpModel.signUrl)) {
            //利润兑换积分
            return getRE(result);
        } else if (typeUrl.equals(HttpModel.sgdUrl)) {
            //众筹产品详情
            return getsgd(result);
        } else if (typeUrl.equals(HttpModel.sgdlistUrl)) {
            //众筹页面下的参与成员
            return getsgdSale(result);

        } else if (typeUrl.equals(HttpModel.pmdUrl)) {
            // pmdUrl delegates to getPmd, which returns a one-element list holding a PmdInfo whose
            // detail fields are filled only when err is 0; callers read err from that bean before
            // touching anything else.
            return getPmd(result);
        } else if (typeUrl.equals(HttpModel.noInterestUrl)) {
            //取消拍卖产品提醒
            List list = new ArrayList();
            try {
                JSONObject json = new JSONObject(result);
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.zaiFindListUrl)) {//服务搜索页订单列表
            // zaiFindListUrl goes to getFindList, which wraps one FindInfo whose product list is
            // parsed only when err is 0; on a parse failure that helper returns an empty list
            // rather than null.
            return getFindList(result);
        } else if (typeUrl.equals(HttpModel.againInterestUrl)) {
            //再次提醒接口
            List list = new ArrayList();
            // Same one-key shape as the noInterestUrl branch: the err text is the only element
            // returned, and a missing key or malformed reply falls through to the method's final
            // return null.
            try {
                JSONObject json = new JSONObject(result);
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.pmdListUrl)) {
            //拍卖新品列表

            return getPmdList(result);
        } else if (typeUrl.equals(HttpModel.saleUrl)) {

            // saleUrl reads the key success, spelled differently from the sucess key that addUrl,
            // deleteUrl and several other branches read. The key must match what this endpoint
            // sends, or getString throws, the catch prints the trace, and the method returns null.
            // Example: {"success":"1"} gives ["1"].
            try {
                JSONObject json = new JSONObject(result);

                String success = json.getString("success");
                List list = new ArrayList();
                list.add(success);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.daUrl)) {
            //地址列表
            return getdefaultAddress(result);
        } else if (typeUrl.equals(HttpModel.orderUrl) || typeUrl.equals(HttpModel.sgOrderUrl) || typeUrl.equals(HttpModel.goodsOrderUrl) || typeUrl.equals(HttpModel.hy_orderUrl) || typeUrl.equals(HttpModel.newSg_zcOrderUrl) || typeUrl.equals(HttpModel.tuanGou_orderUrl) || typeUrl.equals(HttpModel.tuanGou_zhi_orderUrl) || typeUrl.equals(HttpModel.buyCar_Order_Post)) {
            //商品下单成功接口
            try {
                // Eight order-placing endpoints share this branch and each produces a list with
                // exactly one OrderInfo. A JSONException anywhere in the block drops the whole
                // result and the method returns null, so callers see either a one-bean list or
                // null, never an empty list.
                List list = new ArrayList();
                JSONObject json = new JSONObject(result);
                OrderInfo orderInfo = new OrderInfo();
                // buyCar_Order_Post reports its status through err rather than success, so err "0"
                // is translated into success "1" to let the shared check below treat it like the
                // other seven endpoints. Any other err value is not translated, so success is left
                // untouched by this code for that endpoint.
                if (typeUrl.equals(HttpModel.buyCar_Order_Post)) {
                    String err = json.getString("err");
                    if (err.equals("0")) {
                        orderInfo.success="1";
                    }
                }else {
                    // The other seven endpoints in the group send success directly, and its text
                    // is stored as is.
                    orderInfo.success = json.getString("success");
                }
                // Order details are read only for success "1"; a reply marked successful but
                // lacking orderId, payout or title throws and yields null. Example:
                // {"success":"1","orderId":"A1","payout":12.5,"title":"T"} fills all three fields,
                // with payout read as a double, while {"success":"0"} gives an OrderInfo carrying
                // only success.
                if (orderInfo.success.equals("1")) {
                    orderInfo.orderId = json.getString("orderId");
                    orderInfo.payout = json.getDouble("payout");
                    orderInfo.title = json.getString("title");
                }
                list.add(orderInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.addUrl) || typeUrl.equals(HttpModel.edtUrl)) {
            //添加地址
            try {
                // addUrl and edtUrl share one parse: the sucess value is the single String element
                // returned, or null when the reply cannot be parsed.
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                List list = new ArrayList();
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.loginUrl)) {//登录接口
            // loginUrl hands off to getLogin, whose LoginInfo carries user fields only when sucess
            // is "1"; any other value returns a bean with just sucess set.
            return getLogin(result);
        } else if (typeUrl.equals(HttpModel.myPmUrl)) {
            //我的拍卖界面
            return getMyPm(result);
        } else if (typeUrl.equals(HttpModel.deleteUrl)) {
            //地址删除
            List list = new ArrayList();
            // deleteUrl uses the sucess key and the one-element shape. The list is created before
            // the try, but on failure it is never returned, because control leaves the chain and
            // reaches the final return null.
            try {
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.verifyUrl)) {
            //验证码
            try {
                // verifyUrl returns err as a String, so callers get text such as "0" rather than a
                // number and must compare it as text.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.learnHeadUrl)) {
            //学习页头部
            return getLearnHead(result);
        } else if (typeUrl.equals(HttpModel.learnLvUrl)) {
            //学习界面
            return getLearnLv(result);
        } else if (typeUrl.equals(HttpModel.forgetUrl)) {
            //忘记密码
            List list = new ArrayList();
            // forgetUrl yields a one-element list holding the sucess text, or null when the key is
            // missing or the reply is not a JSON object.
            try {
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.upBitUrl)) {//上下架产品
            // upBitUrl follows the same sucess-only shape as forgetUrl; the list exists before the
            // try but is only returned from inside it.
            List list = new ArrayList();
            try {
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.upHeadUrl)) {
            //修改头像
            try {
                // upHeadUrl returns two elements in fixed order, index 0 sucess and index 1
                // headImg. Both keys are read before anything is added, so a reply without headImg
                // yields null even if sucess is present. Example: {"sucess":"1","headImg":"h.png"}
                // gives ["1","h.png"].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String sueess = object.getString("sucess");
                String headImg = object.getString("headImg");
                list.add(sueess);
                list.add(headImg);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.resetUrl)) {
            //重置密码
            try {
                // resetUrl reads sucess straight into the list; a missing key or bad JSON yields
                // null from the final return.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.nickUrl)) {//修改昵称
            try {
                // nickUrl has the same single-sucess shape as resetUrl, returning from inside the
                // try or falling through to null.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.payDetailsUrl) || typeUrl.equals(HttpModel.xyDetailsUrl)) {
            //支付详情接口
            return getPayDetails(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.takeUrl)) {
            //申请返利提现
            try {
                // takeUrl yields a one-element list with the sucess text, or null when parsing
                // fails.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.noticeUrl)) {
            //公告
            return getNotice(result);
        } else if (typeUrl.equals(HttpModel.payUrl)) {
            //支付
            try {
                // payUrl returns [err] or, when err is "0", [err, orderId]; callers must check err
                // or the size before reading index 1. A reply with err "0" but no orderId throws
                // and yields null. Example: {"err":"0","orderId":"P9"} gives ["0","P9"],
                // {"err":"2"} gives ["2"].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String orderId = object.getString("orderId");
                    list.add(orderId);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.myOrderUrl)) {
            //获取我的订单列表
            return getMyOrder(result);
        } else if (typeUrl.equals(HttpModel.takeStateUrl)) {
            try {
                //获取可以提现的积分
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String totalXiaoFeiHB = object.getString("totalXiaoFeiHB");
                String tiXianStatus = object.getString("tiXianStatus");
                String dongJieHB = object.getString("dongJieHB");
                list.add(totalXiaoFeiHB);
                list.add(tiXianStatus);
                list.add(dongJieHB);
                // Logs the element count, which is always 3 whenever this line is reached, since
                // all three adds must have succeeded first.
                Log.e("l", "l" + list.size());
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.readUrl)) {
            //已读
            try {
                // readUrl yields a one-element list holding the sucess text, or null when parsing
                // fails.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.personUrl)) {
            //个人中心接口
            try {
                // personUrl returns one PersonInfo. Its err is kept as text, and every other field
                // is filled only when err is "0". Each key read inside that block is required, so
                // one missing key drops the whole result and the method returns null rather than a
                // partly filled bean.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                PersonInfo personInfo = new PersonInfo();
                personInfo.err = object.getString("err");
                if (personInfo.err.equals("0")) {
                    String totalXiaoFeiHB = object.getString("totalXiaoFeiHB");
                    personInfo.totalXiaoFeiHB = totalXiaoFeiHB;
                    String totalXinYongHB = object.getString("totalXinYongHB");
                    personInfo.totalXinYongHB = totalXinYongHB;
                    // VIP, flag, kc_isShouQuan, dailijibie, isQieHuan and num_bk are read with
                    // getInt, so those values must be numeric; every other top-level field in this
                    // block is read as a string.
                    int vip = object.getInt("VIP");
                    personInfo.VIP = vip;
                    String backImg = object.getString("backImg");
                    personInfo.backImg = backImg;
                    String adverstImg = object.getString("adverstImg");
                    personInfo.adverstImg = adverstImg;
                    int flag = object.getInt("flag");
                    personInfo.flag = flag;
                    String adverstUrl = object.getString("adverstUrl");
                    personInfo.adverstUrl = adverstUrl;
                    String vname = object.getString("Vname");
                    personInfo.Vname = vname;
                    String cardNum = object.getString("cardNum");
                    personInfo.cardNum = cardNum;
                    String aolder = object.getString("oldVIP");
                    personInfo.oldVip = aolder;
                    String daili_level = object.getString("daili_level");
                    personInfo.daili_level = daili_level;
                    int kc_isShouQuan = object.getInt("kc_isShouQuan");
                    personInfo.kc_isShouQuan = kc_isShouQuan;
                    int dailijibie = object.getInt("dailijibie");
                    personInfo.dailijibie = dailijibie;
                    String headImg = object.getString("headImg");
                    personInfo.headImg = headImg;
                    String isKFShouQuan = object.getString("isKFShouQuan");
                    personInfo.isKFShouQuan = isKFShouQuan;
                    String kf_yu = object.getString("kf_yu");
                    personInfo.kf_yu = kf_yu;
                    int isQieHuan = object.getInt("isQieHuan");
                    personInfo.isQieHuan = isQieHuan;
                    String yingLin = object.getString("yingLin");
                    personInfo.yingLin = yingLin;
                    String title = object.getString("title");
                    personInfo.title = title;
                    int num_bk = object.getInt("num_bk");
                    personInfo.num_bk = num_bk;
                    String url = object.getString("url");
                    personInfo.url = url;
                    // info is fetched as text and then parsed, which accepts either a nested array
                    // or an array serialized inside a string. adverts further down is read with
                    // getJSONArray instead and must be a real nested array.
                    String string = object.getString("info");
                    JSONArray array = new JSONArray(string);
                    List<PersonAdvInfo> advList = new ArrayList();
                    // Each info entry becomes a PersonAdvInfo with img, name and url, kept in
                    // server order; an entry missing any of the three drops the whole result.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        PersonAdvInfo advInfo = new PersonAdvInfo();
                        String img = obj.getString("img");
                        advInfo.img = img;
                        String name = obj.getString("name");
                        advInfo.name = name;
                        String itemUrl = obj.getString("url");
                        advInfo.url = itemUrl;
                        advList.add(advInfo);
                    }
                    // The list is assigned even when empty, so an empty info array gives an empty
                    // list on the bean rather than leaving the field unset.
                    personInfo.list = advList;
                    JSONArray adverts = object.getJSONArray("adverts");
                    List<PersonLvInfo> personList = new ArrayList<>();
                    // adverts entries become PersonLvInfo objects; num is read as an int while img
                    // and url are read as strings.
                    for (int i = 0; i < adverts.length(); i++) {
                        JSONObject o = (JSONObject) adverts.get(i);
                        PersonLvInfo info = new PersonLvInfo();
                        String img = o.getString("img");
                        info.img = img;
                        int num = o.getInt("num");
                        info.num = num;
                        String itemUrl = o.getString("url");
                        info.url = itemUrl;
                        personList.add(info);
                    }
                    personInfo.adverts = personList;
                }
                // The bean is added in both cases, so a non-"0" err still yields a one-element
                // list whose only filled field is err; callers check err before reading anything
                // else.
                list.add(personInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.serviceUrl)) {
            //获取客服接口
            try {
                // serviceUrl reads err as an int; on 0 the nested info text is parsed as an object
                // holding the three contact fields keFuErWeiMa, keFuTel and keFuWeiXin. For any
                // other err the ChatInfo carries only err, and a parse failure gives null.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                ChatInfo info = new ChatInfo();
                info.err = object.getInt("err");
                if (info.err == 0) {
                    String string = object.getString("info");
                    JSONObject json = new JSONObject(string);
                    String keFuErWeiMa = json.getString("keFuErWeiMa");
                    info.keFuErWeiMa = keFuErWeiMa;
                    String keFuTel = json.getString("keFuTel");
                    info.keFuTel = keFuTel;
                    String keFuWeiXin = json.getString("keFuWeiXin");
                    info.keFuWeiXin = keFuWeiXin;
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.questionUrl)) {
            //提交意见
            try {
                // questionUrl returns err as the single String element, or null when the reply
                // cannot be parsed.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.goodsLvUrl) || typeUrl.equals(HttpModel.cateUrl) || typeUrl.equals(HttpModel.searchUrl)) {
            //获取商品列表
            return getGoodsLv(result);
        } else if (typeUrl.equals(HttpModel.cateLvUrl)) {
            //顶部分类列表
            return getCateLv(result);
        } else if (typeUrl.equals(HttpModel.hotTagUrl)) {
            //热门搜索标签
            return getHotTag(result);
        } else if (typeUrl.equals(HttpModel.goodsDetailsUrl)) {
            //商品详情
            return getgoodsDetails(result);
        } else if (typeUrl.equals(HttpModel.delLearnUrl)) {
            // delLearnUrl returns sucess as the single element, or null after a parse error, since
            // the catch does not return the pre-created list.
            List list = new ArrayList();
            try {
                JSONObject object = new JSONObject(result);
                String sucess = object.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.mainUrl)) {//主界面
            // mainUrl goes to getMain, which reads err and isKFShouQuan up front and the rest from
            // a nested info object; it never returns null.
            return getMain(result);
        } else if (typeUrl.equals(HttpModel.startUrl)) {
            //启动图
            return getStart(result);
        } else if (typeUrl.equals(HttpModel.gongGaoUrl)) {
            //弹出公告接口
            return getGongGao(result);
        } else if (typeUrl.equals(HttpModel.versionUrl)) {
            //版本更新接口
            List list = new ArrayList();
            // versionUrl returns [success] or, when success is "0", [success, androidUrl].
            // Example: {"success":"0","androidUrl":"u"} gives ["0","u"], while {"success":"1"}
            // gives ["1"]. A success of "0" without androidUrl throws and yields null.
            try {
                JSONObject object = new JSONObject(result);
                String success = object.getString("success");
                list.add(success);
                if (success.equals("0")) {
                    String androidUrl = object.getString("androidUrl");
                    list.add(androidUrl);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.sgDeleteUrl)) { //删除众筹回收站产品
            // sgDeleteUrl returns the err text as the only element, or null when the reply cannot
            // be parsed.
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.sgHsUrl) || typeUrl.equals(HttpModel.tuanGou_huishouUrl)) {
            //获取众筹回收站产品
            return getSgHs(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.messageUrl)) {
            //消息提醒接口
            try {
                // messageUrl fills one MessageInfo. For err 0 the eight office and other counters
                // are read as ints and the four onlyReceive flags as strings, and all twelve are
                // required then; any other err leaves only err set.
                List list = new ArrayList();
                JSONObject object = new JSONObject(result);
                MessageInfo info = new MessageInfo();
                info.err = object.getInt("err");
                if (info.err == 0) {
                    info.goods_office = object.getInt("goods_office");
                    info.goods_other = object.getInt("goods_other");
                    info.learn_office = object.getInt("learn_office");
                    info.learn_other = object.getInt("learn_other");
                    info.tuan_office = object.getInt("tuan_office");
                    info.tuan_other = object.getInt("tuan_other");
                    info.sg_office = object.getInt("sg_office");
                    info.sg_other = object.getInt("sg_other");
                    info.sg_onlyReceive = object.getString("sg_onlyReceive");
                    info.tuan_onlyReceive = object.getString("tuan_onlyReceive");
                    info.goods_onlyReceive = object.getString("goods_onlyReceive");
                    info.learn_onlyReceive = object.getString("learn_onlyReceive");
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.sgAgain)) {
            //众筹再次提醒
            try {
                // The element here is an Integer from getInt, unlike branches that store err as a
                // String, so callers must compare it as a number. Example: {"err":0} gives [0].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getInt("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setMessageUrl)) {
            //设置消息免打扰
            try {
                // setMessageUrl also stores err as an Integer, and a failure falls through to the
                // final null.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getInt("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.goodsHsUrl) || typeUrl.equals(HttpModel.goodsSearch) || typeUrl.equals(HttpModel.shoucang_goodsUrl) || typeUrl.equals(HttpModel.newGoods_huishouUrl)) {
            //获取商品回收站数据
            return getGoodsHs(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.goodsDeleteUrl) || typeUrl.equals(HttpModel.setGoodsUpUrl) || typeUrl.equals(HttpModel.cancelUpUrl) || typeUrl.equals(HttpModel.newGoods_deleteUrl) || typeUrl.equals(HttpModel.newGoods_getUpUrl) || typeUrl.equals(HttpModel.newGoods_cancelUpUrl) || typeUrl.equals(HttpModel.main_setUrl) || typeUrl.equals(HttpModel.live_shenQingUrl) || typeUrl.equals(HttpModel.live_shoucangUrl) || typeUrl.equals(HttpModel.live_deleteUrl) || typeUrl.equals(HttpModel.live_AgainInterestUrl) || typeUrl.equals(HttpModel.live_seeVideoUrl) || typeUrl.equals(HttpModel.tuanGou_deleteUrl) || typeUrl.equals(HttpModel.buy_tiJiaoUrl) || typeUrl.equals(HttpModel.buy_kdUrl) || typeUrl.equals(HttpModel.sell_sendAddressUrl) || typeUrl.equals(HttpModel.sell_juJueUrl) || typeUrl.equals(HttpModel.sell_orderPriceUrl) || typeUrl.equals(HttpModel.sell_address_editUrl) || typeUrl.equals(HttpModel.sell_tuiKuanUrl) || typeUrl.equals(HttpModel.sell_chuKuUrl) || typeUrl.equals(HttpModel.myGoods_shangJiaUrl) || typeUrl.equals(HttpModel.myGoods_xiaJiaUrl) || typeUrl.equals(HttpModel.myGoods_kuCunUrl) || typeUrl.equals(HttpModel.myGoods_upGoodsUrl) || typeUrl.equals(HttpModel.myGoods_updateGoodsUrl) || typeUrl.equals(HttpModel.myGoodsDetail_delUrl) || typeUrl.equals(HttpModel.live_zanUrl) || typeUrl.equals(HttpModel.live_video_delUrl)) {
            //商品回收站立即上架,立即删除,取消删除,取消上架直播上架,视频删除等操作接口
            List list = new ArrayList();
            // This group of action endpoints returns [err] or [err, errStr]. The choice is made by
            // a plain text search for errStr in the raw reply before parsing, so that substring
            // appearing anywhere in the text selects the two-element path, where the errStr key
            // must then exist. Example: {"err":"1","errStr":"sold out"} gives ["1","sold out"];
            // {"err":"0"} gives ["0"].
            try {
                if (result.indexOf("errStr") != -1) {
                    JSONObject object = new JSONObject(result);
                    String string = object.getString("err");
                    String errStr = object.getString("errStr");
                    list.add(string);
                    list.add(errStr);
                } else {
                    JSONObject object = new JSONObject(result);
                    String err = object.getString("err");
                    list.add(err);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike most inline branches, this one returns its own variable after the catch,
                // set to null here, so callers still see null for an unparseable reply.
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.goodsAgainUrl) || typeUrl.equals(HttpModel.newGoods_guanzhuUrl) || typeUrl.equals(HttpModel.tuanGou_guanzhuUrl)) {
            //商品再次提醒接口
            List list = new ArrayList();
            // goodsAgainUrl, newGoods_guanzhuUrl and tuanGou_guanzhuUrl return err as an Integer;
            // a failure falls through to the final null.
            try {
                JSONObject object = new JSONObject(result);
                list.add(object.getInt("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.learnDeleteUrl)) {
            //学习回收站删除
            List list = new ArrayList();
            // learnDeleteUrl keeps err as text and returns null explicitly when parsing fails.
            try {
                JSONObject json = new JSONObject(result);
                list.add(json.getString("err"));
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.learnHsUrl) || typeUrl.equals(HttpModel.shoucang_xuexiangUrl)) {
            //获取学习回收站列表
            return getLearnHs(result);
        } else if (typeUrl.equals(HttpModel.learnAgainUrl)) {
            //学习再次提醒
            List list = new ArrayList();
            // learnAgainUrl stores err as an Integer and returns null explicitly on failure, so
            // both paths end at its own return.
            try {
                JSONObject json = new JSONObject(result);
                list.add(json.getInt("err"));
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.cardUrl)) {
            //获取银行列表
            return getCard(result);
        } else if (typeUrl.equals(HttpModel.yqUrl)) {//邀请
            // yqUrl returns [err] or, for err "0", [err, num], both as Strings; a reply with err
            // "0" but no num yields null.
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String num = object.getString("num");
                    list.add(num);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.wordUrl)) {
            //查询权限
            try {
                // wordUrl returns the err text alone, or null when the reply cannot be parsed.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.permissionUrl)) {
            //提交权限
            try {
                // permissionUrl stores Integers: [err], or [err, flag] when err is 0. Example:
                // {"err":0,"flag":1} gives [0, 1]. Callers comparing against text would never
                // match these elements.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                int err = object.getInt("err");
                list.add(err);
                if (err == 0) {
                    int flag = object.getInt("flag");
                    list.add(flag);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setPerUrl)) {
            //设置全局权限
            try {
                // setPerUrl returns just the err text; setWordUrl and setPercentUrl after it use
                // the identical shape.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setWordUrl)) {
            //提交设置的字
            try {
                // Same single-err-string result as setPerUrl, with null on a parse failure.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.percentUrl)) {
            //查询返利比例
            return getPercent(result);
        } else if (typeUrl.equals(HttpModel.setPercentUrl)) {
            //设置返利比例
            try {
                // Same single-err-string result, returned from inside the try.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.upUrl)) {//升级界面
            // upUrl returns [err] or, for err "0", [err, VIP, kf_yu], all Strings read with
            // getString; any missing key under err "0" makes the result null rather than a shorter
            // list.
            List list = new ArrayList();
            try {
                JSONObject object = new JSONObject(result);
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String vip = object.getString("VIP");
                    list.add(vip);
                    String kfYu = object.getString("kf_yu");
                    list.add(kfYu);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.warnUrl)) {
            //提醒服务商接口
            try {
                // warnUrl returns the err text alone, falling through to null when parsing fails.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.orderDetailsUrl)) {
            //订单详情页
            return getOrderDetails(result);
        } else if (typeUrl.equals(HttpModel.cancelOrderUrl)) {
            //取消订单接口
            try {
                // cancelOrderUrl returns the err text alone; null if unparseable.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.goodsYzUrl) || typeUrl.equals(HttpModel.sgYzUrl) || typeUrl.equals(HttpModel.pmYzUrl) || typeUrl.equals(HttpModel.hy_yanZhengUrl) || typeUrl.equals(HttpModel.newSg_zcYanZhengUrl) || typeUrl.equals(HttpModel.tuanGou_yanZhengUrl) || typeUrl.equals(HttpModel.tuanGou_zhi_yanZhengUrl) || typeUrl.equals(HttpModel.buy_yanZheng_get)) {
            //下单验证接口
            List list = new ArrayList();
            // All eight order-check endpoints return one OrderYzInfo. err is an int; the money
            // fields are read only when it is 0, and where they are read from depends on the
            // endpoint.
            try {
                JSONObject object = new JSONObject(result);
                OrderYzInfo info = new OrderYzInfo();
                info.err = object.getInt("err");
                // msg is read only for goodsYzUrl and regardless of err, so that endpoint must
                // include msg even in error replies, or the method returns null.
                if (typeUrl.equals(HttpModel.goodsYzUrl)) {
                    String msg = object.getString("msg");
                    info.msg = msg;
                }
                if (info.err == 0) {
                    // buy_yanZheng_get nests its amounts under info and sends cardMoney as text,
                    // converted with Integer.parseInt. Example: "15" becomes 15. parseInt throws
                    // NumberFormatException for text such as "12.5", which the JSONException
                    // handler does not catch, so it reaches the caller.
                    if (typeUrl.equals(HttpModel.buy_yanZheng_get)) {
                        JSONObject json = object.getJSONObject("info");
                        int cardMoney = Integer.parseInt(json.getString("cardMoney"));
                        info.cardMoney = cardMoney;

                        double payMoney = json.getDouble("payMoney");
                        info.payMoney = payMoney;
                        double oldMoney = json.getDouble("oldMoney");
                        info.oldMoney = oldMoney;
                    } else {
                        // The other endpoints put cardMoney, payMoney and oldMoney at the top
                        // level; cardMoney is read as an int and the two others as doubles.
                        int cardMoney = object.getInt("cardMoney");
                        info.cardMoney = cardMoney;

                        double payMoney = object.getDouble("payMoney");
                        info.payMoney = payMoney;
                        double oldMoney = object.getDouble("oldMoney");
                        info.oldMoney = oldMoney;
                    }
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.erweimaUrl)) {
            //获取二维码
            try {
                // erweimaUrl returns [err] or, for err "0", eight Strings in this order: err, img,
                // headImg, title, value, url, str, str2. Callers index by position, so the read
                // order here is part of the contract, and any missing key yields null.
                JSONObject object = new JSONObject(result);

                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {

                    String img = object.getString("img");
                    list.add(img);
                    String headImg = object.getString("headImg");
                    list.add(headImg);
                    String title = object.getString("title");
                    list.add(title);
                    String value = object.getString("value");
                    list.add(value);
                    String url = object.getString("url");
                    list.add(url);
                    String str = object.getString("str");
                    list.add(str);
                    String str2 = object.getString("str2");
                    list.add(str2);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.VipUrl)) {
            //vip详情页
            return getVip(result);
        } else if (typeUrl.equals(HttpModel.levelUrl)) {
            //提交申请
            List list = null;
            // levelUrl starts with a null list and returns [err] or [err, errMsg]. errMsg is added
            // when the raw text contains that word; a text match without the key makes getString
            // throw, and the method then returns null from its final line.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                list.add(json.getString("err"));
                if (result.indexOf("errMsg") != -1) {
                    list.add(json.getString("errMsg"));
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.rebateUrl)) {
            //返利细则
            return getRebate(result);
        } else if (typeUrl.equals(HttpModel.rebateDetailsUrl)) {
            //返利详情
            return getRd(result);
        } else if (typeUrl.equals(HttpModel.disUrl)) {
            //合作伙伴界面
            try {
                // disUrl returns one DisInfo; V4, V5 and V6 are strings and high and low are
                // doubles, all read only when err is 0.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                DisInfo disInfo = new DisInfo();
                disInfo.err = json.getInt("err");
                if (disInfo.err == 0) {
                    String V4 = json.getString("V4");
                    disInfo.V4 = V4;
                    String V5 = json.getString("V5");
                    disInfo.V5 = V5;
                    String V6 = json.getString("V6");
                    disInfo.V6 = V6;
                    double high = json.getDouble("high");
                    disInfo.high = high;
                    double low = json.getDouble("low");
                    disInfo.low = low;
                }
                list.add(disInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setDisUrl)) {
            //设置分销接口
            try {
                // setDisUrl returns the err text alone, or null on a parse failure.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.leftListUrl)) {
            //未出库货源接口
            try {
                // leftListUrl wraps one LeftGoodsInfo; for err "0" the info text is parsed as an
                // array of items holding img, num and title strings, in server order.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                LeftGoodsInfo leftGoodsInfo = new LeftGoodsInfo();
                leftGoodsInfo.err = object.getString("err");
                if (leftGoodsInfo.err.equals("0")) {
                    String string = object.getString("info");
                    JSONArray array = new JSONArray(string);
                    List<LeftGoodsLvInfo> goodsLvInfoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        LeftGoodsLvInfo lvInfo = new LeftGoodsLvInfo();
                        String img = json.getString("img");
                        lvInfo.img = img;
                        String num = json.getString("num");
                        lvInfo.num = num;
                        String title = json.getString("title");
                        lvInfo.title = title;
                        goodsLvInfoList.add(lvInfo);
                    }
                    leftGoodsInfo.list = goodsLvInfoList;
                }
                list.add(leftGoodsInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.smsUrl)) {
            //获取系统消息接口
            try {
                // smsUrl builds one SmsInfo; for err "0" each info entry yields a title and values
                // pair, kept in server order. Other err values leave only err set, and the list
                // field stays unset.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                SmsInfo smsInfo = new SmsInfo();
                smsInfo.err = object.getString("err");
                if (smsInfo.err.equals("0")) {
                    List<SmsLvInfo> goodsLvInfoList = new ArrayList<>();
                    String string = object.getString("info");
                    JSONArray array = new JSONArray(string);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        SmsLvInfo lvInfo = new SmsLvInfo();
                        String title = json.getString("title");
                        lvInfo.title = title;
                        String values = json.getString("values");
                        lvInfo.values = values;
                        goodsLvInfoList.add(lvInfo);
                    }
                    smsInfo.list = goodsLvInfoList;
                }

                list.add(smsInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.meetUrl)) {
            //提交服务商意见
            try {
                // meetUrl returns the err text alone, or null when the reply cannot be parsed.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.dangQianKuCunUrl)) {
            //当前库存
            return getDQKC(result);
        } else if (typeUrl.equals(HttpModel.xuanZeGoodsUrl)) {
            // xuanZeGoodsUrl and peiHuoDaDanUrl go to helpers that each return one bean with
            // paging fields and a list, filled only when err is 0, and never return null.
            return getXZSP(result);
        } else if (typeUrl.equals(HttpModel.peiHuoDaDanUrl)) {
            return getPHDD(result);
        } else if (typeUrl.equals(HttpModel.tiaoXingMaUrl)) {
            // tiaoXingMaUrl returns one GmLvInfo read from the top level of the reply, the same
            // bean type getXZSP builds for each list item.
            try {
                List list = new ArrayList();
                JSONObject object = new JSONObject(result);
                GmLvInfo info = new GmLvInfo();
                int err = object.getInt("err");
                info.err = err;
                // The product fields are read only when err is 0; the reply key goodsid fills the
                // goodsId field.
                if (err == 0) {
                    String chanPin = object.getString("chanPin");
                    info.chanPin = chanPin;
                    String huohao = object.getString("huoHao");
                    info.huoHao = huohao;
                    String shengYu = object.getString("shengYu");
                    info.shengYu = shengYu;
                    String goodsid = object.getString("goodsid");
                    info.goodsId = goodsid;
                    // num is not read from the reply; every successful lookup gets the text "1".
                    info.num = "1";
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.chuKuGoodsUrl)) {
            try {
                // chuKuGoodsUrl returns the err text alone, falling through to null on failure.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.kuCunChuRuUrl)) {
            //库存出入接口
            return getKCCR(result);
        } else if (typeUrl.equals(HttpModel.tiHuoMaUrl)) {
            //申请提货码
            List list = new ArrayList();
            try {
                // tiHuoMaUrl returns [err] or, for err "0", [err, tiHuoMa]; a missing code under
                // err "0" yields null.
                JSONObject object = new JSONObject(result);
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String tiHuoMa = object.getString("tiHuoMa");
                    list.add(tiHuoMa);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.myDingDan_addressUrl)) {
            //我的订单提交地址
            List list = null;
            // myDingDan_addressUrl returns [err] or null. The list is created only after parsing
            // succeeds, and the catch resets it to null in case it was already created before the
            // err read failed.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.shouQuanUrl)) {
            //我的授权列表
            return getshouQuan(result);
        } else if (typeUrl.equals(HttpModel.shouQuanQuXiaoUrl) || typeUrl.equals(HttpModel.xuanZeShouQuanUrl)) {
            //授权取消接口
            List list = null;
            // The two shouQuan endpoints share the [err]-or-null shape used by
            // myDingDan_addressUrl.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.xuanZeChengYuanUrl)) {
            //授权成员选择
            return getXZCY(result);
        } else if (typeUrl.equals(HttpModel.tiJiaoShouQuanUrl) || typeUrl.equals(HttpModel.panKuXiuZhengUrl) || typeUrl.equals(HttpModel.beiZhuSetUrl) || typeUrl.equals(HttpModel.peiHuoTongZhiUrl) || typeUrl.equals(HttpModel.zanUrl) || typeUrl.equals(HttpModel.pingLunUrl) || typeUrl.equals(HttpModel.goods_shoucangUrl) || typeUrl.equals(HttpModel.learn_shoucangUrl) || typeUrl.equals(HttpModel.huoYuan_zhiDingUrl) || typeUrl.equals(HttpModel.gongDan_tiJiaoUrl) || typeUrl.equals(HttpModel.live_goods_addUrl)) {
            //提交授权的接口，盘库修正提交，设置备注，安排配货提交，点赞，评论，商城收藏接口,积分商城收藏
            List list = null;
            // Eleven action endpoints share this branch; each returns [err] as text, or null when
            // the reply cannot be parsed.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.saoMa_goodsDetailsUrl)) {
            //扫码获取
            List list = null;
            // saoMa_goodsDetailsUrl returns [err] or, for err "0", [err, type, id, img]; any
            // failure, including a missing key under err "0", returns null.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String type = json.getString("type");
                    list.add(type);
                    String id = json.getString("id");
                    list.add(id);
                    String img = json.getString("img");
                    list.add(img);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.saoMa_tiHuoUrl)) {
            //物流扫码
            List list = null;
            // saoMa_tiHuoUrl returns one TiHuoInfo; for err 0 ten string fields are copied, with
            // the reply key spelled kucun filling kuCun. A failure returns null, not a list with a
            // partly filled bean.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                TiHuoInfo info = new TiHuoInfo();
                info.err = json.getInt("err");
                if (info.err == 0) {
                    String huohao = json.getString("huoHao");
                    info.huoHao = huohao;
                    String kuCun = json.getString("kucun");
                    info.kuCun = kuCun;
                    String num = json.getString("num");
                    info.num = num;
                    String title = json.getString("title");
                    info.title = title;
                    String total = json.getString("total");
                    info.total = total;
                    String orderId = json.getString("orderId");
                    info.orderId = orderId;
                    String time = json.getString("time");
                    info.time = time;
                    String name = json.getString("name");
                    info.name = name;
                    String phone = json.getString("phone");
                    info.phone = phone;
                    String style = json.getString("style");
                    info.style = style;
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.isShouQuanUrl)) {
            //我的模块授权查询
            List list = null;
            // isShouQuanUrl returns [err] or, for err "0", seven Strings in order: err,
            // kc_isShouQuan, saoMa_isShouQuan, vip_isShouQuan, pmk_isShouQuan, huoyuan_isShouQuan,
            // myProduct_isShouQuan. Callers read them by index.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String kc_isShouQuan = json.getString("kc_isShouQuan");
                    list.add(kc_isShouQuan);
                    String saoMa_isShouQuan = json.getString("saoMa_isShouQuan");
                    list.add(saoMa_isShouQuan);
                    String vip_isShouQuan = json.getString("vip_isShouQuan");
                    list.add(vip_isShouQuan);
                    String pmk_isShouQuan = json.getString("pmk_isShouQuan");
                    list.add(pmk_isShouQuan);
                    String huoyuan_isShouQuan = json.getString("huoyuan_isShouQuan");
                    list.add(huoyuan_isShouQuan);
                    String myProduct_isShouQuan = json.getString("myProduct_isShouQuan");
                    list.add(myProduct_isShouQuan);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.panKuListUrl)) {
            //盘库历史记录
            return getPK(result);
        } else if (typeUrl.equals(HttpModel.piFaSetUrl)) {
            //批发设置界面
            return getPiFaSet(result);
        } else if (typeUrl.equals(HttpModel.friendUrl)) {
            //联系服务商列表
            return getFriend(result);
        } else if (typeUrl.equals(HttpModel.openQuanXianUrl)) {
            //开店界面
            List list = null;
            // openQuanXianUrl returns [err] or, for err "0", [err, piFa_KeJian]; null on failure.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String piFa_KeJian = json.getString("piFa_KeJian");
                    list.add(piFa_KeJian);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.learnDetailsUrl)) {
            //学习详情接口
            return getLearnDetails(result);
        } else if (typeUrl.equals(HttpModel.pmkUrl)) {
            //盘库详情
            return getPmk(result);
        } else if (typeUrl.equals(HttpModel.pmk_YiZhuanRuUrl)) {
            //盘库已转入产品接口
            return getZr(result);
        } else if (typeUrl.equals(HttpModel.pmk_WangQiUrl)) {
            //盘库往期产品列表
            return getWangQi(result);
        } else if (typeUrl.equals(HttpModel.pmk_detailsUrl)) {
            //盘库产品详情
            return getPmkd(result);
        } else if (typeUrl.equals(HttpModel.pl_genxinUrl)) {
            //更新评论接口
            try {
                // pl_genxinUrl returns one PlLvInfo; for err 0 the pingLun array, which must be a
                // real nested array, becomes PlInfo entries with head, huiFu, name, time and
                // value.
                List list = new ArrayList();
                JSONObject json = new JSONObject(result);
                PlLvInfo plLvInfo = new PlLvInfo();
                plLvInfo.err = json.getInt("err");
                if (plLvInfo.err == 0) {

                    JSONArray array = json.getJSONArray("pingLun");
                    List<PlInfo> plInfoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        PlInfo plInfo = new PlInfo();
                        String head = jsonObject.getString("head");
                        plInfo.head = head;
                        String huiFu = jsonObject.getString("huiFu");
                        plInfo.huiFu = huiFu;
                        String name = jsonObject.getString("name");
                        plInfo.name = name;
                        String time = jsonObject.getString("time");
                        plInfo.time = time;
                        String value = jsonObject.getString("value");
                        plInfo.value = value;
                        plInfoList.add(plInfo);
                    }
                    plLvInfo.list = plInfoList;
                }
                list.add(plLvInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.pmk_xuanzeUrl) || typeUrl.equals(HttpModel.huoyuan_zhuanRuUrl)) {
            //选择转入盘库
            List list = null;
            // This branch returns from inside the try; on a parse failure it falls out of the
            // chain to the method's final return null.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                // The extra value is read for err "2" (auction lots) and "4" (supply goods), not
                // "0". The list is [err] or [err, max].
                if (err.equals("2") || err.equals("4")) {
                    String max = json.getString("max");
                    list.add(max);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.login_videoUrl)) {
            //查看视频详情从登陆界面
            List list = null;
            // login_videoUrl returns [err] or, for err "0", [err, videoUrl]; null if parsing
            // fails.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String videoUrl = json.getString("videoUrl");
                    list.add(videoUrl);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.chat_headAndNameUrl)) {
            // chat_headAndNameUrl has no status key: it returns [name, headImg] when both keys
            // exist, or null otherwise.
            List list = null;
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String name = json.getString("name");
                String headImg = json.getString("headImg");
                list.add(name);
                list.add(headImg);

                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.huoyuan_goodsUrl)) {
            //获取货源列表
            return getHuoYuan(result);
        } else if (typeUrl.equals(HttpModel.huoyuan_shaiXuanUrl)||typeUrl.equals(HttpModel.newGoods_fenLeiUrl)) {
            //货源和积分商场筛选
            return getShaiXuan(result);
        } else if (typeUrl.equals(HttpModel.huoyuan_tuiJianUrl)) {
            //获取推荐产品
            return getTuiJian(result);
        } else if (typeUrl.equals(HttpModel.huoYuan_yiZhuanRuUrl)) {
            //已转入货源
            return getHuoYuanYiZhuanRu(result);
        } else if (typeUrl.equals(HttpModel.huoYuan_detailsUrl)) {
            //货源详情
            return gethyd(result);

        } else if (typeUrl.equals(HttpModel.newGoodsUrl)) {
            //积分商城列表
            return getnewGoodsLv(result);

        } else if (typeUrl.equals(HttpModel.newGoods_guangGaoUrl)) {
            //积分商城广告页
            return getnewGoodsGuangGao(result);

        } else if (typeUrl.equals(HttpModel.learn_geRenListUrl)) {
            //商学院我的列表
            return getLp(result);
        } else if (typeUrl.equals(HttpModel.okPay_guangGaoUrl)) {
            // okPay_guangGaoUrl returns [err] or, for err "0", [err, img, url]; a missing key
            // under err "0" yields null.
            try {
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String img = json.getString("img");
                    list.add(img);
                    String url = json.getString("url");
                    list.add(url);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.gongDan_listUrl)) {
            //工单列表
            return getGongDanList(result);
        } else if (typeUrl.equals(HttpModel.gongDan_detailsUrl)) {
            //工单详情
            return getGongDanDetails(result);
        } else if (typeUrl.equals(HttpModel.duDao_list_getUrl) || typeUrl.equals(HttpModel.duDao_guanLian_listUrl)) {
            //获取已通过的导单列表
            return getDuDaoList(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.duDao_detailsUrl)) {
            //获取导单详情
            return getDuDaoDetails(result);
        } else if (typeUrl.equals(HttpModel.duDao_yeJiUrl)) {
            //获取导单业绩
            return getDuDao(result);
        } else if (typeUrl.equals(HttpModel.kf_listUrl)) {
            //获取客服工单
            return getKfList(result);
        } else if (typeUrl.equals(HttpModel.dudao_orderUrl)) {
            //导单客户下单接口
            return getDdo(result);
        } else if (typeUrl.equals(HttpModel.huoYuanFenLeiUrl)) {
            //货源产品分类
            return getFenLei(result);
        } else if (typeUrl.equals(HttpModel.yiJianShangJiaUrl)) {
            //货源一键上架
            List list = null;
            // yiJianShangJiaUrl returns [err] or, for err "0", [err, msg]; failure falls through
            // to null.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String msg = json.getString("msg");
                    list.add(msg);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.main_showUrl)) {
            //获取直播显示产品权限
            return getSetMain(result);
        } else if (typeUrl.equals(HttpModel.live_stateUrl)) {
            //查看产品直播状态
            return getLiveState(result);
        } else if (typeUrl.equals(HttpModel.dudao_guanLian_orderUrl)) {
            //导单代理商下单
            return getDdGuanLianOrder(result);
        } else if (typeUrl.equals(HttpModel.live_goods_listUrl) || typeUrl.equals(HttpModel.live_guanzhong_goods_listUrl) || typeUrl.equals(HttpModel.live_addGoods_listUrl)) {
            //直播间选择产品,直播间观众产品列表管理,直播间管理员添加产品列表
            return getLiveGoodsList(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.newSg_guangGaoUrl)) {
            //流转广告页
            return getNewSgAdv(result);
        } else if (typeUrl.equals(HttpModel.newZc_listUrl)) {
            //流转众筹广告页
            return getNewSgAdv(result);
        } else if (typeUrl.equals(HttpModel.newSg_listUrl)) {
            //流转众筹产品列表
            return getNewSgList(result);
        } else if (typeUrl.equals(HttpModel.agent_sgList)) {
            //首页众筹列表
            return getUpdataNewSgList(result);
        } else if (typeUrl.equals(HttpModel.newSg_zhongChouDetailsUrl)) {
            //流转众筹产品详情
            return getNewSgDetails(result);
        } else if (typeUrl.equals(HttpModel.live_fenLeiListUrl)) {
            //直播分类列表
            return getOnlineFenLei(result);
        } else if (typeUrl.equals(HttpModel.live_listUrl)) {
            //线上直播列表
            return getOnlineList(result);
        } else if (typeUrl.equals(HttpModel.live_huishouUrl)) {
            //线上直播回收站
            return getLhs(result);
        } else if (typeUrl.equals(HttpModel.shoucang_liveUrl)) {
            //线上直播收藏
            return getFragLive(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_listUrl)) {
            //团购列表
            return getTg(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_detailsUrl)) {
            //团购详情
            return getTgd(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_okPayUrl)) {
            //团购参团
            return getTp(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_myUrl)) {
            //我的团购列表
            return getMt(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_resultUrl)) {
            //我的团购详情
            return getMtd(result);
        } else if (typeUrl.equals(HttpModel.buy_stateUrl)) {
            //采购订单状态
            return getBs(result);

        } else if (typeUrl.equals(HttpModel.sell_orderNumUrl)) {
            //出货返货已出库个数，已退货个数
            List list = new ArrayList();
            // Unlike the other inline branches, sell_orderNumUrl returns its list even after an
            // exception. The bean is added only as the last step of the try, so a failure yields
            // an empty list instead of null, and callers must check the size before reading index
            // 0.
            try {
                JSONObject json = new JSONObject(result);
                SellOrderNumInfo info = new SellOrderNumInfo();
                info.err = json.getInt("err");
                if (info.err == 0) {
                    info.num_ck = json.getString("num_ck");
                    info.num_th = json.getString("num_th");
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;

        } else if (typeUrl.equals(HttpModel.sell_listUrl)) {
            //出货返货列表
            return getSellList(result);
        } else if (typeUrl.equals(HttpModel.sell_addressUrl)) {
            //出货返货发货退货地址
            List list = new ArrayList();
            // sell_addressUrl returns a list of one SellAddressInfo, or an empty list on failure.
            // For err 0 it reads two parallel sets of six keys, one suffixed _fh and one _th, each
            // giving name, phone, address, sheng, shi and qu.
            try {
                JSONObject json = new JSONObject(result);
                SellAddressInfo info = new SellAddressInfo();
                info.err = json.getInt("err");
                if (info.err == 0) {
                    info.name_fh = json.getString("name_fh");
                    info.phone_fh = json.getString("phone_fh");
                    info.address_fh = json.getString("address_fh");
                    info.sheng_fh = json.getString("sheng_fh");
                    info.shi_fh = json.getString("shi_fh");
                    info.qu_fh = json.getString("qu_fh");

                    info.name_th = json.getString("name_th");
                    info.phone_th = json.getString("phone_th");
                    info.address_th = json.getString("address_th");
                    info.sheng_th = json.getString("sheng_th");
                    info.shi_th = json.getString("shi_th");
                    info.qu_th = json.getString("qu_th");
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;

        } else if (typeUrl.equals(HttpModel.sell_orderDetailsUrl)) {
            //出货返货订单详情
            return getSod(result);

        } else if (typeUrl.equals(HttpModel.sell_sqDetailsUrl)) {
            //授权订单详情
            return getSqd(result);
        } else if (typeUrl.equals(HttpModel.agent_zcList)) {
            //众筹产品列表
            return getZongChouList(result);
        } else if (typeUrl.equals(HttpModel.person_passportUrl)) {
            //获取通行证公告人数
            return getPp(result);
        } else if (typeUrl.equals(HttpModel.login_passportUrl)) {
            //获取商城公告
            return getStore(result);
        } else if (typeUrl.equals(HttpModel.myGoods_listUrl)) {
            //我的产品列表
            return getMgList(result);

        } else if (typeUrl.equals(HttpModel.myGoods_listNumUrl)) {
            //我的产品各状态数量
            List list = new ArrayList();
            // myGoods_listNumUrl follows the sell_orderNumUrl pattern: one MyGoodsListNumInfo with
            // five int counters on err 0, or an empty list when parsing fails.
            try {

                JSONObject json = new JSONObject(result);
                MyGoodsListNumInfo info = new MyGoodsListNumInfo();
                info.err = json.getInt("err");
                if (info.err == 0) {
                    info.num_cs = json.getInt("num_cs");
                    info.num_sj = json.getInt("num_sj");
                    info.num_sh = json.getInt("num_sh");
                    info.num_js = json.getInt("num_js");
                    info.num_xj = json.getInt("num_xj");
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;

        } else if (typeUrl.equals(HttpModel.myGoods_detailsUrl)) {
            //我的产品详情
            return getMgd(result);
        } else if (typeUrl.equals(HttpModel.login_jiLuUrl)) {
            //通行证激励界面
            return getLr(result);
        } else if (typeUrl.equals(HttpModel.live_videoUrl)) {
            //添加新视频获取七牛云参数接口
            return getNewVideo(result);
        } else if (typeUrl.equals(HttpModel.live_videoListUrl)) {
            //小视频云仓库
            return getVideoList(result);
        } else if (typeUrl.equals(HttpModel.live_personUrl)) {
            //小视频主页
            return getVideoPerson(result);
        } else if (typeUrl.equals(HttpModel.keFu_questionUrl)) {
            //客服提交问题接口
            return getKfq(result);
        }


        // Reached when typeUrl matched no branch, or when an inline branch caught a JSONException
        // without returning its own list.
        return null;
    }

    /**
     * Parses a paged video list into one VideoListInfo. err is always read; page, allpage,
     * onShelfCount, the listShareInfo object and the info array are read only for err 0 and are
     * required then. The bean is added as the last step, so any JSONException leaves the returned
     * list empty; callers get [] or [info], never null.
     */
    private List getNewVideoList(String strr) {

        List mList = new ArrayList();
        try {
            JSONObject object = new JSONObject(strr);
            VideoListInfo info = new VideoListInfo();
            // err decides everything else: 0 fills the bean, any other value returns a bean
            // carrying only err, which callers must check before using page or list.
            info.err = object.getInt("err");
            if (info.err == 0) {
                info.page = object.getInt("page");
                info.allpage = object.getInt("allpage");
                info.onShelfCount = object.getInt("onShelfCount");
                List<VideoListLvInfo> list = new ArrayList<>();
                // listShareInfo must be a nested object; its five string fields fill the
                // list-level share data on the same bean.
                JSONObject object2 = object.getJSONObject("listShareInfo");
                info.shareId = object2.getString("shareId");
                info.shareImg = object2.getString("shareImg");
                info.shareTitle = object2.getString("shareTitle");
                info.shareValue = object2.getString("shareValue");
                info.miniprogramPath = object2.getString("miniprogramPath");
                // info is read with getJSONArray, so the reply must hold a real array here, not an
                // array serialized as text.
                JSONArray array = object.getJSONArray("info");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is cast to JSONObject; an element that is not an object raises
                    // ClassCastException, which the JSONException handler does not catch.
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
                    // imgHeight and imgWidth are read as doubles, so integer values such as 640
                    // are accepted and widened to 640.0.
                    lvInfo.imgHeight = object3.getDouble("imgHeight");
                    lvInfo.imgWidth = object3.getDouble("imgWidth");

                    list.add(lvInfo);
                }
                info.list = list;

            }
            // Added after the optional block, so a non-zero err still produces a one-element list.
            mList.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Reads the same outer fields as getNewVideoList into a VideoListInfo, but each item also
     * carries the live fields addNum, duanKou, address, huiFangId, roomId, seeNum and
     * miniprogramPath. Every one is required, so an item shaped only for getNewVideoList makes
     * this method return an empty list.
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
                info.list = list;
            }
            mList.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Builds one NewSgListInfo for agent_sgList. Beyond paging it reads navTitle and a
     * listShareInfo object whose imgs array becomes a list of image strings; each item also
     * carries product images and a classes list. getZongChouList reads the same keys into the same
     * types.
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
                JSONArray arrayy = object2.getJSONArray("imgs");
                // imgs is created fresh and filled in array order; an empty array yields an empty
                // list rather than an unset field.
                nli.imgs = new ArrayList<>();
                for (int i = 0; i < arrayy.length(); i++) {
                    nli.imgs.add(arrayy.getString(i));
                }
                JSONArray array = object.getJSONArray("info");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object3 = (JSONObject) array.get(i);
                    NewSgListLvInfo info = new NewSgListLvInfo();
                    // chooseFlag and play are not in the reply; every item starts with both false.
                    info.isTiXing = object3.getInt("isTiXing");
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
                    // productImgs must be an array of strings; the entries are kept in order in
                    // ImgList.
                    info.ImgList = listImg;
                    List<SgClassInfo> list = new ArrayList<>();
                    JSONArray specs = object3.getJSONArray("classes");

                    // Each classes entry gives an SgClassInfo with an int flag and string title
                    // and value; the finished list goes into the item's l field.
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
            // Added whether or not err was 0, so the list holds one bean unless parsing threw
            // first.
            list2.add(nli);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Builds a PmAdverstInfo for pm_adverstUrl. There is no err check: isTongZhi, title, value,
     * advImgs and info are all required, and any missing one leaves the returned list empty.
     */
    private List getPmadverst(String string) {
        List list2 = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            PmAdverstInfo info = new PmAdverstInfo();
            info.isTongZhi = object.getInt("isTongZhi");
            info.title = object.getString("title");
            info.value = object.getString("value");
            // advImgs and info are fetched as text and then parsed, so each may arrive as a nested
            // array or as an array serialized in a string.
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
            info.adverst = lc;
            String ListImg = object.getString("info");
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
                // The list is assigned inside the loop, so an empty info array leaves info.list
                // with whatever value PmAdverstInfo starts with; with entries, the final
                // assignment holds all of them.
                info.list = list3;
            }
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Parses pmUrl replies without an err check: allpage, page and the info array are always
     * required. Each entry becomes a PmProductInfo with productStatus, userStatus, jianLou and
     * vipFlag as ints and the rest as strings.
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
                // flag is a local field, set false for every product rather than read from the
                // reply.
                productInfo.flag = false;
                productInfo.jianLou = object2.getInt("jianLou");
                productInfo.vipFlag = object2.getInt("vipFlag");

                pmProductInfos.add(productInfo);
            }
            info.list = pmProductInfos;
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Builds an SgAdverstInfo with no err check; advImgs gives AdverstInfo pairs of img and
     * imgUrl, and info gives SgTimeInfo entries whose changStatus is an int and whose two
     * kaiChangTime values are strings.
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
            info.list = list3;
            list2.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Parses sgUrl pages into one SgInfo: allpage and page, then one SgProductInfo per info entry,
     * without an err check, so a reply lacking allpage returns an empty list.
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
                // The reply key isTiXing fills the flag field, and chooseFlag starts false for
                // every product.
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
                // isHtml is read only for items with a non-empty videoUrl; items without video
                // leave it at its initial value and need not send the key.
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
     * Parses one product detail into an SgdInfo; all fields beyond err are read only when err is 0
     * and each is required then.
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
                sgdInfo.xiangou = object.getInt("xiangou");
                sgdInfo.tiaoZhuan = object.getInt("tiaoZhuan");
                sgdInfo.shareValue = object.getString("shareValue");
                sgdInfo.tianMao_id = object.getString("tianMao_id");
                sgdInfo.style = object.getInt("style");
                sgdInfo.isTiXing = object.getInt("isTiXing");
                sgdInfo.quan_url = object.getString("quan_url");
                sgdInfo.miniprogramPath = object.getString("miniprogramPath");
                List<String> imgList = new ArrayList<>();
                // The image array key is spelled ProductImgs here, with a capital P, unlike the
                // list parsers that read productImgs.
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
            // Added for every err value, so a non-zero err gives a one-element list holding only
            // err.
            list2.add(sgdInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Expects the whole reply to be a bare JSON array of participants. Items are added one by one,
     * so if entry n fails to parse, the returned list still holds the n entries before it instead
     * of being empty.
     */
    private List getsgdSale(String string) {
        List list2 = new ArrayList<>();
        try {
            // A reply that is a JSON object rather than an array throws here at once, giving an
            // empty list.
            JSONArray array = new JSONArray(string);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                SgdListInfo info = new SgdListInfo();
                info.img = object.getString("img");
                info.name = object.getString("name");
                info.num = object.getString("num");
                info.time = object.getString("time");
                // shengYu is read as an int while the other four fields are strings.
                info.shengYu = object.getInt("shengYu");
                list2.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Parses one auction item into a PmdInfo. Fields after err are read only for err 0, and some
     * depend on other values already read: the video fields on isVideo, the bid status and bidder
     * fields on productStatus.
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

                pmInfo.isVideo = object.getInt("isVideo");
                // isHtml is present only for video items, so it is read only when isVideo is 1.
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
                // productVideo and productVideoImg follow the same isVideo rule as isHtml.
                if(pmInfo.isVideo==1) {
                    pmInfo.productVideo = object.getString("productVideo");
                    pmInfo.productVideoImg = object.getString("productVideoImg");
                }
                // productStatus 3, 4 or 5 adds userChuJiaStatus; the next check adds the first and
                // second bidder fields only for 3 or 4. Example: status 5 reads userChuJiaStatus
                // but no firstName; status 2 reads neither.
                if (pmInfo.productStatus == 3 || pmInfo.productStatus == 4 || pmInfo.productStatus == 5) {
                    pmInfo.userChuJiaStatus = object.getInt("userChuJiaStatus");
                }
                if (pmInfo.productStatus == 3 || pmInfo.productStatus == 4) {
                    pmInfo.firstName = object.getString("firstName");
                    pmInfo.firstPrice = object.getString("firstPrice");
                    pmInfo.firstTime = object.getString("firstTime");
                    pmInfo.secondName = object.getString("secondName");
                    pmInfo.secondPrice = object.getString("secondPrice");
                    pmInfo.secondTime = object.getString("secondTime");
                }
            }
            list2.add(pmInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Wraps one FindInfo; for err 0 the info text is parsed into FindLvInfo products with
     * productStatus as an int and the other seven fields as strings.
     */
    private List getFindList(String string) {
        List list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(string);
            FindInfo findListInfo = new FindInfo();
            findListInfo.err = object.getInt("err");
            if (findListInfo.err == 0) {
                String listImg = object.getString("info");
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
            list.add(findListInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


	/**
	 * Like getsgdSale, expects a bare array at the top level and keeps entries parsed before any
	 * failure, each giving canPaiTime, userIcon and userName.
	 */
	private List getPmdList(String result) {

		List list=new ArrayList<>();
		try{
			JSONArray jsonArray=new JSONArray(result);
			for(int i=0;i<jsonArray.length();i++){
				PmdLvInfo psInfo=new PmdLvInfo();
				JSONObject jsonObject=(JSONObject)jsonArray.get(i);
				psInfo.canPaiTime=jsonObject.getString("canPaiTime");
				psInfo.userIcon=jsonObject.getString("userIcon");
				psInfo.userName=jsonObject.getString("userName");
				list.add(psInfo);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Builds one AddressInfo. huiBiYuE is read before the err check, so it must be present even in
	 * error replies, or the result is an empty list.
	 */
	private List getdefaultAddress(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject jsonObject=new JSONObject(result);
			AddressInfo addressInfo=new AddressInfo();
			addressInfo.err=jsonObject.getInt("err");
			addressInfo.huiBiYuE=jsonObject.getInt("huiBiYuE");
			if(addressInfo.err==0) {
				// expressFeeInfo must be a nested object; its four fee values are read as ints.
				JSONObject expressFeeInfjObject=jsonObject.getJSONObject("expressFeeInfo");
				addressInfo.expressMinMoney=expressFeeInfjObject.getInt("expressMinMoney");
				addressInfo.defaultExpressFee=expressFeeInfjObject.getInt("defaultExpressFee");
				addressInfo.urgentExpressFee=expressFeeInfjObject.getInt("urgentExpressFee");
				addressInfo.specialAreaExpressFee=expressFeeInfjObject.getInt("specialAreaExpressFee");
				String info = jsonObject.getString("info");
				List<AddressLvInfo> infoList = new ArrayList<>();
				JSONArray jsonArray = new JSONArray(info);
				for (int i = 0; i < jsonArray.length(); i++) {
					AddressLvInfo adInfo=new AddressLvInfo();
					JSONObject json=(JSONObject)jsonArray.get(i);
					adInfo.shouHuoAddress=json.getString("shouHuoAddress");
					adInfo.shouHuoInfoID=json.getString("shouHuoInfoID");
					adInfo.shouHuoName=json.getString("shouHuoName");
					adInfo.shouHuoTel=json.getString("shouHuoTel");
					adInfo.shouHuoSheng=json.getString("shouHuoSheng");
					adInfo.shouHuoShi=json.getString("shouHuoShi");
					adInfo.shouHuoQu=json.getString("shouHuoQu");
					// Each address also carries an int flag alongside the seven string fields.
					adInfo.flag=json.getInt("flag");
					infoList.add(adInfo);
				}
				addressInfo.list=infoList;
			}
			list.add(addressInfo);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Builds one LoginInfo; the user fields are read only for sucess "1", so other values give a
	 * bean with only sucess set.
	 */
	private List getLogin(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);
			LoginInfo info=new LoginInfo();
			info.sucess=object.getString("sucess");
			if(info.sucess.equals("1")) {
				info.headImg=object.getString("headImg");
				info.name=object.getString("name");
				info.passport=object.getString("passport");
				info.userId=object.getString("userId");
				info.kf_yu=object.getString("kf_yu");
				// VIP, dailijibie, oldVIP and isInShop are ints; the reply key oldVIP fills the
				// oldVip field.
				info.VIP=object.getInt("VIP");
				info.token=object.getString("token");
				info.dailijibie=object.getInt("dailijibie");
				info.oldVip=object.getInt("oldVIP");
				info.isInShop=object.getInt("isInShop");
			}

			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Builds one MpInfo. err is text; for "0", allpage is always read, while page and the info
	 * list are read only when allpage is non-zero, so an empty result set needs neither key.
	 */
	private List getMyPm(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			MpInfo info=new MpInfo();
			info.err=jsonObject.getString("err");
			if(info.err.equals("0")) {
				info.allpage = jsonObject.getInt("allpage");
				if (jsonObject.getInt("allpage") != 0) {
					info.page = jsonObject.getInt("page");
					String jsonArr = jsonObject.getString("info");
					JSONArray jsonArray = new JSONArray(jsonArr);
					List<MpLvInfo> mpList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
						MpLvInfo mpLvInfo = new MpLvInfo();
						mpLvInfo.ChuJiaTime = jsonObject1.getString("ChuJiaTime");
						mpLvInfo.finalJia = jsonObject1.getString("finalJia");
						mpLvInfo.FkEndTime = jsonObject1.getString("FkEndTime");
						mpLvInfo.MingCi = jsonObject1.getString("MingCi");
						mpLvInfo.MyChuJia = jsonObject1.getString("MyChuJia");
						mpLvInfo.PaiMaiDate = jsonObject1.getString("PaiMaiDate");
						mpLvInfo.PmEndTime = jsonObject1.getString("PmEndTime");
						mpLvInfo.productID = jsonObject1.getString("productID");
						mpLvInfo.productImg = jsonObject1.getString("productImg");
						mpLvInfo.productState = jsonObject1.getString("productState");
						mpLvInfo.QiPaiJia = jsonObject1.getString("QiPaiJia");
						mpLvInfo.userfukuanStatus = jsonObject1.getString("userfukuanStatus");
						mpLvInfo.title = jsonObject1.getString("title");
						// For productState "3" the optional ZhongBiaoName and ZhongBiaoPrice are
						// copied only if those keys exist, found by scanning the object's keys;
						// other states never read them.
						if (mpLvInfo.productState.equals("3")) {
							Iterator<String> it = jsonObject1.keys();
							while (it.hasNext()) {
								String key = it.next();
								if (key.equals("ZhongBiaoName")) {
									mpLvInfo.ZhongBiaoName = jsonObject1.getString("ZhongBiaoName");
								}
								if (key.equals("ZhongBiaoPrice")) {
									mpLvInfo.ZhongBiaoPrice = jsonObject1.getString("ZhongBiaoPrice");
								}
							}
						}
						mpList.add(mpLvInfo);
					}
					info.mpList = mpList;
				}
			}
			list.add(info);
		}catch (JSONException e){
			// This handler logs the list size instead of the stack trace. The bean is added last
			// in the try, so the logged size is always 0 and the method returns an empty list.
			Log.e("lit", "list" + list.size());
		}
		return list;
	}
	/**
	 * Builds one LearnHeadInfo whose filling depends on sucess: "1" reads the full header with
	 * comments, "0" reads only videoImg, and any other value leaves just sucess.
	 */
	private List getLearnHead(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);
			LearnHeadInfo info=new LearnHeadInfo();
			info.sucess=object.getString("sucess");
			if(object.getString("sucess").equals("1")) {
				info.tilte=object.getString("tilte");
				info.time=object.getString("time");
				info.id=object.getString("id");
				info.videoImg=object.getString("videoImg");
				info.videoTime=object.getString("videoTime");
				info.videoUrl=object.getString("videoUrl");
				info.isZan=object.getInt("isZan");
				info.zanNum=object.getInt("zanNum");
				info.pingLunNum=object.getInt("pingLunNum");
				info.isShouCang=object.getInt("isShouCang");
				info.shouCangNum=object.getInt("shouCangNum");
				JSONArray array1=object.getJSONArray("pingLun");
				List<PlInfo> list1=new ArrayList<>();
				for(int j=0;j<array1.length();j++){
					JSONObject object1=(JSONObject) array1.get(j);
					PlInfo plInfo=new PlInfo();
					plInfo.head=object1.getString("head");
					plInfo.huiFu=object1.getString("huiFu");
					plInfo.name=object1.getString("name");
					plInfo.time=object1.getString("time");
					plInfo.value=object1.getString("value");
					list1.add(plInfo);
				}
				info.list=list1;
				// isHtml is read only when videoUrl is non-empty, so replies without a video need
				// not send it.
				if(!info.videoUrl.equals("")){
					info.isHtml=object.getInt("isHtml");
				}
				info.id=object.getString("id");
				info.fabumid=object.getString("fabumid");
				info.shareValue=object.getString("shareValue");
			}else if(object.getString("sucess").equals("0")){
				info.videoImg=object.getString("videoImg");
			}
			list.add(info);

		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * Builds one LearnLvInfo; sucess and flag are both read before the check, so flag is required
	 * even when sucess is not "1".
	 */
	private List getLearnLv(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject jsonObject=new JSONObject(result);
			LearnLvInfo info=new LearnLvInfo();
			info.sucess=jsonObject.getString("sucess");
			info.flag=jsonObject.getString("flag");
			if(jsonObject.getString("sucess").equals("1")) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				Log.e("", "obj.getString" + jsonObject.getString("flag"));
				String jsonArr = jsonObject.getString("info");
				JSONArray jsonArray = new JSONArray(jsonArr);
				List<LearnInfo> learnList = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
					LearnInfo learnInfo = new LearnInfo();
					learnInfo.fabumid = jsonObject1.getString("fabumid");
					learnInfo.headImg = jsonObject1.getString("headImg");
					learnInfo.id = jsonObject1.getString("id");
					learnInfo.isVideo = jsonObject1.getString("isVideo");
					// isHtml is read only when isVideo is the text "0"; other items need not send
					// it.
					if (learnInfo.isVideo.equals("0")) {
						learnInfo.isHtml = jsonObject1.getInt("isHtml");
					}
					learnInfo.name = jsonObject1.getString("name");
					learnInfo.id = jsonObject1.getString("id");
					learnInfo.choose = false;
					learnInfo.style = jsonObject1.getString("style");
					learnInfo.tilte = jsonObject1.getString("tilte");
					learnInfo.time = jsonObject1.getString("time");
					learnInfo.value = jsonObject1.getString("value");
					learnInfo.videoImg = jsonObject1.getString("videoImg");
					learnInfo.videoTime = jsonObject1.getString("videoTime");
					learnInfo.videoUrl = jsonObject1.getString("videoUrl");
					learnInfo.shareValue = jsonObject1.getString("shareValue");
					learnInfo.isZan = jsonObject1.getInt("isZan");
					learnInfo.zanNum = jsonObject1.getInt("zanNum");
					learnInfo.pingLunNum = jsonObject1.getInt("pingLunNum");
					learnInfo.isShouCang = jsonObject1.getInt("isShouCang");
					learnInfo.shouCangNum = jsonObject1.getInt("shouCangNum");
					JSONArray array1 = jsonObject1.getJSONArray("pingLun");
					List<PlInfo> list1 = new ArrayList<PlInfo>();
					for (int j = 0; j < array1.length(); j++) {
						JSONObject object1 = (JSONObject) array1.get(j);
						PlInfo plInfo = new PlInfo();
						plInfo.head = object1.getString("head");
						plInfo.huiFu = object1.getString("huiFu");
						plInfo.name = object1.getString("name");
						plInfo.time = object1.getString("time");
						plInfo.value = object1.getString("value");
						list1.add(plInfo);
					}
					learnInfo.list = list1;
					JSONArray array2 = jsonObject1.getJSONArray("imgs");
					List<String> ls = new ArrayList<String>();
					// imgs must exist as an array; an empty array yields an empty imgList rather
					// than an unset field.
					if (array2.length() > 0) {
						for (int c = 0; c < array2.length(); c++) {
							ls.add(array2.getString(c));
						}
					}
					learnInfo.imgList = ls;
					learnList.add(learnInfo);
				}
				info.list = learnList;
			}
			list.add(info);

		}catch(JSONException e){
				e.printStackTrace();
			}
		return list;
	}
	/**
	 * Builds one PayDetailsInfo with no err check; allpage and totalXiaoFeiHB are always required,
	 * and page plus the info entries are read only when allpage is non-zero.
	 */
	private List getPayDetails(String result,String s2) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			PayDetailsInfo info=new PayDetailsInfo();
			info.allpage=jsonObject.getInt("allpage");
			info.totalXiaoFeiHB=jsonObject.getString("totalXiaoFeiHB");
			if(info.allpage!=0) {
				info.page = jsonObject.getInt("page");
				String result_=jsonObject.getString("info");
				JSONArray jsonArray=new JSONArray(result_);
				List<PdLvInfo> pdLvInfos=new ArrayList<>();
				for(int i=0;i<jsonArray.length();i++){
					JSONObject payJsonObject = (JSONObject) jsonArray.get(i);
					PdLvInfo payDetailsLvInfo=new PdLvInfo();
					// Every PdLvInfo field, including HBAddCount and HBIsAdd, is kept as text.
					payDetailsLvInfo.HBAddCount=payJsonObject.getString("HBAddCount");
					payDetailsLvInfo.HBIsAdd=payJsonObject.getString("HBIsAdd");
					payDetailsLvInfo.HBSource=payJsonObject.getString("HBSource");
					payDetailsLvInfo.riqi=payJsonObject.getString("riqi");
					payDetailsLvInfo.value=payJsonObject.getString("value");
					pdLvInfos.add(payDetailsLvInfo);
                }
                info.list=pdLvInfos;
            }
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
    }


	/**
	 * Builds one NoticeInfo. sucess is an int here; only 1 reads allpage, and page plus the msgAll
	 * entries are read only when allpage is non-zero.
	 */
	private List getNotice(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			NoticeInfo info = new NoticeInfo();
			info.sucess = jsonObject.getInt("sucess");
			if(info.sucess==1) {
				info.allpage = jsonObject.getInt("allpage");
				if(info.allpage!=0) {
					info.page = jsonObject.getInt("page");
					String jsonArr = jsonObject.getString("msgAll");
					JSONArray jsonArray = new JSONArray(jsonArr);
					List<NoticeLvInfo> noticeList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
						NoticeLvInfo noticeLvInfo = new NoticeLvInfo();
						noticeLvInfo.isRead = jsonObject1.getInt("isRead");
						noticeLvInfo.msgUrl = jsonObject1.getString("msgUrl");
						noticeLvInfo.msgContent = jsonObject1.getString("msgContent");
						noticeLvInfo.msgId = jsonObject1.getString("msgId");
						noticeLvInfo.msgSort = jsonObject1.getInt("msgSort");
						noticeLvInfo.msgTime = jsonObject1.getString("msgTime");
						noticeLvInfo.msgTitle = jsonObject1.getString("msgTitle");
						noticeLvInfo.msgToid = jsonObject1.getString("msgToid");
						noticeLvInfo.msgType = jsonObject1.getInt("msgType");
						// flag is a local field that starts false for every notice.
						noticeLvInfo.flag = false;
						noticeList.add(noticeLvInfo);
					}
					info.list = noticeList;
				}
			}
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one MyOrderInfo; for sucess "1" with allpage above 0, each info entry becomes a
	 * MyOrderLvInfo with a nested goodsInfo list. allpage 0 or below leaves the list unset.
	 */
	private List getMyOrder(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			MyOrderInfo info=new MyOrderInfo();
			info.sucess=jsonObject.getString("sucess");
			if(info.sucess.equals("1")) {
				info.allpage = jsonObject.getInt("allpage");
				if(info.allpage>0) {
					info.page = jsonObject.getInt("page");
					String result_ = jsonObject.getString("info");
					JSONArray jsonArray = new JSONArray(result_);
					List<MyOrderLvInfo> myOrderList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
						MyOrderLvInfo orderInfo = new MyOrderLvInfo();
						// The reply key kf_yu fills the kefu field.
						orderInfo.kefu = jsonObject1.getString("kf_yu");
						orderInfo.buyCount = jsonObject1.getString("buyCount");
						orderInfo.orderBuyCount = jsonObject1.getString("orderBuyCount");
						orderInfo.expressName = jsonObject1.getString("expressName");
						orderInfo.orderId = jsonObject1.getString("orderId");
						orderInfo.orderSource = jsonObject1.getString("orderSource");
						orderInfo.orderTime = jsonObject1.getString("orderTime");
						orderInfo.orderType = jsonObject1.getInt("orderType");
						orderInfo.isCard = jsonObject1.getInt("isCard");
						orderInfo.isZiTi = jsonObject1.getInt("isZiTi");
						orderInfo.timeOut = jsonObject1.getInt("timeOut");
						orderInfo.isShouHou = jsonObject1.getInt("isShouHou");
						orderInfo.price = jsonObject1.getString("price");
						orderInfo.price_xg = jsonObject1.getString("price_xg");
						orderInfo.productId = jsonObject1.getString("productId");
						orderInfo.shouHouState = jsonObject1.getString("shouHouState");
						orderInfo.orderSourceid = jsonObject1.getInt("orderSourceid");
						// payType and payId are read only for orderType 1; other orders need not
						// send them.
						if (orderInfo.orderType == 1) {
							orderInfo.payType = jsonObject1.getString("payType");
							orderInfo.payId = jsonObject1.getString("payId");
						}
						orderInfo.productImg = jsonObject1.getString("productImg");
						orderInfo.productName = jsonObject1.getString("productName");
						orderInfo.totalMoney = jsonObject1.getString("totalMoney");
						orderInfo.kdId = jsonObject1.getString("kdId");
						// goodsInfo is created per order before the nested loop, so an order with
						// an empty goodsInfo array still gets an empty list.
						orderInfo.goodsInfo=new ArrayList<MyOrderLvInfo.GoodsInfo>();
						JSONArray array1 = jsonObject1.getJSONArray("goodsInfo");
						for (int j = 0; j < array1.length(); j++) {
							JSONObject object1 = (JSONObject) array1.get(j);
							MyOrderLvInfo.GoodsInfo info1=new MyOrderLvInfo.GoodsInfo();
							info1.buyCount=object1.getString("buyCount");
							info1.productId=object1.getString("productId");
							info1.productImg=object1.getString("productImg");
							info1.productName=object1.getString("productName");
							orderInfo.goodsInfo.add(info1);
						}
						myOrderList.add(orderInfo);
					}
					info.list=myOrderList;
				}
			}
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one GoodsInfo for goodsLvUrl, cateUrl and searchUrl; for err 0 each entry becomes a
	 * GoodsLvInfo with isUp, vipFlag and style as ints and flag set false.
	 */
	private List getGoodsLv(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			GoodsInfo info=new GoodsInfo();
			info.err=jsonObject.getInt("err");
			if(info.err==0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				String info_ = jsonObject.getString("info");
				JSONArray jsonArray = new JSONArray(info_);
				List<GoodsLvInfo> goodsList = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
					GoodsLvInfo goodsLvInfo = new GoodsLvInfo();
					goodsLvInfo.byFlag = jsonObject1.getString("byFlag");
					goodsLvInfo.goodsId = jsonObject1.getString("goodsId");
					goodsLvInfo.goodsImg = jsonObject1.getString("goodsImg");
					goodsLvInfo.new_jiaGe = jsonObject1.getString("new_jiaGe");
					goodsLvInfo.new_backNum = jsonObject1.getString("new_backNum");
					goodsLvInfo.title = jsonObject1.getString("title");
					goodsLvInfo.new_vipJiaGe = jsonObject1.getString("new_vipJiaGe");
					goodsLvInfo.isUp = jsonObject1.getInt("isUp");
					goodsLvInfo.vipFlag = jsonObject1.getInt("vipFlag");
					goodsLvInfo.style = jsonObject1.getInt("style");
					goodsLvInfo.flag = false;
					goodsList.add(goodsLvInfo);
				}
				info.list=goodsList;
			}
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one CategoryInfo from three arrays, address, price and classes, each fetched as text
	 * and parsed. All three become CategoryLvInfo lists, but each fills a different subset of
	 * fields, with id the only one common to all.
	 */
	private List getCateLv(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);
			CategoryInfo categoryInfo=new CategoryInfo();
			categoryInfo.err=object.getString("err");
			if(categoryInfo.err.equals("0")) {
				String address = object.getString("address");
				String price = object.getString("price");
				String classes = object.getString("classes");
				JSONArray array = new JSONArray(address);
				List<CategoryLvInfo> addlv = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = (JSONObject) array.get(i);
					CategoryLvInfo lvInfo = new CategoryLvInfo();
					lvInfo.addressNum = object1.getString("addressNum");
					lvInfo.name = object1.getString("name");
					lvInfo.id = object1.getString("id");
					addlv.add(lvInfo);
				}
				categoryInfo.address = addlv;

				JSONArray array1 = new JSONArray(price);
				List<CategoryLvInfo> pricelv = new ArrayList<>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject object1 = (JSONObject) array1.get(i);
					CategoryLvInfo lvInfo = new CategoryLvInfo();
					lvInfo.priceNum = object1.getString("priceNum");
					lvInfo.quJian = object1.getString("quJian");
					lvInfo.id = object1.getString("id");
					pricelv.add(lvInfo);
				}
				categoryInfo.price = pricelv;

				JSONArray array2 = new JSONArray(classes);
				List<CategoryLvInfo> classlv = new ArrayList<>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject object1 = (JSONObject) array2.get(i);
					CategoryLvInfo lvInfo = new CategoryLvInfo();
					lvInfo.classesNum = object1.getString("classesNum");
					lvInfo.kind = object1.getString("kind");
					lvInfo.id = object1.getString("id");
					lvInfo.flag = object1.getString("flag");

					// Only classes with flag "0" carry a sizes array; others skip it and leave
					// sizes unset.
					if (lvInfo.flag.equals("0")) {
						String size = object1.getString("sizes");
						JSONArray array3 = new JSONArray(size);
						List<SizeInfo> sizeList = new ArrayList<>();
						for (int j = 0; j < array3.length(); j++) {
							JSONObject sizeJson = (JSONObject) array3.get(j);
							SizeInfo info = new SizeInfo();
							info.id = sizeJson.getString("id");
							info.size = sizeJson.getString("size");
							sizeList.add(info);
						}
						lvInfo.sizes = sizeList;
					}
					classlv.add(lvInfo);
				}
				categoryInfo.classes = classlv;
			}
			list.add(categoryInfo);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one HotTagInfo; for err "0" the info entries are copied as strings, otherwise list
	 * stays unset.
	 */
	private List getHotTag(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);

			HotTagInfo info=new HotTagInfo();
			info.err=object.getString("err");
			List<String> tag_list=new ArrayList<>();
			if(info.err.equals("0")) {
				String array = object.getString("info");
				JSONArray jsonArray = new JSONArray(array);
				for (int i = 0; i < jsonArray.length(); i++) {
					tag_list.add(jsonArray.getString(i));
				}
				info.list=tag_list;
			}
			list.add(info);

		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析商品详情
	 * 
	 */
	private List getgoodsDetails(String json) {
		// The bean is created before the try, so it exists even if parsing fails, but it is added
		// to the list only after every read succeeds; a failure still returns an empty list.
		List list = new ArrayList();
		GdInfo info = new GdInfo();
		try {
			JSONObject object = new JSONObject(json);
			info.err = object.getString("err");
			// All detail fields, including activity, video and share fields, are required when err
			// is "0"; a single missing key drops the whole result.
			if (info.err.equals("0")) {
				info.miniprogramPath = object.getString("miniprogramPath");
				info.byFlag = object.getInt("byFlag");
				info.id = object.getString("id");
				info.isVideo = object.getInt("isVideo");
				info.qrCodeUrl = object.getString("qrCodeUrl");
				info.isHtml = object.getInt("isHtml");
				info.new_price = object.getString("new_price");
				info.productVideo = object.getString("productVideo");
				info.productVideoImg = object.getString("productVideoImg");
				info.title = object.getString("title");
				info.value = object.getString("value");
				info.new_backNum = object.getString("new_backNum");
				info.shareValue = object.getString("shareValue");
				info.marketImg = object.getString("marketImg");
				info.freeShippingText = object.getString("freeShippingText");
				info.carNum = object.getInt("carNum");
				info.activityId = object.getString("activityId");
				info.activityText = object.getString("activityText");
				info.new_superPrice = object.getString("new_superPrice");
				info.type = object.getInt("type");
				info.imgTitle = object.getString("imgTitle");
				info.directShareContent = object.getString("directShareContent");
				info.vipFlag = object.getInt("vipFlag");
				info.shoucang = object.getString("shoucang");
				info.isShouchang = object.getInt("isShouchang");
				info.style = object.getInt("style");
				info.shiPin = object.getInt("shiPin");
				info.isBiao = object.getInt("isBiao");
				info.jieYuanTime = object.getString("jieYuanTime");
				// directShareImg fills imgList and productImgs fills img; both are fetched as text
				// and parsed as string arrays.
				String shareImgs = object.getString("directShareImg");
				JSONArray shareArray = new JSONArray(shareImgs);
				List<String> shareList = new ArrayList<String>();
				for (int i = 0; i < shareArray.length(); i++) {
					shareList.add(shareArray.getString(i));
				}
				info.imgList = shareList;
				String productImgs = object.getString("productImgs");
				JSONArray productArray = new JSONArray(productImgs);
				List<String> productList = new ArrayList<String>();
				for (int i = 0; i < productArray.length(); i++) {
					productList.add(productArray.getString(i));
				}
				info.img = productList;
				List<SgClassInfo> classList = new ArrayList<SgClassInfo>();
				JSONArray classArray = object.getJSONArray("classes");
				for (int i = 0; i < classArray.length(); i++) {
					JSONObject item = (JSONObject) classArray.get(i);
					SgClassInfo classInfo = new SgClassInfo();
					classInfo.flag = item.getInt("flag");
					classInfo.title = item.getString("title");
					classInfo.value = item.getString("value");
					classList.add(classInfo);
				}
				info.l = classList;
				// goods entries become GdLvInfo items and xg_goods entries GdXgInfo items; both
				// must be real nested arrays since they are read with getJSONArray.
				List<GdLvInfo> goodsList = new ArrayList<GdLvInfo>();
				JSONArray goodsArray = object.getJSONArray("goods");
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject item = (JSONObject) goodsArray.get(i);
					GdLvInfo goodsInfo = new GdLvInfo();
					goodsInfo.id = item.getString("id");
					goodsInfo.title = item.getString("title");
					goodsInfo.img = item.getString("img");
					goodsInfo.new_price = item.getString("new_price");
					goodsInfo.total = item.getString("total");
					goodsInfo.new_backNum = item.getString("new_backNum");
					goodsInfo.size = item.getString("size");
					goodsInfo.new_superPrice = item.getString("new_superPrice");
					goodsInfo.style = item.getInt("style");
					goodsList.add(goodsInfo);
				}
				info.goods = goodsList;
				List<GdXgInfo> relatedList = new ArrayList<GdXgInfo>();
				JSONArray relatedArray = object.getJSONArray("xg_goods");
				for (int i = 0; i < relatedArray.length(); i++) {
					JSONObject item = (JSONObject) relatedArray.get(i);
					GdXgInfo relatedInfo = new GdXgInfo();
					relatedInfo.img = item.getString("img");
					relatedInfo.money = item.getString("money");
					relatedInfo.shoucang = item.getString("shoucang");
					relatedInfo.style = item.getInt("style");
					relatedInfo.title = item.getString("title");
					relatedInfo.id = item.getString("id");
					relatedList.add(relatedInfo);
				}
				info.xgList = relatedList;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析首页信息
	 * 
	 */
	private List getMain(String json) {
		// Builds one MainInfo. err and isKFShouQuan are read before the check, so both are
		// required in every reply, and for err "0" the remaining values come from the info text
		// parsed as a nested object.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			MainInfo info = new MainInfo();
			info.err = object.getString("err");
			info.isKFShouQuan = object.getString("isKFShouQuan");
			if (info.err.equals("0")) {
				String infoString = object.getString("info");
				JSONObject obj = new JSONObject(infoString);
				// Colors are split into R, G and B ints; selectItemBackA is read as a double, the
				// only non-int color part.
				info.detailFontColorB = obj.getInt("detailFontColorB");
				info.detailFontColorG = obj.getInt("detailFontColorG");
				info.detailFontColorR = obj.getInt("detailFontColorR");
				info.iconFour = obj.getString("iconFour");
				info.iconOne = obj.getString("iconOne");
				info.iconThree = obj.getString("iconThree");
				info.iconTwo = obj.getString("iconTwo");
				info.laBaIcon = obj.getString("laBaIcon");
				info.myCenterIcon = obj.getString("myCenterIcon");
				info.selectItemBackA = obj.getDouble("selectItemBackA");
				info.selectItemBackB = obj.getInt("selectItemBackB");
				info.selectItemBackG = obj.getInt("selectItemBackG");
				info.selectItemBackR = obj.getInt("selectItemBackR");
				info.titleFontColorB = obj.getInt("titleFontColorB");
				info.titleFontColorG = obj.getInt("titleFontColorG");
				info.titleFontColorR = obj.getInt("titleFontColorR");
				info.userMainBackImg = obj.getString("userMainBackImg");
				info.xieHuiName = obj.getString("xieHuiName");
				info.xieHuiUserIcon = obj.getString("xieHuiUserIcon");
				info.xieHuiUserIntro = obj.getString("xieHuiUserIntro");
				info.xieHuiUserName = obj.getString("xieHuiUserName");
				info.oneTitle = obj.getString("oneTitle");
				info.oneDetails = obj.getString("oneDetails");
				info.twoTitle = obj.getString("twoTitle");
				info.twoDetails = obj.getString("twoDetails");
				info.threeTitle = obj.getString("threeTitle");
				info.threeDetails = obj.getString("threeDetails");
				info.fourTitle = obj.getString("fourTitle");
				info.fourDetails = obj.getString("fourDetails");
				info.bottomImg = obj.getString("bottomImg");
				info.new_headImg = obj.getString("new_headImg");
				info.new_img = obj.getString("new_img");
				info.new_layout = obj.getInt("new_layout");
				info.new_name = obj.getString("new_name");
				info.new_num = obj.getInt("new_num");
				info.new_value = obj.getString("new_value");
				Log.e("", "new_value");
				List<String> msgList = new ArrayList<String>();
				String msgs = obj.getString("msgs");
				// An empty msgs text skips parsing and leaves an empty list; any other text must
				// parse as an array of strings. The same rule applies to new_msgs.
				if (msgs.length() > 0) {
					JSONArray array = new JSONArray(msgs);
					for (int i = 0; i < array.length(); i++) {
						msgList.add(array.getString(i));
					}
				}
				// msgs fills the str field, and new_msgs, parsed next, fills the msgs field.
				info.str = msgList;
				List<String> newMsgList = new ArrayList<String>();
				String newMsgs = obj.getString("new_msgs");
				if (newMsgs.length() > 0) {
					JSONArray array = new JSONArray(newMsgs);
					for (int i = 0; i < array.length(); i++) {
						newMsgList.add(array.getString(i));
					}
				}
				info.msgs = newMsgList;
				List<MainLvInfo> newInfoList = new ArrayList<MainLvInfo>();
				// new_info must be a real array; each entry gives a MainLvInfo with img text and
				// an int num.
				JSONArray jsAr = obj.getJSONArray("new_info");
				for (int i = 0; i < jsAr.length(); i++) {
					JSONObject item = (JSONObject) jsAr.get(i);
					MainLvInfo info2 = new MainLvInfo();
					info2.img = item.getString("img");
					info2.num = item.getInt("num");
					newInfoList.add(info2);
				}
				info.list = newInfoList;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析启动页接口
	 * 
	 */
	private List getStart(String json) {
		// Builds one StartInfo. For err "0" it may read a person block, then always reads the info
		// object, whose flag decides whether images and adverts follow.
		List list = new ArrayList();
		StartInfo info = new StartInfo();
		try {
			JSONObject object = new JSONObject(json);
			info.err = object.getString("err");
			if (info.err.equals("0")) {
				// isChangeShop is detected by a text search in the raw reply rather than by
				// parsing, and the person object is read only when its value is "1".
				if (json.indexOf("isChangeShop") != -1) {
					info.isChangeShop = object.getString("isChangeShop");
					if (info.isChangeShop.equals("1")) {
						String person = object.getString("person");
						JSONObject obj = new JSONObject(person);
						info.name = obj.getString("name");
						info.userId = obj.getString("userId");
						info.headImg = obj.getString("headImg");
						info.passport = obj.getString("passport");
						info.kf_yu = obj.getString("kf_yu");
						info.VIP = obj.getInt("VIP");
						info.token = obj.getString("token");
						info.dailijibie = obj.getInt("dailijibie");
						info.oldVip = obj.getInt("oldVIP");
						info.isInShop = obj.getInt("isInShop");
					}
				}
				String infoString = object.getString("info");
				JSONObject obj = new JSONObject(infoString);
				info.flag = obj.getString("flag");
				// flag "0" or "1" reads img, url and the adverts array; any other flag leaves only
				// flag set.
				if (info.flag.equals("0") || info.flag.equals("1")) {
					info.img = obj.getString("img");
					info.url = obj.getString("url");
					String adverts = obj.getString("adverts");
					List<StartLvInfo> list2 = new ArrayList<StartLvInfo>();
					JSONArray jsAr = new JSONArray(adverts);
					for (int i = 0; i < jsAr.length(); i++) {
						JSONObject item = (JSONObject) jsAr.get(i);
						StartLvInfo info2 = new StartLvInfo();
						info2.url = item.getString("url");
						info2.img = item.getString("img");
						list2.add(info2);
					}
					info.imgs = list2;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析公告接口
	 * 
	 */
	private List getGongGao(String json) {
		// Builds one GongGaoInfo; for err "0" the info text is parsed as an object and its eight
		// fields copied, with tag as an int.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			GongGaoInfo info = new GongGaoInfo();
			info.err = object.getString("err");
			if (info.err.equals("0")) {
				String infoString = object.getString("info");
				JSONObject obj = new JSONObject(infoString);
				info.androidUrl = obj.getString("androidUrl");
				info.button1 = obj.getString("button1");
				info.button2 = obj.getString("button2");
				info.ggid = obj.getString("ggid");
				info.tag = obj.getInt("tag");
				info.title = obj.getString("title");
				info.xiangQing = obj.getString("xiangQing");
				info.imgUrl = obj.getString("imgUrl");
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析登录信息
	 * 
	 */
	static public List getRE(String json) {
		// Static, so it can run without an instance; BuildList uses it for signUrl. User fields
		// are read only when sucess is "3", "4" or "5", so any other value, including "1", gives a
		// bean with only sucess set.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			LoginInfo info = new LoginInfo();
			info.sucess = object.getString("sucess");
			if (info.sucess.equals("3") || info.sucess.equals("4")
					|| info.sucess.equals("5")) {
				info.headImg = object.getString("headImg");
				info.name = object.getString("name");
				info.passport = object.getString("passport");
				info.userId = object.getString("userId");
				info.kf_yu = object.getString("kf_yu");
				info.VIP = object.getInt("VIP");
				info.token = object.getString("token");
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one GfInfo for sgHsUrl and tuanGou_huishouUrl; url decides which per-item fields are
	 * read. The info entries are parsed without any paging fields.
	 */
	private List getSgHs(String json, String url) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			GfInfo info = new GfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				String infoString = object.getString("info");
				List<GfLvInfo> list2 = new ArrayList<GfLvInfo>();
				JSONArray jsAr = new JSONArray(infoString);
				for (int i = 0; i < jsAr.length(); i++) {
					JSONObject item = (JSONObject) jsAr.get(i);
					GfLvInfo info2 = new GfLvInfo();
					info2.id = item.getString("id");
					info2.img = item.getString("img");
					info2.price = item.getString("price");
					info2.title = item.getString("title");
					// 该接口额外返回用户信息
					if (url.equals(HttpModel.sgHsUrl)) {
						info2.headImg = item.getString("headImg");
						info2.name = item.getString("name");
						info2.isOnLine = item.getInt("isOnLine");
					}
					list2.add(info2);
				}
				info.list = list2;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one GfInfo for four endpoints. For err 0, allpage (stored in allpae) and page are
	 * always read, and the item list is parsed only when allpage is non-zero.
	 */
	private List getGoodsHs(String json, String url) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			GfInfo info = new GfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpae = object.getInt("allpage");
				info.page = object.getInt("page");
				if (info.allpae != 0) {
					List<GfLvInfo> list2 = new ArrayList<GfLvInfo>();
					String infoString = object.getString("info");
					JSONArray jsAr = new JSONArray(infoString);
					for (int i = 0; i < jsAr.length(); i++) {
						GfLvInfo info2 = new GfLvInfo();
						JSONObject item = (JSONObject) jsAr.get(i);
						info2.id = item.getString("id");
						info2.img = item.getString("img");
						info2.price = item.getString("price");
						info2.title = item.getString("title");
						// 收藏商品接口额外返回下架状态
						if (url.equals(HttpModel.shoucang_goodsUrl)) {
							info2.isXiaJia = item.getInt("isXiaJia");
						}
						list2.add(info2);
					}
					info.list = list2;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one LfInfo; for err 0 allpage is read, and page plus the entries only when allpage is
	 * non-zero. The reply key tilte fills the title field.
	 */
	private List getLearnHs(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			LfInfo info = new LfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				if (info.allpage != 0) {
					info.page = object.getInt("page");
					String infoString = object.getString("info");
					List<LfLvInfo> list2 = new ArrayList<LfLvInfo>();
					JSONArray jsAr = new JSONArray(infoString);
					for (int i = 0; i < jsAr.length(); i++) {
						LfLvInfo info2 = new LfLvInfo();
						JSONObject item = (JSONObject) jsAr.get(i);
						info2.flag = item.getInt("flag");
						info2.name = item.getString("name");
						info2.img = item.getString("img");
						info2.time = item.getString("time");
						info2.title = item.getString("tilte");
						info2.value = item.getString("value");
						info2.id = item.getString("id");
						list2.add(info2);
					}
					info.list = list2;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one JfInfo; for err 0 the info array gives JfLvInfo entries with level and state as
	 * ints and the other five fields as strings.
	 */
	private List getCard(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			JfInfo info = new JfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				JSONArray jsAr = object.getJSONArray("info");
				List<JfLvInfo> list2 = new ArrayList<JfLvInfo>();
				for (int i = 0; i < jsAr.length(); i++) {
					JSONObject item = (JSONObject) jsAr.get(i);
					JfLvInfo info2 = new JfLvInfo();
					info2.end = item.getString("end");
					info2.level = item.getInt("level");
					info2.price = item.getString("price");
					info2.start = item.getString("start");
					info2.state = item.getInt("state");
					info2.title = item.getString("title");
					info2.value = item.getString("value");
					list2.add(info2);
				}
				info.list = list2;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one PercentInfo; for err 0 each info entry gives a PercentLvInfo of five strings.
	 */
	private List getPercent(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			PercentInfo info = new PercentInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				JSONArray jsAr = object.getJSONArray("info");
				List<PercentLvInfo> list2 = new ArrayList<PercentLvInfo>();
				for (int i = 0; i < jsAr.length(); i++) {
					JSONObject item = (JSONObject) jsAr.get(i);
					PercentLvInfo info2 = new PercentLvInfo();
					info2.id = item.getString("id");
					info2.img = item.getString("img");
					info2.name = item.getString("name");
					info2.num = item.getString("num");
					info2.phone = item.getString("phone");
					list2.add(info2);
				}
				info.list = list2;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析订单详情
	 * 
	 */
	private List getOrderDetails(String json) {
		// Builds one OdInfo. For err 0 nearly thirty top-level fields are required, and the goods
		// list comes from goodsInfo inside a nested info object.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			OdInfo info = new OdInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				// kf_yu is optional: a text search of the raw reply decides whether it is read, so
				// a reply without it leaves kefu unset instead of failing.
				if (json.indexOf("kf_yu") != -1) {
					info.kefu = object.getString("kf_yu");
				}
				info.address = object.getString("address");
				info.buyCount = object.getInt("buyCount");
				// cardMoney and totalMoney are doubles; buyCount, isCard, orderType, payType,
				// timeOut, orderSourceid and isShouHou are ints.
				info.cardMoney = object.getDouble("cardMoney");
				info.expressName = object.getString("expressName");
				info.isCard = object.getInt("isCard");
				info.kdId = object.getString("kdId");
				info.name = object.getString("name");
				info.orderSource = object.getString("orderSource");
				info.orderTime = object.getString("orderTime");
				info.orderType = object.getInt("orderType");
				info.payId = object.getString("payId");
				info.payTime = object.getString("payTime");
				info.payType = object.getInt("payType");
				info.phone = object.getString("phone");
				info.productImg = object.getString("productImg");
				info.productName = object.getString("productName");
				info.timeOut = object.getInt("timeOut");
				info.totalMoney = object.getDouble("totalMoney");
				info.waterNum = object.getString("waterNum");
				info.orderSourceid = object.getInt("orderSourceid");
				info.goodsid = object.getString("goodsid");
				info.book = object.getString("book");
				info.bookUrl = object.getString("bookUrl");
				info.orderId = object.getString("orderId");
				info.expressMoney = object.getString("expressMoney");
				info.tiHuoMa = object.getString("tiHuoMa");
				info.endTime = object.getString("endTime");
				info.isShouHou = object.getInt("isShouHou");
				info.price = object.getString("price");
				info.price_xg = object.getString("price_xg");
				info.shouHouState = object.getString("shouHouState");
				info.goodsInfos = new ArrayList<OdInfo.GoodsInfo>();
				JSONArray jsAr = object.getJSONObject("info").getJSONArray(
						"goodsInfo");
				for (int i = 0; i < jsAr.length(); i++) {
					JSONObject item = (JSONObject) jsAr.get(i);
					OdInfo.GoodsInfo info2 = new OdInfo.GoodsInfo();
					info2.buyCount = item.getString("buyCount");
					info2.goodsid = item.getString("goodsid");
					info2.productImg = item.getString("productImg");
					info2.productName = item.getString("productName");
					info2.price = item.getString("price");
					info.goodsInfos.add(info2);
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one VipInfo; for err 0 the paging and setting fields are always read, and entries
	 * only when allpage is non-zero.
	 */
	private List getVip(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			VipInfo info = new VipInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				info.shengYuSet = object.getString("shengYuSet");
				info.yiJingSet = object.getString("yiJingSet");
				info.minDiscount = object.getString("minDiscount");
				info.maxDiscount = object.getString("maxDiscount");
				info.isSetDaiLi = object.getString("isSetDaiLi");
				info.isSetDaiLi_new = object.getString("isSetDaiLi_new");
				if (info.allpage != 0) {
					String infoString = object.getString("info");
					JSONArray jsAr = new JSONArray(infoString);
					List<VipLvInfo> list2 = new ArrayList<VipLvInfo>();
					for (int i = 0; i < jsAr.length(); i++) {
						JSONObject item = (JSONObject) jsAr.get(i);
						VipLvInfo info2 = new VipLvInfo();
						info2.headImg = item.getString("headImg");
						info2.id = item.getString("id");
						info2.level = item.getString("level");
						info2.name = item.getString("name");
						info2.phone = item.getString("phone");
						info2.levelNum = item.getInt("levelNum");
						info2.endTime = item.getString("endTime");
						info2.beiZhuName = item.getString("beiZhuName");
						list2.add(info2);
					}
					info.list = list2;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*****
	 * 
	 * 解析返利接口
	 * 
	 */
	private List getRebate(String json) {
		// Builds one RebateInfo. For err 0 each entry feeds two lists kept in step: list gets a
		// RebateLvInfo and num gets that entry's num text, so index i in one matches index i in
		// the other.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			RebateInfo info = new RebateInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				info.weiJieSuan = object.getString("weiJieSuan");
				info.yiJieSuan = object.getString("yiJieSuan");
				info.yingLin = object.getString("yingLin");
				List<RebateLvInfo> list2 = new ArrayList<RebateLvInfo>();
				String infoString = object.getString("info");
				List<String> numList = new ArrayList<String>();
				JSONArray jsAr = new JSONArray(infoString);
				for (int i = 0; i < jsAr.length(); i++) {
					JSONObject item = (JSONObject) jsAr.get(i);
					RebateLvInfo info2 = new RebateLvInfo();
					info2.id = item.getString("id");
					info2.name = item.getString("name");
					info2.orderMoney = item.getString("orderMoney");
					info2.date = item.getString("date");
					info2.orderRebate = item.getString("orderRebate");
					info2.quit = item.getString("quit");
					info2.rebateMoney = item.getString("rebateMoney");
					info2.time = item.getString("time");
					info2.orderNum = item.getString("orderNum");
					info2.state = item.getInt("state");
					info2.time_js = item.getString("time_js");
					list2.add(info2);
					numList.add(item.getString("num"));
				}
				info.num = numList;
				info.list = list2;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 密库产品详情页数据 **/
	private List getPmkd(String jsonStr) {
		// Builds one PmkdInfo; the raw list l is reused, first for image strings and then for
		// SgClassInfo entries.
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			PmkdInfo info = new PmkdInfo();
			info.err = obj.getInt("err");
			if (info.err == 0) {
				info.id = obj.getString("id");
				info.isVideo = obj.getInt("isVideo");
				// isHtml and the productVideo pair are read only when isVideo is 1.
				if (info.isVideo == 1) {// 视频
					info.isHtml = obj.getInt("isHtml");
				}
				info.huiBiCount = obj.getString("huiBiCount");
				info.productInfo = obj.getString("productInfo");
				info.productName = obj.getString("productName");
				info.qiJia = obj.getString("qiJia");
				info.xianJia = obj.getString("xianJia");
				JSONArray array = obj.getJSONArray("productImgs");
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					l.add(array.getString(i));
				}
				info.imgs = l;
				array = obj.getJSONArray("classes");

				l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					SgClassInfo sInfo = new SgClassInfo();
					JSONObject o_ = (JSONObject) array.get(i);
					sInfo.flag = o_.getInt("flag");
					sInfo.title = o_.getString("title");
					sInfo.value = o_.getString("value");
					l.add(sInfo);
				}

				info.l = l;
				if (info.isVideo == 1) {
					info.productVideo = obj.getString("productVideo");
					info.productVideoImg = obj.getString("productVideoImg");
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 货源列表页数据 **/
	private List getHuoYuan(String jsonStr) {
		// Builds one HuoYuanInfo. The header fields and the tuiJian array are read before err is
		// checked, so they are required in every reply; only the item list depends on err 0 and a
		// non-zero allpage.
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			HuoYuanInfo info = new HuoYuanInfo();
			info.err = obj.getInt("err");
			info.allpage = obj.getInt("allpage");
			info.page = obj.getInt("page");
			info.num = obj.getInt("num");
			info.leftImg = obj.getString("leftImg");
			info.rightImg = obj.getString("rightImg");
			info.leftLink = obj.getString("leftLink");
			info.rightLink = obj.getString("rightLink");
			info.pinLei = obj.getString("pinLei");
			info.searchText = obj.getString("searchText");
			info.newNumText = obj.getString("newNumText");
            info.newNum = obj.getInt("newNum");
            info.isTongZhi = obj.getInt("isTongZhi");
            info.title = obj.getString("title");
            info.value = obj.getString("value");
            info.scrollText = obj.getString("scrollText");
			List l = new ArrayList();
			JSONArray array = obj.getJSONArray("tuiJian");
			for (int i = 0; i < array.length(); i++) {
				HyTuiJianInfo info_ = new HyTuiJianInfo();
				JSONObject o_ = (JSONObject) array.get(i);
				info_.img = o_.getString("img");
				info_.tuiJianId = o_.getString("tuiJianId");
				l.add(info_);
			}
			info.tuiJian = l;
			if (info.err == 0) {
				if (info.allpage != 0) {
					array = new JSONArray(obj.getString("info"));
					l = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						HuoYuanLvInfo lvinfo = new HuoYuanLvInfo();
						JSONObject o_ = (JSONObject) array.get(i);
						lvinfo.id = o_.getString("id");
						lvinfo.title = o_.getString("title");
						lvinfo.img = o_.getString("img");
						lvinfo.price = o_.getString("price");
						lvinfo.new_backNum = o_.getString("new_backNum");
						lvinfo.style = o_.getInt("style");
						lvinfo.flag = o_.getInt("flag");
						lvinfo.isBiao = o_.getInt("isBiao");
						lvinfo.daili = o_.getString("daili");
						lvinfo.duDao_shouYi = o_.getString("duDao_shouYi");
						lvinfo.jieYuanTime = o_.getString("jieYuanTime");

						l.add(lvinfo);
					}
					info.list = l;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 密库列表页数据 **/
	private List getPmk(String jsonStr) {
		// Builds one PmkInfo; err, allpage, page and num are always required, and entries are read
		// only for err 0 with a non-zero allpage.
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			PmkInfo info = new PmkInfo();
			info.err = obj.getInt("err");
			info.allpage = obj.getInt("allpage");
			info.page = obj.getInt("page");
			info.num = obj.getInt("num");

			if (info.err == 0) {
				if (info.allpage != 0) {
					JSONArray array = new JSONArray(obj.getString("info"));
					List l = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						PmkLvInfo lvinfo = new PmkLvInfo();
						JSONObject o_ = (JSONObject) array.get(i);
						lvinfo.id = o_.getString("id");
						lvinfo.title = o_.getString("title");
						lvinfo.img = o_.getString("img");
						lvinfo.qiPai = o_.getString("qiPai");
						lvinfo.xianGao = o_.getString("xianGao");

						l.add(lvinfo);
					}
					info.list = l;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 正在热拍数据 **/
	private List getZr(String jsonStr) {
		// Builds one ZrInfo whose list holds PmkLvInfo entries, the same item shape getPmk uses;
		// there are no paging fields.
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			ZrInfo info = new ZrInfo();
			info.err = obj.getInt("err");

			if (info.err == 0) {
				JSONArray array = new JSONArray(obj.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					PmkLvInfo lvinfo = new PmkLvInfo();
					JSONObject o_ = (JSONObject) array.get(i);
					lvinfo.id = o_.getString("id");
					lvinfo.title = o_.getString("title");
					lvinfo.img = o_.getString("img");
					lvinfo.qiPai = o_.getString("qiPai");
					lvinfo.xianGao = o_.getString("xianGao");

					l.add(lvinfo);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 往期记录页数据 **/
	private List getWangQi(String jsonStr) {
		// Builds one WangQiInfo; for err 0 paging is read and entries only when allpage is
		// non-zero, with jieGuo as an int.
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			WangQiInfo info = new WangQiInfo();
			info.err = obj.getInt("err");
			if (info.err == 0) {
				info.allpage = obj.getInt("allpage");
				info.page = obj.getInt("page");
				if (info.allpage != 0) {
					JSONArray array = new JSONArray(obj.getString("info"));
					List l = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						WangQiLvInfo lvinfo = new WangQiLvInfo();
						JSONObject o_ = (JSONObject) array.get(i);
						lvinfo.id = o_.getString("id");
						lvinfo.pm_id = o_.getString("pm_id");
						lvinfo.title = o_.getString("title");
						lvinfo.img = o_.getString("img");
						lvinfo.qiPai = o_.getString("qiPai");
						lvinfo.xianGao = o_.getString("xianGao");
						lvinfo.date = o_.getString("date");
						lvinfo.money = o_.getString("money");
						lvinfo.jieXiaoTime = o_.getString("jieXiaoTime");
						lvinfo.jieGuo = o_.getInt("jieGuo");
						l.add(lvinfo);
					}
					info.list = l;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 选择排华店铺数据 **/
	private List getPK(String jsonStr) {
		// Builds one PkInfo; for err 0 paging is read and each entry becomes a PkLvInfo.
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			PkInfo info = new PkInfo();
			info.err = obj.getInt("err");
			if (info.err == 0) {
				info.allpage = obj.getInt("allpage");
				info.page = obj.getInt("page");
				JSONArray array = new JSONArray(obj.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					PkLvInfo lvinfo = new PkLvInfo();
					JSONObject o_ = (JSONObject) array.get(i);

					lvinfo.title = o_.getString("title");
					lvinfo.id = o_.getString("id");
					lvinfo.huoHao = o_.getString("huoHao");
					lvinfo.kc = o_.getString("kc");
					// num starts as a copy of the kc text; both come from the same key.
					lvinfo.num = o_.getString("kc");

					l.add(lvinfo);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 成员选择列表数据 **/
	private List getXZCY(String jsonStr) {
		// Builds one SpInfo; each member entry starts with flag false.
		List list = new ArrayList();
		SpInfo info = new SpInfo();
		try {
			JSONObject object = new JSONObject(jsonStr);
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				JSONArray array = new JSONArray(object.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					SpLvInfo lvinfo = new SpLvInfo();
					JSONObject o_ = (JSONObject) array.get(i);

					lvinfo.name = o_.getString("name");
					lvinfo.id = o_.getString("id");
					lvinfo.img = o_.getString("img");
					lvinfo.phone = o_.getString("phone");
					lvinfo.flag = false;
					l.add(lvinfo);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 我的好友数据 **/
	private List getFriend(String jsonStr) {
		// Builds one FriendInfo; entries are read only for err 0 with a non-zero allpage, each
		// with seven string fields.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(jsonStr);
			FriendInfo info = new FriendInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				if (info.allpage != 0) {
					JSONArray array = new JSONArray(object.getString("info"));
					List l = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						FriendLvInfo lvinfo = new FriendLvInfo();
						JSONObject o_ = (JSONObject) array.get(i);

						lvinfo.headImg = o_.getString("headImg");
						lvinfo.id = o_.getString("id");
						lvinfo.level = o_.getString("level");
						lvinfo.name = o_.getString("name");
						lvinfo.phone = o_.getString("phone");
						lvinfo.beiZhuName = o_.getString("beiZhuName");
						lvinfo.endTime=o_.getString("endTime");
						l.add(lvinfo);
					}
					info.list = l;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 学习详情数据 **/
	private List getLearnDetails(String jsonStr) {
		// Parses a single learning item at the top level into a LearnInfo, with the same keys and
		// isVideo rule getLearnLv applies to each list entry.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(jsonStr);
			LearnInfo info = new LearnInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.fabumid = object.getString("fabumid");
				info.headImg = object.getString("headImg");
				info.id = object.getString("id");
				info.isVideo = object.getString("isVideo");
				if (info.isVideo.equals("0")) {
					info.isHtml = object.getInt("isHtml");
				}
				info.name = object.getString("name");
				info.id = object.getString("id");
				info.choose = false;
				info.style = object.getString("style");
				info.tilte = object.getString("tilte");
				info.time = object.getString("time");
				info.value = object.getString("value");
				info.videoImg = object.getString("videoImg");
				info.videoTime = object.getString("videoTime");
				info.videoUrl = object.getString("videoUrl");
				info.shareValue = object.getString("shareValue");
				info.isZan = object.getInt("isZan");
				info.zanNum = object.getInt("zanNum");
				info.pingLunNum = object.getInt("pingLunNum");
				info.isShouCang = object.getInt("isShouCang");
				info.shouCangNum = object.getInt("shouCangNum");
				JSONArray array = object.getJSONArray("pingLun");
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o_ = (JSONObject) array.get(i);
					PlInfo plInfo = new PlInfo();
					plInfo.head = o_.getString("head");
					plInfo.huiFu = o_.getString("huiFu");
					plInfo.name = o_.getString("name");
					plInfo.time = o_.getString("time");
					plInfo.value = o_.getString("value");
					l.add(plInfo);
				}
				info.list = l;
				array = object.getJSONArray("imgs");
				l = new ArrayList();
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						l.add(array.getString(i));
					}
				}
				info.imgList = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 批发设置数据 **/
	private List getPiFaSet(String jsonStr) {
		// Builds one PiFaInfo; entries only for err 0 and non-zero allpage, with isOpen as an int.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(jsonStr);
			PiFaInfo info = new PiFaInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				if (info.allpage != 0) {
					JSONArray array = new JSONArray(object.getString("info"));
					List l = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						PiFaLvInfo lvinfo = new PiFaLvInfo();
						JSONObject o_ = (JSONObject) array.get(i);

						lvinfo.headImg = o_.getString("headImg");
						lvinfo.id = o_.getString("id");
						lvinfo.level = o_.getString("level");
						lvinfo.name = o_.getString("name");
						lvinfo.phone = o_.getString("phone");
						lvinfo.isOpen = o_.getInt("isOpen");
						lvinfo.endTime = o_.getString("endTime");
						l.add(lvinfo);
					}
					info.list = l;
				}
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 授权获取的数据 **/
	private List getshouQuan(String jsonStr) {
		// Builds one SqInfo; each member entry carries a nested shouQuan array turned into
		// ShouQuanInfo items with an int isShouQuan.
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(jsonStr);
			SqInfo info = new SqInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				JSONArray array = new JSONArray(object.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					SqLvInfo lvinfo = new SqLvInfo();
					JSONObject o_ = (JSONObject) array.get(i);

					lvinfo.name = o_.getString("name");
					lvinfo.id = o_.getString("id");
					lvinfo.img = o_.getString("img");
					lvinfo.phone = o_.getString("phone");

					JSONArray array_ = o_.getJSONArray("shouQuan");
					List list_ = new ArrayList();
					for (int j = 0; j < array_.length(); j++) {
						ShouQuanInfo info_ = new ShouQuanInfo();
						JSONObject obj = (JSONObject) array_.get(j);
						info_.isShouQuan = obj.getInt("isShouQuan");
						info_.title = obj.getString("title");

						list_.add(info_);
					}
					lvinfo.list = list_;
					l.add(lvinfo);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 配货订单数据 **/
	private List getPHDD(String jsonStr) {
		// Builds one ConfigInfo; each entry has state as an int and starts with flag false.
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			ConfigInfo info = new ConfigInfo();
			info.err = jsonObject.getInt("err");
			if (info.err == 0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				JSONArray array = new JSONArray(jsonObject.getString("info"));
				List l = new ArrayList();

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					ConfigLvInfo info_ = new ConfigLvInfo();
					info_.goodsId = obj.getString("goodsId");
					info_.goodsName = obj.getString("goodsName");
					info_.name = obj.getString("name");
					info_.num = obj.getString("num");
					info_.orderId = obj.getString("orderId");
					info_.phone = obj.getString("phone");
					info_.state = obj.getInt("state");
					info_.style = obj.getString("style");
					info_.time = obj.getString("time");
					info_.total = obj.getString("total");
					info_.flag = false;
					l.add(info_);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 库存出入录数据 **/
	private List getKCCR(String jsonStr) {
		// Builds one RecordInfo; each record has int style and leiXing and a nested goods array of
		// RllInfo items.
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			RecordInfo info = new RecordInfo();
			info.err = jsonObject.getInt("err");
			if (info.err == 0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				JSONArray array = new JSONArray(jsonObject.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					RecordLvInfo lvInfo = new RecordLvInfo();
					lvInfo.beiZhu = obj.getString("beiZhu");
					lvInfo.style = obj.getInt("style");
					lvInfo.time = obj.getString("time");
					lvInfo.leiXing = obj.getInt("leiXing");
					List l_ = new ArrayList();
					JSONArray array_ = obj.getJSONArray("goods");
					for (int j = 0; j < array_.length(); j++) {
						JSONObject o = (JSONObject) array_.get(j);
						RllInfo llinfo = new RllInfo();
						llinfo.huoHao = o.getString("huoHao");
						llinfo.num = o.getString("num");
						llinfo.title = o.getString("title");

						l_.add(llinfo);
					}
					lvInfo.list = l_;
					l.add(lvInfo);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 货品库存盘点数据 **/
	private List getDQKC(String jsonStr) {
		// Builds one GmInfo of GmLvInfo items with chanPin, huoHao and shengYu; the bean is
		// created outside the try, but only added after all reads succeed.
		List list = new ArrayList();
		GmInfo info = new GmInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			info.err = jsonObject.getInt("err");
			if (info.err == 0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");

				JSONArray array = new JSONArray(jsonObject.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					GmLvInfo info_ = new GmLvInfo();
					info_.chanPin = obj.getString("chanPin");
					info_.huoHao = obj.getString("huoHao");
					info_.shengYu = obj.getString("shengYu");
					info_.flag = false;
					l.add(info_);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 货品盘点数据 **/
	private List getXZSP(String jsonStr) {
		// Same as getDQKC except each item also reads goodsid into goodsId.
		List list = new ArrayList();
		GmInfo info = new GmInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			info.err = jsonObject.getInt("err");
			if (info.err == 0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");

				JSONArray array = new JSONArray(jsonObject.getString("info"));
				List l = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					GmLvInfo info_ = new GmLvInfo();
					info_.chanPin = obj.getString("chanPin");
					info_.huoHao = obj.getString("huoHao");
					info_.shengYu = obj.getString("shengYu");
					info_.goodsId = obj.getString("goodsid");
					info_.flag = false;
					l.add(info_);
				}
				info.list = l;
			}
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 更多里面详细数据 **/
	private List getRd(String jsonStr) {
		// Builds one RdInfo with no err check: state, total, details and goods are always
		// required.
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			RdInfo info = new RdInfo();
			info.state = jsonObject.getString("state");
			info.total = jsonObject.getString("total");
			JSONArray JsonArray = new JSONArray(jsonObject.getString("details"));
			List l = new ArrayList();
			for (int i = 0; i < JsonArray.length(); i++) {
				JSONObject obj = (JSONObject) JsonArray.get(i);
				RdStrInfo info_ = new RdStrInfo();
				info_.str = obj.getString("str");
				info_.val = obj.getString("val");
				// Each detail pair is stored as one string joined by a colon; for example str
				// "Fee" and val "3" become "Fee:3".
				l.add(info_.str + ":" + info_.val);
			}
			info.str = l;
			// goods entries become RdLvInfo items; fromid is the only int field in each entry.
			JsonArray = new JSONArray(jsonObject.getString("goods"));
			l = new ArrayList();
			for (int i = 0; i < JsonArray.length(); i++) {
				JSONObject obj = (JSONObject) JsonArray.get(i);
				RdLvInfo info_ = new RdLvInfo();
				info_.from = obj.getString("from");
				info_.img = obj.getString("img");
				info_.num = obj.getString("num");
				info_.orderNum = obj.getString("orderNum");
				info_.price = obj.getString("price");
				info_.title = obj.getString("title");
				info_.id = obj.getString("id");
				Log.e("lv.id", info_.id);
				info_.fromid = obj.getInt("fromid");
				l.add(info_);
			}
			info.goods = l;
			list.add(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
    //筛选
    private List getShaiXuan(String json) {
        // Builds one ShaiXuanInfo; for err 0 it reads pinLei and pinPai as flat lists of
        // ShaiXuanLvInfo and info as groups, each with its own nested in list.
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

                JSONArray jsonArray4 = json_allLv.getJSONArray("info");
                List<ShaiXuanXiaoLvInfo> lvLists3 = new ArrayList();
                for (int j = 0; j < jsonArray4.length(); j++) {
                    JSONObject jsonObject4 = (JSONObject) jsonArray4.get(j);
                    ShaiXuanXiaoLvInfo lvInfo = new ShaiXuanXiaoLvInfo();
                    lvInfo.title = jsonObject4.getString("title");
                    lvInfo.value = jsonObject4.getString("value");
                    // in must be a real array inside each group; its entries reuse ShaiXuanLvInfo
                    // with flag, title and value.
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
        // Builds one TuiJianInfo; entries are read only for err 0 with a non-zero allpage, each as
        // a HuoYuanLvInfo with the same keys getHuoYuan reads.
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
     * Same structure as getTuiJian, but each item reads zhiDing instead of flag.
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
        // Builds one HuoYuanDetailsInfo. The bean is added to the result before the goods array is
        // parsed, and goods is parsed whatever err says, so a failure there still returns the
        // bean, with goods unset.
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

                List<String>list6=new ArrayList<>();
                // directShareImg fills shareList and imgs fills imgs; both must be real string
                // arrays.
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
            lvLists.add(hyInfo);

            // goods are parsed regardless of err
            JSONArray jsonArray5 = json_allLv.getJSONArray("goods");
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
     * Builds one GoodsInfo for newGoodsUrl; unlike getGoodsLv it also reads pinLei and per-item
     * hasVideo, isBiao and jieYuanTime.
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
     * Builds one NewGoodsGuangGaoInfo; for err 0 it reads the single image and link plus an imgs
     * array of AdverstInfo pairs.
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
     * Builds one LearnPersonInfo: profile fields plus LearnInfo entries parsed with the same keys
     * and isVideo rule as getLearnLv.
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
                    if (learnInfo.isVideo.equals("0")){
                        learnInfo. isHtml=jsonObject2.getInt("isHtml");
                    }

                    learnInfo.name = jsonObject2.getString("name");
                    learnInfo. id=jsonObject2.getString("id");
                    learnInfo.choose=false;
                    learnInfo.style=jsonObject2.getString("style");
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
        // Builds one GongDanInfo; for err 0 each info entry gives id, title, time and an int
        // state.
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
        // Builds one GddInfo; the top-level imgs and each entry's imgs are both required arrays,
        // empty ones giving empty lists.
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
     * Builds one DuDaoListInfo for two endpoints; isUpgradeAgent is read only for
     * duDao_list_getUrl.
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
     * Builds one DuDaoDetailsInfo; for err 0 it reads three title and value pairs and a list of
     * DddLvInfo rows.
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
     * Builds one DuDaoInfo; levels becomes a list of strings in str, and info rows become
     * DddLvInfo items, the same row type getDuDaoDetails uses.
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

    /**
     * Builds one KflInfo of KflLvInfo entries with head, name and kf_id.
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
     * Builds one DdoInfo; like getRebate, each entry feeds list and a parallel str list of num
     * values, kept index for index.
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
     * Builds one FenLeiInfo. num is read before the err check, so every reply must carry it; each
     * pinLei group holds a nested leiXing list of LeiXingInfo items.
     */
    private List getFenLei(String str) {
        List l= new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            FenLeiInfo info = new FenLeiInfo();
            info.err=j.getInt("err");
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
     * Builds one SetMainInfo; flag is read with getBoolean, so the reply must hold true or false
     * for each entry.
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
     * Builds one LiveSqInfo; for err 0 the live fields are read, and the share block only when
     * state is 2.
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
                if(info.state==2){
                    JSONObject info_2 = j.getJSONObject("shareInfo");
                    info.shareImg=info_2.getString("shareImg");
                    // shareId arrives as a number and is turned into text by concatenation; for
                    // example 42 becomes "42".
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
     * Builds one DdGuanLianInfo with list and a parallel str of num values, the same pairing
     * getDdo uses.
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
     * Builds one LiveGoodsInfo for three endpoints; total is always read for err 0, while page,
     * allpage and the per-item isAdd are read only for live_goods_listUrl.
     */
    private List getLiveGoodsList(String str,String url){
        List l = new ArrayList();
        try {
            JSONObject j = new JSONObject(str);
            LiveGoodsInfo info = new LiveGoodsInfo();
            info.err=j.getInt("err");
            if(info.err==0){
                info.total=j.getInt("total");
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
     * Builds one NewSgAdvInfo; BuildList uses it for both newSg_guangGaoUrl and newZc_listUrl.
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
     * Builds one NewSgListInfo without the share and navTitle block that getUpdataNewSgList reads;
     * items carry the same keys except isOnShelf.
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
                    JSONArray j_a_l = j_i.getJSONArray("productImgs");
                    List<String> list = new ArrayList<>();
                    for(int l_i=0;l_i<j_a_l.length();l_i++){
                        list.add(j_a_l.getString(l_i));
                    }
                    info_lv.ImgList=list;
                    List<SgClassInfo> l_ = new ArrayList<>();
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
     * Builds one NewSgDetailsInfo; shareImgs becomes a string list and info entries become
     * NsdLvInfo with two int counts.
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
                info.shareImgs = new ArrayList<>();
                JSONArray j_a =j.getJSONArray("shareImgs");
                for(int k=0;k<j_a.length();k++){
                    info.shareImgs.add(j_a.getString(k));
                }
                List<NsdLvInfo> lv_l = new ArrayList<>();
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
     * Builds one OnlineFeiLeiInfo of share fields plus title and value pairs.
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
     * Builds one OnlineListInfo; each entry has state, isShouCang and duanKou as ints and
     * seventeen string fields.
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
     * Builds one LhsInfo; each entry has an int state and five strings.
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
     * Builds one FragLiveInfo; entries add live and share fields to the getLhs item keys.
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

    /**
     * Builds one TgInfo with notice fields and TgLvInfo entries; num, isOne, state and state_one
     * are ints.
     */
    private List getTg(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            TgInfo mt = new TgInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                mt.page = obj.getInt("page");
                mt.allpage = obj.getInt("allpage");
                mt.isTongZhi = obj.getInt("isTongZhi");
                mt.title = obj.getString("title");
                mt.value = obj.getString("value");
                List<TgLvInfo> lvList = new ArrayList<>();
                JSONArray jsonArray = obj.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    TgLvInfo mtLv = new TgLvInfo();
                    mtLv.title = jsonObject.getString("title");
                    mtLv.person = jsonObject.getString("person");
                    mtLv.id = jsonObject.getString("id");
                    mtLv.img = jsonObject.getString("img");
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
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one TgdInfo. The img array entries are cast to String, so each must be a JSON string;
     * a number there raises ClassCastException outside the handler.
     */
    private List getTgd(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            TgdInfo mt = new TgdInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
                JSONArray jsonArrayImg = obj.getJSONArray("img");
                for (int i = 0; i < jsonArrayImg.length(); i++){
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
     * Builds one TpInfo; headImg is a string array, and info entries become TpLvInfo items.
     */
    private List getTp(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            TpInfo mt = new TpInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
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
     * Builds one MtInfo of MtLvInfo entries; isOne, state and state_one are ints.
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
     * Builds one MtdInfo: member rows go to list as TgdLvInfo and goods rows to hot as TpLvInfo,
     * reusing the item types of getTgd and getTp.
     */
    private List getMtd(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            MtdInfo mt = new MtdInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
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
                mt.hot = lvList2;
            }
            list.add(mt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one BsInfo: imgs fills buy_imgs, jj_imgs fills sell_imgs, and info rows become
     * SqdLvInfo items each with its own imgs list.
     */
    private List getBs(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            BsInfo mt = new BsInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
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
                mt.num = obj.getString("num");
                List<String> img2 = new ArrayList<>();
                JSONArray jsonArrayImg2 = obj.getJSONArray("jj_imgs");
                for (int i = 0; i < jsonArrayImg2.length(); i++){
                    img2.add((String) jsonArrayImg2.get(i));
                }
                mt.sell_imgs = img2;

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
     * Builds one SellListInfo; each order has max_price as a double, style, style_tk,
     * orderSourceid and isShouHou as ints, and a nested goodsInfo list.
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
                    mtLv.max_price = jsonObject.getDouble("max_price");
                    mtLv.price_xg = jsonObject.getString("price_xg");
                    mtLv.style_tk = jsonObject.getInt("style_tk");
                    mtLv.orderSourceid = jsonObject.getInt("orderSourceid");
                    mtLv.isShouHou = jsonObject.getInt("isShouHou");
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
     * Builds one SodInfo; the goods rows come from goodsInfo inside a nested info object, not from
     * the top level.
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
                JSONObject jsonObject = obj.getJSONObject("info");
                JSONArray jsonArray2 = jsonObject.getJSONArray("goodsInfo");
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
     * Builds one SqdInfo; info rows use the same SqdLvInfo shape getBs builds.
     */
    private List getSqd(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            SqdInfo mt = new SqdInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
                List<String> img = new ArrayList<>();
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
     * Builds one PpInfo; each group's person entries are parsed into LoginInfo objects with the
     * same user keys getLogin reads, except isInShop.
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
                    JSONArray jsonArray2 = jsonObject.getJSONArray("person");
                    List<LoginInfo> lvList2 = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); j++){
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
                        mtLv2.oldVip = jsonObject2.getInt("oldVIP");
                        lvList2.add(mtLv2);
                        // The person list is attached inside the loop, so a group with an empty
                        // person array keeps PpLvInfo's initial list value.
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
     * Builds one StoreInfo; each entry is a StoreLvInfo with the login user keys plus img and
     * title.
     */
    private List getStore(String json){
        List list = new ArrayList();
        try {
            JSONObject obj = new JSONObject(json);
            StoreInfo mt = new StoreInfo();
            mt.err = obj.getInt("err");
            if (mt.err == 0){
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
    /**
     * Builds one MgInfo; for err 0 each entry gives a MgLvInfo with an int state.
     */
    private List getMgList(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            MgInfo info = new MgInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                info.page = json.getInt("page");
                info.allpage = json.getInt("allpage");
                List<MgLvInfo> list_lv = new ArrayList<MgLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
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
                info.list = list_lv;
            }
            list.add(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one MgdInfo; the category array holds arrays of strings and becomes a list of lists.
     * Example: [["a","b"],["c"]] gives two inner lists of sizes 2 and 1.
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
     * Builds one LoginJiLuInfo: img_gouMai fills gouMai, img_guanZhu fills guangZhu, times fills
     * times, loginData rows become LoginDataInfo and info rows LoginFangWenInfo.
     */
    private List getLr(String string) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(string);
            LoginJiLuInfo info = new LoginJiLuInfo();
            info.err = json.getInt("err");
            if (info.err == 0) {
                List<String> list_gouMai = new ArrayList<>();
                JSONArray jsonArray_gouMai = json.getJSONArray("img_gouMai");
                for (int i = 0; i < jsonArray_gouMai.length(); i++) {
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
     * Builds one NewVideoInfo for live_videoUrl with paging, a videoId and NewVideoLvInfo entries
     * where zan and isZan are ints.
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
     * Builds one VideoListInfo with share fields at the top level, unlike getNewVideoList which
     * reads them from listShareInfo; zanNum is a double.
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
     * Builds one VideoPersonInfo; seeNum and zanNum are doubles at the top level while each item's
     * seeNum is an int.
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
                info.seeNum = json.getDouble("seeNum");
                info.total = json.getString("total");
                info.zanNum = json.getDouble("zanNum");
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
     * Builds one KfqInfo of title and value pairs.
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
     * Public twin of getUpdataNewSgList, used by BuildList for agent_zcList; it reads the same
     * keys into the same NewSgListInfo and NewSgListLvInfo types.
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
                List<NewSgListLvInfo> list_lv = new ArrayList<NewSgListLvInfo>();
                JSONArray jsonArray_lv = json.getJSONArray("info");
                for (int i = 0; i < jsonArray_lv.length(); i++) {
                    JSONObject json_lv = (JSONObject) jsonArray_lv.get(i);
                    NewSgListLvInfo info_lv = new NewSgListLvInfo();
                    info_lv.isTiXing = json_lv.getInt("isTiXing");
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
     * Public; parses agent_tgList replies into one TgInfo, adding onShelfCount, navTitle and a
     * listShareInfo block to the getTg fields, and isOnShelf per item.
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
