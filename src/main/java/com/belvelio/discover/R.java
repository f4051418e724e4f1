package com.belvelio.discover;

public final class R {
    public static final class color {
        public static final int app_black = 2131034138;
        public static final int black = 2131034166;
        public static final int discover_color_f7739a = 2131034323;
        public static final int white = 2131034471;
    }

    public static final class drawable {
        public static final int discover_divider_grid_square_transparent = 2131165360;
        public static final int discover_tag_f1f1f1_bg = 2131165367;
        public static final int discover_tag_primary_bg = 2131165368;
    }

    public static final class id {
        public static final int addPic = 2131230765;
        public static final int addTagTv = 2131230767;
        public static final int appBarLayout = 2131230795;
        public static final int appointment = 2131230796;
        public static final int backBtn = 2131230818;
        public static final int backImg = 2131230819;
        public static final int bottomLayout = 2131230841;
        public static final int cameraIcon = 2131230870;
        public static final int cancel = 2131230872;
        public static final int clearSearchHistoryIcon = 2131230938;
        public static final int clicks = 2131230941;
        public static final int close = 2131230945;
        public static final int collapseLayout = 2131230951;
        public static final int collectIcon = 2131230954;
        public static final int collectNum = 2131230955;
        public static final int commentContent = 2131230959;
        public static final int commentDate = 2131230960;
        public static final int commentEditText = 2131230961;
        public static final int commentNum = 2131230962;
        public static final int commentRecyclerView = 2131230964;
        public static final int commentUserIcon = 2131230967;
        public static final int commentUserName = 2131230968;
        public static final int complete = 2131230971;
        public static final int confirm = 2131230973;
        public static final int confirmPublish = 2131230974;
        public static final int content = 2131230987;
        public static final int createrDate = 2131231015;
        public static final int deleteImg = 2131231034;
        public static final int dividerLine = 2131231064;
        public static final int guessYoulikeRecyclerview = 2131231180;
        public static final int guessYourFavourite = 2131231181;
        public static final int head = 2131231188;
        public static final int headLayoutUserIcon = 2131231190;
        public static final int headLayoutUserName = 2131231191;
        public static final int hotSearchTagLayout = 2131231197;
        public static final int iconNameLayout = 2131231202;
        public static final int imageDetailViewPager = 2131231211;
        public static final int img = 2131231218;
        public static final int introduction = 2131231235;
        public static final int layout = 2131231258;
        public static final int locationTv = 2131231280;
        public static final int noCommentTip = 2131231358;
        public static final int pageTextView = 2131231433;
        public static final int placeholder = 2131231463;
        public static final int read = 2131231529;
        public static final int recyclerView = 2131231540;
        public static final int refreshLayout = 2131231544;
        public static final int reply = 2131231550;
        public static final int searchEt = 2131231593;
        public static final int searchHistory = 2131231594;
        public static final int searchHistoryTagLayout = 2131231595;
        public static final int select_from_album = 2131231615;
        public static final int selectedPhothRecyclerView = 2131231618;
        public static final int shares = 2131231647;
        public static final int showContent = 2131231651;
        public static final int showImageIV = 2131231654;
        public static final int showImagesBanner = 2131231656;
        public static final int stopLocation = 2131231712;
        public static final int tabLayoutPager = 2131231750;
        public static final int tagLayout = 2131231762;
        public static final int take_photo = 2131231772;
        public static final int titleBar = 2131231794;
        public static final int userCommentTitle = 2131231847;
        public static final int userIcon = 2131231848;
        public static final int userName = 2131231849;
        public static final int username = 2131231871;
        public static final int viewAll = 2131231876;
        public static final int workImage = 2131231908;
        public static final int writeComment = 2131231915;
    }

    public static final class layout {
        public static final int discover_activity_img_browser = 2131427510;
        public static final int discover_activity_publish_show = 2131427511;
        public static final int discover_activity_search_result = 2131427512;
        public static final int discover_activity_show_comment_list = 2131427513;
        public static final int discover_activity_show_detail_layout = 2131427514;
        public static final int discover_activity_tag_layout = 2131427515;
        public static final int discover_fragment_layout = 2131427516;
        public static final int discover_fragment_sub_tab_ = 2131427517;
        public static final int discover_item_image_detail_pager = 2131427518;
        public static final int discover_item_show_comment = 2131427519;
        public static final int discover_item_show_select_pic = 2131427520;
        public static final int discover_item_works = 2131427521;
        public static final int discover_pop_comment_layout = 2131427522;
        public static final int discover_pop_publish_product_layout = 2131427523;
        public static final int discover_pop_search_layout = 2131427524;
    }

    public static final class mipmap {
        public static final int default_130 = 2131492918;
        public static final int default_work_loading_image = 2131492920;
        public static final int discover_collected_icon = 2131492929;
        public static final int discover_wait_for_collect_icon = 2131492935;
        public static final int dtww_circle = 2131492940;
        public static final int dtww_ic = 2131492941;
        public static final int indicator_bg = 2131492965;
    }

    public static final class string {
        public static final int discover_There_is_no_more_information = 2131624564;
        public static final int discover_add_tag = 2131624565;
        public static final int discover_cancel = 2131624568;
        public static final int discover_cancel_collect = 2131624569;
        public static final int discover_collect_success = 2131624571;
        public static final int discover_confirm = 2131624575;
        public static final int discover_failed_to_cancel = 2131624577;
        public static final int discover_location = 2131624579;
        public static final int discover_msg_no_camera = 2131624580;
        public static final int discover_no_work = 2131624581;
        public static final int discover_upload_fail = 2131624589;
        public static final int discover_you_have_not_finish_your_edit_do_you_confrim_quit_publish = 2131624592;
        public static final int discover_you_must_add_img = 2131624593;
        public static final int discover_you_must_add_tag = 2131624594;
        public static final int discover_you_must_fill_the_content = 2131624595;
    }
}
