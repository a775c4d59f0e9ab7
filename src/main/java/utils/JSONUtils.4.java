package utils;

import android.util.Log;
import bean.GdInfo;
import bean.GdLvInfo;
import bean.GdXgInfo;
import bean.GfInfo;
import bean.GfLvInfo;
import bean.GongGaoInfo;
import bean.JfInfo;
import bean.JfLvInfo;
import bean.LfInfo;
import bean.LfLvInfo;
import bean.LoginInfo;
import bean.MainInfo;
import bean.MainLvInfo;
import bean.OdInfo;
import bean.PercentInfo;
import bean.PercentLvInfo;
import bean.RebateInfo;
import bean.RebateLvInfo;
import bean.SgClassInfo;
import bean.StartInfo;
import bean.StartLvInfo;
import bean.VipInfo;
import bean.VipLvInfo;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser turns one response string into a list holding at most one info bean. If any required
 * key is missing or malformed, the JSONException is caught and the list comes back empty, so
 * callers must check for an empty list before reading element 0.
 */
public class JSONUtils {

	/*****
	 * 
	 * 解析商品详情
	 * 
	 */
	private List getgoodsDetails(String json) {
		// The bean is built before the try, but it is added to the list only at the end. A failure
		// anywhere drops the partly filled bean.
		List list = new ArrayList();
		GdInfo info = new GdInfo();
		try {
			JSONObject object = new JSONObject(json);
			info.err = object.getString("err");
			// The detail fields, arrays and nested lists are read only when err is "0". Any other
			// err still yields a one-element list whose bean carries only err.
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
				// getString returns the text form of a nested array too, so this key may arrive
				// either as a real array or as a string holding one.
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
				// Unlike the two image lists, getJSONArray here needs a real array. It throws if
				// the value is a string.
				JSONArray classArray = object.getJSONArray("classes");
				for (int i = 0; i < classArray.length(); i++) {
					// The cast assumes every element is an object. Any other element throws
					// ClassCastException, which is not caught here and reaches the caller.
					JSONObject item = (JSONObject) classArray.get(i);
					SgClassInfo classInfo = new SgClassInfo();
					classInfo.flag = item.getInt("flag");
					classInfo.title = item.getString("title");
					classInfo.value = item.getString("value");
					classList.add(classInfo);
				}
				info.l = classList;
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
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			MainInfo info = new MainInfo();
			info.err = object.getString("err");
			// This is read before the err check, so a response without isKFShouQuan yields an
			// empty list even when err is not "0".
			info.isKFShouQuan = object.getString("isKFShouQuan");
			if (info.err.equals("0")) {
				// Reading info through getString and then parsing it accepts both a nested object
				// and a string holding one.
				String infoString = object.getString("info");
				JSONObject obj = new JSONObject(infoString);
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
				// An empty msgs string leaves the list empty. Without this check, new
				// JSONArray("") would throw and discard the whole result.
				if (msgs.length() > 0) {
					JSONArray array = new JSONArray(msgs);
					for (int i = 0; i < array.length(); i++) {
						msgList.add(array.getString(i));
					}
				}
				info.str = msgList;
				List<String> newMsgList = new ArrayList<String>();
				String newMsgs = obj.getString("new_msgs");
				// This is the same empty-string guard, here for new_msgs.
				if (newMsgs.length() > 0) {
					JSONArray array = new JSONArray(newMsgs);
					for (int i = 0; i < array.length(); i++) {
						newMsgList.add(array.getString(i));
					}
				}
				info.msgs = newMsgList;
				List<MainLvInfo> newInfoList = new ArrayList<MainLvInfo>();
				// This key must be a real array, not a string. A missing key fails the whole
				// parse, while an empty array gives an empty list.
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
		List list = new ArrayList();
		StartInfo info = new StartInfo();
		try {
			JSONObject object = new JSONObject(json);
			info.err = object.getString("err");
			if (info.err.equals("0")) {
				// The test searches the whole response text, not just the top-level keys. When the
				// text is absent, isChangeShop and the person fields stay unset and no exception
				// occurs.
				if (json.indexOf("isChangeShop") != -1) {
					info.isChangeShop = object.getString("isChangeShop");
					// The person object is required only when isChangeShop is "1". Its "oldVIP"
					// key is stored in oldVip.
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
				// img, url and adverts are read only when flag is "0" or "1". For any other flag,
				// imgs stays unset.
				if (info.flag.equals("0") || info.flag.equals("1")) {
					info.img = obj.getString("img");
					info.url = obj.getString("url");
					String adverts = obj.getString("adverts");
					List<StartLvInfo> list2 = new ArrayList<StartLvInfo>();
					// adverts may be a real array or a string holding one. If it is an empty
					// string, new JSONArray throws and the whole result is lost.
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
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			GongGaoInfo info = new GongGaoInfo();
			info.err = object.getString("err");
			// All eight info fields are required once err is "0". If one is missing, the list
			// comes back empty.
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
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			LoginInfo info = new LoginInfo();
			info.sucess = object.getString("sucess");
			// Only sucess codes "3", "4" and "5" carry user fields. Any other code yields a bean
			// with just sucess set.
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

	private List getSgHs(String json, String url) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			GfInfo info = new GfInfo();
			// Here err is read as an int, so "0" and 0 both compare equal to 0, while a
			// non-numeric err throws.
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

	private List getGoodsHs(String json, String url) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			GfInfo info = new GfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				// The response key "allpage" is stored in allpae. Both allpage and page are
				// required whenever err is 0.
				info.allpae = object.getInt("allpage");
				info.page = object.getInt("page");
				// When allpage is 0, info is not read at all and list stays unset, so an empty
				// page needs no info key.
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

	private List getLearnHs(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			LfInfo info = new LfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				// In this parser page is read only when allpage is not 0, so a response with
				// allpage 0 may omit page.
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
						// The item key is read exactly as spelled here and stored in title. If the
						// server spelling differs, every item throws.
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

	private List getCard(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			JfInfo info = new JfInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				// info must be a real array here. A string holding one throws.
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
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			OdInfo info = new OdInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				// kf_yu is optional. The raw-text search lets a response without it pass, leaving
				// kefu unset.
				if (json.indexOf("kf_yu") != -1) {
					info.kefu = object.getString("kf_yu");
				}
				info.address = object.getString("address");
				info.buyCount = object.getInt("buyCount");
				// cardMoney and totalMoney are read as doubles, so numeric strings work but an
				// empty string throws.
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
				// The goods lines come from the nested info object. All other order fields are
				// read from the top level of the response.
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

	private List getVip(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			VipInfo info = new VipInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				// These summary fields are read whatever allpage is, so they must be present even
				// when allpage is 0.
				info.shengYuSet = object.getString("shengYuSet");
				info.yiJingSet = object.getString("yiJingSet");
				info.minDiscount = object.getString("minDiscount");
				info.maxDiscount = object.getString("maxDiscount");
				info.isSetDaiLi = object.getString("isSetDaiLi");
				info.isSetDaiLi_new = object.getString("isSetDaiLi_new");
				// With allpage 0, the member list is skipped and list stays unset.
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
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			RebateInfo info = new RebateInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				// This parser has no allpage guard. info is always parsed once err is 0, so an
				// empty page still needs an info array or a string holding one.
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				info.weiJieSuan = object.getString("weiJieSuan");
				info.yiJieSuan = object.getString("yiJieSuan");
				info.yingLin = object.getString("yingLin");
				List<RebateLvInfo> list2 = new ArrayList<RebateLvInfo>();
				String infoString = object.getString("info");
				// numList runs in step with list2, and entry i belongs to item i. A missing num
				// fails the whole parse, so the two lists never differ in length.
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
}
