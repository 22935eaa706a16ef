package android.support.a;

public final class R {
  public static final class attr {
    public static final int alpha = 2130968623;
    
    public static final int font = 2130968898;
    
    public static final int fontProviderAuthority = 2130968900;
    
    public static final int fontProviderCerts = 2130968901;
    
    public static final int fontProviderFetchStrategy = 2130968902;
    
    public static final int fontProviderFetchTimeout = 2130968903;
    
    public static final int fontProviderPackage = 2130968904;
    
    public static final int fontProviderQuery = 2130968905;
    
    public static final int fontStyle = 2130968906;
    
    public static final int fontVariationSettings = 2130968907;
    
    public static final int fontWeight = 2130968908;
    
    public static final int ttcIndex = 2130969433;
  }
  
  public static final class id {
    public static final int action_container = 2131296273;
    
    public static final int action_divider = 2131296275;
    
    public static final int action_image = 2131296276;
    
    public static final int action_text = 2131296285;
    
    public static final int actions = 2131296286;
    
    public static final int async = 2131296299;
    
    public static final int blocking = 2131296304;
    
    public static final int chronometer = 2131296329;
    
    public static final int forever = 2131296383;
    
    public static final int icon = 2131296393;
    
    public static final int icon_group = 2131296394;
    
    public static final int info = 2131296409;
    
    public static final int italic = 2131296418;
    
    public static final int line1 = 2131296442;
    
    public static final int line3 = 2131296443;
    
    public static final int normal = 2131296495;
    
    public static final int notification_background = 2131296497;
    
    public static final int notification_main_column = 2131296498;
    
    public static final int notification_main_column_container = 2131296499;
    
    public static final int right_icon = 2131296530;
    
    public static final int right_side = 2131296531;
    
    public static final int tag_transition_group = 2131296585;
    
    public static final int tag_unhandled_key_event_manager = 2131296586;
    
    public static final int tag_unhandled_key_listeners = 2131296587;
    
    public static final int text = 2131296588;
    
    public static final int text2 = 2131296590;
    
    public static final int time = 2131296600;
    
    public static final int title = 2131296601;
  }
  
  public static final class styleable {
    public static final int[] ColorStateListItem;
    
    public static final int ColorStateListItem_alpha = 2;
    
    public static final int ColorStateListItem_android_alpha = 1;
    
    public static final int ColorStateListItem_android_color = 0;
    
    public static final int[] FontFamily;
    
    public static final int[] FontFamilyFont;
    
    public static final int FontFamilyFont_android_font = 0;
    
    public static final int FontFamilyFont_android_fontStyle = 2;
    
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    
    public static final int FontFamilyFont_android_fontWeight = 1;
    
    public static final int FontFamilyFont_android_ttcIndex = 3;
    
    public static final int FontFamilyFont_font = 5;
    
    public static final int FontFamilyFont_fontStyle = 6;
    
    public static final int FontFamilyFont_fontVariationSettings = 7;
    
    public static final int FontFamilyFont_fontWeight = 8;
    
    public static final int FontFamilyFont_ttcIndex = 9;
    
    public static final int FontFamily_fontProviderAuthority = 0;
    
    public static final int FontFamily_fontProviderCerts = 1;
    
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    
    public static final int FontFamily_fontProviderPackage = 4;
    
    public static final int FontFamily_fontProviderQuery = 5;
    
    public static final int[] GradientColor;
    
    public static final int[] GradientColorItem;
    
    public static final int GradientColorItem_android_color = 0;
    
    public static final int GradientColorItem_android_offset = 1;
    
    public static final int GradientColor_android_centerColor = 7;
    
    public static final int GradientColor_android_centerX = 3;
    
    public static final int GradientColor_android_centerY = 4;
    
    public static final int GradientColor_android_endColor = 1;
    
    public static final int GradientColor_android_endX = 10;
    
    public static final int GradientColor_android_endY = 11;
    
    public static final int GradientColor_android_gradientRadius = 5;
    
    public static final int GradientColor_android_startColor = 0;
    
    public static final int GradientColor_android_startX = 8;
    
    public static final int GradientColor_android_startY = 9;
    
    public static final int GradientColor_android_tileMode = 6;
    
    public static final int GradientColor_android_type = 2;
    
    static {
      ColorStateListItem = new int[] {16843173, 16843551, 2130968623};
      FontFamily = new int[] {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905};
      FontFamilyFont = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130968898, 2130968906,
          2130968907, 2130968908, 2130969433};
      GradientColor = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
          16844048, 16844049, 16844050, 16844051};
      GradientColorItem = new int[] {16843173, 16844052};
    }
  }
}
