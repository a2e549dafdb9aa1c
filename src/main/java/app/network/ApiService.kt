/*
 * Declares the Retrofit interface through which the app reaches its backend: each method is one
 * HTTP request, and Retrofit builds the implementation at runtime. Each method turns its arguments
 * into query parameters, form fields, multipart parts, headers or a body, and decodes the response
 * into the declared model. Every annotation that carries a path gives a full absolute URL, so the
 * base URL of the Retrofit instance does not decide where those requests go. The interface keeps
 * no state; calls relate only through values the caller passes along, such as the lessonRand
 * carried by the start and update listen-record calls. Many paths are declared more than once with
 * different parameter sets or result types, so each screen can call the same endpoint in its own
 * shape. Every method except getSts is a suspend function, so its failures reach the caller as
 * exceptions rather than as return values.
 */
package app.network

import app.network.ApiResponse
import com.dalbevel.jdl.model.JdlSection
import com.dalbevel.model.AIChatCheck
import com.dalbevel.model.AITestBanner
import com.dalbevel.model.AcquisitionInfo
import com.dalbevel.model.AddQuestionResult
import com.dalbevel.model.AgentDeviceInfo
import com.dalbevel.model.AppBanner
import com.dalbevel.model.AreaList
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.BarrageConfig
import com.dalbevel.model.BottomSheetColorData
import com.dalbevel.model.CanEnterFreeCourse
import com.dalbevel.model.ChangeCourseSubject
import com.dalbevel.model.ChangeVersionList
import com.dalbevel.model.CheckCustomizedExam
import com.dalbevel.model.ClassicQuestion
import com.dalbevel.model.CoinChangeStatus
import com.dalbevel.model.CollectionListData
import com.dalbevel.model.CommonConfig
import com.dalbevel.model.ConfigBeforeLogin
import com.dalbevel.model.ContactTeacherInfo
import com.dalbevel.model.CourseLessonsData
import com.dalbevel.model.CourseLevelInfoData
import com.dalbevel.model.CourseList
import com.dalbevel.model.CourseOderType
import com.dalbevel.model.CourseSegmentsData
import com.dalbevel.model.CourseTabConfig
import com.dalbevel.model.EnrollYearNow
import com.dalbevel.model.FilterCondition
import com.dalbevel.model.GiftCourseInfo
import com.dalbevel.model.GiftCourseToken
import com.dalbevel.model.HappyReviewStatus
import com.dalbevel.model.HorizontalCourseLessonsData
import com.dalbevel.model.IsAutoWrongBook
import com.dalbevel.model.LabelLessonInfo
import com.dalbevel.model.LeadLearnEvaluateStatus
import com.dalbevel.model.LikeResultBean
import com.dalbevel.model.ListenRecTime
import com.dalbevel.model.ListenTotalTime
import com.dalbevel.model.LoginLimit
import com.dalbevel.model.LoginQrInfo
import com.dalbevel.model.MyAsk
import com.dalbevel.model.NewMessage
import com.dalbevel.model.NewReplyChats
import com.dalbevel.model.NewReplyData
import com.dalbevel.model.PaiPaiCreate
import com.dalbevel.model.PlanComplete
import com.dalbevel.model.PopUpGiftCourse
import com.dalbevel.model.PreviewData
import com.dalbevel.model.RecentListenInfo
import com.dalbevel.model.RecentListenResult
import com.dalbevel.model.RecommendMenu
import com.dalbevel.model.RemindLoginPad
import com.dalbevel.model.SalesTeacherInfo
import com.dalbevel.model.ScanResultData
import com.dalbevel.model.ListenAuth
import com.dalbevel.model.SchoolInfo
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.model.SearchHistory
import com.dalbevel.model.SearchLabelResult
import com.dalbevel.model.SearchResult
import com.dalbevel.model.SectionAsk
import com.dalbevel.model.SendBarrageResult
import com.dalbevel.model.ServerTime
import com.dalbevel.model.ShareCode
import com.dalbevel.model.ShareLink
import com.dalbevel.model.ShowEvaluationTimes
import com.dalbevel.model.ShowPaidCourse
import com.dalbevel.model.SigninBean
import com.dalbevel.model.SigninStateBean
import com.dalbevel.model.SpecialList
import com.dalbevel.model.StableToken
import com.dalbevel.model.StartParams
import com.dalbevel.model.Sts
import com.dalbevel.model.SubjectRecommendData
import com.dalbevel.model.TaobaoTime
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.model.TempToken
import com.dalbevel.model.TextReadingData
import com.dalbevel.model.TodayCorrectRate
import com.dalbevel.model.User
import com.dalbevel.model.UserAdChannel
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.VersionInfo
import com.dalbevel.model.video.ListenStep
import com.dalbevel.model.VoiceInteractContent
import com.dalbevel.model.WeChatBindState
import com.dalbevel.model.WechatInfo
import com.dalbevel.model.WrongBookGradeInfo
import com.dalbevel.model.WrongBookInfo
import com.dalbevel.model.WrongBookReviewInfo
import com.dalbevel.model.courseplan.AnyTimeCourseData
import com.dalbevel.model.courseplan.AuthJDL
import com.dalbevel.model.courseplan.CanApplyTrainings
import com.dalbevel.model.courseplan.CanMakeUpPeriodBean
import com.dalbevel.model.courseplan.ChangeStudyContentBean
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.CoursePlanApplyInfo
import com.dalbevel.model.courseplan.CoursePlanChangePeriodInfo
import com.dalbevel.model.courseplan.CoursePlanChangeResult
import com.dalbevel.model.courseplan.CoursePlanChangeSaleInfo
import com.dalbevel.model.courseplan.CoursePlanData
import com.dalbevel.model.courseplan.CoursePlanRankingList
import com.dalbevel.model.courseplan.CoursePlanSaleInfo
import com.dalbevel.model.courseplan.CoursePlanStudentProtector
import com.dalbevel.model.courseplan.CoursePlanTeacher
import com.dalbevel.model.courseplan.CustomApplyInfo
import com.dalbevel.model.courseplan.CustomCatalogBean
import com.dalbevel.model.courseplan.CustomLearningApplyInfo
import com.dalbevel.model.courseplan.CustomProxyInfo
import com.dalbevel.model.courseplan.CustomSeasonBean
import com.dalbevel.model.courseplan.GenerateQuestionRequest
import com.dalbevel.model.courseplan.HasQuestionnaireResult
import com.dalbevel.model.courseplan.PlanExamList
import com.dalbevel.model.courseplan.ProxyApplyGrade
import com.dalbevel.model.courseplan.SelectCatalogBean
import com.dalbevel.model.courseplan.ShowDZXTypeResponse
import com.dalbevel.model.courseplan.StudentMarkedCoursePlanClass
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.model.courseplan.SubjectTrainingResponse
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.model.courseplan.TrainingCatalog
import com.dalbevel.model.courseplan.TrainingExtInfo
import com.dalbevel.model.courseplan.TrainingInfo
import com.dalbevel.model.courseplan.apply.ApplySubmitList
import com.dalbevel.model.courseplanvideo.CoursePlanRoomData
import com.dalbevel.model.courseplanvideo.CoursePlanRoomTime
import com.dalbevel.model.courseplanvideo.Message
import com.dalbevel.model.note.Note
import com.dalbevel.model.note.NoteFilterData
import com.dalbevel.model.note.NoteInfoData
import com.dalbevel.model.note.NoteItem
import com.dalbevel.model.note.NoteLesson
import com.dalbevel.model.note.NoteNum
import com.dalbevel.model.note.NoteUpdate
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.SectionData
import com.dalbevel.model.video.SectionKey
import com.dalbevel.model.video.VideoHost
import com.dalbevel.model.CouponInfo

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

@JvmSuppressWildcards
interface ApiService {

    @FormUrlEncoded
    @POST("https://api.lessons.example/ucv2/v1/jointLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    suspend fun unionLogin(
        @Header("sourceType") sourceType: String,
        @Field("origin_source_type") originSourceType: String = "1025"
    ): User

    /**
     * All four arguments are non-null, so every call sends all four query keys. sendMessage
     * further down calls the same path with only account and use_type.
     */
    @GET("https://api.lessons.example/uc/v2/getSMSCode")
    suspend fun getSmsCode(
        @Query("account") account: String,
        @Query("sign_type") signType: Int,
        @Query("use_type") useType: Int,
        @Query("verify_code_img") verifyCodeImg: String
    ): ApiResponse

    /**
     * Multipart POST whose defaults fill every part but mobile, invite_code and process_type, so a
     * caller normally passes only those three. No result type is declared, so the caller learns
     * only whether the call completed or threw. uploadNeedPerfect posts to the same path with a
     * smaller set of parts.
     */
    @Multipart
    @POST("https://api.lessons.example/market-service/v1/retainPage")
    suspend fun retainPage(
        @Part("mobile") mobile: String,
        @Part("invite_code") inviteCode: String,
        @Part("process_type") processType: Int,
        @Part("gradetype") gradeType: Int = 0,
        @Part("source_type") sourceType: Int = 10,
        @Part("type") type: Int = 0,
        @Part("mobile_bind") mobileBind: Int = 1,
        @Part("retain_origin") retainOrigin: Int = 0,
        @Part("retain_step") retainStep: Int = 2
    )

    /**
     * One endpoint serves several kinds of login, chosen by loginType. Password, image code and
     * SMS code are always sent as parts, so a caller fills the ones its kind does not use with
     * whatever it has. When flag is null, Retrofit leaves that part out of the request.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/login")
    suspend fun login(
        @Part("account") account: String,
        @Part("login_type") loginType: String,
        @Part("user_pwd") userPassword: String,
        @Part("verify_code_img") verifyCodeImg: String,
        @Part("verify_code_sms") verifyCodeSms: String,
        @Part("invite_code") inviteCode: String,
        @Part("flag") flag: String? = null
    ): User

    /**
     * Device and version check before login, decoded into LoginLimit. sn defaults to null, so the
     * sn part is left out unless given. The os, pctype, mandatoryUpLearnHd and androidVersionNum
     * parts fall back to the defaults written here. checkLoginLimit posts to the same path with
     * loginStatus and deviceDetail instead of sn and mandatoryUpLearnHd.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/checkLoginLimit")
    suspend fun loginCheck(
        @Part("hid") hid: String,
        @Part("versionCode") versionCode: String,
        @Part("deviceModel") deviceModel: String,
        @Part("os") os: String = "android",
        @Part("oldHid") oldHid: String,
        @Part("mandatoryUpLearnHd") mandatoryUpLearnHd: Int = 0,
        @Part("pctype") pcType: String = "3",
        @Part("isHD") isHd: Int,
        @Part("issubcenter") isSubCenter: Int,
        @Part("sn") sn: String? = null,
        @Part("androidVersionNum") androidVersionNum: Int = 1
    ): LoginLimit

    /**
     * Posts two token strings and the invite code, and decodes the reply into a User. oneKeyLogin
     * is the same request, except that its invite code may be omitted by the caller.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/clickLoginDun")
    suspend fun clickLoginDun(
        @Part("token") token: String,
        @Part("access_token") accessToken: String,
        @Part("invite_code") inviteCode: String
    ): User

    /**
     * The QR secret is the only part. checkQrLogin is an identical declaration under another name.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/qrCodeLogin")
    suspend fun qrCodeLogin(@Part("qrcode_secret") secret: String): User

    /**
     * When checkPassword is null, the checkPassword part is left out; the other four parts are
     * always sent.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/retrievepwd")
    suspend fun retrievePassword(
        @Part("account") account: String,
        @Part("password") password: String,
        @Part("verify_code_sms") verifyCodeSms: String,
        @Part("verify_code_img") verifyCodeImg: String,
        @Part("checkPassword") checkPassword: Int?
    ): ApiResponse

    /**
     * Reads with year, grade and subject, and decodes into ChangeVersionList. changeVersion takes
     * the same three values plus a version when it writes the choice.
     */
    @GET("https://api.lessons.example/istudy/user/v1/getHomePageData")
    suspend fun getHomePageData(
        @Query("year") year: String,
        @Query("grade") grade: String,
        @Query("subject") subject: String
    ): ChangeVersionList

    /**
     * Both values go in headers; the request has no parameters of its own, and Retrofit sends an
     * empty body for the POST. The source header falls back to the fixed default. When uid is
     * null, the uid header is dropped.
     */
    @POST("https://api.lessons.example/uc/v1/logout")
    suspend fun logout(
        @Header("source") source: String = "app-android-jdkt",
        @Header("uid") uid: Int?
    ): ApiResponse

    /**
     * POST with no parameters, so Retrofit sends an empty body; the token arrives in the decoded
     * TempToken.
     */
    @POST("https://api.lessons.example/uc/v1/getTmpTokenForClient")
    suspend fun getTempToken(): TempToken

    /**
     * When userId is null, the user_id key is omitted, so the server sees no user id in the query.
     */
    @GET("https://api.lessons.example/uc/v1/getWechatBindState")
    suspend fun getWechatBindState(@Query("user_id") userId: Int?): WeChatBindState

    /**
     * Same path and result as getSchoolOnlineCheck; both POST an empty body.
     */
    @POST("https://api.lessons.example/uc/v1/user/schoolOnline/check")
    suspend fun checkSchoolOnline(): SchoolOnlineCheck

    /**
     * Sends the school key as its only multipart part.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/user/schoolOnline/report")
    suspend fun reportSchoolOnline(@Part("schoolKey") schoolKey: String): ApiResponse

    /**
     * Parameterless read, decoded into RemindLoginPad.
     */
    @GET("https://api.lessons.example/ucv2/user/v1/getLearningMachineAlert")
    suspend fun getLearningMachineAlert(): RemindLoginPad

    /**
     * Parameterless read of the share code.
     */
    @GET("https://api.lessons.example/istudy/v1/course/getShareCode")
    suspend fun getShareCode(): ShareCode

    /**
     * When year is null, it is omitted from the query; subject and grade are always sent. The
     * reply is decoded into TextReadingData.
     */
    @GET("https://api.lessons.example/istudy/user/v1/follow/check")
    suspend fun checkFollow(
        @Query("subject") subject: String,
        @Query("year") year: Int?,
        @Query("grade") grade: String
    ): TextReadingData

    /**
     * POST with no parameters and no result, so success is only the absence of an exception.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/follow/notice")
    suspend fun noticeFollow()

    /**
     * The path and the method name differ; the reply is decoded into ListenTotalTime.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getAndroidListenTimeSpe")
    suspend fun getListenTotalTime(): ListenTotalTime

    /**
     * Plain-HTTP GET to an outside host rather than the app's API host, decoded into the timestamp
     * model declared here. getServerTime reads a time from another host.
     */
    @GET("http://acs.m.taobao.com/gw/mtop.common.getTimestamp/")
    suspend fun getTaobaoTime(): TaobaoTime

    /**
     * Plain-HTTP GET to a host that differs from most endpoints here, returning the service time
     * as ServerTime.
     */
    @GET("http://api1.studyhub.example/pub/v1/getSvcTime")
    suspend fun getServerTime(): ServerTime

    /**
     * Every entry of the map becomes one query parameter, its value turned to text, by default
     * with toString. The same statistics path is also used by uploadHeartBeat,
     * uploadAfterLoginTime and uploadRequestInfoTime, each with fixed keys. Retrofit refuses a
     * query map holding a null value; the non-null Map<String, Any> type keeps nulls out at
     * compile time.
     */
    @GET("https://stats.studyhub.example/st")
    suspend fun reportStats(@QueryMap map: Map<String, Any>)

    /**
     * Parameterless read of the signed-in user, decoded into User.
     */
    @GET("https://api.lessons.example/uc/v1/getUserInfo")
    suspend fun getUserInfo(): User

    /**
     * The whole map is written as the request body by the registered converter, so its keys are
     * exactly the fields the server receives.
     */
    @POST("https://api.lessons.example/uc/v1/updateUserInfo")
    suspend fun updateUserInfo(@Body params: Map<String, Any>): ApiResponse

    /**
     * Decodes straight into a list of subject names.
     */
    @GET("https://api.lessons.example/istudy/v1/user/getUserAllSubject")
    suspend fun getUserAllSubjects(): List<String>

    /**
     * Opens a listen record, and its lessonRand is also the value that updateListen sends. level,
     * trainingId, planLevel, deviceModel and specialTypeID are left out when null. listenType
     * falls back to its default. The reply is decoded into ListenRecTime.
     */
    @GET("https://api.lessons.example/istudy/v1/startListenRec")
    suspend fun startListen(
        @Query("playId") playId: String,
        @Query("authType") authType: Int,
        @Query("courseId") courseId: String,
        @Query("level") level: Int?,
        @Query("listenType") listenType: Int = 5,
        @Query("trainingId") trainingId: Int?,
        @Query("lessonRand") lessonRand: Long,
        @Query("planLevel") planLevel: String? = null,
        @Query("deviceModel") deviceModel: String? = null,
        @Query("specialTypeID") specialTypeId: Int? = null
    ): ListenRecTime

    /**
     * The Kotlin parameter currentTime is sent under the key lessonRand, and triggerTimeStart
     * under triggerTime, so the wire keys differ from the parameter names. reviewTime is omitted
     * when null. topicType, microLessonId and microLessonSource fall back to their defaults, so a
     * plain call sends them too.
     */
    @GET("https://api.lessons.example/istudy/v1/updateListenRec")
    suspend fun updateListen(
        @Query("topicType") topicType: Int = 1,
        @Query("sectionId") sectionId: String,
        @Query("lessonRand") currentTime: Long,
        @Query("triggerTime") triggerTimeStart: String,
        @Query("totalTime") totalTime: Int,
        @Query("listenTime") listenTime: Int,
        @Query("reviewTime") reviewTime: Int?,
        @Query("topicTime") topicTime: Int,
        @Query("microLessonId") microLessonId: Int = 0,
        @Query("microLessonSource") microLessonSource: Int = 0
    ): ApiResponse

    /**
     * The dayquiz counterpart of startListen. It sends only lessonRand (from currentTime),
     * listenType, sectionId and, when not null, deviceModel.
     */
    @GET("https://api.lessons.example/dayquiz/user/v1/startListenRec")
    suspend fun jdlStartListen(
        @Query("lessonRand") currentTime: Long,
        @Query("listenType") listenType: Int = 5,
        @Query("sectionId") sectionId: String,
        @Query("deviceModel") deviceModel: String? = null
    ): ListenRecTime

    /**
     * The dayquiz counterpart of updateListen, with the same keys minus the two micro-lesson ones.
     * As there, currentTime is sent as lessonRand and triggerTimeStart as triggerTime.
     */
    @GET("https://api.lessons.example/dayquiz/user/v1/updateListenRec")
    suspend fun jdlUpdateListen(
        @Query("topicType") topicType: Int = 1,
        @Query("sectionId") sectionId: String,
        @Query("lessonRand") currentTime: Long,
        @Query("triggerTime") triggerTimeStart: String,
        @Query("totalTime") totalTime: Int,
        @Query("listenTime") listenTime: Int,
        @Query("reviewTime") reviewTime: Int?,
        @Query("topicTime") topicTime: Int
    ): ApiResponse

    /**
     * The map becomes the request body; the reply is decoded into ShareLink.
     */
    @POST("https://api.lessons.example/short/v1/short/createLink")
    suspend fun createShortLink(@Body linkParams: Map<String, Any>): ShareLink

    /**
     * Same path and body as uploadEvent; the two differ only in name.
     */
    @POST("https://api.lessons.example/ucv2/user/v1/addevent")
    suspend fun addEvent(@Body params: Map<String, Any>): ApiResponse

    /**
     * uuid travels as a header, and the map as the converted body.
     */
    @POST("https://api.lessons.example/pub/v1/app/pushLog")
    suspend fun pushLog(
        @Header("uuid") uuid: String,
        @Body params: Map<String, Any>
    ): ApiResponse

    /**
     * The map is sent as the body; callers build its keys.
     */
    @POST("https://api.lessons.example/istudy/v1/reportOfflineListenRec")
    suspend fun reportOfflineListenRec(@Body listenInfo: Map<String, Any>): ApiResponse

    /**
     * One multipart part named data, holding whatever string the caller prepared.
     */
    @Multipart
    @POST("https://api.lessons.example/ucv2/user/v1/reportLocationInfo")
    suspend fun reportLocationInfo(
        @Part("data") data: String
    ): ApiResponse


    /**
     * order, index and size are nullable with defaults, so an ordinary call sends 2, 0 and 50.
     * Passing null explicitly removes a key from the query.
     */
    @GET("https://api.lessons.example/istudy/v1/ask/getSectionAsk")
    suspend fun getSectionAsk(
        @Query("isInClass") isInClass: Int,
        @Query("sectionId") sectionId: String,
        @Query("order") order: Int? = 2,
        @Query("index") index: Int? = 0,
        @Query("size") size: Int? = 50
    ): SectionAsk

    /**
     * Every parameter has a default, so getMyAsk() with no arguments resolves to this overload
     * rather than the one taking state. When aiStartId is null, that key is omitted; limit works
     * the same way.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/ask/getMyAsk")
    suspend fun getMyAsk(
        @Query("startId") startId: Int = 0,
        @Query("limit") limit: Int? = 50,
        @Query("aiType") aiType: String = "",
        @Query("aiStartId") aiStartId: Int? = 0,
    ): MyAsk

    /**
     * subjectId is omitted when null; sectionId is always sent.
     */
    @GET("https://api.lessons.example/istudy/v1/ask/getUserPlanSet")
    suspend fun getUserPlanSet(
        @Query("sectionId") sectionId: String,
        @Query("subjectId") subjectId: Int?,
    ): UserPlanData

    /**
     * The map is posted as the body, and the reply is decoded into AddQuestionResult.
     */
    @POST("https://api.lessons.example/istudy/v1/ask/addAsk")
    suspend fun addAsk(@Body params: Map<String, Any>): AddQuestionResult

    /**
     * The explicit JSON Content-Type header sets the media type Retrofit gives the converted map
     * body.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.lessons.example/istudy-v2/user/v1/screen/comment/likeScreenComment")
    suspend fun likeScreenComment(@Body params: Map<String, Any>): LikeResultBean

    /**
     * Multipart feedback: fromType, trainingId, cellChildRef, authId, questionImgUrl and problems
     * are nullable and skipped when null, while the rest are always sent. source falls back to its
     * default. The result is declared as String, so it is whatever the converter that handles
     * String yields, not a model.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/addFeedBack")
    suspend fun submitFeedBack(
        @Part("type") type: Int,
        @Part("content") content: String,
        @Part("systeminfo") systemInfo: String,
        @Part("useridentify") userIdentify: Int,
        @Part("source") source: Int = 2,
        @Part("sectionguid") sectionGuid: String,
        @Part("courseguid") courseGuid: String,
        @Part("lessonguid") lessonGuid: String,
        @Part("sectionplayingtime") sectionPlayingTime: String,
        @Part("fromType") fromType: Int? = null,
        @Part("trainingId") trainingId: Int? = null,
        @Part("cellChildRef") cellChildRef: String? = null,
        @Part("authId") authId: Int? = null,
        @Part("questionImgUrl") questionImgUrl: String? = null,
        @Part("problems") problems: String? = null
    ): String


    // istudy
    @GET("https://api.lessons.example/istudy/v3/getPlayAuth")
    suspend fun getSectionKeyList(
        @Query("playId") playId: String,
        @Query("subjectId") subjectId: Int?,
        @Query("authType") authType: Int,
        @Query("authId") authId: Int,
        @Query("deviceType") deviceType: Int = 2,
        @Query("deviceHd") deviceHd: String,
        @Query("level") level: Int?,
        @Query("examId") examId: String,
        @Query("courseCode") courseCode: String? = null,
        @Query("termCourseCode") termCourseCode: String? = null
    ): List<SectionKey>

    /**
     * The Kotlin courseId is sent as authCourseId and omitted when null. getCourseLevelByAuth uses
     * the same path and result but sends authType instead of courseCode and isNewIndex.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getCourseLevel")
    suspend fun getCourseLevel(
        @Query("authCourseId") courseId: Int?,
        @Query("courseCode") courseCode: String,
        @Query("isNewIndex") isNewIndex: Boolean
    ): CourseLevelInfoData

    /**
     * Both keys are nullable and dropped when null; a call with two nulls sends no query at all.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getCourseLevel")
    suspend fun getCourseLevelByAuth(
        @Query("authCourseId") authCourseId: Int?,
        @Query("authType") authType: Int?
    ): CourseLevelInfoData

    /**
     * Reads one record by id.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/recentListenInfo")
    suspend fun getRecentListenInfo(@Query("id") id: Int): RecentListenInfo

    /**
     * Either key may be null and is then omitted, so a caller can name the course by code, by auth
     * id or by both.
     */
    @GET("https://api.lessons.example/istudy/v3/course/getSegmentList")
    suspend fun getSegmentList(
        @Query("courseCode") courseCode: String?,
        @Query("authCourseId") authCourseId: Int?
    ): CourseSegmentsData

    /**
     * Both codes are always sent; the reply is a single Course.
     */
    @GET("https://api.lessons.example/istudy/v3/course/getAuthCourseWithCode")
    suspend fun getAuthCourseByCode(
        @Query("termCourseCode") termCourseCode: String,
        @Query("singleCourseCode") singleCourseCode: String
    ): Course

    /**
     * Lessons looked up by course code; authCourseId is omitted when null.
     */
    @GET("https://api.lessons.example/istudy/v3/course/getLessonList")
    suspend fun getCourseLessons(
        @Query("courseCode") courseCode: String,
        @Query("authCourseId") authCourseId: Int?
    ): CourseLessonsData

    /**
     * Same result type as getCourseLessons, but looked up on the v2 path by salesCourseGuid.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getLessonListByGuid")
    suspend fun getCourseLessonsByGuid(
        @Query("salesCourseGuid") salesCourseGuid: String,
        @Query("authCourseId") authCourseId: Int?
    ): CourseLessonsData

    /**
     * Paged course list. pageNum and lastPageId are both nullable and omitted when null, so a
     * caller can page by either key. pageSize and removeMustRead fall back to their defaults;
     * studyYear and authType are also skipped when null.
     */
    @GET("https://api.lessons.example/istudy/v3/course/getCourseList")
    suspend fun getCourseData(
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 20,
        @Query("studyYear") studyYear: Int?,
        @Query("authType") authType: Int?,
        @Query("grade") grade: String,
        @Query("subjectName") subjectName: String,
        @Query("lastPageId") lastPageId: Int?,
        @Query("onlyGive") onlyGive: Int,
        @Query("apiVersion") apiVersion: Int,
        @Query("removeMustRead") removeMustRead: Int = 1
    ): CourseList

    /**
     * onlyGive is the only filter and is always sent.
     */
    @GET("https://api.lessons.example/istudy/v3/course/getTopList")
    suspend fun getTopCourseList(@Query("onlyGive") onlyGive: Int): CourseList

    /**
     * hideRecent is a Boolean query value, sent as text.
     */
    @GET("https://api.lessons.example/istudy/user/v1/getRecommendLesson")
    suspend fun getRecommendLesson(
        @Query("subject") subject: String,
        @Query("grade") grade: String,
        @Query("hideRecent") hideRecent: Boolean
    ): SubjectRecommendData

    /**
     * subjectId is a String here, while the other dayquiz calls in this interface take it as Int.
     * Either way it becomes the same query text.
     */
    @GET("https://api.lessons.example/dayquiz/user/v1/getListenSectionList")
    suspend fun getListenSectionList(@Query("subjectId") subjectId: String): List<JdlSection>

    /**
     * Multipart POST with the subject as its only part and no result type.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v2/course/addCourseCommentTimes")
    suspend fun addCourseCommentTimes(@Part("subjectId") subjectId: Int)

    /**
     * The v1 form takes no arguments; Retrofit sends an empty POST body.
     */
    @POST("https://api.lessons.example/istudy/v1/course/addCourseCommentTimes")
    suspend fun addCourseCommentTimesV1()

    /**
     * The v1 check by course guid, lesson guid and level. checkCourseComment has a v2 form with
     * more keys, and a form with playId alone.
     */
    @GET("https://api.lessons.example/istudy/v1/course/checkCourseComment")
    suspend fun checkCourseCommentV1(
        @Query("salesCourseGuid") salesCourseGuid: String,
        @Query("lessonguid") lessonGuid: String,
        @Query("level") level: Int
    ): ApiResponse

    /**
     * The v1 form carries two scores: score is sent as score1 and score2 as score2.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/course/addCourseComment")
    suspend fun addCourseCommentV1(
        @Part("content") content: String,
        @Part("score1") score: Int,
        @Part("score2") score2: Int,
        @Part("courseguid") courseGuid: String,
        @Part("lessonguid") lessonGuid: String,
        @Part("type") type: Int,
        @Part("source") source: Int,
        @Part("level") level: Int,
        @Part("salesCourseGuid") salesCourseGuid: String
    ): ApiResponse

    /**
     * The v2 form carries one score plus sectionId, teacher and isActiveEvaluation. Every part is
     * non-null, so all are sent.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v2/course/addCourseComment")
    suspend fun addCourseComment(
        @Part("content") content: String,
        @Part("score") score: Int,
        @Part("courseguid") courseGuid: String,
        @Part("lessonguid") lessonGuid: String,
        @Part("type") type: Int,
        @Part("source") source: Int,
        @Part("level") level: Int,
        @Part("salesCourseGuid") salesCourseGuid: String,
        @Part("sectionId") sectionId: String,
        @Part("teacher") teacher: String,
        @Part("isActiveEvaluation") isActiveEvaluation: Int
    ): ApiResponse

    /**
     * Sends the auth course id as its only part; setTopCourse is the reverse request on a sibling
     * path.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/course/cancelTop")
    suspend fun cancelTopCourse(@Part("authCourseId") authCourseId: Int): ApiResponse

    /**
     * Same single part as cancelTopCourse.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/course/setTop")
    suspend fun setTopCourse(@Part("authCourseId") authCourseId: Int): ApiResponse

    /**
     * Decoded into CourseOderType, spelled as the model declares it.
     */
    @GET("https://api.lessons.example/istudy/v1/course/getCourseStatus")
    suspend fun getCourseStatus(@Query("authId") authId: Int): CourseOderType

    /**
     * lesson_rand and login_time are Long values sent as multipart text parts.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/leadLearnEvaluate")
    suspend fun submitLeadLearnEvaluate(
        @Part("evaluate_type") evaluateType: Int,
        @Part("score") score: Int,
        @Part("lesson_rand") lessonRand: Long,
        @Part("login_time") loginTime: Long
    ): ApiResponse

    /**
     * textbookId, level and labelID are dropped when null; the other four parts are always
     * present. updateLastChoiceCourse posts to the same path with only authCourseId.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v2/course/lastChoiceCourse")
    suspend fun saveLastChoiceCourse(
        @Part("salesCourseGuid") salesCourseGuid: String,
        @Part("textbookId") textbookId: Int?,
        @Part("level") level: Int?,
        @Part("authCourseId") authCourseId: Int,
        @Part("playId") playId: String,
        @Part("courseCode") courseCode: String,
        @Part("labelID") labelId: Int?
    ): ApiResponse

    /**
     * count and onlyGive fall back to their defaults; page and subject must be given.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/recentListen")
    suspend fun recentListen(
        @Query("page") page: Int,
        @Query("count") count: Int = 10,
        @Query("subject") subject: String,
        @Query("onlyGive") onlyGive: Boolean = true
    ): RecentListenResult

    /**
     * Reads one course by its code.
     */
    @GET("https://api.lessons.example/istudy/user/v1/getCourseDetail")
    suspend fun getCourseDetail(@Query("courseCode") courseCode: String): Course

    /**
     * The widest form of getSectionList. Most keys default to null and are then omitted, while
     * needMicro, hideLastLearn and useSubtitles default to non-null values and are sent unless the
     * caller passes null for the nullable two. Other declarations of this path are
     * getSectionListByPlay, the catalog getSectionList overload, both getSectionData overloads and
     * getSectionDataList; only they send salesCourseGuid, customPlayId and related keys.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionList")
    suspend fun getSectionList(
        @Query("playId") playId: String,
        @Query("playType") playType: Int,
        @Query("authType") authType: Int,
        @Query("level") level: Int?,
        @Query("playback") playback: Int,
        @Query("examId") examId: String,
        @Query("authID") authId: Int? = null,
        @Query("courseCode") courseCode: String? = null,
        @Query("needMicro") needMicro: Boolean = false,
        @Query("hideLastLearn") hideLastLearn: Boolean? = false,
        @Query("useSubtitles") useSubtitles: Boolean? = true,
        @Query("useBasicKnowledgeData") useBasicKnowledgeData: Boolean? = null,
        @Query("sectionId") sectionId: String? = null,
        @Query("dzxPlayId") dzxPlayId: String? = null,
        @Query("microId") microId: String? = null,
        @Query("fixTimeTraining") fixTimeTraining: Int? = null,
        @Query("viewType") viewType: String? = null,
        @Query("specialName") specialName: String? = null,
        @Query("gradeStage") gradeStage: String? = null,
        @Query("subjectId") subjectId: Int? = null
    ): List<SectionData>

    /**
     * The catalog of one lesson for the micro player (the getSectionList call, with its micro
     * groups): sent keys as the micro catalog names them; null keys are omitted.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionList")
    suspend fun getSectionListByPlay(
        @Query("playId") playId: String,
        @Query("playType") playType: Int,
        @Query("authType") authType: Int,
        @Query("level") level: Int?,
        @Query("playback") playBack: Int,
        @Query("salesCourseGuid") playSource: String,
        @Query("authID") authCourseId: Int?,
        @Query("courseCode") courseCode: String?,
        @Query("needMicro") hasMicro: Boolean,
        @Query("hasPlayLessons") hasPlayLessons: Boolean,
        @Query("sectionId") startSectionId: String?,
        @Query("customPlayId") customPlayId: String,
        @Query("microId") microId: String?,
        @Query("isDetail") isDetail: Boolean,
        @Query("viewType") viewType: String?,
        @Query("specialName") specialName: String?,
        @Query("gradeStage") stageName: String?,
        @Query("subjectId") subjectId: Int?
    ): List<SectionData>

    /**
     * levelCode is omitted when null; needDefaultLearn falls back to its default.
     */
    @GET("https://api.lessons.example/istudy/user/v2/getCatalog")
    suspend fun getHorizontalCourseLesson(
        @Query("courseCode") courseCode: String,
        @Query("levelCode") levelCode: String?,
        @Query("needDefaultLearn") needDefaultLearn: Boolean = false,
    ): HorizontalCourseLessonsData

    /**
     * levelCode is omitted when null, and the other four keys are always sent.
     */
    @GET("https://api.lessons.example/istudy/user/v3/sectionPreview")
    suspend fun getSectionPreview(
        @Query("courseCode") courseCode: String,
        @Query("levelCode") levelCode: String?,
        @Query("previewID") previewId: String,
        @Query("isNewIndex") isNewIndex: Boolean,
        @Query("needMicro") needMicro: Boolean
    ): PreviewData

    /**
     * Despite the get prefix, this is a multipart POST. All cellChildRefs travel in one string
     * part, so the caller joins them before the call.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/playStatus")
    suspend fun getPlayStatus(@Part("cellChildRefs") cellChildRefs: String): PlanComplete

    /**
     * All three keys are required; the reply is a list of ChangeCourseSubject.
     */
    @GET("https://api.lessons.example/istudy/user/v1/getCourseFilter")
    suspend fun getCourseFilterForUser(
        @Query("gradeStage") gradeStage: String,
        @Query("courseCode") courseCode: String,
        @Query("isNewIndex") isNewIndex: Boolean
    ): List<ChangeCourseSubject>

    /**
     * needListening falls back to its default; the other three keys must be given.
     */
    @GET("https://api.lessons.example/istudy/user/v1/course/getSubjectSpecialCourseList")
    suspend fun getSpecialList(
        @Query("gradeStage") gradeStage: String,
        @Query("subject") subject: String,
        @Query("year") year: String,
        @Query("needListening") needListening: Boolean = true
    ): SpecialList

    /**
     * Looks up by scanned code; isAutomaticGift falls back to its default.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionLevelByCode")
    suspend fun getCourseScanResult(
        @Query("code") code: String,
        @Query("isAutomaticGift") isAutomaticGift: Boolean = true
    ): ScanResultData

    /**
     * POST whose four values all go into the query string, so the body is empty.
     */
    @POST("https://api.lessons.example/istudy/user/v1/changeVersion")
    suspend fun changeVersion(
        @Query("year") year: String,
        @Query("grade") grade: String,
        @Query("subject") subject: String,
        @Query("version") version: String
    ): ApiResponse

    /**
     * Parameterless read, decoded into CanEnterFreeCourse.
     */
    @GET("https://api.lessons.example/istudy/user/v1/canListenSSX")
    suspend fun checkCanEnterFreeCourse(): CanEnterFreeCourse


    // istudy-v2
    @GET("https://api.lessons.example/istudy-v2/user/v1/getExpQuestionNum")
    suspend fun getExpQuestionNum(): TodayCorrectRate

    /**
     * The response body is decoded directly into a Boolean.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/checkUserQuiz")
    suspend fun checkUserQuiz(): Boolean

    /**
     * Posts the Note and decodes the saved note from the reply.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/note/add")
    suspend fun addNote(@Body note: Note): Note

    /**
     * Posts a NoteUpdate and returns the resulting list of items.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/note/update")
    suspend fun updateNote(@Body params: NoteUpdate): List<NoteItem>

    /**
     * Four required filters, matching the names of the filter data that getNoteFilterParams
     * returns for a subject.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/note/list")
    suspend fun getNoteLessons(
        @Query("subjectId") subjectId: Int,
        @Query("gradeName") gradeName: String,
        @Query("termName") termName: String,
        @Query("levelName") levelName: String,
    ): List<NoteLesson>

    /**
     * Reads the note filter options for one subject.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/note/filterParams")
    suspend fun getNoteFilterParams(@Query("subjectId") subjectId: Int): NoteFilterData

    /**
     * Returns only the note count of one section; getNotesBySectionId returns the notes
     * themselves.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/note/getNoteNumWithSectionId")
    suspend fun getNoteCount(@Query("sectionId") sectionId: String): NoteNum

    /**
     * getLessonNoteInfo posts to the same path, sending its Kotlin subjectId under bookType.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/note/getNoteWithCatalog")
    suspend fun getNoteWithCatalog(
        @Query("bookType") bookType: Int,
        @Query("catalogId") catalogId: String,
        @Query("levelId") levelId: Int,
    ): NoteInfoData

    /**
     * Returns full notes for one section.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/note/getNotesWithSectionId")
    suspend fun getNotesBySectionId(@Query("sectionId") sectionId: String): List<Note>

    /**
     * Deletes by numeric id, sent as one multipart part.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/note/delete")
    suspend fun deleteNote(@Part("id") id: Int): ApiResponse

    /**
     * The Kotlin teacherId is sent under the key teacherID.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getTeacherInfo")
    suspend fun getTeacherInfo(@Query("teacherID") teacherId: String): TeacherIntroduceInfo

    /**
     * Feedback map posted as the body.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/subtitles/addSubtitlesFeedback")
    suspend fun addSubtitlesFeedback(@Body params: Map<String, Any>): ApiResponse

    /**
     * The response body is decoded directly into a Boolean.
     */
    @GET("https://api.lessons.example/istudy/v1/course/getOrderStatusByCourse")
    suspend fun getOrderStatusByCourse(): Boolean

    /**
     * Parameterless read, decoded into ShowEvaluationTimes.
     */
    @GET("https://api.lessons.example/istudy/v1/course/getCourseCommentTimes")
    suspend fun getCourseCommentTimes(): ShowEvaluationTimes

    /**
     * Parameterless read of the popup data.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/easyTest/popup")
    suspend fun getAiTestBanner(): AITestBanner

    /**
     * Reads the user setting and decodes it into ShowPaidCourse.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/setting/getUserSetting")
    suspend fun getShowPaidCourseSetting(): ShowPaidCourse

    /**
     * Reads the wrong-book setting; updateAutoWrongBookSetting writes it.
     */
    @GET("https://api.lessons.example/istudy/v1/wrongBook/getUserSetting")
    suspend fun getAutoWrongBookSetting(): IsAutoWrongBook

    /**
     * The new state is sent as an Int part.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/wrongBook/updateUserSetting")
    suspend fun updateAutoWrongBookSetting(@Part("state") state: Int): ApiResponse

    /**
     * Counts per subject, decoded into WrongBookInfo.
     */
    @GET("https://api.lessons.example/istudy/v2/wrongBook/getCountBySubject")
    suspend fun getWrongBookCount(): WrongBookInfo

    /**
     * Parameterless read, decoded into LeadLearnEvaluateStatus.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/leadLearnEvaluateHas")
    suspend fun getLeadLearnEvaluateStatus(): LeadLearnEvaluateStatus

    /**
     * Decodes straight into a list of subject names.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/recentListenSubjects")
    suspend fun getRecentListenSubjects(): List<String>

    /**
     * The Boolean part is converted to text when posted.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/setConfig")
    suspend fun setConfig(@Part("canSkipGoal") canSkipGoal: Boolean): ApiResponse

    /**
     * bucket is always sent, uid is dropped when null, and the reply is decoded into
     * ConfigBeforeLogin.
     */
    @GET("https://api.lessons.example/istudy-v2/v1/isNewReg")
    suspend fun checkNewRegistration(
        @Query("bucket") bucket: Int,
        @Query("uid") uid: Int?
    ): ConfigBeforeLogin

    /**
     * Every key has a default, so the call works with no arguments. selectYear is omitted unless
     * given.
     */
    @GET("https://api.lessons.example/istudy/v1/course/getCourseFilter")
    suspend fun getCourseFilter(
        @Query("recSub") recSub: Boolean = true,
        @Query("apiVersion") apiVersion: Int = 0,
        @Query("selectYear") selectYear: String? = null
    ): FilterCondition

    /**
     * deviceType is required and has no default here.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/commonQuery")
    suspend fun getCommonConfig(@Query("deviceType") deviceType: Int): CommonConfig

    /**
     * Multipart POST with no result; only an exception signals failure.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/customLearning/roomTime")
    suspend fun updateCustomRoomTime(
        @Part("action") action: String,
        @Part("courseId") courseId: Int
    )

    /**
     * levelId is sent under the key leve_id, spelled exactly as written. course_code is dropped
     * when null.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getFreeCoursePopUp")
    suspend fun getFreeCoursePopUp(
        @Query("course_code") courseCode: String?,
        @Query("leve_id") levelId: Int
    ): PopUpGiftCourse

    /**
     * Parameterless read of the grade filter.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/selectionQuestion/filterParam")
    suspend fun getWrongBookGradeFilter(): WrongBookGradeInfo

    /**
     * playId is sent as playID and level as levelID. levelID, microLessonID, microSource and
     * businessSourceType are skipped when null, and the remaining four parts are always sent.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/updateListenInfo")
    suspend fun updateListenInfo(
        @Part("playID") playId: Int,
        @Part("section") section: Int,
        @Part("duration") duration: Int,
        @Part("hasAuth") hasAuth: Boolean,
        @Part("levelID") level: Int?,
        @Part("microLessonID") microLessonId: Int?,
        @Part("microSource") microSource: Int?,
        @Part("businessSourceType") businessSourceType: Int?
    ): ApiResponse

    /**
     * Reads one voice-interaction item by id.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getVoiceInteract")
    suspend fun getVoiceInteract(@Query("id") id: Int): VoiceInteractContent

    /**
     * Same request as getAppStartParams, including the default os value.
     */
    @GET("https://api.lessons.example/ucv2/user/v1/getAppStartParam")
    suspend fun appStartParam(
        @Query("os") os: Int = 1
    ): StartParams

    /**
     * The choice is sent as an Int part.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/acceptStudyClockAlarm")
    suspend fun acceptStudyClockAlarm(@Part("isAccept") isAccept: Int): ApiResponse

    /**
     * Same path as getSalesTeacherInfo; the two decode the same reply into different model
     * classes.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getTeacherContact")
    suspend fun getContactTeacherInfo(): ContactTeacherInfo

    /**
     * See getContactTeacherInfo; only the target model differs.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getTeacherContact")
    suspend fun getSalesTeacherInfo(): SalesTeacherInfo

    /**
     * Map posted as the body.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/reportVoice")
    suspend fun reportVoice(@Body params: Map<String, Any>): ApiResponse

    /**
     * businessType is required; the reply is decoded into NewReplyData.
     */
    @GET("https://api.lessons.example/istudy/v1/ask/getNewReply")
    suspend fun getNewReply(@Query("businessType") businessType: Int): NewReplyData

    /**
     * All question ids go in one string part, so the caller joins them first.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy/v1/ask/delNewReply")
    suspend fun deleteNewReply(@Part("qids") qids: String): ApiResponse

    /**
     * videoTimeLength is a Long, sent as query text together with the user and section.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/screen/comment/getScreenCommentUserConfig")
    suspend fun getScreenCommentUserConfig(
        @Query("userId") userId: Int,
        @Query("sectionId") sectionId: String,
        @Query("videoTimeLength") videoTimeLength: Long
    ): BarrageConfig

    /**
     * Same sectionId and videoTimeLength as the config call; returns the list of comments to show.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/screen/comment/showScreenComment")
    suspend fun getScreenComments(
        @Query("sectionId") sectionId: String,
        @Query("videoTimeLength") videoTimeLength: Long
    ): List<ScreenCommentBean>

    /**
     * Map body with an explicit JSON Content-Type, sent before addScreenComment.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.lessons.example/istudy-v2/user/v1/screen/comment/preCheckCanPublish")
    suspend fun preCheckCanPublish(@Body params: Map<String, Any>): ApiResponse

    /**
     * Same JSON body convention as preCheckCanPublish; the reply is decoded into
     * SendBarrageResult.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.lessons.example/istudy-v2/user/v1/screen/comment/addScreenComment")
    suspend fun addScreenComment(@Body params: Map<String, Any>): SendBarrageResult

    /**
     * The order of the annotations does not matter to Retrofit; this is a POST with a JSON map
     * body.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/screen/comment/recordScreenCommentUserConfig")
    @Headers("Content-Type:application/json")
    suspend fun recordScreenCommentUserConfig(@Body params: Map<String, Any>): ApiResponse

    /**
     * Reads the color choices for one user.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/screen/comment/getScreenCommentColors")
    suspend fun getScreenCommentColors(@Query("userId") userId: Int): BottomSheetColorData

    /**
     * Same path and Boolean result as canOfflineLearn and canOfflineListen.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/checkUserOffline")
    suspend fun checkUserOffline(): Boolean

    /**
     * uid goes in a header, page and limit in the query.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/qauser/favoriteInfo/list")
    suspend fun getFavoriteList(
        @Header("uid") uid: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): CollectionListData

    /**
     * status is an Int and client falls back to its default. syncSubtitleStatus sends a Boolean
     * status to a different path.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/subtitles/switchRecord")
    suspend fun updateSubtitleStatus(
        @Part("status") status: Int,
        @Part("client") client: String = "android"
    ): ApiResponse

    /**
     * All section ids travel in one query value, so the caller joins them first.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/microcourse/happyReviewStatus")
    suspend fun getHappyReviewStatus(@Query("sectionIds") sectionIds: String): HappyReviewStatus

    /**
     * Takes Map<String, String>, so every body value here is already text.
     */
    @POST("https://api.lessons.example/istudy-v2/user/v1/sales/stableToken")
    suspend fun getStableToken(@Body params: Map<String, String>): StableToken


    /**
     * Reads one banner by its id.
     */
    @GET("https://api.lessons.example/pub/v2/user/getAdvert")
    suspend fun getAdvert(@Query("bannerId") bannerId: Int): AppBanner

    /**
     * A GET carries no body, so the Content-Type header is only sent along. uid is always sent as
     * a header.
     */
    @GET("https://api.lessons.example/marketingv2/user/v1/getAdvertSource")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    suspend fun getAdvertSource(@Header("uid") uid: Int): UserAdChannel

    /**
     * POST whose only value is the uid header; the body is empty.
     */
    @POST("https://api.lessons.example/marketingv2/user/v1/recordThanks")
    suspend fun recordThanks(@Header("uid") uid: Int): ApiResponse

    /**
     * Same model as getAcquisitionInfo, from a different path. uploadAcquisitionInfo reaches this
     * same path with isNewReg optional.
     */
    @GET("https://api.lessons.example/crmucv2/webuser/v1/getUserAcquisition")
    suspend fun getUserAcquisition(@Query("isNewReg") isNewReg: Int): AcquisitionInfo

    /**
     * Requires isNewReg; decoded into AcquisitionInfo.
     */
    @GET("https://api.lessons.example/crmucv2/webuser/v1/acquisitionInfo")
    suspend fun getAcquisitionInfo(@Query("isNewReg") isNewReg: Int): AcquisitionInfo

    // wechat
    @GET("https://api.lessons.example/wechatapi/v1/getQrCode")
    suspend fun getLoginQrCode(@Query("test") test: Int?): LoginQrInfo

    /**
     * cache_time is omitted when null.
     */
    @Multipart
    @POST("https://api.lessons.example/crmucv2/webuser/v1/addWorkRec")
    suspend fun addWorkRecord(
        @Part("content") content: String,
        @Part("cache_time") cacheTime: Long?
    ): ApiResponse

    // message center
    @GET("https://api.lessons.example/message-center/user/v1/getNewMessage")
    suspend fun getNewMessage(@Query("deviceType") deviceType: Int): NewMessage

    /**
     * Same query keys and result as getLatestAppVersion, on a different host. uid is omitted when
     * null.
     */
    @GET("https://api.studyhub.example/appmgr/v1/appVersion/latest")
    suspend fun getLatestAppVersionAlt(
        @Query("uid") uid: Int?,
        @Query("packageName") packageName: String,
        @Query("currentVersionCode") currentVersionCode: Int,
        @Query("miniSdk") miniSdk: Int
    ): VersionInfo

    /**
     * The Kotlin minSdk is sent under the key miniSdk, and uid is omitted when null.
     */
    @GET("https://api.lessons.example/appmgr/v1/appVersion/latest")
    suspend fun getLatestAppVersion(
        @Query("uid") uid: Int?,
        @Query("packageName") packageName: String,
        @Query("currentVersionCode") currentVersionCode: Int,
        @Query("miniSdk") minSdk: Int
    ): VersionInfo

    /**
     * Posts the subject id as an Int part.
     */
    @Multipart
    @POST("https://api.lessons.example/dayquiz/user/v1/createSubjectTraining")
    suspend fun createSubjectTraining(@Part("subjectId") subjectId: Int): SubjectTrainingResponse

    /**
     * subjectId and grade are required, and year is dropped when null. The other keys have
     * defaults; needSpecialType sends its whole default string as a single query value.
     */
    @GET("https://api.lessons.example/dayquiz/user/v1/featureController")
    suspend fun jdlRecommendSection(
        @Query("subjectId") subjectId: Int,
        @Query("grade") grade: String,
        @Query("year") year: Int?,
        @Query("needReciteWord") needReciteWord: Boolean = true,
        @Query("needFollow") needFollow: Boolean = true,
        @Query("needPaiPai") needPaiPai: Boolean = true,
        @Query("needSpecialType") needSpecialType: String = "1,2,4,5,13"
    ): List<RecommendMenu>

    /**
     * Parameterless read, decoded into AuthJDL.
     */
    @GET("https://api.lessons.example/dayquiz/user/v1/checkAuthDayQuiz")
    suspend fun checkAuthDayQuiz(): AuthJDL

    /**
     * The request object is the body, and the reply is decoded into a list of Ints.
     */
    @POST("https://api.lessons.example/dayquiz/user/v1/generateQuestion")
    suspend fun generateQuestion(@Body body: GenerateQuestionRequest): List<Int>

    /**
     * Parameterless read, decoded into WechatInfo.
     */
    @GET("https://api.lessons.example/ucv2/user/v1/getUserAttachedInfo")
    suspend fun getUserAttachedInfo(): WechatInfo

    // paipai
    @Multipart
    @POST("https://api.lessons.example/istudy/user/v1/paipai/create")
    suspend fun createPaiPai(
        @Part("image") image: String,
        @Part("type") type: Int,
        @Part("year") year: String
    ): PaiPaiCreate

    // ai chat
    @GET("https://api.lessons.example/ai-answer/v1/chat/check")
    suspend fun checkAiChat(
        @Query("authId") authId: Int,
        @Query("sectionGuid") sectionGuid: String,
        @Query("productType") productType: String,
        @Query("gradeName") gradeName: String,
        @Query("subjectName") subjectName: String
    ): AIChatCheck

    /**
     * POST with an empty body.
     */
    @POST("https://api.lessons.example/ai-answer/v1/chat/addUseNum")
    suspend fun addAiUseNum(): ApiResponse

    /**
     * Parameterless read of new AI chat replies.
     */
    @GET("https://api.lessons.example/ai-answer/v1/chat/newReplyChats")
    suspend fun getNewReplyChats(): NewReplyChats

    /**
     * Not a suspend function: it returns a Call that the caller must run with execute, which
     * blocks, or with enqueue. A Call runs only once, so a retry needs clone or a new call.
     */
    @GET("https://api.lessons.example/kxb/v1/user/getSTS")
    fun getSts(): Call<Sts>

    /**
     * getCoinChangeStatus reads the status, and updateCoinChangeStatus writes it and returns the
     * new value.
     */
    @GET("https://api.lessons.example/ai-answer/v1/pub/getCoinChangeStatus")
    suspend fun getCoinChangeStatus(): CoinChangeStatus

    /**
     * The Kotlin status is sent as the changeStatus part.
     */
    @Multipart
    @POST("https://api.lessons.example/ai-answer/v1/pub/updateCoinChangeStatus")
    suspend fun updateCoinChangeStatus(@Part("changeStatus") status: Int): CoinChangeStatus

    /**
     * uid is a String header here, unlike the Int uid headers elsewhere. use_type is dropped when
     * null. getUserCourses posts to the same path without use_type.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/authFreeCourse")
    suspend fun giftCourse(
        @Header("uid") uid: String,
        @Part("course_type") courseType: Int = 0,
        @Part("use_type") useType: Int? = null
    ): ApiResponse

    @Multipart
    @POST
    suspend fun submitPaper(
        @Url url: String,
        @Part("paperId") paperId: String,
        @Part("username") username: String
    ): ApiResponse

    /**
     * Parameterless read, decoded into WrongBookReviewInfo.
     */
    @GET("https://api.lessons.example/istudy/v1/wrongBook/unreviewCount")
    suspend fun getUnreviewCount(): WrongBookReviewInfo

    /**
     * The v2 check with all seven keys required. An overload with the same name sends playId alone
     * to this path.
     */
    @GET("https://api.lessons.example/istudy/v2/course/checkCourseComment")
    suspend fun checkCourseComment(
        @Query("salesCourseGuid") salesCourseGuid: String,
        @Query("lessonguid") lessonGuid: String,
        @Query("level") level: Int,
        @Query("sectionId") sectionId: String,
        @Query("subjectId") subjectId: Int,
        @Query("teacher") teacher: String,
        @Query("courseguid") courseGuid: String
    ): ApiResponse

    /**
     * subjectName is omitted when null; gradeType is always sent.
     */
    @GET("https://api.lessons.example/super-search/v1/user/searchHistory")
    suspend fun getSearchHistory(
        @Query("subjectName") subjectName: String?,
        @Query("gradeType") gradeType: String
    ): SearchHistory

    /**
     * A GET with no parameters, for an action.
     */
    @GET("https://api.lessons.example/super-search/v1/user/resetSearchHistory")
    suspend fun resetSearchHistory(): ApiResponse

    /**
     * The Kotlin keyword is sent as fullText. The four name filters are dropped when null, and
     * page and size are always sent.
     */
    @GET("https://api.lessons.example/super-search/v1/user/userSearch")
    suspend fun userSearch(
        @Query("fullText") keyword: String,
        @Query("gradeName") gradeName: String?,
        @Query("subjectName") subjectName: String?,
        @Query("levelName") levelName: String?,
        @Query("currentBookGrade") currentBookGrade: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): SearchResult

    /**
     * Goes to a host other than the API host used by most calls.
     */
    @GET("https://res.studyhub.example/api/checkCustomizedExam")
    suspend fun checkCustomizedExam(@Query("userId") userId: Int): CheckCustomizedExam


    // new course plan
    @GET("https://api.lessons.example/planclass/v1/user/changeServiceSaleInfo")
    suspend fun getChangeServiceSaleInfo(
        @Query("seasonId") seasonId: Int,
        @Query("seasonName") seasonName: String,
        @Query("subjectName") subjectName: String,
        @Query("grade") grade: Int,
        @Query("saleMode") saleMode: String,
        @Query("reservationId") reservationId: Int
    ): CoursePlanChangeSaleInfo

    /**
     * Sends the reservationId. A no-argument overload of the same name reads the same path with no
     * query.
     */
    @GET("https://api.lessons.example/planclass/v1/user/changeServicePeriodInfo")
    suspend fun getChangeServicePeriodInfo(@Query("reservationId") reservationId: Int): CoursePlanChangePeriodInfo

    /**
     * All six parts are non-null, so every part is always sent; startTime and endTime are plain
     * strings.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/changeStudentServicePeriod")
    suspend fun changeStudentServicePeriod(
        @Part("cycleDay") cycleDay: Int,
        @Part("endTime") endTime: String,
        @Part("reservationId") reservationId: Int,
        @Part("startTime") startTime: String,
        @Part("changeType") changeType: Int,
        @Part("currentTrainingId") currentTrainingId: Int
    ): CoursePlanChangeResult

    /**
     * textBookId is omitted when null.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/changeStudentServiceSale")
    suspend fun changeStudentServiceSale(
        @Part("reservationId") reservationId: Int,
        @Part("currentTrainingId") currentTrainingId: Int,
        @Part("edition") edition: String,
        @Part("levelKey") levelKey: String,
        @Part("textBookId") textBookId: Int?
    ): CoursePlanChangeResult

    /**
     * The response body is decoded directly into a Boolean.
     */
    @GET("https://api.lessons.example/planclass/v1/user/student/currentServiceInfo")
    suspend fun getCurrentServiceInfo(): Boolean

    /**
     * Parameterless read, decoded into CoursePlanStudentProtector.
     */
    @GET("https://api.lessons.example/planclass/v1/user/student/protector")
    suspend fun getStudentProtector(): CoursePlanStudentProtector

    /**
     * The response body is decoded directly into an Int.
     */
    @GET("https://api.lessons.example/planclass/v1/user/firstClassState")
    suspend fun getFirstClassState(@Query("reservationId") reservationId: Int): Int

    /**
     * Declared with a concrete ArrayList result, so the caller can change the decoded list without
     * copying it.
     */
    @GET("https://api.lessons.example/planclass/v1/user/getStudentIsExistMarkClass")
    suspend fun getStudentMarkedClasses(): ArrayList<StudentMarkedCoursePlanClass>

    /**
     * The Kotlin changePeriod is sent under the key cycleDay. All seven keys are required.
     */
    @GET("https://api.lessons.example/planclass/v1/user/getCanApplyTrainings")
    suspend fun getCanApplyTrainings(
        @Query("seasonId") seasonId: Int,
        @Query("grade") grade: Int,
        @Query("subject") subject: String,
        @Query("saleMode") saleMode: String,
        @Query("cycleDay") changePeriod: Int,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): CanApplyTrainings

    /**
     * uid travels as a header and the rest as parts; textBookId is dropped when null.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/service")
    suspend fun createService(
        @Header("uid") uid: Int,
        @Part("edition") edition: String,
        @Part("levelKey") levelKey: String,
        @Part("saleId") saleId: Int,
        @Part("startTrainingId") startTrainingId: Int,
        @Part("textBookId") textBookId: Int?
    ): ApiResponse

    /**
     * Gives up by reservation id; confirmGiveUpClass is a separate path with the same part.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/giveUpService")
    suspend fun giveUpService(@Part("reservationId") reservationId: Int): ApiResponse

    /**
     * Four required filters; the Booleans are sent as text.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/nonFixedTimeClassList")
    suspend fun getNonFixedTimeClassList(
        @Query("queryType") queryType: Int,
        @Query("subjectName") subjectName: String,
        @Query("hasProxy") hasProxy: Boolean,
        @Query("isFree") isFree: Boolean
    ): AnyTimeCourseData

    /**
     * Parameterless read, decoded into CustomProxyInfo.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getCustomInfo")
    suspend fun getCustomInfo(): CustomProxyInfo

    /**
     * Every map entry becomes a query parameter. A null value cannot enter, because the map's
     * value type is non-null.
     */
    @GET("https://api.lessons.example/planclass/v1/customLearning/getCourseCatalog")
    suspend fun getCustomCourseCatalog(@QueryMap map: Map<String, Any>): CustomCatalogBean

    /**
     * Same list type as getTrainingCatalog, from the customLearning path.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getCourseCatalogForUser")
    suspend fun getCustomCourseCatalogForUser(@Query("trainingId") trainingId: Int): List<TrainingCatalog>

    /**
     * Decodes straight into a list of subject names.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getSubjectList")
    suspend fun getCustomSubjectList(): List<String>

    /**
     * Four required filters; the reply is decoded into CustomLearningApplyInfo.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getCanCustomCourseInfoForUser")
    suspend fun getCanCustomCourseInfo(
        @Query("seasonName") seasonName: String,
        @Query("gradeType") gradeType: Int,
        @Query("saleMode") saleMode: String,
        @Query("subjectName") subjectName: String
    ): CustomLearningApplyInfo

    /**
     * Parameterless read, decoded into CustomApplyInfo.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getCustomApplyInfo")
    suspend fun getCustomApplyInfo(): CustomApplyInfo

    /**
     * Multipart POST with no result; the Kotlin jdlTraining is sent as jdlTrainingId.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/customLearning/recordJdlTrainingId")
    suspend fun recordJdlTrainingId(
        @Part("trainingId") trainingId: Int,
        @Part("jdlTrainingId") jdlTraining: Int
    )

    /**
     * Map body with an explicit JSON Content-Type.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.lessons.example/planclass/v1/user/customLearning/commitCustomByUser")
    suspend fun commitCustomByUser(@Body params: Map<String, Any>): ApiResponse

    /**
     * subject is sent as subjectName and mode as saleMode.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getCustomSeasonList")
    suspend fun getCustomSeasonList(
        @Query("subjectName") subject: String,
        @Query("saleMode") mode: String,
        @Query("gradeType") gradeType: Int
    ): List<CustomSeasonBean>

    /**
     * Multipart POST with no result.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/customLearning/currentLearning")
    suspend fun setCurrentLearning(
        @Part("reservationId") reservationId: Int,
        @Part("serviceId") serviceId: Int
    )

    /**
     * uid goes in a header and the two ids as parts; there is no result.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/customLearning/tagNoPaper")
    suspend fun tagNoPaper(
        @Header("uid") uid: Int,
        @Part("trainingId") trainingId: Int,
        @Part("serviceId") serviceId: Int
    )

    /**
     * Same body type as selectCatalogs, posted to the customLearning path.
     */
    @POST("https://api.lessons.example/planclass/v1/user/customLearning/selectCatalogsForUser")
    suspend fun selectCatalogsForUser(@Body selectCatalog: SelectCatalogBean): ApiResponse

    /**
     * Both keys are required; the reply is a list of TrainingExtInfo.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getLearningInfo")
    suspend fun getLearningInfo(
        @Query("reservationId") reservationId: Int,
        @Query("lessonType") lessonType: Int
    ): List<TrainingExtInfo>

    /**
     * POST with a map body whose reply is a plain list of strings.
     */
    @POST("https://api.lessons.example/istudy/v1/getInvalidSale")
    suspend fun getInvalidSales(@Body params: Map<String, Any>): List<String>

    /**
     * platform is required here; getWebWhiteList uses the same path with a default platform.
     */
    @GET("https://api.lessons.example/pubv2/v1/getDomainWhiteList")
    suspend fun getDomainWhiteList(@Query("platform") platform: Int): List<String>

    /**
     * Same list type as getCustomCourseCatalogForUser, on a different path.
     */
    @GET("https://api.lessons.example/planclass/v1/user/getCatalog")
    suspend fun getTrainingCatalog(@Query("trainingId") trainingId: Int): List<TrainingCatalog>

    /**
     * Same body type as selectCatalogsForUser, on a different path.
     */
    @POST("https://api.lessons.example/planclass/v1/user/selectCatalogs")
    suspend fun selectCatalogs(@Body selectCatalog: SelectCatalogBean): ApiResponse

    /**
     * Parameterless read, decoded into ShowDZXTypeResponse.
     */
    @GET("https://api.lessons.example/planclassv2/v2/user/getContentType")
    suspend fun getContentType(): ShowDZXTypeResponse

    /**
     * Same request as getCourseTabConfig, with the same default androidVersionNum.
     */
    @GET("https://api.lessons.example/planclassv2/v2/user/checkUserTabLimit")
    suspend fun courseTabConfig(@Query("androidVersionNum") androidVersionNum: Int = 2): CourseTabConfig

    /**
     * The Kotlin trainingId is sent as currentTrainingId.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/changeStudentTraining")
    suspend fun changeStudentTraining(
        @Part("currentTrainingId") trainingId: Int,
        @Part("featureTrainingId") featureTrainingId: Int
    ): ApiResponse

    /**
     * The bean is posted as the body.
     */
    @POST("https://api.lessons.example/planclass/v1/user/changeStudentStudyInfo")
    suspend fun changeStudentStudyInfo(@Body changeStudyContent: ChangeStudyContentBean): ApiResponse

    /**
     * uid travels as a header and the four filters as query keys.
     */
    @GET("https://api.lessons.example/planclass/v1/user/sale")
    suspend fun getCoursePlanSaleInfo(
        @Header("uid") uid: Int,
        @Query("subject") subject: String,
        @Query("seasonId") seasonId: Int,
        @Query("gradeType") gradeType: Int,
        @Query("saleMode") saleMode: String
    ): CoursePlanSaleInfo

    /**
     * seasonId is omitted when null.
     */
    @GET("https://api.lessons.example/planclass/v2/user/sale/check")
    suspend fun checkSale(
        @Header("uid") uid: Int,
        @Query("seasonId") seasonId: Int?
    ): CoursePlanApplyCheck

    /**
     * grade is sent as gradeType and mode as saleMode.
     */
    @GET("https://api.lessons.example/planclass/v2/levels")
    suspend fun getStudyLevels(
        @Query("gradeType") grade: Int,
        @Query("subject") subject: String,
        @Query("seasonId") seasonId: Int,
        @Query("saleMode") mode: String
    ): List<StudyLevel>

    /**
     * uid travels as a header and reservationId as a query key.
     */
    @GET("https://api.lessons.example/planclass/v1/user/papers")
    suspend fun getPlanExamList(
        @Header("uid") uid: Int,
        @Query("reservationId") reservationId: Int
    ): PlanExamList

    /**
     * uid travels as a header and trainingId as a part; the reply is a PaperTest.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/createPaper")
    suspend fun createPaper(
        @Header("uid") uid: Int,
        @Part("trainingId") trainingId: Int
    ): PaperTest

    /**
     * lessonType is omitted when null; action and trainingId are always sent.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/roomTime")
    suspend fun updateRoomTime(
        @Part("action") action: String,
        @Part("trainingId") trainingId: Int,
        @Part("lessonType") lessonType: Int?
    ): CoursePlanRoomTime

    /**
     * uid travels as a header and trainingId as a query key.
     */
    @GET("https://api.lessons.example/planclass/v1/user/roomData")
    suspend fun getRoomData(
        @Header("uid") uid: Int,
        @Query("trainingId") trainingId: Int
    ): CoursePlanRoomData

    /**
     * Reads by training and section.
     */
    @GET("https://api.lessons.example/planclass/v1/user/interactiveArea/getClassicQuestion")
    suspend fun getClassicQuestion(
        @Query("trainingId") trainingId: Int,
        @Query("sectionId") sectionId: String
    ): ClassicQuestion

    /**
     * All seven parts are required, including strings such as pictureUrl; the reply is the created
     * Message.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/interactiveArea/addMessage")
    suspend fun addInteractiveMessage(
        @Part("trainingId") trainingId: Int,
        @Part("messageType") messageType: Int,
        @Part("title") title: String,
        @Part("studentDesc") studentDesc: String,
        @Part("teacherDesc") teacherDesc: String,
        @Part("pictureUrl") pictureUrl: String,
        @Part("questionId") questionId: Int
    ): Message

    /**
     * The planclass v2 new-reply call returns messages. getPlanCourseNewReply and
     * getTrainingNewReply call the v1 path.
     */
    @GET("https://api.lessons.example/planclass/v2/user/getNewReply")
    suspend fun getPlanNewReply(@Query("businessType") businessType: Int): List<Message>

    /**
     * aiType is omitted when null.
     */
    @GET("https://api.lessons.example/planclass/v2/user/interactiveArea/getMessages")
    suspend fun getInteractiveMessages(
        @Query("trainingId") trainingId: Int,
        @Query("aiType") aiType: String?
    ): List<AskAndReply>

    /**
     * All three keys are required.
     */
    @GET("https://api.lessons.example/planclass/v1/user/getMakeUpClassPeriod")
    suspend fun getMakeUpClassPeriod(
        @Query("trainingId") trainingId: Int,
        @Query("seasonId") seasonId: Int,
        @Query("reservationId") reservationId: Int
    ): CanMakeUpPeriodBean

    /**
     * sectionId is an Int here, while planUploadHeart sends it as a String.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/completeSection")
    suspend fun completeSection(
        @Part("sectionId") sectionId: Int,
        @Part("trainingId") trainingId: Int
    ): ApiResponse

    /**
     * uid travels as a header and reservationId as a query key.
     */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/nonFixedTimeTrainingList")
    suspend fun getNonFixedTimeTrainingList(
        @Header("uid") uid: Int,
        @Query("reservationId") reservationId: Int
    ): List<TrainingBean>

    /**
     * Same path and parts as changeTraining.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/training/change")
    suspend fun changePlanTraining(
        @Part("sourceTraining") sourceTraining: Int,
        @Part("targetTraining") targetTraining: Int,
        @Part("reservationId") reservationId: Int
    ): ApiResponse

    /**
     * All six filters are required.
     */
    @GET("https://api.lessons.example/planclass/v1/user/rankingList")
    suspend fun getRankingList(
        @Query("season") season: Int,
        @Query("grade") grade: Int,
        @Query("subject") subject: String,
        @Query("saleMode") saleMode: String,
        @Query("studyLevel") studyLevel: String,
        @Query("selectType") selectType: Int
    ): CoursePlanRankingList

    /**
     * Sends the reservation id as its only part.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/confirmGiveUpClass")
    suspend fun confirmGiveUpClass(@Part("reservationId") reservationId: Int): ApiResponse

    /**
     * Same single part as confirmGiveUpClass, on a different path.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/resetMark")
    suspend fun resetMark(@Part("reservationId") reservationId: Int): ApiResponse

    /**
     * uid travels as a header and is the only input.
     */
    @GET("https://api.lessons.example/planclass/v3/user/classList")
    suspend fun getCoursePlanClassList(@Header("uid") uid: Int): CoursePlanData

    /**
     * Both keys are required.
     */
    @GET("https://api.lessons.example/planclass/v1/getTeachers")
    suspend fun getCoursePlanTeachers(
        @Query("grade") grade: Int,
        @Query("subject") subject: String
    ): CoursePlanTeacher

    /**
     * Parameterless read of the student's apply data.
     */
    @GET("https://api.lessons.example/planclass/v2/user/studentApplyInfo")
    suspend fun getStudentApplyInfo(): List<ProxyApplyGrade>

    /**
     * grade is sent as gradeType and saleMode as mode.
     */
    @GET("https://api.lessons.example/planclass/v2/user/applyInfo")
    suspend fun getApplyInfo(
        @Header("uid") uid: Int,
        @Query("subject") subject: String,
        @Query("seasonId") seasonId: Int,
        @Query("gradeType") grade: Int,
        @Query("mode") saleMode: String
    ): List<CoursePlanApplyInfo>

    /**
     * The submit list is the body.
     */
    @POST("https://api.lessons.example/planclass/v1/user/commitApplyInfo")
    suspend fun commitApplyInfo(@Body applyList: ApplySubmitList): ApiResponse

    /**
     * uid travels as a header and reservationId as a query key.
     */
    @GET("https://api.lessons.example/planclass/v2/user/trainingList")
    suspend fun getTrainingList(
        @Header("uid") uid: Int,
        @Query("reservationId") reservationId: Int
    ): TrainingInfo

    /**
     * POST with an empty body.
     */
    @POST("https://api.lessons.example/planclass/v1/user/saveQuestionnaire")
    suspend fun saveQuestionnaire(): ApiResponse

    /**
     * Parameterless read, decoded into HasQuestionnaireResult.
     */
    @GET("https://api.lessons.example/planclass/v1/user/hasQuestionnaire")
    suspend fun hasQuestionnaire(): HasQuestionnaireResult


    @GET
    @Streaming
    suspend fun fetchByUrl(@Url url: String): ResponseBody

    // wrong book
    @Multipart
    @POST("https://api.lessons.example/uc/v1/weChat/pushWrongBookUrl")
    suspend fun pushWrongBookUrl(
        @Part("url") url: String,
        @Part("taskName") taskName: String,
        @Part("type") type: Int
    ): ApiResponse

    // labels
    @GET("https://api.lessons.example/istudy-v2/user/v1/searchLabel")
    suspend fun searchLabel(
        @Query("labelID") id: Int,
        @Query("hasAuth") hasAuth: Boolean,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("authID") authId: Int,
        @Query("courseCode") code: String
    ): SearchLabelResult

    /**
     * authId, levelId and playId are sent as authID, levelID and playID. saleID and textbookID are
     * sent too; all keys are required.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getPlayInfo")
    suspend fun getPlayInfo(
        @Query("authID") authId: Int,
        @Query("levelID") levelId: Int,
        @Query("playID") playId: String,
        @Query("saleID") saleId: String,
        @Query("textbookID") textbookId: Int
    ): LabelLessonInfo

    /**
     * allotType falls back to 1 here; setGiftCourseNotRemind posts to the same path with a default
     * of 0 and a uid header.
     */
    @Multipart
    @POST("https://api.lessons.example/crmucv2/webuser/v1/pushAllot")
    suspend fun addWechatPost(@Part("allotType") allotType: Int = 1): ApiResponse

    // gift course
    @GET("https://api.lessons.example/marketingv2/user/v1/checkHasIntroduce")
    suspend fun checkHasIntroduce(@Header("uid") uid: Int): GiftCourseInfo

    /**
     * Same path, header and result as getGiftCourseToken.
     */
    @POST("https://api.lessons.example/ucv2/user/v1/setTokenKey")
    suspend fun setTokenKey(@Header("uid") uid: Int): GiftCourseToken

    // user school
    @GET("https://api.lessons.example/uc/v2/getSchoolYear")
    suspend fun getSchoolYear(): EnrollYearNow

    /**
     * Reads the list of video hosts.
     */
    @GET("https://api.lessons.example/uc/v1/getBaseUrl")
    suspend fun getBaseUrls(): List<VideoHost>

    /**
     * is_choose_school falls back to its default; the four location and grade keys are required.
     */
    @GET("https://api.lessons.example/uc/v2/getSchoolInfo")
    suspend fun getSchool(
        @Query("province") province: String,
        @Query("district") district: String,
        @Query("subdistrict") subdistrict: String,
        @Query("grade") grade: String,
        @Query("is_choose_school") isChooseSchool: Int = 1
    ): SchoolInfo

    /**
     * When parent is null, the key is omitted, which asks without a parent id.
     */
    @GET("https://api.lessons.example/pub/v1/getAreaList")
    suspend fun getAreaList(@Query("parent") parent: Int?): AreaList

    // sign in
    @GET("https://api.lessons.example/mall/v1/user/getInfo")
    suspend fun getSigninState(): SigninStateBean

    /**
     * Both parts are Ints and required.
     */
    @Multipart
    @POST("https://api.lessons.example/mall/v1/user/checkIn")
    suspend fun checkIn(
        @Part("platform") platform: Int,
        @Part("client") client: Int
    ): SigninBean

    // agent device
    @Multipart
    @POST("https://api.lessons.example/crm-bk/v1/agentDevice/out/add")
    suspend fun addAgentDevice(
        @Part("account") account: String,
        @Part("pwd") pwd: String,
        @Part("deviceNo") deviceNo: String,
        @Part("remark") remark: String,
        @Part("deviceInfo") deviceInfo: String,
        @Query("verify_code_img") verifyCodeImg: String?
    ): AgentDeviceInfo

    /**
     * agentDeviceId is posted as a part, the credentials as parts, and verify_code_img as a query
     * key that is dropped when null.
     */
    @Multipart
    @POST("https://api.lessons.example/crm-bk/v1/agentDevice/out/delete")
    suspend fun deleteAgentDevice(
        @Part("agentDeviceId") agentDeviceId: Int,
        @Part("account") account: String,
        @Part("pwd") pwd: String,
        @Query("verify_code_img") verifyCodeImg: String?
    ): ApiResponse

    /**
     * Same mix as addAgentDevice: parts in the body and the nullable verify_code_img in the query.
     */
    @Multipart
    @POST("https://api.lessons.example/crm-bk/v1/agentDevice/out/check")
    suspend fun checkAgentDevice(
        @Part("account") account: String,
        @Part("pwd") pwd: String,
        @Part("deviceNo") deviceNo: String,
        @Query("verify_code_img") verifyCodeImg: String?
    ): AgentDeviceInfo

    /**
     * Same parts and query key as deleteAgentDevice, on the extend path.
     */
    @Multipart
    @POST("https://api.lessons.example/crm-bk/v1/agentDevice/out/extend")
    suspend fun extendAgentDevice(
        @Part("agentDeviceId") agentDeviceId: Int,
        @Part("account") account: String,
        @Part("pwd") pwd: String,
        @Query("verify_code_img") verifyCodeImg: String?
    ): ApiResponse

    // Names the start path, the gift course dialog and the note screens call. Each goes to the
    // path of the endpoint above that serves the same request.

    @Multipart
    @POST("https://api.lessons.example/uc/v1/qrCodeLogin")
    suspend fun checkQrLogin(@Part("qrcode_secret") secret: String): User

    /**
     * refresh true asks for a new code (test=1); false leaves the key out.
     */
    @GET("https://api.lessons.example/wechatapi/v1/getQrCode")
    suspend fun getLoginQr(@Query("test") refresh: Boolean?): LoginQrInfo

    /**
     * smsType is the use_type of getSmsCode and is left out when null.
     */
    @GET("https://api.lessons.example/uc/v2/getSMSCode")
    suspend fun sendMessage(
        @Query("account") account: String,
        @Query("use_type") smsType: String?
    ): ApiResponse

    /**
     * Same request as clickLoginDun, but the invite code defaults, so callers may omit it.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/clickLoginDun")
    suspend fun oneKeyLogin(
        @Part("token") token: String,
        @Part("access_token") accessToken: String,
        @Part("invite_code") inviteCode: String = ""
    ): User

    /**
     * The form of loginCheck that the login screens call: hid is the device id, oldHid the
     * hardware id saved before.
     */
    @Multipart
    @POST("https://api.lessons.example/uc/v1/checkLoginLimit")
    suspend fun checkLoginLimit(
        @Part("hid") deviceId: String,
        @Part("versionCode") versionName: String,
        @Part("deviceModel") model: String,
        @Part("os") os: String = "android",
        @Part("oldHid") oldHdInfo: String?,
        @Part("loginStatus") loginStatus: Int?,
        @Part("isHD") isLargeScreen: Int,
        @Part("issubcenter") isSubcenter: Int,
        @Part("deviceDetail") deviceDetail: String? = null,
        @Part("pctype") pcType: String = "3",
        @Part("androidVersionNum") androidVersionNum: Int = 1
    ): LoginLimit

    /**
     * Same path and result as checkSchoolOnline.
     */
    @POST("https://api.lessons.example/uc/v1/user/schoolOnline/check")
    suspend fun getSchoolOnlineCheck(): SchoolOnlineCheck

    /**
     * Same request as appStartParam.
     */
    @GET("https://api.lessons.example/ucv2/user/v1/getAppStartParam")
    suspend fun getAppStartParams(@Query("os") os: Int = 1): StartParams

    /**
     * Same request as courseTabConfig.
     */
    @GET("https://api.lessons.example/planclassv2/v2/user/checkUserTabLimit")
    suspend fun getCourseTabConfig(@Query("androidVersionNum") androidVersionNum: Int = 2): CourseTabConfig

    /**
     * Same path as getDomainWhiteList, with platform defaulting to 1.
     */
    @GET("https://api.lessons.example/pubv2/v1/getDomainWhiteList")
    suspend fun getWebWhiteList(@Query("platform") platform: Int = 1): List<String>

    /**
     * Same path and Boolean result as checkUserOffline.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/checkUserOffline")
    suspend fun canOfflineLearn(): Boolean

    /**
     * Identical to canOfflineLearn and checkUserOffline apart from the name.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/checkUserOffline")
    suspend fun canOfflineListen(): Boolean

    /**
     * isNewReg defaults to null and is then omitted, unlike getUserAcquisition, which requires it.
     */
    @GET("https://api.lessons.example/crmucv2/webuser/v1/getUserAcquisition")
    suspend fun uploadAcquisitionInfo(@Query("isNewReg") isNewReg: Int? = null): AcquisitionInfo

    /**
     * Same path and body as addEvent.
     */
    @POST("https://api.lessons.example/ucv2/user/v1/addevent")
    suspend fun uploadEvent(@Body params: Map<String, Any>): ApiResponse

    /**
     * Registers a user who still has to complete the profile, as retainPage does.
     */
    @Multipart
    @POST("https://api.lessons.example/market-service/v1/retainPage")
    suspend fun uploadNeedPerfect(
        @Part("mobile") mobile: String,
        @Part("process_type") loginType: Int,
        @Part("invite_code") inviteCode: String = ""
    )

    /**
     * The login event of the statistics service (stype login).
     */
    @GET("https://stats.studyhub.example/st")
    suspend fun uploadHeartBeat(
        @Query("login_type") loginType: Int,
        @Query("stype") stype: String = "login",
        @Query("app_type") appType: String = "1"
    )

    /**
     * The launch-time event of the statistics service (type jdkt_launch).
     */
    @GET("https://stats.studyhub.example/st")
    suspend fun uploadAfterLoginTime(
        @Query("launch_time") launchTime: Long,
        @Query("type") type: String = "jdkt_launch",
        @Query("stype") stype: String = "app"
    )

    /**
     * Same keys and defaults as uploadAfterLoginTime; only the name differs.
     */
    @GET("https://stats.studyhub.example/st")
    suspend fun uploadRequestInfoTime(
        @Query("launch_time") launchTime: Long,
        @Query("type") type: String = "jdkt_launch",
        @Query("stype") stype: String = "app"
    )

    /**
     * Raw answer: called through createDefaultService.
     */
    @POST("https://api.lessons.example/ucv2/user/v1/setTokenKey")
    suspend fun getGiftCourseToken(@Header("uid") uid: Int): GiftCourseToken

    /**
     * uid travels as a header; allotType defaults to 0, whereas addWechatPost defaults it to 1.
     */
    @Multipart
    @POST("https://api.lessons.example/crmucv2/webuser/v1/pushAllot")
    suspend fun setGiftCourseNotRemind(
        @Header("uid") uid: Int,
        @Part("allotType") allotType: Int = 0
    ): ApiResponse

    /**
     * Same path as giftCourse without the use_type part; the header uid is a String.
     */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/authFreeCourse")
    suspend fun getUserCourses(
        @Header("uid") uid: String,
        @Part("course_type") courseType: Int = 0
    ): ApiResponse

    /**
     * The Kotlin subjectId is sent under the key bookType.
     */
    @GET("https://api.lessons.example/istudy-v2/user/v1/note/getNoteWithCatalog")
    suspend fun getLessonNoteInfo(
        @Query("bookType") subjectId: Int,
        @Query("catalogId") catalogId: String,
        @Query("levelId") levelId: Int
    ): NoteInfoData

    /**
     * Same path and parts as changePlanTraining.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/training/change")
    suspend fun changeTraining(
        @Part("sourceTraining") sourceTraining: Int,
        @Part("targetTraining") targetTraining: Int,
        @Part("reservationId") reservationId: Int
    ): ApiResponse

    /** Grants the listen authorization for the mobile number the captcha was sent to. */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/user/v1/listenAuth")
    suspend fun listenAuth(@Field("code") captcha: String, @Field("mobile") mobile: String): ListenAuth

    /** Sends the captcha for the listen authorization to the mobile number. */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/user/v1/listenAuth/sendCode")
    suspend fun sendCode(@Field("mobile") mobile: String): ApiResponse

    /** The user's current listen authorization (expiry and whether it is overdue). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getListenAuth")
    suspend fun getListenAuth(): ListenAuth

    // ---- Called by the lesson player (BasePlayerViewModel) under these names ----

    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/user/v1/updateFromLabel")
    suspend fun updateFromLabel(
        @Field("labelId") labelId: Int,
        @Field("fromPage") fromPage: Int,
        @Field("lessonRand") lessonRand: Long
    ): ApiResponse

    /**
     * Form POST with two required fields.
     */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/user/v1/learnHeart")
    suspend fun learnHeart(@Field("playId") playId: String, @Field("lessonRand") lessonRand: Long): ApiResponse

    /**
     * Reads by section; the reply is the plain ApiResponse.
     */
    @GET("https://api.lessons.example/istudy/v1/ask/getFreeCourseNewReply")
    suspend fun getFreeCourseNewReply(@Query("sectionId") sectionId: String): ApiResponse

    /**
     * The planclass v1 new-reply path is decoded here into ApiResponse. getTrainingNewReply
     * decodes the same path into a message list and adds needReport.
     */
    @GET("https://api.lessons.example/planclass/v1/user/getNewReply")
    suspend fun getPlanCourseNewReply(@Query("trainingId") trainingId: Int): ApiResponse

    /**
     * Form POST; lessonRand is a Long field.
     */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy/v1/startNewListen")
    suspend fun startNewListen(@Field("sectionId") sectionId: String, @Field("lessonRand") lessonRand: Long): ApiResponse

    /** Succeeds when the lesson (playId, level) still needs the user's evaluation. */
    @GET("https://api.lessons.example/istudy/v2/course/needEvaluation")
    suspend fun needEvaluation(@Query("playId") playId: String, @Query("level") level: Int): ApiResponse

    /** level is omitted when null. */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/user/v1/updateVideoProgress")
    suspend fun updateVideoProgress(
        @Field("playId") playId: Int,
        @Field("sectionId") sectionId: Int,
        @Field("duration") duration: Int,
        @Field("playType") playType: Int,
        @Field("level") level: Int?
    ): ApiResponse

    /** The player's check by lesson: succeeds when the lesson's comment prompt is due. */
    @GET("https://api.lessons.example/istudy/v2/course/checkCourseComment")
    suspend fun checkCourseComment(@Query("playId") playId: String): ApiResponse

    /**
     * mode and type go in the query and the step object is the JSON body.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.lessons.example/istudy-v2/user/v1/uploadListenMode")
    suspend fun uploadListenMode(
        @Query("mode") mode: Int,
        @Body step: ListenStep,
        @Query("type") type: Int
    ): ApiResponse

    /** Applies the subtitle switch to every device of the user. */
    @Multipart
    @POST("https://api.lessons.example/istudy-v2/user/v1/subtitles/syncSwitch")
    suspend fun syncSubtitleStatus(@Part("status") status: Boolean): ApiResponse

    /**
     * trainingId is an Int part and sectionId a String part.
     */
    @Multipart
    @POST("https://api.lessons.example/planclass/v1/user/heart")
    suspend fun planUploadHeart(@Part("trainingId") trainingId: Int, @Part("sectionId") sectionId: String): ApiResponse

    /** The catalog's form of getSectionList (PlayerCatalogViewModel). */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionList")
    suspend fun getSectionList(
        @Query("playId") playId: String,
        @Query("playType") playType: Int,
        @Query("authType") authType: Int,
        @Query("level") level: Int?,
        @Query("playback") playBack: Int,
        @Query("salesCourseGuid") salesCourseGuid: String,
        @Query("authID") authCourseId: Int?,
        @Query("courseCode") courseCode: String?,
        @Query("newVersion") newVersion: Boolean,
        @Query("sectionId") startSectionId: String?,
        @Query("customPlayId") customPlayId: String,
        @Query("fixTimeTraining") fixTime: Int?,
        @Query("viewType") viewType: String?,
        @Query("specialName") specialName: String?,
        @Query("gradeStage") grade: String?,
        @Query("subjectId") subjectId: Int?
    ): List<SectionData>

    /** The catalog's form of getSectionKeyList (PlayerCatalogViewModel). */
    @GET("https://api.lessons.example/istudy/v3/getPlayAuth")
    suspend fun getSectionKeyList(
        @Query("playId") playId: String,
        @Query("subjectId") subjectId: Int?,
        @Query("authType") authType: Int,
        @Query("authId") authCourseId: Int,
        @Query("deviceHd") deviceId: String,
        @Query("level") level: Int?,
        @Query("salesCourseGuid") salesCourseGuid: String,
        @Query("courseCode") courseCode: String?,
        @Query("fromCourseCode") fromCourseCode: String?,
        @Query("deviceType") deviceType: Int = 2
    ): MutableList<SectionKey>

    /** The user's questions in the given states (comma-separated, e.g. "0,1"), for the player's ask list. */
    @GET("https://api.lessons.example/istudy-v2/user/v1/ask/getMyAsk")
    suspend fun getMyAsk(@Query("state") state: String): MyAsk

    /** The service-period change info with no reservation named (the contact dialog's background call). */
    @GET("https://api.lessons.example/planclass/v1/user/changeServicePeriodInfo")
    suspend fun getChangeServicePeriodInfo(): CoursePlanChangePeriodInfo

    /** Uploads one log line of a web page: its level, the device extra and the message, under the user's token. */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/v1/log/upload")
    suspend fun uploadLog(
        @Field("userId") userId: String?,
        @Field("token") token: String?,
        @Field("level") level: String,
        @Field("extra") extra: String,
        @Field("message") message: String
    ): ApiResponse

    /** Checks that the user may take the advert's coupon (fails with an error result otherwise). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/coupon/checkCoupon")
    suspend fun checkCoupon(@Query("couponId") couponId: Int): ApiResponse

    /** The coupon's validity and state for the user. */
    @GET("https://api.lessons.example/istudy-v2/user/v1/coupon/getCouponInfo")
    suspend fun getCouponInfo(@Query("couponId") couponId: Int): CouponInfo
    /** The lessons the user listened to lately, newest first (LatestListenActivity groups them by day). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/latestListen")
    suspend fun getLatestListen(): List<com.dalbevel.model.LatestListenLesson>

    /** The subjects the learning guide covers for the user; none means no guide (AddWechatViewModel). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/learnGuideSubject")
    suspend fun getLearnGuideSubject(): com.dalbevel.model.LearnGuideSubject

    /** The free course offered for the user's grade (AddWechatCourseActivity opens its page). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/getFreeCourse")
    suspend fun getFreeCourse(
        @Query("grade") grade: String?,
        @Query("grade_type") gradeType: Int?
    ): com.dalbevel.model.video.Course

    /** The coupon advert fitted to the screen's height-to-width ratio (CouponAdvertDetailActivity). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/coupon/getCouponAdvert")
    suspend fun getCouponAdvert(@Query("ratio") ratio: Float): com.dalbevel.model.CouponAdvert

    /** The users who took this coupon lately (the coupon banner of CouponExitVideoDialog). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/coupon/getRecentUseCouponList")
    suspend fun getRecentUseCouponList(@Query("couponId") couponId: Int): com.dalbevel.model.RecentUseCouponList

    /** The learning-guide course of a subject: its auth id and type, level and listen type (CouponSelectSubjectViewModel). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/learnGuideCourseInfo")
    suspend fun getLearnGuideCourseInfo(@Query("subjectName") subjectName: String): com.dalbevel.model.LearnGuideCourseInfo
    /** The user's screen-projection permission (perm_screen above 0 allows it), read by the older pad player. */
    @GET("https://api.lessons.example/ucv2/user/v1/getUserPerm")
    suspend fun getUserPerm(): com.dalbevel.model.UserPerm

    /** The older pad player's catalog form of getSectionList: the lesson's section data by play id and type. */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionList")
    suspend fun getSectionData(
        @Query("playId") playId: String,
        @Query("playType") playType: Int,
        @Query("level") level: Int?,
        @Query("playback") playBack: Int,
        @Query("salesCourseGuid") salesCourseGuid: String
    ): List<SectionData>

    /** The older pad player's catalog form of getSectionKeyList: the play keys of the lesson's sections. */
    @GET("https://api.lessons.example/istudy/v3/getPlayAuth")
    suspend fun getSectionInfo(
        @Query("playId") playId: String,
        @Query("authType") authType: Int,
        @Query("authId") authCourseId: Int,
        @Query("deviceType") deviceType: Int = 2,
        @Query("deviceHd") appInfo: String,
        @Query("level") level: Int?,
        @Query("salesCourseGuid") realCourseGuid: String
    ): MutableList<SectionKey>

    /** The older player's interactive area: the messages of one training. */
    @GET("https://api.lessons.example/planclass/v1/user/interactiveArea/getMessages")
    suspend fun getInteractiveArea(@Query("trainingId") trainingId: Int): List<Message>

    /** The older player's new replies in a plan course; needReport asks the server to count the poll. */
    @GET("https://api.lessons.example/planclass/v1/user/getNewReply")
    suspend fun getTrainingNewReply(@Query("trainingId") trainingId: Int, @Query("needReport") needReport: Boolean): List<Message>

    /** The older player's new replies in a course lesson; needReport asks the server to count the poll. */
    @GET("https://api.lessons.example/istudy/v1/ask/getUserNewReply")
    suspend fun getUserNewReply(@Query("playId") playId: String, @Query("needReport") needReport: Boolean): List<Message>

    /** The older player's coupon offer: the advert's coupon for the user (the checkCoupon call of the phone player). */
    @GET("https://api.lessons.example/istudy-v2/user/v1/coupon/checkCoupon")
    suspend fun getCoupon(@Query("couponId") couponId: Int)

    /** The classic questions of a section, as interactive-area messages (the older player). */
    @GET("https://api.lessons.example/planclass/v1/user/interactiveArea/getSectionClassicQuestion")
    suspend fun getSectionClassicQuestion(@Query("trainType") trainType: Int, @Query("sectionId") sectionId: String): List<Message>


    /** The older player's last-choice update: the course by its authCourseId alone. */
    @Multipart
    @POST("https://api.lessons.example/istudy/v2/course/lastChoiceCourse")
    suspend fun updateLastChoiceCourse(@Part("authCourseId") authCourseId: Int): ApiResponse

    /** Counts the user's remaining questions (the older player asks once per lesson start). */
    @GET("https://api.lessons.example/istudy/v1/ask/getAskQuestionCount")
    suspend fun getAskQuestionCount(): ApiResponse
    /** Takes the course-plan gift of the daily-quiz subjects (ReceiveJDLDialog). */
    @POST("https://api.lessons.example/planclass/v1/user/receiveJdl")
    suspend fun receiveJdl(): ApiResponse

    /** The current term's course of the named subject (the select-subject dialog). */
    @GET("https://api.lessons.example/istudy/user/v1/course/getSubjectTermCourse")
    suspend fun getSubjectTermCourse(@Query("subjectName") subjectName: String): com.dalbevel.model.SubjectTermCourse

    /** The subjects the select-subject dialog offers. */
    @GET("https://api.lessons.example/istudy/user/v1/course/getSelectSubjects")
    suspend fun getSelectSubjects(): com.dalbevel.model.SelectSubjectList

    /** Sends the recommend-dealer survey: the chosen option (1 to 3) and whether to ask again. */
    @FormUrlEncoded
    @POST("https://api.lessons.example/istudy-v2/user/v1/recommendDealer/submit")
    suspend fun submitOption(
        @Field("option") option: Int,
        @Field("neverShowAgain") neverShowAgain: Boolean
    ): y8.SubmitResponse

    /** The courses of a custom-learning package (CustomLearnActivity's course list). */
    @GET("https://api.lessons.example/planclass/v1/user/customLearning/getCustomCourses")
    suspend fun getCustomCourses(@Query("packageId") packageId: Int): List<com.dalbevel.model.CustomCourse>

    /**
     * The chapters of one course with their lessons (getSectionList with the keys the
     * custom-learning screen sends); null keys are omitted.
     */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionList")
    suspend fun getSectionData(
        @Query("playId") playId: String,
        @Query("playType") playType: Int,
        @Query("authType") authType: Int,
        @Query("level") level: Int?,
        @Query("playback") playBack: Int,
        @Query("salesCourseGuid") salesCourseGuid: String?,
        @Query("authID") authCourseId: Int?,
        @Query("courseCode") courseCode: String?
    ): List<SectionData>

    /** getSectionList in the older key set the phone micro-lesson player's catalog sends (PlayerMCatalogViewModel). */
    @GET("https://api.lessons.example/istudy/v2/course/getSectionList")
    suspend fun getSectionDataList(
        @Query("playId") playId: String,
        @Query("playType") playType: Int,
        @Query("authType") authType: Int,
        @Query("level") level: Int?,
        @Query("playback") playBack: Int,
        @Query("salesCourseGuid") salesCourseGuid: String,
        @Query("authID") authCourseId: Int?,
        @Query("courseCode") courseCode: String?,
        @Query("needMicro") sectionGroup: Boolean,
        @Query("hasPlayLessons") loaded: Boolean,
        @Query("sectionId") startSectionId: String?,
        @Query("customPlayId") courseId: String,
        @Query("microId") microId: String?
    ): MutableList<SectionData>

}
