package utils;

import android.util.Log;
import bean.ConfigInfo;
import bean.ConfigLvInfo;
import bean.FriendInfo;
import bean.FriendLvInfo;
import bean.GmInfo;
import bean.GmLvInfo;
import bean.HuoYuanInfo;
import bean.HuoYuanLvInfo;
import bean.HyTuiJianInfo;
import bean.LearnInfo;
import bean.PiFaInfo;
import bean.PiFaLvInfo;
import bean.PkInfo;
import bean.PkLvInfo;
import bean.PlInfo;
import bean.PmkInfo;
import bean.PmkLvInfo;
import bean.PmkdInfo;
import bean.RdInfo;
import bean.RdLvInfo;
import bean.RdStrInfo;
import bean.RecordInfo;
import bean.RecordLvInfo;
import bean.RllInfo;
import bean.SgClassInfo;
import bean.ShouQuanInfo;
import bean.SpInfo;
import bean.SpLvInfo;
import bean.SqInfo;
import bean.SqLvInfo;
import bean.WangQiInfo;
import bean.WangQiLvInfo;
import bean.ZrInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON responses into bean objects. Each method returns a raw List holding exactly
 * one info object when parsing succeeds. Any JSONException is printed and leaves the list empty,
 * so a partly parsed object is never returned. Callers must check for an empty list before reading
 * index 0. Each array element is cast to JSONObject. A non-object element throws
 * ClassCastException, which the catch blocks do not handle, so it reaches the caller.
 */
public class JSONUtils {

	/** 密库产品详情页数据 **/
	private List getPmkd(String jsonStr) {
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			PmkdInfo info = new PmkdInfo();
			info.err = obj.getInt("err");
			// When err is non-zero, only err is filled in and the object is still returned, so
			// callers should branch on err before reading other fields.
			if (info.err == 0) {
				info.id = obj.getString("id");
				info.isVideo = obj.getInt("isVideo");
				// isHtml is read only for video items (isVideo == 1). A non-video response may
				// leave it out without breaking the parse.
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
				// The video fields are read last, so if a video item lacks them, the images and
				// classes already parsed are discarded along with everything else.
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
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			// The header fields and the tuiJian array are read before err is checked. They must be
			// present even in an error response, or the whole result is dropped.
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
				// list is assigned only when err is 0 and allpage is non-zero. An empty result
				// (allpage 0) never reads "info", so the server may leave it out.
				if (info.allpage != 0) {
					// "info" is fetched as text and parsed again as a JSON array. Its contents
					// must be valid array JSON.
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
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			PmkInfo info = new PmkInfo();
			info.err = obj.getInt("err");
			info.allpage = obj.getInt("allpage");
			info.page = obj.getInt("page");
			info.num = obj.getInt("num");

			// Same rule as the other paged lists: items are parsed only when err is 0 and allpage
			// is non-zero.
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
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			ZrInfo info = new ZrInfo();
			info.err = obj.getInt("err");

			// There is no paging here, so "info" is required whenever err is 0, even when it holds
			// no items. The items reuse PmkLvInfo with the same keys as the auction library list.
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
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			WangQiInfo info = new WangQiInfo();
			info.err = obj.getInt("err");
			// allpage and page are read only on success, unlike the source list, which reads them
			// unconditionally.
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
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(jsonStr);

			PkInfo info = new PkInfo();
			info.err = obj.getInt("err");
			// There is no allpage check here, so "info" must be present whenever err is 0, even
			// when there are no pages.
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
		List list = new ArrayList();
		// info is created before the try block, but it is added only after a full parse, so a
		// failure still gives an empty list.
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
					// Every member starts unselected. The selection state lives only on the client
					// and is not part of the response.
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
				// isVideo is a string here, and isHtml is read only when it equals "0". This is
				// the reverse of the product detail parser, which reads isHtml for video items.
				if (info.isVideo.equals("0")) {
					info.isHtml = object.getInt("isHtml");
				}
				info.name = object.getString("name");
				info.id = object.getString("id");
				// choose always starts false after a parse. It is not taken from the response.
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
				// "pingLun" and "imgs" are required arrays when err is 0. Empty arrays give empty
				// lists, not a failure.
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
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(jsonStr);
			PiFaInfo info = new PiFaInfo();
			info.err = object.getInt("err");
			if (info.err == 0) {
				info.allpage = object.getInt("allpage");
				info.page = object.getInt("page");
				// Items are parsed only when allpage is non-zero. Otherwise list is not assigned.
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

					// Each member carries its own "shouQuan" array. A member without it makes the
					// whole response fail to parse.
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
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			ConfigInfo info = new ConfigInfo();
			info.err = jsonObject.getInt("err");
			if (info.err == 0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				// "info" is required whenever err is 0, with no allpage check.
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
					// Each order starts unselected on the client.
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
					// Each record holds a required nested "goods" array, parsed into its own list
					// of RllInfo.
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
		List list = new ArrayList();
		// Created before the try block. A parse failure still returns an empty list, because the
		// add comes last.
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
					// Each item starts unselected.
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
					// The source key is all lower case ("goodsid"), unlike the goodsId field it
					// fills. The stock-count parser above does not read it at all.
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
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// This response has no err field. state, total, "details" and "goods" must always be
			// present.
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
				// Each detail pair is flattened into one "str:val" string, for example str "a" and
				// val "b" give "a:b". The RdStrInfo object is only a temporary holder and is not
				// kept.
				l.add(info_.str + ":" + info_.val);
			}
			info.str = l;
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
				// Logs every goods id at error level while parsing.
				Log.e("lv.id", info_.id);
				// fromid must be numeric. A non-numeric value throws JSONException and drops the
				// whole result.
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

}
