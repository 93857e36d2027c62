package com.talbenex.firegod.constants;

public class UrlConstants {


    //正式服务器
    public static String BASEURL = "http://203.0.113.1:8082/firegod/";
    /**
     * Same address as BASEURL but final, so it still gives the release address after BASEURL has
     * been reassigned, for example to DEBUG_BASE.
     */
    public final static String RELEASE_BASE = "http://203.0.113.1:8082/firegod/";
    /**
     * Another host and port; nothing in this class assigns it to BASEURL, so it only takes effect
     * once other code does.
     */
    public final static String DEBUG_BASE = "http://203.0.113.2:4000/firegod/";

    /**
     * The normaluser paths that follow cover registration, logon, logout, captcha requests and
     * checks, password recovery and binding or changing the mobile number.
     */
    public static String GETH5_URL = "portal/api/firegod/normaluser/getProductUrl";

    public static String REGISTER = "portal/api/firegod/normaluser/register";

    public static String LOGIN = "portal/api/firegod/normaluser/logon";

    public static String LOGOUT = "portal/api/firegod/normaluser/logout";

    /**
     * Fetching a captcha and checking it use separate paths, getCaptcha and checkCaptcha.
     */
    public static String GETVERIFYCODE = "portal/api/firegod/normaluser/getCaptcha";

    public static String CHECKCAPTURE = "portal/api/firegod/normaluser/checkCaptcha";

    public static String ADDFEED = "portal/api/firegod/feedback/addfeed";

    /**
     * The personal group holds profile reads and updates, including nickname checks, head image
     * uploads, certification and account changes.
     */
    public static String USERINFO = "portal/api/firegod/personal/information";

    public static String UPDATEPERSONALINFO = "portal/api/firegod/personal/updatePersonalInfo";

    public static String FORGOTPASSWORD = "portal/api/firegod/normaluser/forgetmobilepass";

    public static String PERSONALWORKS = "portal/api/firegod/personal/personalWorks";

    public static String UPDATEPHONE = "portal/api/firegod/normaluser/updatemobile";

    public static String CERTIFICATE = "portal/api/firegod/personal/certificate";

    public static String UPDATEACCOUNT = "portal/api/firegod/personal/updateAccount";

    public static String BINDPHONE = "portal/api/firegod/normaluser/bindmobile";

    public static String CHECKNICKNAME = "portal/api/firegod/personal/checkNickName";

    public static String UPLOADPHOTO = "portal/api/firegod/personal/uploadHeadImg";

    /**
     * The work group covers uploaded works: signing, adding, music lists, comments and replies,
     * play counts, detail and deletion.
     */
    public static String GETSIGN = "portal/api/firegod/work/getsign";

    public static String ADDWORD = "portal/api/firegod/work/addwork";

    /**
     * Both spread paths fetch an index; TOINDEXBYVIDEO uses toworkindex where TOINDEX uses
     * toindex.
     */
    public static String TOINDEX = "portal/api/firegod/spread/toindex";

    public static String TOINDEXBYVIDEO = "portal/api/firegod/spread/toworkindex";

    public static String GETMUSIC = "portal/api/firegod/work/getMusics";

    /**
     * ADDLOVEWORK and LOVE hold the identical addLovelWork path, so a change to the endpoint must
     * be made in both.
     */
    public static String ADDLOVEWORK = "portal/api/firegod/personal/addLovelWork";


    public static String ADD_COMMENT = "portal/api/firegod/work/addComment";

    public static String GET_COMMENT = "portal/api/firegod/work/getComment";

    public static String GET_RE_COMMENT = "portal/api/firegod/work/getReComment";

    public static String ADDBROADCOUNT = "portal/api/firegod/work/addBroadcount";

    public static String REDUCEWORK = "portal/api/firegod/work/reduceWrok";

    public static String LOVE = "portal/api/firegod/personal/addLovelWork";

    /**
     * DELLOVEWORK and DEL_LOVE likewise share the delLovelWork path.
     */
    public static String DELLOVEWORK = "portal/api/firegod/personal/delLovelWork";

    public static String DEL_LOVE = "portal/api/firegod/personal/delLovelWork";

    /**
     * RECOMMENT_USER further down stores this same recommendUser path.
     */
    public static String RECOMMEND_USER = "portal/api/firegod/personal/recommendUser";

    public static String SELECTWORKLIST = "portal/api/firegod/work/selectWorkList";

    /**
     * Despite its name, this path points into paylivebroadcast/livebroadList, not the work group.
     */
    public static String SELECTCITYWORK = "portal/api/firegod/paylivebroadcast/livebroadList";

    /**
     * FANSILIST uses flerlist and FLINGLIST uses flinglist, both in the following group that
     * ADD_FOLLWING also writes to.
     */
    public static String FANSILIST = "portal/api/firegod/following/flerlist";

    public static String FLINGLIST = "portal/api/firegod/following/flinglist";

    public static String SHOWUSERMSG = "portal/api/firegod/personal/showUserMsg";

    public static String UPDATEMSGSTATUS = "portal/api/firegod/personal/updateMsgStatus";

    public static String SELECTFOLLOW = "portal/api/firegod/work/selectFollowWork";

    /**
     * MY_WALLET and BILL_LIST read wallet and bill data; the withdraw paths read settings, apply,
     * list applications and get or set the WeChat openid.
     */
    public static String MY_WALLET = "portal/api/firegod/personal/mywallet";

    public static String BILL_LIST = "portal/api/firegod/accountbill/billlist";

    public static String TXSETTING = "portal/api/firegod/withdraw/setting";

    public static String APPLY = "portal/api/firegod/withdraw/apply";

    public static String APPLY_LIST = "portal/api/firegod/withdraw/list";

    public static String GET_OPENID = "portal/api/firegod/withdraw/getwxopenid";

    public static String SETTING_WXOPENID = "portal/api/firegod/withdraw/setwxopenid";

    /**
     * The blackList server segments are spelled delBack, addBack and backList, and must be kept
     * exactly as written.
     */
    public static String REMOVE_BLACK = "portal/api/firegod/blackList/delBack";

    public static String ADDBACK = "portal/api/firegod/blackList/addBack";

    public static String BLACK_LIST = "portal/api/firegod/blackList/backList";

    public static String ADDPARISE = "portal/api/firegod/parise/addParise";

    public static String PARISELIST = "portal/api/firegod/parise/pariselist";

    public static String PARICE_SETTING = "portal/api/firegod/parise/settinglist";

    /**
     * Final, unlike most neighbours, so the two phonedirector paths cannot be reassigned at
     * runtime.
     */
    public static final String ADD_CONTACT = "portal/api/firegod/phonedirector/add";

    public static final String GET_CONTACT = "portal/api/firegod/phonedirector/list";

    /**
     * Points at report/selectReportList, a list read rather than a submission.
     */
    public static String REPORTVIDEO = "portal/api/firegod/report/selectReportList";

    public static String SEARCH_LOG = "portal/api/firegod/personal/searchLog";

    public static String DEL_SEARCH_LOG = "portal/api/firegod/personal/delSearchLog";

    public static String SEARCH_NICKNAME = "portal/api/firegod/personal/search";

    public static String ADD_FOLLWING = "portal/api/firegod/following/addfollowing";

    public static String DEL_MYVIDEO = "portal/api/firegod/work/delWork";

    /**
     * Same path as RECOMMEND_USER above.
     */
    public static String RECOMMENT_USER = "portal/api/firegod/personal/recommendUser";

    public static String RECOMMEND_LABLE = "portal/api/firegod/personal/recommendLabel";

    public static String PERSON_MESSAGE = "portal/api/firegod/personal/personMsg";

    /**
     * Same personal/personMsg path as PERSON_MESSAGE.
     */
    public static String USER_MESSAGE = "portal/api/firegod/personal/personMsg";

    public static String LABLE_DETAIL = "portal/api/firegod/personal/selectLabelWork";

    public static String GET_DETAIL = "portal/api/firegod/work/getDetail";

    public static String SETWORKTYPE = "portal/api/firegod/personal/setWorkType";

    public static String UPLOAD_FILE = "portal/api/firegod/work/uploadfile";

    /**
     * Gifts, group creation, admin lists and ending a broadcast use livebroadcast, while paid
     * rooms, red packet sending and call records use paylivebroadcast.
     */
    public static String SEND_GIFT = "portal/api/firegod/livebroadcast/sendGift";

    public static String CREATE_GROUP = "portal/api/firegod/livebroadcast/createGroup";

    public static String ADMIN_LIST = "portal/api/firegod/livebroadcast/adminList";

    //礼物列表
    public static String GIFT_LIST = "portal/api/firegod/livebroadcast/giftList";

    public static String FINISH_LIVE = "portal/api/firegod/livebroadcast/endLiveBroadCast";

    public static String AUTOREPLY = "portal/api/firegod/personal/autoReply";

    /**
     * CREATE_RROM opens and EXIT_PAY_ROOM ends a paid room, both under paylivebroadcast.
     */
    public static String CREATE_RROM = "portal/api/firegod/paylivebroadcast/createPayRoom";

    public static String EXIT_PAY_ROOM = "portal/api/firegod/paylivebroadcast/endPayRoom";

    public static String CRETIFICATE_INFO = "portal/api/firegod/personal/certificateInfo";

    //    获取直播送出礼物记录
    public static String GIFT_RECORDS_LIST = "portal/api/firegod/paylivebroadcast/giftLogList";

    public static String GET_LIWU = "";

    //    获取推广数据
    public static String GET_SHARE = "portal/api/firegod/getShare";

    //    获取攻略
    public static String GET_GOOSIP = "portal/api/firegod/notice/getGossip";

    //获取红包列表
    public static String GET_LUCK_MONEY_LIST = "portal/api/firegod/paylivebroadcast/getRedTypeList";

    //发送红包
    public static String SEND_RED_PACTET = "portal/api/firegod/paylivebroadcast/sendRedPactet";

    //获取送给xx的礼物列表
    public static String GET_FIRE_BROAD_GIFT_LIST = "portal/api/firegod/livebroadcast/getFireBroadGiftList";

    //    删除消费记录
    public static String DEL_FIRE_WORK_DETAIL = "portal/api/firegod/paylivebroadcast/delFireWorkDetail";

    //    回拨
    public static String CALL_BACK_FIRE_WORK = "portal/api/firegod/paylivebroadcast/callbackFireWork";

    //直播通话记录
    public static String CALL_RECORD = "portal/api/firegod/paylivebroadcast/callrecordList";

    //打开跟随红包权限
    public static String OPEN_FOLLOW_LUCK_MONEY = "portal/api/firegod/fireredpacket/openOperation";

    //领取烟花赠送的薪水
    public static String PERSONBEAN = "portal/api/firegod/fireredpacket/personBean";

    /**
     * Receiving red packets uses fireredpacket, while sending goes through paylivebroadcast;
     * OPEN_FOLLOW_LUCK_MONEY and OPEN_CONCERN_REDPOCKET share one openOperation path.
     */
    public static String RECEIVEREDPACKET = "portal/api/firegod/fireredpacket/receiveRedPacket";

    //获取兑换ice的比例
    public static String GET_PERSENT = "portal/api/firegod/firecoin/getMoneyToCoinPersent";

    /**
     * Both firecoin paths sit together; GET_PERSENT fetches the conversion rate and CHARGE_COINS
     * charges coins.
     */
    public static String CHARGE_COINS = "portal/api/firegod/firecoin/chargeCoins";

    //开工资
    public static String BEAN_TO_MONEY = "portal/api/firegod/personal/beanToMoney";

    //发起直播 弹出的信息
    public static String GET_USER_INFO = "portal/api/firegod/paylivebroadcast/beforeCreatePayRoom";

    /**
     * Shares the fireredpacket group with PERSONBEAN. SEND_LUCK_MONEY below repeats the
     * sendRedPactet path of SEND_RED_PACTET.
     */
    public static String PERSONBEANTOCOIN = "portal/api/firegod/fireredpacket/personBeanToCoin";

    //    获取直播签名
    public static String GET_USER_SING = "portal/api/firegod/paylivebroadcast/getUserSig";

    //期望 跟随红包
    public static String SEND_LUCK_MONEY = "portal/api/firegod/paylivebroadcast/sendRedPactet";

    /**
     * Read from the promote group, like EVENT_INDEX below.
     */
    public static String TUIGUANG_LIST = "portal/api/firegod/promote/getPromoteEarnDetail";
    public static String EVENT_INDEX = "/firegod/portal/api/firegod/promote/getExtendQrcode";

//    接受红包
    public static final String RECEIVE_REDPOCKET_RECODE = "portal/api/firegod/fireredpacket/receiveRedPacketList";

//    发送红包

    public static final String SEND_REDPOCKET_RECODE = "portal/api/firegod/fireredpacket/sendRedPacketList";

//    获取退款列表

    public static final String REFUND_REDPACKET_LIST = "portal/api/firegod/fireredpacket/refundRedPacketList";

//获取红包设置列表

    public static final String REDPOCKET_SETTING = "portal/api/firegod/fireredpacket/selectRedPacket";

// 清理全部红包
    public static final String CLEAR_REDPACKET = "portal/api/firegod/fireredpacket/clearRedPacket";

//    关注开启红包
    public static final String OPEN_CONCERN_REDPOCKET = "portal/api/firegod/fireredpacket/openOperation";

//    关注按天关闭
    public static final String CLOSE_REDPOCKET = "portal/api/firegod/fireredpacket/closeOperation";

    //清空流水
    public static final String CLEAR_BILL = "portal/api/firegod/accountbill/cleanbill";
}
