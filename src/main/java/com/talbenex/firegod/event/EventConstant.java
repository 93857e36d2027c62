/*
 * Gathers int codes that name events, from closing screens and refreshing lists to payment
 * results, cover-colour choices, call handling and red packets. The codes are plain ints compared
 * by value, so the two pairs that share a value (23 and 42) cannot be told apart by their code
 * alone.
 */
package com.talbenex.firegod.event;

public class EventConstant {
    public static final int CLOSEDRAWABLE = 0;
    public static final int CLOSELOGINSUCESS = 1;
    public static final int RECORDFINISH = 2;
    public static final int RESTARTCAREMRA = 3;
    public static final int REFRESHPERSONDATA = 4;
  public static final int REFRESHUSERPHOTO = 5;
    public static final  int REFRESH_MUSIC=6;//刷新音乐列表;
    public static final  int REFRESH_IM_MSGNUM=7;  //改变Im消息数目；

    public static final int REFRESH_VIDEO_DEL = 8;  //刷新视频列表；
    public static final int LOGINBYOTHERDERVICES=9; //被挤下线
    public static final int VIDEOACTIVITY_FINISH=11; //关闭DoublePlayerActivity  DoubleRoomActivity VideoRecordActivity
    public static final int JUMP_PERSONAL_INFO=12; //跳转个人资料

    public static final int VISIBILITY_FOR_FENGMIAN=13; //显示封面
    public static final int GONE_FOR_FENGMIAN =14;  //隐藏封面

    public static final int GARY_FENGMIAN_COLOR=15;   //选择封面灰色
    public static final int YELLO_FENGMIAN_COLOR=16;   //选择封面黄色

    /**
     * The value jumps from 16 to 19, so the three cover-colour codes are 15, 16 and 19, with 17
     * and 18 left free.
     */
    public static final int WHITE_FENGMIAN_COLOR=19;  //封面没有选择 白色

    public static final int PAYSUCESS=20;   //支付成功
    public static final int PAYFail=21;    //支付失败
    public static final int PAYSTATUS_TOH5=22;   //支付结果-返回H5;
    public static final int VISIBILITY_BUNNER =23;   //预览弹幕
    /**
     * Has the same value, 23, as VISIBILITY_BUNNER, so an event tagged with either code matches
     * both names.
     */
    public static final int YULAN =23;   //预览

    public static final int SEND_FENGMIAN=24;  //  发送封面

    public static final int ZAN=25;        //点赞

    public static final int CLOSE_ALL_ACTIVITY =30;      //   关闭当前播放activity；

    public static final int DISPLAY_PERSON_ALERT = 31;  //    显示个人 弹窗；

    public static final int SHARE_FIREND = 32;          //    分享IM好友

    public static final int SEND_INTERFACE = 33;        //    分享录制 界面状态值；

    public static final int SEND_CALL =34;              //呼叫用户信息

    public static final int CONNECTION =35;              //判断连接服务器

    public static final int GET_PUSH_INFOMATION =36;

    public static final int CALL_ACCEPT =37;        //主播点击接通按钮发送接通消息；

    public static final int  CALL_TIME=42;         //关闭主持人的通话界面

   public static final int COVER_SERCCEN=40;      //播放器屏幕切换

    public static final int JOIN=39;  //点击进入房间

    /**
     * Reuses 42 from CALL_TIME, whose comment also says it closes the host's call screen.
     */
    public static final int CLOSE_CALL=42; //关闭主持人通话界面

    public static final int SEND_CALL_ID=41; //发送robuserId




    public static final int GET_RED_PACKAGE=44; //领取红包

   public static final int YELLOW=45;  //关闭礼物列表

    /**
     * Declared last but valued 43, filling the gap between 42 and 44, so the codes from 39 upward
     * do not follow declaration order.
     */
    public static final int OPEN_SCREEN=43;
}
