/*
 * Holds server endpoint addresses as string constants, each made by appending a path to BASE_URL.
 * Interface fields are implicitly public static final, and these concatenations are constant
 * expressions, so every value is fixed at compile time and copied into the classes that read it.
 * The last character of each path shows how added text joins it. After a '?', the added text
 * starts the query string. After a '/', it becomes a further path segment. After a bare word, it
 * runs into that word.
 */
package com.pridario.sports.api;

/**
 * Declares no methods, so its fields can be read as Api.NAME without implementing the interface.
 */
public interface Api {

    /**
     * Every constant here starts with this root. Because the values are folded at compile time,
     * changing it means rebuilding each class that reads any of them, not only this one.
     */
    String BASE_URL = "http://203.0.113.10/sportapi";

    /**
     * 注册界面的接口：注册时需要用到短信验证码和注册两个接口
     */

    //注册
    String REGISTERED = BASE_URL + "/login/register";

    //短信
    String SMS = BASE_URL + "/sms/sendVerifyCode?";

    //忘记密码
    String FORGET_PWD = BASE_URL + "/login/reset/pwd";


    /**
     * 登录界面的接口：登录时需要用到登陆的接口
     */
    //登录
    String LOGIN = BASE_URL + "/login/login?";

    /**
     * 上传图片到服务器，获取图片的地址
     */

    //上传文件
    String UP_FILE = BASE_URL + "/cos/upload/file";


    /**
     * 我的界面的接口
     */

    String USER_INFO = BASE_URL + "/user/info";

    //上传头像
    String UP_HEAD_ICO = BASE_URL + "/user/update/headimg?";

    //修改性别
    String UPDATA_SEX = BASE_URL + "/user/update/gender?";

    //修改昵称
    String UPDATA_NICKNAME = BASE_URL + "/user/update/nickname?";

    //修改所在地
    String UPDATA_CITY = BASE_URL + "/user/update/city?";

    //修改密码
    String UPDATA_PWD = BASE_URL + "/user/resetPassword";


    /**
     * 热门社区,社区首页获取首页数据
     */
    String REMEN = BASE_URL + "/community/special/hot/list";
    /**
     * Like REMEN, this has no trailing separator, so text appended directly runs into the word:
     * TUIJIAN + "5" ends in "list5".
     */
    String TUIJIAN = BASE_URL + "/community/special/recommend/list";

    /**
     * Sits under /user rather than /community, unlike the two special lists above it, and also
     * ends without a separator.
     */
    String MY_FOCUS_CLASS = BASE_URL + "/user/follow/special/list";
    /**
     * 获取系统配置
     */

    String GET_SYSTEM = BASE_URL + "/user/cfg/info?";

    /**
     * Shares the /user/cfg prefix with GET_SYSTEM but lacks its trailing '?'. A query string
     * appended here must supply its own leading '?'.
     */
    String UPDATA_SYSTEM = BASE_URL + "/user/cfg/update";


    /**
     * 社区板块的接口请求
     */

    String SOCIAL_POST_TOP = BASE_URL + "/community/article/top/best/list/";

    /**
     * Ends in '/', so concatenation adds a child path: SOCIAL_POST_LIST + "7" gives BASE_URL +
     * "/community/article/list/7".
     */
    String SOCIAL_POST_LIST = BASE_URL + "/community/article/list/";


    String SOCIAL_DETAILS = BASE_URL + "/community/special/info/";


    /**
     * The follow and unfollow paths differ only by the "cancel" segment after "/user". Both end in
     * '/', so a segment appended to either sits at the same depth under "special".
     */
    String GUANZHU_SONCLASS = BASE_URL + "/user/follow/special/";
    String QUXIAO_GUANZHU_SONCLASS = BASE_URL + "/user/cancel/follow/special/";

    /**
     * Unlike POST_PINGLUN below, which has no separator, this and the comment list end in '/',
     * ready for one more path segment.
     */
    String POST_DETAILS = BASE_URL + "/community/article/info/";

    String POST_COMMUNITY_LIST = BASE_URL + "/community/article/comment/list/";

    /**
     * ZAN + "42" gives BASE_URL + "/user/like/article/42"; the trailing '/' is what separates the
     * appended value.
     */
    String ZAN = BASE_URL + "/user/like/article/";


    String NOZAN = BASE_URL + "/cancel/like/article/";

    /**
     * No trailing '?' or '/', so this address is complete as written unless a caller adds its own
     * separator.
     */
    String POST_PINGLUN = BASE_URL + "/user/comment/article";

    /**
     * These three take a trailing path segment, while the three "my" lists below end in '?'. Text
     * appended to those starts the query string at once and must not begin with another '?'.
     */
    String USER_INFO_1 = BASE_URL + "/other/user/info/";
    String GZ_USER = BASE_URL + "/user/fans/follow/";
    String QUXIAO_GZ_USER = BASE_URL + "/user/cancel/fans/follow/";
    String MY_FANS = BASE_URL + "/user/myfans/list?";
    String MY_GUANZHU_REN = BASE_URL + "/user/myfollow/list?";
    String MY_FABIAO = BASE_URL + "/user/myarticle/list?";

    /**
     * These mirror MY_FANS, MY_GUANZHU_REN and MY_FABIAO under "/other", but end in '/' instead of
     * '?'. Appended text therefore extends the path rather than opening a query.
     */
    String USER_INFO_FS = BASE_URL + "/other/user/myfans/list/";
    String USER_INFO_GZ = BASE_URL + "/other/user/myfollow/list/";
    String USER_INFO_FB = BASE_URL + "/other/user/myarticle/list/";

    /**
     * Whatever is appended becomes the last path segment after "del": MY_FABIAO_DELETE + "3" ends
     * in "/del/3".
     */
    String MY_FABIAO_DELETE = BASE_URL + "/user/myarticle/del/";


    /**
     * Ends in '?', so text appended here forms the query string directly.
     */
    String PUT_POST = BASE_URL + "/user/add/article?";

    //用户发帖接口
    String GET_SOCIAL_MAINCLASS = BASE_URL + "/community/channel/list";
    /**
     * Ends in '/' while GET_SOCIAL_MAINCLASS above does not, so only this one yields a child path
     * when a value is appended.
     */
    String GET_SOCIAL_SON = BASE_URL + "/community/special/list/";



    /**
     * 首页
     */
    //首页Banner
    String HOME_BANNER = BASE_URL + "/home/banner/list/";

    //   首页文章列表
    String HOME_DATA = BASE_URL+ "/home/article/list/";


    //   首页文章点击量
    String HOME_ARTICLE_JULU = BASE_URL+ "/home/article/click/";


    //   首页文章详情
    String HOME_ARTICLE_INFO = BASE_URL+ "/home/article/info/";




    //    足球板块的TAB
    String FOOTBALL_TAB = BASE_URL + "/home/football/special/nav";

    //    足球板块的年份
    String GET_YEAR = BASE_URL + "/home/football/season/select/";

    //    足球板块的积分
    String FOOTBALL_JIFEN = BASE_URL + "/home/football/season/score/";

    //    足球板块的赛程
    String GET_TEAM_SAICHENG_LIST = BASE_URL +"/home/football/season/game/matchs/";
    //    足球板块的赛程轮次
    String GET_TEAM_SAICHENG_LUN_LIST = BASE_URL +"/home/football/season/stages/";

    //    足球板块的球队排名
    String GET_QIUDUI_LIST = BASE_URL+"/home/football/season/team/analysis/data/";

    //    足球板块的球员排名
    String GET_DUIYUAN_LIST = BASE_URL+"/home/football/season/player/analysis/data/";

    //    足球板块的球队排名过滤左边的标题
    String GET_QIUDUI_LIFT_LIST = BASE_URL+ "/home/football/season/team/analysis/select";

    //    足球板块的球员排名过滤左边的标题
    String GET_DUIYUAN_LIFT_LIST = BASE_URL+ "/home/football/season/player/analysis/select";


    //    球队的信息，基本资料
    String GET_TEAM_INFO = BASE_URL +"/home/football/team/base/info/";
    //    球队的数据信息
    String GET_TEAM_DATA_INFO = BASE_URL +"/home/football/team/data/info/";
    //   球队数据中的球队球员
    String GET_TEAM_QIUYUAN_LIST = BASE_URL +"/home/football/team/player/data/";



    //    球员的信息，基本资料
    String GET_PLAYER_INFO = BASE_URL +"/home/football/player/base/info/";
    //    球员的数据信息
    String GET_PLAYER_DATA_INFO = BASE_URL +"/home/football/player/data/info/";
    //   球员的荣誉
    String GET_PLAYER_RONGYU = BASE_URL +"/home/football/player/honor/info/";
    //   球员的转会
    String GET_PLAYER_ZHUANGHUI = BASE_URL +"/home/football/player/transfer/info/";
    //   球员的伤病
    String GET_PLAYER_SHANGBING = BASE_URL +"/home/football/player/injury/info/";
    //   球员的技术特点
    String GET_PLAYER_JISHUTEDIAN = BASE_URL +"/home/football/player/characteristics/info/";

    /**
     * 篮球界面的接口请求
     */
    //    篮球板块的TAB
    String BASKETBALL_TAB = BASE_URL + "/home/basketball/special/nav";
    //    篮球板块的年份
    String BASKETBALL_YEAR = BASE_URL + "/home/basketball/season/select/";

//    篮球球队信息
    String BASKETBALL_INFO = BASE_URL + "/home/basketball/team/base/info/";

    //    球队的数据信息
    String BASKETBALL_QIUDUI_DATA = BASE_URL +"/home/basketball/team/data/info/";
    //   球队中的球员
    String BASKETBALL_QIUDUI_QIUYUAN_LIST = BASE_URL +"/home/basketball/team/player/data/";



    //    球员的信息，基本资料
    String BASKETBALL_QIUYUAN_INFO = BASE_URL +"/home/basketball/player/base/info/";
    //    球员的数据信息
    String BASKETBALL_QIUYUAN_DATA = BASE_URL +"/home/basketball/player/data/info/";
    //   球员的生涯
    String BASKETBALL_QIUYUAN_SHENGYA = BASE_URL +"/home/basketball/player/career/info/";
    //   球员的荣誉
    String BASKETBALL_QIUYUAN_RONGYU = BASE_URL +"/home/basketball/player/honor/info/";


    //    赛程
    String BASKETBALL_SAICHENG_LIST = BASE_URL +"/home/basketball/season/game/matchs/";


    //    球队的积分
    String BASKETBALL_JIFEN = BASE_URL + "/home/basketball/season/score/";

    //    篮球球队排名的左侧
    String BASKETBALL_QD_LEFT_LIST = BASE_URL +"/home/basketball/season/team/analysis/select";

    //    篮球球队排名
    String BASKETBALL_QD_LIST = BASE_URL +"/home/basketball/season/team/analysis/data/";

    //    篮球球员排名的左侧
    String BASKETBALL_QY_LEFT_LIST = BASE_URL +"/home/basketball/season/player/analysis/select";

    //    篮球球员排名
    String BASKETBALL_QY_LIST = BASE_URL +"/home/basketball/season/player/analysis/data/";

//    比赛的列表
    String LQ_BISAI_LIST = BASE_URL +"/home/basketball/game/matchs/list/";


//    直播的比分
    String LQ_BIFEN_LIST = BASE_URL +"/home/basketball/match/live/data";


    /**
     * 比赛的请求数据
     */

    //    比赛的基本信息
    String LQ_BISAI_INFO = BASE_URL +"/home/basketball/game/match/base/info/";

    //    比赛的赛况
    String LQ_BISAI_SAIKUANG = BASE_URL +"/home/basketball/game/match/info/stats/";

    //    比赛的文字直播
    String LQ_BISAI_ZBJ = BASE_URL +"/home/basketball/game/match/text/live/";

    //    比赛的阵容
    String LQ_BISAI_ZHENRONG= BASE_URL +"/home/basketball/game/match/lineup/first/";

    //    比赛的替补
    String LQ_BISAI_ZHENRONG_TIBU= BASE_URL +"/home/basketball/game/match/lineup/substitute/";

    //    比赛的赔率
    String LQ_BISAI_PEILV= BASE_URL +"/home/basketball/game/match/odds/list/";

    //    比赛的预测推荐
    String LQ_CAISHENGFU_TP = BASE_URL +"/basketball/game/match/calculate/do/";
    /**
     * Matches ZQ_BISAI_CAISHENGFU exactly apart from the sport segment, "basketball" here and
     * "football" there.
     */
    String LQ_BISAI_CAISHENGFU = BASE_URL +"/home/basketball/game/match/calculate/info/";

    //比赛的情报
    String LQ_BISAI_BS_QINGBAO = BASE_URL +"/home/basketball/game/match/intelligence/info/vs/";

    //比赛的全部情报信息
    String LQ_QB_INFO = BASE_URL +"/home/basketball/game/match/intelligence/all/info/";


    //篮球 获取 直播使用的 自己的 id
    String LQ_ROOM_ID = BASE_URL +"/home/basketball/live/room/";




    /**
     * 足球的请求数据
     */

    //    比赛的基本信息
    String ZQ_BISAI_INFO = BASE_URL +"/home/football/game/match/base/info/";

    //    比赛的赛况
    String ZQ_BISAI_SAIKUANG = BASE_URL +"/home/football/game/match/info/stats/";

    //    比赛的文字直播
    String ZQ_BISAI_ZBJ = BASE_URL +"/home/football/game/match/text/live/";

    //    比赛的阵容
    String ZQ_BISAI_ZHENRONG= BASE_URL +"/home/football/game/match/lineup/first/";

    //    比赛的替补
    String ZQ_BISAI_ZHENRONG_TIBU= BASE_URL +"/home/football/game/match/lineup/substitute/";

    //    比赛的赔率
    String ZQ_BISAI_PEILV= BASE_URL +"/home/football/game/match/odds/list/";

    //    比赛的预测推荐
    String ZQ_CAISHENGFU_TP = BASE_URL +"/football/game/match/calculate/do/";
    /**
     * ZQ_BISAI_CAISHENGFU + "9" gives BASE_URL + "/home/football/game/match/calculate/info/9".
     */
    String ZQ_BISAI_CAISHENGFU = BASE_URL +"/home/football/game/match/calculate/info/";

    //比赛的情报
    String ZQ_BISAI_BS_QINGBAO = BASE_URL +"/home/football/game/match/intelligence/info/vs/";

    //比赛的近期交锋
    String ZQ_QB_JINQI = BASE_URL +"/home/football/game/match/recent/vs/";

    //比赛的历史交锋
    String ZQ_QB_LISHI = BASE_URL +"/home/football/game/match/history/vs/";
    //比赛的全部情报信息
    String ZQ_QB_INFO = BASE_URL +"/home/football/game/match/intelligence/all/info/";



    //足球 获取 直播使用的 自己的 id
    String ZQ_ROOM_ID = BASE_URL +"/home/football/live/room/";


    //   足球比分
    String ZQ_BIFEN_LIST = BASE_URL +"/home/football/match/live/data";
}
