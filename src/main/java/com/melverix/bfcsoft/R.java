package com.melverix.bfcsoft;

public final class R {

    public static final class attr {
        public static final int animationBitmapFormat = 2130771969;
        public static final int orientation = 2130771968;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int back_icon = 2130837504;
        public static final int bfc_app_icon = 2130837505;
        public static final int blue_back = 2130837506;
        public static final int blue_strip = 2130837507;
        public static final int bluestrip_new = 2130837508;
        public static final int bottom_round = 2130837509;
        public static final int btn_back_page = 2130837510;
        public static final int btn_categories = 2130837511;
        public static final int btn_close = 2130837512;
        public static final int btn_edit = 2130837513;
        public static final int btn_next = 2130837514;
        public static final int btn_preview = 2130837515;
        public static final int btn_send = 2130837516;
        public static final int btn_text_next = 2130837517;
        public static final int card_18by24 = 2130837518;
        public static final int card_2by3 = 2130837519;
        public static final int cat_anniversary = 2130837520;
        public static final int cat_baby = 2130837521;
        public static final int cat_bar_mitzvah = 2130837522;
        public static final int cat_birthday = 2130837523;
        public static final int cat_christmas = 2130837524;
        public static final int cat_congratulations = 2130837525;
        public static final int cat_farewell = 2130837526;
        public static final int cat_fathresday = 2130837527;
        public static final int cat_get_well = 2130837528;
        public static final int cat_graduation = 2130837529;
        public static final int cat_hanukkah = 2130837530;
        public static final int cat_holloween = 2130837531;
        public static final int cat_iamsorry = 2130837532;
        public static final int cat_mothersday = 2130837533;
        public static final int cat_retirement = 2130837534;
        public static final int cat_stpatricksday = 2130837535;
        public static final int cat_thankyou = 2130837536;
        public static final int cat_thinkingofyou = 2130837537;
        public static final int cat_valentinesday = 2130837538;
        public static final int cat_wedding = 2130837539;
        public static final int categorieslist = 2130837540;
        public static final int categoriessmall = 2130837541;
        public static final int category_bottom = 2130837542;
        public static final int choose_category = 2130837543;
        public static final int first = 2130837544;
        public static final int header_choose_size = 2130837545;
        public static final int header_customize_image = 2130837546;
        public static final int header_delivery_info = 2130837547;
        public static final int header_edit_text = 2130837548;
        public static final int ic_action_search = 2130837549;
        public static final int ic_launcher = 2130837550;
        public static final int live_action_input_background = 2130837551;
        public static final int personalise = 2130837552;
        public static final int second = 2130837553;
        public static final int shake = 2130837554;
        public static final int template_image = 2130837555;
    }

    public static final class id {
        public static final int ARGB_4444 = 2130968579;
        public static final int ARGB_8888 = 2130968578;
        public static final int FirstImage = 2130968640;
        public static final int PersonaliseReview = 2130968600;
        public static final int PersonaliseSend = 2130968601;
        public static final int RGB_565 = 2130968580;
        public static final int SecondImage = 2130968641;
        public static final int action_settings = 2130968642;
        public static final int btnCategoryPersonaliseClose = 2130968625;
        public static final int btnCheckOutUsingPayPal = 2130968615;
        public static final int btnCustomizeFinish = 2130968603;
        public static final int cancel = 2130968617;
        public static final int cardView1 = 2130968634;
        public static final int cardViewPersonalise = 2130968597;
        public static final int chkboxHomeAct = 2130968620;
        public static final int description = 2130968631;
        public static final int edtAddress1 = 2130968608;
        public static final int edtAddress2 = 2130968609;
        public static final int edtCity = 2130968610;
        public static final int edtCustomiseText = 2130968604;
        public static final int edtName = 2130968607;
        public static final int edtSenderMail = 2130968614;
        public static final int edtSenderName = 2130968613;
        public static final int edtState = 2130968611;
        public static final int edtZipCode = 2130968612;
        public static final int firstLinearLayoutForButton = 2130968616;
        public static final int firstimageView = 2130968587;
        public static final int firstsendImgBtn = 2130968588;
        public static final int flipView = 2130968626;
        public static final int greetingCardView1 = 2130968635;
        public static final int gridView1 = 2130968633;
        public static final int horizontal = 2130968577;
        public static final int imgBack = 2130968598;
        public static final int imgNext = 2130968595;
        public static final int imgViewMainAct = 2130968621;
        public static final int linearLayout = 2130968602;
        public static final int linearlayoutSecond = 2130968619;
        public static final int linearlayoutforFirst = 2130968618;
        public static final int ll = 2130968605;
        public static final int ll2 = 2130968606;
        public static final int llCard = 2130968596;
        public static final int llheader = 2130968591;
        public static final int lll = 2130968599;
        public static final int lstCategory = 2130968581;
        public static final int lstCategoryList = 2130968624;
        public static final int photo = 2130968629;
        public static final int relLayout = 2130968584;
        public static final int rll = 2130968637;
        public static final int secondimageView = 2130968589;
        public static final int secondsendImgBtn = 2130968590;
        public static final int title = 2130968628;
        public static final int txtBack = 2130968585;
        public static final int txtBlueLine = 2130968636;
        public static final int txtCategoryBack = 2130968582;
        public static final int txtCategoryListItem = 2130968639;
        public static final int txtCategoryMenuBack = 2130968623;
        public static final int txtCategoryName = 2130968583;
        public static final int txtCustomiseBack = 2130968592;
        public static final int txtCustomizeText = 2130968593;
        public static final int txtImageOne = 2130968638;
        public static final int txtPersonaliseFace = 2130968594;
        public static final int txtpPersonaliseEdit = 2130968632;
        public static final int txtpPersonaliseSend = 2130968627;
        public static final int txtview = 2130968586;
        public static final int txtviewShowCategoryMainAct = 2130968622;
        public static final int vertical = 2130968576;
        public static final int wikipedia = 2130968630;
    }

    public static final class layout {
        public static final int activity_category_list = 2130903040;
        public static final int activity_choosesizebelow = 2130903041;
        public static final int activity_customise_card = 2130903042;
        public static final int activity_customize_text = 2130903043;
        public static final int activity_delivery_information = 2130903044;
        public static final int activity_home = 2130903045;
        public static final int activity_main = 2130903046;
        public static final int activity_showcategories = 2130903047;
        public static final int category_personalise = 2130903048;
        public static final int complex1 = 2130903049;
        public static final int dialog_flipview_review = 2130903050;
        public static final int gridview_category = 2130903051;
        public static final int item_flip = 2130903052;
        public static final int item_flipview = 2130903053;
        public static final int listitem_categories = 2130903054;
        public static final int listitem_category_list = 2130903055;
        public static final int two_image_view = 2130903056;
    }

    public static final class menu {
        public static final int activity_home = 2131230720;
    }

    public static final class string {
        public static final int action_settings = 2131034113;
        public static final int app_name = 2131034112;
        public static final int font_download = 2131034115;
        public static final int hello_world = 2131034114;
        public static final int home = 2131034116;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099649;
        public static final int AppTheme = 2131099648;
    }

    public static final class styleable {
        public static final int[] FlipViewController = {com.melverix.bfcsoft.R.attr.orientation, com.melverix.bfcsoft.R.attr.animationBitmapFormat};
        public static final int FlipViewController_animationBitmapFormat = 1;
        public static final int FlipViewController_orientation = 0;
    }
}
