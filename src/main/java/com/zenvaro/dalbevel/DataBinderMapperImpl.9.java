package com.zenvaro.dalbevel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AIAskBinding;
import databinding.AiAskPhotoBinding;
import app.databinding.ColorSelectBinding;
import app.databinding.GuideBinding;
import app.databinding.GuideCatalogBinding;
import app.databinding.LayoutPlanIntroduceBinding;
import app.databinding.LessonSectionBinding;
import app.databinding.OfficeBinding;
import databinding.OfficeStubBinding;
import app.databinding.PaperBinding;
import app.databinding.PopBarrageStarLayoutBinding;
import app.databinding.RecyclerBinding;
import app.databinding.RobotStateBinding;
import app.databinding.SkeletonHdRightMenuBinding;
import app.databinding.TipsWebBinding;
import app.databinding.VideoGuideBinding;
import databinding.VideoGuideStubBinding;
import app.databinding.VideoSubtitleLayoutBinding;
import databinding.VideoWebViewBinding;
import databinding.VoiceInteractStubBinding;
import databinding.WebGameInteractBinding;
import app.databinding.WebViewLoadingBinding;
import app.databinding.ViewAiAskHumanBinding;
import app.databinding.ViewAiAskLlBinding;
import app.databinding.ViewAiAskSketchBinding;
import app.databinding.ViewAiAskTextInputBinding;
import app.databinding.ViewAiAskVoiceBinding;
import app.databinding.ViewBaseVideoControlBinding;
import app.databinding.ViewConfirmGuideBinding;
import app.databinding.ViewFreeCourseTopGuideBinding;
import app.databinding.ViewGuideControlBinding;
import app.databinding.ViewGuideProjectionBinding;
import app.databinding.ViewHdSpeedPlayBinding;
import app.databinding.ViewHdVoiceInteractionBinding;
import app.databinding.ViewLevelGuideBinding;
import app.databinding.ViewPlanSuccessBinding;
import app.databinding.ViewSearchFilterBinding;
import app.databinding.ViewSearchFilterPadBinding;
import app.databinding.ViewSubjectFilterGuideBinding;
import app.databinding.ViewSubtitleCorrectionTextInputBinding;
import app.databinding.ViewVideoControlBinding;
import app.databinding.ViewVideoIndicatorBinding;
import app.databinding.ViewVideoPreviewBinding;
import app.databinding.ViewWebGameHudBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These are not R.layout values but 1-based local ids used only inside this class, and the
   * helper method for an id is chosen by (id - 1) / 50. For example, 332 falls in group 6, and 351
   * to 393 fall in group 7.
   */
  private static final int LAYOUT_LAYOUTPLANINTRODUCE = 332;

  private static final int LAYOUT_POPBARRAGESTARLAYOUT = 351;

  private static final int LAYOUT_SELECTCOLORITEMLAYOUT = 352;

  private static final int LAYOUT_SKELETONHDRIGHTMENU = 353;

  private static final int LAYOUT_STATERECYCLERVIEW = 354;

  private static final int LAYOUT_VIDEOSUBTITLELAYOUT = 355;

  private static final int LAYOUT_VIDEOWEBVIEW = 356;

  private static final int LAYOUT_VIEWAIASKGUIDE = 357;

  private static final int LAYOUT_VIEWAIASKHUMAN = 358;

  private static final int LAYOUT_VIEWAIASKLL = 359;

  private static final int LAYOUT_VIEWAIASKLLSTUB = 360;

  private static final int LAYOUT_VIEWAIASKPHOTO = 361;

  private static final int LAYOUT_VIEWAIASKSKETCH = 362;

  private static final int LAYOUT_VIEWAIASKTEXTINPUT = 363;

  private static final int LAYOUT_VIEWAIASKVOICE = 364;

  private static final int LAYOUT_VIEWBASEVIDEOCONTROL = 365;

  private static final int LAYOUT_VIEWCATALOGLAYOUT = 366;

  private static final int LAYOUT_VIEWCLICKLESSONGUIDE = 367;

  private static final int LAYOUT_VIEWCONFIRMGUIDE = 368;

  private static final int LAYOUT_VIEWFREECOURSETOPGUIDE = 369;

  private static final int LAYOUT_VIEWGUIDECATALOG = 370;

  private static final int LAYOUT_VIEWGUIDECONTROL = 371;

  private static final int LAYOUT_VIEWGUIDEPROJECTION = 372;

  private static final int LAYOUT_VIEWHDSPEEDPLAY = 373;

  private static final int LAYOUT_VIEWHDVOICEINTERACTION = 374;

  private static final int LAYOUT_VIEWHDWEBGAMEINTERACT = 375;

  private static final int LAYOUT_VIEWLEVELGUIDE = 376;

  private static final int LAYOUT_VIEWOFFICE = 377;

  private static final int LAYOUT_VIEWOFFICESTUB = 378;

  private static final int LAYOUT_VIEWPAPER = 379;

  private static final int LAYOUT_VIEWPLANSUCCESS = 380;

  private static final int LAYOUT_VIEWSEARCHFILTER = 381;

  private static final int LAYOUT_VIEWSEARCHFILTERPAD = 382;

  private static final int LAYOUT_VIEWSUBJECTFILTERGUIDE = 383;

  private static final int LAYOUT_VIEWSUBTITLECORRECTIONTEXTINPUT = 384;

  private static final int LAYOUT_VIEWVIDEOCONTROL = 385;

  private static final int LAYOUT_VIEWVIDEOGUIDE = 386;

  private static final int LAYOUT_VIEWVIDEOGUIDESTUB = 387;

  private static final int LAYOUT_VIEWVIDEOINDICATOR = 388;

  private static final int LAYOUT_VIEWVIDEOINTRACTION = 389;

  private static final int LAYOUT_VIEWVIDEOPAPERSTUB = 390;

  private static final int LAYOUT_VIEWVIDEOPREVIEW = 391;

  private static final int LAYOUT_VIEWVOICEINTERACTSTUB = 392;

  private static final int LAYOUT_VIEWWEBGAMEHUD = 393;

  /**
   * Maps an R.layout id to one of the local ids above. SparseIntArray.get returns 0 for an absent
   * key, so 0 means "not a layout of this module". The capacity of 393 matches the highest local
   * id.
   */
  private static final SparseIntArray internalLayoutIds = new SparseIntArray(393);

  /**
   * Handles local ids 351 to 400, the eighth block of 50. The caller has already rejected a null
   * tag. Ids in this range with no case return null.
   */
  private final ViewDataBinding createBindingGroup7(DataBindingComponent component, View view, int layoutId,
      Object tag) {
    switch(layoutId) {
      case  LAYOUT_POPBARRAGESTARLAYOUT: {
        // The root view's tag must be exactly "layout/<name>_0". Any other value means the view
        // was not inflated from this layout, and an exception is thrown instead of building a
        // binding on the wrong hierarchy.
        if ("layout/pop_barrage_star_layout_0".equals(tag)) {
          return new PopBarrageStarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_barrage_star_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTCOLORITEMLAYOUT: {
        if ("layout/select_color_item_layout_0".equals(tag)) {
          // The binding class name does not follow the layout name here, so locate a layout's
          // binding by its tag string, not by its class name.
          return new ColorSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_color_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SKELETONHDRIGHTMENU: {
        if ("layout/skeleton_hd_right_menu_0".equals(tag)) {
          return new SkeletonHdRightMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_hd_right_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_STATERECYCLERVIEW: {
        if ("layout/state_recyclerview_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for state_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSUBTITLELAYOUT: {
        if ("layout/video_subtitle_layout_0".equals(tag)) {
          return new VideoSubtitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_subtitle_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOWEBVIEW: {
        if ("layout/video_webview_0".equals(tag)) {
          return new VideoWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKGUIDE: {
        if ("layout/view_ai_ask_guide_0".equals(tag)) {
          // The class name again differs from the layout name, so view_ai_ask_guide is bound by
          // RobotStateBinding.
          return new RobotStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKHUMAN: {
        if ("layout/view_ai_ask_human_0".equals(tag)) {
          return new ViewAiAskHumanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_human is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKLL: {
        if ("layout/view_ai_ask_ll_0".equals(tag)) {
          return new ViewAiAskLlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_ll is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKLLSTUB: {
        if ("layout/view_ai_ask_ll_stub_0".equals(tag)) {
          return new AIAskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_ll_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKPHOTO: {
        if ("layout/view_ai_ask_photo_0".equals(tag)) {
          return new AiAskPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKSKETCH: {
        if ("layout/view_ai_ask_sketch_0".equals(tag)) {
          return new ViewAiAskSketchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_sketch is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKTEXTINPUT: {
        if ("layout/view_ai_ask_text_input_0".equals(tag)) {
          return new ViewAiAskTextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_text_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIASKVOICE: {
        if ("layout/view_ai_ask_voice_0".equals(tag)) {
          return new ViewAiAskVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_ask_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBASEVIDEOCONTROL: {
        if ("layout/view_base_video_control_0".equals(tag)) {
          return new ViewBaseVideoControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_base_video_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATALOGLAYOUT: {
        if ("layout/view_catalog_layout_0".equals(tag)) {
          return new LessonSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_catalog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLICKLESSONGUIDE: {
        if ("layout/view_click_lesson_guide_0".equals(tag)) {
          return new GuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_click_lesson_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIRMGUIDE: {
        if ("layout/view_confirm_guide_0".equals(tag)) {
          return new ViewConfirmGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirm_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFREECOURSETOPGUIDE: {
        if ("layout/view_free_course_top_guide_0".equals(tag)) {
          return new ViewFreeCourseTopGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_free_course_top_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDECATALOG: {
        if ("layout/view_guide_catalog_0".equals(tag)) {
          return new GuideCatalogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDECONTROL: {
        if ("layout/view_guide_control_0".equals(tag)) {
          return new ViewGuideControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEPROJECTION: {
        if ("layout/view_guide_projection_0".equals(tag)) {
          return new ViewGuideProjectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_projection is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHDSPEEDPLAY: {
        if ("layout/view_hd_speed_play_0".equals(tag)) {
          return new ViewHdSpeedPlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_speed_play is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHDVOICEINTERACTION: {
        if ("layout/view_hd_voice_interaction_0".equals(tag)) {
          return new ViewHdVoiceInteractionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_voice_interaction is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHDWEBGAMEINTERACT: {
        if ("layout/view_hd_web_game_interact_0".equals(tag)) {
          return new WebGameInteractBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hd_web_game_interact is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLEVELGUIDE: {
        if ("layout/view_level_guide_0".equals(tag)) {
          return new ViewLevelGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_level_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOFFICE: {
        if ("layout/view_office_0".equals(tag)) {
          return new OfficeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_office is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOFFICESTUB: {
        if ("layout/view_office_stub_0".equals(tag)) {
          return new OfficeStubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_office_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAPER: {
        if ("layout/view_paper_0".equals(tag)) {
          // view_paper is bound by WebViewLoadingBinding, not by PaperBinding. PaperBinding is
          // used for view_video_paper_stub below.
          return new WebViewLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_paper is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLANSUCCESS: {
        if ("layout/view_plan_success_0".equals(tag)) {
          return new ViewPlanSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_plan_success is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFILTER: {
        if ("layout/view_search_filter_0".equals(tag)) {
          return new ViewSearchFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFILTERPAD: {
        if ("layout/view_search_filter_pad_0".equals(tag)) {
          return new ViewSearchFilterPadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_filter_pad is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUBJECTFILTERGUIDE: {
        if ("layout/view_subject_filter_guide_0".equals(tag)) {
          return new ViewSubjectFilterGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_subject_filter_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUBTITLECORRECTIONTEXTINPUT: {
        if ("layout/view_subtitle_correction_text_input_0".equals(tag)) {
          return new ViewSubtitleCorrectionTextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_subtitle_correction_text_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOCONTROL: {
        if ("layout/view_video_control_0".equals(tag)) {
          return new ViewVideoControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_control is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOGUIDE: {
        if ("layout/view_video_guide_0".equals(tag)) {
          return new VideoGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOGUIDESTUB: {
        if ("layout/view_video_guide_stub_0".equals(tag)) {
          return new VideoGuideStubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_guide_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOINDICATOR: {
        if ("layout/view_video_indicator_0".equals(tag)) {
          return new ViewVideoIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOINTRACTION: {
        if ("layout/view_video_intraction_0".equals(tag)) {
          return new TipsWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_intraction is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOPAPERSTUB: {
        if ("layout/view_video_paper_stub_0".equals(tag)) {
          return new PaperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_paper_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOPREVIEW: {
        if ("layout/view_video_preview_0".equals(tag)) {
          return new ViewVideoPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVOICEINTERACTSTUB: {
        if ("layout/view_voice_interact_stub_0".equals(tag)) {
          return new VoiceInteractStubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_voice_interact_stub is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWEBGAMEHUD: {
        if ("layout/view_web_game_hud_0".equals(tag)) {
          // This binding's constructor takes a View[], so the single root is wrapped in a
          // one-element array. The same layout is also accepted by the View[] overload of
          // getDataBinder, and both paths must build the same class.
          return new ViewWebGameHudBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_web_game_hud is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id in 351 to 400 that has no case. The null lets the caller treat
    // the layout as unhandled rather than fail.
    return null;
  }

  /**
   * Returns the mappers of the library modules, so layouts that those modules declare can also be
   * bound. The capacity of 7 equals the number of adds. A new module with data-binding layouts
   * needs its mapper added here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.canhub.cropper.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zenvaro.dialog.DataBinderMapperImpl());
    result.add(new com.zenvaro.loadingdialog.DataBinderMapperImpl());
    result.add(new com.zenvaro.navigation.DataBinderMapperImpl());
    result.add(new com.zenvaro.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId this module does not register yields 0 and falls through to return null.
    int localizedLayoutId = internalLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the single root view's tag is read. A null tag is fatal because every case decides by
      // comparing against the tag string.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 ids per helper method
      switch((localizedLayoutId - 1) / 50) {
        // Worked numbers: local id 1 gives 0 / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50 /
        // 50 = 1, and id 393 gives 392 / 50 = 7. Adding ids past 400 would produce group 8, which
        // has no case and returns null.
        case 0: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForLayout(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingForLayout2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return createLayoutBinding2(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return createLayoutBinding3(component, view, localizedLayoutId, tag);
        }
        case 6: {
          return createBindingGroup6(component, view, localizedLayoutId, tag);
        }
        // Group 7 covers local ids 351 to 400, which holds everything from
        // LAYOUT_POPBARRAGESTARLAYOUT through LAYOUT_VIEWWEBGAMEHUD.
        case 7: {
          return createBindingGroup7(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A null result means this mapper does not know the layout, so the lookup can move on to
    // another mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array yields null rather than an exception, because there is no view to
    // read a tag from.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = internalLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are passed to the
      // binding without inspection.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This overload switches on the local id directly rather than by group of 50. Only the two
      // layouts below are bound from a View[], and any other registered layout returns null here.
      switch(localizedLayoutId) {
        // layout_plan_introduce (id 332) is bound only through this View[] path. A single view
        // carrying this id goes to the group 6 helper instead.
        case  LAYOUT_LAYOUTPLANINTRODUCE: {
          if ("layout/layout_plan_introduce_0".equals(tag)) {
            return new LayoutPlanIntroduceBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_plan_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWEBGAMEHUD: {
          if ("layout/view_web_game_hud_0".equals(tag)) {
            return new ViewWebGameHudBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_web_game_hud is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers must treat 0 as "not
    // found".
    if (tag == null) {
      return 0;
    }
    // The tag key has the same "layout/<name>_0" form as the tags checked above. A missing key
    // gives a null Integer, which becomes 0 rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map sits in a nested class, so it is built only when getLayoutId first reads it, not when
   * this mapper is created. Its capacity of 394 is one more than the highest local id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(394);

  }
}
