package bean;

public class SgTimeInfo {
    public String kaiChangTime;//开场时间
    public String kaiChangTime2;//开场时间
    /**
     * The unset int value 0 already reads as "none".
     */
    public int changStatus;// 2~imaotai 1~聚划算  0~无 3~京热购
}
