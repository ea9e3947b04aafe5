package com.telverel.supermarket;

public final class R {
  private R() {}

  public static final class color {
    public static int bg_gray = 0x7f060021;

    public static int black = 0x7f060022;

    public static int blue_accent = 0x7f060023;

    public static int blue_accent_light = 0x7f060024;

    public static int border = 0x7f060025;

    public static int bottom_nav_active = 0x7f060026;

    public static int bottom_nav_inactive = 0x7f060027;

    public static int drawer_bg = 0x7f060060;

    public static int ic_launcher_background = 0x7f06006f;

    public static int nav_item_icon_tint = 0x7f0603b8;

    public static int nav_item_text_color = 0x7f0603b9;

    public static int primary = 0x7f0603bd;

    public static int red_badge = 0x7f0603c6;

    public static int strip_golden = 0x7f0603cd;

    public static int strip_text_gray_dark = 0x7f0603ce;

    public static int strip_text_gray_light = 0x7f0603cf;

    public static int strip_text_gray_medium = 0x7f0603d0;

    public static int text_primary = 0x7f0603d7;

    public static int text_secondary = 0x7f0603d8;

    public static int white = 0x7f0603f3;

    private color() {}
  }

  public static final class drawable {
    public static int baseline_arrow_back_24 = 0x7f08007b;

    public static int baseline_menu_24 = 0x7f08007c;

    public static int bg_agent_card = 0x7f08007d;

    public static int bg_badge = 0x7f08007e;

    public static int bg_bottom_sheet = 0x7f08007f;

    public static int bg_bottom_sheet_top_rounded = 0x7f080080;

    public static int bg_cinematic_fade = 0x7f080081;

    public static int bg_company_card_border = 0x7f080082;

    public static int bg_dashboard_content = 0x7f080083;

    public static int bg_drawer_header = 0x7f080084;

    public static int bg_duration = 0x7f080085;

    public static int bg_floating_pill = 0x7f080086;

    public static int bg_glass_circle = 0x7f080087;

    public static int bg_glass_pill = 0x7f080088;

    public static int bg_gradient_strip = 0x7f080089;

    public static int bg_gradient_vibrant = 0x7f08008a;

    public static int bg_gradient_vibrant_1 = 0x7f08008b;

    public static int bg_input_field = 0x7f08008c;

    public static int bg_logout_btn = 0x7f08008d;

    public static int bg_neon_border = 0x7f08008e;

    public static int bg_outline_rounded = 0x7f08008f;

    public static int bg_rounded_top_light = 0x7f080090;

    public static int bg_splash = 0x7f080091;

    public static int bg_top_gradient = 0x7f080092;

    public static int circle_background = 0x7f08009b;

    public static int ic_back_arrow = 0x7f0800f1;

    public static int ic_bell = 0x7f0800f2;

    public static int ic_check_updates = 0x7f0800f9;

    public static int ic_chevron_right = 0x7f0800fa;

    public static int ic_companies = 0x7f0800fd;

    public static int ic_contact_support = 0x7f0800fe;

    public static int ic_downloads = 0x7f0800ff;

    public static int ic_health_insurance = 0x7f080102;

    public static int ic_help = 0x7f080103;

    public static int ic_help_faq = 0x7f080104;

    public static int ic_home = 0x7f080105;

    public static int ic_insurance_tips = 0x7f080106;

    public static int ic_launcher_background = 0x7f080108;

    public static int ic_launcher_foreground = 0x7f080109;

    public static int ic_life_insurance = 0x7f08010a;

    public static int ic_logout = 0x7f08010b;

    public static int ic_motor_insurance = 0x7f08010f;

    public static int ic_notifications = 0x7f080115;

    public static int ic_profile = 0x7f080116;

    public static int ic_profile_icon = 0x7f080117;

    public static int ic_qr_code = 0x7f080118;

    public static int ic_rate_app = 0x7f080119;

    public static int ic_referral = 0x7f08011a;

    public static int ic_rewards = 0x7f08011b;

    public static int ic_saved = 0x7f08011c;

    public static int ic_scan = 0x7f08011d;

    public static int ic_search = 0x7f08011e;

    public static int ic_settings = 0x7f080120;

    public static int ic_shield_white = 0x7f080121;

    public static int ic_status_video = 0x7f080122;

    public static int ic_training = 0x7f080123;

    public static int ic_verified = 0x7f080124;

    public static int ic_whatsapp = 0x7f080125;

    public static int icon = 0x7f080126;

    public static int notic = 0x7f08019e;

    public static int outline_contact_support_24 = 0x7f0801ac;

    public static int splash = 0x7f0801ad;

    public static int tab_indicator = 0x7f0801ae;

    public static int whatsapp = 0x7f0801c5;

    private drawable() {}
  }

  public static final class id {
    public static int bellContainer = 0x7f0a0062;

    public static int bgImage = 0x7f0a0065;

    public static int bottomAppBar = 0x7f0a0068;

    public static int bottomGridContainer = 0x7f0a0069;

    public static int bottomNavigation = 0x7f0a006a;

    public static int btnBackContainer = 0x7f0a0070;

    public static int btnCallDealer = 0x7f0a0071;

    public static int btnExit = 0x7f0a0072;

    public static int btnNextStyle = 0x7f0a0073;

    public static int btnPrevStyle = 0x7f0a0074;

    public static int btnSms = 0x7f0a0075;

    public static int btnSubmit = 0x7f0a0076;

    public static int btnSubmitDemand = 0x7f0a0077;

    public static int btnWhatsapp = 0x7f0a0078;

    public static int btn_register = 0x7f0a0079;

    public static int buttonPlainInfo = 0x7f0a007b;

    public static int buttonSaveProfile = 0x7f0a007c;

    public static int buttonSendWhatsapp = 0x7f0a007d;

    public static int buttonShare = 0x7f0a007e;

    public static int cardViewNavProfile = 0x7f0a0083;

    public static int cardViewNotificationImage = 0x7f0a0084;

    public static int cardViewProfile = 0x7f0a0085;

    public static int cardViewProfileImage = 0x7f0a0086;

    public static int companyIcon = 0x7f0a009a;

    public static int companyName = 0x7f0a009b;

    public static int degText = 0x7f0a00b3;

    public static int dialogDate = 0x7f0a00bb;

    public static int dialogDesc = 0x7f0a00bc;

    public static int dialogImage = 0x7f0a00bd;

    public static int dialogImageCard = 0x7f0a00be;

    public static int dialogTitle = 0x7f0a00bf;

    public static int drawer_layout = 0x7f0a00d1;

    public static int editTextDeg = 0x7f0a00d8;

    public static int editTextEmail = 0x7f0a00d9;

    public static int editTextMessage = 0x7f0a00da;

    public static int editTextName = 0x7f0a00db;

    public static int editTextPhone = 0x7f0a00dc;

    public static int editTextPhoneNumber = 0x7f0a00dd;

    public static int emailText = 0x7f0a00e1;

    public static int etPhone = 0x7f0a00ea;

    public static int etVideoDemand = 0x7f0a00eb;

    public static int et_branch_code = 0x7f0a00ec;

    public static int et_email = 0x7f0a00ed;

    public static int et_name = 0x7f0a00ee;

    public static int et_phone = 0x7f0a00ef;

    public static int et_sales_id = 0x7f0a00f0;

    public static int fabTraining = 0x7f0a0125;

    public static int headerArrow = 0x7f0a0144;

    public static int imageContainer = 0x7f0a0154;

    public static int imageViewBack = 0x7f0a0155;

    public static int imageViewCategoryIcon = 0x7f0a0156;

    public static int imageViewClose = 0x7f0a0157;

    public static int imageViewCompany = 0x7f0a0158;

    public static int imageViewLargePoster = 0x7f0a0159;

    public static int imageViewMedia = 0x7f0a015a;

    public static int imageViewMenu = 0x7f0a015b;

    public static int imageViewNavProfile = 0x7f0a015c;

    public static int imageViewNotification = 0x7f0a015d;

    public static int imageViewPlain = 0x7f0a015e;

    public static int imageViewPlayIcon = 0x7f0a015f;

    public static int imageViewProfilePicker = 0x7f0a0160;

    public static int imageViewSlider = 0x7f0a0161;

    public static int imageViewThumbnail = 0x7f0a0162;

    public static int imageViewTopProfile = 0x7f0a0163;

    public static int ivBack = 0x7f0a0173;

    public static int iv_status_icon = 0x7f0a0174;

    public static int leftCol = 0x7f0a017d;

    public static int llShareVideo = 0x7f0a0186;

    public static int llTopBar = 0x7f0a0187;

    public static int logoCard = 0x7f0a0188;

    public static int logoImage = 0x7f0a0189;

    public static int main = 0x7f0a018b;

    public static int nameText = 0x7f0a01cf;

    public static int navHeader = 0x7f0a01d0;

    public static int nav_companies = 0x7f0a01d1;

    public static int nav_health_insurance = 0x7f0a01d2;

    public static int nav_home = 0x7f0a01d3;

    public static int nav_life_insurance = 0x7f0a01d4;

    public static int nav_logout = 0x7f0a01d5;

    public static int nav_motor_insurance = 0x7f0a01d6;

    public static int nav_placeholder = 0x7f0a01d7;

    public static int nav_profile = 0x7f0a01d8;

    public static int nav_rewards = 0x7f0a01d9;

    public static int nav_status_videos = 0x7f0a01da;

    public static int nav_training_videos = 0x7f0a01db;

    public static int nav_video_demand = 0x7f0a01dc;

    public static int phoneText = 0x7f0a0217;

    public static int playerViewMain = 0x7f0a0219;

    public static int posterCanvas = 0x7f0a021d;

    public static int progressBar = 0x7f0a021f;

    public static int progressBarNotifications = 0x7f0a0220;

    public static int recyclerViewCategoryPosters = 0x7f0a0228;

    public static int recyclerViewCategoryVideos = 0x7f0a0229;

    public static int recyclerViewCompanies = 0x7f0a022a;

    public static int recyclerViewMedia = 0x7f0a022b;

    public static int recyclerViewNotifications = 0x7f0a022c;

    public static int recyclerViewOtherContent = 0x7f0a022d;

    public static int recyclerViewPosterGrid = 0x7f0a022e;

    public static int recyclerViewTraining = 0x7f0a022f;

    public static int rightCol = 0x7f0a0236;

    public static int shimmerViewContainer = 0x7f0a0258;

    public static int shimmerViewContainerCompanies = 0x7f0a0259;

    public static int shimmerViewContainerOtherContent = 0x7f0a025a;

    public static int spinnerCompanies = 0x7f0a026b;

    public static int spinnerLanguage = 0x7f0a026c;

    public static int strip = 0x7f0a0284;

    public static int supportContainer = 0x7f0a0287;

    public static int tabLayoutMedia = 0x7f0a028a;

    public static int textView = 0x7f0a02a2;

    public static int textView2 = 0x7f0a02a3;

    public static int textViewCategoryName = 0x7f0a02a4;

    public static int textViewCompanyName = 0x7f0a02a5;

    public static int textViewDate = 0x7f0a02a6;

    public static int textViewEmpty = 0x7f0a02a7;

    public static int textViewNavName = 0x7f0a02a8;

    public static int textViewNavSubtitle = 0x7f0a02a9;

    public static int textViewNoNotifications = 0x7f0a02aa;

    public static int textViewNotificationBadge = 0x7f0a02ab;

    public static int textViewNotificationDate = 0x7f0a02ac;

    public static int textViewNotificationDesc = 0x7f0a02ad;

    public static int textViewNotificationTitle = 0x7f0a02ae;

    public static int textViewPostersTitle = 0x7f0a02af;

    public static int textViewTitle = 0x7f0a02b0;

    public static int textViewVideosTitle = 0x7f0a02b1;

    public static int toolbarFolder = 0x7f0a02c5;

    public static int topBar = 0x7f0a02c8;

    public static int tvClientId = 0x7f0a02d8;

    public static int tvDealerEmail = 0x7f0a02d9;

    public static int tvDealerName = 0x7f0a02da;

    public static int tvDealerPhone = 0x7f0a02db;

    public static int tvNoticeMessage = 0x7f0a02dc;

    public static int tv_dealer_email = 0x7f0a02dd;

    public static int tv_dealer_name = 0x7f0a02de;

    public static int tv_dealer_number = 0x7f0a02df;

    public static int tv_login = 0x7f0a02e0;

    public static int tv_notice_message = 0x7f0a02e1;

    public static int tv_status_title = 0x7f0a02e2;

    public static int tv_title = 0x7f0a02e3;

    public static int videoContainer = 0x7f0a02ee;

    public static int videoCount = 0x7f0a02ef;

    public static int videoDuration = 0x7f0a02f0;

    public static int videoPageRoot = 0x7f0a02f1;

    public static int videoThumbnail = 0x7f0a02f2;

    public static int videoTime = 0x7f0a02f3;

    public static int videoTitle = 0x7f0a02f4;

    public static int videoViews = 0x7f0a02f5;

    public static int viewPagerBrandingStyles = 0x7f0a02f7;

    public static int viewPagerSlider = 0x7f0a02f8;

    public static int viewPagerVideo = 0x7f0a02f9;

    public static int vpBrandingStrip = 0x7f0a0305;

    public static int webView = 0x7f0a0306;

    private id() {}
  }

  public static final class layout {
    public static int activity_folder_details = 0x7f0d001c;

    public static int activity_main = 0x7f0d001d;

    public static int activity_notice = 0x7f0d001e;

    public static int activity_notifications = 0x7f0d001f;

    public static int activity_poster = 0x7f0d0020;

    public static int activity_profile = 0x7f0d0021;

    public static int activity_registration = 0x7f0d0022;

    public static int activity_splash = 0x7f0d0023;

    public static int activity_training_video = 0x7f0d0024;

    public static int activity_video = 0x7f0d0025;

    public static int activity_youtube_player = 0x7f0d0026;

    public static int bottom_sheet_phone = 0x7f0d0027;

    public static int bottom_sheet_video_demand = 0x7f0d0028;

    public static int dialog_notification = 0x7f0d0039;

    public static int dialog_plain_image = 0x7f0d003a;

    public static int dialog_support = 0x7f0d003b;

    public static int item_brand_style_1 = 0x7f0d0048;

    public static int item_brand_style_2 = 0x7f0d0049;

    public static int item_brand_style_3 = 0x7f0d004a;

    public static int item_brand_style_4 = 0x7f0d004b;

    public static int item_brand_style_5 = 0x7f0d004c;

    public static int item_brand_style_6 = 0x7f0d004d;

    public static int item_category_row = 0x7f0d004e;

    public static int item_company = 0x7f0d004f;

    public static int item_company_card = 0x7f0d0050;

    public static int item_media = 0x7f0d0051;

    public static int item_media_grid = 0x7f0d0052;

    public static int item_notification = 0x7f0d0053;

    public static int item_poster = 0x7f0d0054;

    public static int item_poster_grid = 0x7f0d0055;

    public static int item_shimmer = 0x7f0d0056;

    public static int item_slider = 0x7f0d0057;

    public static int item_spinner = 0x7f0d0058;

    public static int item_spinner_dropdown = 0x7f0d0059;

    public static int item_training_category = 0x7f0d005a;

    public static int item_training_video = 0x7f0d005b;

    public static int item_trending_video = 0x7f0d005c;

    public static int item_video_page = 0x7f0d005d;

    public static int item_video_strip = 0x7f0d005e;

    public static int item_video_strip_1 = 0x7f0d005f;

    public static int item_video_strip_2 = 0x7f0d0060;

    public static int item_video_strip_3 = 0x7f0d0061;

    public static int item_video_strip_4 = 0x7f0d0062;

    public static int item_video_strip_5 = 0x7f0d0063;

    public static int item_video_strip_6 = 0x7f0d0064;

    public static int layout_shimmer_grid = 0x7f0d0065;

    public static int layout_shimmer_horizontal = 0x7f0d0066;

    public static int layout_whatsapp_bottom_sheet = 0x7f0d0067;

    public static int nav_header = 0x7f0d00a1;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0f0000;

    public static int drawer_menu = 0x7f0f0001;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_foreground = 0x7f100001;

    public static int ic_launcher_round = 0x7f100002;

    private mipmap() {}
  }

  public static final class raw {
    public static int video_1 = 0x7f120000;

    public static int video_2 = 0x7f120001;

    public static int video_3 = 0x7f120002;

    public static int video_4 = 0x7f120003;

    public static int video_5 = 0x7f120004;

    public static int video_6 = 0x7f120005;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f13001c;

    public static int nav_check_updates = 0x7f1300e7;

    public static int nav_contact_support = 0x7f1300e8;

    public static int nav_health_insurance = 0x7f1300e9;

    public static int nav_help_faq = 0x7f1300ea;

    public static int nav_home = 0x7f1300eb;

    public static int nav_insurance_tips = 0x7f1300ec;

    public static int nav_life_insurance = 0x7f1300ed;

    public static int nav_motor_insurance = 0x7f1300ee;

    public static int nav_notifications = 0x7f1300ef;

    public static int nav_profile = 0x7f1300f0;

    public static int nav_qr_code = 0x7f1300f1;

    public static int nav_rate_app = 0x7f1300f4;

    public static int nav_referral = 0x7f1300f5;

    public static int nav_status_videos = 0x7f1300f6;

    public static int nav_whatsapp = 0x7f1300f7;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Supermarket = 0x7f14007f;

    public static int Theme_Supermarket = 0x7f140376;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f160000;

    public static int data_extraction_rules = 0x7f160001;

    public static int file_paths = 0x7f160002;

    private xml() {}
  }
}
