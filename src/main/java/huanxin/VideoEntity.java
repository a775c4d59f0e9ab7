/*
 * Mutable record of one video: ID, title, path, size, duration.
 */
package huanxin;

public class VideoEntity {
	public int ID;
	public String title;
	public String filePath;
	public int size;
	public int duration;
}
