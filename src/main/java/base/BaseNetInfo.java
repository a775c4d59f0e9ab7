package base;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One request for HttpThread: where to send it, how, and which handler gets the reply.
 */
public class BaseNetInfo {
    /** Screen that sends the request; the loading dialog is shown on it. */
    public Context ctx;
    /** Gets the reply Message: what 200 (reply in obj) or 201 (error text in obj). */
    public Handler hand;
    /** Endpoint, appended to HttpModel.HttpUrl. */
    public String interfaceStr;
    /** 1 POST with PostPramase, 2 GET with GetPramase, 3 multipart upload through BitmapUtils. */
    public int netFlag;
    /** Copied into the reply Message's arg1, so a screen can tell its requests apart. */
    public int arg1;
    /** Whether the loading dialog is shown while the request runs. */
    public boolean isShow = true;
    /** 1: obj is the reply parsed by JSONUtils.BuildList; 2: obj is the reply text. */
    public int backdata = 1;
    /** Query string of a GET, without the leading "?". */
    public String GetPramase;
    /** Form fields of a POST. */
    public List<? extends NameValuePair> PostPramase;
    /** Form fields of an upload, read by BitmapUtils by position. */
    public List<String> strList;
    /** File paths of an upload. */
    public List<String> bitList;
    /** Part-name suffix of each file in bitList, by the same index. */
    public List<String> bit_num;
    /** Official price and category of a goods upload, in that order. */
    public List<String> upgoods;
}
