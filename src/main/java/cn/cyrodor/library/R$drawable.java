/*
 * Gives each drawable name a fixed int value, with one public static final field per name, in a
 * class that holds no other state. Most fields get their value in their own declaration, which
 * makes them compile-time constants that javac copies into every class that reads them. Seven
 * fields are declared blank and get their values in the static initializer at the end. Code that
 * reads those seven fetches the value from this class at run time, after class initialization.
 * Values rise with the names in alphabetical order, with gaps where numbers are skipped.
 */
package cn.cyrodor.library;

/**
 * Because the class is final and has only static fields, it can never be subclassed and carries no
 * per-instance data. Callers read the fields through the class name rather than through an object.
 */
public final class R$drawable {
   /**
    * This is the smallest value in the class, 2131230726. Each following name in alphabetical
    * order takes the next number, so abc_btn_borderless_material at 2131230728 is two above it,
    * and abc_vector_test ends this run at 2131230809. Nothing here checks for collisions, so
    * editing one number by hand can give two names the same value.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
   public static final int abc_action_bar_item_background_material = 2131230727;
   public static final int abc_btn_borderless_material = 2131230728;
   public static final int abc_btn_check_material = 2131230729;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
   public static final int abc_btn_colored_material = 2131230732;
   public static final int abc_btn_default_mtrl_shape = 2131230733;
   public static final int abc_btn_radio_material = 2131230734;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
   public static final int abc_cab_background_internal_bg = 2131230739;
   public static final int abc_cab_background_top_material = 2131230740;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
   public static final int abc_control_background_material = 2131230742;
   public static final int abc_dialog_material_background = 2131230743;
   public static final int abc_edit_text_material = 2131230744;
   public static final int abc_ic_ab_back_material = 2131230745;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
   public static final int abc_ic_clear_material = 2131230747;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
   public static final int abc_ic_go_search_api_material = 2131230749;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
   public static final int abc_ic_menu_overflow_material = 2131230752;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
   public static final int abc_ic_search_api_material = 2131230756;
   public static final int abc_ic_star_black_16dp = 2131230757;
   public static final int abc_ic_star_black_36dp = 2131230758;
   public static final int abc_ic_star_black_48dp = 2131230759;
   public static final int abc_ic_star_half_black_16dp = 2131230760;
   public static final int abc_ic_star_half_black_36dp = 2131230761;
   public static final int abc_ic_star_half_black_48dp = 2131230762;
   public static final int abc_ic_voice_search_api_material = 2131230763;
   public static final int abc_item_background_holo_dark = 2131230764;
   public static final int abc_item_background_holo_light = 2131230765;
   public static final int abc_list_divider_material = 2131230766;
   public static final int abc_list_divider_mtrl_alpha = 2131230767;
   public static final int abc_list_focused_holo = 2131230768;
   public static final int abc_list_longpressed_holo = 2131230769;
   public static final int abc_list_pressed_holo_dark = 2131230770;
   public static final int abc_list_pressed_holo_light = 2131230771;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
   public static final int abc_list_selector_background_transition_holo_light = 2131230773;
   public static final int abc_list_selector_disabled_holo_dark = 2131230774;
   public static final int abc_list_selector_disabled_holo_light = 2131230775;
   public static final int abc_list_selector_holo_dark = 2131230776;
   public static final int abc_list_selector_holo_light = 2131230777;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
   public static final int abc_popup_background_mtrl_mult = 2131230779;
   public static final int abc_ratingbar_indicator_material = 2131230780;
   public static final int abc_ratingbar_material = 2131230781;
   public static final int abc_ratingbar_small_material = 2131230782;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
   public static final int abc_seekbar_thumb_material = 2131230788;
   public static final int abc_seekbar_tick_mark_material = 2131230789;
   public static final int abc_seekbar_track_material = 2131230790;
   public static final int abc_spinner_mtrl_am_alpha = 2131230791;
   public static final int abc_spinner_textfield_background_material = 2131230792;
   public static final int abc_switch_thumb_material = 2131230793;
   public static final int abc_switch_track_mtrl_alpha = 2131230794;
   public static final int abc_tab_indicator_material = 2131230795;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
   public static final int abc_text_cursor_material = 2131230797;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
   public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
   public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
   public static final int abc_textfield_default_mtrl_alpha = 2131230805;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
   public static final int abc_textfield_search_material = 2131230808;
   public static final int abc_vector_test = 2131230809;
   /**
    * This field and the two after it have no initializer. Java requires each to be assigned
    * exactly once in the static block below, so deleting that assignment or adding a second one
    * fails compilation. Because they are not constant variables, they cannot serve as case labels
    * in a switch, unlike the fields initialized in place.
    */
   public static final int aliyun_svideo_icon_frame;
   public static final int aliyun_svideo_icon_sweep_left;
   public static final int aliyun_svideo_icon_sweep_right;
   /**
    * The jump from abc_vector_test at 2131230809 to 2131230816 here is partly filled by the three
    * blank fields above. Their static-block values, 2131230810, 2131230813 and 2131230814, keep
    * the alphabetical order, while 2131230811, 2131230812 and 2131230815 belong to no name in this
    * class.
    */
   public static final int arrow_down = 2131230816;
   public static final int arrow_up = 2131230817;
   public static final int audio_placeholder = 2131230818;
   public static final int avd_hide_password = 2131230819;
   public static final int avd_show_password = 2131230820;
   public static final int btn_left_bottom_selector = 2131230822;
   public static final int btn_left_false = 2131230823;
   public static final int btn_left_true = 2131230824;
   public static final int btn_right_bottom_selector = 2131230825;
   public static final int btn_right_false = 2131230826;
   public static final int btn_right_true = 2131230827;
   public static final int buybuybuy = 2131230828;
   /**
    * Numbers 2131230829 through 2131230839 are skipped between buybuybuy and this field.
    * Consecutive names need not hold consecutive values, so one field cannot be computed from
    * another by adding an offset.
    */
   public static final int common_record_rate_style = 2131230840;
   public static final int common_record_rate_text = 2131230841;
   public static final int def = 2131230844;
   public static final int def_qq = 2131230845;
   public static final int design_bottom_navigation_item_background = 2131230846;
   public static final int design_fab_background = 2131230847;
   public static final int design_ic_visibility = 2131230848;
   public static final int design_ic_visibility_off = 2131230849;
   public static final int design_password_eye = 2131230850;
   public static final int design_snackbar_background = 2131230851;
   public static final int dialog_custom_bg = 2131230852;
   public static final int dialog_shadow = 2131230853;
   public static final int gif_tag = 2131230856;
   public static final int ic_camera = 2131230863;
   public static final int ic_check = 2131230864;
   public static final int ic_checked = 2131230865;
   public static final int ic_delete_gray = 2131230866;
   public static final int ic_delete_photo = 2131230868;
   public static final int ic_mtrl_chip_checked_black = 2131230869;
   public static final int ic_mtrl_chip_checked_circle = 2131230870;
   public static final int ic_mtrl_chip_close_circle = 2131230871;
   public static final int ic_placeholder = 2131230872;
   public static final int ic_video_play = 2131230873;
   public static final int icon_audio = 2131230881;
   /**
    * Like the earlier three, this field is blank. Its static-block value, 2131230909, sits between
    * icon_audio at 2131230881 and icon_record_selected at 2131230937, which matches where the name
    * falls alphabetically.
    */
   public static final int icon_heart_red;
   public static final int icon_record_selected = 2131230937;
   /**
    * The static block assigns this field 2131231009, two below icon_video_complet at 2131231011,
    * so it still follows name order even though the value does not appear on this line.
    */
   public static final int icon_video_camera;
   public static final int icon_video_complet = 2131231011;
   public static final int icon_video_del = 2131231012;
   /**
    * Its static-block value, 2131231013, lies directly after icon_video_del at 2131231012 and
    * below icon_video_local at 2131231017.
    */
   public static final int icon_video_indicator;
   public static final int icon_video_local = 2131231017;
   public static final int icon_video_music = 2131231018;
   public static final int icon_video_player = 2131231019;
   public static final int icon_video_return = 2131231020;
   public static final int image_placeholder = 2131231025;
   public static final int item_select_bg = 2131231026;
   public static final int kprogresshud_spinner = 2131231027;
   public static final int more_1x = 2131231038;
   public static final int mtrl_snackbar_background = 2131231039;
   public static final int mtrl_tabs_default_indicator = 2131231040;
   public static final int navigation_empty_icon = 2131231041;
   public static final int notification_action_background = 2131231044;
   public static final int notification_bg = 2131231045;
   public static final int notification_bg_low = 2131231046;
   public static final int notification_bg_low_normal = 2131231047;
   public static final int notification_bg_low_pressed = 2131231048;
   public static final int notification_bg_normal = 2131231049;
   public static final int notification_bg_normal_pressed = 2131231050;
   public static final int notification_icon_background = 2131231051;
   public static final int notification_template_icon_bg = 2131231052;
   public static final int notification_template_icon_low_bg = 2131231053;
   public static final int notification_tile_bg = 2131231054;
   public static final int notify_panel_notification_icon_bg = 2131231055;
   public static final int num_oval = 2131231056;
   public static final int orange_oval = 2131231057;
   public static final int p_seekbar_thumb_normal = 2131231058;
   public static final int p_seekbar_thumb_pressed = 2131231059;
   public static final int picture_audio = 2131231060;
   public static final int picture_back = 2131231061;
   public static final int picture_btn_music_shape = 2131231062;
   public static final int picture_checkbox_selector = 2131231063;
   public static final int picture_layer_progress = 2131231064;
   public static final int picture_sb_thumb = 2131231065;
   public static final int picture_warning = 2131231066;
   public static final int refresh_arrow = 2131231068;
   public static final int refresh_failed = 2131231069;
   public static final int refresh_loading = 2131231070;
   public static final int refresh_loading_anim = 2131231071;
   public static final int refresh_succeed = 2131231072;
   public static final int sel = 2131231077;
   public static final int sel_qq = 2131231078;
   public static final int selector_pickerview_btn = 2131231082;
   public static final int shape_4_black_trans66 = 2131231115;
   public static final int shape_4_white = 2131231121;
   /**
    * This is the last blank field, set to 2131231129 in the static block. That value is one below
    * shape_gradient_000_to_fff at 2131231130 and above shape_4_white at 2131231121.
    */
   public static final int shape_black;
   public static final int shape_gradient_000_to_fff = 2131231130;
   public static final int shape_gradient_fff_to_000 = 2131231134;
   public static final int tooltip_frame_dark = 2131231164;
   public static final int tooltip_frame_light = 2131231165;
   public static final int ucrop_ic_angle = 2131231166;
   public static final int ucrop_ic_crop = 2131231167;
   public static final int ucrop_ic_cross = 2131231168;
   public static final int ucrop_ic_delete_photo = 2131231169;
   public static final int ucrop_ic_done = 2131231170;
   public static final int ucrop_ic_next = 2131231171;
   public static final int ucrop_ic_reset = 2131231172;
   public static final int ucrop_ic_rotate = 2131231173;
   public static final int ucrop_ic_scale = 2131231174;
   public static final int ucrop_oval_true = 2131231175;
   public static final int ucrop_shadow_upside = 2131231176;
   public static final int ucrop_vector_ic_crop = 2131231177;
   public static final int ucrop_vector_loader = 2131231178;
   public static final int ucrop_vector_loader_animated = 2131231179;
   /**
    * This field holds the largest value in the class, 2131231180. It closes a range that began at
    * 2131230726 and spans 455 numbers, more than the 193 fields declared here, because of the
    * skipped values.
    */
   public static final int video_icon = 2131231180;

   static {
      // The JVM runs this block once, while initializing the class, and assigns the seven blank
      // fields before code outside the class reads them. These values are not copied into callers
      // at compile time, so changing a number here reaches every reader without recompiling it,
      // unlike the inlined constants above.
      aliyun_svideo_icon_sweep_left = 2131230813;
      aliyun_svideo_icon_sweep_right = 2131230814;
      aliyun_svideo_icon_frame = 2131230810;
      // The assignments here do not follow declaration order; icon_heart_red and shape_black come
      // after this line although their declarations come earlier. The order has no effect, because
      // each statement writes a different field and none reads another.
      icon_video_camera = 2131231009;
      icon_heart_red = 2131230909;
      shape_black = 2131231129;
      icon_video_indicator = 2131231013;
   }
}
