/*
 * Declares public int constants for named layouts, with values that rise in declaration order.
 * They run without gaps from 2131492865 to 2131492892, then take spaced-out values up to
 * 2131492979, and no two share a value. Some are set inline, and the rest are blank finals given
 * their one value in the static block.
 */
package app.resources;

/**
 * Holds only static final fields, so an instance of it would carry no state.
 */
public final class LayoutIds {

    /**
     * Blank final assigned 2131492865 in the static block, one below abc_action_bar_up_container,
     * the first inline value.
     */
    public static final int abc_action_bar_title_item;

    public static final int abc_action_bar_up_container = 2131492866;

    public static final int abc_action_menu_item_layout;

    public static final int abc_action_menu_layout;

    public static final int abc_action_mode_bar = 2131492869;

    public static final int abc_action_mode_close_item_material;

    public static final int abc_activity_chooser_view = 2131492871;

    public static final int abc_activity_chooser_view_list_item = 2131492872;

    public static final int abc_alert_dialog_button_bar_material = 2131492873;

    public static final int abc_alert_dialog_material = 2131492874;

    public static final int abc_alert_dialog_title_material = 2131492875;

    /**
     * The nine blank finals from here through abc_popup_menu_item_layout take 2131492876 to
     * 2131492884.
     */
    public static final int abc_cascading_menu_item_layout;

    public static final int abc_dialog_title_material;

    public static final int abc_expanded_menu_layout;

    public static final int abc_list_menu_item_checkbox;

    public static final int abc_list_menu_item_icon;

    public static final int abc_list_menu_item_layout;

    public static final int abc_list_menu_item_radio;

    public static final int abc_popup_menu_header_item_layout;

    public static final int abc_popup_menu_item_layout;

    public static final int abc_screen_content_include = 2131492885;

    public static final int abc_screen_simple;

    public static final int abc_screen_simple_overlay_action_mode;

    public static final int abc_screen_toolbar;

    public static final int abc_search_dropdown_item_icons_2line;

    public static final int abc_search_view;

    public static final int abc_select_dialog_material = 2131492891;

    public static final int abc_tooltip;

    /**
     * After abc_tooltip at 2131492892 the values stop being consecutive: this one is 2131492906,
     * and notification_action starts at 2131492961.
     */
    public static final int custom_dialog = 2131492906;

    public static final int notification_action = 2131492961;

    public static final int notification_action_tombstone = 2131492962;

    public static final int notification_template_custom_big = 2131492969;

    public static final int notification_template_icon_group = 2131492970;

    public static final int notification_template_part_chronometer = 2131492974;

    public static final int notification_template_part_time = 2131492975;

    public static final int select_dialog_item_material = 2131492976;

    public static final int select_dialog_multichoice_material = 2131492977;

    public static final int select_dialog_singlechoice_material = 2131492978;

    /**
     * The only blank final after the gap-free run; the static block sets it to 2131492979, one
     * above select_dialog_singlechoice_material.
     */
    public static final int support_simple_spinner_dropdown_item;

    /**
     * Runs once on class initialization and assigns each of the 20 blank finals exactly once.
     * Because these fields aren't compile-time constants, readers fetch them from this class at
     * run time instead of copying them in.
     */
    static
    {
        abc_action_bar_title_item = 2131492865;
        abc_action_menu_item_layout = 2131492867;
        abc_action_menu_layout = 2131492868;
        abc_action_mode_close_item_material = 2131492870;
        abc_cascading_menu_item_layout = 2131492876;
        abc_dialog_title_material = 2131492877;
        abc_expanded_menu_layout = 2131492878;
        abc_list_menu_item_checkbox = 2131492879;
        abc_list_menu_item_icon = 2131492880;
        abc_list_menu_item_layout = 2131492881;
        abc_list_menu_item_radio = 2131492882;
        abc_popup_menu_header_item_layout = 2131492883;
        abc_popup_menu_item_layout = 2131492884;
        abc_screen_simple = 2131492886;
        abc_screen_simple_overlay_action_mode = 2131492887;
        abc_screen_toolbar = 2131492888;
        abc_search_dropdown_item_icons_2line = 2131492889;
        abc_search_view = 2131492890;
        abc_tooltip = 2131492892;
        support_simple_spinner_dropdown_item = 2131492979;
    }

}
