package com.elvelio.titlebarlibrary;

public final class R {
    public static final class id {
        public static final int back_img = 0x7f080064;
        public static final int back_img2 = 0x7f080065;
        public static final int back_layout = 0x7f080066;
        public static final int back_layout2 = 0x7f080067;
        public static final int background = 0x7f080068;
        public static final int right_icon = 0x7f080347;
        public static final int right_icon2 = 0x7f080348;
        public static final int right_title = 0x7f08034a;
        public static final int title = 0x7f080431;
    }

    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@code back_img_resource}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_back_img_resource = 0;
        /**
         * <p>This symbol is the offset where the {@code back_img_resource2}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_back_img_resource2 = 1;
        /**
         * <p>This symbol is the offset where the {@code back_img_visible}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_back_img_visible = 2;
        /**
         * <p>This symbol is the offset where the {@code back_img_visible2}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_back_img_visible2 = 3;
        /**
         * <p>This symbol is the offset where the {@code backgroundColor}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_backgroundColor = 4;
        /**
         * <p>This symbol is the offset where the {@code right_icon}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_right_icon = 5;
        /**
         * <p>This symbol is the offset where the {@code right_icon2}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_right_icon2 = 6;
        /**
         * <p>This symbol is the offset where the {@code titleRightColor}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_titleRightColor = 7;
        /**
         * <p>This symbol is the offset where the {@code title_main}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_title_main = 8;
        /**
         * <p>This symbol is the offset where the {@code title_main_color}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_title_main_color = 9;
        /**
         * <p>This symbol is the offset where the {@code title_right}
         * attribute's value can be found in the {@link #MyTitleBar} array.
         */
        public static final int MyTitleBar_title_right = 10;
        public static final int[] ActionBar = {
            0x7f03005a, 0x7f030061, 0x7f030062, 0x7f0300f4,
            0x7f0300f5, 0x7f0300f6, 0x7f0300f7, 0x7f0300f8,
            0x7f0300f9, 0x7f03011e, 0x7f03012b, 0x7f03012c,
            0x7f030141, 0x7f030185, 0x7f03018b, 0x7f030191,
            0x7f030192, 0x7f030195, 0x7f0301a2, 0x7f0301bf,
            0x7f030224, 0x7f03024e, 0x7f030275, 0x7f03027d,
            0x7f03027e, 0x7f030318, 0x7f03031b, 0x7f030384,
            0x7f03038f
        };
        public static final int[] ActionBarLayout = {
            0x010100b3
        };
        public static final int[] ActionMenuItemView = {
            0x0101013f
        };
        public static final int[] ActionMenuView = {
        };
        public static final int[] ActionMode = {
            0x7f03005a, 0x7f030061, 0x7f0300bf, 0x7f030185,
            0x7f03031b, 0x7f03038f
        };
        public static final int[] ActivityChooserView = {
            0x7f030149, 0x7f0301a8
        };
        public static final int[] AlertDialog = {
            0x010100f2, 0x7f030088, 0x7f030089, 0x7f030219,
            0x7f03021a, 0x7f03024a, 0x7f0302b0, 0x7f0302b2
        };
        public static final int[] AnimatedStateListDrawableCompat = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
        };
        public static final int[] AnimatedStateListDrawableItem = {
            0x010100d0, 0x01010199
        };
        public static final int[] AnimatedStateListDrawableTransition = {
            0x01010199, 0x01010449, 0x0101044a, 0x0101044b
        };
        public static final int[] AppCompatImageView = {
            0x01010119, 0x7f0302bf, 0x7f030382, 0x7f030383
        };
        public static final int[] AppCompatSeekBar = {
            0x01010142, 0x7f03037e, 0x7f03037f, 0x7f030380
        };
        public static final int[] AppCompatTextHelper = {
            0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
            0x01010170, 0x01010392, 0x01010393
        };
        public static final int[] AppCompatTextView = {
            0x01010034, 0x7f030051, 0x7f030052, 0x7f030053,
            0x7f030054, 0x7f030055, 0x7f030133, 0x7f030134,
            0x7f030135, 0x7f030136, 0x7f030138, 0x7f030139,
            0x7f03016f, 0x7f030172, 0x7f03017a, 0x7f0301c8,
            0x7f030213, 0x7f03035a, 0x7f030375
        };
        public static final int[] AppCompatTheme = {
            0x01010057, 0x010100ae, 0x7f030000, 0x7f030001,
            0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005,
            0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009,
            0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000e,
            0x7f03000f, 0x7f030010, 0x7f030011, 0x7f030012,
            0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016,
            0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a,
            0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e,
            0x7f030022, 0x7f030023, 0x7f030024, 0x7f030025,
            0x7f030026, 0x7f030050, 0x7f030071, 0x7f030081,
            0x7f030082, 0x7f030083, 0x7f030084, 0x7f030085,
            0x7f03008a, 0x7f03008b, 0x7f030097, 0x7f03009c,
            0x7f0300c5, 0x7f0300c6, 0x7f0300c7, 0x7f0300c8,
            0x7f0300c9, 0x7f0300ca, 0x7f0300cb, 0x7f0300d7,
            0x7f0300d8, 0x7f0300dd, 0x7f030101, 0x7f030128,
            0x7f030129, 0x7f03012a, 0x7f03012d, 0x7f03012f,
            0x7f03013b, 0x7f03013c, 0x7f03013e, 0x7f03013f,
            0x7f030140, 0x7f030191, 0x7f03019e, 0x7f030215,
            0x7f030216, 0x7f030217, 0x7f030218, 0x7f03021b,
            0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f,
            0x7f030220, 0x7f030221, 0x7f030222, 0x7f030223,
            0x7f03025e, 0x7f03025f, 0x7f030260, 0x7f030274,
            0x7f030276, 0x7f030281, 0x7f030283, 0x7f030284,
            0x7f030285, 0x7f03029d, 0x7f03029e, 0x7f03029f,
            0x7f0302a0, 0x7f0302bc, 0x7f0302bd, 0x7f03031f,
            0x7f030365, 0x7f030366, 0x7f030367, 0x7f030368,
            0x7f03036a, 0x7f03036b, 0x7f03036c, 0x7f03036d,
            0x7f030371, 0x7f030372, 0x7f030398, 0x7f030399,
            0x7f03039a, 0x7f03039b, 0x7f0303a9, 0x7f0303b0,
            0x7f0303b1, 0x7f0303b2, 0x7f0303b3, 0x7f0303b4,
            0x7f0303b5, 0x7f0303b6, 0x7f0303b7, 0x7f0303b8,
            0x7f0303b9
        };
        public static final int[] ButtonBarLayout = {
            0x7f03002b
        };
        public static final int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x7f03002c
        };
        public static final int[] CompoundButton = {
            0x01010107, 0x7f030086, 0x7f03008c, 0x7f03008d
        };
        public static final int[] CoordinatorLayout = {
            0x7f0301c6, 0x7f030311
        };
        public static final int[] CoordinatorLayout_Layout = {
            0x010100b3, 0x7f0301cc, 0x7f0301cd, 0x7f0301ce,
            0x7f0301fd, 0x7f030207, 0x7f030208
        };
        public static final int[] DrawerArrowToggle = {
            0x7f030035, 0x7f030039, 0x7f030067, 0x7f0300c4,
            0x7f030137, 0x7f030180, 0x7f0302bb, 0x7f03037a
        };
        public static final int[] FontFamily = {
            0x7f030173, 0x7f030174, 0x7f030175, 0x7f030176,
            0x7f030177, 0x7f030178
        };
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f030171, 0x7f030179, 0x7f03017a,
            0x7f03017b, 0x7f0303a4
        };
        public static final int[] GradientColor = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static final int[] GradientColorItem = {
            0x010101a5, 0x01010514
        };
        public static final int[] LinearLayoutCompat = {
            0x010100af, 0x010100c4, 0x01010126, 0x01010127,
            0x01010128, 0x7f03012c, 0x7f03012e, 0x7f030239,
            0x7f0302ac
        };
        public static final int[] LinearLayoutCompat_Layout = {
            0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
        };
        public static final int[] ListPopupWindow = {
            0x010102ac, 0x010102ad
        };
        public static final int[] MenuGroup = {
            0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
            0x010101df, 0x010101e0
        };
        public static final int[] MenuItem = {
            0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
            0x01010194, 0x010101de, 0x010101df, 0x010101e1,
            0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
            0x0101026f, 0x7f03000d, 0x7f03001f, 0x7f030021,
            0x7f03002d, 0x7f0300f3, 0x7f03019b, 0x7f03019c,
            0x7f030250, 0x7f0302ab, 0x7f03039c
        };
        public static final int[] MenuView = {
            0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
            0x0101012f, 0x01010130, 0x01010131, 0x7f030278,
            0x7f030316
        };
        public static final int[] MyTitleBar = {
            0x7f030056, 0x7f030057, 0x7f030058, 0x7f030059,
            0x7f03005b, 0x7f03028c, 0x7f03028d, 0x7f03038c,
            0x7f030392, 0x7f030393, 0x7f030394
        };
        public static final int[] PopupWindow = {
            0x01010176, 0x010102c9, 0x7f030258
        };
        public static final int[] PopupWindowBackgroundState = {
            0x7f03030c
        };
        public static final int[] RecycleListView = {
            0x7f030259, 0x7f03025c
        };
        public static final int[] SearchView = {
            0x010100da, 0x0101011f, 0x01010220, 0x01010264,
            0x7f0300b8, 0x7f0300e4, 0x7f030120, 0x7f030182,
            0x7f03019d, 0x7f0301c9, 0x7f03027f, 0x7f030280,
            0x7f03029b, 0x7f03029c, 0x7f030317, 0x7f03031c,
            0x7f0303aa
        };
        public static final int[] Spinner = {
            0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
            0x7f030275
        };
        public static final int[] StateListDrawable = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
        };
        public static final int[] StateListDrawableItem = {
            0x01010199
        };
        public static final int[] SwitchCompat = {
            0x01010124, 0x01010125, 0x01010142, 0x7f0302af,
            0x7f0302be, 0x7f03031d, 0x7f03031e, 0x7f030320,
            0x7f03037b, 0x7f03037c, 0x7f03037d, 0x7f03039f,
            0x7f0303a0, 0x7f0303a1
        };
        public static final int[] TextAppearance = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103ac, 0x7f030172,
            0x7f03017a, 0x7f03035a, 0x7f030375
        };
        public static final int[] Toolbar = {
            0x010100af, 0x01010140, 0x7f030087, 0x7f0300c0,
            0x7f0300c1, 0x7f0300f4, 0x7f0300f5, 0x7f0300f6,
            0x7f0300f7, 0x7f0300f8, 0x7f0300f9, 0x7f030224,
            0x7f030225, 0x7f030236, 0x7f03024c, 0x7f03024d,
            0x7f030275, 0x7f030318, 0x7f030319, 0x7f03031a,
            0x7f030384, 0x7f030386, 0x7f030387, 0x7f030388,
            0x7f030389, 0x7f03038a, 0x7f03038b, 0x7f03038d,
            0x7f03038e
        };
        public static final int[] View = {
            0x01010000, 0x010100da, 0x7f03025a, 0x7f03025b,
            0x7f030379
        };
        public static final int[] ViewBackgroundHelper = {
            0x010100d4, 0x7f030063, 0x7f030064
        };
        public static final int[] ViewStubCompat = {
            0x010100d0, 0x010100f2, 0x010100f3
        };
    }

    public static final class layout {
        public static final int my_title_bar = 0x7f0b0118;
    }
}
