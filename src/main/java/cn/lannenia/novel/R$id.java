/*
 * Supplies a fixed table of named int identifiers as public static final fields of one final class
 * with no methods. Values rise by exactly one per declared field, from 2131296256 for ALT to
 * 2131298085 for zxing_viewfinder_view, so no two names share a value and the range has no gaps.
 * Most fields carry their value in the declaration and are compile-time constants. The 46 fields
 * declared blank get their value from the static initializer at the end, which puts each into the
 * slot its declaration leaves open in the sequence. Callers only read these values, and none of
 * them changes once class initialization has finished.
 */
package cn.lannenia.novel;

/**
 * Final and without a declared constructor, so nothing can extend it, while Java still supplies an
 * implicit public no-argument constructor. Every member is static, so any such instance would
 * carry no state. All of the class's behaviour lies in the values below and the static initializer
 * that fills the blank ones.
 */
public final class R$id {
    /**
     * ALT opens the sequence at 2131296256. Each later field holds this base plus its zero-based
     * position in declaration order. For example, BLOCK at position 1 is 2131296257 and
     * BaseQuickAdapter_databinding_support at position 6 is 2131296262. This rule is what keeps
     * all 1830 values distinct.
     */
    public static final int ALT = 2131296256;
    /**
     * A literal initializer makes this a constant variable, so javac copies 2131296257 straight
     * into every class that names BLOCK. Changing the number here reaches those readers only once
     * they are recompiled, and reading BLOCK never starts this class's static initializer.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    /**
     * Java names are case-sensitive, so BOTTOM (2131296259) and the lower-case bottom further down
     * (2131296421) are separate fields whose values are 162 apart. Using one in place of the other
     * compiles fine but yields a different identifier.
     */
    public static final int BOTTOM = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    /**
     * Placed after BOTTOM_START because, in a character-code comparison, the capital O of BOTTOM
     * (79) sorts ahead of the small a of Base (97). The names that begin with a capital run from
     * ALT to Translate, and lower-case names start right after them.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296262;
    public static final int BaseQuickAdapter_dragging_support = 2131296263;
    public static final int BaseQuickAdapter_swiping_support = 2131296264;
    public static final int BaseQuickAdapter_viewholder_support = 2131296265;
    public static final int CTRL = 2131296266;
    public static final int FUNCTION = 2131296267;
    public static final int FixedBehind = 2131296268;
    public static final int FixedFront = 2131296269;
    /**
     * LEFT at 2131296270 and left at 2131296850 are 580 positions apart. A caller that gets the
     * case wrong still compiles and silently receives the other number.
     */
    public static final int LEFT = 2131296270;
    public static final int META = 2131296271;
    public static final int MatchLayout = 2131296272;
    /**
     * NONE is position 17, holding 2131296273, while the lower-case none further down is
     * 2131297055. Names that differ only in case never share a value, because each value follows
     * from its field's position.
     */
    public static final int NONE = 2131296273;
    /**
     * NORMAL directly follows NONE and so holds 2131296274, exactly one more. Its lower-case twin
     * normal likewise follows none and holds 2131297056, so both pairs stay adjacent in their own
     * region.
     */
    public static final int NORMAL = 2131296274;
    /**
     * RIGHT (2131296275) and right (2131297147) are 872 apart. The gap between upper-case and
     * lower-case twins differs from pair to pair, because it depends on how many names sort
     * between them.
     */
    public static final int RIGHT = 2131296275;
    public static final int SELECT = 2131296276;
    public static final int SHIFT = 2131296277;
    public static final int SYM = 2131296278;
    /**
     * Scale at position 23 (2131296279) and scale at position 1055 (2131297311) are different
     * fields, and only the capital letter tells them apart in source.
     */
    public static final int Scale = 2131296279;
    /**
     * TOP at 2131296280 and top at 2131297475 follow the same case rule. TOP_END and TOP_START
     * come right after TOP, at 2131296281 and 2131296282, because a name sorts before any longer
     * name that extends it.
     */
    public static final int TOP = 2131296280;
    public static final int TOP_END = 2131296281;
    public static final int TOP_START = 2131296282;
    public static final int TRIANGLE = 2131296283;
    public static final int TextView01 = 2131296284;
    /**
     * Translate is the last name starting with a capital, at position 29 (2131296285). The next
     * field switches to lower case and continues at 2131296286 with no gap.
     */
    public static final int Translate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * accessibility_custom_action_0 to _31 form a run of 32 fields, from 2131296287 to 2131296318.
     * Since 2131296318 minus 2131296287 is 31, the run has no holes.
     */
    public static final int accessibility_custom_action_0 = 2131296287;
    public static final int accessibility_custom_action_1 = 2131296288;
    public static final int accessibility_custom_action_10 = 2131296289;
    public static final int accessibility_custom_action_11 = 2131296290;
    public static final int accessibility_custom_action_12 = 2131296291;
    public static final int accessibility_custom_action_13 = 2131296292;
    public static final int accessibility_custom_action_14 = 2131296293;
    public static final int accessibility_custom_action_15 = 2131296294;
    public static final int accessibility_custom_action_16 = 2131296295;
    public static final int accessibility_custom_action_17 = 2131296296;
    public static final int accessibility_custom_action_18 = 2131296297;
    public static final int accessibility_custom_action_19 = 2131296298;
    /**
     * _2 lands after _19 rather than after _1 because names compare character by character and the
     * digit 1 sorts before 2, so _10 to _19 come first. Its value is 2131296299, eleven above the
     * 2131296288 of _1.
     */
    public static final int accessibility_custom_action_2 = 2131296299;
    public static final int accessibility_custom_action_20 = 2131296300;
    public static final int accessibility_custom_action_21 = 2131296301;
    public static final int accessibility_custom_action_22 = 2131296302;
    public static final int accessibility_custom_action_23 = 2131296303;
    public static final int accessibility_custom_action_24 = 2131296304;
    public static final int accessibility_custom_action_25 = 2131296305;
    public static final int accessibility_custom_action_26 = 2131296306;
    public static final int accessibility_custom_action_27 = 2131296307;
    public static final int accessibility_custom_action_28 = 2131296308;
    public static final int accessibility_custom_action_29 = 2131296309;
    public static final int accessibility_custom_action_3 = 2131296310;
    public static final int accessibility_custom_action_30 = 2131296311;
    public static final int accessibility_custom_action_31 = 2131296312;
    public static final int accessibility_custom_action_4 = 2131296313;
    public static final int accessibility_custom_action_5 = 2131296314;
    public static final int accessibility_custom_action_6 = 2131296315;
    public static final int accessibility_custom_action_7 = 2131296316;
    public static final int accessibility_custom_action_8 = 2131296317;
    public static final int accessibility_custom_action_9 = 2131296318;
    /**
     * Follows accessibility_custom_action_9 (2131296318) with 2131296319, at position 63. The
     * action_ names after it take consecutive numbers up to action_text at 2131296338.
     */
    public static final int action = 2131296319;
    public static final int action0 = 2131296320;
    public static final int action_bar = 2131296321;
    public static final int action_bar_activity_content = 2131296322;
    public static final int action_bar_container = 2131296323;
    public static final int action_bar_root = 2131296324;
    public static final int action_bar_spinner = 2131296325;
    public static final int action_bar_subtitle = 2131296326;
    public static final int action_bar_title = 2131296327;
    public static final int action_btn = 2131296328;
    public static final int action_container = 2131296329;
    public static final int action_context_bar = 2131296330;
    public static final int action_divider = 2131296331;
    public static final int action_image = 2131296332;
    public static final int action_menu_divider = 2131296333;
    public static final int action_menu_presenter = 2131296334;
    public static final int action_mode_bar = 2131296335;
    public static final int action_mode_bar_stub = 2131296336;
    public static final int action_mode_close_button = 2131296337;
    public static final int action_text = 2131296338;
    public static final int actions = 2131296339;
    public static final int activity_chooser_view_content = 2131296340;
    public static final int activity_main = 2131296341;
    /**
     * Declared without an initializer, so it is not a constant variable. Readers load it at run
     * time, a read triggers the static initializer if it has not yet run, and it cannot appear as
     * a switch case label. The initializer gives it 2131296342, the first of the four numbers,
     * 2131296342 to 2131296345, left open between activity_main (2131296341) and adSourceTxt
     * (2131296346).
     */
    public static final int adDescTxt;
    /**
     * This is the second blank field in the run, and the static initializer gives it 2131296343,
     * one above adDescTxt, which matches its position 87. Java requires each blank static final to
     * be assigned exactly once in that initializer, so leaving out or repeating the assignment
     * fails to compile.
     */
    public static final int adIconIv;
    /**
     * Receives 2131296344, position 88. The static block assigns it right after adIconIv but away
     * from adDescTxt, and that order does not matter because each assignment stores an independent
     * literal and reads no other field.
     */
    public static final int adLogoIv;
    /**
     * Closes the blank run with 2131296345, position 89. It is assigned near the end of the static
     * block, long after its neighbours, which changes nothing since no assignment depends on
     * another.
     */
    public static final int adNightBg;
    /**
     * First inline value after the four blank fields. 2131296346 is the 2131296341 of
     * activity_main plus 5, one step for each field in between, which shows that blank fields
     * still take their place in the count.
     */
    public static final int adSourceTxt = 2131296346;
    /**
     * Blank again; the static initializer supplies 2131296347, one above adSourceTxt. Its value is
     * read from this class at run time, so readers need no recompile when it changes, unlike the
     * constant neighbours whose literals get copied into them.
     */
    public static final int adTitleTxt;
    /**
     * The underscore names come after the camel-case ad names because capital T (84), as in
     * adTitleTxt, sorts before the underscore (95).
     */
    public static final int ad_down_progress_bar_h = 2131296348;
    public static final int ad_label_txt = 2131296349;
    public static final int ad_logo_img = 2131296350;
    public static final int add = 2131296351;
    public static final int addShelf_iv = 2131296352;
    public static final int ads_info_txt = 2131296353;
    public static final int ads_logo_txt = 2131296354;
    public static final int advertise_txt = 2131296355;
    public static final int ai_read_txt = 2131296356;
    public static final int alertTitle = 2131296357;
    public static final int align = 2131296358;
    public static final int all = 2131296359;
    public static final int all_time_txt = 2131296360;
    public static final int always = 2131296361;
    public static final int analytics_tag_view_activity = 2131296362;
    public static final int analytics_tag_view_fragment_name = 2131296363;
    public static final int analytics_tag_view_fragment_name2 = 2131296364;
    public static final int analytics_tag_view_id = 2131296365;
    public static final int analytics_tag_view_ignored = 2131296366;
    public static final int analytics_tag_view_onclick_timestamp = 2131296367;
    public static final int analytics_tag_view_properties = 2131296368;
    public static final int analytics_tag_view_value = 2131296369;
    public static final int animation_view = 2131296370;
    public static final int appBar_layout = 2131296371;
    public static final int appLogoImg = 2131296372;
    public static final int app_bar = 2131296373;
    /**
     * Starts a run of 11 consecutive fields, from 2131296374 to 2131296384 for appdownloader_root.
     */
    public static final int appdownloader_action = 2131296374;
    public static final int appdownloader_desc = 2131296375;
    public static final int appdownloader_download_progress = 2131296376;
    public static final int appdownloader_download_size = 2131296377;
    public static final int appdownloader_download_status = 2131296378;
    public static final int appdownloader_download_success = 2131296379;
    public static final int appdownloader_download_success_size = 2131296380;
    public static final int appdownloader_download_success_status = 2131296381;
    public static final int appdownloader_download_text = 2131296382;
    public static final int appdownloader_icon = 2131296383;
    public static final int appdownloader_root = 2131296384;
    public static final int appsize_textview = 2131296385;
    public static final int arrowIv = 2131296386;
    public static final int arrow_img = 2131296387;
    public static final int async = 2131296388;
    public static final int audio_img = 2131296389;
    /**
     * Set in the static block to 2131296390, while the similarly spelled author_txt just below is
     * the constant 2131296391. The two are distinct fields whose values differ by one, so choosing
     * the wrong one compiles without complaint.
     */
    public static final int authorTxt;
    public static final int author_txt = 2131296391;
    public static final int auto = 2131296392;
    public static final int back = 2131296393;
    /**
     * backImg and backIv form a blank pair at positions 138 and 139. They receive 2131296394 and
     * 2131296395, between back (2131296393) and back_img (2131296396).
     */
    public static final int backImg;
    /**
     * Reading backIv starts the static initializer if it has not run, because backIv is not a
     * constant. The initializer only stores literals and calls nothing, so no other code can run
     * while it works and observe this field still holding its default 0.
     */
    public static final int backIv;
    /**
     * back_img is an inline constant at 2131296396. As a result, back, backImg, backIv and
     * back_img hold four consecutive numbers under four separate names.
     */
    public static final int back_img = 2131296396;
    public static final int baidu_feedview = 2131296397;
    public static final int banner = 2131296398;
    public static final int bannerAdContainer = 2131296399;
    public static final int banner_image = 2131296400;
    public static final int banner_indicator_container = 2131296401;
    public static final int barrier = 2131296402;
    public static final int bb_ad_title_txt = 2131296403;
    public static final int bb_ads_info_txt = 2131296404;
    public static final int beginning = 2131296405;
    public static final int bg_end_img = 2131296406;
    public static final int bind_phone_rl = 2131296407;
    public static final int blocking = 2131296408;
    public static final int bookBrief_txt = 2131296409;
    public static final int bookCover_img = 2131296410;
    public static final int bookDetail_magicindicator = 2131296411;
    /**
     * bookIconIv and bookNameTxt are blank and receive 2131296412 and 2131296413, the two numbers
     * after bookDetail_magicindicator (2131296411).
     */
    public static final int bookIconIv;
    /**
     * Three near-identical names coexist: bookNameTxt (2131296413), bookName_txt (2131296414) and
     * book_name_txt (2131296418). Each is a separate int, and only the exact spelling decides
     * which value a caller gets.
     */
    public static final int bookNameTxt;
    public static final int bookName_txt = 2131296414;
    public static final int bookTitle_txt = 2131296415;
    public static final int book_cover_img = 2131296416;
    public static final int book_desc_txt = 2131296417;
    public static final int book_name_txt = 2131296418;
    public static final int book_pic_img = 2131296419;
    public static final int bookdetai_vp = 2131296420;
    public static final int bottom = 2131296421;
    /**
     * Blank; the initializer sets 2131296422, which sits between bottom (2131296421) and
     * bottomAdLl (2131296423).
     */
    public static final int bottomAdCl;
    public static final int bottomAdLl = 2131296423;
    public static final int bottom_action_layout = 2131296424;
    public static final int bottom_bar = 2131296425;
    public static final int bottom_container = 2131296426;
    public static final int bottom_img = 2131296427;
    public static final int bottom_progress = 2131296428;
    public static final int btm = 2131296429;
    public static final int btn1 = 2131296430;
    public static final int btn_back = 2131296431;
    public static final int btn_del = 2131296432;
    public static final int btn_left = 2131296433;
    public static final int btn_ok = 2131296434;
    public static final int btn_preview = 2131296435;
    public static final int btn_right = 2131296436;
    public static final int button1 = 2131296437;
    public static final int button2 = 2131296438;
    public static final int buttonPanel = 2131296439;
    public static final int camera = 2131296440;
    public static final int cancelBtn = 2131296441;
    public static final int cancel_action = 2131296442;
    public static final int cancel_button = 2131296443;
    public static final int cancel_imageview = 2131296444;
    public static final int cancel_tv = 2131296445;
    /**
     * The static initializer fills it with 2131296446, position 190, one below category_name_txt
     * at 2131296447. Being blank, it cannot serve as a switch case label, whereas its constant
     * neighbour can.
     */
    public static final int categoryRv;
    public static final int category_name_txt = 2131296447;
    public static final int category_tab = 2131296448;
    public static final int category_txt = 2131296449;
    public static final int cb_check = 2131296450;
    public static final int cb_origin = 2131296451;
    /**
     * center through center_vertical occupy 2131296452 to 2131296457. centerCrop and centerInside
     * precede center_container because capital C (67) and capital I (73) sort before the
     * underscore (95).
     */
    public static final int center = 2131296452;
    public static final int centerCrop = 2131296453;
    public static final int centerInside = 2131296454;
    public static final int center_container = 2131296455;
    public static final int center_horizontal = 2131296456;
    public static final int center_vertical = 2131296457;
    public static final int chains = 2131296458;
    public static final int change_voice_txt = 2131296459;
    public static final int chapterListView = 2131296460;
    /**
     * Blank; the static block provides 2131296461. The constant chapter_title_txt below holds
     * 2131296466, five higher, so the camel-case and underscore spellings name different numbers.
     */
    public static final int chapterTitleTxt;
    public static final int chapter_btn = 2131296462;
    public static final int chapter_content_txt = 2131296463;
    public static final int chapter_name_txt = 2131296464;
    public static final int chapter_progress_seek = 2131296465;
    public static final int chapter_title_txt = 2131296466;
    /**
     * The static initializer gives it 2131296467, between chapter_title_txt (2131296466) and
     * checkMore_txt (2131296468).
     */
    public static final int checkInfoTxt;
    public static final int checkMore_txt = 2131296468;
    public static final int checkView = 2131296469;
    public static final int checkbox = 2131296470;
    public static final int checked = 2131296471;
    public static final int chip = 2131296472;
    public static final int chip_group = 2131296473;
    public static final int chronometer = 2131296474;
    public static final int circle = 2131296475;
    public static final int circleProgressView = 2131296476;
    public static final int circle_progress = 2131296477;
    public static final int ckb_notice_dialog_layout = 2131296478;
    public static final int ckb_notice_dialog_set = 2131296479;
    public static final int clear_text = 2131296480;
    public static final int clip_horizontal = 2131296481;
    public static final int clip_vertical = 2131296482;
    public static final int close_img = 2131296483;
    public static final int clp_chapterlist = 2131296484;
    public static final int clstv_content = 2131296485;
    public static final int collapseActionView = 2131296486;
    public static final int commit_txt = 2131296487;
    public static final int complete_container = 2131296488;
    public static final int complete_count_txt = 2131296489;
    public static final int complete_read_txt = 2131296490;
    public static final int complete_txt = 2131296491;
    public static final int confirm_button = 2131296492;
    public static final int container = 2131296493;
    public static final int containerFrame = 2131296494;
    public static final int container_layout = 2131296495;
    public static final int content = 2131296496;
    /**
     * Blank, assigned 2131296497. It and contentTextView (2131296499) straddle contentPanel
     * (2131296498), an inline constant, which shows that blank and constant fields can alternate
     * one by one without disturbing the count.
     */
    public static final int contentNextTextView;
    public static final int contentPanel = 2131296498;
    /**
     * Assigned 2131296499 in the static block, on the statement just before its sibling
     * contentNextTextView. In declaration order the two run the other way round, which is harmless
     * because neither assignment reads the other.
     */
    public static final int contentTextView;
    public static final int content_layout = 2131296500;
    public static final int content_textview = 2131296501;
    public static final int content_txt = 2131296502;
    public static final int continue_btn = 2131296503;
    public static final int coordinator = 2131296504;
    public static final int copy_layout = 2131296505;
    public static final int copy_txt = 2131296506;
    public static final int cover_bg_iv = 2131296507;
    public static final int cover_container = 2131296508;
    public static final int cover_img = 2131296509;
    public static final int cover_iv = 2131296510;
    public static final int ctv_paragraph_content = 2131296511;
    public static final int curr_time = 2131296512;
    /**
     * cursorLeft and cursorRight are a blank pair at 2131296513 and 2131296514, after curr_time
     * (2131296512) and before cust_center (2131296515).
     */
    public static final int cursorLeft;
    /**
     * Like every blank field here, its value reaches callers from this class when the code runs.
     * Replacing only this class's binary therefore changes what callers see for cursorRight, but
     * not for constant neighbours such as curr_time, whose literal is already copied into them.
     */
    public static final int cursorRight;
    public static final int cust_center = 2131296515;
    public static final int cust_desc = 2131296516;
    public static final int cust_left = 2131296517;
    public static final int cust_right = 2131296518;
    public static final int cust_title = 2131296519;
    public static final int custom = 2131296520;
    public static final int customPanel = 2131296521;
    public static final int cut = 2131296522;
    public static final int cv_cover = 2131296523;
    public static final int cv_crop_image = 2131296524;
    public static final int date_picker_actions = 2131296525;
    public static final int decor_content_parent = 2131296526;
    public static final int default_activity_button = 2131296527;
    public static final int deleteBtn = 2131296528;
    public static final int demo_edit = 2131296529;
    public static final int demo_layout = 2131296530;
    public static final int demo_link_button = 2131296531;
    public static final int demo_link_view = 2131296532;
    public static final int demo_open_button = 2131296533;
    public static final int desc = 2131296534;
    public static final int descriptionTxt = 2131296535;
    public static final int design_bottom_sheet = 2131296536;
    public static final int design_menu_item_action_area = 2131296537;
    public static final int design_menu_item_action_area_stub = 2131296538;
    public static final int design_menu_item_text = 2131296539;
    public static final int design_navigation_view = 2131296540;
    public static final int dialog_button = 2131296541;
    public static final int dialog_desc_tv = 2131296542;
    public static final int dialog_title_tv = 2131296543;
    public static final int dimensions = 2131296544;
    public static final int direct = 2131296545;
    public static final int directBuyBtn = 2131296546;
    public static final int disableHome = 2131296547;
    public static final int divider = 2131296548;
    public static final int dnCloseLogIv = 2131296549;
    public static final int dnLogTv = 2131296550;
    public static final int dn_feedView = 2131296551;
    /**
     * This name interrupts the alphabetical run between dn_feedView and download_file_ll, yet its
     * value 2131296552 still continues the sequence at position 296. Values follow declaration
     * position, not name order.
     */
    public static final int obvadex_ad_root_layout = 2131296552;
    public static final int download_file_ll = 2131296553;
    public static final int download_info_progress = 2131296554;
    public static final int download_size = 2131296555;
    public static final int download_status = 2131296556;
    public static final int download_success = 2131296557;
    public static final int download_success_size = 2131296558;
    public static final int download_success_status = 2131296559;
    public static final int download_text = 2131296560;
    public static final int dropdown_menu = 2131296561;
    public static final int dur_time_txt = 2131296562;
    public static final int edit_query = 2131296563;
    public static final int emptyTxt = 2131296564;
    public static final int empty_data_txt = 2131296565;
    public static final int empty_img = 2131296566;
    public static final int end = 2131296567;
    public static final int end_padder = 2131296568;
    public static final int enterAlways = 2131296569;
    public static final int enterAlwaysCollapsed = 2131296570;
    public static final int error_view = 2131296571;
    public static final int et_book_auth = 2131296572;
    public static final int et_book_name = 2131296573;
    public static final int et_code = 2131296574;
    public static final int et_comment = 2131296575;
    public static final int et_content = 2131296576;
    public static final int et_phone = 2131296577;
    public static final int et_title = 2131296578;
    public static final int exitUntilCollapsed = 2131296579;
    public static final int expandArrowImg = 2131296580;
    public static final int expand_activities_button = 2131296581;
    public static final int expanded_menu = 2131296582;
    /**
     * Blank; receives 2131296583, position 327, one below express_container at 2131296584.
     */
    public static final int expressAdContainer;
    public static final int express_container = 2131296584;
    public static final int fade = 2131296585;
    public static final int feedback_rl = 2131296586;
    public static final int female_cl_layout = 2131296587;
    public static final int female_first_img = 2131296588;
    public static final int female_img = 2131296589;
    public static final int female_novel = 2131296590;
    public static final int female_novel_tag = 2131296591;
    public static final int female_txt = 2131296592;
    public static final int fill = 2131296593;
    public static final int fill_horizontal = 2131296594;
    public static final int fill_vertical = 2131296595;
    public static final int filled = 2131296596;
    public static final int filter_chip = 2131296597;
    public static final int fitCenter = 2131296598;
    public static final int fitToContents = 2131296599;
    public static final int fitXY = 2131296600;
    public static final int fixed = 2131296601;
    public static final int fl_base = 2131296602;
    public static final int fl_bg = 2131296603;
    public static final int fl_chapter_miss = 2131296604;
    public static final int fl_click_area = 2131296605;
    public static final int fl_comm = 2131296606;
    public static final int fl_cover = 2131296607;
    public static final int fl_express_container = 2131296608;
    public static final int fl_kuaiads = 2131296609;
    public static final int fl_listitem_video = 2131296610;
    public static final int fl_loading = 2131296611;
    public static final int fl_menu = 2131296612;
    public static final int fl_parent = 2131296613;
    public static final int fl_pop_top_parent = 2131296614;
    public static final int fl_protect_eye = 2131296615;
    public static final int fl_read_widget = 2131296616;
    public static final int fl_root = 2131296617;
    /**
     * Starts a run in which footerBatteryTxt, footerCl and footerLeftTxt are blank (2131296618 to
     * 2131296620), footerMiddleTxt is the constant 2131296621, and footerRightTxt is blank again
     * at 2131296622.
     */
    public static final int footerBatteryTxt;
    public static final int footerCl;
    public static final int footerLeftTxt;
    /**
     * The only inline value in this footer run. As a constant variable, its 2131296621 is copied
     * into readers at compile time, while its four neighbours are read from this class when the
     * code runs.
     */
    public static final int footerMiddleTxt = 2131296621;
    /**
     * Gets 2131296622 from the static block. There footerRightTxt is assigned before
     * footerBatteryTxt, the reverse of their declared order, with no effect on the result.
     */
    public static final int footerRightTxt;
    public static final int footer_bar = 2131296623;
    public static final int forever = 2131296624;
    public static final int fragment_container_view_tag = 2131296625;
    public static final int fullscreen = 2131296626;
    public static final int gap = 2131296627;
    public static final int gdt_ad_title_txt = 2131296628;
    public static final int gdt_ads_info_txt = 2131296629;
    public static final int gdt_container_layout = 2131296630;
    public static final int gdt_feedview = 2131296631;
    /**
     * Blank; set to 2131296632. It comes just before a run of 36 consecutive fields that begins at
     * 2131296633 and ends at 2131296668.
     */
    public static final int getCodeTxt;
    public static final int getui_big_bigtext_defaultView = 2131296633;
    public static final int getui_big_bigview_defaultView = 2131296634;
    public static final int getui_big_defaultView = 2131296635;
    public static final int getui_big_default_Content = 2131296636;
    public static final int getui_big_imageView_headsup = 2131296637;
    public static final int getui_big_imageView_headsup2 = 2131296638;
    public static final int getui_big_notification = 2131296639;
    public static final int getui_big_notification_content = 2131296640;
    public static final int getui_big_notification_date = 2131296641;
    public static final int getui_big_notification_icon = 2131296642;
    public static final int getui_big_notification_icon2 = 2131296643;
    public static final int getui_big_notification_title = 2131296644;
    public static final int getui_big_notification_title_center = 2131296645;
    public static final int getui_big_text_headsup = 2131296646;
    public static final int getui_bigview_banner = 2131296647;
    public static final int getui_bigview_expanded = 2131296648;
    public static final int getui_headsup_banner = 2131296649;
    public static final int getui_icon_headsup = 2131296650;
    public static final int getui_message_headsup = 2131296651;
    public static final int getui_notification__style2_title = 2131296652;
    public static final int getui_notification_bg = 2131296653;
    public static final int getui_notification_date = 2131296654;
    public static final int getui_notification_download_content = 2131296655;
    public static final int getui_notification_download_progressbar = 2131296656;
    public static final int getui_notification_headsup = 2131296657;
    public static final int getui_notification_icon = 2131296658;
    public static final int getui_notification_icon2 = 2131296659;
    public static final int getui_notification_style1 = 2131296660;
    public static final int getui_notification_style1_content = 2131296661;
    public static final int getui_notification_style1_title = 2131296662;
    public static final int getui_notification_style2 = 2131296663;
    public static final int getui_notification_style3 = 2131296664;
    public static final int getui_notification_style3_content = 2131296665;
    public static final int getui_notification_style4 = 2131296666;
    public static final int getui_time_headsup = 2131296667;
    public static final int getui_title_headsup = 2131296668;
    public static final int ghost_view = 2131296669;
    public static final int ghost_view_holder = 2131296670;
    public static final int gif_img = 2131296671;
    public static final int glide_custom_view_target_tag = 2131296672;
    public static final int goLoginLayout = 2131296673;
    public static final int gone = 2131296674;
    public static final int group_divider = 2131296675;
    public static final int groups = 2131296676;
    public static final int guide_line = 2131296677;
    public static final int head_ctl = 2131296678;
    public static final int head_layout = 2131296679;
    /**
     * The static initializer fills it with 2131296680, between head_layout (2131296679) and
     * hideable (2131296681).
     */
    public static final int headerCl;
    public static final int hideable = 2131296681;
    public static final int hms_message_text = 2131296682;
    public static final int hms_progress_bar = 2131296683;
    public static final int hms_progress_text = 2131296684;
    public static final int home = 2131296685;
    public static final int homeAsUp = 2131296686;
    public static final int horizontal = 2131296687;
    public static final int hw_logo_img = 2131296688;
    /**
     * icon is blank and gets 2131296689, while the constant iconImg right after it is 2131296690.
     * A switch cannot use icon as a case label; only constant neighbours such as iconImg can be
     * case labels.
     */
    public static final int icon;
    public static final int iconImg = 2131296690;
    public static final int icon_group = 2131296691;
    public static final int ifRoom = 2131296692;
    public static final int il_base_content_view = 2131296693;
    public static final int il_buy_content_view = 2131296694;
    public static final int il_chapter_title_page_view = 2131296695;
    public static final int il_copyright_page_view = 2131296696;
    public static final int il_loading_content_view = 2131296697;
    public static final int il_recomment_content_view = 2131296698;
    public static final int il_title_page_view = 2131296699;
    public static final int image = 2131296700;
    public static final int imageView = 2131296701;
    public static final int img_ad = 2131296702;
    public static final int img_ad_complete = 2131296703;
    public static final int img_book = 2131296704;
    public static final int img_close = 2131296705;
    public static final int img_group_icon = 2131296706;
    public static final int img_group_icon1 = 2131296707;
    public static final int img_icon = 2131296708;
    public static final int img_line = 2131296709;
    public static final int img_line1 = 2131296710;
    public static final int img_message = 2131296711;
    public static final int img_top_right_refresh = 2131296712;
    public static final int img_voice = 2131296713;
    public static final int indicator = 2131296714;
    public static final int indicator_container = 2131296715;
    public static final int info = 2131296716;
    public static final int inner = 2131296717;
    public static final int introductionContentTxt = 2131296718;
    public static final int introductionTxt = 2131296719;
    public static final int introduction_tip = 2131296720;
    public static final int invisible = 2131296721;
    public static final int italic = 2131296722;
    public static final int item_touch_helper_previous_elevation = 2131296723;
    /**
     * The iv_ run starts here at 2131296724 and ends with iv_yinhao at 2131296840, 117 consecutive
     * values. Names with a capital after iv_ come first because capitals sort before lower-case
     * letters.
     */
    public static final int iv_WeiXin_pyq = 2131296724;
    public static final int iv_ad_banner_close = 2131296725;
    public static final int iv_ad_banner_logo = 2131296726;
    public static final int iv_ad_big = 2131296727;
    public static final int iv_ad_down_logo = 2131296728;
    public static final int iv_add_bookself = 2131296729;
    public static final int iv_add_shelf = 2131296730;
    public static final int iv_adjust = 2131296731;
    public static final int iv_ads_logo = 2131296732;
    public static final int iv_ads_pic = 2131296733;
    public static final int iv_alipay = 2131296734;
    public static final int iv_arrorw = 2131296735;
    public static final int iv_audio = 2131296736;
    public static final int iv_audio_bg = 2131296737;
    public static final int iv_audio_cover = 2131296738;
    public static final int iv_auto_buy = 2131296739;
    public static final int iv_avatar = 2131296740;
    public static final int iv_avatar_bg = 2131296741;
    public static final int iv_avatar_img = 2131296742;
    public static final int iv_avatar_to = 2131296743;
    public static final int iv_back = 2131296744;
    public static final int iv_back_white = 2131296745;
    public static final int iv_battery = 2131296746;
    public static final int iv_bg = 2131296747;
    public static final int iv_bg_select_eye = 2131296748;
    public static final int iv_bg_select_night = 2131296749;
    public static final int iv_bg_select_old = 2131296750;
    public static final int iv_bg_select_sun = 2131296751;
    public static final int iv_big = 2131296752;
    public static final int iv_book = 2131296753;
    public static final int iv_bookRank = 2131296754;
    public static final int iv_book_detail = 2131296755;
    public static final int iv_book_download = 2131296756;
    public static final int iv_book_pic = 2131296757;
    public static final int iv_book_pic_history = 2131296758;
    public static final int iv_bookcity = 2131296759;
    public static final int iv_bookself = 2131296760;
    public static final int iv_bright_big = 2131296761;
    public static final int iv_bright_small = 2131296762;
    public static final int iv_cancel = 2131296763;
    public static final int iv_classify = 2131296764;
    public static final int iv_clear = 2131296765;
    public static final int iv_close = 2131296766;
    public static final int iv_code = 2131296767;
    public static final int iv_code_img = 2131296768;
    public static final int iv_code_to = 2131296769;
    public static final int iv_comm = 2131296770;
    public static final int iv_comment = 2131296771;
    public static final int iv_comment_liaoshu_arrow = 2131296772;
    public static final int iv_container = 2131296773;
    public static final int iv_copy2clip = 2131296774;
    public static final int iv_cover = 2131296775;
    public static final int iv_cover_bg = 2131296776;
    public static final int iv_delete = 2131296777;
    public static final int iv_delete_gif = 2131296778;
    public static final int iv_dialog = 2131296779;
    public static final int iv_divider = 2131296780;
    public static final int iv_donew_banner_ad = 2131296781;
    public static final int iv_editext = 2131296782;
    public static final int iv_editext_comment = 2131296783;
    public static final int iv_folder_check = 2131296784;
    public static final int iv_fontsize_minus = 2131296785;
    public static final int iv_fontsize_plus = 2131296786;
    public static final int iv_head = 2131296787;
    public static final int iv_hint_num = 2131296788;
    public static final int iv_hint_point = 2131296789;
    public static final int iv_ico = 2131296790;
    public static final int iv_icon = 2131296791;
    public static final int iv_img = 2131296792;
    public static final int iv_img_notice = 2131296793;
    public static final int iv_jixie = 2131296794;
    public static final int iv_king = 2131296795;
    public static final int iv_km_ad_big = 2131296796;
    public static final int iv_km_icon = 2131296797;
    public static final int iv_lable = 2131296798;
    public static final int iv_lineSpacingExtra_large = 2131296799;
    public static final int iv_lineSpacingExtra_middle = 2131296800;
    public static final int iv_lineSpacingExtra_small = 2131296801;
    public static final int iv_liyue_logo = 2131296802;
    public static final int iv_mark = 2131296803;
    public static final int iv_mark_center = 2131296804;
    public static final int iv_mine = 2131296805;
    public static final int iv_next = 2131296806;
    public static final int iv_nextChapter = 2131296807;
    public static final int iv_operation_delete = 2131296808;
    public static final int iv_opinion = 2131296809;
    public static final int iv_pic = 2131296810;
    public static final int iv_play = 2131296811;
    public static final int iv_pre = 2131296812;
    public static final int iv_previous_chapter = 2131296813;
    public static final int iv_private = 2131296814;
    public static final int iv_qq = 2131296815;
    public static final int iv_red_packet = 2131296816;
    public static final int iv_refresh = 2131296817;
    public static final int iv_replay = 2131296818;
    public static final int iv_right = 2131296819;
    public static final int iv_scan = 2131296820;
    public static final int iv_select = 2131296821;
    public static final int iv_serial_number = 2131296822;
    public static final int iv_small_1 = 2131296823;
    public static final int iv_small_2 = 2131296824;
    public static final int iv_small_3 = 2131296825;
    public static final int iv_small_book = 2131296826;
    public static final int iv_speed = 2131296827;
    public static final int iv_state = 2131296828;
    public static final int iv_status = 2131296829;
    public static final int iv_tab_icon = 2131296830;
    public static final int iv_thumb = 2131296831;
    public static final int iv_tongji_clear = 2131296832;
    public static final int iv_tongji_switch = 2131296833;
    public static final int iv_tt_ad_big = 2131296834;
    public static final int iv_vip = 2131296835;
    public static final int iv_vip_logo = 2131296836;
    public static final int iv_volume = 2131296837;
    public static final int iv_weixin = 2131296838;
    public static final int iv_wx = 2131296839;
    public static final int iv_yinhao = 2131296840;
    /**
     * Blank, given 2131296841 at position 585. It is the only non-constant among the km-prefixed
     * names around it, which hold 2131296842 to 2131296844.
     */
    public static final int kmLogoIv;
    public static final int km_ad_title_txt = 2131296842;
    public static final int km_ads = 2131296843;
    public static final int km_ads_feedView = 2131296844;
    public static final int labeled = 2131296845;
    public static final int largeLabel = 2131296846;
    public static final int lastReadChapter_txt = 2131296847;
    public static final int layout_desc = 2131296848;
    public static final int layout_main = 2131296849;
    public static final int left = 2131296850;
    public static final int lightness_seek = 2131296851;
    public static final int line1 = 2131296852;
    public static final int line3 = 2131296853;
    public static final int linearLayout1 = 2131296854;
    public static final int linearLayout2 = 2131296855;
    public static final int linearLayout_root = 2131296856;
    public static final int listMode = 2131296857;
    public static final int listView = 2131296858;
    public static final int list_item = 2131296859;
    public static final int list_view = 2131296860;
    /**
     * ll_ is an ordinary constant at 2131296861. Its bare trailing underscore puts it ahead of
     * every longer ll_ name, because a name sorts before any name it prefixes.
     */
    public static final int ll_ = 2131296861;
    public static final int ll_WeiXin_py = 2131296862;
    public static final int ll_WeiXin_pyq = 2131296863;
    public static final int ll_account_content = 2131296864;
    public static final int ll_add_shelf = 2131296865;
    public static final int ll_adjust = 2131296866;
    public static final int ll_ads = 2131296867;
    public static final int ll_ads_content_view = 2131296868;
    public static final int ll_ads_logo_view = 2131296869;
    public static final int ll_ads_logp = 2131296870;
    public static final int ll_auto_buy = 2131296871;
    public static final int ll_avatar = 2131296872;
    public static final int ll_bg = 2131296873;
    public static final int ll_book_detail = 2131296874;
    public static final int ll_book_read_bottom = 2131296875;
    public static final int ll_bottom = 2131296876;
    public static final int ll_bottom_bottom = 2131296877;
    public static final int ll_btm_menu = 2131296878;
    public static final int ll_btm_nav = 2131296879;
    public static final int ll_buy_content_view = 2131296880;
    public static final int ll_chapter = 2131296881;
    public static final int ll_coin = 2131296882;
    public static final int ll_comment = 2131296883;
    public static final int ll_comment_header = 2131296884;
    public static final int ll_comment_invitation = 2131296885;
    public static final int ll_comment_list = 2131296886;
    public static final int ll_comment_title = 2131296887;
    public static final int ll_comment_view = 2131296888;
    public static final int ll_content = 2131296889;
    public static final int ll_copy2clip = 2131296890;
    public static final int ll_dir = 2131296891;
    public static final int ll_dir_head = 2131296892;
    public static final int ll_directory = 2131296893;
    public static final int ll_dismiss = 2131296894;
    public static final int ll_download = 2131296895;
    public static final int ll_download_pic = 2131296896;
    public static final int ll_editext = 2131296897;
    public static final int ll_editext_bottom = 2131296898;
    public static final int ll_end = 2131296899;
    public static final int ll_error = 2131296900;
    public static final int ll_have_group = 2131296901;
    public static final int ll_head = 2131296902;
    public static final int ll_head_img = 2131296903;
    public static final int ll_head_to = 2131296904;
    public static final int ll_history = 2131296905;
    public static final int ll_icon = 2131296906;
    public static final int ll_init = 2131296907;
    public static final int ll_invitation = 2131296908;
    public static final int ll_km_ads = 2131296909;
    public static final int ll_main = 2131296910;
    public static final int ll_man = 2131296911;
    public static final int ll_middle = 2131296912;
    public static final int ll_more = 2131296913;
    public static final int ll_net_error = 2131296914;
    public static final int ll_no_history = 2131296915;
    public static final int ll_no_search_result = 2131296916;
    public static final int ll_nodata = 2131296917;
    public static final int ll_opinion = 2131296918;
    public static final int ll_personal_bookshelf = 2131296919;
    public static final int ll_personal_chapter = 2131296920;
    public static final int ll_personal_invitation = 2131296921;
    public static final int ll_personal_paragraph = 2131296922;
    public static final int ll_phone = 2131296923;
    public static final int ll_pinglun_complete = 2131296924;
    public static final int ll_pop = 2131296925;
    public static final int ll_price = 2131296926;
    public static final int ll_ranking = 2131296927;
    public static final int ll_read_time = 2131296928;
    public static final int ll_readhistory = 2131296929;
    public static final int ll_recomment_head = 2131296930;
    public static final int ll_restriction_nodata = 2131296931;
    public static final int ll_right = 2131296932;
    public static final int ll_root = 2131296933;
    public static final int ll_search_result = 2131296934;
    public static final int ll_setting = 2131296935;
    public static final int ll_shot = 2131296936;
    public static final int ll_speed = 2131296937;
    public static final int ll_star_complete = 2131296938;
    public static final int ll_tap = 2131296939;
    public static final int ll_three_img = 2131296940;
    public static final int ll_time = 2131296941;
    public static final int ll_timer = 2131296942;
    public static final int ll_title = 2131296943;
    public static final int ll_top = 2131296944;
    public static final int ll_top_view = 2131296945;
    public static final int ll_tt_ads = 2131296946;
    public static final int ll_voucher = 2131296947;
    public static final int ll_x5webview = 2131296948;
    public static final int load_more_load_end_view = 2131296949;
    public static final int load_more_load_fail_view = 2131296950;
    public static final int load_more_loading_view = 2131296951;
    public static final int loading = 2131296952;
    public static final int loading_progress = 2131296953;
    public static final int loading_text = 2131296954;
    public static final int lock = 2131296955;
    /**
     * Blank; the last assignment in the static block gives it 2131296956, between lock
     * (2131296955) and login_txt (2131296957).
     */
    public static final int loginBtn;
    public static final int login_txt = 2131296957;
    public static final int logoImg = 2131296958;
    public static final int lottie_layer_name = 2131296959;
    public static final int lv_choose = 2131296960;
    public static final int lv_dir = 2131296961;
    public static final int magic_tab = 2131296962;
    public static final int main_page = 2131296963;
    public static final int male_arrow_img = 2131296964;
    public static final int male_cl_layout = 2131296965;
    public static final int male_first_img = 2131296966;
    public static final int male_img = 2131296967;
    public static final int male_novel = 2131296968;
    public static final int male_novel_tag = 2131296969;
    public static final int male_txt = 2131296970;
    public static final int margin = 2131296971;
    public static final int margin_bottom = 2131296972;
    public static final int mark_txt = 2131296973;
    public static final int market_gdt_view = 2131296974;
    public static final int mask = 2131296975;
    public static final int masked = 2131296976;
    public static final int masker = 2131296977;
    public static final int media_actions = 2131296978;
    public static final int member_wx_desc_txt = 2131296979;
    public static final int menuList = 2131296980;
    /**
     * The static initializer assigns 2131296981. menuList before it (2131296980) and menu_refresh
     * after it (2131296982) are constants.
     */
    public static final int menuText;
    public static final int menu_refresh = 2131296982;
    public static final int menu_share = 2131296983;
    public static final int menu_txt = 2131296984;
    public static final int message = 2131296985;
    public static final int message_login_txt = 2131296986;
    public static final int middle = 2131296987;
    public static final int mineVipIv = 2131296988;
    public static final int mini = 2131296989;
    public static final int mobileDivide = 2131296990;
    /**
     * Blank; receives 2131296991, position 735, between mobileDivide (2131296990) and moduleIcon
     * (2131296992).
     */
    public static final int mobileEdit;
    public static final int moduleIcon = 2131296992;
    public static final int moduleRv = 2131296993;
    public static final int month_grid = 2131296994;
    public static final int month_navigation_bar = 2131296995;
    public static final int month_navigation_fragment_toggle = 2131296996;
    public static final int month_navigation_next = 2131296997;
    public static final int month_navigation_previous = 2131296998;
    public static final int month_title = 2131296999;
    /**
     * The movieous_ fields form 20 consecutive values, from 2131297000 at position 744 to
     * movieous_video_view at 2131297019.
     */
    public static final int movieous_controls_current_time = 2131297000;
    public static final int movieous_controls_description = 2131297001;
    public static final int movieous_controls_end_time = 2131297002;
    public static final int movieous_controls_extra_container = 2131297003;
    public static final int movieous_controls_fast_forward_btn = 2131297004;
    public static final int movieous_controls_interactive_container = 2131297005;
    public static final int movieous_controls_leanback_ripple = 2131297006;
    public static final int movieous_controls_next_btn = 2131297007;
    public static final int movieous_controls_parent = 2131297008;
    public static final int movieous_controls_play_pause_btn = 2131297009;
    public static final int movieous_controls_previous_btn = 2131297010;
    public static final int movieous_controls_rewind_btn = 2131297011;
    public static final int movieous_controls_sub_title = 2131297012;
    public static final int movieous_controls_text_container = 2131297013;
    public static final int movieous_controls_title = 2131297014;
    public static final int movieous_controls_video_loading = 2131297015;
    public static final int movieous_controls_video_progress = 2131297016;
    public static final int movieous_controls_video_seek = 2131297017;
    public static final int movieous_video_preview_image = 2131297018;
    public static final int movieous_video_view = 2131297019;
    /**
     * The mtrl_ fields span 2131297020 to 2131297039, 20 consecutive values with no blank field
     * among them.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297020;
    public static final int mtrl_calendar_days_of_week = 2131297021;
    public static final int mtrl_calendar_frame = 2131297022;
    public static final int mtrl_calendar_main_pane = 2131297023;
    public static final int mtrl_calendar_months = 2131297024;
    public static final int mtrl_calendar_selection_frame = 2131297025;
    public static final int mtrl_calendar_text_input_frame = 2131297026;
    public static final int mtrl_calendar_year_selector_frame = 2131297027;
    public static final int mtrl_card_checked_layer_id = 2131297028;
    public static final int mtrl_child_content_container = 2131297029;
    public static final int mtrl_internal_children_alpha_tag = 2131297030;
    public static final int mtrl_picker_fullscreen = 2131297031;
    public static final int mtrl_picker_header = 2131297032;
    public static final int mtrl_picker_header_selection_text = 2131297033;
    public static final int mtrl_picker_header_title_and_selection = 2131297034;
    public static final int mtrl_picker_header_toggle = 2131297035;
    public static final int mtrl_picker_text_input_date = 2131297036;
    public static final int mtrl_picker_text_input_range_end = 2131297037;
    public static final int mtrl_picker_text_input_range_start = 2131297038;
    public static final int mtrl_picker_title_text = 2131297039;
    public static final int multiply = 2131297040;
    public static final int music_duration = 2131297041;
    public static final int music_duration_played = 2131297042;
    public static final int mz_banner_item_tag = 2131297043;
    public static final int mzbanner_child = 2131297044;
    public static final int mzbanner_vp = 2131297045;
    public static final int name_layout = 2131297046;
    public static final int name_textview = 2131297047;
    /**
     * Blank, assigned 2131297048, while native_ad_container right below it is the constant
     * 2131297049. The two spellings differ only in case and underscores, yet they name separate
     * numbers.
     */
    public static final int nativeAdContainer;
    public static final int native_ad_container = 2131297049;
    public static final int navigation_header_container = 2131297050;
    public static final int nestScrollView = 2131297051;
    public static final int net_warning_layout = 2131297052;
    public static final int never = 2131297053;
    public static final int noScroll = 2131297054;
    public static final int none = 2131297055;
    public static final int normal = 2131297056;
    public static final int notification_background = 2131297057;
    public static final int notification_main_column = 2131297058;
    public static final int notification_main_column_container = 2131297059;
    public static final int notification_progress = 2131297060;
    public static final int nsv_scroller = 2131297061;
    public static final int off = 2131297062;
    public static final int ok_tv = 2131297063;
    public static final int on = 2131297064;
    public static final int otherMobileLoginBtn = 2131297065;
    public static final int outer = 2131297066;
    public static final int outline = 2131297067;
    public static final int packed = 2131297068;
    /**
     * pageContainer and pageView are blank at 2131297069 and 2131297071, with the constant
     * pagePanel (2131297070) between them.
     */
    public static final int pageContainer;
    public static final int pagePanel = 2131297070;
    /**
     * The static block sets pageView to 2131297071 well before it assigns the 2131297069 of
     * pageContainer. The assignment order there follows no pattern in the values, and the result
     * does not depend on it.
     */
    public static final int pageView;
    public static final int pager_ad_container_layout = 2131297072;
    public static final int pager_express_ad_container = 2131297073;
    public static final int parallax = 2131297074;
    public static final int parent = 2131297075;
    public static final int parentPanel = 2131297076;
    public static final int parent_matrix = 2131297077;
    public static final int password_toggle = 2131297078;
    public static final int peekHeight = 2131297079;
    public static final int percent = 2131297080;
    public static final int phoneNum_txt = 2131297081;
    public static final int pin = 2131297082;
    public static final int pingpp_back = 2131297083;
    public static final int pingpp_progressbar = 2131297084;
    public static final int pingpp_title = 2131297085;
    public static final int pingpp_webView = 2131297086;
    public static final int play_seek = 2131297087;
    public static final int play_stop_fab = 2131297088;
    public static final int player = 2131297089;
    public static final int player_container = 2131297090;
    public static final int player_progress = 2131297091;
    public static final int popularity_txt = 2131297092;
    public static final int preference_txt = 2131297093;
    public static final int prepare_view = 2131297094;
    public static final int privacy_allow_txt = 2131297095;
    public static final int pro_percent = 2131297096;
    public static final int progressBar1 = 2131297097;
    public static final int progress_circular = 2131297098;
    public static final int progress_horizontal = 2131297099;
    public static final int progressbar_circular = 2131297100;
    public static final int progressbar_notification = 2131297101;
    public static final int promotion_voucher_txt = 2131297102;
    /**
     * protocolCheckbox and protocolTxt are a blank pair at 2131297103 and 2131297104. The static
     * block assigns protocolTxt first.
     */
    public static final int protocolCheckbox;
    public static final int protocolTxt;
    /**
     * Starts a run of 13 consecutive values, from 2131297105 to 2131297117.
     */
    public static final int push_big_bigtext_defaultView = 2131297105;
    public static final int push_big_bigview_defaultView = 2131297106;
    public static final int push_big_defaultView = 2131297107;
    public static final int push_big_notification = 2131297108;
    public static final int push_big_notification_content = 2131297109;
    public static final int push_big_notification_date = 2131297110;
    public static final int push_big_notification_icon = 2131297111;
    public static final int push_big_notification_icon2 = 2131297112;
    public static final int push_big_notification_title = 2131297113;
    public static final int push_big_pic_default_Content = 2131297114;
    public static final int push_big_text_notification_area = 2131297115;
    public static final int push_pure_bigview_banner = 2131297116;
    public static final int push_pure_bigview_expanded = 2131297117;
    public static final int radio = 2131297118;
    public static final int rankType_rv = 2131297119;
    public static final int rank_count_txt = 2131297120;
    public static final int rank_guide = 2131297121;
    public static final int rankingDate = 2131297122;
    /**
     * Blank; receives 2131297123, one above the constant rankingDate (2131297122).
     */
    public static final int rankingDateTab;
    public static final int ranking_rv = 2131297124;
    public static final int ranking_txt = 2131297125;
    /**
     * readerBottomAd and readerMultiAd are blank and take 2131297126 and 2131297127, after
     * ranking_txt (2131297125) and before reader_ad_multi_view (2131297128).
     */
    public static final int readerBottomAd;
    public static final int readerMultiAd;
    public static final int reader_ad_multi_view = 2131297128;
    public static final int reader_btn = 2131297129;
    public static final int reader_pager_ad_view = 2131297130;
    public static final int reader_title_bar = 2131297131;
    public static final int reader_txt = 2131297132;
    public static final int rechargeTipsTxt = 2131297133;
    public static final int rechargeTxt = 2131297134;
    /**
     * Set to 2131297135 in the static block. recommend_rv right after it is the constant
     * 2131297136, so the two are adjacent numbers under different names.
     */
    public static final int recommendRv;
    public static final int recommend_rv = 2131297136;
    public static final int recomment_view = 2131297137;
    public static final int rectangle = 2131297138;
    /**
     * recycler (2131297139), recyclerView (2131297140) and recycler_view (2131297141) are three
     * neighbouring fields. The last of them is blank and gets its value from the static
     * initializer.
     */
    public static final int recycler = 2131297139;
    public static final int recyclerView = 2131297140;
    /**
     * Blank; 2131297141 comes from the initializer. It is declared after recyclerView because the
     * underscore (95) sorts above capital V (86) by character code.
     */
    public static final int recycler_view;
    public static final int redPacketFl = 2131297142;
    /**
     * The static block assigns 2131297143, and redPacketFl before it is the constant 2131297142.
     */
    public static final int redPacketIv;
    public static final int refresh_btn = 2131297144;
    public static final int refresh_layout = 2131297145;
    public static final int replay_txt = 2131297146;
    public static final int right = 2131297147;
    public static final int right_icon = 2131297148;
    public static final int right_img = 2131297149;
    public static final int right_side = 2131297150;
    /**
     * The rl_ run starts at 2131297151 and ends with rl_yue at 2131297272, 122 consecutive values.
     */
    public static final int rl_about_me = 2131297151;
    public static final int rl_ad_content = 2131297152;
    public static final int rl_ad_title = 2131297153;
    public static final int rl_add_bookself = 2131297154;
    public static final int rl_add_shelf = 2131297155;
    public static final int rl_ads = 2131297156;
    public static final int rl_ads_banner = 2131297157;
    public static final int rl_ads_content = 2131297158;
    public static final int rl_ads_content_view = 2131297159;
    public static final int rl_ads_header = 2131297160;
    public static final int rl_ads_layout = 2131297161;
    public static final int rl_ads_logo = 2131297162;
    public static final int rl_advoucher_record = 2131297163;
    public static final int rl_alipay = 2131297164;
    public static final int rl_auto_buy = 2131297165;
    public static final int rl_avatar = 2131297166;
    public static final int rl_avatar_head = 2131297167;
    public static final int rl_avatar_top = 2131297168;
    public static final int rl_baidu_hint = 2131297169;
    public static final int rl_base = 2131297170;
    public static final int rl_base_title = 2131297171;
    public static final int rl_bg = 2131297172;
    public static final int rl_book_currency = 2131297173;
    public static final int rl_book_pic = 2131297174;
    public static final int rl_bookinfo = 2131297175;
    public static final int rl_bookread_root = 2131297176;
    public static final int rl_bottom = 2131297177;
    public static final int rl_buy = 2131297178;
    public static final int rl_buy_book = 2131297179;
    public static final int rl_buy_content_buy = 2131297180;
    public static final int rl_buy_content_title = 2131297181;
    public static final int rl_buy_head = 2131297182;
    public static final int rl_cache = 2131297183;
    public static final int rl_camera = 2131297184;
    public static final int rl_chapter = 2131297185;
    public static final int rl_chapter_miss_content_view = 2131297186;
    public static final int rl_check_update = 2131297187;
    public static final int rl_child = 2131297188;
    public static final int rl_circle = 2131297189;
    public static final int rl_close_bubble = 2131297190;
    public static final int rl_comm = 2131297191;
    public static final int rl_comment = 2131297192;
    public static final int rl_comment_header = 2131297193;
    public static final int rl_commit_success = 2131297194;
    public static final int rl_complete = 2131297195;
    public static final int rl_content = 2131297196;
    public static final int rl_continue_read = 2131297197;
    public static final int rl_copy = 2131297198;
    public static final int rl_copyright_page = 2131297199;
    public static final int rl_data = 2131297200;
    public static final int rl_delete_book = 2131297201;
    public static final int rl_dir = 2131297202;
    public static final int rl_dir_author = 2131297203;
    public static final int rl_down = 2131297204;
    public static final int rl_editext_book_head = 2131297205;
    public static final int rl_editext_comment = 2131297206;
    public static final int rl_editext_main = 2131297207;
    public static final int rl_footer = 2131297208;
    public static final int rl_has_buy = 2131297209;
    public static final int rl_head = 2131297210;
    public static final int rl_head_top = 2131297211;
    public static final int rl_header = 2131297212;
    public static final int rl_history = 2131297213;
    public static final int rl_hongbao = 2131297214;
    public static final int rl_item = 2131297215;
    public static final int rl_jubao = 2131297216;
    public static final int rl_like = 2131297217;
    public static final int rl_location = 2131297218;
    public static final int rl_login_btn = 2131297219;
    public static final int rl_logout = 2131297220;
    public static final int rl_menu = 2131297221;
    public static final int rl_my_account = 2131297222;
    public static final int rl_name = 2131297223;
    public static final int rl_nick = 2131297224;
    public static final int rl_nick_to = 2131297225;
    public static final int rl_no_base_title = 2131297226;
    public static final int rl_no_data = 2131297227;
    public static final int rl_notice = 2131297228;
    public static final int rl_notice_head = 2131297229;
    public static final int rl_notifications = 2131297230;
    public static final int rl_open_member = 2131297231;
    public static final int rl_operation = 2131297232;
    public static final int rl_page_title = 2131297233;
    public static final int rl_parent = 2131297234;
    public static final int rl_personal_bookshelf = 2131297235;
    public static final int rl_personal_chapter = 2131297236;
    public static final int rl_personal_invitation = 2131297237;
    public static final int rl_personal_paragraph = 2131297238;
    public static final int rl_private = 2131297239;
    public static final int rl_qq = 2131297240;
    public static final int rl_read_history = 2131297241;
    public static final int rl_read_like = 2131297242;
    public static final int rl_read_time = 2131297243;
    public static final int rl_recharge = 2131297244;
    public static final int rl_red_packet = 2131297245;
    public static final int rl_root = 2131297246;
    public static final int rl_saler = 2131297247;
    public static final int rl_search_history = 2131297248;
    public static final int rl_select_pay = 2131297249;
    public static final int rl_set_private_read = 2131297250;
    public static final int rl_setting = 2131297251;
    public static final int rl_sex = 2131297252;
    public static final int rl_share = 2131297253;
    public static final int rl_share_img = 2131297254;
    public static final int rl_shelf = 2131297255;
    public static final int rl_some = 2131297256;
    public static final int rl_start_read = 2131297257;
    public static final int rl_title = 2131297258;
    public static final int rl_title_ads = 2131297259;
    public static final int rl_title_base = 2131297260;
    public static final int rl_title_bottom = 2131297261;
    public static final int rl_title_head = 2131297262;
    public static final int rl_title_misss = 2131297263;
    public static final int rl_top = 2131297264;
    public static final int rl_transaction_record = 2131297265;
    public static final int rl_twoTab = 2131297266;
    public static final int rl_vip_private = 2131297267;
    public static final int rl_visitor = 2131297268;
    public static final int rl_voucher = 2131297269;
    public static final int rl_webview = 2131297270;
    public static final int rl_wx = 2131297271;
    public static final int rl_yue = 2131297272;
    /**
     * root, root_view and rootview hold 2131297273 to 2131297275. root_view comes before rootview
     * because the underscore (95) sorts below v (118).
     */
    public static final int root = 2131297273;
    public static final int root_view = 2131297274;
    public static final int rootview = 2131297275;
    public static final int rounded = 2131297276;
    public static final int rtv_msg_tip = 2131297277;
    /**
     * The rv_ run covers 2131297278 to rv_withdraw_goods at 2131297307, 30 consecutive values.
     */
    public static final int rv_ad_voucher = 2131297278;
    public static final int rv_book = 2131297279;
    public static final int rv_bookshelf = 2131297280;
    public static final int rv_buy_type = 2131297281;
    public static final int rv_chapter_comment = 2131297282;
    public static final int rv_child_bookcity = 2131297283;
    public static final int rv_child_bookcity_son = 2131297284;
    public static final int rv_comment = 2131297285;
    public static final int rv_comment_invitation = 2131297286;
    public static final int rv_delete_book = 2131297287;
    public static final int rv_dir = 2131297288;
    public static final int rv_exchange = 2131297289;
    public static final int rv_goods = 2131297290;
    public static final int rv_invitation = 2131297291;
    public static final int rv_item = 2131297292;
    public static final int rv_like_book = 2131297293;
    public static final int rv_list = 2131297294;
    public static final int rv_message = 2131297295;
    public static final int rv_message_category = 2131297296;
    public static final int rv_no_search_result = 2131297297;
    public static final int rv_paragraph_comment = 2131297298;
    public static final int rv_preview = 2131297299;
    public static final int rv_recommend = 2131297300;
    public static final int rv_record = 2131297301;
    public static final int rv_search_rank = 2131297302;
    public static final int rv_search_relation = 2131297303;
    public static final int rv_search_result = 2131297304;
    public static final int rv_shelf = 2131297305;
    public static final int rv_similar_book = 2131297306;
    public static final int rv_withdraw_goods = 2131297307;
    public static final int rvb_slider = 2131297308;
    public static final int save_non_transition_alpha = 2131297309;
    public static final int save_overlay_view = 2131297310;
    public static final int scale = 2131297311;
    public static final int score_txt = 2131297312;
    public static final int screen = 2131297313;
    public static final int scroll = 2131297314;
    public static final int scrollIndicatorDown = 2131297315;
    public static final int scrollIndicatorUp = 2131297316;
    public static final int scrollView = 2131297317;
    public static final int scroll_view = 2131297318;
    public static final int scrollable = 2131297319;
    public static final int scrollview = 2131297320;
    public static final int search_badge = 2131297321;
    public static final int search_bar = 2131297322;
    public static final int search_button = 2131297323;
    public static final int search_close_btn = 2131297324;
    public static final int search_edit_frame = 2131297325;
    public static final int search_go_btn = 2131297326;
    public static final int search_layout = 2131297327;
    public static final int search_mag_icon = 2131297328;
    public static final int search_plate = 2131297329;
    public static final int search_src_text = 2131297330;
    public static final int search_txt = 2131297331;
    public static final int search_voice_btn = 2131297332;
    public static final int seekBar = 2131297333;
    public static final int selectTabLayout = 2131297334;
    public static final int select_count_layout = 2131297335;
    public static final int select_count_txt = 2131297336;
    public static final int select_dialog_listview = 2131297337;
    public static final int select_max_count_txt = 2131297338;
    public static final int selected = 2131297339;
    public static final int selected_tab = 2131297340;
    public static final int selector_address = 2131297341;
    /**
     * Starts a run of 24 consecutive fields, from 2131297342 to 2131297365.
     */
    public static final int shanyan_view_authority_finish = 2131297342;
    public static final int shanyan_view_baseweb_webview = 2131297343;
    public static final int shanyan_view_bt_one_key_login = 2131297344;
    public static final int shanyan_view_identify_tv = 2131297345;
    public static final int shanyan_view_loading = 2131297346;
    public static final int shanyan_view_loading_parent = 2131297347;
    public static final int shanyan_view_log_image = 2131297348;
    public static final int shanyan_view_login_boby = 2131297349;
    public static final int shanyan_view_login_layout = 2131297350;
    public static final int shanyan_view_navigationbar_back = 2131297351;
    public static final int shanyan_view_navigationbar_back_root = 2131297352;
    public static final int shanyan_view_navigationbar_include = 2131297353;
    public static final int shanyan_view_navigationbar_title = 2131297354;
    public static final int shanyan_view_onkeylogin_loading = 2131297355;
    public static final int shanyan_view_privace_cancel = 2131297356;
    public static final int shanyan_view_privacy_checkbox = 2131297357;
    public static final int shanyan_view_privacy_checkbox_rootlayout = 2131297358;
    public static final int shanyan_view_privacy_ensure = 2131297359;
    public static final int shanyan_view_privacy_include = 2131297360;
    public static final int shanyan_view_privacy_text = 2131297361;
    public static final int shanyan_view_shanyan_navigationbar_root = 2131297362;
    public static final int shanyan_view_shanyan_privacy_rootlayout = 2131297363;
    public static final int shanyan_view_slogan = 2131297364;
    public static final int shanyan_view_tv_per_code = 2131297365;
    public static final int shortcut = 2131297366;
    public static final int showCustom = 2131297367;
    public static final int showHome = 2131297368;
    public static final int showTitle = 2131297369;
    public static final int size_layout = 2131297370;
    public static final int skipCollapsed = 2131297371;
    public static final int skip_next_iv = 2131297372;
    public static final int skip_previous_iv = 2131297373;
    public static final int skip_txt = 2131297374;
    public static final int slide = 2131297375;
    public static final int slidingTab = 2131297376;
    public static final int sliding_container = 2131297377;
    public static final int smallLabel = 2131297378;
    public static final int smart_recyclerView = 2131297379;
    public static final int snackbar_action = 2131297380;
    public static final int snackbar_text = 2131297381;
    public static final int snap = 2131297382;
    public static final int snapMargins = 2131297383;
    public static final int sort_tab = 2131297384;
    public static final int spacer = 2131297385;
    public static final int specTitle_txt = 2131297386;
    public static final int splash_container = 2131297387;
    public static final int split_action_bar = 2131297388;
    public static final int spread = 2131297389;
    public static final int spread_inside = 2131297390;
    public static final int src_atop = 2131297391;
    public static final int src_in = 2131297392;
    public static final int src_over = 2131297393;
    public static final int standard = 2131297394;
    public static final int start = 2131297395;
    public static final int start_play = 2131297396;
    public static final int status_bar_latest_event_content = 2131297397;
    public static final int status_btn = 2131297398;
    public static final int status_iv = 2131297399;
    /**
     * The status_layout_manager_ fields take the eight values 2131297400 to 2131297407.
     */
    public static final int status_layout_manager_bt_status_empty_click = 2131297400;
    public static final int status_layout_manager_bt_status_error_click = 2131297401;
    public static final int status_layout_manager_iv_status_empty_img = 2131297402;
    public static final int status_layout_manager_iv_status_error_image = 2131297403;
    public static final int status_layout_manager_pb_status_loading = 2131297404;
    public static final int status_layout_manager_tv_status_empty_content = 2131297405;
    public static final int status_layout_manager_tv_status_error_content = 2131297406;
    public static final int status_layout_manager_tv_status_loading_content = 2131297407;
    public static final int status_tab = 2131297408;
    public static final int stop_fullscreen = 2131297409;
    public static final int story_hint_txt = 2131297410;
    public static final int stretch = 2131297411;
    public static final int strong = 2131297412;
    /**
     * Blank; takes 2131297413, position 1157, between strong (2131297412) and submenuarrow
     * (2131297414). Capital T (84) sorts before lower-case m (109), which places subTitle_txt
     * ahead of submenuarrow.
     */
    public static final int subTitle_txt;
    public static final int submenuarrow = 2131297414;
    public static final int submit_area = 2131297415;
    public static final int sv_customer = 2131297416;
    public static final int sv_head = 2131297417;
    public static final int swip_recyclerView = 2131297418;
    public static final int swipeRefreshView = 2131297419;
    public static final int switch_eye = 2131297420;
    public static final int sys_time = 2131297421;
    public static final int tab = 2131297422;
    public static final int tab1_indicator = 2131297423;
    public static final int tab2_indicator = 2131297424;
    public static final int tabFlowLayout = 2131297425;
    public static final int tabMode = 2131297426;
    public static final int tab_indicator = 2131297427;
    public static final int tableAdContainer = 2131297428;
    /**
     * Blank; the initializer gives it 2131297429, one above the constant tableAdContainer
     * (2131297428).
     */
    public static final int tableAdView;
    public static final int tagName_txt = 2131297430;
    public static final int tag_accessibility_actions = 2131297431;
    public static final int tag_accessibility_clickable_spans = 2131297432;
    public static final int tag_accessibility_heading = 2131297433;
    public static final int tag_accessibility_pane_title = 2131297434;
    public static final int tag_screen_reader_focusable = 2131297435;
    public static final int tag_transition_group = 2131297436;
    public static final int tag_txt = 2131297437;
    public static final int tag_unhandled_key_event_manager = 2131297438;
    public static final int tag_unhandled_key_listeners = 2131297439;
    public static final int target_view = 2131297440;
    public static final int test_checkbox_android_button_tint = 2131297441;
    public static final int test_checkbox_app_button_tint = 2131297442;
    public static final int text = 2131297443;
    public static final int text2 = 2131297444;
    public static final int textEnd = 2131297445;
    /**
     * Blank; the initializer gives it 2131297446, between textEnd (2131297445) and
     * textSpacerNoButtons (2131297447).
     */
    public static final int textMenuPosition;
    public static final int textSpacerNoButtons = 2131297447;
    public static final int textSpacerNoTitle = 2131297448;
    public static final int textStart = 2131297449;
    public static final int textView1 = 2131297450;
    public static final int textView2 = 2131297451;
    public static final int text_input_end_icon = 2131297452;
    public static final int text_input_start_icon = 2131297453;
    public static final int text_view = 2131297454;
    public static final int textinput_counter = 2131297455;
    public static final int textinput_error = 2131297456;
    public static final int textinput_helper_text = 2131297457;
    public static final int third_app_dl_progress_text = 2131297458;
    public static final int third_app_dl_progressbar = 2131297459;
    public static final int third_app_warn_text = 2131297460;
    public static final int thumb = 2131297461;
    public static final int time = 2131297462;
    public static final int title = 2131297463;
    public static final int titleBar = 2131297464;
    public static final int titleDividerNoCustom = 2131297465;
    public static final int titleHeaderLl = 2131297466;
    /**
     * Blank; the second assignment in the static block sets 2131297467. The constant title_txt
     * five fields later holds 2131297472.
     */
    public static final int titleTxt;
    public static final int title_container = 2131297468;
    public static final int title_desc = 2131297469;
    public static final int title_layout = 2131297470;
    public static final int title_template = 2131297471;
    public static final int title_txt = 2131297472;
    public static final int toLoginBtn = 2131297473;
    public static final int toolbar_layout = 2131297474;
    public static final int top = 2131297475;
    public static final int topPanel = 2131297476;
    public static final int top_back = 2131297477;
    public static final int top_bar = 2131297478;
    public static final int top_container = 2131297479;
    public static final int top_left = 2131297480;
    public static final int top_nav = 2131297481;
    public static final int top_right = 2131297482;
    public static final int total_time = 2131297483;
    public static final int touch_outside = 2131297484;
    public static final int transition_current_scene = 2131297485;
    public static final int transition_layout_save = 2131297486;
    public static final int transition_position = 2131297487;
    public static final int transition_scene_layoutid_cache = 2131297488;
    public static final int transition_transform = 2131297489;
    /**
     * The tt_ run spans 2131297490 to 2131297635, 146 consecutive values.
     */
    public static final int tt_ad_logo = 2131297490;
    public static final int tt_ad_title_txt = 2131297491;
    public static final int tt_ads_info_txt = 2131297492;
    public static final int tt_backup_draw_bg = 2131297493;
    public static final int tt_battery_time_layout = 2131297494;
    public static final int tt_browser_download_btn = 2131297495;
    public static final int tt_browser_download_btn_stub = 2131297496;
    public static final int tt_browser_progress = 2131297497;
    public static final int tt_browser_titlebar_dark_view_stub = 2131297498;
    public static final int tt_browser_titlebar_view_stub = 2131297499;
    public static final int tt_browser_webview = 2131297500;
    public static final int tt_browser_webview_loading = 2131297501;
    public static final int tt_bu_close = 2131297502;
    public static final int tt_bu_desc = 2131297503;
    public static final int tt_bu_download = 2131297504;
    public static final int tt_bu_icon = 2131297505;
    public static final int tt_bu_img = 2131297506;
    public static final int tt_bu_img_1 = 2131297507;
    public static final int tt_bu_img_2 = 2131297508;
    public static final int tt_bu_img_3 = 2131297509;
    public static final int tt_bu_img_container = 2131297510;
    public static final int tt_bu_img_content = 2131297511;
    public static final int tt_bu_name = 2131297512;
    public static final int tt_bu_score = 2131297513;
    public static final int tt_bu_score_bar = 2131297514;
    public static final int tt_bu_title = 2131297515;
    public static final int tt_bu_video_container = 2131297516;
    public static final int tt_bu_video_container_inner = 2131297517;
    public static final int tt_bu_video_icon = 2131297518;
    public static final int tt_bu_video_name1 = 2131297519;
    public static final int tt_bu_video_name2 = 2131297520;
    public static final int tt_bu_video_score = 2131297521;
    public static final int tt_bu_video_score_bar = 2131297522;
    public static final int tt_click_lower_non_content_layout = 2131297523;
    public static final int tt_click_upper_non_content_layout = 2131297524;
    public static final int tt_column_line = 2131297525;
    public static final int tt_comment_backup = 2131297526;
    public static final int tt_comment_vertical = 2131297527;
    public static final int tt_cover_view = 2131297528;
    public static final int tt_dislike_header_back = 2131297529;
    public static final int tt_dislike_header_tv = 2131297530;
    public static final int tt_dislike_line1 = 2131297531;
    public static final int tt_dislike_title_content = 2131297532;
    public static final int tt_feedview = 2131297533;
    public static final int tt_filer_words_lv = 2131297534;
    public static final int tt_filer_words_lv_second = 2131297535;
    public static final int tt_image = 2131297536;
    public static final int tt_insert_ad_img = 2131297537;
    public static final int tt_insert_ad_logo = 2131297538;
    public static final int tt_insert_ad_text = 2131297539;
    public static final int tt_insert_dislike_icon_img = 2131297540;
    public static final int tt_insert_express_ad_fl = 2131297541;
    public static final int tt_install_btn_no = 2131297542;
    public static final int tt_install_btn_yes = 2131297543;
    public static final int tt_install_content = 2131297544;
    public static final int tt_install_title = 2131297545;
    public static final int tt_item_arrow = 2131297546;
    public static final int tt_item_tv = 2131297547;
    public static final int tt_message = 2131297548;
    public static final int tt_native_video_container = 2131297549;
    public static final int tt_native_video_frame = 2131297550;
    public static final int tt_native_video_img_cover = 2131297551;
    public static final int tt_native_video_img_cover_viewStub = 2131297552;
    public static final int tt_native_video_img_id = 2131297553;
    public static final int tt_native_video_layout = 2131297554;
    public static final int tt_native_video_play = 2131297555;
    public static final int tt_native_video_titlebar = 2131297556;
    public static final int tt_negtive = 2131297557;
    public static final int tt_playable_ad_close = 2131297558;
    public static final int tt_playable_ad_close_layout = 2131297559;
    public static final int tt_playable_loading = 2131297560;
    public static final int tt_playable_pb_view = 2131297561;
    public static final int tt_playable_play = 2131297562;
    public static final int tt_playable_progress_tip = 2131297563;
    public static final int tt_positive = 2131297564;
    public static final int tt_rb_score = 2131297565;
    public static final int tt_rb_score_backup = 2131297566;
    public static final int tt_reward_ad_appname = 2131297567;
    public static final int tt_reward_ad_appname_backup = 2131297568;
    public static final int tt_reward_ad_download = 2131297569;
    public static final int tt_reward_ad_download_backup = 2131297570;
    public static final int tt_reward_ad_download_layout = 2131297571;
    public static final int tt_reward_ad_icon = 2131297572;
    public static final int tt_reward_ad_icon_backup = 2131297573;
    public static final int tt_reward_browser_webview = 2131297574;
    public static final int tt_reward_full_endcard_backup = 2131297575;
    public static final int tt_reward_playable_loading = 2131297576;
    public static final int tt_reward_root = 2131297577;
    public static final int tt_rl_download = 2131297578;
    public static final int tt_root_view = 2131297579;
    public static final int tt_splash_ad_gif = 2131297580;
    public static final int tt_splash_express_container = 2131297581;
    public static final int tt_splash_skip_btn = 2131297582;
    public static final int tt_splash_video_ad_mute = 2131297583;
    public static final int tt_splash_video_container = 2131297584;
    public static final int tt_title = 2131297585;
    public static final int tt_titlebar_back = 2131297586;
    public static final int tt_titlebar_close = 2131297587;
    public static final int tt_titlebar_title = 2131297588;
    public static final int tt_top_countdown = 2131297589;
    public static final int tt_top_dislike = 2131297590;
    public static final int tt_top_layout_proxy = 2131297591;
    public static final int tt_top_mute = 2131297592;
    public static final int tt_top_night_cover_view = 2131297593;
    public static final int tt_top_skip = 2131297594;
    public static final int tt_video_ad_bottom_layout = 2131297595;
    public static final int tt_video_ad_button = 2131297596;
    public static final int tt_video_ad_button_draw = 2131297597;
    public static final int tt_video_ad_close = 2131297598;
    public static final int tt_video_ad_close_layout = 2131297599;
    public static final int tt_video_ad_cover = 2131297600;
    public static final int tt_video_ad_cover_center_layout = 2131297601;
    public static final int tt_video_ad_cover_center_layout_draw = 2131297602;
    public static final int tt_video_ad_covers = 2131297603;
    public static final int tt_video_ad_finish_cover_image = 2131297604;
    public static final int tt_video_ad_full_screen = 2131297605;
    public static final int tt_video_ad_logo_image = 2131297606;
    public static final int tt_video_ad_name = 2131297607;
    public static final int tt_video_ad_replay = 2131297608;
    public static final int tt_video_back = 2131297609;
    public static final int tt_video_btn_ad_image_tv = 2131297610;
    public static final int tt_video_close = 2131297611;
    public static final int tt_video_current_time = 2131297612;
    public static final int tt_video_draw_layout_viewStub = 2131297613;
    public static final int tt_video_fullscreen_back = 2131297614;
    public static final int tt_video_loading_cover_image = 2131297615;
    public static final int tt_video_loading_progress = 2131297616;
    public static final int tt_video_loading_retry = 2131297617;
    public static final int tt_video_loading_retry_layout = 2131297618;
    public static final int tt_video_play = 2131297619;
    public static final int tt_video_progress = 2131297620;
    public static final int tt_video_retry = 2131297621;
    public static final int tt_video_retry_des = 2131297622;
    public static final int tt_video_reward_bar = 2131297623;
    public static final int tt_video_reward_container = 2131297624;
    public static final int tt_video_seekbar = 2131297625;
    public static final int tt_video_time_left_time = 2131297626;
    public static final int tt_video_time_play = 2131297627;
    public static final int tt_video_title = 2131297628;
    public static final int tt_video_top_layout = 2131297629;
    public static final int tt_video_top_title = 2131297630;
    public static final int tt_video_traffic_continue_play_btn = 2131297631;
    public static final int tt_video_traffic_continue_play_tv = 2131297632;
    public static final int tt_video_traffic_tip_layout = 2131297633;
    public static final int tt_video_traffic_tip_layout_viewStub = 2131297634;
    public static final int tt_video_traffic_tip_tv = 2131297635;
    /**
     * tv is position 1380, holding 2131297636. The tv_ names that follow run on consecutively
     * through tv_yinyong_to at 2131297994.
     */
    public static final int tv = 2131297636;
    public static final int tvTocItem = 2131297637;
    /**
     * tv_0 to tv_6 sort before tv_ISBN because digits (48 to 57) precede capital letters (65 to
     * 90). tv_1_img and tv_1_to follow tv_1 because they extend it.
     */
    public static final int tv_0 = 2131297638;
    public static final int tv_1 = 2131297639;
    public static final int tv_1_img = 2131297640;
    public static final int tv_1_to = 2131297641;
    public static final int tv_2 = 2131297642;
    public static final int tv_3 = 2131297643;
    public static final int tv_4 = 2131297644;
    public static final int tv_5 = 2131297645;
    public static final int tv_6 = 2131297646;
    public static final int tv_ISBN = 2131297647;
    public static final int tv_WeiXin_pyq = 2131297648;
    public static final int tv_abuse = 2131297649;
    public static final int tv_account = 2131297650;
    public static final int tv_account_time = 2131297651;
    public static final int tv_ad = 2131297652;
    public static final int tv_ad_no = 2131297653;
    public static final int tv_ad_sure = 2131297654;
    public static final int tv_ad_title = 2131297655;
    public static final int tv_add_shelf = 2131297656;
    public static final int tv_addshelf_ads = 2131297657;
    public static final int tv_adjust = 2131297658;
    public static final int tv_ads = 2131297659;
    public static final int tv_ads_desc = 2131297660;
    public static final int tv_ads_head = 2131297661;
    public static final int tv_ads_label = 2131297662;
    public static final int tv_ads_name = 2131297663;
    public static final int tv_ads_nodata = 2131297664;
    public static final int tv_ads_tips_ads = 2131297665;
    public static final int tv_ads_tips_base = 2131297666;
    public static final int tv_ads_tips_buy = 2131297667;
    public static final int tv_ads_tips_chapter = 2131297668;
    public static final int tv_ads_title = 2131297669;
    public static final int tv_advoucher_record = 2131297670;
    public static final int tv_agreement = 2131297671;
    public static final int tv_album = 2131297672;
    public static final int tv_android = 2131297673;
    public static final int tv_android_yue = 2131297674;
    public static final int tv_author = 2131297675;
    public static final int tv_author_head = 2131297676;
    public static final int tv_author_name = 2131297677;
    public static final int tv_auto_buy = 2131297678;
    public static final int tv_back = 2131297679;
    public static final int tv_baidu_hint = 2131297680;
    public static final int tv_balance = 2131297681;
    public static final int tv_bg = 2131297682;
    public static final int tv_big_desc = 2131297683;
    public static final int tv_big_time = 2131297684;
    public static final int tv_bigger_title = 2131297685;
    public static final int tv_bind_phone_content = 2131297686;
    public static final int tv_bookRank = 2131297687;
    public static final int tv_bookTitle = 2131297688;
    public static final int tv_book_author = 2131297689;
    public static final int tv_book_currency = 2131297690;
    public static final int tv_book_name = 2131297691;
    public static final int tv_book_title = 2131297692;
    public static final int tv_bookcity = 2131297693;
    public static final int tv_bookname = 2131297694;
    public static final int tv_bookself = 2131297695;
    public static final int tv_bottom_ads_desc = 2131297696;
    public static final int tv_bottom_ads_title = 2131297697;
    public static final int tv_buy = 2131297698;
    public static final int tv_buy_content = 2131297699;
    public static final int tv_buy_content_batch_buy = 2131297700;
    public static final int tv_buy_content_buy = 2131297701;
    public static final int tv_buy_content_head_title = 2131297702;
    public static final int tv_buy_content_title = 2131297703;
    public static final int tv_buy_page = 2131297704;
    public static final int tv_buy_price = 2131297705;
    public static final int tv_cache = 2131297706;
    public static final int tv_camera = 2131297707;
    public static final int tv_cancel = 2131297708;
    public static final int tv_cancle = 2131297709;
    public static final int tv_category = 2131297710;
    public static final int tv_category_name = 2131297711;
    public static final int tv_change = 2131297712;
    public static final int tv_chapter_content = 2131297713;
    public static final int tv_chapter_count = 2131297714;
    public static final int tv_chapter_name = 2131297715;
    public static final int tv_chapter_name_progress = 2131297716;
    public static final int tv_circle = 2131297717;
    public static final int tv_classify = 2131297718;
    public static final int tv_clear_history = 2131297719;
    public static final int tv_close = 2131297720;
    public static final int tv_close_comment = 2131297721;
    public static final int tv_close_notice = 2131297722;
    public static final int tv_coin_count = 2131297723;
    public static final int tv_collect_num = 2131297724;
    public static final int tv_comment = 2131297725;
    public static final int tv_comment_content = 2131297726;
    public static final int tv_comment_content_to = 2131297727;
    public static final int tv_comment_counter = 2131297728;
    public static final int tv_comment_footer = 2131297729;
    public static final int tv_comment_header = 2131297730;
    public static final int tv_comment_liaoshu_header = 2131297731;
    public static final int tv_comment_name = 2131297732;
    public static final int tv_comment_num = 2131297733;
    public static final int tv_comment_time = 2131297734;
    public static final int tv_comment_to = 2131297735;
    public static final int tv_commit = 2131297736;
    public static final int tv_complete = 2131297737;
    public static final int tv_complete_desc = 2131297738;
    public static final int tv_content = 2131297739;
    public static final int tv_content_bottom = 2131297740;
    public static final int tv_content_head = 2131297741;
    public static final int tv_content_length = 2131297742;
    public static final int tv_continue = 2131297743;
    public static final int tv_continue_hor_read = 2131297744;
    public static final int tv_cooperation = 2131297745;
    public static final int tv_cooperation_email = 2131297746;
    public static final int tv_copy2clip = 2131297747;
    public static final int tv_copyright = 2131297748;
    public static final int tv_count = 2131297749;
    public static final int tv_counter = 2131297750;
    public static final int tv_current_status = 2131297751;
    public static final int tv_delete = 2131297752;
    public static final int tv_des = 2131297753;
    public static final int tv_desc = 2131297754;
    public static final int tv_desc_complete = 2131297755;
    public static final int tv_dir = 2131297756;
    public static final int tv_dir_arrow = 2131297757;
    public static final int tv_dir_count = 2131297758;
    public static final int tv_dir_head = 2131297759;
    public static final int tv_directory = 2131297760;
    public static final int tv_discount = 2131297761;
    public static final int tv_down = 2131297762;
    public static final int tv_download = 2131297763;
    public static final int tv_download_complete = 2131297764;
    public static final int tv_duration = 2131297765;
    public static final int tv_earn = 2131297766;
    public static final int tv_edite_comment = 2131297767;
    public static final int tv_edite_comment_invitation = 2131297768;
    public static final int tv_error_content = 2131297769;
    public static final int tv_error_info = 2131297770;
    public static final int tv_error_word = 2131297771;
    public static final int tv_everyday_money = 2131297772;
    public static final int tv_exchange = 2131297773;
    public static final int tv_feedback = 2131297774;
    public static final int tv_female = 2131297775;
    public static final int tv_file_name = 2131297776;
    public static final int tv_folder_name = 2131297777;
    public static final int tv_fontsize_minus = 2131297778;
    public static final int tv_fontsize_plus = 2131297779;
    public static final int tv_footer = 2131297780;
    public static final int tv_gdt_ads_desc = 2131297781;
    public static final int tv_group = 2131297782;
    public static final int tv_group_name = 2131297783;
    public static final int tv_half = 2131297784;
    public static final int tv_head = 2131297785;
    public static final int tv_head_content = 2131297786;
    public static final int tv_head_title = 2131297787;
    public static final int tv_help = 2131297788;
    public static final int tv_history = 2131297789;
    public static final int tv_hor_see_reward_video = 2131297790;
    public static final int tv_hour = 2131297791;
    public static final int tv_hour_img = 2131297792;
    public static final int tv_image_count = 2131297793;
    public static final int tv_introduction = 2131297794;
    public static final int tv_introduction_content = 2131297795;
    public static final int tv_invitation = 2131297796;
    public static final int tv_invitation_content = 2131297797;
    public static final int tv_invitation_count = 2131297798;
    public static final int tv_invitation_title = 2131297799;
    public static final int tv_jubao = 2131297800;
    public static final int tv_keywords = 2131297801;
    public static final int tv_km_ads_desc = 2131297802;
    public static final int tv_label = 2131297803;
    public static final int tv_left = 2131297804;
    public static final int tv_left_count = 2131297805;
    public static final int tv_lightness = 2131297806;
    public static final int tv_lightness_sys = 2131297807;
    public static final int tv_like = 2131297808;
    public static final int tv_lineSpacingExtra = 2131297809;
    public static final int tv_load_again = 2131297810;
    public static final int tv_loading = 2131297811;
    public static final int tv_location = 2131297812;
    public static final int tv_login = 2131297813;
    public static final int tv_man = 2131297814;
    public static final int tv_mark = 2131297815;
    public static final int tv_mark_center = 2131297816;
    public static final int tv_measure = 2131297817;
    public static final int tv_measure_chapter_title = 2131297818;
    public static final int tv_menu = 2131297819;
    public static final int tv_message_account_name = 2131297820;
    public static final int tv_message_content = 2131297821;
    public static final int tv_message_name = 2131297822;
    public static final int tv_message_small_name = 2131297823;
    public static final int tv_mine = 2131297824;
    public static final int tv_minute = 2131297825;
    public static final int tv_minute_desc = 2131297826;
    public static final int tv_minute_img = 2131297827;
    public static final int tv_money = 2131297828;
    public static final int tv_money_unit = 2131297829;
    public static final int tv_more = 2131297830;
    public static final int tv_my_balance = 2131297831;
    public static final int tv_name = 2131297832;
    public static final int tv_next = 2131297833;
    public static final int tv_nick = 2131297834;
    public static final int tv_nick_to = 2131297835;
    public static final int tv_nickname = 2131297836;
    public static final int tv_night = 2131297837;
    public static final int tv_night_bg = 2131297838;
    public static final int tv_no_title = 2131297839;
    public static final int tv_nodata_desc = 2131297840;
    public static final int tv_nodata_desc_small = 2131297841;
    public static final int tv_nodata_menu = 2131297842;
    public static final int tv_noimage_author = 2131297843;
    public static final int tv_none = 2131297844;
    public static final int tv_notice = 2131297845;
    public static final int tv_notice_content = 2131297846;
    public static final int tv_notice_title = 2131297847;
    public static final int tv_notification_appName = 2131297848;
    public static final int tv_notifications = 2131297849;
    public static final int tv_obscene = 2131297850;
    public static final int tv_ok = 2131297851;
    public static final int tv_old_paper_bg = 2131297852;
    public static final int tv_one_half = 2131297853;
    public static final int tv_open = 2131297854;
    public static final int tv_open_member = 2131297855;
    public static final int tv_open_status = 2131297856;
    public static final int tv_open_vip = 2131297857;
    public static final int tv_opinion = 2131297858;
    public static final int tv_order = 2131297859;
    public static final int tv_other = 2131297860;
    public static final int tv_over = 2131297861;
    public static final int tv_page = 2131297862;
    public static final int tv_page_ads = 2131297863;
    public static final int tv_page_chapter = 2131297864;
    public static final int tv_pageslider = 2131297865;
    public static final int tv_paragraph = 2131297866;
    public static final int tv_paragraph_comment = 2131297867;
    public static final int tv_paragraph_content = 2131297868;
    public static final int tv_pay_name = 2131297869;
    public static final int tv_percent = 2131297870;
    public static final int tv_percentage = 2131297871;
    public static final int tv_person = 2131297872;
    public static final int tv_personal_bookshelf_left = 2131297873;
    public static final int tv_personal_bookshelf_more = 2131297874;
    public static final int tv_personal_chapter_left = 2131297875;
    public static final int tv_personal_chapter_more = 2131297876;
    public static final int tv_personal_invitation_left = 2131297877;
    public static final int tv_personal_invitation_more = 2131297878;
    public static final int tv_photo = 2131297879;
    public static final int tv_play = 2131297880;
    public static final int tv_play_complete = 2131297881;
    public static final int tv_political = 2131297882;
    public static final int tv_post_invitationn = 2131297883;
    public static final int tv_pre = 2131297884;
    public static final int tv_prectent_ads = 2131297885;
    public static final int tv_prectent_base = 2131297886;
    public static final int tv_prectent_buy = 2131297887;
    public static final int tv_prectent_chapter = 2131297888;
    public static final int tv_presonal_paragraph_left = 2131297889;
    public static final int tv_presonal_paragraph_more = 2131297890;
    public static final int tv_price = 2131297891;
    public static final int tv_privacy = 2131297892;
    public static final int tv_progress = 2131297893;
    public static final int tv_prompt = 2131297894;
    public static final int tv_protect_eye = 2131297895;
    public static final int tv_protect_eye_bg = 2131297896;
    public static final int tv_pub_auth = 2131297897;
    public static final int tv_public = 2131297898;
    public static final int tv_public_book = 2131297899;
    public static final int tv_public_time = 2131297900;
    public static final int tv_rank = 2131297901;
    public static final int tv_rank_img = 2131297902;
    public static final int tv_ranking = 2131297903;
    public static final int tv_read_chapter = 2131297904;
    public static final int tv_read_count = 2131297905;
    public static final int tv_read_count_img = 2131297906;
    public static final int tv_read_num = 2131297907;
    public static final int tv_readbook_num = 2131297908;
    public static final int tv_readbook_num_img = 2131297909;
    public static final int tv_readed = 2131297910;
    public static final int tv_reader = 2131297911;
    public static final int tv_reading = 2131297912;
    public static final int tv_reading_num = 2131297913;
    public static final int tv_recharge = 2131297914;
    public static final int tv_record = 2131297915;
    public static final int tv_refresh = 2131297916;
    public static final int tv_remaining_time = 2131297917;
    public static final int tv_report = 2131297918;
    public static final int tv_reward = 2131297919;
    public static final int tv_right = 2131297920;
    public static final int tv_saler = 2131297921;
    public static final int tv_saler_wx = 2131297922;
    public static final int tv_scan = 2131297923;
    public static final int tv_search = 2131297924;
    public static final int tv_sec_category = 2131297925;
    public static final int tv_seconds = 2131297926;
    public static final int tv_seconds_notices = 2131297927;
    public static final int tv_secrecy = 2131297928;
    public static final int tv_see_info = 2131297929;
    public static final int tv_select_content = 2131297930;
    public static final int tv_select_private = 2131297931;
    public static final int tv_send = 2131297932;
    public static final int tv_set_private_read = 2131297933;
    public static final int tv_setting = 2131297934;
    public static final int tv_sex = 2131297935;
    public static final int tv_share = 2131297936;
    public static final int tv_shubi = 2131297937;
    public static final int tv_shuoming = 2131297938;
    public static final int tv_shuyou_title = 2131297939;
    public static final int tv_shuyouquan = 2131297940;
    public static final int tv_sigin = 2131297941;
    public static final int tv_skin = 2131297942;
    public static final int tv_skip = 2131297943;
    public static final int tv_small_time = 2131297944;
    public static final int tv_speed = 2131297945;
    public static final int tv_start_read = 2131297946;
    public static final int tv_status = 2131297947;
    public static final int tv_sun_bg = 2131297948;
    public static final int tv_switch = 2131297949;
    public static final int tv_switch_some = 2131297950;
    public static final int tv_tab_title = 2131297951;
    public static final int tv_tag = 2131297952;
    public static final int tv_textcount = 2131297953;
    public static final int tv_textsize = 2131297954;
    public static final int tv_time = 2131297955;
    public static final int tv_time_to = 2131297956;
    public static final int tv_times = 2131297957;
    public static final int tv_tip = 2131297958;
    public static final int tv_title = 2131297959;
    public static final int tv_title1 = 2131297960;
    public static final int tv_title2 = 2131297961;
    public static final int tv_title_ads = 2131297962;
    public static final int tv_title_bottom = 2131297963;
    public static final int tv_title_comment = 2131297964;
    public static final int tv_title_complete = 2131297965;
    public static final int tv_title_head = 2131297966;
    public static final int tv_title_miss = 2131297967;
    public static final int tv_title_public = 2131297968;
    public static final int tv_to_bookcity = 2131297969;
    public static final int tv_to_recharge = 2131297970;
    public static final int tv_top_right = 2131297971;
    public static final int tv_top_right_report = 2131297972;
    public static final int tv_total_price = 2131297973;
    public static final int tv_total_size = 2131297974;
    public static final int tv_transaction_record = 2131297975;
    public static final int tv_tt_ads_desc = 2131297976;
    public static final int tv_turn_page = 2131297977;
    public static final int tv_update = 2131297978;
    public static final int tv_update_content = 2131297979;
    public static final int tv_urge = 2131297980;
    public static final int tv_version_code = 2131297981;
    public static final int tv_vip_mark = 2131297982;
    public static final int tv_vip_xieyi = 2131297983;
    public static final int tv_vouche_record = 2131297984;
    public static final int tv_voucher = 2131297985;
    public static final int tv_voucher_count = 2131297986;
    public static final int tv_voucher_unit = 2131297987;
    public static final int tv_weixin = 2131297988;
    public static final int tv_word_count = 2131297989;
    public static final int tv_wx = 2131297990;
    public static final int tv_xiangxi = 2131297991;
    public static final int tv_yellow_content = 2131297992;
    public static final int tv_yinyong = 2131297993;
    public static final int tv_yinyong_to = 2131297994;
    /**
     * type_16_9 precedes type_4_3 because the digit 1 sorts before 4, which gives them 2131297995
     * and 2131297996.
     */
    public static final int type_16_9 = 2131297995;
    public static final int type_4_3 = 2131297996;
    public static final int type_center_crop = 2131297997;
    public static final int type_default = 2131297998;
    public static final int type_match_parent = 2131297999;
    public static final int type_original = 2131298000;
    public static final int unchecked = 2131298001;
    public static final int uniform = 2131298002;
    public static final int unlabeled = 2131298003;
    public static final int unread_msg = 2131298004;
    public static final int up = 2131298005;
    public static final int useLogo = 2131298006;
    public static final int userInfoLayout = 2131298007;
    public static final int v_1 = 2131298008;
    public static final int v_bottom_line = 2131298009;
    public static final int v_cancle = 2131298010;
    public static final int v_cover = 2131298011;
    public static final int v_cover_recomment = 2131298012;
    public static final int v_line = 2131298013;
    public static final int v_menu_bg = 2131298014;
    public static final int v_shadow = 2131298015;
    public static final int v_top_line = 2131298016;
    public static final int v_update_point = 2131298017;
    public static final int v_view1 = 2131298018;
    public static final int verificationCodeInput = 2131298019;
    public static final int verifyCodeDivide = 2131298020;
    /**
     * The last blank field in declaration order, yet the first one assigned in the static block.
     * It receives 2131298021, between verifyCodeDivide (2131298020) and version_layout
     * (2131298022).
     */
    public static final int verifyCodeEdit;
    public static final int version_layout = 2131298022;
    public static final int version_textview = 2131298023;
    public static final int vertical = 2131298024;
    public static final int vertical_guide_line = 2131298025;
    public static final int video_fl = 2131298026;
    public static final int video_layout = 2131298027;
    public static final int video_rv = 2131298028;
    public static final int video_view_api_impl_stub = 2131298029;
    /**
     * view1 to view3 (2131298030 to 2131298032) precede view_1 because digits sort below the
     * underscore.
     */
    public static final int view1 = 2131298030;
    public static final int view2 = 2131298031;
    public static final int view3 = 2131298032;
    public static final int view_1 = 2131298033;
    public static final int view_2 = 2131298034;
    public static final int view_3 = 2131298035;
    public static final int view_4 = 2131298036;
    public static final int view_5 = 2131298037;
    public static final int view_ad_inter = 2131298038;
    public static final int view_ads_night = 2131298039;
    public static final int view_back = 2131298040;
    public static final int view_bookRank = 2131298041;
    public static final int view_bookcity = 2131298042;
    public static final int view_bookself = 2131298043;
    public static final int view_classify = 2131298044;
    public static final int view_close = 2131298045;
    public static final int view_coin = 2131298046;
    public static final int view_cover = 2131298047;
    public static final int view_line = 2131298048;
    public static final int view_line1 = 2131298049;
    public static final int view_line2 = 2131298050;
    public static final int view_main = 2131298051;
    public static final int view_mine = 2131298052;
    public static final int view_night_img = 2131298053;
    public static final int view_offset_helper = 2131298054;
    public static final int view_pager = 2131298055;
    public static final int view_shape = 2131298056;
    public static final int view_share = 2131298057;
    public static final int viewpager = 2131298058;
    public static final int vipPrivilegeTxt = 2131298059;
    public static final int visible = 2131298060;
    public static final int visible_removing_fragment_view_tag = 2131298061;
    public static final int voice = 2131298062;
    public static final int voice_iv = 2131298063;
    public static final int vp_rank = 2131298064;
    public static final int vp_record = 2131298065;
    public static final int weak = 2131298066;
    public static final int web_title = 2131298067;
    public static final int web_url = 2131298068;
    public static final int welcomeBgImg = 2131298069;
    public static final int welcomeTipsTxt = 2131298070;
    public static final int withText = 2131298071;
    public static final int wrap = 2131298072;
    public static final int wrap_content = 2131298073;
    /**
     * The last run holds 12 consecutive values, from 2131298074 to 2131298085.
     */
    public static final int zxing_back_button = 2131298074;
    public static final int zxing_barcode_scanner = 2131298075;
    public static final int zxing_barcode_surface = 2131298076;
    public static final int zxing_camera_error = 2131298077;
    public static final int zxing_decode = 2131298078;
    public static final int zxing_decode_failed = 2131298079;
    public static final int zxing_decode_succeeded = 2131298080;
    public static final int zxing_possible_result_points = 2131298081;
    public static final int zxing_preview_failed = 2131298082;
    public static final int zxing_prewiew_size_ready = 2131298083;
    public static final int zxing_status_view = 2131298084;
    /**
     * zxing_viewfinder_view closes the sequence at 2131298085, position 1829. An int can reach
     * 2147483647, so 16185562 more values fit above this one before the sequence would overflow
     * int.
     */
    public static final int zxing_viewfinder_view = 2131298085;

    static {
        // Runs once, during class initialization, for example on the first read of any blank field
        // or on creation of an instance. It only stores literals, so it calls into no other class
        // and has no step that can throw. Java's definite-assignment check rejects the class if
        // any of the 46 blank fields is left out here or assigned twice.
        verifyCodeEdit = 2131298021;
        titleTxt = 2131297467;
        bookNameTxt = 2131296413;
        adDescTxt = 2131296342;
        adIconIv = 2131296343;
        adLogoIv = 2131296344;
        categoryRv = 2131296446;
        recommendRv = 2131297135;
        protocolTxt = 2131297104;
        protocolCheckbox = 2131297103;
        rankingDateTab = 2131297123;
        // The value set here keeps the sequence gapless only because it matches the field's
        // position: 2131297141 is position 885, the slot between recyclerView and redPacketFl.
        recycler_view = 2131297141;
        kmLogoIv = 2131296841;
        adTitleTxt = 2131296347;
        contentTextView = 2131296499;
        contentNextTextView = 2131296497;
        getCodeTxt = 2131296632;
        checkInfoTxt = 2131296467;
        headerCl = 2131296680;
        footerCl = 2131296619;
        footerLeftTxt = 2131296620;
        footerRightTxt = 2131296622;
        footerBatteryTxt = 2131296618;
        // The compiler checks only that icon is assigned exactly once. It does not check that
        // 2131296689 is unused by another field, so uniqueness rests on keeping the position rule.
        icon = 2131296689;
        backIv = 2131296395;
        subTitle_txt = 2131297413;
        backImg = 2131296394;
        menuText = 2131296981;
        textMenuPosition = 2131297446;
        adNightBg = 2131296345;
        pageView = 2131297071;
        bottomAdCl = 2131296422;
        expressAdContainer = 2131296583;
        tableAdView = 2131297429;
        nativeAdContainer = 2131297048;
        cursorLeft = 2131296513;
        cursorRight = 2131296514;
        readerBottomAd = 2131297126;
        readerMultiAd = 2131297127;
        authorTxt = 2131296390;
        bookIconIv = 2131296412;
        redPacketIv = 2131297143;
        pageContainer = 2131297069;
        chapterTitleTxt = 2131296461;
        mobileEdit = 2131296991;
        // Last statement of the initializer. Once it completes, each of the 46 blank fields holds
        // its final nonzero value, and none can be reassigned.
        loginBtn = 2131296956;
    }
}
