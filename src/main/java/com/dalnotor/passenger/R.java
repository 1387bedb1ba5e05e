package com.dalnotor.passenger;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int activity_close = 2130837516;

    public static int activity_open = 2130837517;

    public static int load_animation = 2130837537;

    public static int menu_bottombar_in = 2130837535;

    public static int menu_bottombar_out = 2130837536;
  }

  public static final class attr {
    private attr() {}

    public static int border_inside_color = 2130903130;

    public static int border_outside_color = 2130903131;

    public static int border_thickness = 2130903132;

    public static int mv_backgroundColor = 2130903656;

    public static int mv_cornerRadius = 2130903657;

    public static int mv_isRadiusHalfHeight = 2130903658;

    public static int mv_isWidthHeightEqual = 2130903659;

    public static int mv_strokeColor = 2130903660;

    public static int mv_strokeWidth = 2130903661;

    public static int riv_border_color = 2130903737;

    public static int riv_border_width = 2130903738;

    public static int riv_corner_radius = 2130903739;

    public static int riv_corner_radius_bottom_left = 2130903740;

    public static int riv_corner_radius_bottom_right = 2130903741;

    public static int riv_corner_radius_top_left = 2130903742;

    public static int riv_corner_radius_top_right = 2130903743;

    public static int riv_mutate_background = 2130903744;

    public static int riv_oval = 2130903745;

    public static int riv_tile_mode = 2130903746;

    public static int riv_tile_mode_x = 2130903747;

    public static int riv_tile_mode_y = 2130903748;

    public static int tl_bar_color = 2130903974;

    public static int tl_bar_stroke_color = 2130903975;

    public static int tl_bar_stroke_width = 2130903976;

    public static int tl_divider_color = 2130903977;

    public static int tl_divider_padding = 2130903978;

    public static int tl_divider_width = 2130903979;

    public static int tl_iconGravity = 2130903980;

    public static int tl_iconHeight = 2130903981;

    public static int tl_iconMargin = 2130903982;

    public static int tl_iconVisible = 2130903983;

    public static int tl_iconWidth = 2130903984;

    public static int tl_indicator_anim_duration = 2130903985;

    public static int tl_indicator_anim_enable = 2130903986;

    public static int tl_indicator_bounce_enable = 2130903987;

    public static int tl_indicator_color = 2130903988;

    public static int tl_indicator_corner_radius = 2130903989;

    public static int tl_indicator_gravity = 2130903990;

    public static int tl_indicator_height = 2130903991;

    public static int tl_indicator_margin_bottom = 2130903992;

    public static int tl_indicator_margin_left = 2130903993;

    public static int tl_indicator_margin_right = 2130903994;

    public static int tl_indicator_margin_top = 2130903995;

    public static int tl_indicator_style = 2130903996;

    public static int tl_indicator_width = 2130903997;

    public static int tl_indicator_width_equal_title = 2130903998;

    public static int tl_tab_padding = 2130903999;

    public static int tl_tab_space_equal = 2130904000;

    public static int tl_tab_width = 2130904001;

    public static int tl_textAllCaps = 2130904002;

    public static int tl_textBold = 2130904003;

    public static int tl_textSelectColor = 2130904004;

    public static int tl_textUnselectColor = 2130904005;

    public static int tl_textsize = 2130904006;

    public static int tl_underline_color = 2130904007;

    public static int tl_underline_gravity = 2130904008;

    public static int tl_underline_height = 2130904009;
  }

  public static final class color {
    private color() {}

    public static int activity_gray_bg = 2131034139;

    public static int aliceblue = 2131034140;

    public static int alpha_gray = 2131034141;

    public static int antiquewhite = 2131034144;

    public static int aqua = 2131034145;

    public static int aquamarine = 2131034146;

    public static int azure = 2131034147;

    public static int beige = 2131034152;

    public static int bg_Black = 2131034153;

    public static int bg_G = 2131034154;

    public static int bg_Gra = 2131034155;

    public static int bg_Gray = 2131034156;

    public static int bg_Gray_light = 2131034157;

    public static int bg_White = 2131034158;

    public static int bg_color = 2131034159;

    public static int bglack = 2131034160;

    public static int bisque = 2131034161;

    public static int black = 2131034162;

    public static int blanchedalmond = 2131034163;

    public static int blue = 2131034164;

    public static int blueviolet = 2131034165;

    public static int bottom_bar_icon_gray = 2131034166;

    public static int brown = 2131034173;

    public static int burlywood = 2131034174;

    public static int busback = 2131034175;

    public static int cadetblue = 2131034178;

    public static int chartreuse = 2131034183;

    public static int chepai = 2131034185;

    public static int chocolate = 2131034186;

    public static int colorAccent = 2131034187;

    public static int colorPrimary = 2131034188;

    public static int colorPrimaryDark = 2131034189;

    public static int common_bg = 2131034190;

    public static int content_bg = 2131034191;

    public static int contents_text = 2131034192;

    public static int coral = 2131034193;

    public static int cornflowerblue = 2131034194;

    public static int cornsilk = 2131034195;

    public static int crimson = 2131034196;

    public static int cyan = 2131034197;

    public static int darkblue = 2131034198;

    public static int darkcyan = 2131034199;

    public static int darkgoldenrod = 2131034200;

    public static int darkgray = 2131034201;

    public static int darkgreen = 2131034202;

    public static int darkgrey = 2131034203;

    public static int darkkhaki = 2131034204;

    public static int darkmagenta = 2131034205;

    public static int darkolivegreen = 2131034206;

    public static int darkorange = 2131034207;

    public static int darkorchid = 2131034208;

    public static int darkred = 2131034209;

    public static int darksalmon = 2131034210;

    public static int darkseagreen = 2131034211;

    public static int darkslateblue = 2131034212;

    public static int darkslategray = 2131034213;

    public static int darkslategrey = 2131034214;

    public static int darkturquoise = 2131034215;

    public static int darkviolet = 2131034216;

    public static int deeppink = 2131034217;

    public static int deepskyblue = 2131034218;

    public static int dimgray = 2131034261;

    public static int dimgrey = 2131034262;

    public static int divider = 2131034263;

    public static int dodgerblue = 2131034264;

    public static int encode_view = 2131034265;

    public static int fengexian = 2131034268;

    public static int firebrick = 2131034269;

    public static int floralwhite = 2131034270;

    public static int forestgreen = 2131034273;

    public static int fuchsia = 2131034274;

    public static int gainsboro = 2131034275;

    public static int ghostwhite = 2131034276;

    public static int gold = 2131034277;

    public static int goldenrod = 2131034278;

    public static int gray = 2131034279;

    public static int gray_deep = 2131034280;

    public static int green = 2131034281;

    public static int greenyellow = 2131034282;

    public static int grey = 2131034283;

    public static int grgray = 2131034284;

    public static int gry = 2131034285;

    public static int header = 2131034286;

    public static int hei = 2131034287;

    public static int help_button_view = 2131034288;

    public static int help_view = 2131034289;

    public static int honeydew = 2131034292;

    public static int hong = 2131034293;

    public static int hotpink = 2131034294;

    public static int hui_bj = 2131034295;

    public static int hui_bt = 2131034296;

    public static int hui_xian = 2131034297;

    public static int ic_launcher_background = 2131034298;

    public static int indianred = 2131034299;

    public static int indigo = 2131034300;

    public static int ivory = 2131034301;

    public static int khaki = 2131034302;

    public static int lavender = 2131034303;

    public static int lavenderblush = 2131034304;

    public static int lawngreen = 2131034305;

    public static int lemonchiffon = 2131034306;

    public static int lightblue = 2131034307;

    public static int lightcoral = 2131034308;

    public static int lightcyan = 2131034309;

    public static int lightgoldenrodyellow = 2131034310;

    public static int lightgray = 2131034311;

    public static int lightgreen = 2131034312;

    public static int lightgrey = 2131034313;

    public static int lightpink = 2131034314;

    public static int lightsalmon = 2131034315;

    public static int lightseagreen = 2131034316;

    public static int lightskyblue = 2131034317;

    public static int lightslategray = 2131034318;

    public static int lightslategrey = 2131034319;

    public static int lightsteelblue = 2131034320;

    public static int lightyellow = 2131034321;

    public static int lime = 2131034322;

    public static int limegreen = 2131034323;

    public static int linen = 2131034324;

    public static int lv = 2131034325;

    public static int magenta = 2131034326;

    public static int maroon = 2131034327;

    public static int mediumaquamarine = 2131034362;

    public static int mediumblue = 2131034363;

    public static int mediumorchid = 2131034364;

    public static int mediumpurple = 2131034365;

    public static int mediumseagreen = 2131034366;

    public static int mediumslateblue = 2131034367;

    public static int mediumspringgreen = 2131034368;

    public static int mediumturquoise = 2131034369;

    public static int mediumvioletred = 2131034370;

    public static int midnightblue = 2131034371;

    public static int mintcream = 2131034372;

    public static int mistyrose = 2131034373;

    public static int moccasin = 2131034374;

    public static int navajowhite = 2131034426;

    public static int navy = 2131034427;

    public static int oldlace = 2131034431;

    public static int olive = 2131034432;

    public static int olivedrab = 2131034433;

    public static int orange = 2131034434;

    public static int orangered = 2131034435;

    public static int orchid = 2131034436;

    public static int oror = 2131034437;

    public static int palegoldenrod = 2131034438;

    public static int palegreen = 2131034439;

    public static int paleturquoise = 2131034440;

    public static int palevioletred = 2131034441;

    public static int papayawhip = 2131034442;

    public static int peachpuff = 2131034443;

    public static int peru = 2131034444;

    public static int pink = 2131034445;

    public static int plum = 2131034446;

    public static int possible_result_points = 2131034447;

    public static int powderblue = 2131034448;

    public static int purple = 2131034457;

    public static int rame = 2131034459;

    public static int red = 2131034460;

    public static int result_image_border = 2131034461;

    public static int result_minor_text = 2131034462;

    public static int result_points = 2131034463;

    public static int result_text = 2131034464;

    public static int result_view = 2131034465;

    public static int rosybrown = 2131034468;

    public static int royalblue = 2131034469;

    public static int saddlebrown = 2131034470;

    public static int salmon = 2131034471;

    public static int sandybrown = 2131034472;

    public static int sbc_header_text = 2131034473;

    public static int sbc_header_view = 2131034474;

    public static int sbc_layout_view = 2131034475;

    public static int sbc_list_item = 2131034476;

    public static int sbc_page_number_text = 2131034477;

    public static int sbc_snippet_text = 2131034478;

    public static int seagreen = 2131034479;

    public static int seashell = 2131034480;

    public static int selectloc = 2131034485;

    public static int setting_bg = 2131034486;

    public static int setting_gesture_pwd_ring_internal_selected = 2131034487;

    public static int setting_gesture_pwd_ring_not_selected = 2131034488;

    public static int setting_gesture_pwd_ring_selected = 2131034489;

    public static int setting_not_set_text_color = 2131034490;

    public static int setting_text_color = 2131034491;

    public static int shadow = 2131034492;

    public static int share_text = 2131034493;

    public static int share_view = 2131034494;

    public static int sienna = 2131034495;

    public static int silver = 2131034496;

    public static int skyblue = 2131034497;

    public static int slateblue = 2131034498;

    public static int slategray = 2131034499;

    public static int slategrey = 2131034500;

    public static int snow = 2131034501;

    public static int springgreen = 2131034502;

    public static int status_text = 2131034503;

    public static int status_view = 2131034504;

    public static int steelblue = 2131034505;

    public static int tan = 2131034512;

    public static int teal = 2131034513;

    public static int theme_gray = 2131034516;

    public static int thistle = 2131034517;

    public static int tomato = 2131034518;

    public static int top_bar_bg = 2131034521;

    public static int transparent = 2131034522;

    public static int turquoise = 2131034523;

    public static int tv_Black = 2131034524;

    public static int tv_Gray = 2131034525;

    public static int tv_Red = 2131034526;

    public static int tv_White = 2131034527;

    public static int union = 2131034528;

    public static int union_color = 2131034529;

    public static int viewfinder_frame = 2131034530;

    public static int viewfinder_laser = 2131034531;

    public static int viewfinder_mask = 2131034532;

    public static int violet = 2131034533;

    public static int wheat = 2131034534;

    public static int white = 2131034535;

    public static int whitesmoke = 2131034536;

    public static int yellow = 2131034537;

    public static int zdd_font_c = 2131034538;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 2131099730;

    public static int activity_vertical_margin = 2131099731;

    public static int activity_word_text_16 = 2131099732;

    public static int activity_word_text_18 = 2131099733;

    public static int app_bar_height = 2131099734;

    public static int city_text_size = 2131099739;

    public static int content_trans_down_end_y = 2131099748;

    public static int content_trans_y = 2131099749;

    public static int fab_margin = 2131099800;

    public static int face_trans_y = 2131099801;

    public static int setting_gesture_pwd_spacing_medium = 2131100060;

    public static int setting_item_height = 2131100061;

    public static int setting_show_info_text = 2131100062;

    public static int setting_text = 2131100063;

    public static int side_letter_bar_letter_size = 2131100064;

    public static int side_letter_bar_width = 2131100065;

    public static int text_margin = 2131100082;

    public static int top_bar_height = 2131100091;

    public static int zero = 2131100092;
  }

  public static final class drawable {
    private drawable() {}

    public static int acitviyt_main1 = 2131165270;

    public static int acitviyt_main2 = 2131165271;

    public static int actbtnshap = 2131165272;

    public static int baojing_btn = 2131165275;

    public static int baojing_btn_pressed = 2131165276;

    public static int baojing_btn_unpressed = 2131165277;

    public static int beijing = 2131165278;

    public static int black_btn = 2131165282;

    public static int bottom_yinsi_bg = 2131165283;

    public static int btn_selector = 2131165292;

    public static int btn_text_color = 2131165293;

    public static int btn_text_color_selector = 2131165294;

    public static int busnumber_background = 2131165295;

    public static int card_foreground = 2131165296;

    public static int chepai = 2131165297;

    public static int color_cursor = 2131165298;

    public static int color_cursor1 = 2131165299;

    public static int confirm_icn_speechsound1 = 2131165419;

    public static int confirm_icn_speechsound2 = 2131165420;

    public static int confirm_icn_speechsound3 = 2131165421;

    public static int confirmbtn = 2131165300;

    public static int cursor = 2131165301;

    public static int dailog_g = 2131165302;

    public static int dailog_gg = 2131165303;

    public static int dailog_ggg = 2131165304;

    public static int departure_icon_shadow = 2131165422;

    public static int departure_map_icon = 2131165423;

    public static int dialog_denglu = 2131165310;

    public static int dialog_gp = 2131165311;

    public static int dialog_gps = 2131165312;

    public static int dialog_yan = 2131165313;

    public static int dialog_zheng = 2131165314;

    public static int disable_btn_style = 2131165424;

    public static int fankui_edit = 2131165315;

    public static int fankui_edit_bg = 2131165316;

    public static int fankui_edit_bg_selected = 2131165317;

    public static int fankuicursor = 2131165318;

    public static int genghuanshoujihao = 2131165319;

    public static int ic_check_circle = 2131165425;

    public static int ic_highlight_remove = 2131165426;

    public static int jiaochebtn = 2131165328;

    public static int jiaochebtn_n = 2131165329;

    public static int jiaochebtn_no = 2131165330;

    public static int jiaochebtn_p = 2131165331;

    public static int locbtn = 2131165332;

    public static int loginbtn = 2131165333;

    public static int loginbtn_c = 2131165334;

    public static int loginbtn_n = 2131165335;

    public static int loginbtn_p = 2131165336;

    public static int main = 2131165337;

    public static int main_bai = 2131165338;

    public static int main_hong = 2131165339;

    public static int mark_location = 2131165427;

    public static int my_xiugaitouxiang = 2131165360;

    public static int overlay_bg = 2131165374;

    public static int photo_choose_bg = 2131165375;

    public static int ping = 2131165376;

    public static int pingjia = 2131165377;

    public static int pingjia2 = 2131165378;

    public static int pingjia3 = 2131165379;

    public static int pingjia_hui = 2131165380;

    public static int realtime_bottom_main_btn = 2131165428;

    public static int renzheng = 2131165381;

    public static int renzheng2 = 2131165382;

    public static int round_line_black = 2131165383;

    public static int rounded_background = 2131165384;

    public static int safebtn = 2131165385;

    public static int search_box_bg = 2131165386;

    public static int selectloc = 2131165387;

    public static int setting_gesture_pwd_spacing_medium = 2131165388;

    public static int shahua_gg = 2131165389;

    public static int shaohua = 2131165390;

    public static int shaohua_bai = 2131165391;

    public static int shaohua_teng = 2131165392;

    public static int shape_tablayout_bg = 2131165393;

    public static int shape_tablayout_bg_bottom = 2131165394;

    public static int shape_tablayout_bg_gray = 2131165395;

    public static int shouji_yanzheng = 2131165396;

    public static int shoujihao = 2131165397;

    public static int subpoi_selector = 2131165398;

    public static int taxi_map_waterdrop = 2131165429;

    public static int test = 2131165430;

    public static int textview_bg = 2131165400;

    public static int tijiao_gg = 2131165401;

    public static int toast_bg = 2131165402;

    public static int wu = 2131165405;

    public static int xiayibu = 2131165406;

    public static int xing = 2131165407;

    public static int xing1 = 2131165408;

    public static int xiugai_bai = 2131165409;

    public static int xiugai_hui = 2131165410;

    public static int yanzheng = 2131165411;

    public static int yonghu = 2131165412;

    public static int yonghu1 = 2131165413;

    public static int yuandian = 2131165414;

    public static int yuanjiao_bai = 2131165415;

    public static int yuanjiao_hui = 2131165416;

    public static int zan = 2131165417;

    public static int zhifu = 2131165418;
  }

  public static final class id {
    private id() {}

    public static int Answered_Bottom_Middle_Btn = 2131231565;

    public static int Answered_BusNumber_Company = 2131231566;

    public static int Answered_Call_Btn = 2131231567;

    public static int Answered_DriverHeadImage = 2131231568;

    public static int Answered_DriverName = 2131231569;

    public static int Answered_Grade_1 = 2131231570;

    public static int Answered_Grade_2 = 2131231571;

    public static int Answered_Grade_3 = 2131231572;

    public static int Answered_Grade_4 = 2131231573;

    public static int Answered_Grade_5 = 2131231574;

    public static int Answered_RobedCount = 2131231575;

    public static int BLOCK = 2131230721;

    public static int BOTH = 2131230722;

    public static int BOTTOM = 2131230723;

    public static int Content = 2131230727;

    public static int CreateOrder_Bottom_Middle_Btn = 2131231576;

    public static int CreateOrder_Bottom_RL = 2131231577;

    public static int CreateOrder_Title = 2131231578;

    public static int CreateOrder_Title_Left_Btn = 2131231579;

    public static int Create_Order_Item1 = 2131231580;

    public static int Create_Order_Item2 = 2131231581;

    public static int DownCarList_List = 2131231582;

    public static int DownCarList_List_Empty = 2131231583;

    public static int DownCar_Item_BusNumber = 2131231584;

    public static int DownCar_Item_Distance = 2131231585;

    public static int DownCar_Item_DriverName = 2131231586;

    public static int DownCar_Item_Time = 2131231587;

    public static int DownCar_SubMit = 2131231588;

    public static int DrawerLeft = 2131230728;

    public static int DrawerLeft_iv_touxiang = 2131230729;

    public static int DrawerLeft_ll = 2131230730;

    public static int Finish_Item1 = 2131231589;

    public static int Finish_Item1_Check = 2131231590;

    public static int Finish_Item2 = 2131231591;

    public static int Finish_Item2_Check = 2131231592;

    public static int Finish_Item3 = 2131231593;

    public static int Finish_Item3_Check = 2131231594;

    public static int Finish_SubMit = 2131231595;

    public static int LEFT = 2131230734;

    public static int Login_CheckBox = 2131230735;

    public static int Login_Code = 2131231596;

    public static int Login_GetCode = 2131231597;

    public static int Login_License = 2131230736;

    public static int Login_PhoneNumber = 2131231598;

    public static int Login_Start = 2131231599;

    public static int Main_Bottom_Left_Btn = 2131231600;

    public static int Main_Bottom_Middle_Btn = 2131231601;

    public static int Main_Bottom_RL = 2131231602;

    public static int Main_Bottom_Right_Btn = 2131231603;

    public static int Main_Start_Info = 2131230738;

    public static int Main_Start_Line = 2131230739;

    public static int Main_Start_Text = 2131230740;

    public static int Main_Start_Time = 2131230741;

    public static int Main_Title = 2131231604;

    public static int Main_Title_Left_Btn = 2131231605;

    public static int MarkerImg = 2131230742;

    public static int NONE = 2131230744;

    public static int NORMAL = 2131230745;

    public static int RIGHT = 2131230747;

    public static int SELECT = 2131230748;

    public static int ScreenMarker = 2131230755;

    public static int SelectTime_RL = 2131231606;

    public static int StartUpImage = 2131230756;

    public static int TOP = 2131230757;

    public static int TRIANGLE = 2131230760;

    public static int Time1 = 2131231607;

    public static int Time2 = 2131231608;

    public static int Time3 = 2131231609;

    public static int Title_Back_Btn = 2131231610;

    public static int Toast_Pic = 2131231611;

    public static int Toast_Text = 2131231612;

    public static int WaitingAnswer_Bottom_Middle_Btn = 2131231613;

    public static int WaitingAnswer_Bottom_RL = 2131231614;

    public static int WaitingAnswer_Title = 2131231615;

    public static int WaitingAnswer_Title_Left_Btn = 2131231616;

    public static int Web_View = 2131230762;

    public static int Web_fanhui = 2131230763;

    public static int Web_title = 2131230764;

    public static int aboutus_back = 2131230765;

    public static int activity_chufa_iv = 2131230820;

    public static int activity_chufa_iv1 = 2131230821;

    public static int activity_chufa_tv = 2131230822;

    public static int activity_chufa_tv1 = 2131230823;

    public static int activity_chufa_tv2 = 2131230824;

    public static int activity_iv_scan = 2131230825;

    public static int activity_iv_tou = 2131230826;

    public static int activity_iv_xiaoxi = 2131230827;

    public static int activity_jc_tv = 2131230828;

    public static int activity_jiaoche_iv = 2131230829;

    public static int activity_jiaoche_tv = 2131230830;

    public static int activity_ll_chengshi = 2131230831;

    public static int activity_main_fankui = 2131230832;

    public static int activity_main_fenxiang = 2131230833;

    public static int activity_main_fragment = 2131230834;

    public static int activity_main_l = 2131230835;

    public static int activity_main_shezhi = 2131230836;

    public static int activity_main_tv_anquan = 2131230837;

    public static int activity_main_tv_kefu = 2131230838;

    public static int activity_main_tv_scan = 2131230839;

    public static int activity_main_tv_xingcheng = 2131230840;

    public static int activity_mudidi_btn_cancel = 2131230841;

    public static int activity_mudidi_city_tv = 2131230842;

    public static int activity_mudidi_list = 2131230843;

    public static int activity_mudidi_loc_actv = 2131230844;

    public static int activity_pj_iv1 = 2131230845;

    public static int activity_pj_iv2 = 2131230846;

    public static int activity_pj_iv3 = 2131230847;

    public static int activity_pj_iv4 = 2131230848;

    public static int activity_pj_iv5 = 2131230849;

    public static int activity_pj_ll = 2131230850;

    public static int activity_pj_tv1 = 2131230851;

    public static int activity_pj_tv2 = 2131230852;

    public static int activity_pj_tv3 = 2131230853;

    public static int activity_qidong_et = 2131230854;

    public static int activity_qidong_tv = 2131230855;

    public static int activity_rl_gs = 2131230856;

    public static int activity_rl_jia = 2131230857;

    public static int activity_sh_fh = 2131230858;

    public static int activity_sz_bbh = 2131230859;

    public static int activity_sz_black = 2131230860;

    public static int activity_sz_fh = 2131230861;

    public static int activity_sz_fv = 2131230862;

    public static int activity_sz_gx = 2131230863;

    public static int activity_sz_gy = 2131230864;

    public static int activity_sz_lxr = 2131230865;

    public static int activity_sz_tc = 2131230866;

    public static int activity_sz_zh = 2131230867;

    public static int activity_tv1 = 2131230868;

    public static int activity_xq_iv1 = 2131230869;

    public static int activity_xq_iv2 = 2131230870;

    public static int activity_xq_iv3 = 2131230871;

    public static int activity_xq_iv4 = 2131230872;

    public static int activity_xq_iv5 = 2131230873;

    public static int activity_yan_et1 = 2131230874;

    public static int activity_yan_et2 = 2131230875;

    public static int activity_yan_et3 = 2131230876;

    public static int activity_yan_et4 = 2131230877;

    public static int activity_yanzheng_tv = 2131230878;

    public static int activity_yanzheng_tv1 = 2131230879;

    public static int activity_zh_fh = 2131230880;

    public static int activity_zx_fh = 2131230881;

    public static int activity_zx_ok = 2131230882;

    public static int badge = 2131230898;

    public static int baojing_phone = 2131230899;

    public static int baojing_sms = 2131230900;

    public static int bj_fanhui = 2131230905;

    public static int bj_loc = 2131230906;

    public static int bl_fanhui = 2131230907;

    public static int bl_item_name = 2131230908;

    public static int bl_item_play = 2131230909;

    public static int bl_item_remove = 2131230910;

    public static int bl_item_sl = 2131230911;

    public static int bl_item_time = 2131230912;

    public static int bl_list = 2131230913;

    public static int bl_list_empty = 2131230914;

    public static int bstv = 2131230918;

    public static int cancel = 2131230921;

    public static int cancel_target = 2131230924;

    public static int cardview_phone = 2131230925;

    public static int centerImage = 2131231617;

    public static int chefei_back = 2131230933;

    public static int chefei_title = 2131230934;

    public static int chefei_webview = 2131230935;

    public static int citypicker = 2131231618;

    public static int clamp = 2131230943;

    public static int contact_fanhui = 2131230951;

    public static int contact_name = 2131230952;

    public static int contact_phone = 2131230953;

    public static int contact_queren = 2131230954;

    public static int contact_read = 2131231625;

    public static int data_view = 2131230965;

    public static int dialog_address = 2131230977;

    public static int dialog_cancel = 2131230979;

    public static int dialog_close = 2131230980;

    public static int dialog_distance = 2131230981;

    public static int dialog_fm_tv1 = 2131230982;

    public static int dialog_fm_tv2 = 2131230983;

    public static int dialog_fm_tv3 = 2131230984;

    public static int dialog_gd_fx = 2131230985;

    public static int dialog_gd_jj = 2131230986;

    public static int dialog_gd_qx = 2131230987;

    public static int dialog_ksqx = 2131230988;

    public static int dialog_ksx = 2131230989;

    public static int dialog_message = 2131230990;

    public static int dialog_mudidi = 2131230991;

    public static int dialog_ok = 2131230992;

    public static int dialog_ok1 = 2131230993;

    public static int dialog_ok2 = 2131230994;

    public static int dialog_queding = 2131230995;

    public static int dialog_quxiao = 2131230996;

    public static int dialog_subtitle = 2131230997;

    public static int dialog_target = 2131230998;

    public static int dialog_title = 2131230999;

    public static int dialog_view = 2131231619;

    public static int drawerlayout = 2131231012;

    public static int drawerlayout_shoujihao = 2131231013;

    public static int driveroute_content = 2131231014;

    public static int driveroute_k_distance = 2131231015;

    public static int empty_view = 2131231022;

    public static int empty_view_message = 2131231023;

    public static int et_search = 2131231029;

    public static int fankui_et = 2131231035;

    public static int fankui_fanhui = 2131231036;

    public static int fankui_ok = 2131231037;

    public static int fankui_zs = 2131231038;

    public static int fragment_chuzu = 2131231048;

    public static int fragment_cz = 2131231050;

    public static int fragment_layout = 2131231051;

    public static int fragment_safe = 2131231052;

    public static int fragment_yidi = 2131231053;

    public static int fxts_ok = 2131231054;

    public static int gridview_hot_city = 2131231060;

    public static int hujiao_quxiao = 2131231070;

    public static int hujiao_z = 2131231071;

    public static int img = 2131231620;

    public static int info_CarCount = 2131231080;

    public static int info_HasCar = 2131231081;

    public static int info_NoCar = 2131231082;

    public static int info_window_title = 2131231083;

    public static int input_edittext = 2131231084;

    public static int inputlist = 2131231085;

    public static int item_loc = 2131231089;

    public static int item_price = 2131231090;

    public static int item_returnarea_name = 2131231091;

    public static int item_returnarea_taxicount = 2131231092;

    public static int item_rl = 2131231093;

    public static int iv_empty = 2131231096;

    public static int iv_search_clear = 2131231097;

    public static int iv_tab_icon = 2131231098;

    public static int jiaoche_et1 = 2131231099;

    public static int jiaoche_et2 = 2131231100;

    public static int jiaoche_iv1 = 2131231101;

    public static int jiaoche_iv2 = 2131231102;

    public static int jiaoche_tv = 2131231103;

    public static int layout_locate = 2131231108;

    public static int lianxiren_del1 = 2131231111;

    public static int lianxiren_del2 = 2131231112;

    public static int lianxiren_del3 = 2131231113;

    public static int lianxiren_phone1 = 2131231114;

    public static int lianxiren_phone2 = 2131231115;

    public static int lianxiren_phone3 = 2131231116;

    public static int license_cancel = 2131231117;

    public static int license_ok = 2131231118;

    public static int license_read = 2131231119;

    public static int linll = 2131231124;

    public static int listview_all_city = 2131231127;

    public static int listview_search_result = 2131231128;

    public static int lixiren_info1 = 2131231129;

    public static int lixiren_info2 = 2131231130;

    public static int lixiren_info3 = 2131231131;

    public static int ll = 2131231132;

    public static int ll_content = 2131231133;

    public static int ll_content1 = 2131231134;

    public static int ll_phone = 2131231135;

    public static int ll_tap = 2131231136;

    public static int loc_address = 2131231137;

    public static int loc_name = 2131231138;

    public static int loc_subpois = 2131231139;

    public static int location_image = 2131231140;

    public static int location_safe = 2131231141;

    public static int login_back = 2131231142;

    public static int login_getyzm = 2131231143;

    public static int login_phone_et = 2131231144;

    public static int login_yzm_et = 2131231145;

    public static int lxr_add = 2131231146;

    public static int lxr_fanhui = 2131231147;

    public static int main_tv2 = 2131231148;

    public static int map = 2131231149;

    public static int marker_pic = 2131231621;

    public static int masBottom = 2131231150;

    public static int masLeft = 2131231151;

    public static int masRight = 2131231152;

    public static int maskTop = 2131231153;

    public static int message_empty = 2131231176;

    public static int message_fanhui = 2131231177;

    public static int message_nonet = 2131231178;

    public static int mirror = 2131231181;

    public static int my_iv_yuan = 2131231213;

    public static int ok = 2131231228;

    public static int orderdetail_back = 2131231230;

    public static int orderdetail_busnumber = 2131231231;

    public static int orderdetail_busnumber_head = 2131231232;

    public static int orderdetail_call = 2131231233;

    public static int orderdetail_cancel = 2131231234;

    public static int orderdetail_cancel_order = 2131231235;

    public static int orderdetail_close = 2131231236;

    public static int orderdetail_company = 2131231237;

    public static int orderdetail_count = 2131231238;

    public static int orderdetail_driver = 2131231239;

    public static int orderdetail_head = 2131231240;

    public static int orderdetail_help = 2131231241;

    public static int orderdetail_mask = 2131231242;

    public static int orderdetail_mask_call = 2131231243;

    public static int orderdetail_mask_cancel = 2131231244;

    public static int orderdetail_message = 2131231245;

    public static int orderdetail_more = 2131231246;

    public static int orderdetail_ordermark = 2131231247;

    public static int orderdetail_orderstate = 2131231248;

    public static int orderdetail_pingjia = 2131231249;

    public static int orderdetail_play = 2131231250;

    public static int orderdetail_share = 2131231251;

    public static int orderdetail_title = 2131231252;

    public static int orderhistory_el = 2131231253;

    public static int orderhistory_el_ll = 2131231254;

    public static int orderhistory_sl = 2131231255;

    public static int orderhistory_state = 2131231256;

    public static int orderhistory_t = 2131231257;

    public static int orderhistory_time = 2131231258;

    public static int phone_txt = 2131231272;

    public static int pic = 2131231622;

    public static int pingjia_bohao = 2131231274;

    public static int pj_black = 2131231275;

    public static int pj_black_btn = 2131231276;

    public static int pj_black_tv = 2131231277;

    public static int pj_fanhui = 2131231278;

    public static int pj_iv1 = 2131231279;

    public static int pj_iv2 = 2131231280;

    public static int pj_iv3 = 2131231281;

    public static int pj_iv4 = 2131231282;

    public static int pj_iv5 = 2131231283;

    public static int pj_ok = 2131231284;

    public static int pj_t1 = 2131231285;

    public static int pj_t2 = 2131231286;

    public static int pj_t3 = 2131231287;

    public static int pj_t4 = 2131231288;

    public static int pj_t5 = 2131231289;

    public static int pj_t6 = 2131231290;

    public static int pj_t7 = 2131231291;

    public static int pj_t8 = 2131231292;

    public static int poi_distance_id = 2131231293;

    public static int poi_field_id = 2131231294;

    public static int poi_value_id = 2131231295;

    public static int pop_diao_cancle = 2131231296;

    public static int pop_diao_ok = 2131231297;

    public static int pop_fenxiang_qx = 2131231298;

    public static int pop_hufu_iv1 = 2131231299;

    public static int pop_hufu_iv2 = 2131231300;

    public static int pop_hufu_iv3 = 2131231301;

    public static int pop_hufu_iv4 = 2131231302;

    public static int pop_hufu_iv5 = 2131231303;

    public static int pop_layout = 2131231304;

    public static int pop_ll = 2131231305;

    public static int pop_ll2 = 2131231306;

    public static int pop_pj_ll = 2131231307;

    public static int pop_tip_list = 2131231308;

    public static int pop_zhifu_et = 2131231309;

    public static int pop_zhifu_tv = 2131231310;

    public static int popo_pingjia_ivqx = 2131231311;

    public static int popo_zhifu_ivqx = 2131231312;

    public static int popupwindow_che_iv = 2131231313;

    public static int popupwindow_che_iv1 = 2131231314;

    public static int popupwindow_che_iv2 = 2131231315;

    public static int popupwindow_che_iv3 = 2131231316;

    public static int popupwindow_che_iv4 = 2131231317;

    public static int popupwindow_che_iv5 = 2131231318;

    public static int popupwindow_che_iv6 = 2131231319;

    public static int popupwindow_che_iv7 = 2131231320;

    public static int preview_view = 2131231323;

    public static int qiuzhu_fanhui = 2131231326;

    public static int qxdd_fanhui = 2131231327;

    public static int qxdd_iv1 = 2131231328;

    public static int qxdd_iv2 = 2131231329;

    public static int qxdd_iv3 = 2131231330;

    public static int qxdd_iv4 = 2131231331;

    public static int qxdd_iv5 = 2131231332;

    public static int qxdd_iv6 = 2131231333;

    public static int qxdd_iv7 = 2131231334;

    public static int qxdd_ok = 2131231335;

    public static int qxdd_rl1 = 2131231336;

    public static int qxdd_rl2 = 2131231337;

    public static int qxdd_rl3 = 2131231338;

    public static int qxdd_rl4 = 2131231339;

    public static int qxdd_rl5 = 2131231340;

    public static int qxdd_rl6 = 2131231341;

    public static int qxdd_rl7 = 2131231342;

    public static int qxdd_tv = 2131231343;

    public static int refreshLayout = 2131231347;

    public static int repeat = 2131231348;

    public static int ripple_layout = 2131231623;

    public static int rl_mudidi = 2131231354;

    public static int rtv_msg_tip = 2131231357;

    public static int safe_baojing = 2131231358;

    public static int safe_gb = 2131231359;

    public static int safe_image = 2131231360;

    public static int safe_lianxiren = 2131231361;

    public static int safe_share = 2131231362;

    public static int safe_status = 2131231363;

    public static int scanBox = 2131231368;

    public static int scanLine = 2131231369;

    public static int scan_back = 2131231370;

    public static int scan_result = 2131231371;

    public static int select_loc_list = 2131231624;

    public static int sh_et1 = 2131231391;

    public static int sh_t1 = 2131231392;

    public static int sh_t2 = 2131231393;

    public static int sh_t3 = 2131231394;

    public static int sh_t4 = 2131231395;

    public static int sh_t5 = 2131231396;

    public static int sh_t6 = 2131231397;

    public static int sh_t7 = 2131231398;

    public static int sh_t8 = 2131231399;

    public static int showDecodeIV = 2131231402;

    public static int side_letter_bar = 2131231405;

    public static int siji_biaoqian = 2131231406;

    public static int siji_fanhui = 2131231407;

    public static int slide_content = 2131231411;

    public static int snippet = 2131231416;

    public static int stl = 2131231439;

    public static int tab_frame = 2131231445;

    public static int title = 2131231480;

    public static int title_phone = 2131231482;

    public static int tl = 2131231484;

    public static int toPhoto = 2131231485;

    public static int toast = 2131231486;

    public static int toast_image = 2131231487;

    public static int toast_text = 2131231488;

    public static int trip_fanhui = 2131231501;

    public static int trip_list = 2131231502;

    public static int tv_hot_city_name = 2131231504;

    public static int tv_item_city_listview_letter = 2131231505;

    public static int tv_item_city_listview_name = 2131231506;

    public static int tv_item_result_listview_name = 2131231507;

    public static int tv_letter_overlay = 2131231508;

    public static int tv_located_city = 2131231509;

    public static int tv_tab_title = 2131231511;

    public static int txt_chufadi = 2131231513;

    public static int txt_chufadi_ll = 2131231514;

    public static int txt_huoquzhong = 2131231515;

    public static int txt_mudidi = 2131231516;

    public static int txt_phone = 2131231517;

    public static int txt_title = 2131231518;

    public static int view_qixiao = 2131231525;

    public static int wait_time = 2131231531;

    public static int wait_txt = 2131231532;

    public static int xck = 2131231537;

    public static int xcks_bohao = 2131231538;

    public static int xcks_busnumber = 2131231539;

    public static int xcks_companyname = 2131231540;

    public static int xcks_drivername = 2131231541;

    public static int xcks_duanxin = 2131231542;

    public static int xcks_gd = 2131231543;

    public static int xcks_ll = 2131231544;

    public static int xcks_ordercount = 2131231545;

    public static int xcks_wc = 2131231546;

    public static int xcks_wc_BusNumber = 2131231547;

    public static int xcks_wc_Company = 2131231548;

    public static int xcks_wc_DriverName = 2131231549;

    public static int xcks_wc_OrderCount = 2131231550;

    public static int xcks_zf_BusNumber = 2131231551;

    public static int xcks_zf_Company = 2131231552;

    public static int xcks_zf_DriverName = 2131231553;

    public static int xcks_zf_OrderCount = 2131231554;

    public static int xcqx_tv1 = 2131231555;

    public static int xcqx_tv2 = 2131231556;

    public static int xcqx_tv3 = 2131231557;

    public static int xcxq_bohao = 2131231558;

    public static int xcxq_fanhui = 2131231559;

    public static int xcxq_gd = 2131231560;

    public static int xingc_fanhui = 2131231561;

    public static int yanzheng_back = 2131231562;

    public static int zhifu_bohao = 2131231564;
  }

  public static final class layout {
    private layout() {}

    public static int activity_aboutus = 2131427356;

    public static int activity_addcontact = 2131427357;

    public static int activity_baojing = 2131427358;

    public static int activity_bl = 2131427359;

    public static int activity_chefei = 2131427360;

    public static int activity_city_list = 2131427361;

    public static int activity_driveroute = 2131427362;

    public static int activity_fankui = 2131427363;

    public static int activity_fxts = 2131427364;

    public static int activity_huijia = 2131427365;

    public static int activity_hujiao = 2131427366;

    public static int activity_inputtip = 2131427367;

    public static int activity_jiaoche = 2131427368;

    public static int activity_lianxiren = 2131427369;

    public static int activity_license = 2131427370;

    public static int activity_login = 2131427371;

    public static int activity_login_n = 2131427372;

    public static int activity_main = 2131427373;

    public static int activity_message = 2131427374;

    public static int activity_mudidi = 2131427375;

    public static int activity_orderdetail = 2131427376;

    public static int activity_pingjia = 2131427377;

    public static int activity_qiuzhu = 2131427378;

    public static int activity_qxdd = 2131427379;

    public static int activity_readlicense = 2131427380;

    public static int activity_safe = 2131427381;

    public static int activity_scan = 2131427382;

    public static int activity_searchloc = 2131427383;

    public static int activity_selectarea = 2131427384;

    public static int activity_shaohua = 2131427385;

    public static int activity_shezhi = 2131427386;

    public static int activity_siji = 2131427387;

    public static int activity_startup = 2131427388;

    public static int activity_trip = 2131427389;

    public static int activity_web = 2131427390;

    public static int activity_xcqx = 2131427391;

    public static int activity_xcxq = 2131427392;

    public static int activity_xingchengks = 2131427393;

    public static int activity_yanzheng = 2131427394;

    public static int activity_zhaq = 2131427395;

    public static int activity_zx = 2131427396;

    public static int bottomsheet_order_confirm = 2131427397;

    public static int custom_info_contents = 2131427399;

    public static int custom_info_window = 2131427400;

    public static int dialog_1btn = 2131427416;

    public static int dialog_1btn_n = 2131427417;

    public static int dialog_2btn = 2131427418;

    public static int dialog_2btn_n = 2131427419;

    public static int dialog_3btn = 2131427420;

    public static int dialog_gengduo = 2131427421;

    public static int dialog_hujiao = 2131427422;

    public static int dialog_hujiao2 = 2131427423;

    public static int dialog_hujiao_n = 2131427424;

    public static int dialog_notitle_1btn = 2131427425;

    public static int dialog_notitle_2btn = 2131427426;

    public static int dialog_xcks = 2131427428;

    public static int dialog_yanzheng = 2131427429;

    public static int downcaritem = 2131427545;

    public static int driver_distance = 2131427546;

    public static int fragment_chuzu = 2131427430;

    public static int fragment_now = 2131427431;

    public static int fragment_pinche = 2131427432;

    public static int fragment_yidi = 2131427433;

    public static int fragment_yuyue = 2131427434;

    public static int item_apporderhistory = 2131427435;

    public static int item_bl_head = 2131427436;

    public static int item_bl_item = 2131427437;

    public static int item_city_listview = 2131427438;

    public static int item_emptyview = 2131427439;

    public static int item_hot_city_gridview = 2131427440;

    public static int item_layout = 2131427441;

    public static int item_loc_search_result = 2131427442;

    public static int item_phoneorderhistory = 2131427443;

    public static int item_returnarea = 2131427444;

    public static int item_search_result_listview = 2131427445;

    public static int item_subpoi = 2131427446;

    public static int item_toast_view = 2131427447;

    public static int iv_locicon = 2131427448;

    public static int iv_screenicon = 2131427449;

    public static int layout_tab = 2131427450;

    public static int layout_tab_bottom = 2131427451;

    public static int layout_tab_left = 2131427452;

    public static int layout_tab_right = 2131427453;

    public static int layout_tab_segment = 2131427454;

    public static int layout_tab_top = 2131427455;

    public static int loading_dialog = 2131427547;

    public static int loc_infowindow = 2131427456;

    public static int loc_select_item = 2131427548;

    public static int marker_layout = 2131427549;

    public static int pop_fenxiang = 2131427515;

    public static int pop_pingjia = 2131427516;

    public static int pop_zhifu = 2131427517;

    public static int popupwindow_che = 2131427518;

    public static int popupwindow_diao = 2131427519;

    public static int replay_info_window = 2131427550;

    public static int toast = 2131427540;

    public static int toastwithpic = 2131427551;

    public static int view_hot_city = 2131427541;

    public static int view_locate_city = 2131427542;

    public static int view_no_search_result = 2131427543;

    public static int view_search = 2131427544;

    public static int views_downcar = 2131427552;

    public static int views_downcarlist = 2131427553;

    public static int views_finishorder = 2131427554;

    public static int views_loc_select = 2131427555;

    public static int views_login = 2131427556;

    public static int views_main = 2131427557;

    public static int views_orderanswered = 2131427558;

    public static int views_welcome = 2131427559;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int amap_bus = 2131492864;

    public static int amap_car = 2131492865;

    public static int amap_end = 2131492866;

    public static int amap_man = 2131492867;

    public static int amap_start = 2131492868;

    public static int amap_through = 2131492869;

    public static int arrowdown = 2131492870;

    public static int arrowleft = 2131492871;

    public static int bts_safe_ic_emergency_contacter = 2131492872;

    public static int car_icon_carpool_friend = 2131492873;

    public static int cha = 2131492874;

    public static int che = 2131492875;

    public static int chuzu = 2131492876;

    public static int cloud_bg = 2131492877;

    public static int common_icon_delete = 2131492878;

    public static int create_gesture_pwd = 2131492879;

    public static int d2 = 2131492880;

    public static int d3 = 2131492881;

    public static int daijia = 2131492882;

    public static int dianhua = 2131492883;

    public static int dir1 = 2131492884;

    public static int dir10 = 2131492885;

    public static int dir11 = 2131492886;

    public static int dir12 = 2131492887;

    public static int dir13 = 2131492888;

    public static int dir14 = 2131492889;

    public static int dir15 = 2131492890;

    public static int dir16 = 2131492891;

    public static int dir2 = 2131492892;

    public static int dir3 = 2131492893;

    public static int dir4 = 2131492894;

    public static int dir5 = 2131492895;

    public static int dir6 = 2131492896;

    public static int dir7 = 2131492897;

    public static int dir8 = 2131492898;

    public static int dir9 = 2131492899;

    public static int drop_down = 2131492900;

    public static int duan = 2131492901;

    public static int duanxin = 2131492902;

    public static int duanxin1 = 2131492903;

    public static int duigou = 2131492904;

    public static int duigou1 = 2131492905;

    public static int duihuan = 2131492906;

    public static int empty_bl = 2131492907;

    public static int empty_message = 2131492908;

    public static int empty_trip = 2131492909;

    public static int fanhui = 2131492910;

    public static int fenxiang = 2131492911;

    public static int gantanhao = 2131492912;

    public static int gb = 2131492913;

    public static int gengduo = 2131492914;

    public static int genghuanshouji = 2131492915;

    public static int gerenzhongxin = 2131492916;

    public static int gesture_pwd_round_blue = 2131492917;

    public static int gesture_pwd_round_white = 2131492918;

    public static int gongjiao = 2131492919;

    public static int gongsi = 2131492920;

    public static int guan = 2131492921;

    public static int guanbi = 2131492922;

    public static int guanbi1 = 2131492923;

    public static int guanbi2 = 2131492924;

    public static int heidian = 2131492925;

    public static int hongdian = 2131492926;

    public static int hongdian1 = 2131492927;

    public static int huisedingwei = 2131492928;

    public static int huixiajian = 2131492929;

    public static int ic_launcher = 2131492930;

    public static int ic_launcher_foreground = 2131492931;

    public static int ic_launcher_round = 2131492932;

    public static int ic_safety_guard_bg_circle = 2131492933;

    public static int icon_back = 2131492934;

    public static int icon_call = 2131492935;

    public static int icon_cancel = 2131492936;

    public static int icon_close = 2131492937;

    public static int icon_driver_head = 2131492938;

    public static int icon_help = 2131492939;

    public static int icon_loc_self = 2131492940;

    public static int icon_location = 2131492941;

    public static int icon_message = 2131492942;

    public static int icon_more = 2131492943;

    public static int icon_netcar = 2131492944;

    public static int icon_route_edit_flag_end = 2131492945;

    public static int icon_route_edit_flag_start = 2131492946;

    public static int icon_scan = 2131492947;

    public static int icon_scan_line = 2131492948;

    public static int icon_share = 2131492949;

    public static int icon_speaker = 2131492950;

    public static int icon_user = 2131492951;

    public static int img_scan_box = 2131492952;

    public static int ji = 2131492953;

    public static int jia = 2131492954;

    public static int jia1 = 2131492955;

    public static int jiantou = 2131492956;

    public static int jiantou1 = 2131492957;

    public static int jiayouzhan = 2131492958;

    public static int jinglao = 2131492959;

    public static int jinji = 2131492960;

    public static int kai = 2131492961;

    public static int kefu = 2131492962;

    public static int kuaiche = 2131492963;

    public static int kuan = 2131492964;

    public static int kuang = 2131492965;

    public static int kuang3 = 2131492966;

    public static int larkcloud_play = 2131492967;

    public static int left = 2131492968;

    public static int left1 = 2131492969;

    public static int left_arrow_white = 2131492970;

    public static int liaojie = 2131492971;

    public static int loc = 2131492972;

    public static int locpressed = 2131492973;

    public static int logo = 2131492974;

    public static int logo2 = 2131492975;

    public static int lvdian = 2131492976;

    public static int map_alr = 2131492977;

    public static int map_bg_tips_time = 2131492978;

    public static int map_icon_boarding_point = 2131492979;

    public static int map_widget_tips_down = 2131492980;

    public static int marker_circle_64 = 2131492981;

    public static int message = 2131492982;

    public static int navi_map_gps_locked = 2131492983;

    public static int no = 2131492984;

    public static int nonet = 2131492985;

    public static int now1 = 2131492986;

    public static int oc_black_list_phone = 2131492987;

    public static int operation_icon_alarm = 2131492988;

    public static int phone_bg = 2131492989;

    public static int poi_one_address_empty_add_address = 2131492990;

    public static int point_rect_icon = 2131492991;

    public static int q = 2131492992;

    public static int qianbao = 2131492993;

    public static int qiuzhu = 2131492994;

    public static int qiye = 2131492995;

    public static int qq = 2131492996;

    public static int qrcode = 2131492997;

    public static int quxiao = 2131492998;

    public static int right_arrow_gray = 2131492999;

    public static int route_commute_tip_bg = 2131493000;

    public static int route_end = 2131493001;

    public static int route_start = 2131493002;

    public static int safe = 2131493003;

    public static int safety = 2131493004;

    public static int safety_pre = 2131493005;

    public static int scan = 2131493006;

    public static int sg_driver_one_alarm = 2131493007;

    public static int sg_driver_travel_share = 2131493008;

    public static int sg_ic_safety_guard_shield = 2131493009;

    public static int shanchu = 2131493010;

    public static int shangcheng = 2131493011;

    public static int shangjian = 2131493012;

    public static int shaohua = 2131493013;

    public static int shaohua1 = 2131493014;

    public static int shezhi = 2131493015;

    public static int shijia = 2131493016;

    public static int shiming = 2131493017;

    public static int shiminghui = 2131493018;

    public static int shiyong = 2131493019;

    public static int shj = 2131493020;

    public static int shouji = 2131493021;

    public static int shouji1 = 2131493022;

    public static int shunfengche = 2131493023;

    public static int shurumima = 2131493024;

    public static int siji = 2131493025;

    public static int siji2 = 2131493026;

    public static int taxicar = 2131493027;

    public static int toast_msg = 2131493028;

    public static int toux = 2131493029;

    public static int touxiang = 2131493030;

    public static int touxiang1 = 2131493031;

    public static int touxiang2 = 2131493032;

    public static int tu = 2131493033;

    public static int tuijian = 2131493034;

    public static int tuoyuan = 2131493035;

    public static int tuoyuanwu = 2131493036;

    public static int tx = 2131493037;

    public static int user = 2131493038;

    public static int user_bg = 2131493039;

    public static int user_icon_msg = 2131493040;

    public static int user_icon_opinion = 2131493041;

    public static int user_icon_scan = 2131493042;

    public static int user_icon_service = 2131493043;

    public static int user_icon_set = 2131493044;

    public static int user_icon_trip = 2131493045;

    public static int vertical_bar_gray = 2131493046;

    public static int wancheng = 2131493047;

    public static int we = 2131493048;

    public static int weather_cloud = 2131493049;

    public static int weixinzhifu = 2131493050;

    public static int win = 2131493051;

    public static int xiajian = 2131493052;

    public static int xianshi = 2131493053;

    public static int xiaoxi = 2131493054;

    public static int xing = 2131493055;

    public static int xing1 = 2131493056;

    public static int xing1_huang = 2131493057;

    public static int xing1_hui = 2131493058;

    public static int xing2 = 2131493059;

    public static int xing3 = 2131493060;

    public static int xingcheng = 2131493061;

    public static int xingxing = 2131493062;

    public static int xingxing1 = 2131493063;

    public static int xinxi = 2131493064;

    public static int yanzheng_title = 2131493065;

    public static int yanzhengma = 2131493066;

    public static int yes = 2131493067;

    public static int yinyongka = 2131493068;

    public static int yuyue = 2131493069;

    public static int ywangtong = 2131493070;

    public static int zbao = 2131493071;

    public static int zhan = 2131493072;

    public static int zhifu = 2131493073;

    public static int zhifu1 = 2131493074;

    public static int zhifu2 = 2131493075;

    public static int zuche = 2131493076;
  }

  public static final class raw {
    private raw() {}

    public static int alert = 2131623936;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689499;

    public static int nothing_found = 2131689578;

    public static int setting_set = 2131689585;

    public static int timepick = 2131689599;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131755016;

    public static int MyEditText = 2131755252;

    public static int Transparent = 2131755532;

    public static int anim_menu_bottombar = 2131755740;

    public static int cb_test = 2131755741;

    public static int loading_dialog = 2131755744;

    public static int newPassword = 2131755742;

    public static int transparentFrameWindowStyle = 2131755743;
  }

  public static final class styleable {
    private styleable() {}

    public static int CommonTabLayout_tl_divider_color = 0;

    public static int CommonTabLayout_tl_divider_padding = 1;

    public static int CommonTabLayout_tl_divider_width = 2;

    public static int CommonTabLayout_tl_iconGravity = 3;

    public static int CommonTabLayout_tl_iconHeight = 4;

    public static int CommonTabLayout_tl_iconMargin = 5;

    public static int CommonTabLayout_tl_iconVisible = 6;

    public static int CommonTabLayout_tl_iconWidth = 7;

    public static int CommonTabLayout_tl_indicator_anim_duration = 8;

    public static int CommonTabLayout_tl_indicator_anim_enable = 9;

    public static int CommonTabLayout_tl_indicator_bounce_enable = 10;

    public static int CommonTabLayout_tl_indicator_color = 11;

    public static int CommonTabLayout_tl_indicator_corner_radius = 12;

    public static int CommonTabLayout_tl_indicator_gravity = 13;

    public static int CommonTabLayout_tl_indicator_height = 14;

    public static int CommonTabLayout_tl_indicator_margin_bottom = 15;

    public static int CommonTabLayout_tl_indicator_margin_left = 16;

    public static int CommonTabLayout_tl_indicator_margin_right = 17;

    public static int CommonTabLayout_tl_indicator_margin_top = 18;

    public static int CommonTabLayout_tl_indicator_style = 19;

    public static int CommonTabLayout_tl_indicator_width = 20;

    public static int CommonTabLayout_tl_tab_padding = 21;

    public static int CommonTabLayout_tl_tab_space_equal = 22;

    public static int CommonTabLayout_tl_tab_width = 23;

    public static int CommonTabLayout_tl_textAllCaps = 24;

    public static int CommonTabLayout_tl_textBold = 25;

    public static int CommonTabLayout_tl_textSelectColor = 26;

    public static int CommonTabLayout_tl_textUnselectColor = 27;

    public static int CommonTabLayout_tl_textsize = 28;

    public static int CommonTabLayout_tl_underline_color = 29;

    public static int CommonTabLayout_tl_underline_gravity = 30;

    public static int CommonTabLayout_tl_underline_height = 31;

    public static int MsgView_mv_backgroundColor = 0;

    public static int MsgView_mv_cornerRadius = 1;

    public static int MsgView_mv_isRadiusHalfHeight = 2;

    public static int MsgView_mv_isWidthHeightEqual = 3;

    public static int MsgView_mv_strokeColor = 4;

    public static int MsgView_mv_strokeWidth = 5;

    public static int RoundedImageView_android_scaleType = 0;

    public static int RoundedImageView_riv_border_color = 1;

    public static int RoundedImageView_riv_border_width = 2;

    public static int RoundedImageView_riv_corner_radius = 3;

    public static int RoundedImageView_riv_corner_radius_bottom_left = 4;

    public static int RoundedImageView_riv_corner_radius_bottom_right = 5;

    public static int RoundedImageView_riv_corner_radius_top_left = 6;

    public static int RoundedImageView_riv_corner_radius_top_right = 7;

    public static int RoundedImageView_riv_mutate_background = 8;

    public static int RoundedImageView_riv_oval = 9;

    public static int RoundedImageView_riv_tile_mode = 10;

    public static int RoundedImageView_riv_tile_mode_x = 11;

    public static int RoundedImageView_riv_tile_mode_y = 12;

    public static int SegmentTabLayout_tl_bar_color = 0;

    public static int SegmentTabLayout_tl_bar_stroke_color = 1;

    public static int SegmentTabLayout_tl_bar_stroke_width = 2;

    public static int SegmentTabLayout_tl_divider_color = 3;

    public static int SegmentTabLayout_tl_divider_padding = 4;

    public static int SegmentTabLayout_tl_divider_width = 5;

    public static int SegmentTabLayout_tl_indicator_anim_duration = 6;

    public static int SegmentTabLayout_tl_indicator_anim_enable = 7;

    public static int SegmentTabLayout_tl_indicator_bounce_enable = 8;

    public static int SegmentTabLayout_tl_indicator_color = 9;

    public static int SegmentTabLayout_tl_indicator_corner_radius = 10;

    public static int SegmentTabLayout_tl_indicator_height = 11;

    public static int SegmentTabLayout_tl_indicator_margin_bottom = 12;

    public static int SegmentTabLayout_tl_indicator_margin_left = 13;

    public static int SegmentTabLayout_tl_indicator_margin_right = 14;

    public static int SegmentTabLayout_tl_indicator_margin_top = 15;

    public static int SegmentTabLayout_tl_tab_padding = 16;

    public static int SegmentTabLayout_tl_tab_space_equal = 17;

    public static int SegmentTabLayout_tl_tab_width = 18;

    public static int SegmentTabLayout_tl_textAllCaps = 19;

    public static int SegmentTabLayout_tl_textBold = 20;

    public static int SegmentTabLayout_tl_textSelectColor = 21;

    public static int SegmentTabLayout_tl_textUnselectColor = 22;

    public static int SegmentTabLayout_tl_textsize = 23;

    public static int SlidingTabLayout_tl_divider_color = 0;

    public static int SlidingTabLayout_tl_divider_padding = 1;

    public static int SlidingTabLayout_tl_divider_width = 2;

    public static int SlidingTabLayout_tl_indicator_color = 3;

    public static int SlidingTabLayout_tl_indicator_corner_radius = 4;

    public static int SlidingTabLayout_tl_indicator_gravity = 5;

    public static int SlidingTabLayout_tl_indicator_height = 6;

    public static int SlidingTabLayout_tl_indicator_margin_bottom = 7;

    public static int SlidingTabLayout_tl_indicator_margin_left = 8;

    public static int SlidingTabLayout_tl_indicator_margin_right = 9;

    public static int SlidingTabLayout_tl_indicator_margin_top = 10;

    public static int SlidingTabLayout_tl_indicator_style = 11;

    public static int SlidingTabLayout_tl_indicator_width = 12;

    public static int SlidingTabLayout_tl_indicator_width_equal_title = 13;

    public static int SlidingTabLayout_tl_tab_padding = 14;

    public static int SlidingTabLayout_tl_tab_space_equal = 15;

    public static int SlidingTabLayout_tl_tab_width = 16;

    public static int SlidingTabLayout_tl_textAllCaps = 17;

    public static int SlidingTabLayout_tl_textBold = 18;

    public static int SlidingTabLayout_tl_textSelectColor = 19;

    public static int SlidingTabLayout_tl_textUnselectColor = 20;

    public static int SlidingTabLayout_tl_textsize = 21;

    public static int SlidingTabLayout_tl_underline_color = 22;

    public static int SlidingTabLayout_tl_underline_gravity = 23;

    public static int SlidingTabLayout_tl_underline_height = 24;

    public static int roundedimageview_border_inside_color = 0;

    public static int roundedimageview_border_outside_color = 1;

    public static int roundedimageview_border_thickness = 2;

    public static int[] CommonTabLayout = new int[] {
      2130903977, 2130903978, 2130903979, 2130903980,
      2130903981, 2130903982, 2130903983, 2130903984,
      2130903985, 2130903986, 2130903987, 2130903988,
      2130903989, 2130903990, 2130903991, 2130903992,
      2130903993, 2130903994, 2130903995, 2130903996,
      2130903997, 2130903999, 2130904000, 2130904001,
      2130904002, 2130904003, 2130904004, 2130904005,
      2130904006, 2130904007, 2130904008, 2130904009
    };

    public static int[] MsgView = new int[] {
      2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661
    };

    public static int[] RoundedImageView = new int[] {
      16843037, 2130903737, 2130903738, 2130903739,
      2130903740, 2130903741, 2130903742, 2130903743,
      2130903744, 2130903745, 2130903746, 2130903747,
      2130903748
    };

    public static int[] SegmentTabLayout = new int[] {
      2130903974, 2130903975, 2130903976, 2130903977,
      2130903978, 2130903979, 2130903985, 2130903986,
      2130903987, 2130903988, 2130903989, 2130903991,
      2130903992, 2130903993, 2130903994, 2130903995,
      2130903999, 2130904000, 2130904001, 2130904002,
      2130904003, 2130904004, 2130904005, 2130904006
    };

    public static int[] SlidingTabLayout = new int[] {
      2130903977, 2130903978, 2130903979, 2130903988,
      2130903989, 2130903990, 2130903991, 2130903992,
      2130903993, 2130903994, 2130903995, 2130903996,
      2130903997, 2130903998, 2130903999, 2130904000,
      2130904001, 2130904002, 2130904003, 2130904004,
      2130904005, 2130904006, 2130904007, 2130904008,
      2130904009
    };

    public static int[] roundedimageview = new int[] {
      2130903130, 2130903131, 2130903132
    };
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2131886081;

    public static int provider_paths = 2131886082;
  }
}
