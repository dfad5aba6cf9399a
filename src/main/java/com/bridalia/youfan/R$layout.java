/*
 * Holds a fixed table of 300 named int constants, one per layout entry, plus an empty constructor
 * and nothing else. The values begin at 2130903040 on the first field and rise by exactly one with
 * each field in declaration order, ending at 2130903339, so no two fields in this class share a
 * value. Callers read a field by name and use the number it holds. Nothing here can change after
 * loading, so there is no shared state and no order in which members must be used.
 */
package com.bridalia.youfan;

/**
 * Declared final so it cannot be subclassed. Every member is a static constant, so the class
 * serves only as a namespace for names and numbers. Reading one of these fields needs no instance.
 * Under Java rules it does not even start this class's initialisation, because the value is copied
 * into the reading code.
 */
public final class R$layout {
    /**
     * Each field is a constant variable: a static final primitive set from a literal. Code that
     * refers to it compiles the number itself into its own class file and does not look the field
     * up at run time. Changing a value here therefore reaches an already compiled caller only
     * after that caller is rebuilt; until then it keeps the old number.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    public static final int activity_chat = 2130903065;
    /**
     * A field's position in the sequence can be recovered from its value. activity_main is
     * 2130903066. Subtracting the first value, 2130903040, gives 26, so it is the twenty-seventh
     * field counting abc_action_bar_title_item as offset 0.
     */
    public static final int activity_main = 2130903066;
    public static final int activity_photo_pager = 2130903067;
    public static final int activity_photo_picker = 2130903068;
    public static final int activity_show_big_image = 2130903069;
    public static final int add_telephone_enable = 2130903070;
    public static final int add_telephone_friend = 2130903071;
    public static final int add_telephone_search_result = 2130903072;
    public static final int alert_dialog = 2130903073;
    public static final int binding_password = 2130903074;
    public static final int binding_phone = 2130903075;
    public static final int choose_griditem = 2130903076;
    public static final int city_item = 2130903077;
    public static final int city_pop_window = 2130903078;
    public static final int commom_back_btn = 2130903079;
    public static final int common_head_top = 2130903080;
    public static final int constellation_pop_window = 2130903081;
    public static final int context_menu_for_image = 2130903082;
    public static final int context_menu_for_text = 2130903083;
    public static final int context_menu_for_video = 2130903084;
    public static final int context_menu_for_voice = 2130903085;
    /**
     * The five design_navigation constants take the unbroken run 2130903086 to 2130903090, ending
     * with design_navigation_menu. As in the rest of the table, each value follows only from where
     * the field sits in the sequence, not from anything in its name.
     */
    public static final int design_navigation_item = 2130903086;
    public static final int design_navigation_item_header = 2130903087;
    public static final int design_navigation_item_separator = 2130903088;
    public static final int design_navigation_item_subheader = 2130903089;
    public static final int design_navigation_menu = 2130903090;
    public static final int dinner_comment_info = 2130903091;
    public static final int dinner_comment_info_item = 2130903092;
    public static final int dinner_include_host = 2130903093;
    public static final int dinner_include_left = 2130903094;
    public static final int dinner_include_left_new = 2130903095;
    public static final int dinner_item_picture = 2130903096;
    public static final int dinner_item_picture_cai = 2130903097;
    public static final int dinner_item_picture_cai_new = 2130903098;
    public static final int dinner_item_picture_viewpager = 2130903099;
    public static final int dinner_main_item = 2130903100;
    public static final int dinner_my_order_info = 2130903101;
    public static final int dinner_my_order_item = 2130903102;
    public static final int dinner_party_notice_activity = 2130903103;
    public static final int dinner_sendcomment = 2130903104;
    public static final int dinner_talbe_info = 2130903105;
    public static final int dinneractivity_info = 2130903106;
    public static final int dinneractivity_info_item = 2130903107;
    public static final int dinneractivity_info_item2 = 2130903108;
    public static final int dinneractivity_info_new = 2130903109;
    public static final int dinneractivity_main = 2130903110;
    public static final int dinneractivity_my_order = 2130903111;
    public static final int dinneractivity_order = 2130903112;
    public static final int dinneractivity_order_new = 2130903113;
    public static final int dinneractivity_purchase_success = 2130903114;
    public static final int dinneractivity_table_order = 2130903115;
    public static final int dinneractivity_table_release = 2130903116;
    public static final int dinneractivity_table_schedule = 2130903117;
    public static final int dinnerparty_map_info_activity = 2130903118;
    public static final int event_activity_xuzhi = 2130903119;
    public static final int event_day_item = 2130903120;
    public static final int event_day_popwindow = 2130903121;
    public static final int event_info_item = 2130903122;
    public static final int event_info_item2 = 2130903123;
    public static final int event_info_menu_content_text = 2130903124;
    public static final int event_info_menu_title_text = 2130903125;
    public static final int event_info_point_text = 2130903126;
    public static final int event_order_info_friend_item = 2130903127;
    public static final int event_xuzhi = 2130903128;
    public static final int expression_gridview = 2130903129;
    public static final int fanbao = 2130903130;
    public static final int fragment_activity_main = 2130903131;
    public static final int fragment_activity_main_base = 2130903132;
    public static final int fragment_host_message_center = 2130903133;
    public static final int fragment_image_pager = 2130903134;
    public static final int fragment_message_center = 2130903135;
    public static final int fragment_message_notification = 2130903136;
    public static final int fragment_photo_picker = 2130903137;
    /**
     * Every value is a compile-time constant and each one is distinct, so any of these identifiers
     * can appear together as case labels of one switch statement. If two fields were ever given
     * the same number, a switch naming both would fail to compile with a duplicate case label; it
     * would not silently take one branch.
     */
    public static final int fragment_type_or = 2130903138;
    public static final int friend_attention_host_item = 2130903139;
    public static final int friend_dinner_item = 2130903140;
    public static final int friend_dinner_item_no_name = 2130903141;
    public static final int friend_info = 2130903142;
    public static final int friend_request_item = 2130903143;
    public static final int group_friend_item = 2130903144;
    public static final int group_friend_list = 2130903145;
    public static final int group_info = 2130903146;
    public static final int group_info_item = 2130903147;
    public static final int group_info_item_host = 2130903148;
    public static final int group_info_item_kefu = 2130903149;
    public static final int guide_pages = 2130903150;
    public static final int headtop = 2130903151;
    public static final int home_ad = 2130903152;
    public static final int home_ad_info = 2130903153;
    public static final int home_city_pop = 2130903154;
    public static final int home_collection_toast = 2130903155;
    public static final int home_item = 2130903156;
    public static final int home_menu_sort_pop = 2130903157;
    public static final int home_menu_sort_right = 2130903158;
    public static final int home_menu_sort_right_or = 2130903159;
    public static final int home_menu_sort_right_or_item = 2130903160;
    public static final int home_sai_textview = 2130903161;
    public static final int home_theme = 2130903162;
    public static final int home_top_banner = 2130903163;
    public static final int home_type_popwindow = 2130903164;
    /**
     * The three numbered host_apply_table constants are adjacent. host_apply_table1 plus 1 equals
     * host_apply_table2, and plus 2 equals host_apply_table3. That relation comes only from their
     * neighbouring positions in this table, not from the digits at the end of their names.
     */
    public static final int host_apply_table1 = 2130903165;
    public static final int host_apply_table2 = 2130903166;
    public static final int host_apply_table3 = 2130903167;
    public static final int host_event_include_left = 2130903168;
    public static final int host_event_info = 2130903169;
    public static final int host_event_info_new = 2130903170;
    public static final int host_info = 2130903171;
    public static final int host_info_add_photo = 2130903172;
    public static final int host_info_add_photo_item = 2130903173;
    public static final int host_info_add_photo_page = 2130903174;
    public static final int host_info_attention = 2130903175;
    public static final int host_info_modify = 2130903176;
    public static final int host_online = 2130903177;
    public static final int host_order_table_info = 2130903178;
    public static final int host_table_schedule = 2130903179;
    public static final int host_word_info = 2130903180;
    public static final int how_be_host_event = 2130903181;
    public static final int image_grid_fragment = 2130903182;
    public static final int in_dinner_activity = 2130903183;
    public static final int in_dinner_activity_new = 2130903184;
    public static final int include_viewpager = 2130903185;
    public static final int item_directory = 2130903186;
    public static final int item_pager = 2130903187;
    public static final int item_photo = 2130903188;
    public static final int layout_snackbar = 2130903189;
    public static final int layout_snackbar_include = 2130903190;
    public static final int letter_list_item = 2130903191;
    public static final int loading_dialog = 2130903192;
    /**
     * login is 2130903193 and login_new is 2130903196. They differ by three rather than one,
     * because login_and_register and login_dialog take the two values in between. A name and its
     * _new variant therefore need not be numeric neighbours.
     */
    public static final int login = 2130903193;
    public static final int login_and_register = 2130903194;
    public static final int login_dialog = 2130903195;
    public static final int login_new = 2130903196;
    public static final int logout_actionsheet = 2130903197;
    public static final int main_activity_or = 2130903198;
    public static final int main_activity_titlebar = 2130903199;
    public static final int main_activity_titlebar_or = 2130903200;
    public static final int main_menu_table_area = 2130903201;
    public static final int main_menu_table_area_item_left = 2130903202;
    public static final int main_menu_table_area_item_right = 2130903203;
    public static final int main_menu_table_filter = 2130903204;
    public static final int main_menu_table_use_pop = 2130903205;
    public static final int message_chat = 2130903206;
    public static final int message_notice = 2130903207;
    public static final int modify_host_word = 2130903208;
    public static final int month = 2130903209;
    public static final int my_attention = 2130903210;
    public static final int my_attention_host_item = 2130903211;
    public static final int my_schedule_item = 2130903212;
    public static final int notification_media_action = 2130903213;
    public static final int notification_media_cancel_action = 2130903214;
    public static final int notification_template_big_media = 2130903215;
    public static final int notification_template_big_media_narrow = 2130903216;
    public static final int notification_template_lines = 2130903217;
    public static final int notification_template_media = 2130903218;
    public static final int notification_template_part_chronometer = 2130903219;
    public static final int notification_template_part_time = 2130903220;
    public static final int notification_view = 2130903221;
    public static final int order_cacel_transfer_popup_window = 2130903222;
    public static final int order_free_pop_window = 2130903223;
    public static final int order_info_friend_item = 2130903224;
    public static final int order_pay_pop_window = 2130903225;
    public static final int order_share_popup_window = 2130903226;
    public static final int order_transfer_popup_window = 2130903227;
    public static final int other_city = 2130903228;
    public static final int other_city_popwindow = 2130903229;
    public static final int pay_attation_popup_window = 2130903230;
    /**
     * The smallest value in the class is 2130903040 and every value is positive. Zero, or any
     * negative int, can therefore be told apart from all of these constants as a value that names
     * none of them.
     */
    public static final int pull_to_refresh_header_horizontal = 2130903231;
    public static final int pull_to_refresh_header_vertical = 2130903232;
    public static final int recommend_event_item = 2130903233;
    public static final int recommend_friend_item = 2130903234;
    public static final int recommend_head = 2130903235;
    public static final int recommend_host_item = 2130903236;
    public static final int recovery_password = 2130903237;
    public static final int recovery_password_reset = 2130903238;
    public static final int reg_complete_info = 2130903239;
    public static final int register = 2130903240;
    public static final int register_new = 2130903241;
    /**
     * The eighteen row_ entries, from row_chat_history through row_sent_voice_call, occupy the
     * unbroken run 2130903242 to 2130903259. A test for whether a value lies in that run matches
     * exactly these fields and no other field of this table.
     */
    public static final int row_chat_history = 2130903242;
    public static final int row_chat_history_deft = 2130903243;
    public static final int row_expression = 2130903244;
    public static final int row_received_file = 2130903245;
    public static final int row_received_location = 2130903246;
    public static final int row_received_menu = 2130903247;
    public static final int row_received_message = 2130903248;
    public static final int row_received_picture = 2130903249;
    public static final int row_received_video = 2130903250;
    public static final int row_received_video_call = 2130903251;
    public static final int row_received_voice = 2130903252;
    public static final int row_received_voice_call = 2130903253;
    public static final int row_sent_message = 2130903254;
    public static final int row_sent_picture = 2130903255;
    public static final int row_sent_video = 2130903256;
    public static final int row_sent_video_call = 2130903257;
    public static final int row_sent_voice = 2130903258;
    public static final int row_sent_voice_call = 2130903259;
    public static final int search_dinner = 2130903260;
    public static final int search_dinner_header = 2130903261;
    public static final int search_dinner_item = 2130903262;
    public static final int search_dinner_result = 2130903263;
    public static final int search_dinner_title = 2130903264;
    public static final int search_friend_result_item = 2130903265;
    /**
     * The fields are primitive int, so comparing two of them with == compares the numbers
     * directly. Once they are boxed to Integer, for example by being stored in a collection, ==
     * compares references instead. Values this large fall outside the small cached range of -128
     * to 127, so boxed equality needs equals rather than ==.
     */
    public static final int select_dialog_item_material = 2130903266;
    public static final int select_dialog_multichoice_material = 2130903267;
    public static final int select_dialog_singlechoice_material = 2130903268;
    public static final int share_pop_window = 2130903269;
    public static final int support_simple_spinner_dropdown_item = 2130903270;
    public static final int table_friend_item = 2130903271;
    public static final int table_friend_list = 2130903272;
    public static final int table_include_host = 2130903273;
    public static final int table_my_order_info = 2130903274;
    public static final int table_order_notice_pop = 2130903275;
    public static final int table_other_service = 2130903276;
    public static final int table_party_notice_activity = 2130903277;
    public static final int table_pay_order = 2130903278;
    public static final int table_price = 2130903279;
    public static final int table_schedule_pop_window = 2130903280;
    public static final int table_true_name_pop = 2130903281;
    public static final int table_xuzhi = 2130903282;
    public static final int telephone_friend_list = 2130903283;
    public static final int telephone_friend_list_item1 = 2130903284;
    public static final int telephone_friend_list_item2 = 2130903285;
    public static final int telephone_region = 2130903286;
    public static final int telephone_region_item1 = 2130903287;
    public static final int telephone_region_item2 = 2130903288;
    public static final int theme_event_list_info_head = 2130903289;
    public static final int theme_event_list_info_item = 2130903290;
    public static final int time_ssquare = 2130903291;
    public static final int toolbar = 2130903292;
    public static final int umeng_common_download_notification = 2130903293;
    public static final int umeng_update_dialog = 2130903294;
    public static final int user_attention_host = 2130903295;
    public static final int user_center_my_order = 2130903296;
    public static final int user_consumption_ranking = 2130903297;
    public static final int user_coupon = 2130903298;
    public static final int user_coupon_item = 2130903299;
    public static final int user_favorite_new_item = 2130903300;
    public static final int user_feed_back = 2130903301;
    public static final int user_friend_add = 2130903302;
    public static final int user_host_order = 2130903303;
    public static final int user_host_order_item = 2130903304;
    public static final int user_info_background_img_pop = 2130903305;
    public static final int user_invite = 2130903306;
    public static final int user_order_tips_pop = 2130903307;
    public static final int user_ranking_item = 2130903308;
    public static final int user_recommed_friends = 2130903309;
    public static final int user_recommed_host = 2130903310;
    public static final int user_setting = 2130903311;
    public static final int user_switch_loading = 2130903312;
    public static final int user_unatention_host_pop = 2130903313;
    /**
     * The fields are public and static, so they can also be read by name through reflection.
     * Calling getField("login") on this class and then getInt(null) yields 2130903193. A name that
     * is not declared here throws NoSuchFieldException rather than returning a default value.
     */
    public static final int useractivity_about_youfan = 2130903314;
    public static final int useractivity_comment = 2130903315;
    public static final int useractivity_dinner_item = 2130903316;
    public static final int useractivity_dinner_past_item = 2130903317;
    public static final int useractivity_favorite_dinner_item = 2130903318;
    public static final int useractivity_friend_info = 2130903319;
    public static final int useractivity_friend_item = 2130903320;
    public static final int useractivity_friend_list = 2130903321;
    public static final int useractivity_how_be_host = 2130903322;
    public static final int useractivity_modify_taboos = 2130903323;
    public static final int useractivity_publish_dinner_item = 2130903324;
    public static final int useractivity_to_be_host = 2130903325;
    public static final int useractivity_to_be_host_success = 2130903326;
    /**
     * Even the largest values fit a positive int with room to spare. Integer.MAX_VALUE,
     * 2147483647, minus the last value, 2130903339, leaves 16580308. Ordinary int arithmetic on
     * these constants, such as subtracting one from another to measure distance, cannot wrap
     * around.
     */
    public static final int useractivity_user_center = 2130903327;
    public static final int useractivity_user_center_new = 2130903328;
    public static final int useractivity_user_describe_modify = 2130903329;
    public static final int useractivity_user_dinner = 2130903330;
    public static final int useractivity_user_favorite_dinner = 2130903331;
    public static final int useractivity_user_host_center_new = 2130903332;
    public static final int useractivity_user_info = 2130903333;
    public static final int useractivity_user_info_head_img_pop_window = 2130903334;
    public static final int useractivity_user_info_modify = 2130903335;
    public static final int useractivity_user_modify_password = 2130903336;
    public static final int useractivity_user_modify_phone = 2130903337;
    public static final int week = 2130903338;
    /**
     * you_fan_kl is the last field, at 2130903339, offset 299 from the first, which matches the
     * count of 300 entries. Any int above it or below 2130903040 is not one of this class's
     * constants.
     */
    public static final int you_fan_kl = 2130903339;

    /**
     * Public, takes no arguments and does nothing. Every field is static, so an instance made
     * through this constructor carries no data of its own, and reads go through the class name.
     */
    public R$layout() {
    }
}
