/*
 * Holds one auction record per product: start price, final price, my bid and bid time, rank,
 * winner name and price, end times and payment status, all as strings.
 */
package bean;

public class MpLvInfo {

    public String productImg;
    public String productID;
    public String productState;
    public String title;
    public String FkEndTime;
    public String MingCi;
    public String QiPaiJia;
    public String finalJia;
    public String ChuJiaTime;
    public String PaiMaiDate;
    public String MyChuJia;
    public String ZhongBiaoName;
    public String ZhongBiaoPrice;
    public String PmEndTime;
    public String userfukuanStatus;
}
