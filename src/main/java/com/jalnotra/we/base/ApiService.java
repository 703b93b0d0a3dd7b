/*
 * Retrofit contract for the app's backend and a video host. Most constants are complete endpoint
 * URLs: a host, then "?service=", then a Module.Method service name. A caller therefore adds any
 * further parameters with "&" and hands the whole string to one of the @Url methods. UPDATE
 * already ends in "&configName=" and expects only the value appended. Share and H5 constants are
 * page addresses that take an id or a query string appended. Every method returns an RxJava
 * Observable, and most wrap their body in ResultResponse, which SubscriberCallBack can unwrap.
 */
package com.jalnotra.we.base;

import com.jalnotra.we.bean.NewsListBean;
import com.jalnotra.we.model.CommentList;
import com.jalnotra.we.model.NewsDetail;
import com.jalnotra.we.model.VideoModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

  /**
   * Production host, with a trailing slash so "?service=" follows it directly; every
   * API_SERVER_URL endpoint below is built from it.
   */
  public static final String HOST = "http://api.sportsapp.example/";
  
  // 测试地址
  String TEST_HOST = "http://203.0.113.10/";

  /**
   * Same shape as API_SERVER_URL but on TEST_HOST. The endpoint constants here all concatenate
   * API_SERVER_URL, so moving one to the test server means building it from this prefix instead.
   */
  public static final String API_TEST_URL = TEST_HOST + "?service=";
  // 正式地址
  public static final String API_SERVER_URL = HOST + "?service=";

  /**
   * No trailing slash here, so any path joined to it by concatenation must bring its own leading
   * slash, as the slash-prefixed paths below do.
   */
  public static final String HOST_VIDEO = "http://i.snssdk.com";

  public static final String URL_ARTICLE_FEED = "/api/article/recent/";

  /**
   * Relative path with no leading slash, used by getComment; Retrofit resolves it against the base
   * URL of whichever Retrofit instance builds this interface.
   */
  public static final String URL_COMMENT_LIST = "comment/list/";

  /**
   * The two %s are filled in order by String.format. For example, format(URL_VIDEO, "abc", "123")
   * gives "/video/urls/v/1/toutiao/mp4/abc?r=123".
   */
  public static final String URL_VIDEO = "/video/urls/v/1/toutiao/mp4/%s?r=%s";

  public static final String PIC_HOST = "http://cdn.sportsapp.example/";

  //首页
  public static final String HOME_TOP_TAB = API_SERVER_URL + "WeOpen.ConsultClassList";// 获取资讯分类 − 首页顶部分类

  /**
   * Expands to HOST + "?service=WeOpen.ConsultList". Because the query string has already started,
   * paging or category parameters must be appended as "&name=value", not "?name=value".
   */
  public static final String HOME_TAB_NEWS_LIST = API_SERVER_URL + "WeOpen.ConsultList"; //资讯列表

  public static final String HOME_RECOMMEND = API_SERVER_URL + "WeOpen.GetRedisConsultList"; //资讯推荐

  public static final String HOME_HOT_BANNER = API_SERVER_URL + "WeOpen.BannerList"; //banner(最新热闻， 推荐 首页)-列表

  /**
   * Resolves to exactly the same string as HOME_TAB_NEWS_LIST, so any difference between the two
   * lists can only come from the parameters the caller appends.
   */
  public static final String HOME_HOT_NEWS = API_SERVER_URL + "WeOpen.ConsultList"; //资讯列表(最新热闻)

  public static final String HOME_NEWS_DETAILS = API_SERVER_URL + "WeOpen.ConsultDetail";//资讯详情

  public static final String HOME_FAST_NEWS_TYPE_LIST = API_SERVER_URL + "WeOpen.NewConsultClassList";//快讯分类列表

  public static final String HOME_FAST_NEWS_LIST = API_SERVER_URL + "WeOpen.NewConsultList";//快讯列表

  public static final String HOME_COMMENT_LIST = API_SERVER_URL + "WeOpen.CommentList"; //评论列表

  public static final String HOME_INSERT_COMMENT = API_SERVER_URL + "WeConsult.InsertComment";//添加评论

  public static final String HOME_INSERT_COMMENT_LIKE = API_SERVER_URL + "WeConsult.InsertCommentLike";//点赞

  public static final String HOME_DELETE_COMMENT_LIKE = API_SERVER_URL + "WeConsult.DeleteCommentLike";//取消点赞

  public static final String BROKE_THE_NEWS = API_SERVER_URL + "WeOpen.GetOKOOONews";//爆料

  //赛程表

  public static final String SCHEDULE_LIST_TO_DOWN = API_SERVER_URL + "WeOpen.MatchListTwoBefore";//下拉获取赛程列表

  /**
   * Pairs with SCHEDULE_LIST_TO_DOWN: the Before service backs pull-down refresh and this After
   * service backs pull-up loading of the schedule list.
   */
  public static final String SCHEDULE_LIST_TO_UP = API_SERVER_URL + "WeOpen.MatchListTwoAfter";//上拉加载获取赛程列表

  public static final String SCHEDULE_DETAILS = API_SERVER_URL + "WeOpen.MatchDetailTwo";//详情加载

  public static final String SCHEDULE_FOOTBALL_DATA_RECORD = API_SERVER_URL + "WeOpen.MatchSoccerHistory";//足球的数据榜

  public static final String SCHEDULE_FOOTBALL_DATA_SQUAD = API_SERVER_URL + "WeOpen.MatchSoccerPlayer";//足球球员的数据情况

  public static final String SCHEDULE_BASKETBALL_DATA_RECORD = API_SERVER_URL + "WeOpen.MatchBasketballHistory";//篮球数据榜

  public static final String SCHEDULE_BASKETBALL_DATA_SQUAD = API_SERVER_URL + "WeOpen.MatchBasketballPlayer";//篮球球员数据

  public static final String SCHEDULE_CHAT_COMMENT = API_SERVER_URL + "WeOpen.MatchCommentList";//聊聊的评论列表

  public static final String SCHEDULE_CHAT_INSERT_COMMENT = API_SERVER_URL + "WeMatch.InsertCommentTwo";//添加聊聊评论

  public static final String LIVE_LINE = API_SERVER_URL + "WeOpen.GetLiveList";//直播线路

  public static final String TEXT_LIVE_HISTORY = API_SERVER_URL + "WeOpen.MatchLiveSoccerBroadcast";//图文直播的路线

  /**
   * The id is appended after "#", inside the URL fragment, which browsers never send in the HTTP
   * request, so only the page's own script can read it; the other share URLs follow the same
   * pattern.
   */
  public static final String ScheduleBrokeShareUrl = "http://admin.sportsapp.example/phone/#/live?id=";//赛事分享地址

  //视频
  public static final String VIDEO_LIST = API_SERVER_URL + "WeOpen.VideoConsultList";//接口视频列表

  public static final String VIDEO_NORMAL = API_SERVER_URL + "WeOpen.FirstVideoConsultList";//视频版块普通视频列表

  public static final String VIDEO_Jijin = API_SERVER_URL + "WeOpen.GoodVideoConsultList";//集锦视频

  public static final String VIDEO_HOT_POINT = API_SERVER_URL + "WeOpen.HotVideoConsultList";//热点视频

  public static final String VideoShareUrl = "http://admin.sportsapp.example/phone/#/video?id=";//视频版块分享

  //预约
  public static final String YUYUE_LIST = API_SERVER_URL + "WeMatch.BespeakListTwo";//预约列表

  public static final String ADD_YUYUE = API_SERVER_URL + "WeMatch.MakeBespeakTwo";//添加预约

  public static final String DELETE_YUYUE = API_SERVER_URL + "WeMatch.DeleteBespeak";//删除预约

  //排行
  public static final String RANKING = API_SERVER_URL + "WeOpen.RankingList";//排行列表
  
  //登录注册
  public static final String LOGIN = API_SERVER_URL + "WeOpen.LoginOther";//登录

  public static final String LOGIN_CODE = API_SERVER_URL + "WeOpen.LoginCode";//验证码登录

  public static final String PWD_LOGIN = API_SERVER_URL + "WeOpen.Login"; //密码登录

  public static final String EXIST = API_SERVER_URL + "WeUser.LoginOut";//登出

  public static final String REGISTER = API_SERVER_URL + "WeOpen.Register";//注册

  public static final String GET_PHONE_CODE = API_SERVER_URL + "WeOpen.SendMsg";//发送验证码

  //广告弹窗
  public static final String ADVERTISEMENT = API_SERVER_URL + "WeOpen.GetAdvertisingPosition";//首页广告

  public static final String CAI_PIAO_KAI_GUAN = API_SERVER_URL + "WeOpen.GetAdvertisingSwitch";//广告开关

  //任务
  public static final String SIGN_IN = API_SERVER_URL + "WeTask.SignIn";//签到

  public static final String AWAKEN_SHARE = API_SERVER_URL + "WeTask.AwakenTask";//唤醒好友分享成功

  public static final String INCOME_SHARE = API_SERVER_URL + "WeTask.ShareMoney";//签到分享

  public static final String READ_THREE_ARTICLE = API_SERVER_URL + "WeTask.UserRead";//阅读三篇文章领取金币

  public static final String READ_PUSH_ARTICLE = API_SERVER_URL + "WeTask.PushTask";//阅读推送文章

  public static final String SHARE_CONSULT_REWARD = API_SERVER_URL + "WeTask.ShareConsult"; //分享资讯奖励

  public static final String INCOME = API_SERVER_URL + "WeTask.MyPage";//我的收益

  public static final String TASK_RECORD = API_SERVER_URL + "WeTask.NewbieTaskList";//金币记录

  public static final String SHARE_REGISTER = API_SERVER_URL + "WeTask.ShareRegister"; //受邀注册

  public static final String INSERT_INVITATION_CODE = API_SERVER_URL + "WeTask.BindInvitationCode";//绑定邀请码

  public static final String APPRESENTICE_LIST = API_SERVER_URL + "WeTask.SubUserList";//徒弟列表

  public static final String IDENTIFY_APPRENTICE = API_SERVER_URL + "WeUser.UpfMailNickName";//验证邮箱昵称

  public static final String GET_CHEST = API_SERVER_URL + "WeTask.GetChest";//领取宝箱

  public static final String READ_HISTORY = API_SERVER_URL + "WeTask.GetConsultHistory"; //阅读历史

  public static final String DELETE_HISTORY = API_SERVER_URL + "WeTask.CleanConsultHistory";//删除历史记录

  public static final String REFLECTION_RECORD = API_SERVER_URL + "WeTask.WithdrawalsList";//提现记录

  public static final String REFLECTION_DETAIL = API_SERVER_URL + "WeTask.WithdrawalsDetail";//提现详情

  public static final String CASE_GOLD_DETAIL = API_SERVER_URL + "WeTask.MoneyLog";//金币明细

  public static final String GET_CASH = API_SERVER_URL + "WeTask.AddWithdrawals";//立即提现

  public static final String NewsDetailsShareUrl = "http://admin.sportsapp.example/phone/#/consult?id=";//资讯详情分享地址

  public static final String FastNewsShareUrl = "http://admin.sportsapp.example/phone/#/article?id=";//快讯分享地址

  public static final String GET_CASH_ACCOOUNT = API_SERVER_URL + "WeTask.HasBindAccount";//判断是否已经绑定提现账号

  public static final String BIND_REFLECTION_ACCOUNT = API_SERVER_URL + "WeTask.BindUserAccount";//绑定提现账号

  //更新升级
  public static final String UPDATE = API_SERVER_URL + "WeOpen.GetNewVersionNumber&configName=";

  //个人中心
  public static final String GET_QINIU_TOKEN = API_SERVER_URL + "WeOpen.Upload";//获取七牛token

  public static final String MINE_UPDATE_USER_INFO = API_SERVER_URL + "WeUser.UpdateUser";//修改编辑用户信息

  public static final String MINE_GET_ABOUT_AGREEMENT = API_SERVER_URL + "WeOpen.About";  //获取关于我们和协议

  public static final String MINE_TASK_SYSTEM_GET_TASK = API_SERVER_URL + "WeTask.GetTask";  //领取任务

  public static final String PROTOCOL = "http://admin.sportsapp.example/phone/#/about"; //关于h5

  /**
   * Ends with "?", so the caller appends name=value pairs directly, joining several with "&".
   */
  public static final String Questionnaire_H5 = "http://admin.sportsapp.example/phone/#/survey?"; //调研问卷h5

  public static final String QUESTIONS_CLASSIFY = API_SERVER_URL + "WeOpen.GetProblemClass"; //问题分类

  public static final String QUESTIONS_LIST = API_SERVER_URL + "WeOpen.GetProblem"; //问题列表

  public static final String MINE_Message = API_SERVER_URL + "WeUser.MsgList"; //消息列表

  public static final String MINE_DELETE_MESSAGE = API_SERVER_URL + "WeUser.DeleteMsg"; //删除消息

  public static final String MINE_FEEDBACK = API_SERVER_URL + "WeUser.MakeFeedback";  //用户反馈

  public static final String BIND_PHONE_NUMBER = API_SERVER_URL + "WeUser.BindPhone";  //绑定手机号



  @GET
  Observable<ResultResponse<List<NewsListBean>>> getNews(@Url String url);

  @GET
  Observable<ResultResponse<NewsDetail>> getNewsDetail(@Url String url);

  /**
   * Returns the raw ResponseBody with no conversion; the subscriber reads the bytes itself and
   * must close the body when done.
   */
  @GET
  Observable<ResponseBody> getImages(@Url String url);

  /**
   * Retrofit appends each argument as a query parameter after the relative path, and drops any
   * parameter whose value is null; offset and count are passed as strings.
   */
  @GET(URL_COMMENT_LIST)
  Observable<ResultResponse<CommentList>> getComment(@Query("group_id") String group_id, @Query("item_id") String item_id,
      @Query("offset") String offset, @Query("count") String count);

  /**
   * The page body arrives as a String, produced by whatever converter the Retrofit instance is
   * built with, rather than wrapped in ResultResponse.
   */
  @GET
  Observable<String> getVideoHtml(@Url String url);

  /**
   * Takes the full video URL, for example one built from HOST_VIDEO and a formatted URL_VIDEO.
   */
  @GET
  Observable<ResultResponse<VideoModel>> getVideoData(@Url String url);
}
