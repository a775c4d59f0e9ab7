/*
 * Holds one map point with coordinates, address, title, phone and an int distance; it is
 * Java-serializable.
 */
package bean;

import java.io.Serializable;

public class MapInfo implements Serializable{
    public int id;
   // 纬度
    public double Latitude;
    //经度
    public double Longitude;
    public String address;
    public String title;
    public String phone;
    public int dis;
}
