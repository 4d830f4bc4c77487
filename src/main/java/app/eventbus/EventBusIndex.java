/*
 * Maps each listed subscriber class to the handler methods EventBus should call on it, so
 * registering one of these classes reads a table instead of scanning the class by reflection. A
 * static initializer fills one HashMap, keyed by subscriber class, through putIndex.
 * getSubscriberInfo then answers EventBus lookups from that map and returns null for any class not
 * listed, which sends EventBus back to reflection for that class. Each entry names a handler by a
 * string, plus its single event parameter type and a delivery thread, and EventBus resolves that
 * string to a real method only when the class registers. The table takes effect only on a bus to
 * which an instance of this class has been added as an index.
 */
package app.eventbus;

import com.bravano.vvportal.activity.BookActivity;
import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.activity.PDFVideoActivity;
import com.bravano.vvportal.activity.MediaActivity;
import com.bravano.vvportal.activity.HomeActivity;
import com.bravano.vvportal.baby.BabyGRAddFragment;
import com.bravano.vvportal.baby.BabyGrowthRecordFragment;
import com.bravano.vvportal.baby.BabyInfoChangeFragment;
import com.bravano.vvportal.baby.BabyInitFragment;
import com.bravano.vvportal.browser.BrowserActivity;
import com.bravano.vvportal.course.ui.CourseClassroomRegFragment;
import com.bravano.vvportal.course.ui.CourseContentFragment;
import com.bravano.vvportal.course.ui.CourseDetailFragment;
import com.bravano.vvportal.course.ui.CourseDetailIntroFragment;
import com.bravano.vvportal.course.ui.CourseDetailMenuFragment;
import com.bravano.vvportal.course.ui.card.CourseCardActivity;
import com.bravano.vvportal.course.ui.card.CourseCardFinishFragment;
import com.bravano.vvportal.course.ui.card.CourseCardFragment;
import com.bravano.vvportal.course.ui.card.CourseSelectFragment;
import com.bravano.vvportal.course.ui.card.CourseSelectPageFragment;
import com.bravano.vvportal.course.ui.card.CardButtonClickEvent;
import com.bravano.vvportal.course.ui.ppt.CoursePPTActivity;
import com.bravano.vvportal.course.ui.ppt.CoursePPTContentFragment;
import com.bravano.vvportal.dict.DictActivity;
import com.bravano.vvportal.dict.fav.DictFavContentFragment;
import com.bravano.vvportal.dict.fav.DelClickEvent;
import com.bravano.vvportal.dict.interpret.DictInterpretContentFragment;
import com.bravano.vvportal.dict.interpret.DictInterpretFragment;
import com.bravano.vvportal.dict.main.DictMainFragment;
import com.bravano.vvportal.dict.search.DictSearchAdvFragment;
import com.bravano.vvportal.dict.search.DictSearchFragment;
import com.bravano.vvportal.epubx.activity.EPubXActivity;
import com.bravano.vvportal.epubx.activity.fragment.EPubXPageFragment;
import com.bravano.vvportal.epubx.search.EPubXSearchFragment;
import com.bravano.vvportal.epubx.toolbar.FontPageFragment;
import com.bravano.vvportal.epubx.menu.EPubXMenuFragment;
import com.bravano.vvportal.evaluate.EvaluateFragment;
import com.bravano.vvportal.fragment.BookshelfFragment;
import com.bravano.vvportal.fragment.SeriesDetailFragment;
import com.bravano.vvportal.fragment.SpecialDetailFragment;
import com.bravano.vvportal.fragment.dialog.QRActivateFragment;
import com.bravano.vvportal.fragment.dialog.ShareDialogFragment;
import com.bravano.vvportal.fragment.BabyHomeFragment;
import com.bravano.vvportal.fragment.NewsFragment;
import com.bravano.vvportal.fragment.ViewerFragment;
import com.bravano.vvportal.fragment.LogFragment;
import com.bravano.vvportal.fragment.dialog.DataDialogFragment;
import com.bravano.vvportal.fragment.dialog.PayDialogFragment;
import com.bravano.vvportal.loading.ViewerLoadingActivity;
import com.bravano.vvportal.login.LoginFragment;
import com.bravano.vvportal.login.RegisterOneFragment;
import com.bravano.vvportal.login.RegisterTwoFragment;
import com.bravano.vvportal.microlib.MicroLibActivity;
import com.bravano.vvportal.microlib.cate.MicroLibCateFragment;
import com.bravano.vvportal.microlib.cate.MicroLibCateItemFragment;
import com.bravano.vvportal.microlib.cate.CateItemClickEvent;
import com.bravano.vvportal.microlib.CateLevelTopListEvent;
import com.bravano.vvportal.microlib.detail.MicroLibGroupDetailFragment;
import com.bravano.vvportal.microlib.detail.MicroLibItemDetailFragment;
import com.bravano.vvportal.microlib.favorite.FavoriteFragment;
import com.bravano.vvportal.microlib.page.MicroLibPageFragment;
import com.bravano.vvportal.microlib.search.MicroLibAdvResultFragment;
import com.bravano.vvportal.microlib.search.MicroLibSearchFragment;
import com.bravano.vvportal.microlib.search.SearchPageSelectedEvent;
import com.bravano.vvportal.microlib.search.DoReqEvent;
import com.bravano.vvportal.microlib.search.ResetResultPageEvent;
import com.bravano.vvportal.microlib.search.SwitchPageDoSearchEvent;
import com.bravano.vvportal.multimedia.MultimediaActivity;
import com.bravano.vvportal.multimedia.info.MultimediaMainFragment;
import com.bravano.vvportal.multimedia.playback.MultimediaService;
import com.bravano.vvportal.multimedia.playback.LessonPlayStartEvent;
import com.bravano.vvportal.multimedia.playback.SpeedCloseEvent;
import com.bravano.vvportal.multimedia.video.MultimediaCtlFragment;
import com.bravano.vvportal.multimedia.video.MultimediaVideoFragment;
import com.bravano.vvportal.personal.BookcaseFragment;
import com.bravano.vvportal.personal.ClassroomFragment;
import com.bravano.vvportal.personal.PersonalFragment;
import com.bravano.vvportal.personal.PurchaseFragment;
import com.bravano.vvportal.personal.ChangePwdFragment;
import com.bravano.vvportal.personal.AgreementFragment;
import com.bravano.vvportal.personal.ProgressFragment;
import com.bravano.vvportal.personal.BabyInfoEditFragment;
import com.bravano.vvportal.personal.MessageFragment;
import com.bravano.vvportal.promo.CanvasserFragment;
import com.bravano.vvportal.promo.PromoFragment;
import com.bravano.vvportal.recharge.RechargeFragment;
import com.bravano.vvportal.recharge.RechargeCoinsResult;
import com.bravano.vvportal.recharge.RechargeCoinClickEvent;
import com.bravano.vvportal.recyclerview.viewholder.FilterItemClickEvent;
import com.bravano.vvportal.search.view.ViewerSearchFragment;
import com.bravano.vvportal.search.view.SearchResultClickEvent;
import com.bravano.vvportal.search.view.SearchMoreClickEvent;
import com.bravano.vvportal.splash.WelcomeActivity;
import com.bravano.vvportal.viewer.pdf.toolbar.BookToolBarFragment;
import com.bravano.vvportal.viewer.questionbank.QuestionPaperFragment;
import com.bravano.vvportal.vip.AgreePrivacyFragment;
import com.bravano.vvportal.vip.VIPFragment;
import com.bravano.vvportal.vip.VIPGoodsFragment;
import com.bravano.vvportal.vip.CloseVipRecordEvent;
import com.bravano.vvportal.vip.VipCenterEvent;
import com.bravano.vvportal.point.ShowPointEvent;
import com.bravano.vvportal.point.HidePointEvent;

import channel.page.PageFragment;
import channel.page.PageListFragment;

import app.item.ItemPosition;

import app.loader.ItemPostEvent;
import app.loader.PagePostEvent;
import app.loader.DetailLoadResult;

import app.payload.RequestPayload;
import app.payload.ResponseHolder;

import pay.OrderInfoEvent;
import pay.RechargeOrderEvent;
import pay.PayFailEvent;
import pay.IntPair;

import reader.ReaderMenuFragment;

import course.WebPageStateEvent;
import course.TagProvider;
import course.ResultCallback;
import course.ClassroomChoosedEvent;
import course.ClassroomConfirmedEvent;
import course.ContentReadyEvent;
import course.PageSelectEvent;
import course.TurnEvent;
import course.ScrollHeadEvent;
import course.DictHighlightEvent;
import course.CourseMenuReturnEvent;
import course.NewDataEvent;
import course.SelectUnitEvent;
import course.ShowErrToastEvent;
import course.FirstViewPositionEvent;
import course.StarDataReadyEvent;
import course.CCAFinishEvent;
import course.DelCollectEvent;
import course.PPTMenuEvent;
import course.SaveCollectEvent;
import course.OpenCardEvent;
import course.OpenNextLessonEvent;
import course.ContentLoadedEvent;
import course.CleanEvent;
import course.DrawingReadyEvent;
import course.RedoEvent;
import course.UndoEvent;
import course.PaintClickEvent;
import course.CheckFavStatusEvent;
import course.ClassroomInfoEvent;
import course.ClassroomJoinEvent;
import course.RemoteDataFinishEvent;

import login.ListEvent;
import login.LoginFailEvent;
import login.LoginResultEvent;
import login.QqLoginEvent;
import login.ResultEvent;
import login.EntryEvent;
import login.StatusEvent;
import login.BindRequiredEvent;
import login.LoginErrorEvent;
import login.UserEvent;
import login.RefreshEvent;
import login.RefreshOrgEvent;
import login.LoginCancelEvent;
import login.HideInputEvent;
import login.QqLoginCancelEvent;
import login.QqLoginErrorEvent;
import login.ForceLoginEvent;
import login.RegisterOneSuccessEvent;
import login.RegisterTwoSuccessEvent;
import login.CloseLoginEvent;
import login.CloseRegisterOneEvent;
import login.CloseRegisterTwoEvent;
import login.CloseRegisterResultEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import question.QuestionFragment;
import question.VideoQuestionFragment;
import question.ClearVideoEvent;

import microlib.GroupResultEvent;
import microlib.ContentResultEvent;
import microlib.ChannelResultEvent;
import microlib.PageListResultEvent;
import microlib.ItemFavEvent;
import microlib.HotWordEvent;
import microlib.KeywordReadyEvent;
import microlib.ResultReadyEvent;
import microlib.SearchImgBindEvent;
import microlib.CateClickEvent;
import microlib.GroupDetailEvent;
import microlib.OpenItemDetailEvent;
import microlib.SearchClickEvent;
import microlib.SearchOpenEvent;
import microlib.RefreshItemHistoryEvent;
import microlib.CateItemDataEvent;
import microlib.CateDataEvent;
import microlib.DetailSearchEvent;

import media.ChangeCourseNameEvent;
import media.ChangeRichUrlEvent;
import media.ChangeCoverEvent;
import media.SetPlaylistEvent;
import media.CreateMediaCtlEvent;
import media.CreateMultiMediaSessionEvent;
import media.DestroyMediaCtlEvent;
import media.DestroyMediaSessionEvent;
import media.ShelfRefreshEvent;
import media.BookChangeEvent;
import media.ServiceConnectedEvent;
import media.ServiceDisconnectedEvent;
import media.NotifyBuyEvent;
import media.NotifyLogoutEvent;
import media.PlayNextEvent;
import media.SpeedUpdateEvent;
import media.RefreshViewEvent;
import media.RemoveAllCtlEvent;

import playlist.PlaylistScroller;

import training.ClassroomOpenEvent;
import training.StudyRecordOpenEvent;
import training.TrainingDetailEvent;
import training.TrainingMenuEvent;
import training.TrainingMoreEvent;

import baby.BabyChangeEvent;
import baby.BabyInfoEvent;
import baby.BabyGRShowEvent;
import baby.BabyAbilityShowEvent;
import baby.LocalDataEvent;
import baby.ChildHideInputEvent;
import baby.CloseChildEvent;
import baby.SaveGRSuccessEvent;
import baby.GRAddDateEvent;
import baby.ErrAlertEvent;
import baby.BabyInitEvent;

import dict.PopWordEvent;
import dict.SearchLimitToBuyEvent;
import dict.SearchLimitEvent;
import dict.CourseBookClickEvent;
import dict.RefreshBookOverEvent;
import dict.TimesClickEvent;
import dict.FontSizeClickEvent;
import dict.BuyClickEvent;
import dict.PrivacyClickEvent;
import dict.HelpClickEvent;
import dict.AboutClickEvent;
import dict.FavDetailEvent;
import dict.FavDetailPageEvent;
import dict.FavClickEvent;
import dict.PersonalClickEvent;
import dict.SearchFragmentEvent;
import dict.InterpretFragmentEvent;
import dict.InterpretTitleEvent;
import dict.SizeChangeEvent;
import dict.TitleUpdateEvent;
import dict.JumpWordEvent;
import dict.ScrollToTopEvent;
import dict.FavChangeEvent;
import dict.DictInitFailEvent;
import dict.SearchFinishEvent;
import dict.ShowAdvSearchEvent;
import dict.InterpretReturnEvent;

import events.AddBookDetailEvent;
import events.MarsRecordSuccessEvent;
import events.ResourceLoadedEvent;
import events.SetMailAndTelEvent;
import events.DetailLoadedEvent;
import events.DetailFailedEvent;
import events.DetailWithCallbackEvent;
import events.ErrorCodeEvent;
import events.ResourceDetailEvent;
import events.LogoutEvent;
import events.ActivateEvent;
import events.LoginEvent;
import events.ClassroomBookEvent;
import events.ClassroomDataEvent;
import events.ClassroomChooseEvent;
import events.ChannelMoreClickEvent;
import events.ChannelSeriesMoreClickEvent;
import events.BookItemClickEvent;
import events.BookItemSelectEvent;
import events.StudyRecordEvent;
import events.StudyRecordPageEvent;
import events.CourseItemClickEvent;
import events.SpecialColumnClickEvent;
import events.SpecialColumnDetailClickEvent;
import events.AddOrgMainPageEvent;
import events.FavCardActivityEvent;
import events.FavSelectActionEvent;
import events.ViewerPayEvent;
import events.QuitViewerEvent;
import events.CourseViewerQuitEvent;
import events.LearnStatusEvent;
import events.CourseExamContentEvent;
import events.ExamExitEvent;
import events.ExpandTemplateEvent;
import events.CommitClickEvent;
import events.CollChangeEvent;
import events.BloodPickedEvent;
import events.ChildReturnClickEvent;
import events.CheckoutEvent;
import events.PersonalMenuClickEvent;
import events.RefreshPreMaterialEvent;
import events.RecordPostEvent;
import events.JoinSuccessEvent;
import events.ContinueClickEvent;
import events.QRErrEvent;
import events.QRSpecEvent;
import events.QRStuffEvent;
import events.RecordPullSuccessEvent;
import events.RecordPullFailEvent;
import events.GetWebUrlEntityEvent;
import events.ReqTrainingListEvent;
import events.ARMainEvent;
import events.ARScanEvent;
import events.NewsPraiseEvent;
import events.ShouldStopVideoEvent;
import events.APCloseEvent;
import events.WXAuthEvent;
import events.PayGetBookSuccessEvent;
import events.PromoDataEvent;

import epub.ActivityEvent;
import epub.TurnPageEvent;
import epub.VolumeTurnPageEvent;
import epub.ShowBookPageEvent;
import epub.ClearSearchHighLightEvent;
import epub.SwitchTurnPageKindEvent;
import epub.SwitchWebviewAudioEvent;
import epub.DeleteNoteEvent;
import epub.CancelEditNoteEvent;
import epub.FinishNoteEvent;
import epub.SyncBookNoteEvent;
import epub.HideActionModeEvent;
import epub.NoteMenuClickedEvent;
import epub.ComputeEvent;
import epub.PageEvent;
import epub.TurnChapterEvent;
import epub.HideToolBarEvent;
import epub.SwitchFontEvent;
import epub.ShowAltDataEvent;
import epub.ShowEditNoteEvent;
import epub.JumpNoteEvent;
import epub.SaveNoteEvent;
import epub.CopyNoteEvent;
import epub.ShareNoteEvent;
import epub.CancelShareNoteEvent;
import epub.ShareNoteInFriendEvent;
import epub.ShareNoteInLifeEvent;
import epub.ShareNoteLifeEvent;
import epub.SwitchMenuItemEvent;
import epub.ShowWebPageEvent;
import epub.SwitchProgressDialogEvent;
import epub.RenditionPageChangeEvent;
import epub.SwitchMenuStatusEvent;
import epub.DownloadUpdateEvent;
import epub.DownloadEvent;
import epub.UpdateDownloadProgressEvent;
import epub.SearchCompleteEvent;
import epub.TurnSearchPageEvent;

import download.DownloadErrEvent;
import download.LessonDownloadOkEvent;
import download.BookDownloadEvent;
import download.BookZipErrorEvent;

import profile.WebSwitchMainEvent;
import profile.WebLoginEvent;
import profile.DatePickedEvent;
import profile.GenderPickedEvent;
import profile.NickNameModEvent;
import profile.ProvincePickedEvent;
import profile.SettingUserCancelEvent;
import profile.UserCancelSuccessEvent;

import share.ShareUrlSuccessEvent;
import share.ShareUrlFailEvent;
import share.ShareSuccessEvent;
import share.ShareFailEvent;

import promo.CanvasserRequestEvent;

import pdf.QuestionCheckClickEvent;
import pdf.PDFPagerScrollEvent;
import pdf.AcceptRefreshPageEvent;
import pdf.QuestionCheckVisibilityEvent;
import pdf.ShowLinkEvent;

import questionbank.QuestionClickEvent;
import questionbank.ClickQuestionItemEvent;
import questionbank.CloseQuestionPaperEvent;
import questionbank.CommitAnswerEvent;
import questionbank.HighlightAnswerBlankEvent;

import loading.FinishNotOpenBookEvent;
import loading.FinishOpenBookEvent;
import loading.UpdateProgressEvent;

import vip.CloseGoodsEvent;
import vip.OpenVipCenterEvent;
import vip.PaySuccessEvent;

import ar.ARActionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscriber index mapping each subscriber class to its subscribed methods.
 */

public class EventBusIndex implements SubscriberInfoIndex{
    /**
     * Keyed by the subscriber's exact runtime class, so a subclass gets no entry from its
     * parent's. Holds one SimpleSubscriberInfo per listed class. In the shown code it is written
     * only inside the static initializer and read only by getSubscriberInfo. Class initialization
     * completes before any other thread can use the class, so readers see the fully built map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must run before the first putIndex call, because putIndex writes into this field. If the
        // field were still null, that call would throw and class initialization would fail. A
        // plain HashMap is enough here because the map stops changing once the static block ends.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry below follows one pattern: the subscriber class, the shouldCheckSuperclass
        // flag (true in every entry here), and an array of method infos. Each SubscriberMethodInfo
        // names a method declared directly in that class, its one parameter type (the event type
        // it receives), and a ThreadMode. Priority is 0 and sticky is off for all of them. Here
        // VIPGoodsFragment receives AgreementFragment.PostEvent on the main thread. LoginFragment,
        // PersonalFragment, AgreePrivacyFragment and DictActivity subscribe to the same event
        // type.
        putIndex(new SimpleSubscriberInfo(VIPGoodsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCloseAgreement", AgreementFragment.PostEvent.class, ThreadMode.MAIN),
        }));

        // ListEvent is also delivered to RegisterTwoFragment under the same method name, so one
        // posted ListEvent reaches both fragments if both are registered at that moment. MAIN
        // means EventBus calls the handler on the Android main thread. If the poster is already on
        // that thread the call is direct and blocks it; otherwise the event is queued.
        putIndex(new SimpleSubscriberInfo(ChangePwdFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangePWDResponse", ListEvent.class, ThreadMode.MAIN),
        }));

        // Two unrelated event types, each with its own handler. A post of SetMailAndTelEvent calls
        // only setMailAndTel and a post of ActivateEvent calls only onActivateEvent, so the order
        // of this array does not decide which handler runs.
        putIndex(new SimpleSubscriberInfo(QRActivateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setMailAndTel", SetMailAndTelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivateEvent", ActivateEvent.class, ThreadMode.MAIN),
        }));

        // ItemFavEvent also goes to FavoriteFragment's onItemFavEvent, so a favorite change posted
        // while both are registered reaches both. The string onItemDetalData is used verbatim.
        // EventBus resolves it with getDeclaredMethod(name, ContentResultEvent.class) and throws
        // EventBusException at register time if the class declares no such method.
        putIndex(new SimpleSubscriberInfo(MicroLibItemDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemFavEvent", ItemFavEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onItemDetalData", ContentResultEvent.class, ThreadMode.MAIN),
        }));

        // BabyChangeEvent goes to onBabyInfoChangeEvent here and in PersonalFragment, while
        // BabyInfoChangeFragment receives the same type through onChangeEvent. BabyInfoEvent
        // reaches this fragment and PersonalFragment.
        putIndex(new SimpleSubscriberInfo(BabyHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBabyInfoChangeEvent", BabyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBabyInfo", BabyInfoEvent.class, ThreadMode.MAIN),
        }));

        // SearchCompleteEvent has no other subscriber in this table. A post made while this
        // fragment is unregistered reaches no class listed here.
        putIndex(new SimpleSubscriberInfo(EPubXSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchComplete", SearchCompleteEvent.class, ThreadMode.MAIN),
        }));

        // ClassroomChoosedEvent reaches this fragment, CourseDetailMenuFragment (same method name)
        // and CourseDetailFragment (as onClassroomChosen). ClassroomConfirmedEvent reaches this
        // fragment and CourseDetailMenuFragment. ExamExitEvent is shared with CourseSelectFragment
        // and CourseSelectPageFragment.
        putIndex(new SimpleSubscriberInfo(CourseDetailIntroFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onExamExit", ExamExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClassroomChoosed", ClassroomChoosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClassroomConfirmed", ClassroomConfirmedEvent.class, ThreadMode.MAIN),
        }));

        // onHighlight takes TagProvider, so any posted TagProvider reaches this fragment,
        // CourseDetailMenuFragment and CourseDetailFragment. onMarsRecordSuccess is listed without
        // a thread mode, which makes it ThreadMode.POSTING. It runs synchronously on whichever
        // thread calls post, so a background poster runs it on that background thread. The same
        // POSTING handler is listed for MultimediaService, CourseDetailMenuFragment and
        // CourseDetailFragment.
        putIndex(new SimpleSubscriberInfo(ClassroomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClassroomDataEvent", ClassroomDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHighlight", TagProvider.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
        }));

        // ChangeRichUrlEvent and ChangeCourseNameEvent are also subscribed by
        // MultimediaVideoFragment. ChangeCoverEvent is listed only here. Because all three
        // handlers use MAIN, posting these events from a worker thread still runs this fragment's
        // handlers on the main thread.
        putIndex(new SimpleSubscriberInfo(MultimediaMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeRichUrl", ChangeRichUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeCover", ChangeCoverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setCourseName", ChangeCourseNameEvent.class, ThreadMode.MAIN),
        }));

        // These four entries match four of VideoQuestionFragment's five entries in both name and
        // event type. While both fragments are registered, each AcceptRefreshPageEvent,
        // QuestionCheckClickEvent, CommitAnswerEvent or HighlightAnswerBlankEvent reaches both.
        putIndex(new SimpleSubscriberInfo(QuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("acceptRefreshPageEvent", AcceptRefreshPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuestionCheckClick", QuestionCheckClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommitAnswer", CommitAnswerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("highlightAnswerBlank", HighlightAnswerBlankEvent.class, ThreadMode.MAIN),
        }));

        // ContentReadyEvent is handled only here. CoursePPTContentFragment has a method with the
        // same name, onContentReady, but it takes ContentLoadedEvent. Matching is by parameter
        // type, so a shared method name links nothing across classes.
        putIndex(new SimpleSubscriberInfo(CourseCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContentReady", ContentReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageSelect", PageSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebPageStateChange", WebPageStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTurnClick", TurnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBtnClick", CardButtonClickEvent.class, ThreadMode.MAIN),
        }));

        // The method named onLogin receives ShelfRefreshEvent. MultimediaService, WelcomeActivity,
        // RechargeFragment, CourseSelectFragment, CourseSelectPageFragment and
        // CourseClassroomRegFragment handle that same type as onNotifyLogin, since EventBus routes
        // by event class and not by name. LearnStatusEvent also reaches BookshelfFragment, as
        // onLearnStateChange.
        putIndex(new SimpleSubscriberInfo(BookStoreActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onARActionClick", ARActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogout", LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLearnStatusChange", LearnStatusEvent.class, ThreadMode.MAIN),
        }));

        // handleReturnData takes RequestPayload, a type no other class in this table subscribes
        // to. QuitViewerEvent has eight subscribers in this table, and this fragment is one of
        // them. A single post reaches every one of them registered at that moment.
        putIndex(new SimpleSubscriberInfo(BookshelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBookZipError", BookZipErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCourseViewerQuit", CourseViewerQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLearnStateChange", LearnStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleReturnData", RequestPayload.class, ThreadMode.MAIN),
        }));

        // SearchMoreClickEvent is also subscribed under the same name by
        // MicroLibGroupDetailFragment and MicroLibSearchFragment. One post reaches whichever of
        // the three are registered.
        putIndex(new SimpleSubscriberInfo(ViewerSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchResultClick", SearchResultClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchMoreClick", SearchMoreClickEvent.class, ThreadMode.MAIN),
        }));

        // This is a service rather than a screen, yet its handlers are MAIN, so EventBus delivers
        // to it on the main thread. onLessonDownloadOK shares LessonDownloadOkEvent with
        // PlaylistScroller, SpecialDetailFragment and PDFVideoActivity. Each string must match its
        // own class's spelling. loginCancel shares LoginCancelEvent with
        // CourseClassroomRegFragment. onMarsRecordSuccess runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(MultimediaService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotifyLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyLogout", NotifyLogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyBuy", NotifyBuyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginCancel", LoginCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLessonDownloadOK", LessonDownloadOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayNextEvent", PlayNextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
        }));

        // GroupResultEvent is delivered only here. SearchMoreClickEvent is shared with two other
        // search screens.
        putIndex(new SimpleSubscriberInfo(MicroLibGroupDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGroupDetailData", GroupResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchMoreClick", SearchMoreClickEvent.class, ThreadMode.MAIN),
        }));

        // ShareUrlSuccessEvent, ShareUrlFailEvent and ShareSuccessEvent also reach
        // CourseCardFinishFragment under the same names. ShareFailEvent is listed only for this
        // fragment.
        putIndex(new SimpleSubscriberInfo(ShareDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareUrlSuccess", ShareUrlSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareUrlFail", ShareUrlFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareSuccess", ShareSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareFail", ShareFailEvent.class, ThreadMode.MAIN),
        }));

        // TitleUpdateEvent, JumpWordEvent and PopWordEvent each have this fragment as their only
        // subscriber in this table.
        putIndex(new SimpleSubscriberInfo(DictInterpretFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTitleUpdate", TitleUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJumpWord", JumpWordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPopWord", PopWordEvent.class, ThreadMode.MAIN),
        }));

        // onSearchClick and showPoint each appear twice with different parameter types. These are
        // Java overloads: getDeclaredMethod(name, eventType) picks the overload whose single
        // parameter is that exact class, so each pair forms two independent subscriptions.
        // Removing either overload, or changing its parameter type, makes registering this
        // activity throw EventBusException. onPaySuccess takes IntPair, which six other classes
        // here also subscribe to. webSwitchMain and webLogin are shared with MediaActivity and
        // BookSetActivity.
        putIndex(new SimpleSubscriberInfo(MicroLibActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("webSwitchMain", WebSwitchMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("webLogin", WebLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHotWordEvent", HotWordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCateItemClick", CateItemClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCateClick", CateClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCateLevelTopListEvent", CateLevelTopListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchClick", SearchOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchClick", SearchClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openItemDetail", OpenItemDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewerPay", ViewerPayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewerLogin", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickDetailSearch", DetailSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openGroupDetail", GroupDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPoint", ShowPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPoint", HidePointEvent.class, ThreadMode.MAIN),
        }));

        // This entry has 37 method entries, the most of any class in this table. Several method
        // names take more than one event type. onOpenStudyRecordPage has three overloads
        // (StudyRecordPageEvent, StudyRecordEvent, StudyRecordOpenEvent); onOpenClassroomBook,
        // onBookItemClick and showPoint have two each. Each posted type calls its own overload.
        // onCreateMultiMediaSession has no thread mode, so it runs on the posting thread, as in
        // BookSetActivity. FinishOpenBookEvent and FinishNotOpenBookEvent also reach
        // ViewerLoadingActivity under the same names.
        putIndex(new SimpleSubscriberInfo(MediaActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("removeAllCtl", RemoveAllCtlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateMediaCtl", CreateMediaCtlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDestroyMediaCtl", DestroyMediaCtlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateMultiMediaSession", CreateMultiMediaSessionEvent.class),
            new SubscriberMethodInfo("onDestroyMediaSessionAndCTLEvent", DestroyMediaSessionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavCardActivity", FavCardActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavSelectAction", FavSelectActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenStudyRecordPage", StudyRecordPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenStudyRecordPage", StudyRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenStudyRecordPage", StudyRecordOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenClassroomBook", ClassroomBookEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenClassroomBook", ClassroomOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addCourseContentFragment", ResultCallback.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClassroomChoose", ClassroomChooseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRemoteBookInfo", DetailLoadResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddBookDetail", AddBookDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChannelMoreClick", ChannelMoreClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpecialColumnClick", SpecialColumnClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetWebUrlEntityResponse", GetWebUrlEntityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishViewOpenBook", FinishOpenBookEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishViewNotOpenBook", FinishNotOpenBookEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChannelSeriesMoreClick", ChannelSeriesMoreClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpecialColumnDetailClick", SpecialColumnDetailClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCourseItemClick", CourseItemClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBookItemClick", BookItemClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBookItemClick", BookItemSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addOrgMainPageFragment", AddOrgMainPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPoint", ShowPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPoint", HidePointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadErr", DownloadErrEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("webSwitchMain", WebSwitchMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("webLogin", WebLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBabyGRShow", BabyGRShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBabyAbilityShow", BabyAbilityShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTrainingDetailClick", TrainingDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTrainingMoreClick", TrainingMoreEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTrainingMenuClick", TrainingMenuEvent.class, ThreadMode.MAIN),
        }));

        // ServiceConnectedEvent and ServiceDisconnectedEvent are shared with PageFragment under
        // identical method names, so a connection change reaches both. BookChangeEvent and
        // RefreshViewEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(MultimediaCtlFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBookChange", BookChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onServiceConnected", ServiceConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onServiceDisconnected", ServiceDisconnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshView", RefreshViewEvent.class, ThreadMode.MAIN),
        }));

        // ViewerFragment has a single subscription in this table. Through the index it receives
        // only QuitViewerEvent.
        putIndex(new SimpleSubscriberInfo(ViewerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
        }));

        // onPrivacyClick has two overloads, for AgreementFragment.PostEvent and for
        // PrivacyClickEvent. onFavDetail also has two, for FavDetailEvent and for
        // FavDetailPageEvent. PostEvent also reaches four other classes as onCloseAgreement, so
        // one post of it calls this activity's onPrivacyClick as well whenever the activity is
        // registered. IntPair arrives here as onPaySuccess. RefreshBookOverEvent is shared with
        // DictSearchFragment.
        putIndex(new SimpleSubscriberInfo(DictActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseBookClick", CourseBookClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchLimit", SearchLimitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchLimitToBuy", SearchLimitToBuyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshBookOver", RefreshBookOverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTimesClick", TimesClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFontSizeClick", FontSizeClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBuyClick", BuyClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPrivacyClick", AgreementFragment.PostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPrivacyClick", PrivacyClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHelpClick", HelpClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAboutClick", AboutClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavDetail", FavDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavDetail", FavDetailPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavClick", FavClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPersonalClick", PersonalClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openSearchFragment", SearchFragmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openInterpretFragment", InterpretFragmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInterpretTitleClick", InterpretTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSizeChange", SizeChangeEvent.class, ThreadMode.MAIN),
        }));

        // EntryEvent goes to onGetCodeResponse, ResultEvent to onBindPNResponse and StatusEvent to
        // onVerifyResponse. No other class in this table listens to those three types.
        putIndex(new SimpleSubscriberInfo(RegisterOneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCodeResponse", EntryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBindPNResponse", ResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVerifyResponse", StatusEvent.class, ThreadMode.MAIN),
        }));

        // DatePickedEvent has four subscribers in this table, all named onDatePicked: this one,
        // BabyInfoEditFragment, BabyInfoChangeFragment and BabyInitFragment. Each registered one
        // receives every posted date.
        putIndex(new SimpleSubscriberInfo(BabyGRAddFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDatePicked", DatePickedEvent.class, ThreadMode.MAIN),
        }));

        // onRefreshPreMaterial, onRecordPullSuccess and onMarsRecordSuccess have no thread mode,
        // so they run on the poster's thread; the rest use MAIN. onGetBookInfo takes
        // DetailWithCallbackEvent here, while CourseContentFragment and CourseSelectFragment use
        // the same name for DetailFailedEvent. NewDataEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(CourseDetailMenuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshPreMaterial", RefreshPreMaterialEvent.class),
            new SubscriberMethodInfo("onRecordPullSuccess", RecordPullSuccessEvent.class),
            new SubscriberMethodInfo("onHighlight", TagProvider.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
            new SubscriberMethodInfo("onGetBookInfo", DetailWithCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClassroomChoosed", ClassroomChoosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClassroomConfirmed", ClassroomConfirmedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewDataEvent", NewDataEvent.class, ThreadMode.MAIN),
        }));

        // showLinkEvent and onRecordPullSuccess run on the posting thread, and the question
        // handlers use MAIN. In this table, RecordPullSuccessEvent is POSTING in every class that
        // lists it: this one, CourseDetailMenuFragment, EPubXActivity, MultimediaActivity,
        // CourseDetailFragment and CourseSelectFragment.
        putIndex(new SimpleSubscriberInfo(BookActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showLinkEvent", ShowLinkEvent.class),
            new SubscriberMethodInfo("onRecordPullSuccess", RecordPullSuccessEvent.class),
            new SubscriberMethodInfo("onQuestionClick", QuestionClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseQuestionPaper", CloseQuestionPaperEvent.class, ThreadMode.MAIN),
        }));

        // clearVideoEvent with ClearVideoEvent is the one subscription QuestionFragment lacks. The
        // other four entries match QuestionFragment's entries name for name.
        putIndex(new SimpleSubscriberInfo(VideoQuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("clearVideoEvent", ClearVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("acceptRefreshPageEvent", AcceptRefreshPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuestionCheckClick", QuestionCheckClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommitAnswer", CommitAnswerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("highlightAnswerBlank", HighlightAnswerBlankEvent.class, ThreadMode.MAIN),
        }));

        // Thirteen handlers, all MAIN. CancelEditNoteEvent and FinishNoteEvent also reach
        // EPubXActivity, and DeleteNoteEvent also reaches EPubXMenuFragment. A note action posted
        // once is therefore handled by each of those classes that is registered.
        putIndex(new SimpleSubscriberInfo(EPubXPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityEvent", ActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTurnPageEvent", TurnPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVolumeTurnPageEvent", VolumeTurnPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowBookPageEvent", ShowBookPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("clearSearchHighLight", ClearSearchHighLightEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchTurnPageKind", SwitchTurnPageKindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchWebviewAudioEvent", SwitchWebviewAudioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteNoteEvent", DeleteNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelEditNoteEvent", CancelEditNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFinishNoteEvent", FinishNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSyncBookNoteEvent", SyncBookNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideActionModeEvent", HideActionModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNoteMenuClickedEvent", NoteMenuClickedEvent.class, ThreadMode.MAIN),
        }));

        // BookDownloadEvent reaches this class and SpecialDetailFragment, both as
        // onBookDownloadEvent. SetPlaylistEvent is handled only here, under the name
        // onSetPlaylistPlaying.
        putIndex(new SimpleSubscriberInfo(PlaylistScroller.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetPlaylistPlaying", SetPlaylistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLessonDownloadOK", LessonDownloadOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBookDownloadEvent", BookDownloadEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to ResponseHolder, a type with no other subscriber in this table. Its
        // onDataEvent is unrelated to PromoFragment's onDataEvent, which takes PromoDataEvent.
        putIndex(new SimpleSubscriberInfo(DataDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataEvent", ResponseHolder.class, ThreadMode.MAIN),
        }));

        // FilterItemClickEvent and LessonPlayStartEvent are listed only here. The two download
        // events are shared with PlaylistScroller, so one download completion reaches both.
        putIndex(new SimpleSubscriberInfo(SpecialDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFilterItemClick", FilterItemClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLessonDownloadOK", LessonDownloadOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBookDownloadEvent", BookDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLessonPlayStart", LessonPlayStartEvent.class, ThreadMode.MAIN),
        }));

        // DelClickEvent is handled only here, on the main thread.
        putIndex(new SimpleSubscriberInfo(DictFavContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDelClick", DelClickEvent.class, ThreadMode.MAIN),
        }));

        // ScrollToTopEvent is handled only here, on the main thread.
        putIndex(new SimpleSubscriberInfo(DictInterpretContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScrollToTop", ScrollToTopEvent.class, ThreadMode.MAIN),
        }));

        // Each of the four picker results has its own handler. GenderPickedEvent, NickNameModEvent
        // and DatePickedEvent also reach BabyInfoChangeFragment under the same method names, so a
        // result posted while both fragments are registered is applied by both.
        putIndex(new SimpleSubscriberInfo(BabyInfoEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDatePicked", DatePickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProvincePicked", ProvincePickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGenderPicked", GenderPickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNickNameMod", NickNameModEvent.class, ThreadMode.MAIN),
        }));

        // LocalDataEvent, ChildHideInputEvent, CloseChildEvent, SaveGRSuccessEvent and
        // GRAddDateEvent are each listed only for this fragment.
        putIndex(new SimpleSubscriberInfo(BabyGrowthRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetLocalData", LocalDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChildHideInput", ChildHideInputEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseChildFrag", CloseChildEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSaveGRSuccess", SaveGRSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGRAddDateClick", GRAddDateEvent.class, ThreadMode.MAIN),
        }));

        // onPaySuccess here takes PaySuccessEvent, which is shared only with VIPFragment. Other
        // classes' onPaySuccess entries take IntPair or OrderInfoEvent. QuitViewerEvent arrives
        // here as handleQuitViewer. PayGetBookSuccessEvent also reaches PayDialogFragment as
        // onGetBookSuccess.
        putIndex(new SimpleSubscriberInfo(PageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaySuccess", PaySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayGetBookSuccessEvent", PayGetBookSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBookDetailSuccess", DetailLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onServiceConnected", ServiceConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onServiceDisconnected", ServiceDisconnectedEvent.class, ThreadMode.MAIN),
        }));

        // ClickQuestionItemEvent has this fragment as its only subscriber. CloseQuestionPaperEvent
        // and QuestionClickEvent are handled by BookActivity instead.
        putIndex(new SimpleSubscriberInfo(QuestionPaperFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClickQuestionItem", ClickQuestionItemEvent.class, ThreadMode.MAIN),
        }));

        // ShelfRefreshEvent arrives here as onNotifyLogin. APCloseEvent, ARMainEvent and
        // ARScanEvent are listed only for this activity.
        putIndex(new SimpleSubscriberInfo(WelcomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAPClose", APCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARMainEvent", ARMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onARScanEvent", ARScanEvent.class, ThreadMode.MAIN),
        }));

        // ItemPostEvent also reaches PersonalFragment under the same name, onGetMessage.
        putIndex(new SimpleSubscriberInfo(MessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetMessage", ItemPostEvent.class, ThreadMode.MAIN),
        }));

        // The same three share handlers as ShareDialogFragment, without onShareFail.
        putIndex(new SimpleSubscriberInfo(CourseCardFinishFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareUrlSuccess", ShareUrlSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareUrlFail", ShareUrlFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareSuccess", ShareSuccessEvent.class, ThreadMode.MAIN),
        }));

        // DownloadEvent is listed twice, for onDownloadStartClick and for onDownloadStopClick.
        // EventBus's duplicate check keys on method name together with event type, so both entries
        // are kept. Every posted DownloadEvent invokes both methods. SwitchFontEvent also reaches
        // EPubXActivity and ReaderMenuFragment.
        putIndex(new SimpleSubscriberInfo(FontPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadUpdateEvent", DownloadUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadStartClick", DownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadStopClick", DownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateDownloadProgressEvent", UpdateDownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        // onViewerPay here takes IntPair, while MicroLibActivity's onViewerPay takes
        // ViewerPayEvent. An IntPair post therefore reaches this method together with every
        // onPaySuccess that takes IntPair. ExpandTemplateEvent and RemoteDataFinishEvent are
        // listed only here.
        putIndex(new SimpleSubscriberInfo(CourseContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onViewerPay", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookInfo", DetailFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetExpandTemplate", ExpandTemplateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoteDataFinish", RemoteDataFinishEvent.class, ThreadMode.MAIN),
        }));

        // onWXAuthEvent has no thread mode, so it runs on whatever thread posts WXAuthEvent; the
        // other two handlers use MAIN. CheckoutEvent and PromoDataEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(PromoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataEvent", PromoDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWXAuthEvent", WXAuthEvent.class),
            new SubscriberMethodInfo("onCheckoutEvent", CheckoutEvent.class, ThreadMode.MAIN),
        }));

        // SearchFinishEvent also reaches DictSearchFragment. ShowAdvSearchEvent is listed only for
        // this class.
        putIndex(new SimpleSubscriberInfo(DictSearchAdvFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchFinish", SearchFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowAdvSearch", ShowAdvSearchEvent.class, ThreadMode.MAIN),
        }));

        // SearchPageSelectedEvent, DoReqEvent, ResultReadyEvent and ResetResultPageEvent have no
        // other subscriber in this table.
        putIndex(new SimpleSubscriberInfo(MicroLibAdvResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchPageSelected", SearchPageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDoReqEvent", DoReqEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResultReady", ResultReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("resetResultPageState", ResetResultPageEvent.class, ThreadMode.MAIN),
        }));

        // onPaySuccess here takes OrderInfoEvent, as PersonalFragment's does. RechargeCoinsResult
        // also goes to PersonalFragment's onGetRechargeCoin. RechargeOrderEvent, PayFailEvent and
        // RechargeCoinClickEvent are listed only here.
        putIndex(new SimpleSubscriberInfo(RechargeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrderInfoSuccess", RechargeOrderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", OrderInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayFail", PayFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRechargeCoin", RechargeCoinsResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRechargeCoinClick", RechargeCoinClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
        }));

        // onShareNoteInLifeEvent has two overloads, for ShareNoteInLifeEvent and for
        // ShareNoteLifeEvent. Each overload must be declared in this class with that exact
        // parameter type. onRecordPullSuccess is the only POSTING handler here.
        // CancelEditNoteEvent and FinishNoteEvent are also handled by EPubXPageFragment.
        putIndex(new SimpleSubscriberInfo(EPubXActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordPullSuccess", RecordPullSuccessEvent.class),
            new SubscriberMethodInfo("onComputeEvent", ComputeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageEvent", PageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTurnSearchPage", TurnSearchPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTurnChapterEvent", TurnChapterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideToolBarEvent", HideToolBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowAltDataEvent", ShowAltDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowEditNoteEvent", ShowEditNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJumpNoteEvent", JumpNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelEditNoteEvent", CancelEditNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSaveNoteEvent", SaveNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFinishNoteEvent", FinishNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCopyNoteEvent", CopyNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareNoteEvent", ShareNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelShareNoteEvent", CancelShareNoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareNoteInFriendEvent", ShareNoteInFriendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareNoteInLifeEvent", ShareNoteInLifeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareNoteInLifeEvent", ShareNoteLifeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchMenuItemEvent", SwitchMenuItemEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWebPageEvent", ShowWebPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchProgressDialogEvent", SwitchProgressDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRenditionPageChange", RenditionPageChangeEvent.class, ThreadMode.MAIN),
        }));

        // onGetBookSuccess has overloads for PayGetBookSuccessEvent and ResourceDetailEvent.
        // ResourceDetailEvent also reaches SeriesDetailFragment's onPayGetSeriesSuccess, and
        // PayGetBookSuccessEvent also reaches PageFragment, so either post can reach two classes.
        // ErrorCodeEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(PayDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBookSuccess", PayGetBookSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookSuccess", ResourceDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookFail", ErrorCodeEvent.class, ThreadMode.MAIN),
        }));

        // SpeedUpdateEvent is shared with MultimediaService and MultimediaVideoFragment, all
        // through onSpeedUpdate on the main thread. onRecordPullSuccess runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(MultimediaActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecordPullSuccess", RecordPullSuccessEvent.class),
        }));

        // ErrAlertEvent goes to closeErrAlert here and in BabyInitFragment. BloodPickedEvent is
        // listed only here. BabyChangeEvent reaches this class through onChangeEvent.
        putIndex(new SimpleSubscriberInfo(BabyInfoChangeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("closeErrAlert", ErrAlertEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNickNameMod", NickNameModEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGenderPicked", GenderPickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDatePicked", DatePickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBloodPicked", BloodPickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeEvent", BabyChangeEvent.class, ThreadMode.MAIN),
        }));

        // openVipCenterEvent has two overloads, for OpenVipCenterEvent and for VipCenterEvent.
        // AgreementFragment.PostEvent, BabyInfoEvent, BabyChangeEvent, OrderInfoEvent,
        // ItemPostEvent and RechargeCoinsResult each reach at least one other listed class as
        // well. UserCancelSuccessEvent, ChildReturnClickEvent and SettingUserCancelEvent are
        // listed only here.
        putIndex(new SimpleSubscriberInfo(PersonalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserCancelSuccess", UserCancelSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChildReturnClick", ChildReturnClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseAgreement", AgreementFragment.PostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBabyInfo", BabyInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBabyInfoChangeEvent", BabyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openVipCenterEvent", OpenVipCenterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openVipCenterEvent", VipCenterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", OrderInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetMessage", ItemPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSettingUserCancelClick", SettingUserCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetRechargeCoin", RechargeCoinsResult.class, ThreadMode.MAIN),
        }));

        // Shares ItemFavEvent with MicroLibItemDetailFragment, under the same method name.
        putIndex(new SimpleSubscriberInfo(FavoriteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onItemFavEvent", ItemFavEvent.class, ThreadMode.MAIN),
        }));

        // PaySuccessEvent also reaches PageFragment. CloseGoodsEvent and CloseVipRecordEvent are
        // listed only here.
        putIndex(new SimpleSubscriberInfo(VIPFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("closeGoodsFragment", CloseGoodsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeVIPRecord", CloseVipRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", PaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // One of five classes that receive AgreementFragment.PostEvent. Four of them name the
        // handler onCloseAgreement; DictActivity names it onPrivacyClick.
        putIndex(new SimpleSubscriberInfo(AgreePrivacyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCloseAgreement", AgreementFragment.PostEvent.class, ThreadMode.MAIN),
        }));

        // PagePostEvent is listed only here, under onGetDataFromServer. QuitViewerEvent is shared
        // with seven other classes.
        putIndex(new SimpleSubscriberInfo(ProgressFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetDataFromServer", PagePostEvent.class, ThreadMode.MAIN),
        }));

        // QuestionCheckVisibilityEvent and PDFPagerScrollEvent have no other subscriber in this
        // table.
        putIndex(new SimpleSubscriberInfo(BookToolBarFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setBtnQuestionCheckVisibility", QuestionCheckVisibilityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPDFPagerScrollStateChange", PDFPagerScrollEvent.class, ThreadMode.MAIN),
        }));

        // IntPair reaches this class via onPaySuccess and QuitViewerEvent via onQuitViewer.
        // PageListFragment lists both in the same form.
        putIndex(new SimpleSubscriberInfo(PurchaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", IntPair.class, ThreadMode.MAIN),
        }));

        // QuitViewerEvent arrives here as onViewerQuit. BabyInitEvent also reaches LoginFragment's
        // onBabyInit. QRErrEvent, QRSpecEvent and QRStuffEvent each have a separate handler.
        // JoinSuccessEvent goes to onJoinSuccess, a name CourseClassroomRegFragment uses for
        // ClassroomJoinEvent instead.
        putIndex(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReqTrainingList", ReqTrainingListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBabyInit", BabyInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onForceLoginEvent", ForceLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onViewerQuit", QuitViewerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQRERREvent", QRErrEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQRSpecEvent", QRSpecEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecordPostEvent", RecordPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQRStuffEvent", QRStuffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJoinSuccess", JoinSuccessEvent.class, ThreadMode.MAIN),
        }));

        // onHighlight here takes DictHighlightEvent. Three course classes have an onHighlight that
        // takes TagProvider, so a post to one never reaches the other.
        putIndex(new SimpleSubscriberInfo(DictMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFavChange", FavChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDictInitFail", DictInitFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHighlight", DictHighlightEvent.class, ThreadMode.MAIN),
        }));

        // ChangeRichUrlEvent is listed twice, for onPlayLesson and for onChangeRichUrl. Both are
        // kept, so each post calls both methods, and the same post also reaches
        // MultimediaMainFragment. SpeedCloseEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(MultimediaVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayLesson", ChangeRichUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangeRichUrl", ChangeRichUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setCourseName", ChangeCourseNameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpeedUpdate", SpeedUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpeedClose", SpeedCloseEvent.class, ThreadMode.MAIN),
        }));

        // SwitchPageDoSearchEvent and RefreshItemHistoryEvent go only here. SearchMoreClickEvent
        // is shared with two other search screens.
        putIndex(new SimpleSubscriberInfo(MicroLibSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchMoreClick", SearchMoreClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchPageDoSearch", SwitchPageDoSearchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshItemHistory", RefreshItemHistoryEvent.class, ThreadMode.MAIN),
        }));

        // ResourceLoadedEvent is listed only here, as onSeriesDetailSuccess. ResourceDetailEvent
        // is shared with PayDialogFragment.
        putIndex(new SimpleSubscriberInfo(SeriesDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPayGetSeriesSuccess", ResourceDetailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSeriesDetailSuccess", ResourceLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
        }));

        // The string onLessonDownloadOk differs in case from the onLessonDownloadOK used by three
        // other classes. getDeclaredMethod is case-sensitive, so each string must match its own
        // class's declaration.
        putIndex(new SimpleSubscriberInfo(PDFVideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLessonDownloadOk", LessonDownloadOkEvent.class, ThreadMode.MAIN),
        }));

        // onCourseExamContent, onRecordPullSuccess and onMarsRecordSuccess have no thread mode and
        // run on the posting thread. ClassroomChoosedEvent arrives here as onClassroomChosen.
        // ScrollHeadEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(CourseDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseExamContent", CourseExamContentEvent.class),
            new SubscriberMethodInfo("onRecordPullSuccess", RecordPullSuccessEvent.class),
            new SubscriberMethodInfo("scrollHead", ScrollHeadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHighlight", TagProvider.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMarsRecordSuccess", MarsRecordSuccessEvent.class),
            new SubscriberMethodInfo("onClassroomChosen", ClassroomChoosedEvent.class, ThreadMode.MAIN),
        }));

        // The string onCavnasserRequest is looked up exactly as written, against a declared method
        // that takes CanvasserRequestEvent.
        putIndex(new SimpleSubscriberInfo(CanvasserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCavnasserRequest", CanvasserRequestEvent.class, ThreadMode.MAIN),
        }));

        // KeywordReadyEvent, SearchImgBindEvent, ChannelResultEvent and PageListResultEvent are
        // each listed only here.
        putIndex(new SimpleSubscriberInfo(MicroLibPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKeywordReady", KeywordReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSearchImgViewHolderBind", SearchImgBindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageDataEvent", ChannelResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageInfoEvent", PageListResultEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to LogFragment's own nested LogPushEvent type. Within this table, a post of
        // that type reaches only this fragment.
        putIndex(new SimpleSubscriberInfo(LogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogPush", LogFragment.LogPushEvent.class, ThreadMode.MAIN),
        }));

        // Shares DatePickedEvent and ErrAlertEvent with other baby screens under identical method
        // names.
        putIndex(new SimpleSubscriberInfo(BabyInitFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDatePicked", DatePickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeErrAlert", ErrAlertEvent.class, ThreadMode.MAIN),
        }));

        // CommitClickEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(EvaluateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommitClick", CommitClickEvent.class, ThreadMode.MAIN),
        }));

        // NewsPraiseEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(NewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewsPraise", NewsPraiseEvent.class, ThreadMode.MAIN),
        }));

        // InterpretReturnEvent is listed only here. SearchFinishEvent is shared with
        // DictSearchAdvFragment, and RefreshBookOverEvent is shared with DictActivity.
        putIndex(new SimpleSubscriberInfo(DictSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchFinish", SearchFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInterpretReturn", InterpretReturnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshBookOver", RefreshBookOverEvent.class, ThreadMode.MAIN),
        }));

        // Eleven handlers. onRecordPullSuccess and onRecordPullFail run on the posting thread; the
        // rest use MAIN. ExamExitEvent, IntPair and ShelfRefreshEvent are shared with
        // CourseSelectPageFragment, so one post of any of them reaches both when both are
        // registered.
        putIndex(new SimpleSubscriberInfo(CourseSelectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordPullSuccess", RecordPullSuccessEvent.class),
            new SubscriberMethodInfo("onRecordPullFail", RecordPullFailEvent.class),
            new SubscriberMethodInfo("onExamExit", ExamExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetBookInfo", DetailFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCourseMenuReturnClick", CourseMenuReturnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectUnitClick", SelectUnitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenNextLesson", OpenNextLessonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenCardAct", OpenCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onContinueClickEvent", ContinueClickEvent.class, ThreadMode.MAIN),
        }));

        // LoginResultEvent also reaches LoginFragment, and ListEvent also reaches
        // ChangePwdFragment, both under the same method names.
        putIndex(new SimpleSubscriberInfo(RegisterTwoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginResponse", LoginResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChangePWDResponse", ListEvent.class, ThreadMode.MAIN),
        }));

        // ShouldStopVideoEvent is listed only here. IntPair and QuitViewerEvent are shared.
        putIndex(new SimpleSubscriberInfo(PageListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuitViewer", QuitViewerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shouldStopVideoAndRemoveView", ShouldStopVideoEvent.class, ThreadMode.MAIN),
        }));

        // SwitchMenuStatusEvent is listed only here. SwitchFontEvent is shared with EPubXActivity
        // and FontPageFragment.
        putIndex(new SimpleSubscriberInfo(ReaderMenuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSwitchMenuStatusEvent", SwitchMenuStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchFontEvent", SwitchFontEvent.class, ThreadMode.MAIN),
        }));

        // CollChangeEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(BookcaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCollChange", CollChangeEvent.class, ThreadMode.MAIN),
        }));

        // PPTMenuEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(CoursePPTActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPPTMenuClick", PPTMenuEvent.class, ThreadMode.MAIN),
        }));

        // RemoveAllCtlEvent is handled by this class and by MediaActivity, both as removeAllCtl.
        putIndex(new SimpleSubscriberInfo(BrowserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("removeAllCtl", RemoveAllCtlEvent.class, ThreadMode.MAIN),
        }));

        // onTopLevelSelect receives ItemPosition, a type no other class in this table subscribes
        // to. CateDataEvent is also listed only here.
        putIndex(new SimpleSubscriberInfo(MicroLibCateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMicroLibCateDataEvent", CateDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTopLevelSelect", ItemPosition.class, ThreadMode.MAIN),
        }));

        // DrawingReadyEvent, ContentLoadedEvent, PaintClickEvent, UndoEvent, RedoEvent and
        // CleanEvent are each listed only in this entry.
        putIndex(new SimpleSubscriberInfo(CoursePPTContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDrawingReady", DrawingReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onContentReady", ContentLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaintClick", PaintClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUndo", UndoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRedo", RedoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClean", CleanEvent.class, ThreadMode.MAIN),
        }));

        // StarDataReadyEvent, CCAFinishEvent and FirstViewPositionEvent are listed only here. The
        // other three types are shared with CourseSelectFragment.
        putIndex(new SimpleSubscriberInfo(CourseSelectPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStarDataReady", StarDataReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onExamExit", ExamExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCCAFinish", CCAFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaySuccess", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFetchFirstViewPosition", FirstViewPositionEvent.class, ThreadMode.MAIN),
        }));

        // CheckFavStatusEvent, ShowErrToastEvent, DelCollectEvent and SaveCollectEvent are each
        // listed only here.
        putIndex(new SimpleSubscriberInfo(CourseCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckFavStatus", CheckFavStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowErrToast", ShowErrToastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDelCollectEvent", DelCollectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSaveCollectEvent", SaveCollectEvent.class, ThreadMode.MAIN),
        }));

        // onJoinSuccess takes ClassroomJoinEvent here. ClassroomInfoEvent is listed only here.
        // loginCancel shares LoginCancelEvent with MultimediaService.
        putIndex(new SimpleSubscriberInfo(CourseClassroomRegFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClassroomInfoGet", ClassroomInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyLogin", ShelfRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginCancel", LoginCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJoinSuccess", ClassroomJoinEvent.class, ThreadMode.MAIN),
        }));

        // CateItemDataEvent is listed only here, under onGetData.
        putIndex(new SimpleSubscriberInfo(MicroLibCateItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetData", CateItemDataEvent.class, ThreadMode.MAIN),
        }));

        // onShowAgreement takes AgreementFragment.IntHolder, which is listed only here.
        // onCloseAgreement takes AgreementFragment.PostEvent, which is shared with four other
        // classes. Several login-package types arrive under handler names that differ from the
        // type names, for example RefreshOrgEvent at onThirdLoginSuccess and UserEvent at
        // onThirdLoginKickMember; the mapping is by type only. LoginResultEvent and BabyInitEvent
        // are shared with RegisterTwoFragment and HomeActivity respectively.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHideInput", HideInputEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowAgreement", AgreementFragment.IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseAgreement", AgreementFragment.PostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginResponse", LoginResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBabyInit", BabyInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginFail", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQQLoginComplete", QqLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQQLoginError", QqLoginErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQQLoginCancel", QqLoginCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginSuccess", RefreshOrgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginFail", LoginErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginBindPN", BindRequiredEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginKickMember", UserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginSetBtn", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRegisterOneSuccess", RegisterOneSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRegisterTwoSuccess", RegisterTwoSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseLogin", CloseLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseRegisterOne", CloseRegisterOneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseRegisterTwo", CloseRegisterTwoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseRegisterResult", CloseRegisterResultEvent.class, ThreadMode.MAIN),
        }));

        // Shares DeleteNoteEvent with EPubXPageFragment under the same name.
        putIndex(new SimpleSubscriberInfo(EPubXMenuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteNoteEvent", DeleteNoteEvent.class, ThreadMode.MAIN),
        }));

        // FinishOpenBookEvent and FinishNotOpenBookEvent also reach MediaActivity with the same
        // method names. UpdateProgressEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(ViewerLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishViewOpenBook", FinishOpenBookEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishViewNotOpenBook", FinishNotOpenBookEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProgress", UpdateProgressEvent.class, ThreadMode.MAIN),
        }));

        // HidePointEvent goes to closePoint here, while MicroLibActivity and MediaActivity receive
        // it through a showPoint overload. onCreateMultiMediaSession runs on the posting thread.
        // PersonalMenuClickEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(BookSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPersonalMenuClick", PersonalMenuClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateMultiMediaSession", CreateMultiMediaSessionEvent.class),
            new SubscriberMethodInfo("onDownloadErr", DownloadErrEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPoint", ShowPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closePoint", HidePointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("webSwitchMain", WebSwitchMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("webLogin", WebLoginEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the map by info.getSubscriberClass(), which is the class passed as the first
     * SimpleSubscriberInfo argument. HashMap.put replaces an existing value, so listing the same
     * class twice would keep only the later entry and drop the earlier one's handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this while registering a subscriber, first for the subscriber's class and
     * then for superclasses as it moves up the hierarchy. A non-null result means the indexed
     * method list is used for that class; null means reflection is used.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. A subclass of a listed class, including an anonymous one, finds
        // nothing here for its own class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            // A hit returns the prebuilt SimpleSubscriberInfo. EventBus then resolves its
            // method-name strings, and that is where a renamed or removed handler throws
            // EventBusException.
            return info;
        } else {
            // For an unlisted class EventBus scans the class by reflection for @Subscribe methods.
            // In that case the thread modes come from the annotations, not from this table.
            return null;
        }
    }
}
