package bean;

/**
 * msgType and msgSort are ints, although the sample JSON shows them as strings.
 */
public class NoticeLvInfo
{
/*
"msgId": "消息ID",
"msgType": "消息类型",
"msgToid": "消息",
"msgTitle": "消息标题",
"msgContent": "消息内容",
"isRead": "否已经读1，已读0",
"msgUrl": "消息地址相对地址、地址为空，不用跳转",
"msgSort": "消息标签",
"msgTime": "消息时间"
*/

//:消息ID
    public String msgId;
    //:消息类型
    public int msgType;
    //:消息类型
    public String msgToid;
    //:消息标题
    public String msgTitle;
    //:消息内容
    public String msgContent;
    //:否已经读  --0 未读  1是已读
    public int isRead;
    //:地址相对地址、地址
    public String msgUrl;
    //:消息标签
    public int msgSort;
    //:消息时间
    public String msgTime;
    //小组件的布尔值
    public boolean flag;


}
