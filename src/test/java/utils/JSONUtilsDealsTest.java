/*
 * Feeds hand-written JSON replies to JSONUtils.BuildList and checks whether each parses to an
 * object, an empty list or null. The parser is picked by the endpoint URL. The lot-detail cases
 * share one body and differ only in the keys that decide which other keys are required.
 */
package utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import bean.MpInfo;
import bean.PmdInfo;
import model.HttpModel;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The branches of the reply parsers that the auction and VIP screens rest on. */
public class JSONUtilsDealsTest extends AppTest {

    /**
     * Written without braces and without isVideo or productStatus, so each case appends the keys
     * it tests and wraps the whole in braces.
     */
    private static final String LOT = "\"err\":0,\"finalJia\":\"120\",\"huiBiCount\":10,\"id\":\"71\",\"vipFlag\":0,"
            + "\"jiePaiTime\":\"2030-12-31 20:00:00\",\"kaiPaiTime\":\"2024-05-01 20:00:00\",\"myChuJia\":\"\",\"myChuJiaTime\":\"-1\","
            + "\"productInfo\":\"壶\",\"productName\":\"老茶壶\",\"backNum\":\"10\",\"dj\":0,\"shareValue\":\"\",\"qiJia\":\"100\","
            + "\"userfukuanStatus\":0,\"userLevel\":1,\"userXinYongHuiBi\":50,\"xianJia\":\"800\",\"productImgs\":[\"a.png\"],\"classes\":[]";

    private static List<?> parse(String url, String json) {
        return new JSONUtils().BuildList(url, json);
    }

    @Test
    public void lotDetailNeedsVideoAndResultKeysOnlyForItsKindAndStatus() {
        List<?> open = parse(HttpModel.pmdUrl, "{" + LOT + ",\"isVideo\":0,\"productStatus\":2}");
        assertEquals(1, open.size());
        // With isVideo 0 and status 2 no extra keys are needed, so the lot parses and keeps its
        // fields, such as the 800 price cap.
        assertEquals(2, ((PmdInfo) open.get(0)).productStatus);
        assertEquals("800", ((PmdInfo) open.get(0)).xianJia);

        // a video lot must say whether it is a page, and where the video is
        assertTrue(parse(HttpModel.pmdUrl, "{" + LOT + ",\"isVideo\":1,\"productStatus\":2}").isEmpty());
        // a closed lot with a result (3, 4) must name the first and second bidders
        assertTrue(parse(HttpModel.pmdUrl, "{" + LOT + ",\"isVideo\":0,\"productStatus\":4,\"userChuJiaStatus\":10}").isEmpty());
        // one that nobody won (5) needs only the bidder's own status
        List<?> unsold = parse(HttpModel.pmdUrl, "{" + LOT + ",\"isVideo\":0,\"productStatus\":5,\"userChuJiaStatus\":0}");
        assertEquals(1, unsold.size());
        // The lot still parses for status 5, but the test expects no first bidder name to be set.
        assertNull(((PmdInfo) unsold.get(0)).firstName);

        // an error reply still gives its code
        assertEquals(2, ((PmdInfo) parse(HttpModel.pmdUrl, "{\"err\":2}").get(0)).err);
    }

    @Test
    public void myAuctionsNeedNoRowsWithoutPagesAndTakeTheWinnerOnlyOfRevealedLots() {
        // With allpage 0 and no info array, the reply parses, but mpList stays null rather than
        // empty.
        MpInfo none = (MpInfo) parse(HttpModel.myPmUrl, "{\"err\":\"0\",\"allpage\":0}").get(0);
        assertEquals(0, none.allpage);
        assertNull(none.mpList);

        String row = "\"ChuJiaTime\":\"t\",\"finalJia\":\"150\",\"FkEndTime\":\"t\",\"MingCi\":\"0\",\"MyChuJia\":\"150\",\"PaiMaiDate\":\"d\","
                + "\"PmEndTime\":\"e\",\"productID\":\"73\",\"productImg\":\"p.png\",\"QiPaiJia\":\"80\",\"userfukuanStatus\":\"0\",\"title\":\"锡罐\","
                + "\"ZhongBiaoName\":\"赵六\",\"ZhongBiaoPrice\":\"150\"";
        // The two rows are the same but for productState: with 3 the winner's name is kept, with 0
        // it is left null.
        MpInfo lots = (MpInfo) parse(HttpModel.myPmUrl, "{\"err\":\"0\",\"allpage\":1,\"page\":1,\"info\":["
                + "{" + row + ",\"productState\":\"3\"},{" + row + ",\"productState\":\"0\"}]}").get(0);
        assertEquals("赵六", lots.mpList.get(0).ZhongBiaoName);
        assertNull(lots.mpList.get(1).ZhongBiaoName);
    }

    @Test
    public void bidAndLevelRepliesGiveTheirCodeAndAMessageOnlyWhenSent() {
        assertEquals(Arrays.asList("1"), parse(HttpModel.saleUrl, "{\"success\":\"1\"}"));
        // A bid reply without a success key gives null, not an empty list.
        assertNull(parse(HttpModel.saleUrl, "{\"err\":\"0\"}"));
        // The level reply gives err first and adds errMsg only when the reply has one, as the next
        // line shows with err 0 alone.
        assertEquals(Arrays.asList("2", "可设置名额已用完"), parse(HttpModel.levelUrl, "{\"err\":\"2\",\"errMsg\":\"可设置名额已用完\"}"));
        assertEquals(Arrays.asList("0"), parse(HttpModel.levelUrl, "{\"err\":\"0\"}"));
    }
}
