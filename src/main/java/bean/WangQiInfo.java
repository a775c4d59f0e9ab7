package bean;

import java.util.List;

public class WangQiInfo {
   /**
    * err, page and allpage are ints and read 0 when unset.
    */
   public int err;//结束码
   public int page;//页码
   public int allpage;//总页码
   public List<WangQiLvInfo> list;//往期数据
}
