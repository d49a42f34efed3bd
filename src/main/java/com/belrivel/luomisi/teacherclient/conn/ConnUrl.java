package com.belrivel.luomisi.teacherclient.conn;

public class ConnUrl {

    /**
     * A second root on another host than SERVER. BasePost's annotation names SERVER, not this
     * value, so editing it leaves that base's server unchanged.
     */
    public static final String SERVER_URL = "http://school.example/";
    /**
     * Keep the trailing slash, since every path constant below starts without one.
     */
    public static final String SERVER = "http://app.school.example/";

    public static final String PWS_SMS = "port/pws_SMS.php";//密码找回

    public static final String MEMBER_REGISTER = "port/member_register.php";//登录、注册接口
    public static final String SETTING = "port/setting.php";//关于我们 使用说明 获取回调
    public static final String MEMBER = "port/member.php";//个人资料

    public static final String MESSAGE = "port/message.php";//消息中心
    public static final String EDITION = "port/edition.php";//版本

    public static final String MEMBER_GAO = "port/member_gao.php";//添加或修改教龄段位等详细资料

    /**
     * The script name is written in upper case, unlike the other port paths.
     */
    public static final String TEACHER_LEVEL = "port/TEACHER_LEVEL.php";//身份等级
    public static final String TEACHER_INDEX = "port/teacher_index.php";//老师首页
    public static final String TEACHER_PLAY = "port/teacher_play.php";//老师列表
    public static final String TEACHER_CLASSIFY = "port/teacher_classify.php";//类型
    public static final String TEACHER_BRAND = "port/teacher_brand.php";//乐器品牌
    public static final String TEACHER_SHOW = "port/teacher_show.php";//老师详情
    public static final String TEACHER_MUSIC = "port/teacher_music.php";//老师详情-曲谱
    public static final String TEACHER_COMMENT = "port/teacher_comment.php";//老师详情-评价
    public static final String TEACHER_VIDEO = "port/teacher_videos.php";//老师详情-视频
    public static final String TEACHER_SCOURSE = "port/teacher_scourse.php";//老师详情-课程
    public static final String TEACHER_ORDERS = "port/teacher_orders.php";//立即预约
    public static final String TEACHER_TAKE = "port/teacher_take.php";//立即购买

    /**
     * The payment paths live outside port/: Alipay under teacherpay/ and WeChat prepay under
     * wxteacherpay/, both still relative to a root.
     */
    public static final String ALIPAY = "teacherpay/alipay.php";
    public static final String WXPAY_PRE = "wxteacherpay/wxpay_pre.php";//微信

    public static final String TEACHER_NEWS = "port/teacher_news.php";//喜欢-资讯
    /**
     * TEACHER_COLLECTION and TEACHER_MUSICOLLECT carry the same note but name different scripts,
     * so they are not interchangeable.
     */
    public static final String TEACHER_COLLECTION = "port/teacher_collection.php";//喜欢-曲谱
    public static final String TEACHER_MUSICOLLECT = "port/teacher_musicollect.php";//喜欢-曲谱
    public static final String TEACHER_COLLECT = "port/teacher_collect.php";//喜欢-喜欢老师

    public static final String TEACHER_CLASSLIST = "port/teacher_classlist.php";//课程-课程列表
    public static final String TEACHER_PANIMENTLIST = "port/teacher_panimentlist.php";//课程-陪练列表
    public static final String TEACHER_LEARNING = "port/teacher_learning.php";//课程-学习中

    public static final String TEACHER_PEER = "port/teacher_peer.php";//点击陪练提交
    public static final String TEACHER_TEACHER = "port/teacher_teacher.php";//老师添加课程
    public static final String TEACHER_COURSE = "port/teacher_course.php";//课程信息介绍

    public static final String TEACHER_LAUD = "port/teacher_laud.php";//点赞
    public static final String TEACHER_DISCUSS = "port/teacher_discuss.php";//评价

    public static final String TEACHER_MUSICLIST = "port/teacher_musiclist.php";//个人-曲谱列表
    /**
     * The constant name says music-add, but the value is teacher_accom.php. Requests that use this
     * name reach that script.
     */
    public static final String TEACHER_MUSICADD = "port/teacher_accom.php";//个人-添加曲谱
    public static final String TEACHER_ACTIVES = "port/teacher_actives.php";//个人-活动列表
    public static final String TEACHER_GMJL = "port/teacher_gmjl.php";//个人-购买记录

    public static final String TEACHER_MYACTIVES = "port/teacher_myactives.php";//个人-活动中心-我创建的
    public static final String TEACHER_AGREE = "port/teacher_agree.php";//赞
    /**
     * ACTIVE_BAOMING, BAOMING_ADD and CLASS_ENROLL are three separate sign-up scripts, used by
     * ActiveBaomingJson, BaomingAddJson and ClassEnrollJson in that order.
     */
    public static final String ACTIVE_BAOMING = "port/active_baoming.php";//报名加入

    public static final String BAOMING_ADD = "port/baoming_add.php";//声明加入-报名加入

    public static final String CLASS_ENROLL = "port/class_enroll.php";//测试入班-报名加入

    public static final String COURSE_PRICER = "port/course_pricer.php";//课程报价
    public static final String GROUP_LIST = "port/group_list.php";//群列表
    public static final String GROUP_MEMBER = "port/group_member.php";//群成员
    public static final String GROUP_MEMBER_INFO = "port/group_member_info.php";//群成员详情
    public static final String GROUP_KEFU = "port/group_kefu.php";//客服
    public static final String GROUP_USER_LIST = "port/group_user_list.php";//群人员列表
    public static final String GROUP_EDITNAME = "port/group_editname.php";//编辑群名
    public static final String GROUP_INTRODUCTION = "port/group_introduction.php";//群简介
    public static final String GROUP_MEMBER_DEL = "port/group_member_del.php";//删除群人员
    public static final String GROUP_TXL = "port/group_txl.php";//添加老师给联系人
    public static final String ORDER_ADD = "port/order_add.php";//添加购买课程
    public static final String TEL_SHARE = "port/tel_share.php";//检测号码
    public static final String WX_SHARE = "port/wx_share.php";//微信
    public static final String SEARCH_XUEYUAN = "port/search_xueyuan.php";//查询学院
    public static final String GM_MUSIC = "port/gm_music.php";//购买曲谱列表

    /**
     * MEMBER_PASZH and MEMBER_PWS_EDIT carry the same note yet name different scripts.
     * MemberPaszhJson posts phone, password and verification code to MEMBER_PASZH.
     */
    public static final String MEMBER_PASZH = "port/member_paszh.php";// 修改密码
    public static final String MEMBER_PWS_EDIT = "port/member_pws_edit.php";// 修改密码
    public static final String MEMBER_XIANGQI = "port/member_xiangqi.php";// 详情资料
    public static final String MEMBER_XIANGQI_EDIT = "port/member_xiangqi_edit.php";// 修改详情资料
    /**
     * MemberDengluJson posts phone, password and IP here with type "2".
     */
    public static final String MEMBER_DENGLU = "port/member_denglu.php";// 登陆
    public static final String TEACHER_SMS = "port/teacher_SMS.php";// 验证码
}
