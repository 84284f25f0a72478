package com.pelvelix.translator.voice.translate.dictionary;

public final class R {
    public static final class anim {
        public static int zoom_in_out = 2130772023;

        private anim() {
        }
    }

    public static final class attr {
        public static int gnt_template_type = 2130903619;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int gnt_ad_green = 2131034226;
        public static int gnt_black = 2131034227;
        public static int gnt_blue = 2131034228;
        public static int gnt_gray = 2131034229;
        public static int gnt_green = 2131034230;
        public static int gnt_outline = 2131034231;
        public static int gnt_red = 2131034232;
        public static int gnt_test_background_color = 2131034233;
        public static int gnt_test_background_color_2 = 2131034234;
        public static int gnt_white = 2131034235;
        public static int ic_launcher_background = 2131034239;
        public static int purple_200 = 2131034963;
        public static int purple_500 = 2131034964;
        public static int purple_700 = 2131034965;
        public static int teal_200 = 2131034981;
        public static int teal_700 = 2131034982;
        public static int white = 2131035003;

        private color() {
        }
    }

    public static final class dimen {
        public static int gnt_ad_indicator_bar_height = 2131099798;
        public static int gnt_ad_indicator_bottom_margin = 2131099799;
        public static int gnt_ad_indicator_height = 2131099800;
        public static int gnt_ad_indicator_text_size = 2131099801;
        public static int gnt_ad_indicator_top_margin = 2131099802;
        public static int gnt_ad_indicator_width = 2131099803;
        public static int gnt_default_margin = 2131099804;
        public static int gnt_media_view_weight = 2131099805;
        public static int gnt_medium_cta_button_height = 2131099806;
        public static int gnt_medium_template_bottom_weight = 2131099807;
        public static int gnt_medium_template_top_weight = 2131099808;
        public static int gnt_no_margin = 2131099809;
        public static int gnt_no_size = 2131099810;
        public static int gnt_small_cta_button_height = 2131099811;
        public static int gnt_small_margin = 2131099812;
        public static int gnt_text_row_weight = 2131099813;
        public static int gnt_text_size_large = 2131099814;
        public static int gnt_text_size_small = 2131099815;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad_button = 2131165361;
        public static int arrow_ic_ic = 2131165365;
        public static int ask_ai = 2131165366;
        public static int back_camera = 2131165369;
        public static int back_ic = 2131165370;
        public static int baseline_auto_awesome_24 = 2131165371;
        public static int baseline_camera = 2131165372;
        public static int baseline_chat_24 = 2131165373;
        public static int baseline_chat_bubble_24 = 2131165374;
        public static int baseline_emoji_objects_24 = 2131165375;
        public static int baseline_file_translate = 2131165376;
        public static int baseline_flash_off_24 = 2131165377;
        public static int baseline_flash_on_24 = 2131165378;
        public static int baseline_flip_camera_ios_24 = 2131165379;
        public static int baseline_history_24 = 2131165380;
        public static int baseline_menu_book_24 = 2131165381;
        public static int baseline_other_houses_24 = 2131165382;
        public static int baseline_prounci = 2131165383;
        public static int baseline_settings_24 = 2131165384;
        public static int baseline_swap_horiz_24 = 2131165385;
        public static int baseline_transcribe = 2131165386;
        public static int baseline_translate_24 = 2131165387;
        public static int baseline_web_24 = 2131165388;
        public static int baseline_workspace_premium_24 = 2131165389;
        public static int bg_rounded_card = 2131165390;
        public static int camera = 2131165399;
        public static int capture_ic = 2131165400;
        public static int dictionary = 2131165427;
        public static int dictionarybaseline_menu_book_24 = 2131165428;
        public static int double_arrow_up_down = 2131165429;
        public static int exit_image = 2131165431;
        public static int flash_off_ic = 2131165432;
        public static int gallery = 2131165433;
        public static int gnt_outline_shape = 2131165434;
        public static int gnt_rounded_corners_shape = 2131165435;
        public static int group_9125 = 2131165438;
        public static int group_9531 = 2131165439;
        public static int ic_application = 2131165440;
        public static int ic_copy = 2131165451;
        public static int ic_cross = 2131165452;
        public static int ic_flash_light = 2131165453;
        public static int ic_flash_light_off = 2131165454;
        public static int ic_home = 2131165456;
        public static int ic_home_main = 2131165457;
        public static int ic_launcher_background = 2131165459;
        public static int ic_launcher_foreground = 2131165460;
        public static int ic_next = 2131165468;
        public static int ic_paste = 2131165469;
        public static int ic_pick_camera_image = 2131165470;
        public static int ic_premium = 2131165471;
        public static int ic_rate = 2131165472;
        public static int ic_reboot = 2131165473;
        public static int ic_robot = 2131165474;
        public static int ic_search = 2131165477;
        public static int ic_settings = 2131165479;
        public static int ic_share = 2131165480;
        public static int ic_sound = 2131165481;
        public static int ic_stars = 2131165482;
        public static int ic_update_app = 2131165483;
        public static int ic_voice = 2131165484;
        public static int image_upload = 2131165486;
        public static int language_af = 2131165488;
        public static int language_af_svg = 2131165489;
        public static int language_ak_svg = 2131165490;
        public static int language_am_svg = 2131165491;
        public static int language_ar_iq_svg = 2131165492;
        public static int language_ar_svg = 2131165493;
        public static int language_ay_svg = 2131165494;
        public static int language_az_svg = 2131165495;
        public static int language_be_svg = 2131165496;
        public static int language_bg_svg = 2131165497;
        public static int language_bho_svg = 2131165498;
        public static int language_bi_svg = 2131165499;
        public static int language_bm_svg = 2131165500;
        public static int language_bn_svg = 2131165501;
        public static int language_bs_svg = 2131165502;
        public static int language_ca_svg = 2131165503;
        public static int language_ceb_svg = 2131165504;
        public static int language_ch_svg = 2131165505;
        public static int language_chm_svg = 2131165506;
        public static int language_co_svg = 2131165507;
        public static int language_cs_svg = 2131165508;
        public static int language_cy_svg = 2131165509;
        public static int language_da_svg = 2131165510;
        public static int language_de_svg = 2131165511;
        public static int language_dv_svg = 2131165512;
        public static int language_dz_svg = 2131165513;
        public static int language_el_svg = 2131165514;
        public static int language_en_au_svg = 2131165515;
        public static int language_en_ca_svg = 2131165516;
        public static int language_en_in_svg = 2131165517;
        public static int language_en_ng_svg = 2131165518;
        public static int language_en_nz_svg = 2131165519;
        public static int language_en_svg = 2131165520;
        public static int language_en_us_svg = 2131165521;
        public static int language_en_za_svg = 2131165522;
        public static int language_es_svg = 2131165523;
        public static int language_et_svg = 2131165524;
        public static int language_eu_svg = 2131165525;
        public static int language_fa_svg = 2131165526;
        public static int language_fi_svg = 2131165527;
        public static int language_fil_svg = 2131165528;
        public static int language_fj_svg = 2131165529;
        public static int language_fo_svg = 2131165530;
        public static int language_fr_svg = 2131165531;
        public static int language_ga_svg = 2131165532;
        public static int language_gd_svg = 2131165533;
        public static int language_gl_svg = 2131165534;
        public static int language_gn_svg = 2131165535;
        public static int language_gu_svg = 2131165536;
        public static int language_gv_svg = 2131165537;
        public static int language_ha_svg = 2131165538;
        public static int language_haw_svg = 2131165539;
        public static int language_he_svg = 2131165540;
        public static int language_hi_svg = 2131165541;
        public static int language_ho_svg = 2131165542;
        public static int language_hr_svg = 2131165543;
        public static int language_ht_svg = 2131165544;
        public static int language_hu_svg = 2131165545;
        public static int language_hy_svg = 2131165546;
        public static int language_id_svg = 2131165547;
        public static int language_ig_svg = 2131165548;
        public static int language_ilo_svg = 2131165549;
        public static int language_it_svg = 2131165550;
        public static int language_ja_svg = 2131165551;
        public static int language_jv_svg = 2131165552;
        public static int language_ka_svg = 2131165553;
        public static int language_kk_svg = 2131165554;
        public static int language_kl_svg = 2131165555;
        public static int language_km_svg = 2131165556;
        public static int language_kn_svg = 2131165557;
        public static int language_ko_svg = 2131165558;
        public static int language_kri_svg = 2131165559;
        public static int language_ku_svg = 2131165560;
        public static int language_ky_svg = 2131165561;
        public static int language_l_as_svg = 2131165562;
        public static int language_l_is_svg = 2131165563;
        public static int language_la_svg = 2131165564;
        public static int language_lb_svg = 2131165565;
        public static int language_lg_svg = 2131165566;
        public static int language_ln_svg = 2131165567;
        public static int language_lo_svg = 2131165568;
        public static int language_lt_svg = 2131165569;
        public static int language_lu_svg = 2131165570;
        public static int language_lv_svg = 2131165571;
        public static int language_mg_svg = 2131165572;
        public static int language_mh_svg = 2131165573;
        public static int language_mi_svg = 2131165574;
        public static int language_mk_svg = 2131165575;
        public static int language_ml_svg = 2131165576;
        public static int language_mn_svg = 2131165577;
        public static int language_mr_svg = 2131165578;
        public static int language_mrj_svg = 2131165579;
        public static int language_ms_svg = 2131165580;
        public static int language_mt_svg = 2131165581;
        public static int language_my_svg = 2131165582;
        public static int language_na_svg = 2131165583;
        public static int language_nb_svg = 2131165584;
        public static int language_nd_svg = 2131165585;
        public static int language_ne_svg = 2131165586;
        public static int language_nl_svg = 2131165587;
        public static int language_nn_svg = 2131165588;
        public static int language_no_svg = 2131165589;
        public static int language_nr_svg = 2131165590;
        public static int language_ny_svg = 2131165591;
        public static int language_pa_svg = 2131165592;
        public static int language_pap_svg = 2131165593;
        public static int language_pl_svg = 2131165594;
        public static int language_ps_svg = 2131165595;
        public static int language_pt_br_svg = 2131165596;
        public static int language_pt_svg = 2131165597;
        public static int language_qu_svg = 2131165598;
        public static int language_rn_svg = 2131165599;
        public static int language_ro_svg = 2131165600;
        public static int language_ru_svg = 2131165601;
        public static int language_rw_svg = 2131165602;
        public static int language_sd_svg = 2131165603;
        public static int language_sg_svg = 2131165604;
        public static int language_si_svg = 2131165605;
        public static int language_sk_svg = 2131165606;
        public static int language_sl_svg = 2131165607;
        public static int language_sm_svg = 2131165608;
        public static int language_sn_svg = 2131165609;
        public static int language_so_svg = 2131165610;
        public static int language_sq_svg = 2131165611;
        public static int language_sr_svg = 2131165612;
        public static int language_ss_svg = 2131165613;
        public static int language_st_svg = 2131165614;
        public static int language_su_svg = 2131165615;
        public static int language_sv_svg = 2131165616;
        public static int language_sw_svg = 2131165617;
        public static int language_ta_svg = 2131165618;
        public static int language_te_svg = 2131165619;
        public static int language_tg_svg = 2131165620;
        public static int language_th_svg = 2131165621;
        public static int language_tk_svg = 2131165622;
        public static int language_tl_svg = 2131165623;
        public static int language_tn_svg = 2131165624;
        public static int language_to_svg = 2131165625;
        public static int language_tr_svg = 2131165626;
        public static int language_ty_svg = 2131165627;
        public static int language_uk_svg = 2131165628;
        public static int language_ur_svg = 2131165629;
        public static int language_uz_svg = 2131165630;
        public static int language_vi_svg = 2131165631;
        public static int language_xh_svg = 2131165632;
        public static int language_xx_svg = 2131165633;
        public static int language_yi_svg = 2131165634;
        public static int language_yo_svg = 2131165635;
        public static int language_yua_svg = 2131165636;
        public static int language_zh_svg = 2131165637;
        public static int language_zh_tw_svg = 2131165638;
        public static int language_zu_svg = 2131165639;
        public static int live_ic_icon = 2131165640;
        public static int loader_anim = 2131165641;
        public static int security = 2131165870;
        public static int shutter_camera = 2131165871;
        public static int smart_dictionary = 2131165872;
        public static int splash_icon = 2131165873;
        public static int splash_image = 2131165874;
        public static int templogo = 2131165875;
        public static int text_translation = 2131165877;
        public static int translate_files = 2131165880;
        public static int translate_websites = 2131165881;
        public static int vip_features = 2131165970;
        public static int voice_1 = 2131165971;
        public static int voice_2 = 2131165972;
        public static int voice_recorder = 2131165973;
        public static int webcam = 2131165974;

        private drawable() {
        }
    }

    public static final class font {
        public static int ur_italic = 2131230720;
        public static int urbanist = 2131230721;
        public static int urbold = 2131230722;

        private font() {
        }
    }

    public static final class id {
        public static int ad_choices_view = 2131296329;
        public static int ad_label = 2131296330;
        public static int background = 2131296352;
        public static int body = 2131296360;
        public static int cameraButton = 2131296378;
        public static int compose_view = 2131296403;
        public static int cta = 2131296420;
        public static int flashButton = 2131296497;
        public static int guideLineSplash = 2131296513;
        public static int icon = 2131296528;
        public static int imageViewIcon = 2131296536;
        public static int media_view = 2131296775;
        public static int my_template = 2131296810;
        public static int my_templatev = 2131296811;
        public static int native_ad_view = 2131296812;
        public static int primary = 2131296874;
        public static int rating_bar = 2131296878;
        public static int scanButton = 2131296898;
        public static int secondary = 2131296915;
        public static int secondary_container = 2131296916;
        public static int tv = 2131297009;
        public static int tvFooterLoadingAd = 2131297010;
        public static int tvFooterPowered = 2131297011;
        public static int tvFooterPoweredDes = 2131297012;
        public static int tv_app_name = 2131297013;
        public static int viewFinder = 2131297021;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_camera = 2131492892;
        public static int activity_splash = 2131492893;
        public static int gnt_medium_template_view = 2131492916;
        public static int gnt_medium_template_view2 = 2131492917;
        public static int gnt_small_template_view = 2131492918;
        public static int gnt_small_template_view2 = 2131492919;
        public static int template_small = 2131493035;
        public static int template_small2 = 2131493036;
        public static int template_view = 2131493037;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int _130_languages_support = 2131886080;
        public static int ads_free_experience = 2131886108;
        public static int ads_free_pre = 2131886109;
        public static int ai_translate_1 = 2131886110;
        public static int ai_translation = 2131886111;
        public static int ai_translator = 2131886112;
        public static int aitools = 2131886113;
        public static int all_history_will_be_deleted = 2131886114;
        public static int and_many_more = 2131886115;
        public static int antonyms = 2131886117;
        public static int app_id = 2131886118;
        public static int app_language = 2131886119;
        public static int app_name = 2131886120;
        public static int app_name_gemini = 2131886121;
        public static int app_open_ads_id = 2131886122;
        public static int app_theme = 2131886123;
        public static int ask_google_ai = 2131886125;
        public static int ask_gpt_text = 2131886126;
        public static int ask_me_anythings = 2131886127;
        public static int camera = 2131886141;
        public static int camera_object = 2131886142;
        public static int camera_record_external_storage_permissions = 2131886143;
        public static int camera_trans = 2131886144;
        public static int camera_translation = 2131886145;
        public static int camera_translation_2 = 2131886146;
        public static int cancel_anytime_before_the_trial_ends_to_avoid_being_charged = 2131886150;
        public static int cancel_anytime_terms = 2131886151;
        public static int cancel_subscription = 2131886152;
        public static int capture = 2131886153;
        public static int center_camera_for_text_scan = 2131886154;
        public static int change_pp_theme = 2131886155;
        public static int chat_trans = 2131886159;
        public static int check_out_this_cool_app = 2131886160;
        public static int choose_a_file_pick_the_document_from_your_device = 2131886161;
        public static int choose_language = 2131886162;
        public static int clear_all_history = 2131886163;
        public static int clear_all_history_Toast = 2131886164;
        public static int click_to_pick_file = 2131886166;
        public static int closing_app_dialog_description = 2131886169;
        public static int closing_app_dialog_title = 2131886170;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886171;
        public static int copy_output = 2131886190;
        public static int copy_translated_text_to_clipboard = 2131886192;
        public static int crop_edit_image = 2131886193;
        public static int daily_chat_with_ai_limit = 2131886195;
        public static int dark_theme = 2131886196;
        public static int default_notification_channel_id = 2131886198;
        public static int default_theme = 2131886200;
        public static int default_web_client_id = 2131886201;
        public static int delete_single_item_Toast = 2131886203;
        public static int delete_single_item_history = 2131886204;
        public static int details = 2131886205;
        public static int detect_translate_object = 2131886206;
        public static int diamond_plan_pre = 2131886207;
        public static int dic_Search_word = 2131886208;
        public static int dic_language_txt = 2131886209;
        public static int dicacti = 2131886210;
        public static int dict = 2131886211;
        public static int dictionary = 2131886212;
        public static int email_link = 2131886231;
        public static int enter_text = 2131886232;
        public static int enter_website_url = 2131886233;
        public static int feed_back = 2131886244;
        public static int feedback2 = 2131886245;
        public static int feedback_email = 2131886246;
        public static int fetching_text = 2131886247;
        public static int file = 2131886248;
        public static int file_history_tab = 2131886249;
        public static int file_trans = 2131886250;
        public static int file_translation = 2131886251;
        public static int file_translation_1 = 2131886252;
        public static int firebase_database_url = 2131886253;
        public static int free_dictionary_pre = 2131886254;
        public static int free_limit_reached = 2131886255;
        public static int gallery = 2131886256;
        public static int gallery_1 = 2131886257;
        public static int gcm_defaultSenderId = 2131886258;
        public static int gdpr_form_setting = 2131886259;
        public static int general = 2131886260;
        public static int general_Settiongs = 2131886261;
        public static int get_from_cam_btn = 2131886262;
        public static int get_from_gallery_btn = 2131886263;
        public static int gold_plan_pre = 2131886264;
        public static int google_api_key = 2131886265;
        public static int google_app_id = 2131886266;
        public static int google_crash_reporting_api_key = 2131886267;
        public static int google_storage_bucket = 2131886268;
        public static int gpt_translate_into = 2131886269;
        public static int history_detail = 2131886271;
        public static int home = 2131886272;
        public static int how_to_use = 2131886273;
        public static int image_history_tab = 2131886280;
        public static int image_translate = 2131886281;
        public static int interstitial_ads_id = 2131886284;
        public static int language_trans = 2131886286;
        public static int light_theme = 2131886287;
        public static int live = 2131886288;
        public static int live_object = 2131886289;
        public static int live_translation_2 = 2131886290;
        public static int medium_native_ad_id = 2131886418;
        public static int more_apps_ad = 2131886419;
        public static int more_apps_link = 2131886420;
        public static int necessary_permissions = 2131886487;
        public static int no = 2131886488;
        public static int no_internet_dialog_description = 2131886489;
        public static int no_internet_dialog_title = 2131886490;
        public static int object_detect = 2131886495;
        public static int object_trans = 2131886496;
        public static int object_translate_into = 2131886497;
        public static int object_translation = 2131886498;
        public static int one_month_subscription = 2131886509;
        public static int one_year_subscription = 2131886510;
        public static int others = 2131886511;
        public static int part_of_speech = 2131886512;
        public static int phonetic = 2131886518;
        public static int pick_document = 2131886519;
        public static int plan = 2131886523;
        public static int platinum_plan_pre = 2131886524;
        public static int powered_by = 2131886525;
        public static int powered_by_des = 2131886526;
        public static int pre_act_cancel_title = 2131886527;
        public static int pre_act_plan_title = 2131886528;
        public static int pre_act_title = 2131886529;
        public static int premium_version = 2131886530;
        public static int press_the_translate_button_start_the_translation_process = 2131886531;
        public static int privacy_link = 2131886532;
        public static int privacy_policy = 2131886533;
        public static int pro_version = 2131886534;
        public static int project_id = 2131886535;
        public static int pronounce = 2131886536;
        public static int pronounce_2 = 2131886537;
        public static int rate_app = 2131886540;
        public static int rate_review = 2131886541;
        public static int save_translation_history = 2131886556;
        public static int say_something = 2131886557;
        public static int scan_text = 2131886558;
        public static int search_app_language_here = 2131886559;
        public static int search_dic_btn = 2131886560;
        public static int search_language = 2131886561;
        public static int search_word_what_you_want = 2131886563;
        public static int select_a_language_choose_the_target_language_for_translation = 2131886567;
        public static int settings = 2131886569;
        public static int settings_app = 2131886570;
        public static int share_app = 2131886571;
        public static int share_app_link = 2131886572;
        public static int show_translation_2 = 2131886573;
        public static int silver_plan_pre = 2131886576;
        public static int single_item_will_be_deleted = 2131886577;
        public static int six_month_subscription = 2131886578;
        public static int speak_output = 2131886579;
        public static int speak_translated_text = 2131886580;
        public static int splash_app_open_ads_id = 2131886581;
        public static int splash_interstitial_ads_id = 2131886582;
        public static int start_subscription = 2131886583;
        public static int subscription_Privacy = 2131886585;
        public static int subscription_dialog_title = 2131886586;
        public static int synonyms = 2131886588;
        public static int tap_the_upload_button_select_and_upload_the_document_you_want_to_translate = 2131886590;
        public static int text = 2131886592;
        public static int text_copied_to_clipboard = 2131886593;
        public static int text_history_tab = 2131886594;
        public static int text_translation = 2131886595;
        public static int text_translation_1 = 2131886596;
        public static int this_action_may_contain_ads = 2131886597;
        public static int three_month_subscription = 2131886598;
        public static int title_activity_splash_screen = 2131886599;
        public static int title_activity_user_intro = 2131886600;
        public static int transcribe = 2131886603;
        public static int transcribe_history_tab = 2131886604;
        public static int transcribe_with = 2131886605;
        public static int translate = 2131886606;
        public static int translate2 = 2131886607;
        public static int translate3 = 2131886608;
        public static int translate_for_all_btn = 2131886609;
        public static int translate_history = 2131886610;
        public static int translate_into_all_languages_seamlessly = 2131886611;
        public static int translation_history = 2131886612;
        public static int translations = 2131886613;
        public static int txt_clipboard_toast = 2131886727;
        public static int unlimited_access_to_all_features = 2131886728;
        public static int unlimited_chat_gpt_pre = 2131886729;
        public static int unlimited_chat_gpt_trans_pre = 2131886730;
        public static int unlimited_languages_pre = 2131886731;
        public static int unlimited_object_trans_pre = 2131886732;
        public static int unlimited_pdf_pre = 2131886733;
        public static int unlimited_trans_pre = 2131886734;
        public static int unlimited_translation = 2131886735;
        public static int unlock_all_ocr_feature = 2131886736;
        public static int unlock_ocr_pre = 2131886737;
        public static int update_app = 2131886738;
        public static int upload_a_docx_doc_pdf_txt = 2131886739;
        public static int use_transcribe_1 = 2131886740;
        public static int voice_conversation = 2131886741;
        public static int wait_for_processing_the_app_will_process_and_translate_your_document = 2131886742;
        public static int wait_loading_ad = 2131886743;
        public static int wait_this_will_take_a_while = 2131886744;
        public static int web_trans = 2131886746;
        public static int web_translate_into = 2131886747;
        public static int web_url_empty_msg = 2131886748;
        public static int web_url_valid_msg = 2131886749;
        public static int website = 2131886750;
        public static int website_translation = 2131886751;
        public static int write_website_url_link_here = 2131886752;
        public static int write_your_feedback_here = 2131886753;
        public static int writehere = 2131886754;
        public static int yes = 2131886755;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951628;
        public static int Theme_MyApp_Splash = 2131952258;
        public static int Theme_Translate = 2131952263;
        public static int Theme_Translate_AdTheme = 2131952264;

        private style() {
        }
    }

    public static final class styleable {
        public static int TemplateView_gnt_template_type = 0;
        public static int[] TemplateView = {2130903619};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082690;
        public static int remote_config_defaults = 2132082696;

        private xml() {
        }
    }

    private R() {
    }
}
