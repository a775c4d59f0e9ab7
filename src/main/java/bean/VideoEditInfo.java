/*
 * Serializable pair of a long time and a path, with toString for printing.
 */
package bean;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public long time;
    public String path;

    @Override
    public String toString() {
        // Quotes time like a string, e.g. VideoEditInfo{path='a.mp4', time='1500'}.
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
