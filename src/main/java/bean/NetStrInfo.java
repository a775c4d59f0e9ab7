package bean;

import base.BaseNetInfo;

//网络请求基类
public class NetStrInfo extends BaseNetInfo {
}
