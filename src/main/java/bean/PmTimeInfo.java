package bean;

/**
 * changID is a String, though the sample shows 11539 as a number.
 */
public class PmTimeInfo {
    /**
     * "changID":11539，
     * 场次活动ID "changID"
     * "changTime": "12:49__10",
     * "changStatus": "竞拍中",
     * "kaiChangTime": "2018-07-12 12:31"，
     * "leiJi": "10",        竞拍累计金额  10W
     * "endTime": "2018-07-12 12:39"
     */
    public String changTime;
    public String changStatus;
    public String changID;

    // 底部滑动 特有
    public String endTime;
    public String kaiChangTime;

}
