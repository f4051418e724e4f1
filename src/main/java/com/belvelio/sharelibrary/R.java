package com.belvelio.sharelibrary;

public final class R {
    public static final class style {
        public static final int share_animate_dialog = 2131690103;
    }

    public static final class layout {
        public static final int share_activity_wexin_entry = 2131427646;
        public static final int share_fragment_share = 2131427647;
        public static final int share_item_share = 2131427649;
    }

    public static final class id {
        public static final int cancel = 2131230872;
        public static final int image = 2131231209;
        public static final int name = 2131231343;
        public static final int recyclerView = 2131231540;
    }

    public static final class drawable {
        public static final int share_copy_link = 2131165536;
        public static final int share_qq = 2131165537;
        public static final int share_qq_space = 2131165538;
        public static final int share_weibo = 2131165539;
        public static final int share_weixin = 2131165540;
        public static final int share_weixin_circle = 2131165541;
    }
}
