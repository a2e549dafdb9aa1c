/*
 * Holds one int id per bindable variable name, from 0 through 152. A binding's setVariable
 * compares the id it receives with these to choose the variable to set. Passing one of them to
 * notifyPropertyChanged tells observers which property changed. As compile-time constants, the
 * values are copied into the classes that read them, so changing one means those classes must be
 * rebuilt too.
 */
package com.zenvaro.jd100;

/**
 * Ids of the bindable variables of the data-binding layouts, as data binding generates them: _all is
 * 0, the variables follow in alphabetical order. Bindings compare these in setVariable and pass them to
 * notifyPropertyChanged.
 */
public class BR {
  /**
   * Id 0 stands for every property at once, so notifyPropertyChanged(_all) makes listeners re-read
   * all bound values.
   */
  public static final int _all = 0;

  /**
   * The alphabetical run goes from 1 here to 134. Inserting a new name into that order would shift
   * every id after it.
   */
  public static final int adapterItem = 1;

  public static final int applyItem = 2;

  public static final int applyItems = 3;

  public static final int askAndReply = 4;

  public static final int banners = 5;

  public static final int checked = 6;

  public static final int choice = 7;

  public static final int clickHandler = 8;

  public static final int clickListener = 9;

  public static final int collection = 10;

  public static final int controlsVisible = 11;

  public static final int count = 12;

  public static final int countField = 13;

  public static final int countLiveData = 14;

  public static final int counter = 15;

  public static final int course = 16;

  public static final int coursePlan = 17;

  public static final int coursePlanData = 18;

  public static final int danmakuOn = 19;

  public static final int defaultLevel = 20;

  public static final int downloadLesson = 21;

  public static final int editable = 22;

  public static final int enabled = 23;

  public static final int enabledFlag = 24;

  public static final int enabledState = 25;

  public static final int examHistory = 26;

  public static final int examPointLesson = 27;

  public static final int expanded = 28;

  public static final int filter = 29;

  public static final int filterSelectInfo = 30;

  public static final int firstFlag = 31;

  public static final int flag = 32;

  public static final int flagA = 33;

  public static final int flagB = 34;

  public static final int flagC = 35;

  public static final int flagField = 36;

  public static final int flagOne = 37;

  public static final int flagThree = 38;

  public static final int flagTwo = 39;

  public static final int focusEnabled = 40;

  public static final int fullscreen = 41;

  public static final int grade = 42;

  public static final int gradeField = 43;

  public static final int groupItem = 44;

  public static final int groupTitle = 45;

  public static final int hasData = 46;

  public static final int hint = 47;

  public static final int indexedName = 48;

  public static final int info = 49;

  /**
   * setVariable(50, x) sets item. itemListener (51), itemModel (52) and itemModelField (53) are
   * separate variables with their own ids.
   */
  public static final int item = 50;

  public static final int itemListener = 51;

  public static final int itemModel = 52;

  public static final int itemModelField = 53;

  public static final int label = 54;

  public static final int labelCourse = 55;

  public static final int labelData = 56;

  public static final int labelField = 57;

  public static final int landscape = 58;

  public static final int leftSection = 59;

  public static final int lesson = 60;

  public static final int lessonNode = 61;

  public static final int lessonNodeField = 62;

  public static final int lessonNodeObservable = 63;

  public static final int level = 64;

  public static final int levelDesc = 65;

  public static final int levelField = 66;

  public static final int levelInfo = 67;

  public static final int levelName = 68;

  public static final int levels = 69;

  /**
   * loading (70) and loadingState (71) sit side by side only because of the alphabetical order;
   * their ids imply no link.
   */
  public static final int loading = 70;

  public static final int loadingState = 71;

  public static final int locked = 72;

  public static final int model = 73;

  public static final int muted = 74;

  public static final int observableChoice = 75;

  public static final int observableCourse = 76;

  public static final int observableEnabled = 77;

  public static final int observableFlag = 78;

  public static final int observableIndex = 79;

  public static final int observableSection = 80;

  public static final int observableText = 81;

  public static final int onClickHandler = 82;

  public static final int paused = 83;

  public static final int plan = 84;

  public static final int playing = 85;

  /**
   * Ids are unique. Two names sharing one value would let setVariable set the wrong variable.
   */
  public static final int position = 86;

  public static final int preview = 87;

  public static final int previewField = 88;

  public static final int progress = 89;

  public static final int pwdChangeViewModel = 90;

  public static final int ranking = 91;

  public static final int refreshEnabled = 92;

  public static final int resolution = 93;

  public static final int resolutionField = 94;

  public static final int rightSection = 95;

  public static final int season = 96;

  public static final int seasonField = 97;

  public static final int secondFlag = 98;

  public static final int section = 99;

  public static final int sectionField = 100;

  public static final int sectionObservable = 101;

  public static final int seeking = 102;

  public static final int selectInfo = 103;

  public static final int selectable = 104;

  public static final int selected = 105;

  public static final int selectedCourse = 106;

  public static final int selectedCourseField = 107;

  public static final int selectedIndex = 108;

  public static final int selectedLevel = 109;

  public static final int showControls = 110;

  public static final int showDivider = 111;

  public static final int signinData = 112;

  public static final int speedVisible = 113;

  public static final int state = 114;

  public static final int studyLevel = 115;

  public static final int studyLevelField = 116;

  public static final int subjectInfo = 117;

  public static final int subjectList = 118;

  public static final int subjectType = 119;

  public static final int subjectTypeField = 120;

  /**
   * subtitle, subtitleOn (122), subtitleEnabled (146), subtitleShown (150) and
   * subtitleCorrectionOpen (151) are five separate ids. A binding matches only the exact one it
   * declares.
   */
  public static final int subtitle = 121;

  public static final int subtitleOn = 122;

  public static final int tabIndex = 123;

  public static final int teacher = 124;

  public static final int text = 125;

  public static final int textField = 126;

  public static final int textValue = 127;

  public static final int title = 128;

  public static final int titleName = 129;

  public static final int training = 130;

  public static final int trainingField = 131;

  public static final int trainings = 132;

  public static final int viewModel = 133;

  /**
   * This is the last id of the alphabetical run, so names below it are out of order. For example,
   * listener (142) would sort between lessonNodeObservable and level.
   */
  public static final int visible = 134;

  // Variables of the bindings implemented later, numbered on from the last id so that no
  // earlier id moves.
  public static final int click = 135;

  public static final int neverShowAgain = 136;

  public static final int onClickListener = 137;

  public static final int remindText = 138;

  public static final int reviewStatus = 139;

  public static final int selectedOption = 140;

  public static final int selectedType = 141;
  /**
   * itemListener (51), clickListener (9) and onClickListener (137) are each a separate id from
   * this one.
   */
  public static final int listener = 142;

  public static final int headerVisible = 143;

  /**
   * barrageVisible and barrageSwitchVisible (147) differ, as do danmakuOn (19) and
   * danmakuInputVisible (149). Only the exact name links a layout expression to its id.
   */
  public static final int barrageVisible = 144;

  public static final int questionBtnVisible = 145;

  public static final int subtitleEnabled = 146;

  public static final int barrageSwitchVisible = 147;

  public static final int barrageSwitchEnabled = 148;

  public static final int danmakuInputVisible = 149;

  public static final int subtitleShown = 150;

  public static final int subtitleCorrectionOpen = 151;

  /**
   * 152 is the highest id, so the next name can take 153 and leave every existing id in place.
   */
  public static final int option = 152;

}
