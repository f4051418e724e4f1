package com.belvelio.constant;

public final class R {
    public static final class mipmap {
        public static final int resource_star0 = 2131492991;
        public static final int resource_star1 = 2131492992;
        public static final int resource_star2 = 2131492993;
        public static final int resource_star3 = 2131492994;
        public static final int resource_star4 = 2131492995;
        public static final int resource_star5 = 2131492996;

    }
}
