package com.zenmelin.longtuapplication;

public final class R {

    public static final class anim {
        public static final int ltbase_in_anim = 2130771968;
        public static final int ltbase_loading_anim = 2130771969;
        public static final int ltbase_out_anim = 2130771970;

        private anim() {
        }
    }

    public static final class color {
        public static final int ltbase_blue_deep = 2130837504;
        public static final int ltbase_blue_light = 2130837505;
        public static final int ltbase_blue_line = 2130837506;
        public static final int ltbase_color_1eb9ee = 2130837507;
        public static final int ltbase_color_28bab7b7 = 2130837508;
        public static final int ltbase_color_333333 = 2130837509;
        public static final int ltbase_color_434343 = 2130837510;
        public static final int ltbase_color_636161 = 2130837511;
        public static final int ltbase_color_737373 = 2130837512;
        public static final int ltbase_color_D7D7D7 = 2130837513;
        public static final int ltbase_color_FF605F = 2130837514;
        public static final int ltbase_color_FF6060 = 2130837515;
        public static final int ltbase_color_ad0f14 = 2130837516;
        public static final int ltbase_color_black = 2130837517;
        public static final int ltbase_color_c9c9c9 = 2130837518;
        public static final int ltbase_color_dd2025 = 2130837520;
        public static final int ltbase_color_eaeaeaea = 2130837521;
        public static final int ltbase_color_ebebeb = 2130837522;
        public static final int ltbase_color_f2eaeaea = 2130837523;
        public static final int ltbase_color_f5f5f5 = 2130837524;
        public static final int ltbase_color_f8b551 = 2130837525;
        public static final int ltbase_color_reg = 2130837526;
        public static final int ltbase_color_transparent = 2130837531;
        public static final int ltbase_color_white = 2130837532;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ltbase_autologin_minheight = 2130903040;
        public static final int ltbase_autologin_minwidth = 2130903041;
        public static final int ltbase_autologin_textsize15 = 2130903042;
        public static final int ltbase_autologin_textsize24 = 2130903043;
        public static final int ltbase_floatview_iconsize_h = 2130903044;
        public static final int ltbase_floatview_iconsize_w = 2130903045;
        public static final int ltbase_login_button_height = 2130903046;
        public static final int ltbase_login_button_text_size = 2130903047;
        public static final int ltbase_login_findpwd_icon_size = 2130903048;
        public static final int ltbase_login_findpwd_text_size = 2130903049;
        public static final int ltbase_login_height = 2130903050;
        public static final int ltbase_login_input_edit_size = 2130903051;
        public static final int ltbase_login_input_height = 2130903052;
        public static final int ltbase_login_input_icon_marginRight = 2130903053;
        public static final int ltbase_login_input_icon_marginleft = 2130903054;
        public static final int ltbase_login_interval_marginTop = 2130903055;
        public static final int ltbase_login_marginleft = 2130903056;
        public static final int ltbase_login_ui_pulllist_can_bt_height = 2130903057;
        public static final int ltbase_login_ui_pulllist_height = 2130903058;
        public static final int ltbase_login_ui_pulllist_icon_size = 2130903059;
        public static final int ltbase_login_ui_pulllist_textsize18 = 2130903060;
        public static final int ltbase_login_ui_pulllist_textsize20 = 2130903061;
        public static final int ltbase_login_ui_pulllist_width = 2130903062;
        public static final int ltbase_login_width = 2130903063;
        public static final int ltbase_ui_tip_textSize_12 = 2130903064;
        public static final int ltbase_ui_tip_textSize_14 = 2130903065;
        public static final int ltbase_ui_tip_textSize_15 = 2130903066;
        public static final int ltbase_ui_tip_textSize_16 = 2130903067;
        public static final int ltbase_ui_tip_textSize_18 = 2130903068;
        public static final int ltbase_ui_tip_textSize_18sp = 2130903069;
        public static final int ltbase_ui_tip_textSize_19sp = 2130903070;
        public static final int ltbase_ui_tip_textSize_20 = 2130903071;
        public static final int ltbase_ui_tip_textSize_22 = 2130903072;
        public static final int ltbase_webview_tab_update_icon_marginLeft = 2130903073;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ltbase_account_ui_loginwelcome_bg = 2130968586;
        public static final int ltbase_button_1eb9ee_background = 2130968587;
        public static final int ltbase_button_737373_background = 2130968588;
        public static final int ltbase_button_ad0f14_background = 2130968589;
        public static final int ltbase_button_dd2025_background = 2130968596;
        public static final int ltbase_button_ff6060_background = 2130968598;
        public static final int ltbase_button_login_switch_bg = 2130968599;
        public static final int ltbase_button_login_switch_down = 2130968600;
        public static final int ltbase_button_login_switch_up = 2130968601;
        public static final int ltbase_button_red_bg = 2130968602;
        public static final int ltbase_float_click = 2130968603;
        public static final int ltbase_float_delete_on = 2130968604;
        public static final int ltbase_float_delete_up = 2130968605;
        public static final int ltbase_float_launcher_bd = 2130968606;
        public static final int ltbase_float_left_new = 2130968607;
        public static final int ltbase_float_on = 2130968608;
        public static final int ltbase_float_on_left = 2130968609;
        public static final int ltbase_float_on_left_new = 2130968610;
        public static final int ltbase_float_on_right = 2130968611;
        public static final int ltbase_float_on_rigth_new = 2130968612;
        public static final int ltbase_float_rigth_new = 2130968613;
        public static final int ltbase_floatview_account = 2130968614;
        public static final int ltbase_floatview_agreement = 2130968615;
        public static final int ltbase_floatview_customer = 2130968616;
        public static final int ltbase_floatview_forum = 2130968617;
        public static final int ltbase_floatview_logout = 2130968618;
        public static final int ltbase_floatview_notice = 2130968619;
        public static final int ltbase_floatview_switch = 2130968620;
        public static final int ltbase_loading = 2130968621;
        public static final int ltbase_loading_dialog_bg = 2130968622;
        public static final int ltbase_localagreent_background = 2130968624;
        public static final int ltbase_localagreent_btn_background = 2130968625;
        public static final int ltbase_nativenotice_bg = 2130968626;
        public static final int ltbase_nativenotice_close = 2130968627;
        public static final int ltbase_swittchbutton_d7d7d7_background = 2130968628;
        public static final int ltbase_ui_account_icon_customer = 2130968629;
        public static final int ltbase_ui_closebtn = 2130968631;
        public static final int ltbase_ui_redtipbox_bottom_background = 2130968633;
        public static final int ltbase_ui_redtipbox_content_background = 2130968634;
        public static final int ltbase_ui_redtipbox_top_background = 2130968635;
        public static final int ltbase_ui_tipbox_background = 2130968636;
        public static final int ltbase_ui_webview_tab_close_bg = 2130968637;
        public static final int ltbase_ui_webview_tab_update_bg = 2130968638;
        public static final int ltbase_updata_tipbox_background = 2130968639;
        public static final int ltbase_update_bg = 2130968640;
        public static final int ltbase_update_line = 2130968641;
        public static final int ltbase_update_loading_bg = 2130968642;
        public static final int ltbase_update_loading_line = 2130968643;
        public static final int ltbase_webviewtab_back = 2130968644;
        public static final int ltbase_webviewtab_back_bg = 2130968645;
        public static final int ltbase_webviewtab_back_down = 2130968646;
        public static final int ltbase_webviewtab_back_up = 2130968647;
        public static final int ltbase_webviewtab_bottom_bg = 2130968648;
        public static final int ltbase_webviewtab_forward = 2130968649;
        public static final int ltbase_webviewtab_forward_bg = 2130968650;
        public static final int ltbase_webviewtab_forward_down = 2130968651;
        public static final int ltbase_webviewtab_forward_up = 2130968652;

        private drawable() {
        }
    }

    public static final class id {
        public static final int account_ui_autoloading_swittch = 2131034112;
        public static final int localagreement_btn = 2131034129;
        public static final int localagreement_cancel_btn = 2131034130;
        public static final int localagreement_checkbox = 2131034131;
        public static final int localagreement_msg = 2131034132;
        public static final int zenmelin_mAccountView = 2131034134;
        public static final int zenmelin_mAgreement = 2131034135;
        public static final int zenmelin_mCustomerview = 2131034136;
        public static final int zenmelin_mForumView = 2131034137;
        public static final int zenmelin_mLogoutView = 2131034138;
        public static final int zenmelin_mNoticeView = 2131034139;
        public static final int zenmelin_mSwitchView = 2131034140;
        public static final int ltbase_account_autoloading_username = 2131034141;
        public static final int ltbase_account_ui_tip = 2131034142;
        public static final int ltbase_agreement_linearlayout = 2131034143;
        public static final int ltbase_baseview_baselayout = 2131034144;
        public static final int ltbase_float_launcher_img = 2131034145;
        public static final int ltbase_float_launcher_tv = 2131034146;
        public static final int ltbase_float_out = 2131034147;
        public static final int ltbase_loading = 2131034148;
        public static final int ltbase_loadingimg = 2131034149;
        public static final int ltbase_loadingmsg = 2131034150;
        public static final int ltbase_nativenotice_bg_layout = 2131034151;
        public static final int ltbase_nativenotice_layout = 2131034152;
        public static final int ltbase_nativenotice_webview = 2131034153;
        public static final int ltbase_redtipbox_ui_tip = 2131034154;
        public static final int ltbase_tab_back_icon = 2131034155;
        public static final int ltbase_tab_close_icon = 2131034156;
        public static final int ltbase_tab_forward_icon = 2131034157;
        public static final int ltbase_tab_update_icon = 2131034158;
        public static final int ltbase_tip_cancel_btn = 2131034159;
        public static final int ltbase_tip_close_btn = 2131034160;
        public static final int ltbase_tip_confirm_btn = 2131034161;
        public static final int ltbase_tip_linearlayout = 2131034162;
        public static final int ltbase_tip_msg = 2131034163;
        public static final int ltbase_ui_account_loading = 2131034164;
        public static final int ltbase_ui_loginwelcom_icon = 2131034165;
        public static final int ltbase_ui_loginwelcom_tip = 2131034166;
        public static final int ltbase_ui_loginwelcom_username = 2131034167;
        public static final int ltbase_ui_redtipbox_confirm_btn = 2131034168;
        public static final int ltbase_ui_redtipbox_content = 2131034169;
        public static final int ltbase_ui_webview = 2131034170;
        public static final int ltbase_ui_webview_closebtn = 2131034171;
        public static final int ltbase_ui_webview_closelayout = 2131034172;
        public static final int ltbase_ui_webview_tablayout = 2131034173;
        public static final int ltbase_upadate_tv1 = 2131034174;
        public static final int ltbase_upadate_tv2 = 2131034175;
        public static final int ltbase_update_progress = 2131034176;
        public static final int ltbase_video_view = 2131034177;

        private id() {
        }
    }

    public static final class layout {
        public static final int ltbase_account_ui_autoloading = 2131099651;
        public static final int ltbase_account_ui_loginwelcome_bg = 2131099652;
        public static final int ltbase_float_launcher = 2131099653;
        public static final int ltbase_float_layout = 2131099654;
        public static final int ltbase_floatview_show = 2131099655;
        public static final int ltbase_loading = 2131099656;
        public static final int ltbase_localagreement_layout = 2131099657;
        public static final int ltbase_logo_video = 2131099658;
        public static final int ltbase_nativenotice_layout = 2131099659;
        public static final int ltbase_redtitle_tipview_layout = 2131099660;
        public static final int ltbase_tip = 2131099661;
        public static final int ltbase_tip_exit = 2131099662;
        public static final int ltbase_top_tip_layout = 2131099663;
        public static final int ltbase_ui_baseview_webview = 2131099664;
        public static final int ltbase_update_loading = 2131099665;

        private layout() {
        }
    }

    public static final class string {
        public static final int lt_utils_permissions_def_cancel = 2131165189;
        public static final int lt_utils_permissions_def_content = 2131165190;
        public static final int lt_utils_permissions_def_ensure = 2131165191;
        public static final int lt_utils_permissions_def_title = 2131165192;
        public static final int ltbase_LoginFail_Login_Cancel = 2131165193;
        public static final int ltbase_LoginFail_Login_Error = 2131165194;
        public static final int ltbase_agreement_agree_btn = 2131165195;
        public static final int ltbase_agreement_agree_checkbox = 2131165196;
        public static final int ltbase_agreement_agree_tip = 2131165197;
        public static final int ltbase_agreement_agree_title = 2131165198;
        public static final int ltbase_agreement_refuse_btn = 2131165199;
        public static final int ltbase_basetipview_title_tips = 2131165200;
        public static final int ltbase_basewebview_loadurl_error_msg = 2131165201;
        public static final int ltbase_basewebview_tab_text_close = 2131165202;
        public static final int ltbase_basewebview_tab_text_update = 2131165203;
        public static final int ltbase_dialog_Exit_cancel = 2131165204;
        public static final int ltbase_dialog_Exit_confirm = 2131165205;
        public static final int ltbase_dialog_cancel = 2131165206;
        public static final int ltbase_dialog_confirm = 2131165207;
        public static final int ltbase_dialog_confirmpwd_string = 2131165208;
        public static final int ltbase_dialog_continue_tencent = 2131165209;
        public static final int ltbase_dialog_loading_tip_otherUser_AppleSign = 2131165210;
        public static final int ltbase_dialog_loading_tip_otherUser_FB = 2131165211;
        public static final int ltbase_dialog_loading_tip_otherUser_GOOGLE = 2131165212;
        public static final int ltbase_dialog_loading_tip_otherUser_Twitter = 2131165213;
        public static final int ltbase_dialog_loading_tip_tourist = 2131165214;
        public static final int ltbase_dialog_login_login_fail = 2131165215;
        public static final int ltbase_dialog_open = 2131165216;
        public static final int ltbase_dialog_update_title = 2131165217;
        public static final int ltbase_exit_msg = 2131165218;
        public static final int ltbase_exit_title = 2131165219;
        public static final int ltbase_float_colse = 2131165220;
        public static final int ltbase_float_la_cancel = 2131165221;
        public static final int ltbase_float_la_confirm = 2131165222;
        public static final int ltbase_float_la_tiptext = 2131165223;
        public static final int ltbase_float_la_titile = 2131165224;
        public static final int ltbase_float_msg = 2131165225;
        public static final int ltbase_float_ops = 2131165226;
        public static final int ltbase_float_tip = 2131165227;
        public static final int ltbase_float_user = 2131165228;
        public static final int ltbase_floatview_cfgerror = 2131165229;
        public static final int ltbase_game_errortip_order_tip = 2131165230;
        public static final int ltbase_http_error_nodata = 2131165231;
        public static final int ltbase_libao_21185 = 2131165232;
        public static final int ltbase_libao_21186 = 2131165233;
        public static final int ltbase_libao_21187 = 2131165234;
        public static final int ltbase_libao_21188 = 2131165235;
        public static final int ltbase_libao_21189 = 2131165236;
        public static final int ltbase_libao_21190 = 2131165237;
        public static final int ltbase_libao_21191 = 2131165238;
        public static final int ltbase_libao_21192 = 2131165239;
        public static final int ltbase_libao_21193 = 2131165240;
        public static final int ltbase_libao_21194 = 2131165241;
        public static final int ltbase_libao_21195 = 2131165242;
        public static final int ltbase_libao_21196 = 2131165243;
        public static final int ltbase_libao_21197 = 2131165244;
        public static final int ltbase_libao_21198 = 2131165245;
        public static final int ltbase_libao_21199 = 2131165246;
        public static final int ltbase_libao_21200 = 2131165247;
        public static final int ltbase_libao_21201 = 2131165248;
        public static final int ltbase_libao_21202 = 2131165249;
        public static final int ltbase_libao_21203 = 2131165250;
        public static final int ltbase_libao_21204 = 2131165251;
        public static final int ltbase_libao_21205 = 2131165252;
        public static final int ltbase_libao_21206 = 2131165253;
        public static final int ltbase_libao_21207 = 2131165254;
        public static final int ltbase_libao_21208 = 2131165255;
        public static final int ltbase_libao_21227 = 2131165256;
        public static final int ltbase_libao_21228 = 2131165257;
        public static final int ltbase_libao_21229 = 2131165258;
        public static final int ltbase_libao_23157 = 2131165259;
        public static final int ltbase_local_olanguage = 2131165260;
        public static final int ltbase_logingading_tip = 2131165261;
        public static final int ltbase_loginsuccess_loginwelcom_tip = 2131165262;
        public static final int ltbase_loginsuccess_tip = 2131165263;
        public static final int ltbase_net_login_loading = 2131165264;
        public static final int ltbase_net_logincheck_fail = 2131165265;
        public static final int ltbase_net_logincheck_loading = 2131165266;
        public static final int ltbase_net_usercenterurl_error = 2131165267;
        public static final int ltbase_not_install_qq = 2131165268;
        public static final int ltbase_not_install_weixin = 2131165269;
        public static final int ltbase_order_success = 2131165270;
        public static final int ltbase_pay_cancel = 2131165271;
        public static final int ltbase_pay_fail = 2131165272;
        public static final int ltbase_pay_fail_token_360 = 2131165273;
        public static final int ltbase_pay_success = 2131165274;
        public static final int ltbase_pay_success_prompt_tencent = 2131165275;
        public static final int ltbase_pay_success_tencent = 2131165276;
        public static final int ltbase_pay_webchath5_paydatanull = 2131165277;
        public static final int ltbase_pay_webchath5_qqdisable = 2131165278;
        public static final int ltbase_pay_webchath5_query = 2131165279;
        public static final int ltbase_pay_webchath5_query_retry = 2131165280;
        public static final int ltbase_pay_webchath5_querying = 2131165281;
        public static final int ltbase_pay_webchath5_wechatdisable = 2131165282;
        public static final int ltbase_service_permission_msg = 2131165283;
        public static final int ltbase_service_question_NOPermission_tip = 2131165284;
        public static final int ltbase_tip_account_notchinese_error = 2131165285;
        public static final int ltbase_tip_account_swittch_name_tip = 2131165286;
        public static final int ltbase_tip_accounturlerror = 2131165287;
        public static final int ltbase_tip_backgame = 2131165288;
        public static final int ltbase_tip_callbackerror = 2131165289;
        public static final int ltbase_tip_cfgerror = 2131165290;
        public static final int ltbase_tip_gameinfologin_noset = 2131165291;
        public static final int ltbase_tip_getcharginfoerror = 2131165292;
        public static final int ltbase_tip_gw_chargfail = 2131165293;
        public static final int ltbase_tip_gw_chargsuccess = 2131165294;
        public static final int ltbase_tip_gw_chargtype_disable = 2131165295;
        public static final int ltbase_tip_gw_payurlerror = 2131165296;
        public static final int ltbase_tip_lenovo_chargefail = 2131165297;
        public static final int ltbase_tip_loading = 2131165298;
        public static final int ltbase_tip_opennetwork = 2131165299;
        public static final int ltbase_tip_paramserror = 2131165300;
        public static final int ltbase_tip_pay_prepareing = 2131165301;
        public static final int ltbase_tip_paying = 2131165302;
        public static final int ltbase_tip_payurlerror = 2131165303;
        public static final int ltbase_tip_pbiderror = 2131165304;
        public static final int ltbase_tip_prasecharginfoerror = 2131165305;
        public static final int ltbase_tip_regist_account_error = 2131165306;
        public static final int ltbase_tip_regist_pwd_error = 2131165307;
        public static final int ltbase_tip_setgameinfoerror = 2131165308;
        public static final int ltbase_tip_setlog_true = 2131165309;
        public static final int ltbase_tip_title = 2131165310;
        public static final int ltbase_tip_useriderror = 2131165311;
        public static final int ltbase_unbalance_tencent = 2131165312;
        public static final int ltbase_update_exit = 2131165313;
        public static final int ltbase_update_later = 2131165314;
        public static final int ltbase_update_now = 2131165315;
        public static final int ltbase_update_text = 2131165316;
        public static final int ltbase_update_text_en = 2131165317;
        public static final int ltbase_update_tip_newworktype = 2131165318;
        public static final int ltbase_update_version_size = 2131165319;
        public static final int ltbase_wx_login_fail_tencent = 2131165320;
        public static final int ltbase_wx_refresh_ok_tencent = 2131165321;

        private string() {
        }
    }

    public static final class style {
        public static final int ltbase_LoginDialog = 2131230723;
        public static final int ltbase_dialog_style_nativenotice_notitle = 2131230724;
        public static final int ltbase_dialog_style_notitle = 2131230725;
        public static final int ltbase_loading_style = 2131230726;
        public static final int ltbase_logo_video_style = 2131230727;

        private style() {
        }
    }

    private R() {
    }
}
