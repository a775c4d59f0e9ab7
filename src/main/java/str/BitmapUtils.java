/*
 * Sends form uploads, with text fields and optional local files, to one of several server
 * endpoints, and hands the reply text back through a callback. `upBit` reads the endpoint name
 * carried in a `NetStrInfo` and passes it to one private sender. That sender builds a multipart
 * form from the positional `strList` values and the file paths in `bitList`, posts it to
 * `HttpModel.HttpUrl` plus that endpoint name, and returns before the reply arrives. When the
 * request finishes, the reply body goes to the one listener field. Most senders first strip
 * surrounding parentheses from the body; if the request fails, the listener gets a fixed failure
 * string instead. The listener must be set with `setListener` before `upBit` is called, because
 * every callback reads that field.
 */
package str;

import android.util.Log;

import bean.NetStrInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import model.HttpModel;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BitmapUtils {

    /**
     * Read by the callbacks when the reply arrives, not when the request is sent. Replacing it
     * while requests are in flight therefore sends their replies to the new listener. All requests
     * from one instance report to this single listener.
     */
    private BackDataReqListener listener;

    /**
     * Handed to the listener when a request fails: a refused reply, which the callers already show
     * as a failure. The post and head picture uploads are answered with "sucess" instead, so theirs
     * read "sucess" "0".
     */
    private static final String FAILED = "{\"err\":\"1\",\"errStr\":\"连接出错\"}";

    /**
     * Compares the endpoint name with each known `HttpModel` constant in turn and runs the first
     * sender that matches. When nothing matches, no request is sent and the listener is never
     * called. A null `interfaceStr` throws a NullPointerException at the first `equals`.
     */
    public  void upBit(NetStrInfo netStrInfo){
        if(netStrInfo.interfaceStr.equals(HttpModel.age_offica)){//代理上传图片
            upLoadOfficaFile(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.upBitUrl)){//我的说说上传
            upBitUrl(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.age_Shop_Up)){//代理店铺上传
            upShopUpUrl(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.agent_UpdatePost)){//代理编辑说说
            upDatePost(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.upHeadUrl)){//上传头像
            upHeadUrlFile(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.gongDan_tiJiaoUrl)){//提交工单上传文件
            upGongDanFile(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.buy_tiJiaoUrl)){//上传文件
            upBuyTiJiao(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.sell_juJueUrl)){//拒绝原因
            upSellJueFile(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.myGoods_upGoodsUrl)||netStrInfo.interfaceStr.equals(HttpModel.myGoods_updateGoodsUrl)){//上传货物或者 更新货物
            myGoodsUpFile(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.advice_upinfo)){//意见反馈
            adviceUpInfo(netStrInfo);
        }else if(netStrInfo.interfaceStr.equals(HttpModel.agentInfoPost)){//修改代理信息
            commonUpData(netStrInfo);
        }
    }
    //修改代理信息
    private void commonUpData(NetStrInfo netStrInfo) {
        // Each call builds its own client with default timeouts. Nothing is shared between
        // requests except the listener field.
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");
        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Reads `strList` by position, so the list needs at least ten entries (0 to 9). With
        // fewer, `get` throws IndexOutOfBoundsException before any request is made and the
        // listener is never called. The `android` part is a fixed value, not taken from the list.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("deviceId",netStrInfo.strList.get(1)).
                addFormDataPart("VIP",netStrInfo.strList.get(2)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(3)).
                addFormDataPart("token",netStrInfo.strList.get(4)).
                addFormDataPart("versionName",netStrInfo.strList.get(5)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(6)).
                addFormDataPart("android","android").
                addFormDataPart("imgUrl",netStrInfo.strList.get(7)).
                addFormDataPart("wechatId",netStrInfo.strList.get(8)).
                addFormDataPart("tel",netStrInfo.strList.get(9));
        // With a null `bitList` the form carries only the text parts. An empty list has the same
        // effect.
        if(netStrInfo.bitList!=null){
            for(int i=0;i<netStrInfo.bitList.size();i++){
                String s=netStrInfo.bitList.get(i);
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                // A path with no file behind it adds no part. The upload goes on with the
                // remaining files rather than failing.
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + 0, file1.getName(), fileBody);
                }
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        // The endpoint name is appended directly to the base URL. For example, a base ending in
        // `/` and a name `a.php` give `base/a.php`.
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        // `enqueue` runs the request on OkHttp's own threads. This method returns at once, and its
        // result arrives only through the listener.
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On a network failure the listener gets a failure reply, so the caller takes down
                // its loading dialog and shows the failure.
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // OkHttp calls `onResponse` for any HTTP reply, error statuses included, so a
                // server error page reaches the listener as if it were data. `string()` reads the
                // whole body into memory.
                String a=response.body().string();
                // When the body starts with "(" and ends with ")", those two are dropped, so a
                // reply of "({"code":1})" reaches the listener as "{"code":1}".
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    /**
     * Same flow as the agent-info sender, but there is no fixed `android` part and position 8 is
     * sent as `content`. It still needs at least ten `strList` entries.
     */
    private void adviceUpInfo(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");
        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("deviceId",netStrInfo.strList.get(1)).
                addFormDataPart("VIP",netStrInfo.strList.get(2)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(3)).
                addFormDataPart("token",netStrInfo.strList.get(4)).
                addFormDataPart("versionName",netStrInfo.strList.get(5)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(6)).
                addFormDataPart("imgUrl",netStrInfo.strList.get(7)).
                addFormDataPart("content",netStrInfo.strList.get(8)).
                addFormDataPart("tel",netStrInfo.strList.get(9));
        if(netStrInfo.bitList!=null){
            // The counter advances for every path, even one whose file is missing. Files at
            // positions 0 and 2, with position 1 missing, are sent as `photo0` and `photo2`, with
            // no `photo1`.
            int c=0;
            for(String s:netStrInfo.bitList){
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + c, file1.getName(), fileBody);
                }
                c++;
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                // A match needs at least two characters, because a lone `(` does not end with `)`.
                // A body of exactly `()` reaches the listener as an empty string.
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }


    //发布广告
    private void upLoadOfficaFile(NetStrInfo netStrInfo) {
        // Needs at least ten `strList` entries. Position 7 is sent as `imgUrls` and position 8 as
        // `name`.
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("deviceId",netStrInfo.strList.get(1)).
                addFormDataPart("VIP",netStrInfo.strList.get(2)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(3)).
                addFormDataPart("token",netStrInfo.strList.get(4)).
                addFormDataPart("versionName",netStrInfo.strList.get(5)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(6)).
                addFormDataPart("android","android").
                addFormDataPart("imgUrls",netStrInfo.strList.get(7)).
                addFormDataPart("name",netStrInfo.strList.get(8)).
                addFormDataPart("tel",netStrInfo.strList.get(9));
        if(netStrInfo.bitList!=null){
            for(int i=0;i<netStrInfo.bitList.size();i++){
                String s=netStrInfo.bitList.get(i);
                // `bit_num` runs parallel to `bitList` and supplies each file's part suffix. For
                // example, paths `[a, b]` with `bit_num` `["2", "5"]` give parts `photo2` and
                // `photo5`. `bit_num` must have at least as many entries as `bitList`, or `get(i)`
                // throws.
                String bitStr=netStrInfo.bit_num.get(i);
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + bitStr, file1.getName(), fileBody);
                }
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // Unlike the other senders, this one does not strip outer parentheses. A body of
                // `({"a":1})` reaches the listener unchanged.
                String a=response.body().string();
                listener.BackData(a);
            }
        });
    }

    private void myGoodsUpFile(NetStrInfo netStrInfo) {
        // The only sender with custom timeouts: 50000 ms, that is 50 seconds, each for connecting
        // and for reading. All other senders keep the client defaults.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(50000, TimeUnit.MILLISECONDS)
                .readTimeout(50000, TimeUnit.MILLISECONDS)
                .build();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Needs at least eleven `strList` entries (0 to 10) and at least two `upgoods` entries,
        // sent as `officalPrice` and `category`.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("deviceId",netStrInfo.strList.get(1)).
                addFormDataPart("VIP",netStrInfo.strList.get(2)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(3)).
                addFormDataPart("token",netStrInfo.strList.get(4)).
                addFormDataPart("versionName",netStrInfo.strList.get(5)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(6)).
                addFormDataPart("title",netStrInfo.strList.get(7)).
                addFormDataPart("value",netStrInfo.strList.get(8)).
                addFormDataPart("price",netStrInfo.strList.get(9)).
                addFormDataPart("num",netStrInfo.strList.get(10)).
                addFormDataPart("android","android").
                addFormDataPart("officalPrice",netStrInfo.upgoods.get(0)).//官方价格
                addFormDataPart("category",netStrInfo.upgoods.get(1));
        // Only the update endpoint adds `goodsId`, `imgUrls` and `videoUrl` from positions 11 to
        // 13. That call therefore needs at least fourteen `strList` entries, while a new upload
        // reads only up to position 10.
        if(netStrInfo.interfaceStr.equals(HttpModel.myGoods_updateGoodsUrl)){
            multipartBuilder.addFormDataPart("goodsId",netStrInfo.strList.get(11));
            multipartBuilder.addFormDataPart("imgUrls",netStrInfo.strList.get(12));
            multipartBuilder.addFormDataPart("videoUrl",netStrInfo.strList.get(13));
        }
        if(netStrInfo.bitList!=null){
            for(int i=0;i<netStrInfo.bitList.size();i++){
                    String s=netStrInfo.bitList.get(i);
                    // File part names come from the parallel `bit_num` list here too, so it must
                    // be at least as long as `bitList`.
                    String bitStr=netStrInfo.bit_num.get(i);
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + bitStr, file1.getName(), fileBody);
                }
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    //卖家拒绝原因
    private void upSellJueFile(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // The field order differs from most senders: `id`, `str` and `style` sit at positions 1 to
        // 3, before `deviceId`. Callers must fill `strList` in this order, with at least ten
        // entries.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("id",netStrInfo.strList.get(1)).
                addFormDataPart("str",netStrInfo.strList.get(2)).
                addFormDataPart("style",netStrInfo.strList.get(3)).
                addFormDataPart("deviceId",netStrInfo.strList.get(4)).
                addFormDataPart("VIP",netStrInfo.strList.get(5)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(6)).
                addFormDataPart("token",netStrInfo.strList.get(7)).
                addFormDataPart("versionName",netStrInfo.strList.get(8)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(9));
        if(netStrInfo.bitList!=null){
            int c=0;
            for(String s:netStrInfo.bitList){
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                // Parts are named from the loop counter, which also counts missing files. The
                // numbering therefore follows each file's position in `bitList`.
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + c, file1.getName(), fileBody);
                }
                c++;
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    //提交购买上传文件
    private void upBuyTiJiao(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Needs at least twelve `strList` entries. `orderId`, `str`, `style`, `num` and `money`
        // take positions 1 to 5, and the usual device and session fields follow from position 6.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("orderId",netStrInfo.strList.get(1)).
                addFormDataPart("str",netStrInfo.strList.get(2)).
                addFormDataPart("style",netStrInfo.strList.get(3)).
                addFormDataPart("num",netStrInfo.strList.get(4)).
                addFormDataPart("money",netStrInfo.strList.get(5)).
                addFormDataPart("deviceId",netStrInfo.strList.get(6)).
                addFormDataPart("VIP",netStrInfo.strList.get(7)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(8)).
                addFormDataPart("token",netStrInfo.strList.get(9)).
                addFormDataPart("versionName",netStrInfo.strList.get(10)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(11));
        if(netStrInfo.bitList!=null){
            int c=0;
            for(String s:netStrInfo.bitList){
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + c, file1.getName(), fileBody);
                }
                c++;
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    //提交工单，上传文件
    private void upGongDanFile(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Sends only three text fields, `userId`, `title` and `value`, from positions 0 to 2. No
        // device or token fields are added.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("title",netStrInfo.strList.get(1)).
                addFormDataPart("value",netStrInfo.strList.get(2));
        if(netStrInfo.bitList!=null){
            int c=0;
            // Files are numbered by their position in `bitList`, as in the other counter-based
            // senders, so a missing file leaves a gap in the `photo` numbers.
            for(String s:netStrInfo.bitList){
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + c, file1.getName(), fileBody);
                }
                c++;
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }
    //修改用户头像
    private void upHeadUrlFile(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");
        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Sends only `userId` and `token`, from the first two `strList` entries, ahead of the file
        // parts.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("token",netStrInfo.strList.get(1));
        if(netStrInfo.bitList!=null){
            for(int i=0;i<netStrInfo.bitList.size();i++){
                String s=netStrInfo.bitList.get(i);
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + 1, file1.getName(), fileBody);
                }
            }
        }

        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                // Besides `"sucess":"0"`, this failure reply carries `headImg` as an empty string.
                listener.BackData("{\"sucess\":\"0\",\"headImg\":\"\"}");
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    //代理说说 编辑说说
    private void upDatePost(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Needs at least eleven `strList` entries. Positions 7 to 10 are sent as `id`, `type`,
        // `imgUrls` and `videoUrl`.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("deviceId",netStrInfo.strList.get(1)).
                addFormDataPart("VIP",netStrInfo.strList.get(2)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(3)).
                addFormDataPart("token",netStrInfo.strList.get(4)).
                addFormDataPart("versionName",netStrInfo.strList.get(5)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(6)).
                addFormDataPart("android","android").
                addFormDataPart("id",netStrInfo.strList.get(7)).
                addFormDataPart("type",netStrInfo.strList.get(8)).
                addFormDataPart("imgUrls",netStrInfo.strList.get(9)).
                addFormDataPart("videoUrl",netStrInfo.strList.get(10));//视频url
        if(netStrInfo.bitList!=null){
            for(int i=0;i<netStrInfo.bitList.size();i++){
                String s=netStrInfo.bitList.get(i);
                // Part suffixes come from `bit_num`, as in the advert and goods senders, rather
                // than from a counter.
                String bitStr=netStrInfo.bit_num.get(i);
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + bitStr, file1.getName(), fileBody);
                }
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    //代理 发布店铺
    private void upShopUpUrl(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Needs at least thirteen `strList` entries. Positions 7 to 12 are sent as `imgUrls`,
        // `brand`, `info`, `slogan`, `wechatId` and `tel`.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("deviceId",netStrInfo.strList.get(1)).
                addFormDataPart("VIP",netStrInfo.strList.get(2)).
                addFormDataPart("kf_yu",netStrInfo.strList.get(3)).
                addFormDataPart("token",netStrInfo.strList.get(4)).
                addFormDataPart("versionName",netStrInfo.strList.get(5)).
                addFormDataPart("dailijibie",netStrInfo.strList.get(6)).
                addFormDataPart("android","android").
                addFormDataPart("imgUrls",netStrInfo.strList.get(7)).
                addFormDataPart("brand",netStrInfo.strList.get(8)).
                addFormDataPart("info",netStrInfo.strList.get(9)).
                addFormDataPart("slogan",netStrInfo.strList.get(10)).
                addFormDataPart("wechatId",netStrInfo.strList.get(11)).
                addFormDataPart("tel",netStrInfo.strList.get(12));
        if(netStrInfo.bitList!=null){
            for(int i=0;i<netStrInfo.bitList.size();i++){
                String s=netStrInfo.bitList.get(i);
                // Each file's suffix is taken from `bit_num` at the same index, so the two lists
                // must be kept in step by the caller.
                String bitStr=netStrInfo.bit_num.get(i);
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + bitStr, file1.getName(), fileBody);
                }
            }
        }
        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                listener.BackData(FAILED);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    //我的说说
    private void upBitUrl(NetStrInfo netStrInfo) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");

        MultipartBody.Builder  multipartBuilder =  new MultipartBody.Builder();
        // Needs at least four `strList` entries, sent as `userId`, `title`, `value` and `see`. No
        // device or token fields are included.
        multipartBuilder.setType(MultipartBody.FORM).
                addFormDataPart("userId",netStrInfo.strList.get(0)).
                addFormDataPart("title",netStrInfo.strList.get(1)).
                addFormDataPart("value",netStrInfo.strList.get(2)).
                addFormDataPart("see",netStrInfo.strList.get(3));
        if(netStrInfo.bitList!=null){
            int c=0;
            // The counter gives part names `photo0`, `photo1` and so on by list position. Missing
            // files are skipped without renumbering the later ones.
            for(String s:netStrInfo.bitList){
                File file1 = new File(s);
                RequestBody fileBody = RequestBody.create(fileType, file1);
                if(file1.exists()){
                    multipartBuilder.addFormDataPart("photo" + c, file1.getName(), fileBody);
                }
                c++;
            }
        }

        MultipartBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(HttpModel.HttpUrl+netStrInfo.interfaceStr)
                .post(requestBody).build();
        okhttp3.Call call1 = client.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("TAG-失败：", e.toString()+"");
                // This failure reply carries only `"sucess":"0"`, with no other keys.
                listener.BackData("{\"sucess\":\"0\"}");
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String a=response.body().string();
                if(a.startsWith("(") && a.endsWith(")")){
                    String s=a.substring(1,a.length()-1);
                    listener.BackData(s);
                }else{
                    listener.BackData(a);
                }
            }
        });
    }

    /**
     * Receives the reply text, with the outer characters stripped wherever the sending method does
     * so, or a failure reply in the endpoint's shape when the request failed. It is called on a
     * background thread.
     */
    public  interface BackDataReqListener {
        /**
         * Called once per request, with either the reply text or the failure string.
         */
        void BackData(String listener);
    }
    /**
     * Returns this instance so that setting the listener and sending can be chained, as in `new
     * BitmapUtils().setListener(l).upBit(info)`. It must run before `upBit`, since the callbacks
     * call the listener directly.
     */
    public BitmapUtils setListener(BackDataReqListener listener) {
        this.listener= listener;
        return this;
    }
}
